/*
 * Runs the app's BLE polling against a scripted logger. setUp opens the main screen, waits until
 * BT0180000001 is listed, then saves two devices whose answers come from logger, which counts down
 * history and alarm records and keeps each frame in sent. The main test turns Bluetooth on by
 * broadcast and reads the function byte of every command written to the logger through functions,
 * checking the command order, the server's reports and acknowledgements, and the minute-long
 * pause. The other two tests drive BluetoothMonitoringBK20130112 directly against silent devices
 * to check its reply countdown.
 */
package com.galdavio.smart.myapplication.bluetooth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.os.Looper;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.galdavio.smart.myapplication.MainActivity;
import com.galdavio.smart.myapplication.MainScreen;
import com.galdavio.smart.myapplication.TestSupport;
import com.galdavio.smart.myapplication.fragment.deviceview.MyDeviceFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import standin.server.CloudServer;

/**
 * BLE polling of the saved devices, started when Bluetooth comes on. The logger BT0180000001 of
 * customer01 holds 2 history records and 1 alarm; every frame it sends is reported to the server,
 * whose acknowledgement goes back to it. A saved device that is not in the user's device list is
 * skipped; after the pass the app disconnects and starts again a minute later.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothMonitoringTest {
    /**
     * LOGGER is in the user's device list; STRANGER is saved but never listed, so it must never be
     * written to.
     */
    private static final String LOGGER = "00:18:80:00:00:01";
    private static final String STRANGER = "00:18:80:00:00:09";

    private ActivityController<MainActivity> controller;
    private CloudServer server;
    /**
     * Records the logger has left to report, starting at 1 alarm and 2 history records; JUnit
     * builds a new instance per test, so each test starts from these values.
     */
    private int alarms = 1;
    private int history = 2;
    /**
     * Every frame logger answered, in order, for comparison with what the server received.
     */
    private final List<String> sent = new ArrayList<>();

    @Before
    public void setUp() {
        server = TestSupport.server();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        controller = MainScreen.open("customer01");
        // Waits for the list before saving the devices, so both are saved with BT0180000001
        // already listed.
        TestSupport.waitFor(() -> MyDeviceFragment.isInTheList("BT0180000001"));
        BluetoothSaveData.putBleDevice(app, BleManager.getInstance().registerDevice(LOGGER, "BT0180000001", this::logger));
        BluetoothSaveData.putBleDevice(app, BleManager.getInstance().registerDevice(STRANGER, "BT0180000009", this::logger));
    }

    @After
    public void tearDown() {
        MainScreen.close(controller);
    }

    @Test
    public void pollsHistoryThenAlarmsOfTheListedDeviceThenSleepsAMinute() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        // A pass ends when the alarm count reaches 0 and eight commands have been written: four
        // requests and four acknowledgements.
        TestSupport.runUntil(() -> alarms == 0 && functions().size() == 8);

        // real time, history twice, alarm; each answer reported and acknowledged
        assertEquals(List.of(1, 10, 2, 10, 2, 10, 3, 10), functions());
        assertEquals(4, server.state().blueReports.size());
        for (int i = 0; i < 4; i++) {
            assertEquals(sent.get(i), server.state().blueReports.get(i).blueData);
            // Writes alternate between request and acknowledgement, so report i's reply is the
            // write at index 2 * i + 1, that is 1, 3, 5 and 7.
            assertArrayEquals(HexUtil.hexStringToBytes(server.state().blueReports.get(i).reply),
                    BleManager.getInstance().getWrittenBytes(LOGGER).get(2 * i + 1));
        }
        assertTrue(BleManager.getInstance().getWrittenBytes(STRANGER).isEmpty());
        // After the pass the app disconnects from the logger; device builds a new BleDevice for
        // the address to ask about.
        TestSupport.runUntil(() -> !BleManager.getInstance().isConnected(device(LOGGER)));

        // 58 s after the disconnect nothing new has been written; runUntil then waits for the next
        // pass, which again opens with a real-time command, function 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(58));
        assertEquals(8, functions().size());
        TestSupport.runUntil(() -> functions().size() > 8);
        assertEquals(1, (int) functions().get(8));
    }

    /** The older polling copy: a second write within 2 s replaces the first one's reply countdown. */
    @Test
    public void aSecondWriteReplacesTheFirstReplyCountdown() {
        // A connected device that never replies, so each write's reply countdown runs out.
        BluetoothMonitoringBK20130112 polling = BluetoothMonitoringBK20130112.getInstance(silent("00:18:80:00:00:07"));
        polling.writeData(BluetoothMonitoringBK20130112.alarmData);
        polling.writeData(BluetoothMonitoringBK20130112.alarmData);
        // 2.5 s covers one 2 s countdown: the two alarm writes plus one real-time request from the
        // single surviving countdown make three writes, where two countdowns would make four.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        // One silent countdown, so one real-time request.
        assertEquals(3, BleManager.getInstance().getWrittenBytes("00:18:80:00:00:07").size());
        // cllAll ends this instance so its pending work does not carry into other tests.
        polling.cllAll();
    }

    /** The older polling copy: after teardown, the countdown of its last write writes to no new device. */
    @Test
    public void teardownCancelsTheReplyCountdown() {
        BluetoothMonitoringBK20130112 old = BluetoothMonitoringBK20130112.getInstance(silent("00:18:80:00:00:07"));
        old.writeData(BluetoothMonitoringBK20130112.alarmData);
        ShadowLooper.idleMainLooper();
        // Teardown comes right after the write, while its countdown is still pending.
        old.cllAll();
        // A new instance on another device: a write from the old countdown would show up in this
        // device's record.
        BluetoothMonitoringBK20130112 next = BluetoothMonitoringBK20130112.getInstance(silent("00:18:80:00:00:08"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertTrue(BleManager.getInstance().getWrittenBytes("00:18:80:00:00:08").isEmpty());
        next.cllAll();
    }

    /** A connected device that never answers. */
    private static BleDevice silent(String mac) {
        // Registered with no answer function, so it never replies.
        BleDevice device = BleManager.getInstance().registerDevice(mac, "BT0180000007", null);
        connect(device);
        return device;
    }

    /** Connects a registered device, with a callback that does nothing. */
    public static void connect(BleDevice device) {
        BleManager.getInstance().connect(device, new BleGattCallback() {
            @Override public void onStartConnect() { }
            @Override public void onConnectFail(BleDevice d, BleException e) { }
            @Override public void onConnectSuccess(BleDevice d, BluetoothGatt gatt, int status) { }
            @Override public void onDisConnected(boolean active, BleDevice d, BluetoothGatt gatt, int status) { }
        });
        // Idling lets the connection finish before the device is used.
        ShadowLooper.idleMainLooper();
    }

    /** The logger: each command (function byte 9) answers the remaining alarm and history counts. */
    private byte[] logger(byte[] command) {
        // Function 2 takes one history record, 3 takes one alarm, and 1 leaves both counts;
        // neither count goes below 0.
        if (command[9] == 2) {
            history = Math.max(0, history - 1);
        } else if (command[9] == 3) {
            alarms = Math.max(0, alarms - 1);
        } else if (command[9] != 1) {
            // Any other function, such as the acknowledgement 10, gets no answer.
            return null;
        }
        // Three hex digits of alarms and seven of history: with 1 alarm and 2 history the first
        // frame is 7A00010000000200000D, and the four answers of a pass take the counts through
        // 1/2, 1/1, 1/0 and 0/0.
        String frame = String.format("7A0%03X0%07X00000D", alarms, history);
        sent.add(frame);
        return HexUtil.hexStringToBytes(frame);
    }

    private static List<Integer> functions() {
        List<Integer> out = new ArrayList<>();
        for (byte[] b : BleManager.getInstance().getWrittenBytes(LOGGER)) {
            // Byte 9 of each command written to LOGGER, in write order.
            out.add((int) b[9]);
        }
        return out;
    }

    private static BleDevice device(String mac) {
        return new BleDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac));
    }
}
