/*
 * Message posted through EventBus; type selects its meaning, and each constructor fills type plus
 * one group of fields, leaving the rest at 0, false or null. Fragment5 reloads its list only for
 * type 10.
 */
package com.galdavio.smart.myapplication.fragment;

import com.clj.fastble.data.BleDevice;

public class UpdateDeviceEvent {
    public int type;
    public int AlarmNumber;
    public int historyNumber;
    public boolean isShowView;
    public String data;
    public BleDevice bleDevice;

    public UpdateDeviceEvent(int type) {
        this.type = type;
    }

    public UpdateDeviceEvent(int type,int AlarmNumber,int historyNumber) {
        this.type = type;
        this.historyNumber = historyNumber;
        this.AlarmNumber = AlarmNumber;
    }

    public UpdateDeviceEvent(int type,boolean isShowView, String data) {
        this.type = type;
        this.isShowView = isShowView;
        this.data = data;
    }
    public UpdateDeviceEvent(int type,boolean isShowView, BleDevice bleDevice) {
        this.type = type;
        this.isShowView = isShowView;
        this.bleDevice = bleDevice;
    }
}
