/*
 * Models the WeChat authorization reply: data holds openId and unionId, and unionId is the value
 * LoginResult.setUnionId can store.
 */
package com.galdavio.smart.myapplication.model;

public class WxAuthorizeRsBean extends BaseResultModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String openId;
        private String unionId;

        public String getOpenId() {
            return openId;
        }

        public String getUnionId() {
            return unionId;
        }
    }
}
