package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the FastBle library (com.clj.fastble), which no registry serves: BLE scan, connect,
 * notify and write on top of Android's BluetoothAdapter. No radio is used: the devices in range
 * are those registered through {@link #registerDevice}; each answers the bytes the app writes
 * through its {@link Responder}. Scan and connect need the adapter to be on. Every callback runs
 * on the main thread, and the BleDevice handed back is the instance the app passed in (scan hands
 * out the registered instance). Service and characteristic UUIDs are not checked.
 */
public class BleManager {

    /** A scan ends this long after it starts unless cancelScan ends it first. */
    public static final long SCAN_TIME_MS = 3000;

    private static final int CODE_NOT_CONNECTED = 100;
    private static final int CODE_CONNECT_FAILED = 101;
    private static final int CODE_WRITE_FAILED = 102;

    private static final BleManager INSTANCE = new BleManager();

    /** Test hook: a registered device's answer to one write; null sends no notification. */
    public interface Responder {
        byte[] onWrite(byte[] data);
    }

    private static class Remote {
        BleDevice device;
        String name;
        Responder responder;
        final List<byte[]> written = new ArrayList<>();
    }

    private static class Connection {
        BleDevice device;
        BleGattCallback gattCallback;
        BleNotifyCallback notifyCallback;
    }

    private final Map<String, Remote> remotes = new LinkedHashMap<>();
    private final Map<String, Connection> connections = new LinkedHashMap<>();
    private Application context;
    private BleScanRuleConfig scanRuleConfig;
    private int splitWriteNum = 20;
    private Handler handler;
    private BleScanCallback scanCallback;
    private List<BleDevice> scanResults;
    private Runnable scanTimeout;

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application application) {
        context = application;
    }

    /**
     * The rule is stored, but scan never reads it, so every registered device is reported. FastBle
     * reports only devices that match the rule's service UUIDs.
     */
    public synchronized void initScanRule(BleScanRuleConfig config) {
        scanRuleConfig = config;
    }

    /**
     * The flag is ignored and nothing is logged, where FastBle switches its log output on or off.
     */
    public BleManager enableLog(boolean enable) {
        return this;
    }

    /**
     * Reconnect settings are ignored: a failed connect here ends in onConnectFail at once, where
     * FastBle retries count times, intervalMs apart.
     */
    public BleManager setReConnectCount(int count, long intervalMs) {
        return this;
    }

    /** Writes longer than this go out (and are confirmed) in packets of this size. */
    public synchronized BleManager setSplitWriteNum(int num) {
        if (num > 0) {
            splitWriteNum = num;
        }
        return this;
    }

    /**
     * Ignored: connect here answers on the main thread's next turns and never times out, where
     * FastBle fails a connect that takes longer than this.
     */
    public BleManager setConnectOverTime(long timeMs) {
        return this;
    }

    /**
     * Ignored: notify and write here never time out, where FastBle fails an operation that gets no
     * answer within this time.
     */
    public BleManager setOperateTimeout(int timeMs) {
        return this;
    }

    /** The default adapter, looked up on each call (null only where the device has no Bluetooth). */
    public BluetoothAdapter getBluetoothAdapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    public void enableBluetooth() {
        BluetoothAdapter adapter = getBluetoothAdapter();
        if (adapter != null) {
            adapter.enable();
        }
    }

    /**
     * onScanStarted, then onLeScan and onScanning for each registered device, then onScanFinished
     * after SCAN_TIME_MS or on cancelScan. A scan already running is ended first. With the adapter
     * off: onScanStarted(false), then onScanFinished with no devices.
     */
    public synchronized void scan(final BleScanCallback callback) {
        cancelScan();
        if (!isBluetoothOn()) {
            post(() -> {
                callback.onScanStarted(false);
                callback.onScanFinished(new ArrayList<BleDevice>());
            });
            return;
        }
        final List<BleDevice> results = new ArrayList<>();
        for (Remote remote : remotes.values()) {
            results.add(remote.device);
        }
        scanCallback = callback;
        scanResults = results;
        post(() -> {
            callback.onScanStarted(true);
            for (BleDevice device : results) {
                callback.onLeScan(device);
                callback.onScanning(device);
            }
        });
        scanTimeout = this::cancelScan;
        handler().postDelayed(scanTimeout, SCAN_TIME_MS);
    }

    /** Ends a running scan (onScanFinished); does nothing when none runs. */
    public synchronized void cancelScan() {
        if (scanCallback == null) {
            return;
        }
        final BleScanCallback callback = scanCallback;
        final List<BleDevice> results = scanResults;
        handler().removeCallbacks(scanTimeout);
        scanCallback = null;
        scanResults = null;
        scanTimeout = null;
        post(() -> callback.onScanFinished(results));
    }

    /**
     * onStartConnect, then onConnectSuccess(bleDevice, null, 0) when the adapter is on and a
     * device is registered under its MAC, else onConnectFail(bleDevice, exception).
     */
    public synchronized void connect(final BleDevice bleDevice, final BleGattCallback callback) {
        final boolean ok = bleDevice != null && isBluetoothOn() && remotes.containsKey(bleDevice.getMac());
        if (ok) {
            Connection connection = new Connection();
            connection.device = bleDevice;
            connection.gattCallback = callback;
            connections.put(bleDevice.getMac(), connection);
        }
        post(callback::onStartConnect);
        post(() -> {
            if (ok) {
                callback.onConnectSuccess(bleDevice, null, 0);
            } else {
                callback.onConnectFail(bleDevice, new BleException(CODE_CONNECT_FAILED, "connect failed"));
            }
        });
    }

    /** Ends the connection to this MAC: onDisConnected(true, connected instance, null, 0). */
    public synchronized void disconnect(BleDevice bleDevice) {
        if (bleDevice == null) {
            return;
        }
        final Connection connection = connections.remove(bleDevice.getMac());
        if (connection != null) {
            post(() -> connection.gattCallback.onDisConnected(true, connection.device, null, 0));
        }
    }

    public synchronized void disconnectAllDevice() {
        for (Connection connection : new ArrayList<>(connections.values())) {
            disconnect(connection.device);
        }
    }

    public synchronized boolean isConnected(BleDevice bleDevice) {
        return bleDevice != null && connections.containsKey(bleDevice.getMac());
    }

    /** The instances passed to connect, in connect order; never null. */
    public synchronized List<BleDevice> getAllConnectedDevice() {
        List<BleDevice> devices = new ArrayList<>();
        for (Connection connection : connections.values()) {
            devices.add(connection.device);
        }
        return devices;
    }

    /**
     * onNotifySuccess when connected, and from then on the device's notifications reach this
     * callback's onCharacteristicChanged; else onNotifyFailure.
     */
    public synchronized void notify(BleDevice bleDevice, String uuidService, String uuidNotify,
                                    final BleNotifyCallback callback) {
        Connection connection = bleDevice == null ? null : connections.get(bleDevice.getMac());
        if (connection == null) {
            post(() -> callback.onNotifyFailure(new BleException(CODE_NOT_CONNECTED, "device not connected")));
            return;
        }
        connection.notifyCallback = callback;
        post(callback::onNotifySuccess);
    }

    /**
     * When connected: keeps the bytes (see getWrittenBytes), calls onWriteSuccess once per packet
     * of setSplitWriteNum bytes, then passes the whole write to the device's Responder and sends
     * its answer as one notification. Otherwise onWriteFailure.
     */
    public synchronized void write(BleDevice bleDevice, String uuidService, String uuidWrite,
                                   byte[] data, final BleWriteCallback callback) {
        Connection connection = bleDevice == null ? null : connections.get(bleDevice.getMac());
        if (connection == null) {
            post(() -> callback.onWriteFailure(new BleException(CODE_NOT_CONNECTED, "device not connected")));
            return;
        }
        if (data == null || data.length == 0) {
            post(() -> callback.onWriteFailure(new BleException(CODE_WRITE_FAILED, "no data")));
            return;
        }
        final byte[] copy = data.clone();
        final Remote remote = remotes.get(bleDevice.getMac());
        remote.written.add(copy);
        final int total = (copy.length + splitWriteNum - 1) / splitWriteNum;
        final int size = splitWriteNum;
        post(() -> {
            for (int i = 0; i < total; i++) {
                callback.onWriteSuccess(i + 1, total,
                        Arrays.copyOfRange(copy, i * size, Math.min(copy.length, (i + 1) * size)));
            }
            byte[] answer = remote.responder == null ? null : remote.responder.onWrite(copy.clone());
            if (answer != null) {
                sendNotification(remote.device.getMac(), answer);
            }
        });
    }

    /**
     * Test hook: puts a device in range under this MAC (format "AA:BB:CC:DD:EE:FF") with this
     * advertised name; the responder (may be null) answers writes. Returns the instance scans hand out.
     */
    public synchronized BleDevice registerDevice(String mac, String name, Responder responder) {
        Remote remote = new Remote();
        remote.device = new BleDevice(getBluetoothAdapter().getRemoteDevice(mac));
        remote.name = name;
        remote.responder = responder;
        remotes.put(mac, remote);
        return remote.device;
    }

    /** Test hook: the device under this MAC notifies these bytes (if connected and subscribed). */
    public synchronized void sendNotification(String mac, byte[] data) {
        Connection connection = connections.get(mac);
        final BleNotifyCallback callback = connection == null ? null : connection.notifyCallback;
        if (callback != null) {
            final byte[] copy = data.clone();
            post(() -> callback.onCharacteristicChanged(copy));
        }
    }

    /** Test hook: every write to the device under this MAC, oldest first (empty if none). */
    public synchronized List<byte[]> getWrittenBytes(String mac) {
        Remote remote = remotes.get(mac);
        return remote == null ? new ArrayList<byte[]>() : new ArrayList<>(remote.written);
    }

    /** Test hook: forgets registered devices, connections, a running scan and pending callbacks. */
    public synchronized void reset() {
        handler().removeCallbacksAndMessages(null);
        remotes.clear();
        connections.clear();
        scanCallback = null;
        scanResults = null;
        scanTimeout = null;
    }

    /** The name advertised by the device registered under this MAC, or null (used by BleDevice). */
    public synchronized String getRegisteredName(String mac) {
        Remote remote = remotes.get(mac);
        return remote == null ? null : remote.name;
    }

    private boolean isBluetoothOn() {
        BluetoothAdapter adapter = getBluetoothAdapter();
        return adapter != null && adapter.isEnabled();
    }

    private Handler handler() {
        if (handler == null || handler.getLooper() != Looper.getMainLooper()) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    private void post(Runnable runnable) {
        handler().post(runnable);
    }
}
