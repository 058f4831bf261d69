package com.galdavio.smart.myapplication.model;

import java.util.List;

/**
 * Accounts the user shares devices with (GET_MY_SGARED_DATA_URL), one entry per account.
 */
public class MySharedListResultModel extends BaseResultModel {

    /**
     * May be null; callers must check before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int sharedUserId;
        private String sharedAccount;
        private String name;

        public int getSharedUserId() {
            return sharedUserId;
        }

        public void setSharedUserId(int sharedUserId) {
            this.sharedUserId = sharedUserId;
        }

        public String getSharedAccount() {
            return sharedAccount;
        }

        public void setSharedAccount(String sharedAccount) {
            this.sharedAccount = sharedAccount;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
