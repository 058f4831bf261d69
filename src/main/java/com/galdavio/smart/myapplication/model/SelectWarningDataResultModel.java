/*
 * Models one page of alarm records: each row gives the device name, the reading, the alarm text
 * and its date.
 */
package com.galdavio.smart.myapplication.model;

import java.util.List;

/**
 * One page of alarm records.
 */
public class SelectWarningDataResultModel extends BaseResultModel {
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
         * wrData is only shown, so it is kept as the text received.
         */
        public static class DataListBean {
            private String deviceName;
            private String wrData;
            /**
             * The alarm's display text; deviceName is the row's only device reference, since no sn
             * is given.
             */
            private String content;
            /**
             * A string as received; records are neither parsed nor sorted by date here, so they
             * keep the reply's order.
             */
            private String date;

            public String getDeviceName() {
                return deviceName;
            }

            public String getWrData() {
                return wrData;
            }

            public String getContent() {
                return content;
            }

            public String getDate() {
                return date;
            }
        }
    }
}
