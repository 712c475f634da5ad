/*
 * Downloads an image with one shared OkHttp client and shows it in an ImageView. loadImage sets
 * the placeholder, tags the view with the URL and enqueues the request. Both callbacks end in
 * show, which posts to the main thread, hides the progress bar and sets the bitmap or error
 * drawable only if the view's tag still equals that URL. Several loads may run at once, and the
 * tag makes the latest one for a view win.
 */
package com.draledor.myacuvue.consumer.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Loads images from the backend into ImageViews: the download and decoding run on OkHttp's
 * threads and the Bitmap is set back on the main thread.
 */
public final class MyAcuvueImageURL {

    private static final String TAG = MyAcuvueImageURL.class.getSimpleName();
    /**
     * One client for all loads, so connections and threads are shared across calls.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Posts to the main looper, the only thread that may touch the views.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private MyAcuvueImageURL() {
    }

    /**
     * Shows the placeholder, loads the image at url, then shows it, or the error image on failure,
     * and hides the progress bar.
     *
     * @param context     caller's context
     * @param imageView   target view
     * @param url         image URL
     * @param placeholder drawable shown while loading, 0 for none
     * @param error       drawable shown on failure, 0 for none
     * @param progressBar hidden when done, may be null
     */
    public static void loadImage(Context context, ImageView imageView, String url, int placeholder, int error, ProgressBar progressBar) {
        if (placeholder != 0) {
            imageView.setImageResource(placeholder);
        }
        // Recycled rows may ask again for another URL; only the latest request may set the view
        imageView.setTag(url);
        Request request;
        try {
            // OkHttp's builder throws on a URL it cannot parse; the error image is then shown
            // without any network call.
            request = new Request.Builder().url(url).build();
        } catch (RuntimeException e) {
            MyAcuvueLogger.e(TAG, "Bad image URL: " + url);
            show(imageView, url, null, error, progressBar);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MyAcuvueLogger.e(TAG, "Image load failed: " + url + " " + e);
                show(imageView, url, null, error, progressBar);
            }

            @Override
            public void onResponse(Call call, Response response) {
                Bitmap bitmap = null;
                // The try-with-resources closes the body on every path; a failed status or missing
                // body leaves bitmap null, which show turns into the error image.
                try (ResponseBody body = response.body()) {
                    if (response.isSuccessful() && body != null) {
                        // decodeStream returns null for data it cannot decode, which also ends in
                        // the error image.
                        bitmap = BitmapFactory.decodeStream(body.byteStream());
                    }
                } catch (RuntimeException e) {
                    MyAcuvueLogger.e(TAG, "Image decode failed: " + url + " " + e);
                }
                show(imageView, url, bitmap, error, progressBar);
            }
        });
    }

    /**
     * Sets the bitmap, or the error drawable when it is null, on the main thread.
     */
    private static void show(ImageView imageView, String url, Bitmap bitmap, int error, ProgressBar progressBar) {
        mainHandler.post(() -> {
            // The progress bar is hidden even when the view has since been given another URL.
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            // A response whose URL no longer matches the view's tag is dropped so it cannot
            // overwrite a newer image.
            if (!Objects.equals(url, imageView.getTag())) {
                return;
            }
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            } else if (error != 0) {
                imageView.setImageResource(error);
            }
        });
    }
}
