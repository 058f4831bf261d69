/*
 * Tests My devices, the first list on the devices tab, for customer01 under Robolectric. setUp
 * logs in and waits for the four seeded devices. row() binds each adapter position through Rows
 * and picks a row by its serial-number text. The tests check which fields a row shows, that relay
 * switches reach the server, the device page link, and paging after a failed load more. Device
 * rows and server records are matched by SN, so the tests do not depend on the list's order.
 */
package com.galdavio.smart.myapplication.fragment;

import static com.galdavio.smart.myapplication.Rows.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavio.smart.myapplication.MainActivity;
import com.galdavio.smart.myapplication.MainScreen;
import com.galdavio.smart.myapplication.MyApp;
import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.Rows;
import com.galdavio.smart.myapplication.TestSupport;
import com.galdavio.smart.myapplication.WebViewActivity;
import com.galdavio.smart.myapplication.model.LoginResult;
import com.galdavio.smart.myapplication.util.Config;
import com.galdavio.smart.myapplication.view.SwitchButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.server.CloudServer;
import standin.server.State;

/**
 * My devices (the devices tab's first list) with their readings, relay switches and
 * device page.
 */
@RunWith(RobolectricTestRunner.class)
public class MyDeviceFragmentTest {

    private ActivityController<MainActivity> controller;
    private RecyclerView list;

    @Before
    public void setUp() {
        TestSupport.server();
        controller = MainScreen.open("customer01");
        // The devices tab is the one that opens first, so the first recycler_view in MainActivity
        // is this list.
        list = controller.get().findViewById(R.id.recycler_view);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 4);
    }

    @After
    public void tearDown() {
        MainScreen.close(controller);
    }

    @Test
    public void rowsShowTheReadingsTheDeviceTypesFlag() {
        View office = row("SN2024010001");
        State.Device device = CloudServer.get().device("SN2024010001");
        assertEquals("Office", text(office, R.id.tv_name));
        assertEquals(string(R.string.online), text(office, R.id.tv_status));
        // A row shows the server reading followed by its unit.
        assertEquals(device.readings.get("temperature") + " ℃", text(office, R.id.temp));
        assertEquals(device.readings.get("humidity") + " %RH", text(office, R.id.tv_hum));
        // "1100000000001001": temperature, humidity, the digital inputs and the relays.
        assertEquals(View.VISIBLE, office.findViewById(R.id.ll_temp).getVisibility());
        assertEquals(View.GONE, office.findViewById(R.id.ll_formaldehyde).getVisibility());
        assertEquals(View.VISIBLE, office.findViewById(R.id.ll_di1).getVisibility());
        assertEquals(View.VISIBLE, office.findViewById(R.id.ll_device).getVisibility());
        assertEquals(View.GONE, office.findViewById(R.id.tv_alarm).getVisibility());

        View warehouse = row("SN2024010002");
        // The warehouse device shows its alarm and PM2.5 but no relay switches.
        assertEquals(View.VISIBLE, warehouse.findViewById(R.id.tv_alarm).getVisibility());
        assertEquals(View.VISIBLE, warehouse.findViewById(R.id.ll_pm25).getVisibility());
        assertEquals(View.GONE, warehouse.findViewById(R.id.ll_device).getVisibility());

        View yard = row("SN2024010003");
        // The offline device shows as offline and hides its alarm.
        assertEquals(string(R.string.offline), text(yard, R.id.tv_status));
        assertEquals(View.GONE, yard.findViewById(R.id.tv_alarm).getVisibility());
    }

    @Test
    public void relaySwitchesOfAnOnlineRowSwitchTheDevice() {
        View office = row("SN2024010001");
        State.Device device = CloudServer.get().device("SN2024010001");
        // Shown as the relays are: do1 = 1, do2 = 0.
        assertTrue(((SwitchButton) office.findViewById(R.id.switch_button1)).isChecked());
        assertFalse(((SwitchButton) office.findViewById(R.id.switch_button2)).isChecked());
        // Toasts are counted from here; each switch click is expected to add exactly one reply
        // toast.
        int toasts = ShadowToast.shownToastCount();
        // Switch 1 is clicked twice and switch 2 once, so do1 goes 1, 0, 1 and do2 goes 0, 1, both
        // ending at 1.
        int[] switches = {R.id.switch_button1, R.id.switch_button2, R.id.switch_button1};
        for (int i = 0; i < switches.length; i++) {
            // The target count is worked out per click, as toasts plus 1, plus 2, plus 3, so each
            // click waits for its own reply before the next.
            int replies = toasts + i + 1;
            office.findViewById(switches[i]).performClick();
            TestSupport.waitFor(() -> ShadowToast.shownToastCount() == replies);
        }
        assertEquals("Relay switched", ShadowToast.getTextOfLatestToast());
        assertEquals(1, device.do1);
        assertEquals(1, device.do2);

        // An offline row ignores its switches: nothing is sent.
        row("SN2024010003").findViewById(R.id.switch_button1).performClick();
        TestSupport.settle(500);
        // The pause gives any request time to land; the count still at toasts plus 3 shows the
        // offline click sent nothing.
        assertEquals(toasts + 3, ShadowToast.shownToastCount());
        assertEquals(0, CloudServer.get().device("SN2024010003").do1);
    }

    @Test
    public void aRowOpensItsDevicePage() {
        row("SN2024010001").performClick();
        Intent page = shadowOf(controller.get()).getNextStartedActivity();
        LoginResult login = ((MyApp) RuntimeEnvironment.getApplication()).getLoginResult();
        // The expected address is built from the stored login: user id, login type and access
        // token, then permissions=2 and the SN.
        String link = Config.WEB_DEVICE_URL + "userId=" + login.getUserId() + "&loginType=" + login.getLoginType()
                + "&accessToken=" + login.getAccessToken() + "&permissions=2&sn=SN2024010001";
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(link, page.getStringExtra("WebLinks"));
        assertEquals("Office", page.getStringExtra("Title"));

        // Building the page from the same intent shows what it loads: the link with a language
        // parameter appended and "&isShare=1" at the end.
        ActivityController<WebViewActivity> web = Robolectric.buildActivity(WebViewActivity.class, page).setup();
        try {
            WebView view = web.get().findViewById(R.id.web_view);
            String loaded = shadowOf(view).getLastLoadedUrl();
            assertTrue(loaded, loaded.startsWith(link + "&language="));
            assertTrue(loaded, loaded.endsWith("&isShare=1"));
            assertEquals("Office", ((TextView) web.get().findViewById(R.id.tv_title_name)).getText().toString());
        } finally {
            // Closed in finally so a failed assertion does not leave the page's activity running.
            TestSupport.close(web);
        }
    }

    /** A load more that fails asks for the same page again on the next try. */
    @Test
    public void aFailedLoadMoreRetriesTheSamePage() {
        // 21 extra devices plus the 4 seeded ones make 25, one full page of 20 and 5 more; the SNs
        // run from suffix 10 to 30, so they do not repeat.
        for (int i = 0; i < 21; i++) {
            State.Device d = new State.Device();
            d.sn = "SN20249900" + (10 + i);
            d.deviceName = "Extra " + i;
            d.deviceTypes = "1100000000000000";
            d.ownerUserId = CloudServer.get().user("customer01").userId;
            CloudServer.get().state().devices.put(d.sn, d);
        }
        // The refresh layout is the list's direct parent.
        SmartRefreshLayout refresh = (SmartRefreshLayout) list.getParent();
        refresh.autoRefresh();
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 20);
        // The first load more fails; the next one has to ask for the same second page to bring the
        // count to 25.
        TestSupport.failing("GET_MY_DEVICE_DATA_URL", refresh::autoLoadMore);
        assertTrue(refresh.autoLoadMore());
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 25);
    }

    /** The list's row for this SN, bound by the list's own adapter. */
    private View row(String sn) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Rows are bound one by one through the adapter, so positions off the screen can be
            // searched too.
            View row = Rows.bound(list, i);
            if (sn.equals(text(row, R.id.tv_sn))) {
                return row;
            }
        }
        throw new AssertionError("no row " + sn);
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
