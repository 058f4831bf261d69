/*
 * Sends system-style Bluetooth broadcasts to BluetoothStateBroadcastReceive and records each
 * UpdateDeviceEvent it posts on the default EventBus. setUp registers the test as subscriber and
 * the receiver for state changes, and tearDown undoes both. After each broadcast the main looper
 * is idled, because Robolectric only delivers broadcasts and runs posted work when the looper
 * runs. Pairing requests go out as ordered broadcasts, with a low-priority receiver behind the
 * app's so the test can see whether the request was aborted.
 */
package com.galdavio.smart.myapplication.bluetooth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.clj.fastble.BleManager;
import com.galdavio.smart.myapplication.TestSupport;
import com.galdavio.smart.myapplication.fragment.UpdateDeviceEvent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The receiver on the system's Bluetooth broadcasts (state changes as Fragment1 registers it,
 * the rest as the manifest declares it). Its events drive Fragment1 (labels, BLE polling); here they
 * are read off the EventBus.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothStateBroadcastReceiveTest {
    /**
     * Saved as a bound device in the first test, so the STATE_ON event for it must carry this MAC.
     */
    private static final String MAC = "00:18:80:00:00:01";

    /**
     * Holds events in the order they are posted; tests clear it between phases so each count
     * covers one step only.
     */
    private final List<UpdateDeviceEvent> events = new ArrayList<>();
    private final BluetoothStateBroadcastReceive receiver = new BluetoothStateBroadcastReceive();
    private Application app;

    /**
     * Found by EventBus through the annotation once register(this) runs. The default posting
     * thread mode delivers an event on the thread that posts it, so the list is filled as soon as
     * the looper idles.
     */
    @Subscribe
    public void on(UpdateDeviceEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        TestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        // Registered before the receiver, so no event posted during a test is missed.
        EventBus.getDefault().register(this);
        app.registerReceiver(receiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    @After
    public void tearDown() {
        app.unregisterReceiver(receiver);
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void bluetoothOnOffAndDisconnectPostTheirEvents() {
        // A saved device gives STATE_ON something to report: it posts a type 5 event, then a type
        // 0 event carrying this device.
        BluetoothSaveData.putBleDevice(app, BleManager.getInstance().registerDevice(MAC, "BT0180000001", null));

        send(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        assertEquals(2, events.size());
        assertEquals(5, events.get(0).type);
        assertEquals(0, events.get(1).type);
        assertEquals(MAC, events.get(1).bleDevice.getMac());

        events.clear();
        send(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_TURNING_OFF));
        send(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        // TURNING_OFF and OFF post nothing at once. One second of main-looper time later a single
        // type 4 event appears, so that event is delayed, not sent straight away.
        assertEquals(0, events.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(1, events.size());
        assertEquals(4, events.get(0).type);

        events.clear();
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC);
        // A disconnect for the saved MAC posts exactly one event, type 101.
        send(new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        assertEquals(1, events.size());
        assertEquals(101, events.get(0).type);
    }

    @Test
    public void pairingRequestsGetPin0000AndOnlyABdstarIsConfirmedAndKeptFromOthers() {
        // Granted before any pairing request, since setting a PIN or pairing confirmation on a
        // device needs this permission on newer Android versions.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothDevice other = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        // A device without the BDSTAR name gets PIN "0000" whatever key the request carried, gets
        // no confirmation, and the request still reaches the later receiver.
        assertTrue(pair(other, 1234));
        assertArrayEquals("0000".getBytes(), shadowOf(other).getPin());
        assertNull(shadowOf(other).getPairingConfirmation());

        BluetoothDevice bdstar = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:66");
        shadowOf(bdstar).setName("BDSTAR");
        // The BDSTAR device is confirmed, takes the request's own key 4321 as its PIN, and has its
        // broadcast aborted, so the later receiver never runs.
        assertFalse(pair(bdstar, 4321));
        assertTrue(shadowOf(bdstar).getPairingConfirmation());
        assertArrayEquals("4321".getBytes(), shadowOf(bdstar).getPin());
    }

    private void send(Intent intent) {
        app.sendBroadcast(intent);
        // Idling runs the queued delivery and anything it posts, so the assertions that follow see
        // the results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends the request ordered, as the system does; true when a later receiver still gets it. */
    private boolean pair(BluetoothDevice device, int key) {
        // A one-element array, so the anonymous receiver can set a flag that the method then
        // returns.
        boolean[] passedOn = {false};
        BroadcastReceiver later = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                passedOn[0] = true;
            }
        };
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_PAIRING_REQUEST);
        // Priority -100 places this receiver after the app's receiver in ordered delivery, so it
        // runs only if the app's receiver did not abort.
        filter.setPriority(-100);
        app.registerReceiver(later, filter);
        app.sendOrderedBroadcast(new Intent(BluetoothDevice.ACTION_PAIRING_REQUEST)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device).putExtra(BluetoothDevice.EXTRA_PAIRING_KEY, key), null);
        shadowOf(Looper.getMainLooper()).idle();
        // Unregistered on every call, so the second pair() call starts with a new receiver and a
        // false flag.
        app.unregisterReceiver(later);
        return passedOn[0];
    }
}
