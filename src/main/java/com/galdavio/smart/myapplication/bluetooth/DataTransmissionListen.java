/*
 * Callback through which LoopAcquisitionDeviceData asks its owner to send the next request, chosen
 * by a type code.
 */
package com.galdavio.smart.myapplication.bluetooth;

public abstract class DataTransmissionListen{


    /**
     * 发送数据 监听
     */
    public abstract void sendData(int type);

}
