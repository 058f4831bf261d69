/*
 * Checks how BluetoothSaveData stores bound BLE devices. Devices go in with putBleDevice and come
 * back two ways: as name-and-MAC entries from getSavingDeviceList, and as BleDevice objects from
 * getBleDevice. delData then clears both. Putting a MAC that is already stored overwrites that
 * entry where it stands, so entries stay in the order their MACs were first added.
 */
package com.galdavio.smart.myapplication.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothDevice;

import com.clj.fastble.data.BleDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.util.List;

/**
 * The bound BLE devices are kept in the preferences and nowhere else, so what a later
 * start reads is only name and MAC, and the devices are rebuilt from the MAC.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothSaveDataTest {

    /**
     * Wraps a Robolectric Bluetooth device whose shadow carries the given name, so the name
     * putBleDevice stores is exactly the one passed here.
     */
    private static BleDevice bound(String mac, String name) {
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(mac);
        shadowOf(device).setName(name);
        return new BleDevice(device);
    }

    @Test
    public void boundDevicesAreReadBackByMacAndARebindReplacesTheEntry() {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothSaveData.putBleDevice(app, bound("AA:BB:CC:00:00:01", "HHW-BT0180000001"));
        BluetoothSaveData.putBleDevice(app, bound("AA:BB:CC:00:00:02", "HHW-BT0180000002"));
        // Same MAC as the first put but a new name: the list still holds two entries, and the
        // first slot now has this name.
        BluetoothSaveData.putBleDevice(app, bound("AA:BB:CC:00:00:01", "HHW-BT0180000009"));

        List<BluetoothSaveData.SavingDevices.DevList> saved = BluetoothSaveData.getSavingDeviceList(app);
        assertEquals(2, saved.size());
        assertEquals("HHW-BT0180000009", saved.get(0).getName());
        assertEquals("AA:BB:CC:00:00:01", saved.get(0).getMac());
        assertEquals("HHW-BT0180000002", saved.get(1).getName());
        // The rebuilt devices follow the saved list's order, first MAC 01 and then MAC 02.
        List<BleDevice> devices = BluetoothSaveData.getBleDevice(app);
        assertEquals("AA:BB:CC:00:00:01", devices.get(0).getMac());
        assertEquals("AA:BB:CC:00:00:02", devices.get(1).getMac());

        // One call empties both views, the name-and-MAC list and the rebuilt device list.
        BluetoothSaveData.delData(app);
        assertTrue(BluetoothSaveData.getSavingDeviceList(app).isEmpty());
        assertTrue(BluetoothSaveData.getBleDevice(app).isEmpty());
    }
}
