/*
 * Models one page of the owner's devices for assigning to a sub-account: each row names a device
 * and its region and says whether it is assigned.
 */
package com.galdavio.smart.myapplication.model;

import java.util.List;

/**
 * One page of the owner's devices, each marked whether it is assigned to the sub-account.
 */
public class SelectAssignedDevices extends BaseResultModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        /**
         * isShard is 1 when the device is assigned to the sub-account.
         */
        public static class DataListBean {
            private String deviceName;
            private String sn;
            /**
             * The region is given only by name; the row carries no region id.
             */
            private String regionalName;
            /**
             * Test it with == 1, the one value given a meaning; it stays an int because the reply
             * sends a number.
             */
            private int isShard;

            public String getDeviceName() {
                return deviceName;
            }

            public String getSn() {
                return sn;
            }

            public String getRegionalName() {
                return regionalName;
            }

            public int getIsShard() {
                return isShard;
            }
        }
    }
}
