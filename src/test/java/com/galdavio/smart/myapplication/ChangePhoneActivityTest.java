/*
 * Tests ChangePhoneActivity against the CloudServer from TestSupport.server(), reading back the
 * codes it records per phone number and purpose. The first test walks the order of checks: no
 * phone number blocks both buttons, then no code blocks confirm, then the code sent to the new
 * number moves the account and updates the app's stored login. The second test advances the main
 * looper's clock past the countdown and checks that the button asks for a fresh code.
 */
package com.galdavio.smart.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.server.CloudServer;

/** customer01 moves the account to a new phone number (More › Personal information › change phone). */
@RunWith(RobolectricTestRunner.class)
public class ChangePhoneActivityTest {

    @Test
    public void newPhoneGetsACodeAndTheCodeMovesTheAccountToIt() {
        CloudServer server = TestSupport.server();
        TestSupport.login("customer01");
        ChangePhoneActivity screen = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get();
        EditText phone = screen.findViewById(R.id.et_phone_number);
        EditText code = screen.findViewById(R.id.et_code);

        TestSupport.tap(screen.findViewById(R.id.btn_code));
        assertEquals(screen.getString(R.string.please_phone_number), ShadowToast.getTextOfLatestToast());
        TestSupport.tap(screen.findViewById(R.id.btn_confirm));
        assertEquals(screen.getString(R.string.please_phone_number), ShadowToast.getTextOfLatestToast());
        // Neither refused tap may reach the server, so no code is recorded for the new number.
        assertNull(server.lastCode("13900000009", "3"));

        phone.setText("13900000009");
        TestSupport.tap(screen.findViewById(R.id.btn_code));
        // The countdown starts once the server has sent the code.
        TestSupport.waitFor(() -> !screen.findViewById(R.id.btn_code).isEnabled());
        // The code is read from the server's record, as the user would receive it.
        String sent = server.lastCode("13900000009", "3");
        TestSupport.tap(screen.findViewById(R.id.btn_confirm));
        assertEquals(screen.getString(R.string.please_verification_code), ShadowToast.getTextOfLatestToast());

        code.setText(sent);
        TestSupport.tap(screen.findViewById(R.id.btn_confirm));
        TestSupport.waitFor(screen::isFinishing);
        assertEquals("Phone number changed", ShadowToast.getTextOfLatestToast());
        assertEquals("13900000009", server.user("customer01").phone);
        // The app's in-memory login must follow the change, not only the server.
        assertEquals("13900000009", ((MyApp) screen.getApplication()).getLoginResult().getPhone());
        assertFalse(sent.isEmpty());
    }

    /** Once the 60 s countdown is over, the code button asks for a new code. */
    @Test
    public void codeButtonAsksForANewCodeAfterTheCountdown() {
        CloudServer server = TestSupport.server();
        TestSupport.login("customer01");
        ChangePhoneActivity screen = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get();
        TestSupport.type(screen, R.id.et_phone_number, "13900000009");
        TestSupport.tap(screen.findViewById(R.id.btn_code));
        TestSupport.waitFor(() -> !screen.findViewById(R.id.btn_code).isEnabled());
        // Moves the main looper's clock on by the full countdown so its ticks and its finish run
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(screen.findViewById(R.id.btn_code).isEnabled());

        // With the recorded codes emptied, the wait below passes only on a code issued by this
        // second request.
        server.state().vcodes.clear();
        TestSupport.tap(screen.findViewById(R.id.btn_code));
        TestSupport.waitFor(() -> server.lastCode("13900000009", "3") != null);
    }
}
