package com.galdavio.smart.myapplication;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.widget.CheckBox;
import android.widget.EditText;

import com.galdavio.smart.myapplication.login.LoginActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Helpers of the main-screen tests: logs in as TestSupport.login does, but with no saved account
 * (so the login screen does not log the last user in by itself), closes the login screen, and keeps
 * MainActivity's controller so a test can destroy the screen (its EventBus subscribers, receivers
 * and Fragment1's timer) before the next one; and waits while the main looper's clock moves on.
 */
public final class MainScreen {

    private MainScreen() {
    }

    public static ActivityController<MainActivity> open(String account) {
        PowerManager power = (PowerManager) RuntimeEnvironment.getApplication().getSystemService(Context.POWER_SERVICE);
        shadowOf(power).setIgnoringBatteryOptimizations(RuntimeEnvironment.getApplication().getPackageName(), true);
        // No saved account, so the login screen does not log in by itself before the fields are filled.
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().clear().apply();
        ActivityController<LoginActivity> loginController = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = loginController.get();
        ((EditText) login.findViewById(R.id.et_name)).setText(account);
        ((EditText) login.findViewById(R.id.et_psw)).setText("123456");
        ((CheckBox) login.findViewById(R.id.cb_policy)).setChecked(true);
        login.findViewById(R.id.btn_longin).performClick();
        Intent main = TestSupport.nextStarted(login);
        if (EventBus.getDefault().isRegistered(login)) {
            EventBus.getDefault().unregister(login);
        }
        loginController.pause().stop().destroy();
        return Robolectric.buildActivity(MainActivity.class, main).setup();
    }

    /** Lets replies still on their way reach the screen first, then destroys it. */
    public static void close(ActivityController<MainActivity> controller) {
        if (controller != null) {
            settle(400);
            controller.pause().stop().destroy();
        }
    }

    /** Runs the main looper for this long (real time), so that replies still on their way arrive. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        TestSupport.waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Like TestSupport.waitFor, but each round also moves the main looper's clock on by 50 ms. */
    public static void runUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
