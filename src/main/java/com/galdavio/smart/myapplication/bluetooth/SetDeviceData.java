/*
 * Getter-only reply model: the single hex string sits in a nested DataBean read as
 * getData().getBlueData(), null unless filled reflectively.
 */
package com.galdavio.smart.myapplication.bluetooth;

import com.galdavio.smart.myapplication.model.BaseResultModel;

/**
 * Reply to a device frame sent to the server: the hex frame to write back to the device.
 */
public class SetDeviceData extends BaseResultModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String blueData;

        public String getBlueData() {
            return blueData;
        }
    }
}
