/*
 * Models one page of the devices shared with a single account: data.dataList gives each device's
 * name and sn.
 */
package com.galdavio.smart.myapplication.model;

import java.util.List;

/**
 * One page of the devices the user shares with one account.
 */
public class MyShareDeviceListResultModel extends BaseResultModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Rows hold only deviceName and sn, and nothing in the reply names the account, so the
         * caller keeps track of which account the page is for.
         */
        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public static class DataListBean {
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
}
