/*
 * Exercises the scan-and-bind screens against BleManager's registered devices and the test cloud
 * server. setUp registers one HHW- device and one other device, turns Bluetooth on and subscribes
 * the test to EventBus, so every UpdateDeviceEvent the screens post lands in events. open builds
 * the WiFi bind screen as the main menu does, scan taps Scan and waits out its one-second delay,
 * and scanSignedIn puts a login and the permission grant in front of that. The bind tests end in
 * assertBound, which waits for the screen to finish, then compares the server's owner and the last
 * event's device.
 */
package com.galdavio.smart.myapplication.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.galdavio.smart.myapplication.MyApp;
import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.Rows;
import com.galdavio.smart.myapplication.TestSupport;
import com.galdavio.smart.myapplication.fragment.UpdateDeviceEvent;
import com.galdavio.smart.myapplication.wifiset.WIFIConfigViaBtActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.server.CloudServer;

/**
 * Finding HHW- devices over Bluetooth, binding one, and opening WiFi-over-Bluetooth; also
 * the plain bind screen BluetoothConfigActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothConfigWifiActivityTest {
    /**
     * MAC is the HHW- device registered in setUp; MAC2 is registered only by tests needing a
     * second row, after MAC, and those tests take it to be row 1.
     */
    private static final String MAC = "AA:BB:CC:00:00:09";
    private static final String MAC2 = "AA:BB:CC:00:00:11";
    /**
     * Order matters: the first test compares the requested permissions to this array as a list.
     */
    private static final String[] PERMS = {Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    private CloudServer server;
    private MyApp app;
    private BleDevice device;
    private ActivityController<BluetoothConfigWifiActivity> screen;
    private ActivityController<BluetoothConfigActivity> plain;
    /**
     * Filled by onEvent; tests read only its last element, the event that follows the latest bind.
     */
    private final List<UpdateDeviceEvent> events = new ArrayList<>();

    @Before
    public void setUp() {
        server = TestSupport.server();
        app = (MyApp) RuntimeEnvironment.getApplication();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        device = BleManager.getInstance().registerDevice(MAC, "HHW-BT0180000009", null);
        // A device without the HHW- prefix, present so the scan test can show it is left out of
        // the list.
        BleManager.getInstance().registerDevice("AA:BB:CC:00:00:10", "Headset", null);
        // Unregistering in tearDown matters, because the default EventBus outlives a single test
        // and would keep feeding this instance.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // screen and plain may still be null when a test never built that screen.
        TestSupport.close(screen, plain);
    }

    @Subscribe
    public void onEvent(UpdateDeviceEvent event) {
        events.add(event);
    }

    /** The permissions are asked first and Bluetooth must be on; only HHW- names are listed. */
    @Test
    public void scanListsOnlyHhwDevices() {
        // Location is off before the screen opens, so its start-up shows the gps_off toast after
        // the disconnect_all_device one.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        BluetoothConfigWifiActivity bt = open();
        assertTrue(ShadowToast.showedToast(bt.getString(R.string.disconnect_all_device)));
        assertEquals(bt.getString(R.string.gps_off), ShadowToast.getTextOfLatestToast());

        // The first tap only asks for the permissions; nothing is scanned until they are granted.
        bt.findViewById(R.id.scan_new).performClick();
        assertEquals(Arrays.asList(PERMS), Arrays.asList(shadowOf(bt).getLastRequestedPermission().requestedPermissions));
        shadowOf(app).grantPermissions(PERMS);
        // With permissions granted but Bluetooth off, the next tap ends in the please_open_blue
        // toast instead of a scan.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        ShadowLooper.idleMainLooper();
        bt.findViewById(R.id.scan_new).performClick();
        assertEquals(bt.getString(R.string.please_open_blue), ShadowToast.getTextOfLatestToast());

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        RecyclerView list = scan(bt);
        // Two devices are registered but only HHW-BT0180000009 is listed, giving one row.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("HHW-BT0180000009", Rows.text(Rows.row(list, 0), R.id.tv_name));
        // Scan stays disabled for BleManager.SCAN_TIME_MS and is then enabled again so a new scan
        // can start.
        assertFalse(bt.findViewById(R.id.scan_new).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BleManager.SCAN_TIME_MS));
        assertTrue(bt.findViewById(R.id.scan_new).isEnabled());
    }

    /** Binds the SN without "HHW-", keeps the type-8 device and starts its polling. */
    @Test
    public void addBindsTheDeviceSavesItAndStartsItsPolling() {
        TestSupport.login("customer01");
        BluetoothConfigWifiActivity bt = open();
        shadowOf(app).grantPermissions(PERMS);
        // tv_state on a row is the bind action; tv_wifi, used in other tests, connects without
        // binding.
        Rows.row(scan(bt), 0).findViewById(R.id.tv_state).performClick();

        // The bind reply arrives asynchronously, so the test waits for the screen to finish before
        // checking its effects.
        TestSupport.waitFor(bt::isFinishing);
        assertEquals("Device bound", ShadowToast.getTextOfLatestToast());
        // The server records the signed-in user as owner of the serial with HHW- removed:
        // HHW-BT0180000009 becomes BT0180000009.
        assertEquals(server.user("customer01").userId, server.device("BT0180000009").ownerUserId);
        assertTrue(BleManager.getInstance().isConnected(device));
        assertEquals(MAC, BluetoothSaveData.getSavingDeviceList(app).get(0).getMac());
        UpdateDeviceEvent polling = events.get(events.size() - 1);
        assertEquals(121212, polling.type);
        assertEquals(MAC, polling.bleDevice.getMac());
    }

    /** A serial of four characters, like "HHW-1234", is bound and polled, but not kept as type 8. */
    @Test
    public void aFourCharacterSerialIsBoundButNotKept() {
        BleDevice short4 = BleManager.getInstance().registerDevice(MAC2, "HHW-1234", null);
        Rows.row(scanSignedIn(), 1).findViewById(R.id.tv_state).performClick();

        assertBound(screen.get(), "1234", short4);
        // Bound on the server but not saved: the saved BLE device list stays empty.
        assertTrue(BluetoothSaveData.getSavingDeviceList(app).isEmpty());
    }

    /** The device bound is the one kept and polled, though the list shrank before the reply. */
    @Test
    public void theBoundDeviceIsKeptWhenTheListChangesBeforeTheReply() {
        BleDevice second = BleManager.getInstance().registerDevice(MAC2, "HHW-BT0180000011", null);
        RecyclerView list = scanSignedIn();
        // Tapping WiFi on row 0 connects the first device without binding it; the idle lets that
        // connection finish.
        Rows.row(list, 0).findViewById(R.id.tv_wifi).performClick();
        ShadowLooper.idleMainLooper();
        // The first device drops out of the list while the second one's bind is on its way.
        Rows.row(list, 1).findViewById(R.id.tv_state).performClick();
        // Disconnecting the first device after the bind tap removes row 0, so the tapped device
        // moves from row 1 to row 0 before the reply; the result must still go to the device that
        // was tapped.
        BleManager.getInstance().disconnect(device);

        assertBound(screen.get(), "BT0180000011", second);
        assertEquals(MAC2, BluetoothSaveData.getSavingDeviceList(app).get(0).getMac());
    }

    /** The same on the plain bind screen (BluetoothConfigActivity), where the bound device drops out. */
    @Test
    public void thePlainBindScreenKeepsTheBoundDeviceWhenTheListChangesBeforeTheReply() {
        BleDevice second = BleManager.getInstance().registerDevice(MAC2, "HHW-BT0180000011", null);
        TestSupport.login("customer01");
        // The plain screen is built without extras and needs its own Scan tap; its rows are tapped
        // directly rather than through a tv_state button.
        plain = Robolectric.buildActivity(BluetoothConfigActivity.class).setup();
        plain.get().findViewById(R.id.scan_new).performClick();
        Rows.row(plain.get().findViewById(R.id.rc_device), 1).performClick();
        // Here the bound device itself disconnects before the reply, and must still be the one
        // saved and carried by the event.
        BleManager.getInstance().disconnect(second);

        assertBound(plain.get(), "BT0180000011", second);
        assertEquals(MAC2, BluetoothSaveData.getSavingDeviceList(app).get(0).getMac());
    }

    /** Connects without binding, then opens the WiFi screen for the SN. */
    @Test
    public void wifiInfoConnectsAndOpensWifiOverBluetooth() {
        BluetoothConfigWifiActivity bt = open();
        shadowOf(app).grantPermissions(PERMS);
        Rows.row(scan(bt), 0).findViewById(R.id.tv_wifi).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(BleManager.getInstance().isConnected(device));

        // The WiFi screen opens 500 ms after the connection, with HHW- removed from the serial in
        // its sn extra.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent next = shadowOf(bt).getNextStartedActivity();
        assertEquals(WIFIConfigViaBtActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("BT0180000009", next.getStringExtra("sn"));
        // The server has no record of the device, so nothing was bound.
        assertNull(server.device("BT0180000009"));
    }

    /** As Fragment1's "+" menu opens it. */
    private BluetoothConfigWifiActivity open() {
        // isManual set to true matches how the main menu's + entry opens this screen.
        Intent intent = new Intent(app, BluetoothConfigWifiActivity.class).putExtra("isManual", true);
        screen = Robolectric.buildActivity(BluetoothConfigWifiActivity.class, intent).setup();
        // Idling runs the start-up work the screen posts, such as its toasts.
        ShadowLooper.idleMainLooper();
        return screen.get();
    }

    /** Signed in as customer01 with the permissions granted, the screen scanned. */
    private RecyclerView scanSignedIn() {
        TestSupport.login("customer01");
        BluetoothConfigWifiActivity bt = open();
        shadowOf(app).grantPermissions(PERMS);
        return scan(bt);
    }

    /** The screen closes; the server has the SN on customer01, and the last event carries the device. */
    private void assertBound(Activity bindScreen, String sn, BleDevice bound) {
        TestSupport.waitFor(bindScreen::isFinishing);
        assertEquals(server.user("customer01").userId, server.device(sn).ownerUserId);
        assertEquals(bound, events.get(events.size() - 1).bleDevice);
    }

    /** Taps Scan; the scan starts a second later. */
    private static RecyclerView scan(BluetoothConfigWifiActivity bt) {
        // Idling first lets permission results and posted start-up work be handled before the tap.
        ShadowLooper.idleMainLooper();
        bt.findViewById(R.id.scan_new).performClick();
        // The scan begins a second after the tap, so 1000 ms of idle brings the found rows into
        // rc_device.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        return bt.findViewById(R.id.rc_device);
    }
}
