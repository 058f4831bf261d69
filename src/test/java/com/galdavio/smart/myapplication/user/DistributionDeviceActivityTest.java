/*
 * Checks the screen where customer01 assigns devices to sub00001, against CloudServer's share
 * records. The main test reaches the screen through the sub-account list and works through assign,
 * remove, keyword and region filters. The paging tests open it directly with 21 extra devices, so
 * the list spans two pages. There is no @Before: each test calls TestSupport.server itself,
 * because openWithMoreDevices must add its devices before logging in and opening.
 */
package com.galdavio.smart.myapplication.user;

import static com.galdavio.smart.myapplication.Rows.count;
import static com.galdavio.smart.myapplication.Rows.row;
import static com.galdavio.smart.myapplication.Rows.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.TestSupport;
import com.galdavio.smart.myapplication.view.PickerView.WheelView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.server.CloudServer;
import standin.server.State;

/** customer01 assigns devices to the sub-account sub00001 (Sub-accounts › a row's distribution). */
@RunWith(RobolectricTestRunner.class)
public class DistributionDeviceActivityTest {
    private CloudServer server;
    private DistributionDeviceActivity screen;
    private RecyclerView rows;

    /**
     * True when a share of type 1 links sn to sub00001's user id. It reads server state, not the
     * screen.
     */
    private boolean assigned(String sn) {
        int sub = server.user("sub00001").userId;
        for (State.Share share : server.state().shares) {
            if (share.type == 1 && share.sn.equals(sn) && share.targetUserId == sub) {
                return true;
            }
        }
        return false;
    }

    /** The row's button text, or null while the reloaded list is not laid out yet. */
    private String operation(int position) {
        View row = row(rows, position);
        return row == null ? null : text(row, R.id.tv_operating);
    }

    @Test
    public void assignsAndRemovesDevicesFilteredByKeywordAndRegion() {
        server = TestSupport.server();
        TestSupport.login("customer01");
        SubAccountManagementeActivity subAccounts = Robolectric.buildActivity(SubAccountManagementeActivity.class).setup().get();
        RecyclerView users = subAccounts.findViewById(R.id.user_list);
        TestSupport.waitFor(() -> count(users) == 1);
        row(users, 0).findViewById(R.id.tv_distribution).performClick();
        Intent open = shadowOf(subAccounts).getNextStartedActivity();
        screen = Robolectric.buildActivity(DistributionDeviceActivity.class, open).setup().get();
        rows = screen.findViewById(R.id.device_list);
        // customer01's four devices, each row showing whether it is shared with sub00001.
        TestSupport.waitFor(() -> count(rows) == 4);

        assertEquals("Office", text(row(rows, 0), R.id.tv_account));
        assertEquals("Floor 1", text(row(rows, 0), R.id.tv_area));
        // SN2024010001 starts assigned, so its button removes; row 1 is not assigned, so its
        // button assigns.
        assertEquals(screen.getString(R.string.del_string), operation(0));
        assertEquals(screen.getString(R.string.distribution), operation(1));
        row(rows, 1).findViewById(R.id.tv_operating).performClick();
        // The tap reloads the list, so the wait needs both the count back at 4 and the new label.
        // A check made mid-reload could see the old label or a row not yet laid out.
        TestSupport.waitFor(() -> count(rows) == 4 && screen.getString(R.string.del_string).equals(operation(1)));
        assertTrue(assigned("SN2024010002"));
        row(rows, 0).findViewById(R.id.tv_operating).performClick();
        TestSupport.waitFor(() -> count(rows) == 4 && screen.getString(R.string.distribution).equals(operation(0)));
        assertFalse(assigned("SN2024010001"));

        ((EditText) screen.findViewById(R.id.et_key)).setText("Yard");
        // The keyword "Yard" leaves only SN2024010003.
        screen.findViewById(R.id.button_query).performClick();
        TestSupport.waitFor(() -> count(rows) == 1);
        assertEquals("SN2024010003", text(row(rows, 0), R.id.tv_sn));

        ((EditText) screen.findViewById(R.id.et_key)).setText("");
        // Lets the cleared text settle on the main looper before querying again.
        ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.button_query).performClick();
        TestSupport.waitFor(() -> count(rows) == 4);
        ShadowLooper.idleMainLooper();
        // Wheel item 1, then item 2, pick Building A and then Floor 2, as the label check shows.
        screen.findViewById(R.id.tv_select_area).performClick();
        ((WheelView) screen.findViewById(R.id.options1)).performItemClick(null, 1, 1);
        ((WheelView) screen.findViewById(R.id.options2)).performItemClick(null, 2, 2);
        screen.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Building A Floor 2", text(screen.getWindow().getDecorView(), R.id.tv_select_area));
        // The region filter leaves only the device in Floor 2, Warehouse.
        TestSupport.waitFor(() -> count(rows) == 1);
        assertEquals("Warehouse", text(row(rows, 0), R.id.tv_account));
    }

    /** Load-more fetches the next page. */
    @Test
    public void pagesTheDevices() {
        assertTrue(openWithMoreDevices().autoLoadMore());
        // A first page of 20, then load more brings the other 5 of 25.
        TestSupport.waitFor(() -> count(rows) == 25);
    }

    /** A load more that fails asks for the same page again on the next try. */
    @Test
    public void aFailedLoadMoreRetriesTheSamePage() {
        SmartRefreshLayout refresh = openWithMoreDevices();
        // If the failed attempt advanced the page, the retry would ask past the last page and the
        // count would stay at 20.
        TestSupport.failing("SELCET_USER_ASS_DEVICE_URL", refresh::autoLoadMore);
        assertTrue(refresh.autoLoadMore());
        TestSupport.waitFor(() -> count(rows) == 25);
    }

    /** The list scrolled while its refresh is on the way binds no row it no longer holds. */
    @Test
    public void scrollsWhileARefreshIsOnTheWay() {
        SmartRefreshLayout refresh = openWithMoreDevices();
        row(rows, 0);
        refresh.autoRefresh();
        rows.scrollBy(0, 5000);
        // A refresh loads only the first page again, so the list ends at 20 rows however far it
        // was scrolled.
        TestSupport.waitFor(() -> count(rows) == 20);
    }

    /** Opens sub00001's devices with 21 more of customer01's, 25 in all; returns its refresh layout. */
    private SmartRefreshLayout openWithMoreDevices() {
        server = TestSupport.server();
        for (int i = 0; i < 21; i++) {
            State.Device d = new State.Device();
            // 10 + i keeps each suffix two digits, so the serials run from SN2024990010 to
            // SN2024990030.
            d.sn = "SN20249900" + (10 + i);
            d.deviceName = "Extra " + i;
            d.deviceTypes = "1100000000000000";
            d.ownerUserId = server.user("customer01").userId;
            server.state().devices.put(d.sn, d);
        }
        // Logged in only after the devices are added, so the first load already sees all 25.
        TestSupport.login("customer01");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DistributionDeviceActivity.class)
                .putExtra("sharedUserId", server.user("sub00001").userId);
        screen = Robolectric.buildActivity(DistributionDeviceActivity.class, open).setup().get();
        rows = screen.findViewById(R.id.device_list);
        TestSupport.waitFor(() -> count(rows) == 20);
        return screen.findViewById(R.id.refreshLayout);
    }
}
