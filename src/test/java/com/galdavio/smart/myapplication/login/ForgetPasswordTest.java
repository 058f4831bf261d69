/*
 * Walks the forgotten-password path end to end. An unknown account is refused on the first step,
 * which stays open. A known account, typed with surrounding spaces, finishes the first step and
 * starts ForgetPaw2Activity. There the code sent to the account's phone and a new password reset
 * it. A later login then refuses the old password and accepts the new one.
 */
package com.galdavio.smart.myapplication.login;

import static com.galdavio.smart.myapplication.login.Screens.className;
import static com.galdavio.smart.myapplication.login.Screens.click;
import static com.galdavio.smart.myapplication.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;

import com.galdavio.smart.myapplication.MainActivity;
import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.CloudServer;

/** Forgotten password, from the account check through ForgetPaw2Activity to a login with the new password. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {
    private CloudServer server;
    private Screens screens;

    @Before
    public void setUp() {
        server = TestSupport.server();
        screens = new Screens();
    }

    @After
    public void tearDown() {
        screens.closeAll();
    }

    @Test
    public void checkedAccountGetsANewPasswordThatLogsIn() {
        ForgetPawActivity check = screens.build(ForgetPawActivity.class, null);
        type(check, R.id.et_name, "nobody001");
        click(check, R.id.btn_confirm);
        // The refusal comes back from the server, so the test waits for the toast.
        TestSupport.waitFor(() -> "Account does not exist".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(check.isFinishing());

        // The spaces are accepted: the check still finds customer01.
        type(check, R.id.et_name, " customer01 ");
        click(check, R.id.btn_confirm);
        Intent next = TestSupport.nextStarted(check);
        assertTrue(check.isFinishing());
        ForgetPaw2Activity reset = screens.build(ForgetPaw2Activity.class, next);
        click(reset, R.id.btn_code);
        TestSupport.waitFor(() -> reset.getString(R.string.sent_successfully).equals(ShadowToast.getTextOfLatestToast()));
        // 13800000002 is the phone the second step shows for customer01; the code is the one the
        // server last sent there.
        type(reset, R.id.et_code, server.lastCode("13800000002", "2"));
        type(reset, R.id.et_psw, "newpass1");
        type(reset, R.id.psw2, "newpass1");
        click(reset, R.id.btn_longin);
        TestSupport.waitFor(reset::isFinishing);

        LoginActivity login = screens.build(LoginActivity.class, null);
        ((CheckBox) login.findViewById(R.id.cb_policy)).setChecked(true);
        type(login, R.id.et_name, "customer01");
        type(login, R.id.et_psw, "123456");
        click(login, R.id.btn_longin);
        // The old password 123456 no longer works after the reset.
        TestSupport.waitFor(() -> "Wrong account or password".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.et_psw, "newpass1");
        click(login, R.id.btn_longin);
        assertEquals(MainActivity.class.getName(), className(TestSupport.nextStarted(login)));
    }
}
