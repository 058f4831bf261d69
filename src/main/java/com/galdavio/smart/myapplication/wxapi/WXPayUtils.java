/*
 * Packs order fields into a WeChat PayReq and sends it. The builder only stores strings and build
 * wraps it. toWXPayNotSign then copies every field unchanged into the request, so each setter must
 * receive the exact value the server produced, and an unset field goes out as null.
 */
package com.galdavio.smart.myapplication.wxapi;

import android.content.Context;

import com.galdavio.smart.myapplication.AppConstants;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付：订单参数由服务器签好，客户端原样交给微信
 */
public class WXPayUtils {
    /**
     * Read only when the request is sent, so setters called on the builder after build still reach
     * the request.
     */
    private final WXPayBuilder builder;

    /**
     * Private, so instances come only from WXPayBuilder.build.
     */
    private WXPayUtils(WXPayBuilder builder) {
        this.builder = builder;
    }

    /**
     * Hands the order to WeChat; the outcome arrives in WXPayEntryActivity. Without WeChat the
     * request is simply not sent.
     */
    public void toWXPayNotSign(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, AppConstants.WX_APPID);
        // The app id is registered with WeChat on every call, before sendReq.
        api.registerApp(AppConstants.WX_APPID);
        PayReq request = new PayReq();
        request.appId = builder.appId;
        request.partnerId = builder.partnerId;
        request.prepayId = builder.prepayId;
        // packageValue fills PayReq's package field, which cannot be named package because that is
        // a Java keyword.
        request.packageValue = builder.packageValue;
        request.nonceStr = builder.nonceStr;
        request.timeStamp = builder.timeStamp;
        // The signature covers these fields as the server sent them, so none of them may be
        // changed on the client.
        request.sign = builder.sign;
        api.sendReq(request);
    }

    /**
     * Each setter returns the builder so calls chain; fields that are never set stay null.
     */
    public static class WXPayBuilder {
        private String appId;
        private String partnerId;
        private String prepayId;
        private String packageValue;
        private String nonceStr;
        private String timeStamp;
        private String sign;

        public WXPayBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public WXPayBuilder setPartnerId(String partnerId) {
            this.partnerId = partnerId;
            return this;
        }

        public WXPayBuilder setPrepayId(String prepayId) {
            this.prepayId = prepayId;
            return this;
        }

        public WXPayBuilder setPackageValue(String packageValue) {
            this.packageValue = packageValue;
            return this;
        }

        public WXPayBuilder setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
            return this;
        }

        public WXPayBuilder setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
            return this;
        }

        public WXPayBuilder setSign(String sign) {
            this.sign = sign;
            return this;
        }

        public WXPayUtils build() {
            return new WXPayUtils(this);
        }
    }
}
