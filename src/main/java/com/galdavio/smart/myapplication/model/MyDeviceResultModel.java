/*
 * Wraps the page in data.dataList, the same layout as the other paged replies; DataListBean is the
 * package's own row type, not a nested class.
 */
package com.galdavio.smart.myapplication.model;

import java.util.List;

/**
 * One page of real-time device data; the rows are DataListBean.
 */
public class MyDeviceResultModel extends BaseResultModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() {
            return dataList;
        }
    }
}
