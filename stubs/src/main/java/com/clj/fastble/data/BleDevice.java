package com.clj.fastble.data;

import android.bluetooth.BluetoothDevice;

import com.clj.fastble.BleManager;

/**
 * Stand-in for the FastBle library (com.clj.fastble), which no registry serves: a remote BLE
 * device, wrapping Android's BluetoothDevice (e.g. from BluetoothAdapter.getRemoteDevice(mac)).
 * Equality is identity; BleManager hands back the instance it was given.
 */
public class BleDevice {

    private final BluetoothDevice device;

    public BleDevice(BluetoothDevice device) {
        this.device = device;
    }

    /**
     * The device's own name, else the name a device registered with BleManager under this MAC
     * advertises (as the system remembers names seen), else null.
     */
    public String getName() {
        String name = null;
        try {
            name = device.getName();
        } catch (SecurityException e) {
            // No BLUETOOTH_CONNECT permission: fall back to the advertised name.
        }
        return name != null ? name : BleManager.getInstance().getRegisteredName(getMac());
    }

    public String getMac() {
        return device.getAddress();
    }
}
