package com.galdavio.smart.myapplication;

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
        return Robolectric.buildActivity(MainActivity.class, TestSupport.login(account)).setup();
    }

    /**
     * Lets replies still on their way reach the screen first, takes the screen and its tabs off the
     * default EventBus (the tabs register and never unregister), then destroys it.
     */
    public static void close(ActivityController<MainActivity> controller) {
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
