/*
 * Models the list of time zones offered when adding a device.
 */
package com.galdavio.smart.myapplication.model;

import java.util.List;

/**
 * The time zones a device can be added with.
 */
public class GetTimeResultModel extends BaseResultModel {
    /**
     * A bare list, not a DataBean with a dataList as in the paged replies.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String timeCode;
        private String timeCodeName;

        public String getTimeCode() {
            return timeCode;
        }

        public String getTimeCodeName() {
            return timeCodeName;
        }
    }
}
