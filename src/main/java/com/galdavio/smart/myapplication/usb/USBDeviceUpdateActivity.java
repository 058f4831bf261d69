/*
 * Runs a firmware-update exchange over a USB serial adapter: initView creates the driver on MyApp,
 * then initData starts a read thread and checkUSBPlug configures the port and sends the start
 * command. The read thread turns incoming bytes into hex text and appends it to USB_String until a
 * chunk ends in 0d, then the handler posts that text to the server. Each server reply carries the
 * next packet, which is written to the device, plus packet counts that drive the progress display.
 * USB_String is shared between the read thread and the HTTP callbacks under a lock on the
 * activity. The screen closes at 99 percent or when the USB device is unplugged.
 */
package com.galdavio.smart.myapplication.usb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.wch.ch34xuartdriver.CH34xUARTDriver;

import com.john.waveview.WaveView;
import com.robinhood.ticker.TickerUtils;
import com.robinhood.ticker.TickerView;
import com.galdavio.smart.myapplication.MyApp;
import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.base.BaseActivity;
import com.galdavio.smart.myapplication.bluetooth.GetUpdataDeviceData;
import com.galdavio.smart.myapplication.okhttp.OnHttpRequestCallBack;
import com.galdavio.smart.myapplication.util.Config;
import com.galdavio.smart.myapplication.util.StringUtils;

import java.util.HashMap;

/**
 * 升级页面
 */

public class USBDeviceUpdateActivity extends BaseActivity {
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.update_view)
    WaveView updateView;
    @BindView(R.id.tv_update_number)
    TickerView tvUpdateNumber;

    /**
     * Started in initData, and started again by checkUSBPlug if it is not alive; its loop exits
     * once the activity is finishing.
     */
    private readThread readThread;//读取来自设备返回字符串
    /**
     * Hex command written to the device once the serial link is ready, and again after each
     * progress update in message 2.
     */
    private static String UPDATA_SET = "7E007EFFFFFFFFFFFF08000000000011470D";
    /**
     * Hex text of the device's current reply, built up chunk by chunk. It starts as one space,
     * which trim removes before posting.
     */
    private String USB_String = " ";
    /**
     * Percent as decimal text. It is set in onResponse just before message 2 is queued, and it is
     * null until the first server reply.
     */
    String updateProgress;
    public static final String ACTION_USB_PERMISSION = "cn.wch.wchusbdriver.USB_PERMISSION";

    private USBUptateTransfer usbDataTransfer;
    USBReceiver usbReceiver;
    /**
     * Runs on the main thread. Message 1 posts the collected reply to the server; message 2 shows
     * progress and re-sends UPDATA_SET.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    updataDeviceData();
                    break;
                case 2:
                    tvUpdateNumber.setText(updateProgress + "");
                    updateView.setProgress(Integer.parseInt(updateProgress));
                    FileUtil.usbWriteFileToSDCard("(1)setDevice=" + UPDATA_SET);
                    usbDataTransfer.setData(UPDATA_SET);
                    /**
                     *  当Uptate单片机数据发送到99%及以上的时候，退出升级界面并弹Toast提示
                     */
                    if(Integer.parseInt(updateProgress)>=99){
                        toast(getString(R.string.upgradeing));
                        tvOne.setText(getString(R.string.upgradeing));
                        tvUpdateNumber.setVisibility(View.GONE);
                        // The wave is set to full before finishing, because a rounded value of 99
                        // would otherwise leave it short.
                        updateView.setProgress(100);
                        tvTwo.setVisibility(View.GONE);
                        USBDeviceUpdateActivity.this.finish();
                    }
                    break;
            }
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.activity_usb_device_update;
    }

    @Override
    public void initView() {
        // Keeps the screen on while this activity is shown; onDestroy clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        /**
         * 初始化CH34x USB驱动
         */
        ((MyApp)getApplication()).USBDriver = new CH34xUARTDriver(
                (UsbManager) getSystemService(Context.USB_SERVICE), this,
                ACTION_USB_PERMISSION);
        /**
         * 设置串口通讯的Timeout 请参照CH34xUartDriver.SetTimeout()描述填写参数。
         */
        ((MyApp)getApplication()).USBDriver.SetTimeOut(3000, 3000);


        // If a device is already connected, the UART is set up here; checkUSBPlug repeats UartInit
        // after its permission checks.
        if (((MyApp)getApplication()).USBDriver.isConnected()) {
            ((MyApp)getApplication()).USBDriver.UartInit();
        }


        tvTitleName.setText(getStringUtil(R.string.device_update));
        // Holds only the MyApp reference; the serial settings are applied later through init in
        // checkUSBPlug.
        usbDataTransfer = new USBUptateTransfer((MyApp) getApplication());
        tvUpdateNumber.setCharacterLists(TickerUtils.provideNumberList());
        // The old log is deleted before logging to the same name, so the file holds only this
        // session's entries.
        FileUtil.deleteSingleFile(this, "hhw_usb_update_log.txt");
        FileUtil.usbWriteFileToSDCard(this, true, "hhw_usb_update_log.txt");
        FileUtil.usbWriteFileToSDCard("UpdateTest");

        /**
         * 添加Usb插拔监听
         */
        initUsbReceiver();
    }

    private void initUsbReceiver() {
        //动态注册广播Receiver
        IntentFilter filter = new IntentFilter();
        // USBReceiver ignores attach events and acts only on detach. The receiver is unregistered
        // in onDestroy.
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        usbReceiver = new USBReceiver();
        /**
         * 注册广播过滤器
         */
        registerReceiver(usbReceiver, filter);
    }

    /**
     * 监听开始执行读取信息
     */
    @Override
    public void initData() {
        readThread = new readThread();//开启读线程读取串口返回
        readThread.start();
        FileUtil.usbWriteFileToSDCard("(1)setDevice=" + UPDATA_SET);
        // Reading has already begun; this call configures the port and sends the first command.
        checkUSBPlug();
    }

    /**
     * 检测USB权限与设备连接，就绪后初始化串口并发送升级设置指令
     */
    public void checkUSBPlug() {
        // Each step must succeed in turn: permission and device list (both returning 0), an open
        // connection, then UartInit. Any failure leaves the update unstarted, and this method does
        // not retry.
        if (0 == ((MyApp)getApplication()).USBDriver.ResumeUsbPermission()) {
            if (0 == ((MyApp)getApplication()).USBDriver.ResumeUsbList()) {
                if (((MyApp)getApplication()).USBDriver.mDeviceConnection != null) {
                    if (((MyApp)getApplication()).USBDriver.UartInit()) {
                        // Applies baud rate and framing before the first write.
                        usbDataTransfer.init();
                        /**
                         * 读线程不存在或已结束时重新启动
                         */
                        if (readThread == null || !readThread.isAlive()) {
                            FileUtil.usbWriteFileToSDCard(
                                    "Update 线程不在，重新new");
                            readThread = new readThread();
                            readThread.start();
                        }
                        //发送设置
                        usbDataTransfer.setData(UPDATA_SET);
                    }
                }
            }
        }
    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        finish();
    }


    /**
     * 读线程，循环读取串口数据
     */
    private class readThread extends Thread {
        @Override
        public void run() {
            while (true) {
                if (isFinishing() || (-1 == getTaskId())) {
                    break;
                }
                // A fresh buffer is used each pass; only the first length bytes are converted.
                byte[] buffer = new byte[4096];
                int length = ((MyApp)getApplication()).USBDriver.ReadData(buffer,
                        4096);
                //收到数据，开始设置
                setDeviceData(buffer, length);
            }
        }
    }

    /**
     * 来自单片机的串口返回处理
     */
    private void setDeviceData(byte[] buffer, int length) {
        synchronized (this) {
            if (length > 0) {
                // Spaces are stripped so that successive chunks join into one continuous hex
                // string.
                String temp = StringUtils.toHexString(buffer, length);
                temp = temp.replace(" ", "");
                if (StringUtils.isEmpty(temp)) {
                    return;
                }
                if (temp.length() > 0) {
                    USB_String += temp;
                    // A chunk ending in 0d schedules the post 300 ms later. A chunk that does not
                    // end in 0d arriving within that window cancels it, so the server receives the
                    // reply only once it has stopped growing.
                    if (temp.endsWith("0d")) {
                        FileUtil.usbWriteFileToSDCard("(2)getDevData=" + USB_String);
                        handler.sendEmptyMessageDelayed(1, 300);
                    } else {
                        handler.removeMessages(0);
                        handler.removeMessages(1);
                    }
                }

            }
        }
    }

    /**
     * 将设备返回的数据提交服务器，取得下一包升级数据后发送给设备
     */
    public void updataDeviceData() {

        // Uppercased and trimmed, which also drops the leading space.
        String uptateData = USB_String.toUpperCase().trim();
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("blueData", uptateData);
        doPost(Config.UPDATE_DEVICE_URL, maps, GetUpdataDeviceData.class, new OnHttpRequestCallBack<GetUpdataDeviceData>() {
            @Override
            public void onFailure(int code, String errorMsg) {
                dismissLoadingDialog();
                // The failed frame is dropped, so the next one is sent alone. A request that never
                // reached the server comes as code 0, which is shown as a network problem.
                synchronized (USBDeviceUpdateActivity.this) {
                    USB_String = " ";
                }
                ErrManage(code == 0 ? -1 : code, errorMsg);
            }

            @Override
            public void onResponse(GetUpdataDeviceData updataDeviceData) {
                dismissLoadingDialog();
                // For this reply value the method returns before clearing USB_String. The stored
                // text stays and the next device reply is appended to it, and no packet is written
                // and progress is not updated.
                if (updataDeviceData.getData().getBlueData().equals("7D010000000A"))
                    return;
                synchronized (USBDeviceUpdateActivity.this) {
                    USB_String = " ";
                }
                // Progress is packetNum divided by packets times 100, then rounded. For example,
                // packet 3 of 12 gives 25, and 198 of 200 gives 99, which closes the screen in
                // message 2.
                Float floatprogress = Float.valueOf(updataDeviceData.getData().getPacketNum()) / updataDeviceData.getData().getPackets() * 100;
                int progress = Math.round(floatprogress);
                updateProgress = progress + "";
                FileUtil.usbWriteFileToSDCard("(3)update=" + updataDeviceData.getData().getBlueData());
                // The next packet is written at once; message 2 follows 100 ms later to update the
                // display and send UPDATA_SET.
                usbDataTransfer.setData(updataDeviceData.getData().getBlueData());
                handler.sendEmptyMessageDelayed(2, 100);

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Drops queued posts and progress updates so they do not run after the activity is
        // destroyed.
        handler.removeMessages(1);
        handler.removeMessages(2);
        // Pairs with the registration in initUsbReceiver; the driver is closed afterwards.
        unregisterReceiver(usbReceiver);

        ((MyApp)getApplication()).USBDriver.CloseDevice();
    }

    private class USBReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case UsbManager.ACTION_USB_DEVICE_ATTACHED:
                    break;
                // Unplugging shows a toast and finishes the activity, and the read thread then
                // leaves its loop because isFinishing is true.
                case UsbManager.ACTION_USB_DEVICE_DETACHED:
                    toast(getString(R.string.usb_pulled_out));
                    USBDeviceUpdateActivity.this.finish();
                    break;
                default:
                    break;
            }
        }
    }

}
