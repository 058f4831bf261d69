/*
 * Tests CloseAccountActivity as MainActivity starts it, then what MainActivity does with its
 * result. setUp opens a main screen for customer01, makes it request the close screen with code
 * 1111 and builds the screen from the recorded intent, so the result can later be handed back to
 * that same request. One test checks the account and phone shown and that only one code can be
 * requested; the other closes the account and follows the result into a logout.
 */
package com.galdavio.smart.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.galdavio.smart.myapplication.fragment.deviceview.MyDeviceFragment;
import com.galdavio.smart.myapplication.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.server.CloudServer;

/** customer01 closes the account (More › Close account, which MainActivity starts for request 1111). */
@RunWith(RobolectricTestRunner.class)
public class CloseAccountActivityTest {
    private CloudServer server;
    private ActivityController<MainActivity> main;
    /**
     * The recorded intent, kept so receiveResult can match the original request.
     */
    private Intent request;
    private CloseAccountActivity screen;

    @Before
    public void setUp() {
        server = TestSupport.server();
        main = MainScreen.open("customer01");
        main.get().startActivityForResult(new Intent(main.get(), CloseAccountActivity.class), 1111);
        // Robolectric records the start instead of launching it, so the intent is taken back from
        // the shadow and built into its own controller.
        request = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        screen = Robolectric.buildActivity(CloseAccountActivity.class, request).setup().get();
    }

    @After
    public void tearDown() {
        MainScreen.close(main);
    }

    private String text(int id) {
        // Labels are a string resource followed by the value, so the tests compare against both
        // together.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void sendsOneCodeToTheStoredPhone() {
        assertEquals(screen.getString(R.string.account) + "customer01", text(R.id.tvAccount));
        assertEquals(screen.getString(R.string.phone) + "13800000002", text(R.id.tvPhone));
        screen.findViewById(R.id.tvGetCode).performClick();
        TestSupport.waitFor(() -> screen.getString(R.string.sent_successfully).equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(server.lastCode("13800000002", "4"));
        // After one code is sent the button has lost its click listener, so a second tap cannot
        // request another.
        assertFalse(screen.findViewById(R.id.tvGetCode).hasOnClickListeners());
    }

    @Test
    public void theCodeClosesTheAccountAndMainActivityLogsOut() {
        ((EditText) screen.findViewById(R.id.et_vc)).setText("  ");
        // Whitespace alone counts as no code.
        screen.findViewById(R.id.ok).performClick();
        assertEquals(screen.getString(R.string.verification_code_must_be_filled), ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.tvGetCode).performClick();
        TestSupport.waitFor(() -> server.lastCode("13800000002", "4") != null);
        ((EditText) screen.findViewById(R.id.et_vc)).setText(server.lastCode("13800000002", "4"));
        screen.findViewById(R.id.ok).performClick();
        TestSupport.waitFor(screen::isFinishing);
        // The screen reports 111 back, and MainActivity is handed that same code below.
        assertEquals(111, shadowOf(screen).getResultCode());
        assertNull(server.user("customer01"));
        // The saved password is set to an empty string rather than removed; the null default makes
        // a missing key fail the check.
        assertEquals("", screen.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("PASSWORD", null));
        // The static device list, which other screens share, must be emptied as part of closing
        // the account.
        assertTrue(MyDeviceFragment.deviceList.isEmpty());

        // The result is delivered by hand because the close screen runs in a controller of its
        // own.
        shadowOf(main.get()).receiveResult(request, 111, null);
        Intent next = TestSupport.nextStarted(main.get());
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.get().isFinishing());
    }
}
