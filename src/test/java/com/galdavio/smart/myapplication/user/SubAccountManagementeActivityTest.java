/*
 * Exercises SubAccountManagementeActivity, whose RecyclerView lists customer01's sub-accounts from
 * the CloudServer. setUp waits for the single sub-account sub00001, and addSubAccounts() adds more
 * users to the server state directly. The list is refreshed and paged through SmartRefreshLayout.
 * One test swaps Config.SELECT_USER_ASSIGNED_URL so a load-more fails. Adding goes through
 * AddUserActivity, started for result with code 88, whose result is passed back by hand to reload
 * the list.
 */
package com.galdavio.smart.myapplication.user;

import static com.galdavio.smart.myapplication.Rows.count;
import static com.galdavio.smart.myapplication.Rows.row;
import static com.galdavio.smart.myapplication.Rows.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.TestSupport;
import com.galdavio.smart.myapplication.util.Config;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.server.CloudServer;
import standin.server.State;

/** The sub-accounts of customer01 (More › Sub-accounts). */
@RunWith(RobolectricTestRunner.class)
public class SubAccountManagementeActivityTest {
    private CloudServer server;
    private SubAccountManagementeActivity screen;
    private RecyclerView rows;

    @Before
    public void setUp() {
        server = TestSupport.server();
        TestSupport.login("customer01");
        screen = Robolectric.buildActivity(SubAccountManagementeActivity.class).setup().get();
        rows = screen.findViewById(R.id.user_list);
        // customer01 starts with one sub-account, so every test begins with one row.
        TestSupport.waitFor(() -> count(rows) == 1);
    }

    @Test
    public void listsTheSubAccounts() {
        assertEquals("sub00001", text(row(rows, 0), R.id.tv_account));
        assertEquals("Sub One", text(row(rows, 0), R.id.tv_name));
    }

    /** The list scrolled while its refresh is on the way binds no row it no longer holds. */
    @Test
    public void scrollsWhileARefreshIsOnTheWay() {
        // With 19 more there are 20 rows, and both refreshes must end at 20. The scroll between
        // them binds rows while the second reply is still on the way.
        addSubAccounts(19);
        SmartRefreshLayout refresh = screen.findViewById(R.id.refreshLayout);
        refresh.autoRefresh();
        TestSupport.waitFor(() -> count(rows) == 20);
        // Lets the first refresh finish its main-thread work before the second begins.
        ShadowLooper.idleMainLooper();
        refresh.autoRefresh();
        rows.scrollBy(0, 5000);
        TestSupport.waitFor(() -> count(rows) == 20);
    }

    /** A load more that fails asks for the same page again on the next try. */
    @Test
    public void aFailedLoadMoreRetriesTheSamePage() {
        // 1 + 20 = 21 sub-accounts: the first page shows 20, and only a working load more can
        // bring the 21st.
        addSubAccounts(20);
        SmartRefreshLayout refresh = screen.findViewById(R.id.refreshLayout);
        refresh.autoRefresh();
        TestSupport.waitFor(() -> count(rows) == 20);
        // The list's failure shows nothing: the failed reply is given time to come back.
        String list = Config.SELECT_USER_ASSIGNED_URL;
        // The URL is a static that the screen reads on each request, so changing it makes this
        // load more fail. The finally block restores it so later requests and tests are not left
        // failing.
        Config.SELECT_USER_ASSIGNED_URL = list + "Gone";
        try {
            refresh.autoLoadMore();
            // The failure shows nothing to wait on, so the test waits a fixed 1000 ms instead.
            TestSupport.settle(1000);
        } finally {
            Config.SELECT_USER_ASSIGNED_URL = list;
        }
        // autoLoadMore returns true only when it starts a load, so the failed load must have left
        // the layout ready for another.
        assertTrue(refresh.autoLoadMore());
        // 21 rows and no more means the retry asked for page two again and did not skip past it.
        TestSupport.waitFor(() -> count(rows) == 21);
    }

    /** This many more sub-accounts of customer01, sub00900 on. */
    private void addSubAccounts(int count) {
        for (int i = 0; i < count; i++) {
            State.User sub = new State.User();
            sub.userId = 900 + i;
            // Two digits from %02d: i = 0 gives "sub00900", i = 19 gives "sub00919".
            sub.account = String.format("sub009%02d", i);
            sub.permissions = 3;
            // Linking to customer01's id is what puts these users in customer01's list.
            sub.parentUserId = server.user("customer01").userId;
            // Users are keyed by userId, so 900 + i replaces any user already under that key.
            server.state().users.put(sub.userId, sub);
        }
    }

    @Test
    public void addsASubAccountAfterTheFormChecksAndReloadsTheList() {
        screen.findViewById(R.id.img_add).performClick();
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        // The same 88 comes back as the result code, and it is fed back to the list screen below.
        assertEquals(88, request.requestCode);
        AddUserActivity add = Robolectric.buildActivity(AddUserActivity.class, request.intent).setup().get();
        EditText account = add.findViewById(R.id.et_account);

        // Each row holds name, account, password, repeated password and the expected toast. Each
        // row breaks one rule: empty name, a 7-character account, a 5-character password, an empty
        // repeat, and passwords that differ.
        String[][] wrong = {
                {"", "sub00002", "123456", "123456", add.getString(R.string.please_enter_user_name)},
                {"Sub Two", "sub0002", "123456", "123456", add.getString(R.string.please_enter_your_account_number_8)},
                {"Sub Two", "sub00002", "12345", "12345", add.getString(R.string.please_enter_your_psw_6)},
                {"Sub Two", "sub00002", "123456", "", add.getString(R.string.please_enter_your_password_again)},
                {"Sub Two", "sub00002", "123456", "123457", add.getString(R.string.two_passwords_are_inconsistent)},
        };
        for (String[] form : wrong) {
            fill(add, form);
            assertEquals(form[4], ShadowToast.getTextOfLatestToast());
        }
        // This form passes every local check; only the server rejects it, because sub00001 already
        // exists.
        fill(add, new String[]{"Sub Two", "sub00001", "123456", "123456"});
        TestSupport.waitFor(() -> "Account already exists".equals(ShadowToast.getTextOfLatestToast()));

        // Sixteen characters are accepted. The appended seventeenth is refused with the toast, and
        // the text stays at sixteen.
        account.setText("sub0000201234567");
        account.append("8");
        assertEquals("账户最大16位", ShadowToast.getTextOfLatestToast());
        assertEquals("sub0000201234567", account.getText().toString());
        account.setText("sub00002");
        ShadowLooper.idleMainLooper();
        add.findViewById(R.id.btn_sure).performClick();
        TestSupport.waitFor(add::isFinishing);
        assertEquals(88, shadowOf(add).getResultCode());
        assertNotNull(server.user("sub00002"));

        // Passing the result back makes the list reload, and the reload shows the new sub-account
        // as a second row.
        shadowOf(screen).receiveResult(request.intent, 88, null);
        TestSupport.waitFor(() -> count(rows) == 2);
    }

    /**
     * Fills name, account, password and repeated password from form[0] to form[3], then taps the
     * confirm button. A fifth element is ignored.
     */
    private static void fill(AddUserActivity add, String[] form) {
        ((EditText) add.findViewById(R.id.et_name)).setText(form[0]);
        ((EditText) add.findViewById(R.id.et_account)).setText(form[1]);
        ((EditText) add.findViewById(R.id.et_psw)).setText(form[2]);
        ((EditText) add.findViewById(R.id.et_psw2)).setText(form[3]);
        // ButterKnife takes one click per main-looper turn.
        ShadowLooper.idleMainLooper();
        add.findViewById(R.id.btn_sure).performClick();
    }

    @Test
    public void resetsThePasswordAndDeletesTheSubAccountAfterConfirming() {
        row(rows, 0).findViewById(R.id.tv_reset).performClick();
        // The first dialog is dismissed with the negative button; only the second tap confirms the
        // reset.
        TestSupport.press(DialogInterface.BUTTON_NEGATIVE);
        row(rows, 0).findViewById(R.id.tv_reset).performClick();
        TestSupport.press(DialogInterface.BUTTON_POSITIVE);
        TestSupport.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("The password of sub00001 is now "));
        // The toast ends with the new password exactly as the server stored it.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(server.user("sub00001").pwd));

        row(rows, 0).findViewById(R.id.tv_del).performClick();
        TestSupport.press(DialogInterface.BUTTON_POSITIVE);
        TestSupport.waitFor(() -> count(rows) == 0);
        // Deleting removes the user from the server as well as from the list.
        assertNull(server.user("sub00001"));
    }
}
