/*
 * Logs a Firebase Analytics "openScreen" event off the main thread, with the screen name under
 * "screenName". execute must be given at least one string, because doInBackground reads only the
 * first one and returns it.
 */
package com.draledor.myacuvue.consumer.common;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class GTMAsyncTaskEvent extends AsyncTask<String,String,String> {
    private final String TAG = "GTMAsyncTaskEvent";
    private FirebaseAnalytics mFirebaseAnalytics;
    public Context context;

    public GTMAsyncTaskEvent(Context context) {
        this.context = context;
        // The analytics instance is fetched on the constructing thread, so the background step
        // only builds the Bundle and logs the event.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

    }

    @Override
    protected String doInBackground(String... strings) {
        String param = strings[0];
        Bundle params = new Bundle();
        params.putString("screenName", param);
        mFirebaseAnalytics.logEvent("openScreen", params);
        MyAcuvueLogger.i(TAG,"GTM PUSHEVENT screenOpen "+param);
        return param;    }
}
