/*
 * Drives the region editor from the regions tab of customer01's main screen, then checks both
 * CloudServer's regions and devices and the tab's tree once the editor returns. Each test taps a
 * view on the tab, which starts AddRegionActivity for a result. open captures that request and
 * builds the activity by hand, and returnWith88 waits for it to finish and hands result 88 back to
 * the main activity so the tab reloads. Rows are picked by position, so each count the tests wait
 * for fixes which region sits on which row.
 */
package com.galdavio.smart.myapplication.region;

import static com.galdavio.smart.myapplication.Rows.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavio.smart.myapplication.MainActivity;
import com.galdavio.smart.myapplication.MainScreen;
import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.TestSupport;
import com.galdavio.smart.myapplication.fragment.Fragment3;
import com.galdavio.smart.myapplication.fragment.MainTabs;
import com.galdavio.smart.myapplication.view.PickerView.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.server.CloudServer;
import standin.server.State;

/**
 * AddRegionActivity as the regions tab of customer01 opens it (Building A › Floor 1
 * (Office), Floor 2 (Warehouse); Yard and Bluetooth logger in no region), and the tab's reload
 * on its result.
 */
@RunWith(RobolectricTestRunner.class)
public class AddRegionActivityTest {
    private ActivityController<MainActivity> controller;
    private ActivityController<AddRegionActivity> screen;
    private MainActivity main;
    private View tab;
    private RecyclerView tree;
    /**
     * The last start-for-result request captured by open. returnWith88 reuses its intent so the
     * result goes back to the tab that asked.
     */
    private ShadowActivity.IntentForResult request;

    @Before
    public void setUp() {
        TestSupport.server();
        controller = MainScreen.open("customer01");
        main = controller.get();
        tab = MainTabs.open(main, R.string.regional_management, Fragment3.class).getView();
        tree = tab.findViewById(R.id.tree_view);
        // The tree fills asynchronously, and tests index rows by position, so they must wait for
        // all five rows before touching any of them.
        TestSupport.waitFor(() -> tree.getAdapter().getItemCount() == 5);
    }

    @After
    public void tearDown() {
        TestSupport.close(screen);
        MainScreen.close(controller);
    }

    @Test
    public void addsASubRegionWithATickedDevice() {
        AddRegionActivity add = open(tab.findViewById(R.id.img_add));
        // Nothing is typed yet, and the name is typed before the second tap. So this toast is the
        // missing-name check and the next one is the missing-description check.
        TestSupport.tap(add.findViewById(R.id.btn_confirm));
        assertEquals("请输入区域", ShadowToast.getTextOfLatestToast());
        TestSupport.type(add, R.id.et_area_name, "Floor 3");
        TestSupport.tap(add.findViewById(R.id.btn_confirm));
        assertEquals("请输入区域描述", ShadowToast.getTextOfLatestToast());
        TestSupport.type(add, R.id.et_area_describe, "Meeting rooms");

        TestSupport.tap(add.findViewById(R.id.selection_area));
        ((WheelView) add.findViewById(R.id.options1)).performItemClick(null, 1, 1);
        add.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Building A", ((TextView) add.findViewById(R.id.selection_area)).getText().toString());
        RecyclerView devices = add.findViewById(R.id.rc_device);
        // Once a parent region is chosen the device list is shown. Its row 0 is Yard, a device in
        // no region, which is ticked to move into the new region.
        assertEquals(View.VISIBLE, devices.getVisibility());
        View yard = row(devices, 0);
        assertEquals("Yard", ((TextView) yard.findViewById(R.id.tv_device_name)).getText().toString());
        yard.findViewById(R.id.cb).performClick();

        saveAndReturn(add, R.id.btn_confirm);
        State.Region floor3 = CloudServer.get().region("Floor 3");
        assertEquals(CloudServer.get().region("Building A").regionalId, floor3.upRegionalId);
        // The device's regionalId is an Integer that can be null (the other tests assert null on
        // it), so the id is boxed for an object comparison.
        assertEquals(Integer.valueOf(floor3.regionalId), CloudServer.get().device("SN2024010003").regionalId);
        // Building A, Floor 1, Office, Floor 2, Warehouse, Floor 3, Yard
        TestSupport.waitFor(() -> tree.getAdapter().getItemCount() == 7);
    }

    @Test
    public void editsASubRegionAndItsDevices() {
        // The id is read before the rename, because a lookup by the old name would fail after the
        // save.
        int floor2 = CloudServer.get().region("Floor 2").regionalId;
        // Row 3 of the tree is Floor 2.
        AddRegionActivity edit = open(row(tree, 3).findViewById(R.id.iv_area_edit));
        EditText name = edit.findViewById(R.id.et_area_name);
        assertEquals("Floor 2", name.getText().toString());
        RecyclerView devices = edit.findViewById(R.id.rc_device);
        // Warehouse (ticked), then the devices in no region
        row(devices, 0).findViewById(R.id.cb).performClick();
        // Together the two clicks untick Warehouse (SN2024010002) and tick Yard (SN2024010003), as
        // the assertions after the save check.
        row(devices, 1).findViewById(R.id.cb).performClick();
        name.setText("Store");

        saveAndReturn(edit, R.id.btn_confirm);
        assertEquals("Store", CloudServer.get().state().regions.get(floor2).regionalName);
        assertNull(CloudServer.get().device("SN2024010002").regionalId);
        assertEquals(Integer.valueOf(floor2), CloudServer.get().device("SN2024010003").regionalId);
    }

    @Test
    public void editsAMainRegion() {
        int building = CloudServer.get().region("Building A").regionalId;
        AddRegionActivity edit = open(row(tree, 0).findViewById(R.id.iv_area_edit));
        EditText name = edit.findViewById(R.id.et_area_name);
        assertEquals("Building A", name.getText().toString());
        // A main region has no description field, so confirm checks only its name.
        assertEquals(View.GONE, edit.findViewById(R.id.ll_describe).getVisibility());
        name.setText("");
        TestSupport.tap(edit.findViewById(R.id.btn_confirm));
        assertEquals("请输入主区域", ShadowToast.getTextOfLatestToast());

        name.setText("Head office");
        saveAndReturn(edit, R.id.btn_confirm);
        assertEquals("Head office", CloudServer.get().state().regions.get(building).regionalName);
    }

    @Test
    public void deletesASubRegionThenAMainRegion() {
        // Row 1 is Floor 1, the first sub-region under Building A.
        AddRegionActivity sub = open(row(tree, 1).findViewById(R.id.iv_area_edit));
        TestSupport.tap(sub.findViewById(R.id.btn_del));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.del_region), ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        returnWith88(sub);
        assertNull(CloudServer.get().region("Floor 1"));
        // The device is still found after the delete; it is only left with no region.
        assertNull(CloudServer.get().device("SN2024010001").regionalId);
        // Building A, Floor 2, Warehouse
        TestSupport.waitFor(() -> tree.getAdapter().getItemCount() == 3);

        // Row 0 is still Building A. Deleting it also removes its remaining sub-region, Floor 2.
        AddRegionActivity top = open(row(tree, 0).findViewById(R.id.iv_area_edit));
        TestSupport.tap(top.findViewById(R.id.btn_del));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        returnWith88(top);
        assertNull(CloudServer.get().region("Building A"));
        assertNull(CloudServer.get().region("Floor 2"));
    }

    /** Taps the view on the regions tab and builds the AddRegionActivity it starts for a result. */
    private AddRegionActivity open(View tap) {
        tap.performClick();
        // Takes the intent the tab started for a result. The class check fails if the tap opened
        // some other screen.
        request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(AddRegionActivity.class.getName(), request.intent.getComponent().getClassName());
        // Only one editor controller is kept, so any previous one is closed before screen is
        // replaced.
        TestSupport.close(screen);
        screen = Robolectric.buildActivity(AddRegionActivity.class, request.intent).setup();
        AddRegionActivity activity = screen.get();
        // The editor loads its main regions asynchronously, and the parent-region picker used in
        // the tests needs them.
        TestSupport.waitFor(() -> !activity.mainRegions.isEmpty());
        return activity;
    }

    private void saveAndReturn(AddRegionActivity activity, int button) {
        TestSupport.tap(activity.findViewById(button));
        returnWith88(activity);
    }

    /** Waits for the screen to finish with 88 and hands its result to the tab. */
    private void returnWith88(AddRegionActivity activity) {
        TestSupport.waitFor(activity::isFinishing);
        assertEquals(88, shadowOf(activity).getResultCode());
        // The result is delivered by hand against the captured request, with code 88. Idling then
        // runs the tab's reload, which the tree counts in the tests depend on.
        shadowOf(main).receiveResult(request.intent, 88, null);
        ShadowLooper.idleMainLooper();
    }
}
