package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

import java.util.List;

/**
 * Stand-in for the FastBle library (com.clj.fastble), which no registry serves:
 * the scan's callback, called on the main thread.
 */
public abstract class BleScanCallback {

    public abstract void onScanStarted(boolean success);

    /** Called for each device seen, before onScanning. */
    public void onLeScan(BleDevice bleDevice) {
    }

    public abstract void onScanning(BleDevice bleDevice);

    public abstract void onScanFinished(List<BleDevice> scanResultList);
}
