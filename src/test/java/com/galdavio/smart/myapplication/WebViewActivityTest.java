/*
 * Drives the device page the way a user reaches it: setUp brings up the main screen signed in with
 * Bluetooth on, and tapRow clicks a device's row so the intent the main screen starts can be fed
 * to a freshly built WebViewActivity. The tests check the URL the page loads and its back button,
 * call the page's WebViewClient directly with the app's own link scheme to check each action, and
 * call the JavaScript object fetched by bridge. Saving the BLE device before building the page is
 * what lets the page restart polling for it, and the bytes BleManager records as written show
 * whether polling ran.
 */
package com.galdavio.smart.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.clj.fastble.BleManager;
import com.galdavio.smart.myapplication.bluetooth.BluetoothPrinterActivity;
import com.galdavio.smart.myapplication.bluetooth.BluetoothSaveData;
import com.galdavio.smart.myapplication.fragment.Fragment1;
import com.galdavio.smart.myapplication.fragment.deviceview.MyDeviceFragment;
import com.galdavio.smart.myapplication.login.LoginActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * A device's page, opened from its row in the device list. The saved BLE device is
 * BT0180000001 of customer01, in range through the FastBle stand-in (it answers nothing here).
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    /**
     * Must match the address registered for BT0180000001 in each test, since written bytes are
     * looked up by this address.
     */
    private static final String MAC = "00:18:80:00:00:01";

    private Application app;
    /**
     * controller owns the main screen's lifecycle and is closed in tearDown; main is the activity
     * whose device list tapRow clicks and whose started intents it reads.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() {
        TestSupport.server();
        app = RuntimeEnvironment.getApplication();
        // Bluetooth is switched on before the main screen opens, so the screen finds an enabled
        // adapter from its first step.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        controller = MainScreen.open("customer01");
        main = controller.get();
    }

    @After
    public void tearDown() {
        MainScreen.close(controller);
    }

    @Test
    public void devicePageLoadsWithItsQueryAndBackWalksThePageHistory() {
        Intent intent = tapRow("SN2024010001");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.web_view);

        // The page loads exactly the intent's WebLinks value with &language=1&isShare=1 appended,
        // so a change to those parameters or their order fails here.
        assertEquals(intent.getStringExtra("WebLinks") + "&language=1&isShare=1", shadowOf(web).getLastLoadedUrl());
        // The link the row builds carries the tapped serial as its sn parameter.
        assertTrue(intent.getStringExtra("WebLinks").contains("&sn=SN2024010001"));
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // Clearing the WebView cache is part of the page's start-up; this fails if that call is
        // dropped.
        assertTrue(shadowOf(web).wasClearCacheCalled());

        // With history available, back goes one page back inside the WebView instead of closing
        // the activity.
        shadowOf(web).setCanGoBack(true);
        page.findViewById(R.id.img_back).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());
        shadowOf(web).setCanGoBack(false);
        // Draining the main looper between the two taps is what lets the second tap through;
        // without it the page would stay open and the last assertion would fail.
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.img_back).performClick();
        assertTrue(page.isFinishing());
        // ButterKnife ignores every click until its re-enable message has run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pageLinksPrintDownloadAskForNotificationsCloseAndLogOut() {
        // Saving the device is what the page's polling pause and resume act on; registering it
        // with a null answer leaves it silent, so only the app's own writes are recorded.
        BluetoothSaveData.putBleDevice(app, BleManager.getInstance().registerDevice(MAC, "BT0180000001", null));
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, tapRow("BT0180000001")).setup().get();
        WebView web = page.findViewById(R.id.web_view);
        // The client is called directly below, so each link's handling is checked without loading
        // anything; true means the page took the link itself.
        WebViewClient client = shadowOf(web).getWebViewClient();

        // Printing pauses the BLE polling; back from the printer, it resumes 50 s later.
        assertTrue(client.shouldOverrideUrlLoading(web,
                "eweilink://printer?sn=BT0180000001&startTime=2024-01-01%2000:00:00&endTime=2024-01-02%2000:00:00"));
        // The printer is started for a result with request code 100, which is what lets
        // receiveResult below reach the page's result handling.
        ShadowActivity.IntentForResult printer = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(BluetoothPrinterActivity.class.getName(), printer.intent.getComponent().getClassName());
        assertEquals(100, printer.requestCode);
        assertEquals("BT0180000001", printer.intent.getStringExtra("printer_sn"));
        // The times are passed on as found in the query, with %20 still encoded.
        assertEquals("2024-01-01%2000:00:00", printer.intent.getStringExtra("printer_startTime"));
        assertEquals("2024-01-02%2000:00:00", printer.intent.getStringExtra("printer_endTime"));
        shadowOf(page).receiveResult(printer.intent, Activity.RESULT_OK, null);
        // Idling one second short of the resume delay proves polling has not restarted early;
        // runUntil then shows that it does restart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(49));
        assertTrue(BleManager.getInstance().getWrittenBytes(MAC).isEmpty());
        TestSupport.runUntil(() -> !BleManager.getInstance().getWrittenBytes(MAC).isEmpty());

        assertTrue(client.shouldOverrideUrlLoading(web, "eweilink://download"));
        assertEquals(FileManagementActivity.class.getName(), TestSupport.nextStarted(page).getComponent().getClassName());

        // With notifications turned off, the notice link sends the user to this app's notification
        // settings.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        assertTrue(client.shouldOverrideUrlLoading(web, "eweilink://notice"));
        Intent settings = TestSupport.nextStarted(page);
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(app.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        // Any other link is the page's own.
        assertFalse(client.shouldOverrideUrlLoading(web, "http://127.0.0.1:18089/phone/detail.html?sn=BT0180000001"));

        // Close finishes the page; the client can still be called afterwards because the test
        // holds it directly.
        assertTrue(client.shouldOverrideUrlLoading(web, "eweilink://close"));
        assertTrue(page.isFinishing());

        // Logout signs out fully: it opens the login screen with the login_elsewhere toast, clears
        // the stored user, sets LoginType to 0, empties the saved BLE devices and finishes the
        // main screen too.
        assertTrue(client.shouldOverrideUrlLoading(web, "eweilink://logout"));
        assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted(page).getComponent().getClassName());
        assertEquals(app.getString(R.string.login_elsewhere), ShadowToast.getTextOfLatestToast());
        assertFalse(UserManage.getInstance().getUserInfo(app));
        assertEquals(0, app.getSharedPreferences("things", Context.MODE_PRIVATE).getInt("LoginType", -1));
        assertTrue(BluetoothSaveData.getSavingDeviceList(app).isEmpty());
        assertTrue(main.isFinishing());
    }

    @Test
    public void pageBridgeToastsAndRestartsPollingOnlyForItsOwnSavedDevice() {
        BluetoothSaveData.putBleDevice(app, BleManager.getInstance().registerDevice(MAC, "BT0180000001", null));

        // This page's device is not the saved BLE device, so its bridge call must not start
        // polling, which the empty write record after 10 s shows.
        WebViewActivity other = Robolectric.buildActivity(WebViewActivity.class, tapRow("SN2024010001")).setup().get();
        bridge(other).pushServerDetail("SN2024010001");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(BleManager.getInstance().getWrittenBytes(MAC).isEmpty());

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, tapRow("BT0180000001")).setup().get();
        // The saved device's own page gets a JSON reply; its msg field is toasted and polling of
        // the saved device starts again.
        bridge(page).pushServeDetail("{\"msg\":\"Thresholds saved\"}");
        assertEquals("Thresholds saved", ShadowToast.getTextOfLatestToast());
        TestSupport.runUntil(() -> !BleManager.getInstance().getWrittenBytes(MAC).isEmpty());
    }

    /**
     * Fetches the object the page registered as its JavaScript interface under the name obj, cast
     * so tests can call its methods as the page's script would.
     */
    private static WebViewActivity.JsObject bridge(WebViewActivity page) {
        return (WebViewActivity.JsObject) shadowOf((WebView) page.findViewById(R.id.web_view)).getJavascriptInterface("obj");
    }

    /** Taps the row of this device in "My devices" and returns the page intent it starts. */
    private Intent tapRow(String sn) {
        // Waiting until the serial is listed also guarantees that the search loop below stops
        // before running past the end of deviceList.
        TestSupport.waitFor(() -> MyDeviceFragment.isInTheList(sn));
        // The device list is the first child fragment of the Fragment1 tab, which the main screen
        // adds with its class name as tag.
        Fragment devices = main.getSupportFragmentManager().findFragmentByTag(Fragment1.class.getName())
                .getChildFragmentManager().getFragments().get(0);
        RecyclerView list = devices.getView().findViewById(R.id.recycler_view);
        int index = 0;
        while (!MyDeviceFragment.deviceList.get(index).getSn().equals(sn)) {
            index++;
        }
        // Scrolling first makes the row's view holder exist, since
        // findViewHolderForAdapterPosition returns null for a row not laid out; the 100 ms idle
        // lets that layout run.
        list.scrollToPosition(index);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.findViewHolderForAdapterPosition(index).itemView.performClick();
        // The click only starts the page from main; the intent is returned so the test can build
        // the page itself.
        return TestSupport.nextStarted(main);
    }
}
