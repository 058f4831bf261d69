/*
 * Drives the shared-to-me device list through Robolectric, logged in as customer01 against the
 * server state that TestSupport.server() prepares. setUp opens the main screen, picks entry 2 in
 * the menu on Fragment1's title to show the SharedToMeFragment child, and waits until both seeded
 * shares are bound, so every test starts from a loaded list. Tests change CloudServer's State
 * directly (extra devices, regions, shares) and then re-query through the query button or the area
 * filter. Replies arrive asynchronously, so each step waits on the adapter's item count. pick and
 * shareMore use the screen and server that setUp created, so they only work after it.
 */
package com.galdavio.smart.myapplication.fragment;

import static com.galdavio.smart.myapplication.Rows.bound;
import static com.galdavio.smart.myapplication.Rows.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavio.smart.myapplication.MainActivity;
import com.galdavio.smart.myapplication.MainScreen;
import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.TestSupport;
import com.galdavio.smart.myapplication.WebViewActivity;
import com.galdavio.smart.myapplication.fragment.deviceview.SharedToMeFragment;
import com.galdavio.smart.myapplication.view.PickerView.WheelView;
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
import standin.server.State;

/**
 * Devices shared to me (customer02 shares two devices in Plant B › Lab / Cold room with
 * customer01): keyword and sharer › region › sub-region filter, paging, device page and delete.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedToMeFragmentTest {

    /**
     * Owns the MainActivity lifecycle; tearDown hands it to MainScreen.close so each test ends the
     * activity it opened.
     */
    private ActivityController<MainActivity> controller;
    /**
     * Root view of the SharedToMeFragment; the filter label, keyword box, query button and refresh
     * layout are all looked up from it.
     */
    private View screen;
    private RecyclerView list;

    @Before
    public void setUp() {
        // Runs before any screen opens; the tests later read and change this server's state
        // through CloudServer.get().
        TestSupport.server();
        controller = MainScreen.open("customer01");
        // The fragment is found by its class name as tag; if it were missing, tab.getView() would
        // throw a NullPointerException.
        Fragment1 tab = (Fragment1) controller.get().getSupportFragmentManager().findFragmentByTag(Fragment1.class.getName());
        MainTabs.choose(MainTabs.menu(tab.getView().findViewById(R.id.tv_title_name)), 2);
        screen = MainTabs.child(tab, SharedToMeFragment.class).getView();
        list = screen.findViewById(R.id.share_to_me);
        // The seeded state shares exactly two customer02 devices with customer01, so a count of 2
        // marks the first load as finished.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
    }

    @After
    public void tearDown() {
        MainScreen.close(controller);
    }

    @Test
    public void filtersByKeywordAndBySharerRegionAndSubRegionAndPages() {
        ((EditText) screen.findViewById(R.id.et_key)).setText("Freezer");
        // The keyword "Freezer" matches one of the two seeded devices; clearing it and querying
        // again brings both back.
        screen.findViewById(R.id.button_query).performClick();
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        ((EditText) screen.findViewById(R.id.et_key)).setText("");
        screen.findViewById(R.id.button_query).performClick();
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);

        // Index 0 on every wheel is "all", so 1, 1, 1 is the first sharer, its first region and
        // that region's first sub-region: Customer Two › Plant B › Lab, as the label shows.
        pick(1, 1, 1);
        // The label joins sharer, region and sub-region with hyphens.
        assertEquals("Customer Two-Plant B-Lab", ((TextView) screen.findViewById(R.id.tv_select_area)).getText().toString());
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("SN2024020001", text(bound(list, 0), R.id.tv_sn));

        // 21 more shared devices: 20 come first, the rest on load more, which then turns off.
        shareMore(21);
        // Resetting all three wheels to 0 makes the label fall back to string_all and reloads the
        // list from the first page.
        pick(0, 0, 0);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.string_all),
                ((TextView) screen.findViewById(R.id.tv_select_area)).getText().toString());
        // 2 seeded shares plus 21 new ones make 23; the first page holds 20.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 20);
        SmartRefreshLayout refresh = screen.findViewById(R.id.refreshLayout);
        // autoLoadMore returns true when it starts a load. The second page adds the last 3 (count
        // 23), after which load more is off and the call returns false.
        assertTrue(refresh.autoLoadMore());
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 23);
        assertFalse(refresh.autoLoadMore());
    }

    /** A filter picked after load more replaces the list from the first page. */
    @Test
    public void aFilterPickedAfterLoadMoreReplacesTheList() {
        shareMore(21);
        screen.findViewById(R.id.button_query).performClick();
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 20);
        assertTrue(((SmartRefreshLayout) screen.findViewById(R.id.refreshLayout)).autoLoadMore());
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 23);

        // A count of 1 rather than 24 shows that the filter replaced the paged list instead of
        // appending to it.
        pick(1, 1, 1);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("SN2024020001", text(bound(list, 0), R.id.tv_sn));
    }

    /** A load more that fails asks for the same page again on the next try. */
    @Test
    public void aFailedLoadMoreRetriesTheSamePage() {
        shareMore(21);
        screen.findViewById(R.id.button_query).performClick();
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 20);
        SmartRefreshLayout refresh = screen.findViewById(R.id.refreshLayout);
        // Runs one load more while GET_MY_DEVICE_DATA_URL fails, so the list stays at 20.
        TestSupport.failing("GET_MY_DEVICE_DATA_URL", refresh::autoLoadMore);
        // The next try still brings rows 21 to 23. If the failed attempt had moved the page on,
        // those rows would never arrive.
        assertTrue(refresh.autoLoadMore());
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 23);
    }

    @Test
    public void picksASubRegionInTheSecondRegionOfASharer() {
        // customer02 also shares Boiler in Plant C › Boiler room.
        State state = CloudServer.get().state();
        // The new regions and the share must name customer02 as owner to appear under that sharer
        // in the filter.
        int owner = CloudServer.get().user("customer02").userId;
        // Plant C (900) has no parent; Boiler room (901) sits under it through upRegionalId.
        State.Region plant = new State.Region(), room = new State.Region();
        plant.regionalId = 900;
        plant.ownerUserId = owner;
        plant.regionalName = "Plant C";
        room.regionalId = 901;
        room.ownerUserId = owner;
        room.upRegionalId = 900;
        room.regionalName = "Boiler room";
        state.regions.put(900, plant);
        state.regions.put(901, room);
        // SN2024020003 is already in the state but not shared with customer01, as the count of 2
        // before this share shows.
        state.devices.get("SN2024020003").regionalId = 901;
        State.Share share = new State.Share();
        share.ownerUserId = owner;
        share.targetUserId = CloudServer.get().user("customer01").userId;
        share.sn = "SN2024020003";
        state.shares.add(share);
        screen.findViewById(R.id.button_query).performClick();
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3);

        // Region index 2 is customer02's second region, Plant C (Plant B is 1), and sub-region 1
        // is Boiler room.
        pick(1, 2, 1);
        assertEquals("Customer Two-Plant C-Boiler room", ((TextView) screen.findViewById(R.id.tv_select_area)).getText().toString());
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("SN2024020003", text(bound(list, 0), R.id.tv_sn));
    }

    @Test
    public void aRowOpensTheDevicePageWithTheSharer() {
        // Customer Two with all regions keeps both devices; row 0 is the one that gets tapped.
        pick(1, 0, 0);
        int sharer = CloudServer.get().user("customer02").userId;
        bound(list, 0).performClick();
        // The defaults (isShare 1, sharedUserId 0) differ from the expected values, so a missing
        // extra fails the test.
        Intent page = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(0, page.getIntExtra("isShare", 1));
        assertEquals(sharer, page.getIntExtra("sharedUserId", 0));

        // Builds the page from the same intent to check the URL it loads.
        ActivityController<WebViewActivity> web = Robolectric.buildActivity(WebViewActivity.class, page).setup();
        try {
            String loaded = shadowOf((WebView) web.get().findViewById(R.id.web_view)).getLastLoadedUrl();
            // The loaded URL is the WebLinks extra followed by a language parameter, and it ends
            // with the share parameters.
            assertTrue(loaded, loaded.startsWith(page.getStringExtra("WebLinks") + "&language="));
            assertTrue(loaded, loaded.endsWith("&isShare=0&sharedUserId=" + sharer));
        } finally {
            // Closing in finally tears the web page down even when an assertion fails.
            TestSupport.close(web);
        }
    }

    @Test
    public void deleteAsksFirstThenRemovesTheShare() {
        // Row 1 is the Freezer, SN2024020002.
        View freezer = bound(list, 1);
        assertEquals("SN2024020002", text(freezer, R.id.tv_sn));
        freezer.findViewById(R.id.tv_del).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Gives any request time to finish; the unchanged count of 2 shows that the negative
        // button removed nothing.
        TestSupport.settle(300);
        assertEquals(2, list.getAdapter().getItemCount());

        // The same row view is reused for the second delete, which is confirmed this time.
        freezer.findViewById(R.id.tv_del).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The share is gone from the server too, not only from the list.
        assertTrue(CloudServer.get().state().shares.stream().noneMatch(share -> share.sn.equals("SN2024020002")));
    }

    /** Shares this many more of customer02's devices (Extra 0, Extra 1 ...) with customer01, in no region. */
    static void shareMore(int count) {
        // Serials are SN20240290 plus a two-digit index: i = 0 gives SN2024029000 and i = 20 gives
        // SN2024029020. The regionalId is left unset, and each device gets a share from customer02
        // to customer01.
        State state = CloudServer.get().state();
        for (int i = 0; i < count; i++) {
            State.Device device = new State.Device();
            device.sn = String.format("SN20240290%02d", i);
            device.deviceName = "Extra " + i;
            device.deviceTypes = "1100000000000000";
            device.ownerUserId = CloudServer.get().user("customer02").userId;
            state.devices.put(device.sn, device);
            State.Share share = new State.Share();
            share.ownerUserId = device.ownerUserId;
            share.targetUserId = CloudServer.get().user("customer01").userId;
            share.sn = device.sn;
            state.shares.add(share);
        }
    }

    /**
     * Picks sharer › region › sub-region (0 = all) in the filter and confirms; the region tree comes
     * in its own reply, so the filter is opened again until it lists the sharer and the region.
     */
    private void pick(int sharer, int region, int subRegion) {
        MainActivity main = controller.get();
        // The region tree arrives in its own reply, so the picker is reopened until the sharer
        // wheel and then that sharer's region wheel are long enough for the wanted index.
        TestSupport.waitFor(() -> {
            screen.findViewById(R.id.tv_select_area).performClick();
            // A count greater than the index means that entry exists. The sub-region wheel is not
            // checked.
            if (((WheelView) main.findViewById(R.id.options1)).getCount() > sharer) {
                ((WheelView) main.findViewById(R.id.options1)).performItemClick(null, sharer, sharer);
                if (((WheelView) main.findViewById(R.id.options2)).getCount() > region) {
                    return true;
                }
            }
            // Cancel closes the picker so the next attempt opens one built from newer data.
            main.findViewById(R.id.btnCancel).performClick();
            return false;
        });
        ((WheelView) main.findViewById(R.id.options2)).performItemClick(null, region, region);
        ((WheelView) main.findViewById(R.id.options3)).performItemClick(null, subRegion, subRegion);
        // Submit applies the choice; the label and the list update from it.
        main.findViewById(R.id.btnSubmit).performClick();
    }
}
