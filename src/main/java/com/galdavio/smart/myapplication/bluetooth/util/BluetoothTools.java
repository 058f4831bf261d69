/*
 * Static Bluetooth helpers. One checks the location providers; two call BluetoothDevice methods by
 * reflection, looking each up by name and parameter type on the given class and returning its
 * boolean result.
 */
package com.galdavio.smart.myapplication.bluetooth.util;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.location.LocationManager;

import java.lang.reflect.Method;

public class BluetoothTools {

    /**
     * True when location is on through either the GPS or the network provider; Bluetooth scans
     * find nothing while both are off.
     */
    public static boolean getGpsStatus(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Calls BluetoothDevice.setPin(byte[]) on btDevice through btClass; the pin is sent as the
     * bytes of str.
     */
    public static boolean setPin(Class<? extends BluetoothDevice> btClass, BluetoothDevice btDevice, String str) throws Exception {
        // getMethod finds public methods only and throws NoSuchMethodException on a mismatch;
        // invoke wraps errors from the call in InvocationTargetException, and both leave through
        // throws Exception.
        Method setPin = btClass.getMethod("setPin", byte[].class);
        // getBytes uses the default charset, UTF-8 on Android, so "1234" becomes four bytes.
        return (Boolean) setPin.invoke(btDevice, new Object[]{str.getBytes()});
    }

    /**
     * Calls BluetoothDevice.setPairingConfirmation(boolean) on btDevice through btClass.
     */
    public static boolean setPairingConfirmation(Class<? extends BluetoothDevice> btClass, BluetoothDevice btDevice, boolean isConfirm) throws Exception {
        Method setPairingConfirmation = btClass.getMethod("setPairingConfirmation", boolean.class);
        return (Boolean) setPairingConfirmation.invoke(btDevice, isConfirm);
    }
}
