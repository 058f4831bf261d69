/*
 * Opens MeActivity for customer01 and waits until the account field shows the server's reply, so
 * each test starts from the loaded profile. One test compares every field with the server's
 * record. The other follows the change-phone link and then saves an edited name and an emptied
 * address back to the server.
 */
package com.galdavio.smart.myapplication.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.galdavio.smart.myapplication.ChangePhoneActivity;
import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.server.CloudServer;

/** The profile of customer01 (More › Personal information). */
@RunWith(RobolectricTestRunner.class)
public class MeActivityTest {
    private CloudServer server;
    private MeActivity me;

    @Before
    public void setUp() {
        server = TestSupport.server();
        TestSupport.login("customer01");
        me = Robolectric.buildActivity(MeActivity.class).setup().get();
        // The account field is filled only from the server's reply, so its text tells when every
        // other field is ready too.
        TestSupport.waitFor(() -> "customer01".equals(text(R.id.tv_account)));
    }

    private String text(int id) {
        return ((TextView) me.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheProfileFromTheServer() {
        assertEquals("Customer One", text(R.id.et_company_name));
        assertEquals("8 Sensor Road", text(R.id.et_company_addr));
        assertEquals("13800000002", text(R.id.tv_phone));
        // Counts are shown as the number, a space, then a unit string.
        assertEquals("100 " + me.getString(R.string.strip), text(R.id.tv_sms_number));
        assertEquals("12 " + me.getString(R.string.pickerview_month), text(R.id.tv_data_time));
        assertEquals("20 " + me.getString(R.string.bout), text(R.id.tv_voice_number_notice));
        // The end time is shown exactly as the server holds it.
        assertEquals(server.user("customer01").endTime, text(R.id.tv_server_time));
    }

    @Test
    public void savesTheCompanyNameAndAddressAndOpensChangePhone() {
        me.findViewById(R.id.tv_change_phone).performClick();
        // The tap only starts ChangePhoneActivity, and this screen stays open for the edits that
        // follow.
        assertEquals(ChangePhoneActivity.class.getName(),
                shadowOf(me).getNextStartedActivity().getComponent().getClassName());

        ((EditText) me.findViewById(R.id.et_company_name)).setText("Sensor Works");
        ((EditText) me.findViewById(R.id.et_company_addr)).setText("");
        // ButterKnife takes one click per main-looper turn.
        ShadowLooper.idleMainLooper();
        me.findViewById(R.id.tv_save).performClick();
        // Saving finishes the screen once the server has answered, so the server's record is read
        // only after that.
        TestSupport.waitFor(me::isFinishing);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertEquals("Sensor Works", server.user("customer01").name);
        // An emptied field is sent and stored as empty rather than left at its old value.
        assertTrue(server.user("customer01").address.isEmpty());
    }
}
