/*
 * Getter-only reply model with an int isUpgrade; an unfilled field reads 0, the value that means
 * no update is needed.
 */
package com.galdavio.smart.myapplication.bluetooth;

import com.galdavio.smart.myapplication.model.BaseResultModel;

/**
 * Reply to the firmware check: isUpgrade 0 means the device needs no update.
 */
public class UpdataDeviceData extends BaseResultModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int isUpgrade;

        public int getIsUpgrade() {
            return isUpgrade;
        }
    }
}
