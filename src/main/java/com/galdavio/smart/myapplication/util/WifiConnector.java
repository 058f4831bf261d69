/*
 * Connects the device to a Wi-Fi network by SSID and password through WifiManager. connectWifi
 * removes any saved entry with the same SSID, builds and adds a new WifiConfiguration for the
 * chosen security type, then starts a background thread. That thread finds the saved entry again,
 * disconnects, and keeps calling enableNetwork until it succeeds or the attempt limit is reached,
 * then reconnects. sendMsg passes status text to mHandler when one is set.
 */
package com.galdavio.smart.myapplication.util;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.List;

public class WifiConnector {
    WifiManager wifiManager;
    /**
     * Optional receiver for sendMsg; while it is null, messages go to the log instead.
     */
    public Handler mHandler;
    public WifiConnector(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }


    // 各种加密方式
    public enum WifiEncType {
        WEP, WPA, OPEN,WPA2
    }

    /**
     * Puts the text in the Message's obj field for the handler; with no handler set, it is logged
     * as an error under the tag wifi.
     */
    public void sendMsg(String msg){
        if (mHandler!=null){
            Message mgs=new Message();
            mgs.obj=msg;
            mHandler.sendMessage(mgs);
        }else {
            Log.e("wifi",msg);
        }
    }
    /**
     * Counts failed enable attempts; it is static, so every instance and every connect thread
     * share one value.
     */
    public static int enableAttempts = 0;

    // 连接wifi
    public void connectWifi(String wifiName, String wifiPwd, WifiEncType securityMode) {
        // Reset so the new connect starts counting failed attempts from zero.
        enableAttempts = 0;
        // Removing the old entry means the thread's SSID lookup below matches the entry added
        // here, not a stale one.
        WifiConfiguration config = isExsits(wifiName);
        if (config != null) {
            wifiManager.removeNetwork(config.networkId);
        }

        // WifiConfiguration takes the SSID and passphrase wrapped in double quotes, e.g. MyNet
        // becomes "MyNet"; the thread also compares saved entries against quotedSsid.
        final String quotedSsid = "\"" + wifiName + "\"";
        final String pwd = "\"" + wifiPwd + "\"";
        config = new WifiConfiguration();
        config.SSID = quotedSsid;
        switch (securityMode) {
            case WEP:
                // 创建WEP网络的wifi信息
                config.wepKeys[0] = pwd;
                // The WEP key sits in slot 0, and that slot is used for transmit.
                config.wepTxKeyIndex = 0;
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
                break;

            case WPA:
                // 创建WPA网络的wifi信息
                config.preSharedKey = pwd;
                break;
            case WPA2:
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                config.preSharedKey = pwd;
                break;
            case OPEN:
                // 创建无密码的网络的wifi信息
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                break;
        }

        // The returned network id is not kept; the thread finds the network again by SSID.
        wifiManager.addNetwork(config);
        // Runs off the calling thread because the loop can sleep for about 8.7 s in total (29
        // sleeps of 300 ms before the 30th failure returns).
        new Thread() {
            @Override
            public void run() {
                super.run();
                if (wifiManager!=null) {
                    List<WifiConfiguration> existingConfigs = wifiManager.getConfiguredNetworks();
                    for (WifiConfiguration existingConfig : existingConfigs) {
                        // Skipping null SSIDs keeps the equals call below from throwing.
                        if (existingConfig.SSID == null) {
                            continue;
                        }
                        if (existingConfig.SSID.equals(quotedSsid)) {
                            if (wifiManager==null){
                                return;
                            }
                            wifiManager.disconnect();
                            Log.i("ConnectWifi", enableAttempts+"````````````````````````");
                            Log.i("ConnectWifi", existingConfig+"====i");
                            // This log call itself makes the first enableNetwork attempt, and the
                            // while condition then makes another.
                            Log.i("ConnectWifi", wifiManager.enableNetwork(existingConfig.networkId, true)+"=====enableNetwork");
                            // retry enabling the network up to 30 times, then give up
                            while (wifiManager!=null&&!wifiManager.enableNetwork(existingConfig.networkId, true)) {
                                enableAttempts++;
                                try {
                                    if (enableAttempts < 30) {
                                        sleep(300);
                                        Log.i("ConnectWifi", enableAttempts + "");
                                        // A pass can call enableNetwork twice, here and in the
                                        // loop condition, but only the condition's result ends the
                                        // loop.
                                        wifiManager.enableNetwork(existingConfig.networkId, true);
                                    } else {
                                        // After 30 attempts the thread returns, which ends the
                                        // loop and skips reconnect below.
                                        interrupt();
                                        return;
                                    }
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (wifiManager!=null)
                                wifiManager.reconnect();
                            // Stops at the first matching entry, so only one saved network is
                            // enabled.
                            break;
                        }
                    }
                }
            }
        }.start();
    }

    /**
     * Returns the first saved configuration whose SSID equals the quoted name, or null if none
     * matches.
     */
    private WifiConfiguration isExsits(String SSID) {
        List<WifiConfiguration> existingConfigs = wifiManager.getConfiguredNetworks();
        for (WifiConfiguration existingConfig : existingConfigs) {
            if (("\"" + SSID + "\"").equals(existingConfig.SSID)) {
                return existingConfig;
            }
        }
        return null;
    }

}
