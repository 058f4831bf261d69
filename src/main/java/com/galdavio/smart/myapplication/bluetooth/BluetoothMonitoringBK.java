/*
 * Runs a timed command/response polling loop with one BLE device through FastBle. It writes hex
 * commands to characteristic ffe1 of service ffe0 and listens for notifications on that same
 * characteristic. Each successful write starts a 2 s countdown. A notification cancels the
 * countdown and passes the payload, as hex text, to LoopAcquisitionDeviceData along with dataTran;
 * an expired countdown reports type 0 through dataTran itself. dataTran stores the type and posts
 * handler message 2, which writes the next command or, for type 3, waits a minute and restarts
 * with the real-time command.
 */
package com.galdavio.smart.myapplication.bluetooth;

import android.app.Activity;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.galdavio.smart.myapplication.fragment.UpdateDeviceEvent;

import org.greenrobot.eventbus.EventBus;

public class BluetoothMonitoringBK {
    private static  String TAG = "BluetoothMonitoring";

    /**
     * 指令集命令  实时监测数据：7A 0D     告警数据：7B 0D    历史监测信息：7C 0D   USB升级设备：7D 0D
     */
    public static  String realTimeData="7A007EFFFFFFFFFFFF01000000000011BE0D";
    public static  String alarmData="7B007EFFFFFFFFFFFF030000000000109C0D";
    public static  String historicalData="7C007EFFFFFFFFFFFF02000000000011ED0D";
    public static  String USB_DEVICE_UPDATE="7D007EFFFFFFFFFFFF07000000000012200D";


    /**
     * Created lazily by getInstance. Field initialisers build a Handler and a CountDownTimer, so
     * the first getInstance call must run on a thread with a Looper, normally the main thread.
     */
    private static BluetoothMonitoringBK bluetoothMonitoring;
    /**
     * Last type reported through dataTran, read by handlerSetData when message 2 arrives. It is
     * static, so it is shared by every instance and keeps its value through cllAll.
     */
    private static int crType;

    /**
     * Target of every write and of the notification subscription; writeData does nothing while it
     * is null.
     */
    private static BleDevice bleDevice;


    public static final String uuid_service = "0000ffe0-0000-1000-8000-00805f9b34fb";
    public static final String uuid_service_printer = "E7810A71-73AE-499D-8C15-FAA9AEF0C3F2";
    public static final String uuid_indicate = "0000ffe1-0000-1000-8000-00805f9b34fb";//notify 读

    /**
     * Every call replaces the stored device, even when the instance already exists. It also
     * reapplies the BleManager settings: one reconnect attempt after 5000 ms, writes split into
     * 20-byte chunks, a 10 s connect timeout and a 5 s per-operation timeout.
     */
    public static BluetoothMonitoringBK getInstance(Activity act,BleDevice device) {
        bleDevice=device;
        if (bluetoothMonitoring == null) {
            bluetoothMonitoring=new BluetoothMonitoringBK();
        }

        BleManager.getInstance().enableLog(true)
                .setReConnectCount(1, 5000)
                .setSplitWriteNum(20)
                .setConnectOverTime(10000)
                .setOperateTimeout(5000);
        return bluetoothMonitoring;
    }

    /**
     * 开始干活
     */
    public void initStart(){
        Log.e(TAG,"开始干活了~~~~~~~~~~");
        // Only subscribes to notifications; no command is written here, so the loop starts with
        // the first writeData call.
        LoopAcquisitionDeviceData.TYPE=0;
        monitorReturn();

    }

    public static BleDevice getBleDevice() {
        return bleDevice;
    }

    /**
     * Clears the shared instance and device so the next getInstance builds a fresh object. It also
     * cancels the countdown and drops queued handler messages 0, 1 and 2.
     */
    public void cllAll(){
        bleDevice=null;
        bluetoothMonitoring=null;
        // Cancelling the countdown keeps a pending onFinish from posting message 2 into the
        // handler after the reset.
        timeCounts.cancel();
        handler.removeMessages(0);
        handler.removeMessages(1);
        handler.removeMessages(2);
    }


    /**
     *  给蓝牙设备发送指令，就要保证两秒后设备有数据返回
     *  timeCounts 为倒计时
     * @param data  发送的指令
     */
    public void writeData(String data){
        Log.e(TAG,"给设备发送成功 启动监听="+data);
        writeData(data,true);
    }

    /**
     *
     * @param data 指令
     * @param isTime  是否开启定时器,标示 手动干预   默认是true
     */
    public void writeData(String data,boolean isTime){
        if (bleDevice==null)return;

        // The command string is converted to bytes and written to the same characteristic that
        // delivers notifications. A failed write only logs, so no countdown starts for it.
        BleManager.getInstance().write(
                bleDevice,
                uuid_service,
                uuid_indicate,
                HexUtil.hexStringToBytes(data),
                new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(final int current, final int total, final byte[] justWrite) {
                        // With isTime true, a success opens the 2 s reply window. With false, the
                        // write is fire-and-forget and a missing reply triggers nothing.
                        if (isTime){
                            setTime(true);
                        }else {
                            Log.e(TAG,"给设备发送成功="+data);

                        }
                    }
                    @Override
                    public void onWriteFailure(final BleException exception) {
                        Log.e(TAG,"给设备发送失败 "+exception.getDescription());
                    }
                });
    }



    /**
     * Reply-timeout timer of 2000 ms total, ticking every 100 ms with an empty onTick, so only
     * onFinish has an effect.
     */
    private  TimeCounts timeCounts=new TimeCounts(2*1000,100);
    class TimeCounts extends CountDownTimer {
        public TimeCounts(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onTick(long millisUntilFinished) {
        }
        /**
         * 计时完毕时触发
         */
        @Override
        public void onFinish() {
            // A timeout is reported as type 0 through the same listener a parsed reply uses, so
            // handlerSetData decides what to send next.
            dataTran.sendData(0);
        }
    }

    /**
     * true cancels the timer and replaces it with a new 2 s countdown; false cancels only the
     * current one.
     */
    public void setTime(boolean b){
        if (b){
            timeCounts.cancel();
            // A new timer replaces the cancelled one, so only the most recent write's window can
            // fire onFinish.
            timeCounts = new TimeCounts(2 * 1000, 100);
            timeCounts.start();
        }else {
            timeCounts.cancel();
        }
    }


    /**
     * 开始监听接受
     */
    public void  monitorReturn(){

        // Every packet delivered on this characteristic counts as the device's reply.
        BleManager.getInstance().notify(
                bleDevice,
                uuid_service,
                uuid_indicate,
                new BleNotifyCallback() {
                    @Override
                    public void onNotifySuccess() {

                        Log.e(TAG,"通知注册成功");
                        // Tells EventBus subscribers that notifications are active by posting an
                        // UpdateDeviceEvent with code 3.
                        EventBus.getDefault().post(new UpdateDeviceEvent(3));
                    }

                    @Override
                    public void onNotifyFailure(final BleException exception) {
                        Log.e(TAG,"通知注册失败");
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        Log.e(TAG,"BLE onCharacteristicChanged");
                        final String rex =HexUtil.encodeHexStr(data, false);
                        // Any incoming packet stops the timeout before parsing, so a reply within
                        // 2 s prevents onFinish from reporting type 0.
                        setTime(false);
                        /**
                         * 开始解析数据
                         */
                        LoopAcquisitionDeviceData.getInstance().DataAssembly(rex,dataTran);
                    }
                });
    }

    DataTransmissionListen dataTran=new DataTransmissionListen() {
        @Override
        public void sendData(int type) {
            Log.i(TAG,"sendData type="+crType);
            crType=type;
            // The next step runs from the handler 100 ms later instead of inside this callback.
            // crType holds only the latest value, so several sendData calls inside that window all
            // act on the last type.
            handler.sendEmptyMessageDelayed(2,100);
        }
    };



    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 is the one-minute wake-up: it resets the parser type and restarts the
            // cycle with the real-time command.
            if (msg.what==1){
                Log.e(TAG,"循环开始干活了~~~~~~~~~~");
                LoopAcquisitionDeviceData.TYPE=0;
                writeData(realTimeData);
            }else if (msg.what==2){

                handlerSetData();
            }
        }
    };

    private void handlerSetData(){

        // Type mapping here: 0 and 1 send the alarm command, 2 sends the history command and 3
        // pauses. Any other value sends nothing and leaves the loop idle until something else
        // writes.
        if (crType==0){
            Log.e(TAG,"我在取实时数据");
            writeData(alarmData);
        }else if (crType==1){
            Log.e(TAG,"我在取告警数据");
            writeData(alarmData);
        }else if (crType==2){
            Log.e(TAG,"我在取历史数据");
            writeData(historicalData);
        }else if (crType==3){
            Log.e(TAG,"我要开始睡觉，一分钟以后重新发送实时数据了");
            // The countdown is stopped so no type-0 timeout fires during the 60 000 ms wait before
            // message 1.
            setTime(false);
            handler.sendEmptyMessageDelayed(1,1000*60);
        }
    }


}
