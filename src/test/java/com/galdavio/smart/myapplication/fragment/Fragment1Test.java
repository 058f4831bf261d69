/*
 * Tests the devices tab (Fragment1) against the test server. It covers the title menu switching
 * child list fragments, the "+" menu launching setup screens, and the timer task refreshing only
 * the visible list. It also covers the Bluetooth relay: register saves a device under MAC with a
 * callback answering each written command, and bluetoothOn broadcasts an adapter-on change that
 * starts the tab connecting. runUntil then pumps until the server holds the expected reports. open
 * waits for MyDeviceFragment's static deviceList to fill, so every test starts from a loaded tab.
 */
package com.galdavio.smart.myapplication.fragment;

import static com.galdavio.smart.myapplication.fragment.MainTabs.child;
import static com.galdavio.smart.myapplication.fragment.MainTabs.choose;
import static com.galdavio.smart.myapplication.fragment.MainTabs.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.utils.HexUtil;
import com.galdavio.smart.myapplication.AddDeviceActivity;
import com.galdavio.smart.myapplication.MainActivity;
import com.galdavio.smart.myapplication.MainScreen;
import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.TestSupport;
import com.galdavio.smart.myapplication.adapter.PpwModel;
import com.galdavio.smart.myapplication.bluetooth.BluetoothConfigWifiActivity;
import com.galdavio.smart.myapplication.bluetooth.BluetoothMonitoring;
import com.galdavio.smart.myapplication.bluetooth.BluetoothSaveData;
import com.galdavio.smart.myapplication.fragment.deviceview.MyDeviceFragment;
import com.galdavio.smart.myapplication.fragment.deviceview.MySharedFragment;
import com.galdavio.smart.myapplication.fragment.deviceview.SharedToMeFragment;
import com.galdavio.smart.myapplication.model.DataListBean;
import com.galdavio.smart.myapplication.usb.USBDeviceActivity;
import com.galdavio.smart.myapplication.wifiset.WIFIConfigActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import standin.server.CloudServer;
import standin.server.State;

/**
 * The devices tab's title and "+" menus, its 30 s refresh, and the status strip over the
 * relay of a saved Bluetooth device's frames (FastBle stand-in) to the server and back.
 */
@RunWith(RobolectricTestRunner.class)
public class Fragment1Test {
    /**
     * Every registered device uses this one address, so the bytes written to it are always read
     * back through MAC, whatever name was registered.
     */
    private static final String MAC = "AA:BB:CC:00:80:01";

    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        TestSupport.server();
    }

    @After
    public void tearDown() {
        MainScreen.close(controller);
    }

    @Test
    public void titleMenuShowsTheChosenListUnderItsName() {
        Fragment1 tab = open("customer01");
        TextView title = tab.getView().findViewById(R.id.tv_title_name);
        ListView menu = menu(title);
        assertEquals(texts(R.string.my_device, R.string.my_share, R.string.share_to_me), entries(menu));

        // Index 1 is my_share for a main account; the title takes the chosen entry's text, and the
        // matching child replaces the previously shown one.
        choose(menu, 1);
        assertEquals(text(R.string.my_share), title.getText().toString());
        assertTrue(shown(tab, MySharedFragment.class));
        assertFalse(shown(tab, MyDeviceFragment.class));
        // The menu is opened again from the title for the second pick rather than reusing the list
        // from the first opening.
        choose(menu(title), 2);
        assertEquals(text(R.string.share_to_me), title.getText().toString());
        assertTrue(shown(tab, SharedToMeFragment.class));
        assertFalse(shown(tab, MySharedFragment.class));
    }

    @Test
    public void subAccountMenusHaveNeitherMySharesNorAddDevice() {
        Fragment1 tab = open("sub00001");
        TextView title = tab.getView().findViewById(R.id.tv_title_name);
        ListView menu = menu(title);
        assertEquals(texts(R.string.my_device, R.string.share_to_me), entries(menu));
        // A sub-account's title menu has only two entries, so index 1 here is share_to_me, not
        // my_share.
        choose(menu, 1);
        assertTrue(shown(tab, SharedToMeFragment.class));

        // Without add_device, config_wifi moves to index 0 of the "+" menu.
        assertEquals(texts(R.string.config_wifi, R.string.bluetooth_connection, R.string.usb_connect),
                entries(menu(tab.getView().findViewById(R.id.img_add))));
    }

    @Test
    public void plusMenuOpensTheSetupScreens() {
        Fragment1 tab = open("customer01");
        MainActivity main = controller.get();
        View add = tab.getView().findViewById(R.id.img_add);
        ListView menu = menu(add);
        assertEquals(texts(R.string.add_device, R.string.config_wifi, R.string.bluetooth_connection, R.string.usb_connect),
                entries(menu));

        choose(menu, 0);
        // next fails the test with an assertion when nothing was started, instead of a
        // NullPointerException on getComponent.
        assertEquals(AddDeviceActivity.class.getName(), next(main).getComponent().getClassName());

        // Not on WiFi: WiFi setup does not open.
        ConnectivityManager network = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric's ConnectivityManager shadow reports a connected mobile network, so the WiFi
        // entry only toasts; switching the shadow to TYPE_WIFI lets the same entry open
        // WIFIConfigActivity.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        choose(menu(add), 1);
        assertEquals(text(R.string.please_connect_to_wifi), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        choose(menu(add), 1);
        assertEquals(WIFIConfigActivity.class.getName(), next(main).getComponent().getClassName());

        // Bluetooth setup first pauses the tab's Bluetooth polling.
        choose(menu(add), 2);
        Intent bluetooth = next(main);
        assertEquals(BluetoothConfigWifiActivity.class.getName(), bluetooth.getComponent().getClassName());
        assertTrue(bluetooth.getBooleanExtra("isManual", false));
        // isStop is read directly because this test shares Fragment1's package.
        assertTrue(tab.isStop);

        choose(menu(add), 3);
        Intent usb = next(main);
        assertEquals(USBDeviceActivity.class.getName(), usb.getComponent().getClassName());
        assertTrue(usb.getBooleanExtra("isManual", false));
    }

    @Test
    public void eachTimerTickRefreshesOnlyTheShownList() {
        Fragment1 tab = open("customer01");
        // The start's own loads (the list's and the timer's first tick) are in before the rename.
        TestSupport.settle(500);
        CloudServer.get().device("SN2024010001").deviceName = "Office 2";
        // Runs the timer's task directly instead of waiting 30 s; the rename appears in the static
        // deviceList that name reads.
        tab.timerTask.run();
        TestSupport.waitFor(() -> "Office 2".equals(name("SN2024010001")));

        choose(menu(tab.getView().findViewById(R.id.tv_title_name)), 2);
        RecyclerView shared = child(tab, SharedToMeFragment.class).getView().findViewById(R.id.share_to_me);
        // Shared-to-me starts with two entries; removing SN2024020002's share should leave one
        // after the next tick.
        TestSupport.waitFor(() -> shared.getAdapter().getItemCount() == 2);
        CloudServer.get().state().shares.removeIf(share -> share.sn.equals("SN2024020002"));
        CloudServer.get().device("SN2024010001").deviceName = "Office 3";
        tab.timerTask.run();
        TestSupport.waitFor(() -> shared.getAdapter().getItemCount() == 1);
        // Still "Office 2", not "Office 3": the tick refreshed only the shown shares list, not the
        // hidden device list.
        assertEquals("Office 2", name("SN2024010001"));
    }

    @Test
    public void savedBluetoothDeviceFramesGoToTheServerAndItsRepliesBack() {
        // Remaining alarm and history records in the device's answer to the real-time, history and
        // alarm commands; the server's acknowledgements (function 0A) get no answer.
        int[][] counts = {{2, 1}, {2, 0}, {0, 0}};
        List<String> frames = new ArrayList<>();
        BleDevice device = register("HHW-BT0180000001", command -> {
            // Traced for command 1, counts[0] = {2, 1} formats as
            // "7A0"+"002"+"0"+"0000001"+"FFFF0D" = "7A000200000001FFFF0D"; command 3 gives
            // "7A000000000000FFFF0D". Each frame is kept so it can be matched against the server's
            // report.
            String frame = String.format("7A0%03X0%07XFFFF0D", counts[command - 1][0], counts[command - 1][1]);
            frames.add(frame);
            return frame;
        });
        Fragment1 tab = open("customer01");
        TextView connected = tab.getView().findViewById(R.id.tv_bt_connecting_device);
        TextView strip = tab.getView().findViewById(R.id.tv_data_transmission);
        // Both indicators are hidden again by the end, so every distinct text they show while
        // pumping is collected in first-seen order, and the assertion message prints them.
        Set<String> seen = new LinkedHashSet<>();

        bluetoothOn();
        List<State.BlueReport> reports = CloudServer.get().state().blueReports;
        TestSupport.runUntil(() -> {
            if (connected.getVisibility() == View.VISIBLE) {
                seen.add(connected.getText().toString());
            }
            if (strip.getVisibility() == View.VISIBLE) {
                seen.add(strip.getText().toString());
            }
            // Stops once there is one server report per command and the device has been
            // disconnected again.
            return reports.size() == 3 && !BleManager.getInstance().isConnected(device);
        });

        assertTrue(seen.toString(), seen.contains(text(R.string.bt_connected_device) + "BT0180000001"));
        // The 2 is the first count of command 1's frame, which the device answers first.
        assertTrue(seen.toString(), seen.contains(text(R.string.alarm_record_remaining) + 2 + text(R.string.strip) + "\n"));
        List<String> written = new ArrayList<>();
        // The expected writes alternate command and server reply: real-time, reply 0, historical,
        // reply 1, alarm, reply 2.
        for (int i = 0; i < 3; i++) {
            assertEquals(frames.get(i), reports.get(i).blueData);
            written.add(i == 0 ? BluetoothMonitoring.realTimeData : i == 1 ? BluetoothMonitoring.historicalData
                    : BluetoothMonitoring.alarmData);
            written.add(reports.get(i).reply);
        }
        // Six writes in exactly that order prove each reply was sent back before the next command.
        assertEquals(written, hex(BleManager.getInstance().getWrittenBytes(MAC)));
        assertEquals(View.GONE, connected.getVisibility());
        assertEquals(View.GONE, strip.getVisibility());
    }

    @Test
    public void aFrameTheServerRejectsReconnectsAndStartsAgain() {
        // Too short a frame; the repeated command gets no answer, so nothing stays half assembled.
        int[] answers = {0};
        // The first command is answered with a too-short "7A0D" and every later one with nothing;
        // answers is an array so the lambda can count.
        register("HHW-BT0180000001", command -> answers[0]++ == 0 ? "7A0D" : null);
        open("customer01");
        bluetoothOn();
        // Waits for two writes: the first real-time command and its repeat after the reconnect.
        TestSupport.runUntil(() -> hex(BleManager.getInstance().getWrittenBytes(MAC)).size() == 2);

        assertEquals(Arrays.asList(BluetoothMonitoring.realTimeData, BluetoothMonitoring.realTimeData),
                hex(BleManager.getInstance().getWrittenBytes(MAC)));
        assertEquals("7D010000000A", CloudServer.get().state().blueReports.get(0).reply);
    }

    @Test
    public void aSavedDeviceThatIsNotInMyListIsLetGoOnceConnected() {
        // This serial matches no device in customer01's list, so the frame it would answer with is
        // never asked for.
        BleDevice device = register("HHW-ZZ0180000009", command -> "7A000000000000FFFF0D");
        Fragment1 tab = open("customer01");
        // Registered after open, so the tab is already subscribed when the connection event is
        // posted.
        ConnectWatcher watcher = new ConnectWatcher(device);
        EventBus.getDefault().register(watcher);
        try {
            bluetoothOn();
            TestSupport.runUntil(() -> !watcher.connectedAfterTab.isEmpty());
        } finally {
            // Unregistered in finally, so a failed wait does not leave the watcher on the default
            // EventBus for later tests.
            EventBus.getDefault().unregister(watcher);
        }
        // The tab, which hears of the connection first, has already let the device go.
        assertEquals(Arrays.asList(false), watcher.connectedAfterTab);
        // Nothing was ever written to the device, so no command reached it before it was let go.
        assertTrue(BleManager.getInstance().getWrittenBytes(MAC).isEmpty());
        assertEquals(View.GONE, tab.getView().findViewById(R.id.tv_bt_connecting_device).getVisibility());
    }

    /** A restart from a device's page (-1) after a bind's run (121212) parses uploads in mode 0 again. */
    @Test
    public void aRestartAfterABindRunParsesInModeZero() {
        // The device never answers, so only the posted events change eventType here.
        BleDevice device = register("HHW-BT0180000001", command -> null);
        Fragment1 tab = open("customer01");
        // Posted from the main thread, so EventBus runs MAIN-mode subscribers at once and
        // eventType can be read on the next line.
        EventBus.getDefault().post(new UpdateDeviceEvent(121212, true, device));
        assertEquals(121212, tab.eventType);
        EventBus.getDefault().post(new UpdateDeviceEvent(-1, true, device));
        assertEquals(0, tab.eventType);
    }

    /** Hears "connected" (event 100) after the tab and notes whether the device is still connected. */
    public static class ConnectWatcher {
        final BleDevice device;
        /**
         * One entry per type-100 event this watcher hears, recording whether the device was still
         * connected at that moment.
         */
        final List<Boolean> connectedAfterTab = new ArrayList<>();

        ConnectWatcher(BleDevice device) {
            this.device = device;
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(UpdateDeviceEvent event) {
            if (event.type == 100) {
                connectedAfterTab.add(BleManager.getInstance().isConnected(device));
            }
        }
    }

    /** A saved device answering commands 1–3 (real time, history, alarm) with the hex frame given (null: none). */
    private static BleDevice register(String name, java.util.function.IntFunction<String> answer) {
        // Enables the shadow adapter, and the device is saved through BluetoothSaveData so the tab
        // finds a saved device to connect to.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BleDevice device = BleManager.getInstance().registerDevice(MAC, name,
                data -> {
                    // Byte 9 of each written frame is taken as the command number; a 0x0A write
                    // gets no reply, and any other number goes to answer, where null also means no
                    // reply.
                    String frame = data[9] == 0x0A ? null : answer.apply(data[9]);
                    return frame == null ? null : HexUtil.hexStringToBytes(frame);
                });
        BluetoothSaveData.putBleDevice(RuntimeEnvironment.getApplication(), device);
        return device;
    }

    private static void bluetoothOn() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
    }

    /**
     * Hex strings let lists of writes be compared by value in assertEquals; byte arrays would
     * compare by identity.
     */
    private static List<String> hex(List<byte[]> writes) {
        List<String> out = new ArrayList<>();
        for (byte[] bytes : writes) {
            out.add(HexUtil.encodeHexStr(bytes, false));
        }
        return out;
    }

    private Fragment1 open(String account) {
        controller = MainScreen.open(account);
        // The tab is found by its class-name tag in the main activity's fragment manager.
        Fragment1 tab = (Fragment1) controller.get().getSupportFragmentManager().findFragmentByTag(Fragment1.class.getName());
        // The static device list becoming non-empty marks the first device load as done.
        TestSupport.waitFor(() -> !MyDeviceFragment.deviceList.isEmpty());
        return tab;
    }

    private static String name(String sn) {
        for (DataListBean device : MyDeviceFragment.deviceList) {
            if (device.getSn().equals(sn)) {
                return device.getDeviceName();
            }
        }
        // Null when the serial is absent, so a waitFor keeps polling instead of failing.
        return null;
    }

    private static List<String> entries(ListView menu) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            out.add(((PpwModel) menu.getAdapter().getItem(i)).getContent());
        }
        return out;
    }

    private static Intent next(MainActivity main) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertTrue(intent != null);
        return intent;
    }

    private static boolean shown(Fragment1 tab, Class<? extends Fragment> type) {
        Fragment fragment = child(tab, type);
        // False when the child was never created, and also when it is added but hidden.
        return fragment != null && fragment.isAdded() && !fragment.isHidden();
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static List<String> texts(int... ids) {
        List<String> out = new ArrayList<>();
        for (int id : ids) {
            out.add(text(id));
        }
        return out;
    }
}
