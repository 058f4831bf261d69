/*
 * Models the print header reply for one device. DataBean names the device and the time range, and
 * lists one PrintStsListBean per reading giving that reading's average, maximum and minimum over
 * the range, all as text.
 */
package com.galdavio.smart.myapplication.model;

import java.util.List;

/**
 * Print header of one device over a time range: the record count and per-reading statistics.
 */
public class GetTOPPrinterResult extends BaseResultModel {
    /**
     * Null when the reply carries no data object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * count, startTime and endTime are only printed, so they are kept as the text received.
     */
    public static class DataBean {
        private String sn;
        private String deviceName;
        private String count;
        private String startTime;
        private String endTime;
        private List<PrintStsListBean> printStsList;

        public String getSn() {
            return sn;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getCount() {
            return count;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public List<PrintStsListBean> getPrintStsList() {
            return printStsList;
        }

        /**
         * key names a field of GetPrinterResult.DataBean.DataListBean; text is its label.
         */
        public static class PrintStsListBean {
            /**
             * Match on key against the row's field names, not on text, which is only the label
             * printed beside the values.
             */
            private String key;
            private String text;
            /**
             * averageValue, maxValue and minValue are text like count, so they print exactly as
             * the reply gave them, with no rounding here.
             */
            private String averageValue;
            private String maxValue;
            private String minValue;

            public String getKey() {
                return key;
            }

            public String getText() {
                return text;
            }

            public String getAverageValue() {
                return averageValue;
            }

            public String getMaxValue() {
                return maxValue;
            }

            public String getMinValue() {
                return minValue;
            }
        }
    }
}
