/*
 * Tests the My shares list on the devices tab and the ShareDataActivity it opens, against the test
 * cloud server under Robolectric. The first test goes from the account list to that account's
 * shared devices, then searches, opens one device and deletes a share, checking both the views and
 * the server's share records. The second test builds ShareDataActivity straight from an intent
 * after logging in, scrolls while a refresh is running and waits for the list to settle. tearDown
 * closes the share screen before MainActivity, and query() fills a key field and presses its query
 * button on either screen.
 */
package com.galdavio.smart.myapplication.fragment;

import static com.galdavio.smart.myapplication.Rows.bound;
import static com.galdavio.smart.myapplication.Rows.row;
import static com.galdavio.smart.myapplication.Rows.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavio.smart.myapplication.MainActivity;
import com.galdavio.smart.myapplication.MainScreen;
import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.ShareDataActivity;
import com.galdavio.smart.myapplication.TestSupport;
import com.galdavio.smart.myapplication.WebViewActivity;
import com.galdavio.smart.myapplication.fragment.deviceview.MySharedFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.server.CloudServer;

/** My shares (a devices-tab list) and, for one account, the devices shared with it. */
@RunWith(RobolectricTestRunner.class)
public class MySharedFragmentTest {

    private ActivityController<MainActivity> controller;
    private ActivityController<ShareDataActivity> shares;

    @Before
    public void setUp() {
        TestSupport.server();
    }

    @After
    public void tearDown() {
        // The share screen is closed before the main screen that started it.
        TestSupport.close(shares);
        MainScreen.close(controller);
    }

    @Test
    public void mySharesListTheAccountsAndWhatIsSharedWithEach() {
        controller = MainScreen.open("customer02");
        Fragment1 tab = (Fragment1) controller.get().getSupportFragmentManager().findFragmentByTag(Fragment1.class.getName());
        // Entry 1 of the devices tab's title menu switches the tab to My shares.
        MainTabs.choose(MainTabs.menu(tab.getView().findViewById(R.id.tv_title_name)), 1);
        View screen = MainTabs.child(tab, MySharedFragment.class).getView();
        RecyclerView accounts = screen.findViewById(R.id.me_share);
        // customer02 has shared with one account; a key with no match empties the list and
        // "customer" brings the account back.
        TestSupport.waitFor(() -> accounts.getAdapter().getItemCount() == 1);
        query(screen, "nobody");
        TestSupport.waitFor(() -> accounts.getAdapter().getItemCount() == 0);
        query(screen, "customer");
        TestSupport.waitFor(() -> accounts.getAdapter().getItemCount() == 1);

        View account = bound(accounts, 0);
        assertEquals("customer01", text(account, R.id.tv_number));
        account.performClick();
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(ShareDataActivity.class.getName(), intent.getComponent().getClassName());
        // The account's user id is passed as a string in "SharedId".
        assertEquals(String.valueOf(CloudServer.get().user("customer01").userId), intent.getStringExtra("SharedId"));

        shares = Robolectric.buildActivity(ShareDataActivity.class, intent).setup();
        ShareDataActivity screen2 = shares.get();
        View page = screen2.getWindow().getDecorView();
        RecyclerView devices = screen2.findViewById(R.id.device_list);
        // The page for customer01 lists two devices and shows the account number after its label.
        TestSupport.waitFor(() -> devices.getAdapter().getItemCount() == 2);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.account_number) + "customer01",
                text(page, R.id.tv_user));
        query(page, "Lab");
        TestSupport.waitFor(() -> devices.getAdapter().getItemCount() == 1);
        assertEquals("SN2024020001", text(bound(devices, 0), R.id.tv_number));
        bound(devices, 0).performClick();
        Intent web = shadowOf(screen2).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // Devices opened from here pass "isShare" as 1, and the link ends with the device's SN.
        assertEquals(1, web.getIntExtra("isShare", 0));
        assertTrue(web.getStringExtra("WebLinks").endsWith("&sn=SN2024020001"));

        // Delete asks first; cancel keeps the share.
        bound(devices, 0).findViewById(R.id.tv_del).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.settle(300);
        // After Cancel, both shares of type 0 are still on the server.
        assertEquals(2, CloudServer.get().state().shares.stream().filter(share -> share.type == 0).count());
        bound(devices, 0).findViewById(R.id.tv_del).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> devices.getAdapter().getItemCount() == 0);
        // After confirming, one type-0 share is left, the one for SN2024020002.
        assertEquals(1, CloudServer.get().state().shares.stream().filter(share -> share.type == 0).count());
        assertEquals("SN2024020002", CloudServer.get().state().shares.stream().filter(share -> share.type == 0)
                .findFirst().get().sn);
    }

    /** The shared devices scrolled while their refresh is on the way bind no row they no longer hold. */
    @Test
    public void sharedDevicesScrollWhileARefreshIsOnTheWay() {
        // shareMore(20) adds 20 shared devices, enough to fill a full first page.
        SharedToMeFragmentTest.shareMore(20);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ShareDataActivity.class)
                .putExtra("SharedAccount", "customer01")
                .putExtra("SharedId", String.valueOf(CloudServer.get().user("customer01").userId));
        // Logs in before the screen is built, because it loads its list as soon as it is set up.
        TestSupport.login("customer02");
        shares = Robolectric.buildActivity(ShareDataActivity.class, open).setup();
        RecyclerView devices = shares.get().findViewById(R.id.device_list);
        TestSupport.waitFor(() -> devices.getAdapter().getItemCount() == 20);
        row(devices, 0);
        ((SmartRefreshLayout) shares.get().findViewById(R.id.refreshLayout)).autoRefresh();
        devices.scrollBy(0, 5000);
        // The list has to settle at 20 rows even though the refresh and the scroll overlap.
        TestSupport.waitFor(() -> devices.getAdapter().getItemCount() == 20);
    }

    private static void query(View screen, String key) {
        ((EditText) screen.findViewById(R.id.et_key)).setText(key);
        // The same field and button ids exist on both the My shares list and the share screen.
        screen.findViewById(R.id.button_query).performClick();
    }
}
