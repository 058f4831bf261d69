/*
 * data wraps one page whose dataList entries each describe a SIM card together with the sn and
 * deviceName of the device holding it. DataListBean is nested directly in this class rather than
 * in DataBean, so other screens can refer to it on its own.
 */
package com.galdavio.smart.myapplication.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of IoT SIM cards and the devices they sit in.
 */
public class GetInternetDevicesResult extends BaseResultModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * DataBean itself is not Serializable; only the list entries are passed between screens.
     */
    public static class DataBean {
        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() {
            return dataList;
        }
    }

    /**
     * Passed to the card details screen as a Serializable extra. allowance is only shown, so it is
     * kept as the text received.
     */
    public static class DataListBean implements Serializable {
        /**
         * Every field is a String, and String is Serializable, so a whole entry can go into an
         * Intent; a field of a type that is not Serializable would make writing the extra fail.
         */
        private String sn;
        private String deviceName;
        private String iccid;
        private String cardno;
        private String status;
        private String validDate;
        private String allowance;

        public String getSn() {
            return sn;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getIccid() {
            return iccid;
        }

        public String getCardno() {
            return cardno;
        }

        public String getStatus() {
            return status;
        }

        public String getValidDate() {
            return validDate;
        }

        public String getAllowance() {
            return allowance;
        }
    }
}
