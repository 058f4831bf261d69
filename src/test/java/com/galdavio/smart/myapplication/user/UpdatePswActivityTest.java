/*
 * Logs in customer01, opens UpdatePswActivity and submits the three password fields several times
 * in one test. The form checks fields in order: old password, new password, confirmation, then
 * whether the two new passwords match. A wrong old password is refused by the server. A correct
 * change finishes the screen, opens LoginActivity and clears the stored login.
 */
package com.galdavio.smart.myapplication.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.TestSupport;
import com.galdavio.smart.myapplication.UserManage;
import com.galdavio.smart.myapplication.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.server.CloudServer;

/** customer01 changes the password (More › Change password). */
@RunWith(RobolectricTestRunner.class)
public class UpdatePswActivityTest {
    private UpdatePswActivity screen;

    /**
     * Fills all three fields on every call, so no value is left over from an earlier submit.
     */
    private void submit(String old, String pwd, String again) {
        ((EditText) screen.findViewById(R.id.et_psw)).setText(old);
        ((EditText) screen.findViewById(R.id.et_new_psw)).setText(pwd);
        ((EditText) screen.findViewById(R.id.et_new_psw_2)).setText(again);
        // ButterKnife takes one click per main-looper turn.
        ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.btn).performClick();
    }

    private void assertToast(int text) {
        assertEquals(screen.getString(text), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checksTheFieldsThenChangesThePasswordAndOpensLogin() {
        CloudServer server = TestSupport.server();
        TestSupport.login("customer01");
        screen = Robolectric.buildActivity(UpdatePswActivity.class).setup().get();

        // A single space counts as empty, so the old password is trimmed before it is checked.
        submit(" ", "654321", "654321");
        assertToast(R.string.original_password_cannot_empty);
        submit("123456", "", "654321");
        assertToast(R.string.new_password_cannot_empty);
        submit("123456", "654321", "");
        assertToast(R.string.confirm_that_the_new_password_cannot_be_empty);
        submit("123456", "654321", "654322");
        assertToast(R.string.two_passwords_are_different);
        submit("111111", "654321", "654321");
        // This form passes every local check, so the toast comes from the server's reply and must
        // be waited for.
        TestSupport.waitFor(() -> "Old password is wrong".equals(ShadowToast.getTextOfLatestToast()));

        // The spaces around the new password are trimmed: it then matches the confirmation, and
        // the server stores "654321".
        submit("123456", " 654321 ", "654321");
        TestSupport.waitFor(screen::isFinishing);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("654321", server.user("customer01").pwd);
        // The login screen then does not log in by itself with the old password.
        assertFalse(UserManage.getInstance().getUserInfo(screen));
    }
}
