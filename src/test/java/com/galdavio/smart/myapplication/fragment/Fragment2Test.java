/*
 * Opens customer01's alerts tab, and setup waits for the first page of 20 rows out of 25 warnings.
 * The tests drive SmartRefreshLayout's load more and refresh, a search restricted to a device
 * picked from suggestions, a retry after a failed page, and a scroll during a refresh. Rows'
 * count, row and text read the RecyclerView's bound rows.
 */
package com.galdavio.smart.myapplication.fragment;

import static com.galdavio.smart.myapplication.Rows.count;
import static com.galdavio.smart.myapplication.Rows.row;
import static com.galdavio.smart.myapplication.Rows.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavio.smart.myapplication.MainActivity;
import com.galdavio.smart.myapplication.MainScreen;
import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.TestSupport;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.server.CloudServer;
import standin.server.State;

/** The alerts tab of customer01, who has 25 warnings. */
@RunWith(RobolectricTestRunner.class)
public class Fragment2Test {
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private View root;
    private RecyclerView rows;

    @Before
    public void setUp() {
        TestSupport.server();
        controller = MainScreen.open("customer01");
        main = controller.get();
        root = MainTabs.open(main, R.string.alert_prompt, Fragment2.class).getView();
        rows = root.findViewById(R.id.recycler_view);
        // Pages hold 20 rows, so 25 warnings make a second page of 5.
        TestSupport.waitFor(() -> count(rows) == 20);
    }

    @After
    public void tearDown() {
        MainScreen.close(controller);
    }

    @Test
    public void pagesTheAlertsAndRefreshesFromTheFirstPage() {
        SmartRefreshLayout refresh = root.findViewById(R.id.refreshLayout);
        // autoLoadMore returns true when it starts a load; after the short page it returns false.
        assertTrue(refresh.autoLoadMore());
        TestSupport.waitFor(() -> count(rows) == 25);
        // The short second page ends paging.
        assertFalse(refresh.autoLoadMore());

        refresh.autoRefresh();
        // A refresh replaces the list with the first page again: 20 rows, not 25.
        TestSupport.waitFor(() -> count(rows) == 20);
        View first = row(rows, 0);
        assertEquals("Warehouse", text(first, R.id.tv_name));
        assertEquals("31.5", text(first, R.id.tv_wr_data));
        assertEquals("Temperature above 30", text(first, R.id.tv_content));
    }

    @Test
    public void searchesTheAlertsOfAPickedDevice() {
        // Warehouse gets 23 of the 25 alerts: its search has a second page.
        for (State.Warning w : CloudServer.get().state().warnings) {
            // Warnings 1 to 20 are moved to Warehouse; with load more, its search ends at 23 rows,
            // a page of 20 plus 3.
            if (w.id <= 20) {
                w.sn = "SN2024010002";
                w.deviceName = "Warehouse";
            }
        }
        EditText search = root.findViewById(R.id.et_search);
        ListView suggestions = root.findViewById(R.id.listView);
        search.setText("ware");
        // Typing "ware" narrows the suggestion list to a single device.
        TestSupport.waitFor(() -> suggestions.getAdapter() != null && suggestions.getAdapter().getCount() == 1);
        search();
        // A search from typed text alone only toasts; a device has to be picked first.
        assertEquals(main.getString(R.string.please_select_the_device_and_search_for_it), ShadowToast.getTextOfLatestToast());

        // Picking the suggestion fills the box with the device's name, and only then does the
        // search load that device's alerts.
        suggestions.performItemClick(suggestions.getAdapter().getView(0, null, suggestions), 0, 0);
        assertEquals("Warehouse", search.getText().toString());
        search();
        TestSupport.waitFor(() -> count(rows) == 20);
        assertEquals(View.VISIBLE, rows.getVisibility());
        // Load-more pages the same device.
        assertTrue(((SmartRefreshLayout) root.findViewById(R.id.refreshLayout)).autoLoadMore());
        TestSupport.waitFor(() -> count(rows) > 20);
        assertEquals(23, count(rows));

        // An emptied box searches all alerts again, back to the first page of 20.
        search.setText("");
        search();
        TestSupport.waitFor(() -> count(rows) == 20);
    }

    /** A load more that fails asks for the same page again on the next try. */
    @Test
    public void aFailedLoadMoreRetriesTheSamePage() {
        SmartRefreshLayout refresh = root.findViewById(R.id.refreshLayout);
        // During the first load more, the GET_SECLET_WARNING_DATA_URL request fails; the next one
        // must still fetch page two, bringing the count to 25 rather than skipping it.
        TestSupport.failing("GET_SECLET_WARNING_DATA_URL", refresh::autoLoadMore);
        assertTrue(refresh.autoLoadMore());
        TestSupport.waitFor(() -> count(rows) == 25);
    }

    /** The list scrolled while its refresh is on the way binds no row it no longer holds. */
    @Test
    public void scrollsWhileARefreshIsOnTheWay() {
        // Binds the first row before refreshing, so a bound row exists when the list's data is
        // replaced.
        row(rows, 0);
        ((SmartRefreshLayout) root.findViewById(R.id.refreshLayout)).autoRefresh();
        // Scrolls far while the refresh is still outstanding; the test passes when no row binding
        // fails and the list ends at 20.
        rows.scrollBy(0, 5000);
        TestSupport.waitFor(() -> count(rows) == 20);
    }

    /** A tap on Search; ButterKnife takes one tap per main-looper turn. */
    private void search() {
        ShadowLooper.idleMainLooper();
        root.findViewById(R.id.btn_selcet).performClick();
    }
}
