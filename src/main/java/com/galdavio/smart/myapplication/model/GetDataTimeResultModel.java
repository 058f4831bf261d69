/*
 * Each entry pairs an int id with describe text; data has no default value, so it stays null
 * unless the reply fills it.
 */
package com.galdavio.smart.myapplication.model;

import java.util.List;

/**
 * The service time packages on sale.
 */
public class GetDataTimeResultModel extends BaseResultModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String describe;

        public int getId() {
            return id;
        }

        public String getDescribe() {
            return describe;
        }
    }
}
