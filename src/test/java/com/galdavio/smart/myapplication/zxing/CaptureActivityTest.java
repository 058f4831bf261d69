/*
 * Tests the QR scanner started by the add-device screen: the main screen is opened for a signed-in
 * account and the camera permission granted before the add screen opens. The test creates the
 * preview surface by hand, feeds the shadow camera a blank NV21 frame and then one with a QR code
 * drawn in, and checks that only the second ends the scanner with RESULT_OK and that the decoded
 * text lands in the serial number field. tearDown closes the scanner and the add screen before the
 * main screen.
 */
package com.galdavio.smart.myapplication.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;

import com.galdavio.smart.myapplication.AddDeviceActivity;
import com.galdavio.smart.myapplication.MainActivity;
import com.galdavio.smart.myapplication.MainScreen;
import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.TestSupport;
import com.galdavio.smart.myapplication.zxing.activity.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * The QR scanner that AddDeviceActivity's QR icon opens (request 0): camera frames are decoded
 * until one holds a code, whose text goes back as "result".
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {
    private ActivityController<MainActivity> main;
    private ActivityController<AddDeviceActivity> add;
    private ActivityController<CaptureActivity> scan;

    @Before
    public void setUp() {
        TestSupport.server();
        main = MainScreen.open("customer01");
        // Granted up front so the scanner opens the camera without asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        TestSupport.close(scan, add);
        MainScreen.close(main);
    }

    @Test
    public void framesAreReadUntilOneHoldsACodeWhoseTextFillsTheSn() throws WriterException {
        add = Robolectric.buildActivity(AddDeviceActivity.class).setup();
        // Lets the add screen finish any posted start-up work before its QR icon is clicked.
        ShadowLooper.idleMainLooper();
        add.get().findViewById(R.id.img_qr).performClick();
        ShadowActivity.IntentForResult started = shadowOf(add.get()).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(0, started.requestCode);
        scan = Robolectric.buildActivity(CaptureActivity.class, started.intent).setup();
        CaptureActivity capture = scan.get();

        // The preview surface appears; the camera opens on it.
        SurfaceView surface = capture.findViewById(R.id.scanner_view);
        SurfaceHolder holder = surface.getHolder();
        // Robolectric never creates a real surface, so every registered callback is told by hand
        // that it now exists; the scanner opens the camera from there.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // The camera has no getter, so the private field "camera" is read by reflection.
        Camera camera = ReflectionHelpers.getField(capture, "camera");
        assertTrue(shadowOf(camera).isPreviewing());
        // Frames are built at the preview size the scanner chose, since a decoder reads them at
        // that size.
        Camera.Size size = camera.getParameters().getPreviewSize();

        shadowOf(camera).invokePreviewCallback(frame(size.width, size.height, null));
        // A frame without a code must keep the scanner open and waiting for the next one.
        assertFalse(capture.isFinishing());

        shadowOf(camera).invokePreviewCallback(frame(size.width, size.height, "SN2024099003"));
        assertTrue(capture.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        // The scanner's own result intent is handed to the add screen under request 0.
        shadowOf(add.get()).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        assertEquals("SN2024099003", ((EditText) add.get().findViewById(R.id.et_sn)).getText().toString());
    }

    /** An NV21 camera frame: white, with the QR code of text in the middle when text is given. */
    private static byte[] frame(int width, int height, String text) throws WriterException {
        // NV21 is a full-size luminance plane followed by interleaved chroma at quarter
        // resolution: 640×480 gives 307200 + 153600 = 460800 bytes.
        byte[] data = new byte[width * height * 3 / 2];
        Arrays.fill(data, 0, width * height, (byte) 0xFF);
        // 0xFF luminance with 0x80 chroma makes a colourless white image.
        Arrays.fill(data, width * height, data.length, (byte) 0x80);
        if (text != null) {
            // The code is half the shorter side, centred: at 640×480 it is 240 pixels square with
            // its corner at (200, 120).
            int side = Math.min(width, height) / 2;
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
            int left = (width - side) / 2;
            int top = (height - side) / 2;
            for (int y = 0; y < side; y++) {
                for (int x = 0; x < side; x++) {
                    if (code.get(x, y)) {
                        // Dark modules are drawn into the luminance plane only; the chroma is left
                        // neutral.
                        data[(top + y) * width + left + x] = 0;
                    }
                }
            }
        }
        return data;
    }
}
