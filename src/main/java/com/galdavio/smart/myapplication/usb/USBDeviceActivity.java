/*
 * Drives a USB serial (CH34x) link to a device and relays its data through the server. Setup opens
 * the device through the app-wide driver and starts readThread; it runs from initView and
 * initData, from a Connect click, or from an attach broadcast. readThread polls the port and hands
 * each chunk to setUpdateDevice or setDeviceData, depending on isUpdate. Those parsers collect hex
 * text until a chunk ends in "0d", then post a delayed message, and the UI-thread handlers send
 * the text to the server via update or updataDeviceData. The server's replies decide the next
 * command written to the device: first an update check, then repeated real-time rounds.
 */
package com.galdavio.smart.myapplication.usb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.wch.ch34xuartdriver.CH34xUARTDriver;

import com.robinhood.ticker.TickerUtils;
import com.robinhood.ticker.TickerView;
import com.galdavio.smart.myapplication.MyApp;
import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.base.BaseActivity;
import com.galdavio.smart.myapplication.bluetooth.BluetoothMonitoring;
import com.galdavio.smart.myapplication.bluetooth.SetDeviceData;
import com.galdavio.smart.myapplication.bluetooth.UpdataDeviceData;
import com.galdavio.smart.myapplication.login.LoginActivity;
import com.galdavio.smart.myapplication.okhttp.OnHttpRequestCallBack;
import com.galdavio.smart.myapplication.util.Config;
import com.galdavio.smart.myapplication.util.StringUtils;
import com.galdavio.smart.myapplication.view.ButtonM;

import java.util.HashMap;
import java.util.Map;

public class USBDeviceActivity extends BaseActivity {
    /**
     * Action string handed to the driver for its USB permission request.
     */
    public static final String ACTION_USB_PERMISSION = "cn.wch.wchusbdriver.USB_PERMISSION";
    @BindView(R.id.connect)
    ButtonM connect;
    @BindView(R.id.bm_stop)
    ButtonM bm_stop;
    @BindView(R.id.bm_update)
    ButtonM bmUpdate;
    @BindView(R.id.transmission)
    ButtonM transmission;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.tv_alert_number)
    TickerView tvAlertNumber;
    @BindView(R.id.tv_history_number)
    TickerView tvHistoryNumber;
    /**
     * Set after the first update request, so only that request carries type=1.
     */
    private boolean isBinding = false;
    private boolean isManual = false;
    /**
     * Starts true, so the first exchange after connecting is the update check; it decides both the
     * command connectDevicesToData sends and which parser readThread feeds.
     */
    private boolean isUpdate = true;
    /**
     * Collects the hex text of a real-time reply; the leading space is removed by trim before
     * posting, and it is reset to a single space after each server answer.
     */
    private String USB_String = " ";
    private USBDataTransfer usbDataTransfer;
    /**
     * Set only when leaving for the update screen, so onDestroy leaves the device open.
     */
    private boolean isToUpdate;
    USBReceiver usbReceiver;
    /**
     * Log file that is deleted and reopened each time a connection starts.
     */
    private String fileName = "hhw_usb_log.txt";
    /**
     * Volatile because readThread reads it while onDestroy clears it on the UI thread; the reader
     * does no reads while it is false.
     */
    public volatile boolean isContinue = false;
    /**
     * Collects the hex text of the device's reply to the update command; handlerUpdata treats a
     * value that is blank after trim as no reply.
     */
    private String USB_UpdateData = " ";

    @Override
    public void initView() {
        isManual = getIntent().getBooleanExtra("isManual", false);
        // The screen stays on for the session; onDestroy clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ((MyApp) getApplication()).USBDriver = new CH34xUARTDriver(
                (UsbManager) getSystemService(Context.USB_SERVICE), this,
                ACTION_USB_PERMISSION);
        ((MyApp) getApplication()).USBDriver
                .SetTimeOut(3000, 3000);
        // The UART is configured here only for a device that is already connected; otherwise
        // checkUSBPlug does it.
        if (((MyApp) getApplication()).USBDriver.isConnected()) {
            ((MyApp) getApplication()).USBDriver.UartInit();
        }
        tvTitleName.setText(getString(R.string.usb_connect));
        //监听状态指示。
        IntentFilter filter = new IntentFilter();
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        usbReceiver = new USBReceiver();
        // Registered here and unregistered in onDestroy; attach reruns checkUSBPlug and detach
        // closes the screen.
        registerReceiver(usbReceiver, filter);
        tvAlertNumber.setCharacterLists(TickerUtils.provideNumberList());
        tvHistoryNumber.setCharacterLists(TickerUtils.provideNumberList());
    }


    @Override
    public void initData() {
        // Without a logged-in user the screen hands over to LoginActivity and stops before any
        // device work.
        if (loginResult == null || loginResult.getUserId() == 0) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        usbDataTransfer = new USBDataTransfer();
        usbDataTransfer.getInstance(this);
        // Starts a fresh log: the old file is removed before logging is reopened on it.
        FileUtil.deleteSingleFile(USBDeviceActivity.this, fileName);
        FileUtil.usbWriteFileToSDCard(USBDeviceActivity.this,
                true,
                fileName);

        FileUtil.usbWriteFileToSDCard("Test");
        checkUSBPlug();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_usb_device;
    }

    public void checkUSBPlug() {
        // Opens the device in steps that must each succeed: permission (0), enumeration and
        // opening (0), an open connection, then UART setup. Any failure returns silently.
        int retval = ((MyApp) getApplication()).USBDriver.ResumeUsbPermission();
        if (retval == 0) {
            retval = ((MyApp) getApplication()).USBDriver.ResumeUsbList();// ResumeUsbList方法用于枚举CH34X设备以及打开相关设备
            if (retval == 0) {
                if (((MyApp) getApplication()).USBDriver.mDeviceConnection != null) {
                    if (!((MyApp) getApplication()).USBDriver.UartInit()) {
                        return;
                    }
                    // Covers a call made while usbDataTransfer is still null.
                    if (usbDataTransfer == null) {
                        usbDataTransfer = new USBDataTransfer();
                        usbDataTransfer.getInstance(USBDeviceActivity.this);
                    }
                    usbDataTransfer.init();
                    // Only one reader runs: a new thread starts only when none exists or the
                    // previous one has ended.
                    if (readThread == null || !readThread.isAlive()) {
                        FileUtil.usbWriteFileToSDCard("线程不在，重新new");
                        readThread = new readThread();//开启读线程读取串口接收的数据
                        readThread.start();
                    }
                    // The dialog is dismissed when update or updataDeviceData gets a server
                    // answer.
                    showLoadingDialog();
                    connectDevicesToData();
                }
            }
        }
    }


    private void connectDevicesToData() {
        // While isUpdate is set this writes the update command; otherwise it clears the collection
        // buffer and writes the real-time command.
        if (isUpdate) {
            FileUtil.usbWriteFileToSDCard("需要更新");
            FileUtil.usbWriteFileToSDCard("发送" + BluetoothMonitoring.USB_DEVICE_UPDATE);
            usbDataTransfer.setData(BluetoothMonitoring.USB_DEVICE_UPDATE);
            // After 200 ms handlerUpdata checks whether any update reply arrived; if none, it
            // falls back to real-time mode.
            handlerUpdata.sendEmptyMessageDelayed(2, 200);
        } else {
            USB_String = " ";
            transmission.setVisibility(View.GONE);
            FileUtil.usbWriteFileToSDCard("(1)采集实时");
            usbDataTransfer.setData(BluetoothMonitoring.realTimeData);
        }
    }

    @OnClick({R.id.connect, R.id.bm_stop, R.id.transmission, R.id.img_back,
            R.id.bm_update})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.connect://连接
                FileUtil.deleteSingleFile(USBDeviceActivity.this, fileName);
                FileUtil.usbWriteFileToSDCard(USBDeviceActivity.this,
                        isDebug(),
                        fileName);

                FileUtil.usbWriteFileToSDCard("Test");
                checkUSBPlug();
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.transmission:
                // Manual request for another real-time round; the update button is hidden first if
                // shown.
                if (bmUpdate.getVisibility() == View.VISIBLE) {
                    bmUpdate.setVisibility(View.GONE);
                }
                connectDevicesToData();
                break;
            case R.id.bm_stop://停止
                stopUSBDevice();
                break;
            case R.id.bm_update://更新
                // Set before finish so onDestroy keeps the device open for the next screen.
                isToUpdate = true;
                start(USBDeviceUpdateActivity.class);
                finish();
                break;
        }
    }

    public void stopUSBDevice() {
        ((MyApp) getApplication())
                .USBDriver.CloseDevice();
        transmission.setVisibility(View.GONE);
        connect.setVisibility(View.VISIBLE);
        bm_stop.setVisibility(View.GONE);
    }


    //更新的过程。才爱用这里，是因为数据以//0d结尾
    private void setUpdateDevice(byte[] buffer, int readSize) {
        // Runs on readThread while isUpdate is set. A chunk ending in "0d" schedules handlerUpdata
        // message 1 after 300 ms, and any later chunk not ending so cancels it. For example,
        // chunks "AA" then "BB0d" leave USB_UpdateData as " AABB0d", posted once the line stays
        // quiet for 300 ms.
        if (readSize > 0) {
            String ss = StringUtils.toHexString(buffer, readSize).replace(" ", "");
            FileUtil.usbWriteFileToSDCard("(2)Updata返回=" + ss);
            USB_UpdateData += ss;
            if (ss.endsWith("0d")) {
                handlerUpdata.sendEmptyMessageDelayed(1, 300);
            } else {
                handlerUpdata.removeMessages(0);
                handlerUpdata.removeMessages(1);
            }
        }
    }

    /**
     * Reacts to device attach and detach while the screen is registered.
     */
    private class USBReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            switch (intent.getAction()) {
                case UsbManager.ACTION_USB_DEVICE_ATTACHED:// 插入
                    if (connect.getVisibility() == View.VISIBLE) {
                        connect.setVisibility(View.GONE);
                    }
                    checkUSBPlug();
                    break;
                case UsbManager.ACTION_USB_DEVICE_DETACHED:// 拔出
                    toast(getString(R.string.usb_out));
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    //接收
    private void setDeviceData(byte[] buffer, int readSize) {
        // Runs on readThread while isUpdate is false. Each read stops usbDataTransfer.timeCounts,
        // with failures only printed, then appends its hex text to USB_String; as in
        // setUpdateDevice, a "0d" ending schedules handler message 1 after 300 ms and any other
        // ending cancels it.
        synchronized (this) {
            if (readSize > 0) {
                try {
                    usbDataTransfer.timeCounts.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String ss = StringUtils.toHexString(buffer, readSize).replace(" ", "");
                if (StringUtils.isEmpty(ss) || ss.length() <= 0) {
                    return;
                }
                USB_String += ss;
                if (ss.endsWith("0d")) {
                    FileUtil.usbWriteFileToSDCard("(2)返回数据");
                    handler.sendEmptyMessageDelayed(1, 300);
                } else {
                    handler.removeMessages(0);
                    handler.removeMessages(1);
                }
            }
        }
    }

    //发送
    public void updataDeviceData() {
        // The first post of a round shows Stop and hides Transmission when neither Stop nor
        // Connect is shown.
        if (bm_stop.getVisibility() == View.GONE && connect.getVisibility() == View.GONE) {
            bm_stop.setVisibility(View.VISIBLE);
            transmission.setVisibility(View.GONE);
        }
        // Uppercased and trimmed, so the leading space of USB_String is dropped.
        String data = USB_String.toUpperCase().trim();
        FileUtil.usbWriteFileToSDCard("(3)大写发送=" + data);
        Map<String, Object> params = new HashMap<>();
        params.put("blueData", data);
        doPost(Config.BLUE_DATA_URL, params, SetDeviceData.class, new OnHttpRequestCallBack<SetDeviceData>() {
            @Override
            public void onFailure(int code, String msg) {
                dismissLoadingDialog();
                // Either answer resets USB_String for the next round; on failure the transfer is
                // rebooted.
                USB_String = " ";
                usbDataTransfer.Reboot();
            }

            @Override
            public void onResponse(SetDeviceData setDeviceData) {
                USB_String = " ";
                transmission.setVisibility(View.GONE);
                // This fixed server reply makes the transfer reboot instead of forwarding data.
                if (setDeviceData.getData().getBlueData().equals("7D010000000A")) {
                    usbDataTransfer.Reboot();
                } else {
                    FileUtil.usbWriteFileToSDCard("(4)后台发送设备=" + setDeviceData.getData().getBlueData());
                    // Otherwise the server's reply is written to the device and the text just
                    // posted is analysed.
                    usbDataTransfer.setData(setDeviceData.getData().getBlueData());
                    FileUtil.usbWriteFileToSDCard("(5) 解析数据");
                    usbDataTransfer.dataAnalysis(data);
                }
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Posts the update-reply text to the server; an answer with isUpgrade 0 moves straight to
     * real-time data, and any other value shows the update button.
     */
    private void update(String data) {
        Map<String, Object> params = new HashMap<>();
        params.put("blueData", data.toUpperCase().trim());
        // Only the first request made by this screen carries type=1.
        if (!isBinding) {
            params.put("type", 1);
            isBinding = true;
        }
        doPost(Config.UPDATE_DEVICE_URL, params, UpdataDeviceData.class, new OnHttpRequestCallBack<UpdataDeviceData>() {
            @Override
            public void onResponse(UpdataDeviceData updataDeviceData) {
                dismissLoadingDialog();
                // Cleared first, so connectDevicesToData asks for real-time data and later reads
                // go to setDeviceData.
                isUpdate = false;
                if (updataDeviceData.getData().getIsUpgrade() == 0) {//不需要更新
                    connectDevicesToData();
                } else {
                    bmUpdate.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                dismissLoadingDialog();
                toast(msg);
            }
        });
    }

    private readThread readThread;

    /**
     * 数据接收
     */
    private class readThread extends Thread {
        /**
         * Polls the driver in a loop; a timed-out read returns -1, which both parsers ignore
         * through their readSize > 0 check. A fresh 4096-byte buffer per read keeps each chunk
         * apart.
         */
        @Override
        public void run() {
            // The loop ends once the activity is finishing or destroyed. Reads happen only while
            // isContinue is set.
            while (!isFinishing() && !isDestroyed()) {
                if (isContinue && !isFinishing() && -1 != getTaskId()) {
                    byte[] buffer = new byte[4096];
                    //返回值为-1，读取数据超时；返回值>1，读取数据成功，返回值为读取数据长度，将数据保存在buffer中。
                    int readSize = ((MyApp) getApplication())
                            .USBDriver.ReadData(buffer, 4096);
                    // isUpdate is read for each chunk, so once update's answer clears it, the next
                    // read goes to setDeviceData.
                    if (isUpdate) {
                        setUpdateDevice(buffer, readSize);
                    } else {
                        setDeviceData(buffer, readSize);
                    }
                }
            }
        }
    }

    /**
     * Created with the activity on the UI thread, so its work, which touches views and starts
     * requests, runs there rather than on readThread. Message 1 posts the collected real-time
     * text; message 2 clicks Transmission if it is still visible, starting another round.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    updataDeviceData();
                    break;
                case 2:
                    if (transmission.getVisibility() == View.VISIBLE)
                        transmission.performClick();
                    break;
            }
        }
    };
    /**
     * Message 1 sends the collected update reply to the server. Message 2, posted 200 ms after the
     * update command, switches to real-time mode only if no reply text has arrived, then schedules
     * handler message 2 two seconds later.
     */
    Handler handlerUpdata = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    FileUtil.usbWriteFileToSDCard("USB_UpdateData=" + USB_UpdateData);
                    update(USB_UpdateData);
                    break;
                case 2://发送实时
                    if (USB_UpdateData.trim().length() <= 0) {
                        isUpdate = false;
                        connectDevicesToData();
                        handler.sendEmptyMessageDelayed(2, 2000);
                    }
                    break;
            }
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        // All steps share one try, so an exception skips the remaining steps and is only printed.
        try {
            // Stops readThread's reads before the device is released.
            isContinue = false;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            usbDataTransfer.dissAllData();
            handler.removeMessages(1);
            unregisterReceiver(usbReceiver);
            if (!isToUpdate) {
                stopUSBDevice();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
