/*
 * Reply of an account check: data carries the account and its phone, the two values
 * ForgetPaw2Activity reads as its Account and Phone extras.
 */
package com.galdavio.smart.myapplication.model;

public class CheckAccountResultModel extends BaseResultModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String account;
        private String phone;

        public String getAccount() {
            return account;
        }

        public String getPhone() {
            return phone;
        }
    }
}
