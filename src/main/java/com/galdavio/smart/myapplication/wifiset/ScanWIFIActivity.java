/*
 * Drives device pairing over Wi-Fi in stages linked by the handler's message codes. It first scans
 * every 3 s for an access point whose SSID contains connection_ssid and joins it as an open
 * network through WifiConnector. When the network-state receiver sees a connected SSID containing
 * "hhw", message 4 opens a socket to the device, sends the ssid and psw extras packed as bytes,
 * and reads a hex reply. A 00 status stores the device SN in MyApp and opens AddDeviceActivity.
 * Setting handler to null ends the flow, and every sender checks for null first.
 */
package com.galdavio.smart.myapplication.wifiset;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import butterknife.OnClick;

import com.galdavio.smart.myapplication.AddDeviceActivity;
import com.galdavio.smart.myapplication.MyApp;
import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.base.BaseActivity;
import com.galdavio.smart.myapplication.util.StringUtils;
import com.galdavio.smart.myapplication.util.WifiConnector;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;
import java.util.List;

import org.apache.http.conn.ConnectTimeoutException;

public class ScanWIFIActivity extends BaseActivity {


    private Context context;
    WifiInfo wifiInfo;
    boolean isLook_hhw_Wifi;
    /**
     * Counts rescans started by message 5; it is set to 10 once the target is found, so later scan
     * results stop at the first check.
     */
    private int scanNumber;
    /**
     * These flags keep each receiver registered at most once and guard unregisterReceiver, which
     * throws for a receiver that is not registered.
     */
    private boolean wifiScanIsRegister;
    private boolean linkWiFiRegister;
    WifiConnector wifiConnector;
    WifiManager wifiManager;
    /**
     * Matched as a substring of scanned SSIDs, so any network whose name contains it counts.
     */
    public static String connection_ssid = "hhw";


    private BroadcastReceiver scanWiFiBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // 仅仅处理扫描结果
            if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
                List<ScanResult> scanResults = wifiManager.getScanResults();
                // Results that arrive once 8 rescans have run end the search: they close the
                // screen with a toast if nothing matched, or are ignored after a match. Trace: the
                // first result has scanNumber 0, and each miss schedules message 5, which
                // increments and rescans, so the ninth result meets 8 and gives up after about 24
                // s of delays.
                if (scanNumber >= 8) {
                    if (!isLook_hhw_Wifi) {
                        toast(getStringUtil(R.string.not_yet_searched) + connection_ssid + getStringUtil(R.string.Please_open_permissions));
                        ScanWIFIActivity.this.finish();
                    }
                    return;
                }
                for (ScanResult scanResult : scanResults) {
                    if (scanResult.SSID.contains(connection_ssid)) {
                        if (scanNumber == 8) {
                            break;
                        }
                        isLook_hhw_Wifi = true;
                        scanNumber = 10;
                        toast(getStringUtil(R.string.searched) + "WIFI： " + connection_ssid);
                        // Joining the device network fires NETWORK_STATE_CHANGED_ACTION, which
                        // linkWiFiBroadcast uses to start the send.
                        setDeviceSSID(scanResult.SSID);
                        return;
                    }
                }
                // Not found in this batch, so message 5 tries again in 3 s.
                if (scanNumber <= 8) {
                    if (handler != null) {
                        handler.sendEmptyMessageDelayed(5, 3000);
                    }
                }
            }
        }
    };
    private BroadcastReceiver linkWiFiBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // 仅仅处理网络状态变化
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                // getSSID() may wrap the name in quotes, which the contains() check tolerates.
                String ssid = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getSSID();
                if (!TextUtils.isEmpty(ssid) && ssid.contains("hhw")) {
                    WifiConnector.enableAttempts = 30;
                    if (handler != null) {
                        // Several broadcasts in a row start one send, 3 s after the last.
                        handler.removeMessages(4);
                        handler.sendEmptyMessageDelayed(4, 3000);
                    }
                }
            }
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_wifi;
    }

    @Override
    public void initView() {
        setTitle(getStringUtil(R.string.pairing_mode));
        context = this;
        // With isSok set, scanning is skipped: message 4 sends the credentials over the current
        // connection, and neither wifiManager nor the receivers are set up.
        boolean isSok = getIntent().getBooleanExtra("isSok", false);
        if (handler != null && isSok) {
            handler.sendEmptyMessage(4);
            return;
        }
        // 初始化WIFI管理器
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifiInfo = wifiManager.getConnectionInfo();
        wifiConnector = new WifiConnector(wifiManager);
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
        // The first scan result reaches scanWiFiBroadcast with scanNumber 0 and starts the retry
        // loop.
        wifiManager.startScan();
        /* 注册广播，当wifi状态发生变化的时候，系统会发广播 */
        if (!wifiScanIsRegister) {
            IntentFilter wifiFilter = new IntentFilter();
            wifiFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
            context.registerReceiver(scanWiFiBroadcast, wifiFilter);
            wifiScanIsRegister = true;
        }
        if (!linkWiFiRegister) {
            IntentFilter wifiLinKFilter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            context.registerReceiver(linkWiFiBroadcast, wifiLinKFilter);
            linkWiFiRegister = true;
        }


    }

    @Override
    public void initData() {

    }

    private void setDeviceSSID(String deviceSSID) {
        wifiConnector.connectWifi(deviceSSID, "", WifiConnector.WifiEncType.OPEN);
    }

    private void setWIFI(final String wifiSID, final String psw) {

        // Runs the socket exchange off the main thread and reports back only through handler
        // messages 1, 2, 6 and 7.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // Skips the exchange when an SN is already stored from an earlier success.
                    if (!TextUtils.isEmpty(((MyApp) getApplication()).getAddDeviceSn())) {
                        return;
                    }
                    // Host and port can be overridden by the device.config.host and
                    // device.config.port system properties; otherwise the built-in defaults apply.
                    Socket s = new Socket(System.getProperty("device.config.host", "192.168.4.1"), Integer.getInteger("device.config.port", 8018));
                    String SN;
                    // 获取Socket的输出流，用来发送数据到设备
                    DataOutputStream out = new DataOutputStream(s.getOutputStream());
                    // 打包WiFi账号和密码
                    byte[] data = StringUtils.hexStringToBytes(StringUtils.packageData(wifiSID, psw));
                    out.write(data, 0, data.length);
                    BufferedInputStream in = new BufferedInputStream(s.getInputStream());
                    DataInputStream dis = new DataInputStream(in);
                    byte[] ss = new byte[1];
                    SN = "";
                    // Reads one byte at a time and appends two hex characters per byte; the loop
                    // ends only when the device closes the stream or an error is thrown.
                    while (dis.read(ss) != -1) {
                        SN = SN + StringUtils.bytesToHexString(ss);
                        // The reply is parsed once all of it is in: 11 bytes at least, with
                        // nothing more waiting.
                        if (dis.available() == 0 && SN.length() >= 22) {
                            // Hex characters 20 to 22 are byte 10, the status, and characters 2 to
                            // 14 are bytes 1 to 6, kept as the SN; a reply whose eleventh byte is
                            // 00 counts as success.
                            String value = SN.trim().substring(20, 22);
                            Log.i("TAG", "TTTTTT-------" + SN);
                            if (value.equals("00")) {
                                ((MyApp) getApplication()).setAddDeviceSn(SN.trim().substring(2, 14));
                                //成功
                                if (handler != null) {
                                    handler.sendEmptyMessage(1);
                                }
                            } else {
                                //设备返回错误
                                if (handler != null) {
                                    handler.sendEmptyMessage(7);
                                }
                            }
                            // Clearing SN lets a later reply on the same socket be parsed from its
                            // start.
                            SN = "";
                        }
                    }
                } catch (IOException e) {

                    // A connect timeout only closes the loading dialog; a socket error does the
                    // same only while no SN is stored, so a disconnect after success posts
                    // nothing.
                    if (e instanceof ConnectTimeoutException) {
                        if (handler != null) {
                            handler.sendEmptyMessage(6);
                        }
                    } else if (e instanceof SocketException && TextUtils.isEmpty(((MyApp) getApplication()).getAddDeviceSn())) {
                        if (handler != null) {
                            handler.sendEmptyMessage(2);
                        }
                    }
                    e.printStackTrace();
                }
            }
        }.start();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only receivers still marked as registered, since message 1 may already have
        // done it.
        if (wifiScanIsRegister) {
            context.unregisterReceiver(scanWiFiBroadcast);
        }
        if (linkWiFiRegister) {
            context.unregisterReceiver(linkWiFiBroadcast);
        }
        // Dropping pending messages stops queued rescans or sends from reaching a destroyed
        // activity.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Created on the main thread with the default constructor, so messages from the socket thread
     * are handled on that thread's looper. The codes are 1 success, 2 socket error, 4 send, 5
     * rescan, 6 timeout and 7 device error.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if (msg.what == 1) {
                    dismissLoadingDialog();
                    // On success both receivers and the handler are torn down first, so no late
                    // scan or network broadcast restarts the flow after AddDeviceActivity opens.
                    if (scanWiFiBroadcast != null && wifiScanIsRegister) {
                        context.unregisterReceiver(scanWiFiBroadcast);
                        wifiScanIsRegister = false;
                    }
                    if (linkWiFiBroadcast != null && linkWiFiRegister) {
                        context.unregisterReceiver(linkWiFiBroadcast);
                        linkWiFiRegister = false;
                    }


                    if (ScanWIFIActivity.this.handler != null) {
                        ScanWIFIActivity.this.handler.removeCallbacksAndMessages(null);
                        ScanWIFIActivity.this.handler = null;
                    }
                    Intent intent = new Intent(ScanWIFIActivity.this, AddDeviceActivity.class);
                    startActivity(intent);
                    finish();
                    toast(getStringUtil(R.string.successful_configuration));
                } else if (msg.what == 2) {
                    dismissLoadingDialog();
                } else if (msg.what == 4) {
                    showLoadingDialog();
                    // The credentials come from the launching intent's ssid and psw extras.
                    setWIFI(getIntent().getStringExtra("ssid"), getIntent().getStringExtra("psw"));
                } else if (msg.what == 5) {
                    // Each rescan raises the counter that scanWiFiBroadcast checks against 8.
                    scanNumber = scanNumber + 1;
                    wifiManager.startScan();
                } else if (msg.what == 6) {
                    dismissLoadingDialog();
                } else if (msg.what == 7) {
                    dismissLoadingDialog();
                    toast(getStringUtil(R.string.device_returned_error));
                }

            } catch (Exception e) {
                // Any exception inside a message is printed and swallowed, so a failing step
                // leaves the screen as it is.
                e.printStackTrace();
            }
        }
    };

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        finish();
    }
}
