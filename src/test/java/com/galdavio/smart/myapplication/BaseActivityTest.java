/*
 * Checks behaviour every screen gets from its base classes, against the CloudServer from
 * TestSupport.server(). One test repeats a forced logout for three kinds of screen. Each round
 * opens a fresh main screen, saves a Bluetooth device and logs the same account in over HTTP. It
 * then clears the recorded starts, opens the screen and expects LoginActivity and a wiped session.
 * The other test walks one AddDeviceActivity through the battery prompt, the orientation check, a
 * denied camera permission and the app settings screen it then offers.
 */
package com.galdavio.smart.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.PowerManager;
import android.provider.Settings;

import com.clj.fastble.BleManager;
import com.galdavio.smart.myapplication.bluetooth.BluetoothSaveData;
import com.galdavio.smart.myapplication.login.LoginActivity;
import com.galdavio.smart.myapplication.user.IncrementActivity;
import com.galdavio.smart.myapplication.user.MeActivity;
import com.galdavio.smart.myapplication.util.Config;
import com.galdavio.smart.myapplication.view.BottomBar;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * What every screen does through its base class (BaseActivity, BaseActivityForViewBinding,
 * BaseFragment): the battery exemption prompt, portrait, the forced logout when the account logs in
 * on another phone (the stand-in answers 104 to the replaced token), and the permission denied dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * Used for preferences, the saved Bluetooth list and the application-wide queue of started
     * activities.
     */
    private Application app;
    /**
     * Replaced in each round of the logout test; the loop closes earlier ones and tearDown closes
     * the last.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        TestSupport.server();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        MainScreen.close(controller);
    }

    @Test
    public void aLoginOnAnotherPhoneForcesEveryKindOfScreenBackToLogin() throws IOException {
        // Each entry opens a screen after the token has been replaced; the third reuses the
        // current round's main screen by switching its bottom bar to tab 1.
        Runnable[] screens = {
                () -> Robolectric.buildActivity(MeActivity.class).setup(),
                () -> Robolectric.buildActivity(IncrementActivity.class).setup(),
                () -> ((BottomBar) controller.get().findViewById(R.id.bottom_bar)).switchFragment(1)};
        for (Runnable screen : screens) {
            // Closing the previous round's main screen first keeps each round independent.
            MainScreen.close(controller);
            controller = MainScreen.open("customer01");
            // A saved Bluetooth device is registered so the logout can be seen to clear the saved
            // list.
            BluetoothSaveData.putBleDevice(app, BleManager.getInstance().registerDevice("00:18:80:00:00:01", "BT0180000001", null));
            logInElsewhere("customer01");
            // Clears the starts recorded so far, so the login checked below must come from the
            // screen that runs next.
            drainStarted();

            screen.run();
            // The login screen is expected, and the main screen must be finishing even when a
            // different activity met the replaced token.
            Intent login = TestSupport.nextStarted(controller.get());
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
            assertTrue(controller.get().isFinishing());
            // The logout must reset LoginType to 0; the -1 default makes a missing key fail the
            // check.
            assertEquals(0, app.getSharedPreferences("things", Context.MODE_PRIVATE).getInt("LoginType", -1));
            assertTrue(BluetoothSaveData.getSavingDeviceList(app).isEmpty());
            // getUserInfo returning false means no stored login remains.
            assertFalse(UserManage.getInstance().getUserInfo(app));
        }
    }

    @Test
    public void screensAskForTheBatteryExemptionAndADeniedPermissionLeadsToTheAppSettings() {
        controller = MainScreen.open("customer01");
        PowerManager power = (PowerManager) app.getSystemService(Context.POWER_SERVICE);
        // The app is made not exempt from battery optimisation, so the screen is expected to
        // prompt for the exemption.
        shadowOf(power).setIgnoringBatteryOptimizations(app.getPackageName(), false);
        // Bluetooth starts off; nothing else in this test turns it on, so the wait below passes
        // only once the screen's own code has enabled it.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);

        AddDeviceActivity add = Robolectric.buildActivity(AddDeviceActivity.class).setup().get();
        // The first start from the new screen must be the battery exemption request.
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, TestSupport.nextStarted(add).getAction());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, add.getRequestedOrientation());

        add.findViewById(R.id.img_qr).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Manifest.permission.CAMERA, shadowOf(add).getLastRequestedPermission().requestedPermissions[0]);
        // The denial is delivered directly, with request code 2, the code the screen used for the
        // camera request.
        add.onRequestPermissionsResult(2, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        TestSupport.waitFor(BluetoothAdapter.getDefaultAdapter()::isEnabled);

        // Drops the starts made so far so the settings intent is the next one read.
        drainStarted();
        AlertDialog denied = ShadowAlertDialog.getLatestAlertDialog();
        // The denied dialog's message comes from the no_permissions format string, filled with the
        // permission's label.
        assertEquals(app.getString(R.string.no_permissions, "相机"), shadowOf(denied).getMessage().toString());
        denied.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult settings = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals("package:" + app.getPackageName(), settings.intent.getData().toString());
        // The settings screen is started for a result, with request code 111.
        assertEquals(111, settings.requestCode);
    }

    /** Forgets the screens started so far (the login's, an earlier round's). */
    private void drainStarted() {
        // The plain start queue and the for-result queue are kept separately, so the first is
        // cleared and the second is read until it is empty.
        shadowOf(app).clearNextStartedActivities();
        while (shadowOf(app).getNextStartedActivityForResult() != null) {
            // dropped
        }
    }

    /** The same account logs in from another phone, which replaces the app's token. */
    private static void logInElsewhere(String account) throws IOException {
        // Posts straight to the app's login URL, outside the app, so the server issues a new token
        // that the app does not hold.
        HttpURLConnection http = (HttpURLConnection) new URL(Config.LOGIN_URL).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            // The body is built by concatenation, so the account must not contain quotes or
            // backslashes.
            out.write(("{\"account\":\"" + account + "\",\"pwd\":\"123456\"}").getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response code sends the request; a refused login ends the test here.
        assertEquals(200, http.getResponseCode());
        http.disconnect();
    }
}
