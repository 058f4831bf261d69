/*
 * data wraps one page through dataList. Each entry carries an int id and text fields: name, url,
 * formatString and createTime.
 */
package com.galdavio.smart.myapplication.model;

import java.util.List;

/**
 * One page of the user's files.
 */
public class GetFileManagementResultModel extends BaseResultModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Only the list of entries is declared for the page.
         */
        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        /**
         * url is the absolute download address; name is the local file name.
         */
        public static class DataListBean {
            private int id;
            private String name;
            private String url;
            private String formatString;
            /**
             * Kept as text and shown as received, not parsed into a date.
             */
            private String createTime;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getUrl() {
                return url;
            }

            public String getFormatString() {
                return formatString;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
