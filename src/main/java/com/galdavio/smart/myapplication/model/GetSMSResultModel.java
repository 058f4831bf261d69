/*
 * Models the pack offer: DataBean holds the remaining count and smpList, one SmpListBean per pack
 * with its id, price and size.
 */
package com.galdavio.smart.myapplication.model;

import java.util.List;

/**
 * SMS or voice packs on sale, with the count the user has left.
 */
public class GetSMSResultModel extends BaseResultModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * remainMsgNum, price and msgNum are only shown, so they are kept as the text received.
     */
    public static class DataBean {
        private String remainMsgNum;
        /**
         * Null if the reply omits the list.
         */
        private List<SmpListBean> smpList;

        public String getRemainMsgNum() {
            return remainMsgNum;
        }

        public List<SmpListBean> getSmpList() {
            return smpList;
        }

        public static class SmpListBean {
            /**
             * The only int in a pack; price and msgNum stay text, so no arithmetic is done on them
             * here.
             */
            private int id;
            private String price;
            private String msgNum;

            public int getId() {
                return id;
            }

            public String getPrice() {
                return price;
            }

            public String getMsgNum() {
                return msgNum;
            }
        }
    }
}
