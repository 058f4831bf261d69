/*
 * Reacts to system Bluetooth broadcasts and, through static helpers, drives BLE scanning and
 * connection with the FastBle library, reporting results to the UI as EventBus UpdateDeviceEvent
 * posts. onReceive handles pairing requests, adapter on/off changes (also reached by a custom
 * "reInitScanRule" action) and ACL link changes, and on adapter-on it reloads saved devices from
 * BluetoothSaveData. initScanRule calls init before setting the rule and scanning, since all three
 * calls go through the same BleManager singleton. The connection callbacks share state with
 * BluetoothMonitoring by clearing its isWorking flag on disconnect.
 */
package com.galdavio.smart.myapplication.bluetooth;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.galdavio.smart.myapplication.bluetooth.util.BluetoothTools;
import com.galdavio.smart.myapplication.fragment.UpdateDeviceEvent;

import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class BluetoothStateBroadcastReceive extends BroadcastReceiver {
    final static String TAG = "BtStateBroadcastReceive";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The switch below needs a non-null action, because a switch on a null String throws
        // NullPointerException.
        String action = intent.getAction();
        // Read once up front for the ACL cases below; it is null for actions that carry no device
        // extra, such as the adapter state change.
        BluetoothDevice mbtDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        switch (action) {
            case BluetoothDevice.ACTION_PAIRING_REQUEST:    //蓝牙配对申请
                BluetoothDevice btDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                Log.i("kkkz","");
                // BluetoothDevice.setPin is public only from KitKat (API 19), hence the guard;
                // every pairing request gets the same fixed PIN string here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    btDevice.setPin("0000".getBytes());
                }
                // A null device name makes equalsIgnoreCase return false, so unnamed devices skip
                // the automatic confirmation.
                if ("bdstar".equalsIgnoreCase(btDevice.getName())) {
                    Log.i(TAG,"####### 北斗设备  #######");
                    Bundle bundle = intent.getExtras();
                    Log.i(TAG,"-->" + bundle.toString());
                    Object device = bundle.get(BluetoothDevice.EXTRA_DEVICE);
                    Object pairkey = bundle.get(BluetoothDevice.EXTRA_PAIRING_KEY);

                    Log.i(TAG,"device-->" + device);
                    Log.i(TAG,"pairkey-->" + pairkey);

                    // The order is to confirm pairing, then abort the ordered broadcast so
                    // lower-priority receivers don't get it, then set the PIN from the pairing
                    // key. String.valueOf turns a missing key into "null", and any failure is
                    // printed and swallowed.
                    try {
                        //1.确认配对
                        BluetoothTools.setPairingConfirmation(btDevice.getClass(), btDevice, true);
                        Log.i("order...", "isOrderedBroadcast:" + isOrderedBroadcast() + ",isInitialStickyBroadcast:" + isInitialStickyBroadcast());
                        //2.终止有序广播
                        abortBroadcast();
                        //3.调用setPin方法进行配对
                        BluetoothTools.setPin(btDevice.getClass(), btDevice, String.valueOf(pairkey));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case BluetoothAdapter.ACTION_STATE_CHANGED:
            // The custom action shares this branch, so it only has an effect when its intent also
            // carries EXTRA_STATE; the default 0 matches neither STATE_OFF nor STATE_ON and falls
            // to default.
            case "reInitScanRule":
                int extra = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                switch (extra) {
                    case BluetoothAdapter.STATE_OFF:
                        Log.i(TAG, "蓝牙设备: 蓝牙已关闭");
                        // The one-second delayed post runs on the looper of the thread calling
                        // onReceive, normally the main thread.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                EventBus.getDefault().post(new UpdateDeviceEvent(4));
                            }
                        }, 1000);
                        break;
                    case BluetoothAdapter.STATE_ON:
                        Log.e(TAG, "蓝牙设备: 蓝牙已开启");
                        EventBus.getDefault().post(new UpdateDeviceEvent(5));
                        // The cast assumes getApplicationContext returns the Application; only the
                        // first saved device, if any, is announced, with code 0 and flag true.
                        List<BleDevice> list = BluetoothSaveData.getBleDevice((Application) context.getApplicationContext());
                        if (list.size() > 0) {
                            EventBus.getDefault().post(new UpdateDeviceEvent(0, true, list.get(0)));
                        }

                        break;
                    default:
                        break;
                }
                break;
            case BluetoothDevice.ACTION_ACL_CONNECTED:
                Log.i(TAG, "蓝牙设备: " + mbtDevice.getName() + "已链接");
                break;
            case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                Log.e(TAG, "蓝牙设备: " + mbtDevice + "已断开");
                // Posted without a device, unlike the code-101 post in connect's disconnect
                // callback.
                EventBus.getDefault().post(new UpdateDeviceEvent(101));

                break;
            default:
                break;
        }
    }



    /**
     * 初始化扫描规则
     */
    public static void initScanRule(Context context) {
        // Restricts scanning to devices advertising the service UUID held in
        // BluetoothMonitoring.uuid_service; fromString throws IllegalArgumentException if that
        // string is malformed.
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setServiceUuids(new UUID[]{UUID.fromString(BluetoothMonitoring.uuid_service)})
                .build();
        BleManager.getInstance().init((Application) context.getApplicationContext());
        BleManager.getInstance().initScanRule(scanRuleConfig);
        // The scan callbacks only log; results are neither kept nor connected to here.
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {

                Log.i(TAG, "蓝牙设备: onScanFinished");
            }

            @Override
            public void onScanStarted(boolean success) {

                Log.i(TAG, "蓝牙设备: onScanStarted");
            }

            @Override
            public void onScanning(BleDevice result) {

                Log.i(TAG, "蓝牙设备: onScanning");
            }
        });


    }

    private static void connect(final BleDevice bleDevice) {
        BleManager.getInstance().connect(bleDevice, new BleGattCallback() {
            @Override
            public void onStartConnect() {
                Log.i(TAG, "蓝牙设备: onStartConnect");

            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                Log.i(TAG, "蓝牙设备: onConnectFail");


            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {

                Log.e(TAG, "蓝牙设备: onConnectSuccess");
                // A successful connection is announced twice with the same device, under codes 0
                // and 100.
                EventBus.getDefault().post(new UpdateDeviceEvent(0, true, bleDevice));
                EventBus.getDefault().post(new UpdateDeviceEvent(100, true, bleDevice));

            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt, int status) {
                Log.i(TAG, "蓝牙设备: onDisConnected");
                // Resets the shared BluetoothMonitoring.isWorking flag before announcing the
                // disconnect with code 101.
                BluetoothMonitoring.isWorking = false;
                EventBus.getDefault().post(new UpdateDeviceEvent(101, true, bleDevice));


            }
        });
    }
}
