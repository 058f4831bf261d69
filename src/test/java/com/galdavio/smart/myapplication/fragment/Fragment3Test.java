/*
 * Opens customer01's regions tab and waits for the region tree to show its five rows. The tests
 * check the tree's rows and the list of devices in no region, collapsing by a click, and reloading
 * by refresh. They also cover a reload after an empty reply, opening a free device's page, and the
 * intents the add and edit buttons start. Reloads are triggered through SmartRefreshLayout or an
 * UpdateDeviceEvent(10) posted on EventBus, and each result is awaited with waitFor.
 */
package com.galdavio.smart.myapplication.fragment;

import static com.galdavio.smart.myapplication.Rows.row;
import static com.galdavio.smart.myapplication.Rows.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavio.smart.myapplication.MainActivity;
import com.galdavio.smart.myapplication.MainScreen;
import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.TestSupport;
import com.galdavio.smart.myapplication.WebViewActivity;
import com.galdavio.smart.myapplication.model.GetRegionalAndDevice;
import com.galdavio.smart.myapplication.region.AddRegionActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.server.CloudServer;
import standin.server.State;

/**
 * The regions tab of customer01: Building A › Floor 1 (Office) and Floor 2 (Warehouse);
 * Yard and Bluetooth logger in no region.
 */
@RunWith(RobolectricTestRunner.class)
public class Fragment3Test {
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private View root;
    private RecyclerView tree;

    @Before
    public void setUp() {
        TestSupport.server();
        controller = MainScreen.open("customer01");
        main = controller.get();
        root = MainTabs.open(main, R.string.regional_management, Fragment3.class).getView();
        tree = root.findViewById(R.id.tree_view);
        // Five rows: row 0 is Building A, row 1 Floor 1 and row 2 Office, so the tree starts fully
        // expanded.
        TestSupport.waitFor(() -> tree.getAdapter().getItemCount() == 5);
    }

    @After
    public void tearDown() {
        MainScreen.close(controller);
    }

    @Test
    public void showsTheRegionTreeThatCollapsesAndReloads() {
        assertEquals("Building A", text(row(tree, 0), R.id.tv_name));
        assertEquals("Office", text(row(tree, 2), R.id.tv_name));
        RecyclerView unassigned = root.findViewById(R.id.device_view);
        // Yard and the Bluetooth logger are the two devices in no region.
        assertEquals(2, unassigned.getAdapter().getItemCount());

        row(tree, 0).performClick();
        // Clicking the top region collapses it to its own single row; the refresh then brings back
        // all five.
        assertEquals(1, tree.getAdapter().getItemCount());

        ((SmartRefreshLayout) root.findViewById(R.id.refreshLayout)).autoRefresh();
        TestSupport.waitFor(() -> tree.getAdapter().getItemCount() == 5);
    }

    /** After a reply with no regions and no free devices, a reply with them shows them again. */
    @Test
    public void showsRegionsAndFreeDevicesAgainAfterAReplyWithNone() {
        State state = CloudServer.get().state();
        // A copy of the regions is kept so they can be put back after the empty reply.
        Map<Integer, State.Region> regions = new LinkedHashMap<>(state.regions);
        state.regions.clear();
        // With regions cleared and regionalId 0 on the two free devices, the reply lists neither;
        // setting regionalId back to null later makes them free again.
        state.devices.get("SN2024010003").regionalId = 0;
        state.devices.get("BT0180000001").regionalId = 0;
        RecyclerView unassigned = root.findViewById(R.id.device_view);
        // Posting UpdateDeviceEvent(10) makes the tab reload, and both lists must then be hidden.
        EventBus.getDefault().post(new UpdateDeviceEvent(10));
        TestSupport.waitFor(() -> tree.getVisibility() == View.GONE && unassigned.getVisibility() == View.GONE);

        state.regions.putAll(regions);
        state.devices.get("SN2024010003").regionalId = null;
        state.devices.get("BT0180000001").regionalId = null;
        EventBus.getDefault().post(new UpdateDeviceEvent(10));
        TestSupport.waitFor(() -> tree.getVisibility() == View.VISIBLE && unassigned.getVisibility() == View.VISIBLE);
        // The "unassigned" label must reappear along with its list.
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_unassigned_device).getVisibility());
        assertEquals(5, tree.getAdapter().getItemCount());
    }

    @Test
    public void anUnassignedDeviceOpensItsPage() {
        RecyclerView unassigned = root.findViewById(R.id.device_view);
        View yard = row(unassigned, 0);
        assertEquals("Yard", text(yard, R.id.tv_name));
        yard.performClick();

        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The page link ends with the device's sn parameter, and isShare is 1 here.
        assertTrue(page.getStringExtra("WebLinks").endsWith("&sn=SN2024010003"));
        assertEquals(1, page.getIntExtra("isShare", 0));
        assertEquals("Yard", page.getStringExtra("Title"));
    }

    @Test
    public void addAndEditOpenTheRegionScreen() {
        root.findViewById(R.id.img_add).performClick();
        // The add screen is started for a result, and its dataBean carries the two free devices.
        Intent add = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(AddRegionActivity.class.getName(), add.getComponent().getClassName());
        assertTrue(add.getBooleanExtra("isAdd", false));
        assertEquals(2, ((GetRegionalAndDevice.DataBean) add.getSerializableExtra("dataBean")).getDevices().size());

        // Building A's id must be passed as mianRegionalId for both edits below.
        int building = CloudServer.get().region("Building A").regionalId;
        // Row 1 is Floor 1 under Building A, so its edit passes isAdd false, the parent's id and
        // its own id.
        row(tree, 1).findViewById(R.id.iv_area_edit).performClick();
        Intent sub = shadowOf(main).getNextStartedActivityForResult().intent;
        assertFalse(sub.getBooleanExtra("isAdd", true));
        assertEquals(building, sub.getIntExtra("mianRegionalId", 0));
        assertEquals(CloudServer.get().region("Floor 1").regionalId, sub.getIntExtra("regionalId", 0));

        // Editing the top region passes its own id as mianRegionalId and no regionalId extra at
        // all.
        row(tree, 0).findViewById(R.id.iv_area_edit).performClick();
        Intent top = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(building, top.getIntExtra("mianRegionalId", 0));
        assertFalse(top.hasExtra("regionalId"));
    }
}
