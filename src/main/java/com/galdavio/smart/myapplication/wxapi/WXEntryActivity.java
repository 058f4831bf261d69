/*
 * Receives WeChat's callbacks for this app. The SDK parses each launching intent and calls back
 * onReq or onResp, after which the page always finishes. Only a successful login authorisation has
 * an effect: a broadcast carrying the code, limited to this package. Every other response or
 * request is dropped.
 */
package com.galdavio.smart.myapplication.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.galdavio.smart.myapplication.AppConstants;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信回调页：授权登录成功时把code广播给登录页，然后关闭
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created with the login app id; the final true asks the SDK to check the calling app's
        // signature.
        api = WXAPIFactory.createWXAPI(this, AppConstants.WX_APPID_FOR_LOGIN, true);
        // An intent the SDK does not accept gets no callback, so the page closes here.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent replaces the old one so that getIntent matches what was just handled.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests from WeChat are not served; the page just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Both conditions are needed: the cast to SendAuth.Resp is valid only for send-auth
        // responses, and only a successful one carries a code.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // LoginActivity registers its receiver as not exported, so the broadcast names this
            // package.
            Intent intent = new Intent("HHW_WX_CODE");
            intent.setPackage(getPackageName());
            intent.putExtra("code", ((SendAuth.Resp) resp).code);
            sendBroadcast(intent);
        }
        finish();
    }
}
