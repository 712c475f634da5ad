/*
 * Runs the camera preview and single-shot capture for barcode scanning. The camera is opened in
 * onResume once permission is held and released in onPause. The preview starts only when the
 * camera is open and the surface exists, so whichever of openCamera and surfaceCreated comes
 * second starts it. A Scan tap takes one JPEG and clears scanning, the picture is written to the
 * cache directory and passed to the activity, and resumeProductScanning sets scanning again and
 * restarts the preview.
 */
package com.draledor.myacuvue.consumer.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.activities.ProductScanActivity;
import com.draledor.myacuvue.consumer.common.MyAcuvueLogger;
import com.draledor.myacuvue.consumer.views.BarcodePreviewView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Camera part of ProductScanActivity. The user lines the box's barcodes up inside the target
 * drawn by BarcodePreviewView and taps Scan; the photo is saved to the cache directory and sent
 * to the server, which decodes the barcodes. Capturing stays off until the activity calls
 * resumeProductScanning().
 */
public class BaseBarcodeFragment extends Fragment implements SurfaceHolder.Callback {

    private static final String TAG = BaseBarcodeFragment.class.getSimpleName();
    /**
     * Request code passed to the activity's permission request.
     */
    private static final int CAMERA_REQUEST_CODE = 5;
    /**
     * One fixed name, so each capture overwrites the previous file.
     */
    private static final String PICTURE_FILE_NAME = "barcode_scan.jpg";
    private View view;
    private SurfaceView surfaceView;
    private Camera camera;
    private boolean surfaceReady = false;
    /**
     * True while a new capture may start; cleared by takePicture.
     */
    private boolean scanning = true;
    private boolean permissionAsked = false;

    public BaseBarcodeFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_base_barcode, container, false);
        surfaceView = view.findViewById(R.id.sv_camera_preview);
        surfaceView.getHolder().addCallback(this);
        // The target is the middle band of the preview: 80% wide, 40% high.
        BarcodePreviewView previewView = view.findViewById(R.id.barcode_preview);
        previewView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            int width = right - left, height = bottom - top;
            // Example: a 1000 x 2000 px preview gets the target from (100, 600) to (900, 1400).
            previewView.setTargets(new RectF(width * 0.1f, height * 0.3f, width * 0.9f, height * 0.7f));
        });
        Button btnCapture = view.findViewById(R.id.btn_capture);
        btnCapture.setOnClickListener(v -> takePicture());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Asked once per fragment, so a refusal does not bring the prompt back on every resume.
            if (!permissionAsked) {
                permissionAsked = true;
                ((ProductScanActivity) getActivity()).askForCameraPermission(Manifest.permission.CAMERA, CAMERA_REQUEST_CODE);
            }
            // Without permission the camera stays closed; a later onResume with the permission
            // granted opens it.
            return;
        }
        openCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        releaseCamera();
    }

    private void openCamera() {
        if (camera != null) return;
        try {
            // Camera.open throws when the camera is in use or unavailable and returns null when
            // there is no back-facing camera; both leave camera null, so Scan does nothing.
            camera = Camera.open();
        } catch (RuntimeException e) {
            MyAcuvueLogger.e(TAG, "Camera not available: " + e);
            return;
        }
        if (camera != null) {
            // Portrait screen, landscape sensor.
            camera.setDisplayOrientation(90);
            if (surfaceReady) {
                startPreview();
            }
        }
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
        } catch (IOException e) {
            MyAcuvueLogger.e(TAG, "Camera preview failed: " + e);
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            // The preview is stopped before release, and camera is set to null so the next
            // onResume opens it again.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * One capture at a time: a second tap is ignored until the result has been handled.
     */
    private void takePicture() {
        if (camera == null || !scanning) return;
        scanning = false;
        // Only the JPEG callback is given; the camera stops its preview after taking the picture.
        camera.takePicture(null, null, (data, cam) -> onPictureTaken(data));
    }

    /**
     * Writes the JPEG to the cache directory and hands it to the activity, which sends it to the
     * server. The activity answers with resumeProductScanning() once the result is handled.
     */
    private void onPictureTaken(byte[] jpegData) {
        ProductScanActivity productScanActivity = (ProductScanActivity) getActivity();
        File file = new File(productScanActivity.getCacheDir(), PICTURE_FILE_NAME);
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            outputStream.write(jpegData);
        } catch (IOException e) {
            MyAcuvueLogger.e(TAG, "Could not save picture: " + e);
            // After a failed write the user can retry at once instead of waiting for a server
            // result that will never come.
            resumeProductScanning();
            return;
        }
        productScanActivity.showProgressAlert();
        productScanActivity.sendBarcodeRequest(file);
    }

    /**
     * Lets the user scan again: the preview, which stops after a picture, is restarted.
     */
    public void resumeProductScanning() {
        scanning = true;
        // If the surface is gone, surfaceCreated starts the preview later.
        if (camera != null && surfaceReady) {
            startPreview();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        /** empty method */
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera stays open until onPause; only the preview is stopped, since its surface no
        // longer exists.
        surfaceReady = false;
        if (camera != null) {
            camera.stopPreview();
        }
    }
}
