/*
 * Models the user's profile reply. DataBean holds account and contact details, endTime, and the
 * remaining SMS count, history date and voice time, all as strings.
 */
package com.galdavio.smart.myapplication.model;

public class MyDataResultModel extends BaseResultModel {
    /**
     * Null when the reply carries no data object, so check it before reading any field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * msgNum, historyDate and voiceTime are only shown, so they are kept as the text received.
     */
    public static class DataBean {
        private String account;
        private String name;
        private String address;
        private String phone;
        /**
         * A string like the other values; it is shown as received and never parsed as a date here.
         */
        private String endTime;
        private String msgNum;
        private String historyDate;
        private String voiceTime;

        public String getAccount() {
            return account;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getPhone() {
            return phone;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getMsgNum() {
            return msgNum;
        }

        public String getHistoryDate() {
            return historyDate;
        }

        public String getVoiceTime() {
            return voiceTime;
        }
    }
}
