package com.galdavio.smart.myapplication;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.PowerManager;
import android.widget.CheckBox;
import android.widget.EditText;

import com.galdavio.smart.myapplication.login.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Test support for the More tab and the screens it opens: logs in through LoginActivity as
 * TestSupport.login does, then destroys the login screen (left alive it stays on the EventBus and
 * logs in again on a later test's push registration), and leaves MainActivity unbuilt, so a screen
 * can also be started on its own with the session set.
 */
public final class SignedIn {

    private SignedIn() {
    }

    /** Returns the intent of the MainActivity that the login starts. */
    public static Intent as(String account) {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        // A saved login is used in place of the typed one (auto-login), so a second account forgets it.
        UserManage.getInstance().saveUserInfo(app, "", "");
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        ((EditText) login.findViewById(R.id.et_name)).setText(account);
        ((EditText) login.findViewById(R.id.et_psw)).setText("123456");
        ((CheckBox) login.findViewById(R.id.cb_policy)).setChecked(true);
        login.findViewById(R.id.btn_longin).performClick();
        Intent main = TestSupport.nextStarted(login);
        controller.pause().stop().destroy();
        return main;
    }
}
