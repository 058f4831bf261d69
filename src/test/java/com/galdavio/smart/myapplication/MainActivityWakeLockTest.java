/*
 * Opens MainActivity twice, first with the app's notifications turned off and then turned on, and
 * checks that each start holds the latest wake lock. Only the first start should send the user to
 * the notification settings. Both controllers are fields so that tearDown can close them, the
 * second one first.
 */
package com.galdavio.smart.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.provider.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;

/**
 * The main screen keeps the CPU running (a partial wake lock, no timeout) and sends the user
 * to the app's notification settings while its notifications are off.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityWakeLockTest {

    private Application app;
    private ActivityController<MainActivity> controller;
    /**
     * Second screen of the test, built with setup alone, without a new login.
     */
    private ActivityController<MainActivity> again;

    @Before
    public void setUp() {
        TestSupport.server();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        MainScreen.close(again);
        MainScreen.close(controller);
    }

    @Test
    public void mainScreenHoldsAWakeLockAndAsksForNotificationsOnlyWhileTheyAreOff() {
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Set before the screen opens, because the start is where the screen checks it.
        shadowOf(notifications).setNotificationsEnabled(false);
        controller = MainScreen.open("customer01");

        // Robolectric keeps the most recently created wake lock, and its tag shows it is the
        // screen's.
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        assertEquals("CPUKeepRunning", shadowOf(lock).getTag());
        // Idles the main looper until the screen has started the settings intent.
        Intent settings = TestSupport.nextStarted(controller.get());
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(app.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        shadowOf(notifications).setNotificationsEnabled(true);
        // The session from the first login is still set, so setup alone starts a second screen;
        // its permission request is dropped so only other starts remain to be read.
        again = MainScreen.skipPermissionRequest(Robolectric.buildActivity(MainActivity.class).setup());
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        // Reads the application's started list, where nothing else may have been started once
        // notifications are on.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
