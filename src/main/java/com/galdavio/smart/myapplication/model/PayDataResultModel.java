/*
 * Models the reply to a pack order: data.appPayRsp carries, as strings, the fields a WeChat Pay
 * request is built from.
 */
package com.galdavio.smart.myapplication.model;

/**
 * Reply of an order of SMS, voice and time packs: the parameters handed to WeChat Pay (the card
 * details screen reads the same reply as its own PayData).
 */
public class PayDataResultModel extends BaseResultModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private AppPayRspBean appPayRsp;

        public AppPayRspBean getAppPayRsp() {
            return appPayRsp;
        }

        public static class AppPayRspBean {
            private String appId;
            private String partnerId;
            private String prepayId;
            /**
             * Named packageValue because package is a Java keyword and cannot name a field.
             */
            private String packageValue;
            private String nonceStr;
            /**
             * A string, so it is passed on without conversion to a number.
             */
            private String timeStamp;
            /**
             * The signature covers the other fields as received, so they must reach the pay
             * request unchanged or it no longer matches.
             */
            private String sign;

            public String getAppId() {
                return appId;
            }

            public String getPartnerId() {
                return partnerId;
            }

            public String getPrepayId() {
                return prepayId;
            }

            public String getPackageValue() {
                return packageValue;
            }

            public String getNonceStr() {
                return nonceStr;
            }

            public String getTimeStamp() {
                return timeStamp;
            }

            public String getSign() {
                return sign;
            }
        }
    }
}
