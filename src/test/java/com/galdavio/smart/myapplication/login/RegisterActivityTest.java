/*
 * Drives the register screen under Robolectric against the server from TestSupport.server(),
 * checking the code button's validation, send and countdown, then the register button's checks one
 * at a time. A successful register must both create the account on the server and make a login
 * screen, built beforehand, log in and start MainActivity. Each test builds its screens through a
 * fresh Screens, whose closeAll in tearDown closes them and takes them off EventBus. Screens.click
 * returns the toast a click showed, and each toast is compared with a string resource, so every
 * assertion pins which check fired.
 */
package com.galdavio.smart.myapplication.login;

import static com.galdavio.smart.myapplication.login.Screens.className;
import static com.galdavio.smart.myapplication.login.Screens.click;
import static com.galdavio.smart.myapplication.login.Screens.press;
import static com.galdavio.smart.myapplication.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.galdavio.smart.myapplication.MainActivity;
import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.TestSupport;
import com.galdavio.smart.myapplication.UserManage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.CloudServer;

/** Register with a code, and the automatic login it hands to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    /**
     * The one phone number used for both the code request and the account; server.lastCode and the
     * new user's phone are checked against it.
     */
    private static final String PHONE = "13900000009";

    /**
     * Fresh per test; read back for the code it issued and the account it created.
     */
    private CloudServer server;
    private Screens screens;

    @Before
    public void setUp() {
        // Taken before any screen is built, the order Screens expects.
        server = TestSupport.server();
        screens = new Screens();
    }

    @After
    public void tearDown() {
        // Keeps activities and their EventBus subscriptions from one test out of the next.
        screens.closeAll();
    }

    @Test
    public void getCodeNeedsAPhoneThenSendsItAndCountsDown() {
        RegisterActivity register = screens.build(RegisterActivity.class, null);
        // With the phone field empty the click toasts at once and nothing is sent, so no code
        // exists for this phone yet.
        assertEquals(register.getString(R.string.please_phone_number), click(register, R.id.btn_code));
        assertNull(server.lastCode(PHONE, "1"));

        type(register, R.id.et_phone, PHONE);
        click(register, R.id.btn_code);
        // Sending completes later than the click, so the test polls for the success toast instead
        // of reading the toast the click returned.
        TestSupport.waitFor(() -> register.getString(R.string.sent_successfully).equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(server.lastCode(PHONE, "1"));
        TextView button = register.findViewById(R.id.btn_code);
        // Once sent, the button is disabled and shows the first countdown value, "60s".
        assertFalse(button.isEnabled());
        assertEquals("60s", button.getText().toString());
    }

    @Test
    public void registerChecksEachFieldThenCreatesTheAccountAndTheLoginScreenLogsIn() {
        // The login screen is built first and its dialog accepted, so it is still alive to receive
        // the automatic login; nextStarted(login) at the end reads what it started.
        LoginActivity login = screens.build(LoginActivity.class, null);
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        RegisterActivity register = screens.build(RegisterActivity.class, null);
        // Each step below fills exactly one more field, so the next message in the order policy,
        // user name, account length, phone, code, password length, repeat, match must be the one
        // shown.
        assertEquals(register.getString(R.string.needAreePolicy), click(register, R.id.btn_longin));
        ((CheckBox) register.findViewById(R.id.cb_policy)).setChecked(true);
        assertEquals(register.getString(R.string.please_enter_user_name), click(register, R.id.btn_longin));
        type(register, R.id.et_user, "newuser");
        // "newuser" has seven characters and is refused with the length message.
        assertEquals(register.getString(R.string.please_enter_your_account_number_8), click(register, R.id.btn_longin));
        EditText account = register.findViewById(R.id.et_user);
        // Sixteen characters are accepted; appending a seventeenth is refused with the
        // account_too_long toast and the text stays at sixteen.
        account.setText("newuser012345678");
        account.append("9");
        assertEquals(register.getString(R.string.account_too_long), ShadowToast.getTextOfLatestToast());
        assertEquals("newuser012345678", account.getText().toString());
        // Nine characters, inside the accepted length.
        type(register, R.id.et_user, "newuser01");
        assertEquals(register.getString(R.string.please_phone_number), click(register, R.id.btn_longin));
        type(register, R.id.et_phone, PHONE);
        assertEquals(register.getString(R.string.please_verification_code), click(register, R.id.btn_longin));
        click(register, R.id.btn_code);
        TestSupport.waitFor(() -> register.getString(R.string.sent_successfully).equals(ShadowToast.getTextOfLatestToast()));
        // The code typed is the one the server issued for the click just above.
        type(register, R.id.et_code, server.lastCode(PHONE, "1"));
        // Five characters are refused; "secret1" below has seven.
        type(register, R.id.et_psw, "12345");
        assertEquals(register.getString(R.string.please_enter_your_psw_6), click(register, R.id.btn_longin));
        type(register, R.id.et_psw, "secret1");
        assertEquals(register.getString(R.string.please_enter_your_password_again), click(register, R.id.btn_longin));
        type(register, R.id.et_paw2, "secret2");
        assertEquals(register.getString(R.string.two_passwords_are_inconsistent), click(register, R.id.btn_longin));
        // After every refused attempt the server still has no such account.
        assertNull(server.user("newuser01"));

        type(register, R.id.et_paw2, "secret1");
        click(register, R.id.btn_longin);
        // Registering finishes the register screen, so waiting for that means the server call and
        // the hand-off to login are done.
        TestSupport.waitFor(register::isFinishing);
        assertEquals("Registered successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(PHONE, server.user("newuser01").phone);
        // The stored credentials now hold the new password, showing the automatic login used what
        // was just registered.
        assertTrue(UserManage.getInstance().getUserInfo(RuntimeEnvironment.getApplication()));
        assertEquals("secret1", UserManage.getInstance().psw);
        // The login screen, not the register screen, is the one that started MainActivity.
        assertEquals(MainActivity.class.getName(), className(TestSupport.nextStarted(login)));
    }

    /** The policy text (the e-mail link is EmailRegisterActivityTest's). */
    @Test
    public void policyTextOpensThePolicyPage() {
        RegisterActivity register = screens.build(RegisterActivity.class, null);
        // The tap is checked through the activity the register screen asked to start next.
        click(register, R.id.tv_policy_cb_content);
        assertEquals(PolicyPageActivity.class.getName(), className(shadowOf(register).getNextStartedActivity()));
    }
}
