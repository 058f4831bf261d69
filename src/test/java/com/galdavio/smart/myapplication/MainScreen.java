/*
 * Opens MainActivity the way a login does and closes it so that the next test meets no leftover
 * subscribers or screens. open builds the screen through setup and drops the permission screen the
 * start opens. close lets pending replies arrive, unregisters each tab from the default EventBus,
 * and then pauses, stops and destroys the screen.
 */
package com.galdavio.smart.myapplication;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The main screen as the login opens it (TestSupport.login), kept by its controller so that a test
 * can close it (its EventBus subscribers, receivers and Fragment1's timer) before the next one.
 */
public final class MainScreen {

    private MainScreen() {
    }

    public static ActivityController<MainActivity> open(String account) {
        // setup runs create, start and resume with the login's intent, so the tabs and their first
        // requests are already under way when this returns.
        return skipPermissionRequest(Robolectric.buildActivity(MainActivity.class, TestSupport.login(account)).setup());
    }

    /**
     * Takes the start's permission request, the last screen the start opens while the
     * permissions are not held, off the started ones, so that a test sees the screens it opens.
     */
    public static ActivityController<MainActivity> skipPermissionRequest(ActivityController<MainActivity> controller) {
        Intent last = shadowOf(controller.get()).peekNextStartedActivity();
        // Only an intent with the system permission action is removed; any other start stays for
        // the test to read.
        if (last != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(last.getAction())) {
            shadowOf(controller.get()).getNextStartedActivity();
        }
        return controller;
    }

    /**
     * Lets replies still on their way reach the screen first, takes the screen and its tabs off the
     * default EventBus (the tabs register and never unregister), then destroys it.
     */
    public static void close(ActivityController<MainActivity> controller) {
        // Null or destroyed controllers return at once, so tearDown can call this for screens a
        // test never opened or has already destroyed.
        if (controller == null || controller.get().isDestroyed()) {
            return;
        }
        TestSupport.settle(400);
        for (Fragment tab : controller.get().getSupportFragmentManager().getFragments()) {
            if (EventBus.getDefault().isRegistered(tab)) {
                EventBus.getDefault().unregister(tab);
            }
        }
        controller.pause().stop().destroy();
    }
}
