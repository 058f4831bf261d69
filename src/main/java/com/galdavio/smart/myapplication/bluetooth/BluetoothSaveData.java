/*
 * Each public call reads the whole stored list through read, works on it in memory and, when
 * writing, stores it back whole as JSON through write; nothing is kept between calls. read turns a
 * missing value or a missing list into an empty one, so callers never get null.
 */
package com.galdavio.smart.myapplication.bluetooth;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.SharedPreferences;

import com.clj.fastble.data.BleDevice;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the bound BLE devices (name and MAC) in the application's preferences, so they survive a
 * restart. Saved devices come back as BleDevices rebuilt from their MAC.
 */
public class BluetoothSaveData {
    private static final String PREFS_NAME = "bluetooth_save_data";
    private static final String KEY_DEVICES = "saving_devices";

    /**
     * A device already saved under the same MAC is replaced in place, so the order is kept and no
     * MAC appears twice.
     */
    public static void putBleDevice(Application application, BleDevice bleDevice) {
        SavingDevices savingDevices = read(application);
        SavingDevices.DevList item = new SavingDevices.DevList(bleDevice.getName(), bleDevice.getMac());
        for (int i = 0; i < savingDevices.devList.size(); i++) {
            // MACs are compared as exact strings, so the same address in different letter case is
            // stored twice.
            if (savingDevices.devList.get(i).getMac().equals(item.getMac())) {
                savingDevices.devList.set(i, item);
                write(application, savingDevices);
                return;
            }
        }
        savingDevices.devList.add(item);
        write(application, savingDevices);
    }

    public static List<BleDevice> getBleDevice(Application application) {
        List<BleDevice> devices = new ArrayList<>();
        // Each BleDevice is rebuilt from the MAC alone; the saved name is not passed to it.
        for (SavingDevices.DevList item : read(application).devList) {
            devices.add(item.getBleDevice());
        }
        return devices;
    }

    /**
     * Never null; empty when nothing is saved.
     */
    public static List<SavingDevices.DevList> getSavingDeviceList(Application application) {
        // The list is freshly parsed, so editing it changes nothing stored; use putBleDevice or
        // delData.
        return read(application).devList;
    }

    public static void delData(Application application) {
        prefs(application).edit().remove(KEY_DEVICES).apply();
    }

    private static SharedPreferences prefs(Application application) {
        return application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static SavingDevices read(Application application) {
        // A never-written key yields null, and Gson's fromJson returns null for it, handled below.
        SavingDevices savingDevices = new Gson().fromJson(prefs(application).getString(KEY_DEVICES, null), SavingDevices.class);
        if (savingDevices == null) {
            savingDevices = new SavingDevices();
        }
        // JSON without a devList field leaves it null after parsing, so an empty list takes its
        // place.
        if (savingDevices.devList == null) {
            savingDevices.devList = new ArrayList<>();
        }
        return savingDevices;
    }

    private static void write(Application application, SavingDevices savingDevices) {
        // apply writes in the background but updates the in-memory preferences at once, so a read
        // right after sees the new list.
        prefs(application).edit().putString(KEY_DEVICES, new Gson().toJson(savingDevices)).apply();
    }

    public static class SavingDevices {
        private List<DevList> devList;

        public static class DevList {
            private String name;
            private String mac;

            public DevList(String name, String mac) {
                this.name = name;
                this.mac = mac;
            }

            public String getName() {
                return name;
            }

            public String getMac() {
                return mac;
            }

            public BleDevice getBleDevice() {
                // getRemoteDevice throws IllegalArgumentException for a malformed MAC.
                return new BleDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac));
            }
        }
    }
}
