/*
 * A flat list of matches, each with deviceName and sn as text; data has no default value, so it
 * stays null unless the reply fills it.
 */
package com.galdavio.smart.myapplication.model;

import java.util.List;

/**
 * Devices whose name matches the alarm search.
 */
public class GetDevicesResultModel extends BaseResultModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String deviceName;
        private String sn;

        public String getDeviceName() {
            return deviceName;
        }

        public String getSn() {
            return sn;
        }
    }
}
