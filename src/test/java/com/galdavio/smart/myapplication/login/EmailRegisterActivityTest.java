/*
 * Covers e-mail registration. The full path opens EmailRegisterActivity from RegisterActivity for
 * request 88. The first register tap makes the server mail a code, and the second tap, using that
 * code, creates the user. The activity then returns result 88, and feeding that result back
 * finishes RegisterActivity. A second test shows that a five-character password is refused on the
 * screen itself, so no user is created.
 */
package com.galdavio.smart.myapplication.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.server.CloudServer;

/**
 * Registration by e-mail, opened from RegisterActivity's "Email" (request 88).
 */
@RunWith(RobolectricTestRunner.class)
public class EmailRegisterActivityTest {
    private static final String EMAIL = "new.user@example.com";

    private MyApp app;
    private CloudServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
        // Used to read string resources for the expected toast texts.
        app = (MyApp) RuntimeEnvironment.getApplication();
    }

    @Test
    public void registeringCreatesTheUserAndClosesTheRegisterScreen() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.tv_email).performClick();
        ShadowActivity.IntentForResult started = shadowOf(register).getNextStartedActivityForResult();
        assertEquals(EmailRegisterActivity.class.getName(), started.intent.getComponent().getClassName());
        // The request code has to match what EmailRegisterActivity returns as its result;
        // RegisterActivity finishes only on that result.
        assertEquals(88, started.requestCode);
        EmailRegisterActivity email = Robolectric.buildActivity(EmailRegisterActivity.class, started.intent).setup().get();

        // The screen has no "send code" button: the first try has the server mail the code.
        enter(email, EMAIL, "000000", "secret1", "secret1");
        email.findViewById(R.id.btn_register).performClick();
        // Waits for both the mailed code and the toast from the first reply.
        TestSupport.waitFor(() -> server.lastCode(EMAIL, "1") != null && ShadowToast.getTextOfLatestToast() != null);
        assertFalse(email.isFinishing());
        // Runs whatever the first reply posted to the main thread before the fields are filled
        // again.
        ShadowLooper.idleMainLooper();
        enter(email, EMAIL, server.lastCode(EMAIL, "1"), "secret1", "secret1");
        email.findViewById(R.id.btn_register).performClick();
        TestSupport.waitFor(email::isFinishing);

        // The result code equals the request code, 88.
        assertEquals(88, shadowOf(email).getResultCode());
        assertEquals(EMAIL, server.user(EMAIL).email);
        assertEquals("secret1", server.user(EMAIL).pwd);
        // Hands the result back to RegisterActivity, which then finishes.
        shadowOf(register).receiveResult(started.intent, 88, null);
        assertTrue(register.isFinishing());
    }

    @Test
    public void shortPasswordIsRefusedBeforeAnyRequest() {
        // Built without an intent, since only the local check is under test.
        EmailRegisterActivity email = Robolectric.buildActivity(EmailRegisterActivity.class).setup().get();

        // The refusal text please_enter_your_psw_6 is shown for a 5-character password; no wait is
        // needed because the refusal is immediate.
        enter(email, EMAIL, "246810", "12345", "12345");
        email.findViewById(R.id.btn_register).performClick();

        assertEquals(app.getString(R.string.please_enter_your_psw_6), ShadowToast.getTextOfLatestToast());
        assertFalse(email.isFinishing());
        // No user exists afterwards, so nothing reached the server.
        assertNull(server.user(EMAIL));
    }

    /**
     * Fills address, code, password and its confirmation, in that order.
     */
    private static void enter(EmailRegisterActivity email, String address, String code, String paw, String paw2) {
        ((EditText) email.findViewById(R.id.et_email)).setText(address);
        ((EditText) email.findViewById(R.id.et_code)).setText(code);
        ((EditText) email.findViewById(R.id.et_paw)).setText(paw);
        ((EditText) email.findViewById(R.id.et_paw2)).setText(paw2);
    }
}
