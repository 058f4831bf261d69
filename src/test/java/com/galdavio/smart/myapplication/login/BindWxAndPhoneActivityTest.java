/*
 * Follows a WeChat login whose account has no user yet: LoginActivity finishes and opens
 * BindWxAndPhoneActivity with the openId and unionId. On the bind screen the test checks the order
 * of refusals: first the phone, then the verification code. It then binds with the code the server
 * issued and a referral code. A successful bind opens MainActivity, stores the unionId and
 * referral code on the user found by phone, and saves LoginType 1.
 */
package com.galdavio.smart.myapplication.login;

import static com.galdavio.smart.myapplication.login.Screens.className;
import static com.galdavio.smart.myapplication.login.Screens.click;
import static com.galdavio.smart.myapplication.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.galdavio.smart.myapplication.BindWxAndPhoneActivity;
import com.galdavio.smart.myapplication.MainActivity;
import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.CloudServer;
import standin.server.State;

/** An unbound WeChat account (code 130): bind a verified phone to it, then log in with WeChat. */
@RunWith(RobolectricTestRunner.class)
public class BindWxAndPhoneActivityTest {
    /**
     * Phone typed into the bind screen; server.user(PHONE) later finds the bound account by it.
     */
    private static final String PHONE = "13900000011";

    private CloudServer server;
    private Screens screens;

    @Before
    public void setUp() {
        server = TestSupport.server();
        // Screens keeps the activities it builds so tearDown can close them all.
        screens = new Screens();
    }

    @After
    public void tearDown() {
        screens.closeAll();
    }

    @Test
    public void unboundWeChatAccountBindsAVerifiedPhoneThenLogsIn() {
        LoginActivity login = screens.build(LoginActivity.class, null);
        // Delivers a WeChat answer for "newbie"; ids take the form wxo_ and wxu_ plus that name.
        Screens.weChatAnswers("newbie");
        Intent opened = TestSupport.nextStarted(login);
        assertEquals(BindWxAndPhoneActivity.class.getName(), className(opened));
        assertEquals("wxo_newbie", opened.getStringExtra("openId"));
        assertEquals("wxu_newbie", opened.getStringExtra("unionId"));
        assertTrue(login.isFinishing());

        BindWxAndPhoneActivity bind = screens.build(BindWxAndPhoneActivity.class, opened);
        // While the phone is empty, both buttons refuse with the same prompt.
        assertEquals(bind.getString(R.string.please_phone_number), click(bind, R.id.btGetVcode));
        assertEquals(bind.getString(R.string.please_phone_number), click(bind, R.id.btnBind));
        type(bind, R.id.etPhone, PHONE);
        click(bind, R.id.btGetVcode);
        TestSupport.waitFor(() -> bind.getString(R.string.sent_successfully).equals(ShadowToast.getTextOfLatestToast()));
        // The code button is disabled once the send succeeds.
        assertFalse(((TextView) bind.findViewById(R.id.btGetVcode)).isEnabled());
        assertEquals(bind.getString(R.string.please_verification_code), click(bind, R.id.btnBind));

        // Uses the code the server last issued for this phone.
        type(bind, R.id.etVCode, server.lastCode(PHONE, "9"));
        type(bind, R.id.etReferralCode, "M0001");
        click(bind, R.id.btnBind);
        assertEquals(MainActivity.class.getName(), className(TestSupport.nextStarted(bind)));
        assertTrue(bind.isFinishing());
        State.User bound = server.user(PHONE);
        assertEquals("wxu_newbie", bound.unionId);
        assertEquals("M0001", bound.referralCode);
        // LoginType 1 in the "things" preferences is the same value the WeChat login on the login
        // screen stores.
        assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("things", 0).getInt("LoginType", 0));
    }
}
