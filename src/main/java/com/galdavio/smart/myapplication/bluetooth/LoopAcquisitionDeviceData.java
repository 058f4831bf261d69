/*
 * Reassembles device data arriving in chunks and steps through a read sequence of history, alarm
 * and real-time requests. DataAssembly appends each chunk to a shared buffer and relies on Handler
 * timers. A buffer ending in "0D" is posted as complete after 300 ms of quiet; otherwise, after 1
 * s of silence, the listener is asked to send type 0. dataAnalysis parses record counts from a
 * reply and, based on the static TYPE, picks the next request through the same listener, so
 * DataAssembly must have stored a listener first.
 */
package com.galdavio.smart.myapplication.bluetooth;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.galdavio.smart.myapplication.fragment.UpdateDeviceEvent;

import org.greenrobot.eventbus.EventBus;

public class LoopAcquisitionDeviceData {
    private static String TAG="BluetoothMonitoring";
    /**
     * Static, so every instance and caller shares the current stage of the read sequence.
     */
    public static int TYPE;//1是读历史 2是读告警数据 3是去读实时数据 4是停止发送数据


    /**
     * Static and shared by all instances; cllAll replaces it so stale chunks are dropped.
     */
    private static StringBuffer stringBuffer=new StringBuffer();




    private DataTransmissionListen dataTransmissionListen;


    public static LoopAcquisitionDeviceData loopAcquisitionDeviceData;

    public static LoopAcquisitionDeviceData getInstance(){
        if (loopAcquisitionDeviceData==null){
            loopAcquisitionDeviceData=new LoopAcquisitionDeviceData();
        }

        return loopAcquisitionDeviceData;
    }



    /**
     * Drops the singleton so the next getInstance builds a new object, and cancels pending timer
     * messages on this instance's handler.
     */
    public void cllAll(){
        loopAcquisitionDeviceData=null;
        stringBuffer=new StringBuffer();
        handler.removeMessages(1);
        handler.removeMessages(2);
    }
    
    
    /**
     * True only while the buffer ends with "0D"; the handler checks it so a timer that fires late
     * does not act on a state that has since changed.
     */
    boolean flag=true;




    /**
     * 拼接数据
     */

    public void DataAssembly(String data, DataTransmissionListen dataTransmissionListen){
        this.dataTransmissionListen=dataTransmissionListen;
        flag = false;


        Log.e(TAG, "设备给我的数据 撤销监听="+ data+"\n");
        // Each non-empty chunk cancels both pending timers, so only the timer scheduled after the
        // latest chunk can fire.
        if (!TextUtils.isEmpty(data)){
            stringBuffer.append(data);
            handler.removeMessages(1);//清除计时器
            handler.removeMessages(2);
        }
        // Example: chunks "AA12" then "340D" give "AA12340D", which ends in "0D" and is posted 300
        // ms later unless another chunk arrives first and cancels that timer.
        if (stringBuffer.toString().endsWith("0D")){//如果是0D结尾 等待300毫秒后完成拼接
            flag = true;
            try {
                Log.e(TAG, "等待300毫秒"+"\n" );

                handler.sendEmptyMessageDelayed(1,300);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }else {

            handler.sendEmptyMessageDelayed(2,1000);
        }
    }



    /**
     * The no-argument Handler binds to the looper of the thread creating this instance, so
     * getInstance must first be called on a thread with a looper, such as the main thread.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1://数据拼接完成
                    if (flag) {
                        Log.e(TAG,"拼接完成="+stringBuffer.toString() + "\n");
                        realTimeData(stringBuffer.toString());//设备实时数据 回传给页面

                        stringBuffer=new StringBuffer();//清空

                    }

                    break;
                case 2:

                    if (!flag) {//结束计时后 发现没有0D结尾数据 但是设备又不给我，我就获取实时数据

                        Log.e(TAG,"1秒以后 发现没有0D结尾数据 但是设备又不给我，我就获取实时数据"+"\n");
                        dataTransmissionListen.sendData(0);
                    }

                    break;
            }
        }
    } ;

    /**
     * 实时数据
     */
    private  void realTimeData(String data) {

        EventBus.getDefault().post(new UpdateDeviceEvent(1,true,data));//回传到页面上

    }



    public  void dataAnalysis(String data, int eventType){
        Log.e(TAG, "dataAnalysis:"+data);

        // Characters 3–5 and 7–13 are read as hexadecimal, e.g. "00A" gives 10. Data shorter than
        // 14 characters throws StringIndexOutOfBoundsException, and non-hex text throws
        // NumberFormatException.
        int alarmTotal=Integer.parseInt( data.substring(3,6),16);//告警记录总数
        int historyTotal=Integer.parseInt( data.substring(7,14),16);//历史记录总数


        EventBus.getDefault().post(new UpdateDeviceEvent(2,alarmTotal,historyTotal));//回传到页面上
        // History (1) is requested again until its count reaches 0, then alarms (2) are requested.
        // Alarms repeat until 0, then real-time data (3) follows when eventType is 121212,
        // otherwise the sequence stops (4). Stage 3 always moves to 4.
        if (TYPE==2){
            Log.e(TAG, "告警有"+alarmTotal+"条");
            if (alarmTotal==0){
                if (eventType==121212) {//告警取完后 去取实时数据
                    Log.e(TAG, "告警取完");
                    Log.e(TAG, "eventType==121212   去取实时数据  ");
                    TYPE=3;
                    dataTransmissionListen.sendData(3);
                }else {
                    Log.e(TAG, "----------------------------------------------------------------------------------------");
                    TYPE=4;
                    dataTransmissionListen.sendData(4);

                }


            }else {
                TYPE=2;

                Log.e(TAG, "取告警数据");
                dataTransmissionListen.sendData(2);
            }
        }else if (TYPE==1){
            Log.e(TAG, "历史有"+historyTotal+"条");
            if (historyTotal==0){
                Log.e(TAG, "历史取完  ");
                Log.e(TAG, "去取告警数据  ");
                TYPE=2;
                dataTransmissionListen.sendData(2);
            }else {
                Log.e(TAG, "去取历史数据");
                TYPE=1;
                dataTransmissionListen.sendData(1);
            }
        }else if (TYPE==3){
            Log.e(TAG, "----------------------------------------------------------------------------------------");
            TYPE=4;
            dataTransmissionListen.sendData(4);
        }
    }







}
