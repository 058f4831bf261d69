/*
 * Models a price reply: data holds a single price string, and data is null if the reply carries
 * none.
 */
package com.galdavio.smart.myapplication.model;

public class PriceResultModel extends BaseResultModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Only shown, so kept as the text received.
         */
        private String price;

        public String getPrice() {
            return price;
        }
    }
}
