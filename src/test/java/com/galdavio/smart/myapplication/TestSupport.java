package com.galdavio.smart.myapplication;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.galdavio.smart.myapplication.login.LoginActivity;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import standin.server.CloudServer;

/**
 * Shared helpers of the app's tests: the cloud server stand-in (on the port surefire gives the app as
 * app.server.url), waiting for replies that reach the main looper, and logging in as a user does.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the cloud server stand-in, or takes the running one, with its start data reseeded. */
    public static CloudServer server() {
        // ButterKnife's click guard is static and comes back on a main-looper post: a test that ended
        // right after a click would leave the next test's clicks ignored
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        CloudServer server = CloudServer.start(Integer.getInteger("standin.port", 18089));
        server.reset();
        return server;
    }

    /** Runs the main looper until the condition holds; HTTP replies arrive from OkHttp's threads. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the next activity that this one starts. */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Logs in through LoginActivity, with the policy ticked, and starts MainActivity as the login does. */
    public static MainActivity login(String account, String pwd) {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        ((EditText) login.findViewById(R.id.et_name)).setText(account);
        ((EditText) login.findViewById(R.id.et_psw)).setText(pwd);
        ((CheckBox) login.findViewById(R.id.cb_policy)).setChecked(true);
        login.findViewById(R.id.btn_longin).performClick();
        Intent main = nextStarted(login);
        // the login screen closes after the login; destroyed here, later tests do not meet it on EventBus
        if (EventBus.getDefault().isRegistered(login)) {
            EventBus.getDefault().unregister(login);
        }
        controller.pause().stop().destroy();
        if (!MainActivity.class.getName().equals(main.getComponent().getClassName())) {
            throw new AssertionError("login opened " + main.getComponent());
        }
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }
}
