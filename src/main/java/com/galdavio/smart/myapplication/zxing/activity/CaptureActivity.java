/*
 * Runs a camera preview on a SurfaceView and scans it frame by frame for any barcode ZXing
 * supports. The camera needs both a surface and a resumed activity. hasSurface tracks the surface,
 * surfaceCreated and onResume each try to open the camera, and a second open is ignored. onPause
 * and surfaceDestroyed both close it. Frames arrive one at a time in onPreviewFrame, which either
 * returns the text or asks for the next frame.
 */
package com.galdavio.smart.myapplication.zxing.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;

import com.galdavio.smart.myapplication.base.BaseActivityForViewBinding;
import com.galdavio.smart.myapplication.databinding.ActivityScannerBinding;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.util.List;

/**
 * 扫码：相机预览显示在SurfaceView上，逐帧识别，识别到的文本以"result"返回
 */
public class CaptureActivity extends BaseActivityForViewBinding implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private static final String TAG = "CaptureActivity";
    ActivityScannerBinding binding;
    /**
     * Non-null exactly while the camera is open; openCamera and closeCamera test it so repeated
     * calls do nothing.
     */
    private Camera camera;
    /**
     * Read after the parameters are applied and used to interpret each frame's bytes; it keeps its
     * last value after the camera closes.
     */
    private Camera.Size previewSize;
    /**
     * True from surfaceCreated until surfaceDestroyed; onResume opens the camera only then, since
     * the preview needs a surface.
     */
    private boolean hasSurface;
    /**
     * Reused for every frame; decode resets it after each attempt.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    @Override
    public View getLayout() {
        binding = ActivityScannerBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView() {
        binding.scannerView.getHolder().addCallback(this);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a pause the surface may still exist, so surfaceCreated does not come again.
        if (hasSurface) {
            openCamera(binding.scannerView.getHolder());
        }
    }

    @Override
    protected void onPause() {
        // The camera is released on every pause and opened again in onResume.
        closeCamera();
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        openCamera(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
        // The camera has to stop drawing into a surface that is going away.
        closeCamera();
    }

    private void openCamera(SurfaceHolder holder) {
        if (camera != null) {
            // A second open request while the camera is held is ignored, for example when onResume
            // and surfaceCreated both come after a restart.
            return;
        }
        try {
            camera = Camera.open();
            if (camera == null) {
                // No back-facing camera.
                finish();
                return;
            }
            // The screen is portrait and the sensor landscape.
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Continuous focus is set only where the camera supports it; otherwise its default
            // focus mode stays.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            // Read back after setParameters so it reflects the size the camera actually uses.
            previewSize = camera.getParameters().getPreviewSize();
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            // A one-shot callback delivers exactly one frame; onPreviewFrame asks again when that
            // frame held no code.
            camera.setOneShotPreviewCallback(this);
        } catch (Exception e) {
            // The camera is in use elsewhere or cannot be opened.
            Log.e(TAG, "open camera failed", e);
            closeCamera();
            finish();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // The callback is removed before the preview stops, so no further frame is requested
            // from this camera.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * One frame at a time: the next is asked for only when this one held no code.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames keep the sensor's own orientation: the 90-degree display rotation turns only what
        // is shown, not the frame data.
        String text = decode(data, previewSize.width, previewSize.height);
        if (text != null) {
            Intent intent = new Intent();
            intent.putExtra("result", text);
            setResult(RESULT_OK, intent);
            finish();
        } else if (this.camera != null) {
            // this.camera is checked rather than the parameter because it is null once closeCamera
            // has run, and then no further frame is asked for.
            this.camera.setOneShotPreviewCallback(this);
        }
    }

    /**
     * Reads the central square of an NV21 frame, the part under the viewfinder frame.
     */
    private String decode(byte[] data, int width, int height) {
        // For example, a 1280×720 frame gives side 720 with offsets 280 left and 0 top, so the
        // middle 720×720 square is read.
        int side = Math.min(width, height);
        // Only the luminance plane is used, which is the first width×height bytes of an NV21
        // frame; false means the image is not mirrored.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
                (width - side) / 2, (height - side) / 2, side, side, false);
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            // Resetting after every attempt, success or not, means each frame is decoded without
            // state left from the one before.
            reader.reset();
        }
    }
}
