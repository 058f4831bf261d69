/*
 * Pairs one payId with a list of card records. Each record holds the card fields of a
 * GetInternetDevicesResult list entry, except deviceName, and adds payPrice.
 */
package com.galdavio.smart.myapplication.model;

import java.util.List;

/**
 * Price and details of one IoT SIM card.
 */
public class GetCardDetailsResult extends BaseResultModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Held once for the whole reply, not for each card, and kept as text.
         */
        private String payId;
        /**
         * One entry per card, so one details reply can carry several cards under a single payId.
         */
        private List<IccidPoListBean> iccidPoList;

        public String getPayId() {
            return payId;
        }

        public List<IccidPoListBean> getIccidPoList() {
            return iccidPoList;
        }

        /**
         * allowance is only shown, so it is kept as the text received.
         */
        public static class IccidPoListBean {
            private String iccid;
            private String cardno;
            private String sn;
            private String status;
            private String validDate;
            /**
             * Kept as text, so any arithmetic on the price needs parsing first.
             */
            private String payPrice;
            private String allowance;

            public String getIccid() {
                return iccid;
            }

            public String getCardno() {
                return cardno;
            }

            public String getSn() {
                return sn;
            }

            public String getStatus() {
                return status;
            }

            public String getValidDate() {
                return validDate;
            }

            public String getPayPrice() {
                return payPrice;
            }

            public String getAllowance() {
                return allowance;
            }
        }
    }
}
