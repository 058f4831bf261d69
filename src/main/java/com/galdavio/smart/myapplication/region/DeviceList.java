/*
 * Holds one device entry: its sn, its display name and a selection flag, of which only the flag
 * can change after construction.
 */
package com.galdavio.smart.myapplication.region;

public class DeviceList {

    private String sn;
    private String deviceName;
    /**
     * A boxed Boolean can be null; isSelect() then returns null, and unboxing that in a condition
     * throws NullPointerException.
     */
    private Boolean isSelect;

    public DeviceList(String sn, String deviceName,Boolean isSelect) {
        this.sn = sn;
        this.deviceName = deviceName;
        this.isSelect = isSelect;

    }


    public String getSn() {
        return sn;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setSelect(Boolean select) {
        isSelect = select;
    }

    public Boolean isSelect() {
        return isSelect;
    }
}
