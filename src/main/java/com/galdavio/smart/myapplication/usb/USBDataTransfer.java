/*
 * Runs a request-and-reply polling exchange with a USB serial device through the app-wide
 * USBDriver. init configures the port, setData sends command strings taken from
 * BluetoothMonitoring, and dataAnalysis reads the alarm and history counts from each reply to
 * choose the next request. The handler sequences the steps by message code: 0 is real-time, 1 is
 * alarm, 2 is history, and any other code stops the device. A two-second TimeCounts resends the
 * outstanding request when it finishes, using currentType, which the handler, the timer and
 * dataAnalysis all share. getInstance must be called first, because it sets the activity and
 * creates the timer.
 */
package com.galdavio.smart.myapplication.usb;

import android.app.Activity;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.galdavio.smart.myapplication.MyApp;
import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.bluetooth.BluetoothMonitoring;
import com.galdavio.smart.myapplication.util.StringUtils;

public class USBDataTransfer {

    /**
     * These port settings are passed unchanged to SetConfig in init.
     */
    private int baudRate = 115200;
    private byte dataBit = 8;
    private byte stopBit = 1;
    private byte parity = 0;
    private byte flowControl = 0;
    private USBDeviceActivity activity;

    /**
     * Returns nothing. It stores the activity, which must be a USBDeviceActivity or the cast
     * throws ClassCastException, and it creates a fresh timer.
     */
    public void getInstance(Activity mActivity){
        activity = (USBDeviceActivity) mActivity;
        setTimeFun();
    }

    public TimeCounts timeCounts;
    public int currentType = 0;

    private void setTimeFun(){
        if(timeCounts != null){
            timeCounts = null;
        }

        // 2000 ms in total with a 1000 ms tick; only onFinish does any work.
        timeCounts  = new TimeCounts(2000, 1000);
    }


    /**
     * Returns to the real-time step: resets currentType to 0, creates a new timer, drops pending
     * messages 0 to 3 and resends the real-time request.
     */
    public void Reboot(){
        currentType = 0;
        setTimeFun();
        handler.removeMessages(0);
        handler.removeMessages(1);
        handler.removeMessages(2);
        handler.removeMessages(3);
        FileUtil.usbWriteFileToSDCard("错误-重启");
        setData(BluetoothMonitoring.realTimeData);
    }


    /**
     * Setting timeCounts to null makes the handler ignore any message that is still delivered
     * after this call.
     */
    public void dissAllData(){
        if(timeCounts != null){
            timeCounts = null;
        }
        handler.removeMessages(0);
        handler.removeMessages(1);
        handler.removeMessages(2);
        handler.removeMessages(3);
    }

    public void init() {

        // On success the connect view is hidden and the transmission view shown; on failure the
        // outcome is only logged.
        if(((MyApp)activity.getApplication()).USBDriver.SetConfig(baudRate, dataBit, stopBit, parity, flowControl)) {
            FileUtil.usbWriteFileToSDCard("初始化-----成功");
            activity.connect.setVisibility(View.GONE);
            activity.transmission.setVisibility(View.VISIBLE);
        }else{
            FileUtil.usbWriteFileToSDCard("初始化-----失败");
        }
    }

    public void setData(String input) {

            activity.isContinue = true;
            byte[] to_send2 = StringUtils.toByteArray(input);

            // A negative return from WriteData counts as a failed send, which is only logged and
            // not retried here.
            if(((MyApp)activity.getApplication()).USBDriver.WriteData(to_send2, to_send2.length) < 0){
                FileUtil.usbWriteFileToSDCard("发送给设备失败");
            }
    }


    public void dataAnalysis(String str){
        // The reply is read as hexadecimal fields: characters 3 to 5 hold the alarm count and
        // characters 7 to 13 hold the history count. For example, "00A" at 3 to 5 gives 10 alarms.
        // A short or non-hex reply throws.
        int tempAlarmNumber = Integer.parseInt(str.substring(3,6),16);
        int tempHistoricalNumber = Integer.parseInt(str.substring(7,14),16);

        activity.tvAlertNumber.setText(tempAlarmNumber + activity.getString(R.string.strip));
        activity.tvHistoryNumber.setText(tempHistoricalNumber + activity.getString(R.string.strip));

        // Zero alarms moves on to a history request after 200 ms, while a positive count asks for
        // the next alarm.
        if(tempAlarmNumber == 0){
            FileUtil.usbWriteFileToSDCard("告警完");
            handler.sendEmptyMessageDelayed(2,200);
        }else if(tempAlarmNumber > 0){
            handler.sendEmptyMessageDelayed(1,200);
        }else if(tempHistoricalNumber > 0){
            if(tempHistoricalNumber == 0){
                FileUtil.usbWriteFileToSDCard("历史完");
            }else {
                handler.sendEmptyMessageDelayed(2,200);
            }
        }

        // With both counts at zero, message 3 is posted at 100 ms, so it is handled before the
        // message 2 posted above at 200 ms and reaches the default branch, which stops the device.
        if(tempHistoricalNumber == 0 && tempAlarmNumber == 0){
            currentType = 0;
            FileUtil.usbWriteFileToSDCard("---------------------------------------完成高数界面---------------------------------------");
            handler.sendEmptyMessageDelayed(3,100);
        }
    }


    /**
     * The no-argument Handler binds to the looper of the thread that builds this object, so
     * construction has to happen on a looper thread.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(timeCounts == null) return;
            switch (msg.what){
                case 0:
                    FileUtil.usbWriteFileToSDCard("(1)采集实时");
                  setData(BluetoothMonitoring.realTimeData);
                    break;
                case 1:
                    currentType = 1;
                    // The retry timer is started before the request is sent, so an alarm or
                    // history request with no reply is resent when the two seconds run out.
                    timeCounts.start();
                    FileUtil.usbWriteFileToSDCard("(1)采集告警");
                    setData(BluetoothMonitoring.alarmData);
                    break;
                case 2:
                    currentType = 2;
                    timeCounts.start();
                    FileUtil.usbWriteFileToSDCard("(1)采集历史");
                    setData(BluetoothMonitoring.historicalData);
                    break;
                // Catches every other code, including the 3 that dataAnalysis posts when both
                // counts are zero.
                default:
                    activity.stopUSBDevice();
                    break;
            }
        }
    };


    class TimeCounts extends CountDownTimer {

        public TimeCounts(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // Only alarm (1) and history (2) requests are resent; with currentType 0 the timeout
            // is just logged.
            FileUtil.usbWriteFileToSDCard(currentType + "监听完未收到设备数据，从新发送当前数据");
            if(currentType == 1){
                handler.sendEmptyMessage(1);
            }else if(currentType == 2){
                handler.sendEmptyMessage(2);
            }
        }
    }
}
