/*
 * Checks what the second forgotten-password step refuses. openFor passes the real first step, so
 * the account and phone fields come prefilled from its intent. A wrong code shows the server's
 * message and leaves customer01's password at 123456. Passwords that do not match are refused on
 * the screen before any request is sent.
 */
package com.galdavio.smart.myapplication.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import com.galdavio.smart.myapplication.MyApp;
import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.CloudServer;

/**
 * Forgotten password, second step, reached from ForgetPawActivity after the account check: what it
 * refuses. The reset that works is ForgetPasswordTest's.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgetPaw2ActivityTest {
    /**
     * customer01's phone, as the first step fills it in.
     */
    private static final String PHONE = "13800000002";

    private MyApp app;
    private CloudServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
        app = (MyApp) RuntimeEnvironment.getApplication();
    }

    @Test
    public void wrongCodeShowsTheServersMessageAndKeepsThePassword() {
        ForgetPaw2Activity reset = openFor("customer01");
        // The fields are named et_accout and et_phone and come prefilled from the first step.
        assertEquals("customer01", text(reset, R.id.et_accout));
        assertEquals(PHONE, text(reset, R.id.et_phone));

        reset.findViewById(R.id.btn_code).performClick();
        // A code must exist before a different, wrong one can be chosen.
        TestSupport.waitFor(() -> server.lastCode(PHONE, "2") != null);
        // Picks a code that surely differs from the issued one: if it is 000000, use 111111,
        // otherwise use 000000.
        String wrong = server.lastCode(PHONE, "2").equals("000000") ? "111111" : "000000";
        enter(reset, wrong, "newpass1", "newpass1");
        reset.findViewById(R.id.btn_longin).performClick();
        TestSupport.waitFor(() -> "Wrong verification code".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(reset.isFinishing());
        // The password stays at its seeded value because the reset was refused.
        assertEquals("123456", server.user("customer01").pwd);
    }

    @Test
    public void differentPasswordsAreRefusedBeforeAnyRequest() {
        ForgetPaw2Activity reset = openFor("customer01");

        enter(reset, "123456", "newpass1", "newpass2");
        reset.findViewById(R.id.btn_longin).performClick();

        // The mismatch is caught on the screen, so the toast is there without waiting.
        assertEquals(app.getString(R.string.two_passwords_are_inconsistent), ShadowToast.getTextOfLatestToast());
        assertFalse(reset.isFinishing());
    }

    /** The account check on the first step opens the second with the account and its phone. */
    private static ForgetPaw2Activity openFor(String account) {
        // Runs the real account check so the second step gets the same intent extras it would in
        // use.
        ForgetPawActivity check = Robolectric.buildActivity(ForgetPawActivity.class).setup().get();
        ((EditText) check.findViewById(R.id.et_name)).setText(account);
        check.findViewById(R.id.btn_confirm).performClick();
        Intent next = TestSupport.nextStarted(check);
        assertEquals(ForgetPaw2Activity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ForgetPaw2Activity.class, next).setup().get();
    }

    private static void enter(ForgetPaw2Activity reset, String code, String psw, String psw2) {
        ((EditText) reset.findViewById(R.id.et_code)).setText(code);
        ((EditText) reset.findViewById(R.id.et_psw)).setText(psw);
        ((EditText) reset.findViewById(R.id.psw2)).setText(psw2);
    }

    /**
     * Reads the current text of an EditText on the reset screen.
     */
    private static String text(ForgetPaw2Activity reset, int id) {
        return ((EditText) reset.findViewById(id)).getText().toString();
    }
}
