/*
 * Models one page of the user's sub-accounts: data.dataList gives each one's userId, account and
 * name.
 */
package com.galdavio.smart.myapplication.model;

import java.util.List;

/**
 * One page of the user's sub-accounts.
 */
public class SelectUserAssigned extends BaseResultModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null if the reply omits the list.
         */
        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public static class DataListBean {
            /**
             * An int, unlike LoginResult.subUserId, which is a String.
             */
            private int userId;
            private String account;
            private String name;

            public int getUserId() {
                return userId;
            }

            public String getAccount() {
                return account;
            }

            public String getName() {
                return name;
            }
        }
    }
}
