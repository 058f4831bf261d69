/*
 * Gives every test the same starting point and the tools to drive screens that wait on replies.
 * server and reset put static fields back through reflection and reseed the server. The waitFor
 * family loops on the test thread, idling or advancing the main looper and sleeping 10 ms per
 * round until a condition holds or a timeout throws AssertionError. settle, nextStarted and
 * failing are built on waitFor, and login relies on nextStarted to get the MainActivity intent the
 * login starts.
 */
package com.galdavio.smart.myapplication;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.clj.fastble.BleManager;
import com.galdavio.smart.myapplication.bluetooth.BluetoothConfigWifiActivity;
import com.galdavio.smart.myapplication.bluetooth.BluetoothMonitoring;
import com.galdavio.smart.myapplication.bluetooth.LoopAcquisitionDeviceData;
import com.galdavio.smart.myapplication.fragment.deviceview.MyDeviceFragment;
import com.galdavio.smart.myapplication.login.LoginActivity;
import com.galdavio.smart.myapplication.util.Config;
import com.hiflying.smartlink.v7.MulticastSmartLinker;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import cn.wch.ch34xuartdriver.CH34xUARTDriver;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.server.CloudServer;

/**
 * Shared helpers of the app's tests: a clean start (every test class runs in the one Robolectric
 * sandbox, where static state outlives the test that left it), the cloud server stand-in (on the port
 * surefire gives the app as app.server.url), waiting for replies that reach the main looper, logging
 * in as a user does, and closing the screens a test built.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** After {@link #reset}, starts the cloud server stand-in, or takes the running one, with its start data reseeded. */
    public static CloudServer server() {
        reset();
        // Integer.getInteger falls back to 18089 when standin.port is unset or not a number, and
        // server.reset reseeds the data whether the server was just started or already running.
        CloudServer server = CloudServer.start(Integer.getInteger("standin.port", 18089));
        server.reset();
        return server;
    }

    /**
     * Clears what earlier tests leave in static state, and grants the battery exemption that
     * BaseActivity otherwise opens the system screen for on every start.
     */
    public static void reset() {
        // ButterKnife's click guard is static and comes back on a main-looper post: a test that ended
        // right after a click would leave the next test's clicks ignored.
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        // A fresh default bus: screens earlier tests left alive (the tabs never unregister) stay subscribed.
        setStatic(EventBus.class, "defaultInstance", null);
        // FileProvider keeps the roots of the first files dir it saw, and each test has its own.
        ((Map<?, ?>) getStatic(FileProvider.class, "sCache")).clear();
        // Each library and app singleton below keeps connection, device or URL state across tests
        // in the shared sandbox.
        BleManager.getInstance().reset();
        CH34xUARTDriver.detachDevice();
        MulticastSmartLinker.getInstance().reset();
        Config.GET_DOWNLOAD_URL = "";
        MyDeviceFragment.deviceList.clear();
        BluetoothConfigWifiActivity.justConnectedBleDevice = null;
        // BLE polling: a frame still held for its hand-on (a delayed message the looper reset dropped)
        // would be sent with the next device's first answer; a start within 1 s of the last only reconnects.
        setStatic(LoopAcquisitionDeviceData.class, "stringBuffer", new StringBuffer());
        LoopAcquisitionDeviceData.loopAcquisitionDeviceData = null;
        LoopAcquisitionDeviceData.TYPE = 0;
        // Field.set unboxes each value and only widens it, so 0L and 0 must match long and int
        // fields or it throws IllegalArgumentException.
        setStatic(BluetoothMonitoring.class, "bluetoothMonitoring", null);
        setStatic(BluetoothMonitoring.class, "bleDevice", null);
        setStatic(BluetoothMonitoring.class, "lastInitStartTime", 0L);
        setStatic(BluetoothMonitoring.class, "failureTimesCount", 0);
        setStatic(BluetoothMonitoring.class, "eventType", 0);
        BluetoothMonitoring.isWorking = false;
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
    }

    /** Runs the main looper until the condition holds; HTTP replies arrive from OkHttp's threads. */
    public static void waitFor(BooleanSupplier condition) {
        // 15 s timeout with no clock step, so each round runs only the tasks already due.
        waitFor(condition, 15000, Duration.ZERO);
    }

    /** Like waitFor, but each round also moves the main looper's clock on by 50 ms. */
    public static void runUntil(BooleanSupplier condition) {
        // 20 s timeout; stepping the looper clock by 50 ms each round lets delayed posts fall due,
        // which plain idling never reaches.
        waitFor(condition, 20000, Duration.ofMillis(50));
    }

    /** Runs the main looper for this long (real time), so that replies still on their way arrive. */
    public static void settle(long millis) {
        // This is real time, not looper time: settle(400) runs about forty rounds of idling and 10
        // ms sleeps before the deadline passes.
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    private static void waitFor(BooleanSupplier condition, long timeoutMillis, Duration clockStep) {
        long end = System.currentTimeMillis() + timeoutMillis;
        // The condition is checked before each round, so one that already holds returns at once
        // without idling.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // The latest toast goes into the message because the screens show failed replies
                // as toasts.
                throw new AssertionError("timed out waiting; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            if (clockStep.isZero()) {
                ShadowLooper.idleMainLooper();
            } else {
                // idleFor moves the looper clock on by clockStep and runs everything that falls
                // due.
                shadowOf(Looper.getMainLooper()).idleFor(clockStep);
            }
            try {
                // The sleep gives OkHttp's threads time to post replies to the looper between
                // rounds.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs the step (a load more) while the Config URL of this name points at a path the server
     * stand-in lacks, until the failure's toast shows, then points the URL back.
     */
    public static void failing(String configUrl, Runnable step) {
        // The field is read by name through reflection, so a wrong name fails with an
        // AssertionError.
        String url = (String) getStatic(Config.class, configUrl);
        int toasts = ShadowToast.shownToastCount();
        // Appending Gone keeps the host and port but sends the request to a path the server does
        // not serve.
        setStatic(Config.class, configUrl, url + "Gone");
        try {
            step.run();
            // Waits for one more toast than before the step, so toasts from earlier steps do not
            // count.
            waitFor(() -> ShadowToast.shownToastCount() > toasts);
        } finally {
            // finally restores the URL even when the wait times out, so later requests reach the
            // server again.
            setStatic(Config.class, configUrl, url);
        }
    }

    /** Waits for the next activity that this one starts. */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        // The lambda keeps the intent in next[0] because getNextStartedActivity removes it from
        // the list as it returns it.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** A tap on the view after the main looper has run: ButterKnife takes one tap per main-looper turn. */
    public static void tap(View view) {
        // Idling first runs the post that turns ButterKnife's static click guard back on after the
        // previous tap.
        ShadowLooper.idleMainLooper();
        view.performClick();
    }

    /** Types the text into the screen's field. */
    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Presses this button of the latest (androidx) AlertDialog and runs what it posted. */
    public static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Runs what the button's handler posted, such as the dialog's dismissal, before the test
        // checks.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Logs in through LoginActivity as a user does (account, password 123456, policy ticked) and
     * returns the intent of the MainActivity the login starts, unbuilt, so that a screen can also be
     * started on its own with the session set. No login is saved first, so the login screen does not
     * log the last user in by itself, and the screens started before are forgotten. The push channel
     * has an id from an earlier start, so the login screen neither waits for the push registration nor
     * logs in again when it ends. The login screen is then destroyed and taken off the EventBus (it is
     * no BaseActivity).
     */
    public static Intent login(String account) {
        Application app = RuntimeEnvironment.getApplication();
        UserManage.getInstance().saveUserInfo(app, "", "");
        UserManage.getInstance().savePushData(app, "install-1");
        shadowOf(app).clearNextStartedActivities();
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        ((EditText) login.findViewById(R.id.et_name)).setText(account);
        ((EditText) login.findViewById(R.id.et_psw)).setText("123456");
        ((CheckBox) login.findViewById(R.id.cb_policy)).setChecked(true);
        login.findViewById(R.id.btn_longin).performClick();
        // Waits until the login reply makes the screen start its next activity.
        Intent main = nextStarted(login);
        if (EventBus.getDefault().isRegistered(login)) {
            EventBus.getDefault().unregister(login);
        }
        controller.pause().stop().destroy();
        // Any other started screen fails the test, and the message names the component that was
        // opened.
        if (!MainActivity.class.getName().equals(main.getComponent().getClassName())) {
            throw new AssertionError("login opened " + main.getComponent());
        }
        return main;
    }

    /**
     * Finishes (ending the reader threads that run until then) and destroys each screen a test built;
     * null or already destroyed ones are passed over.
     */
    public static void close(ActivityController<?>... controllers) {
        for (ActivityController<?> controller : controllers) {
            // Null or destroyed entries are skipped, so tearDown may pass controllers a test never
            // used.
            if (controller == null || controller.get().isDestroyed()) {
                continue;
            }
            // finish comes first, so isFinishing already holds while pause, stop and destroy run.
            controller.get().finish();
            controller.pause().stop().destroy();
        }
    }

    private static Object getStatic(Class<?> type, String name) {
        try {
            // getDeclaredField finds only fields declared on that class itself, not inherited
            // ones; a missing name fails as an AssertionError.
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            // The target is null because the field is static.
            return field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void setStatic(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            // Static field, so there is no instance to set it on.
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
