/*
 * Shows the outcome of a WeChat payment sent by WXPayUtils. The SDK delivers the result intent
 * here, onResp turns a pay response into a toast, and the page closes whatever arrives. The api
 * uses AppConstants.WX_APPID, the same constant WXPayUtils registers, not the login id that
 * WXEntryActivity uses.
 */
package com.galdavio.smart.myapplication.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.galdavio.smart.myapplication.AppConstants;
import com.galdavio.smart.myapplication.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果页：提示支付结果后关闭
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, AppConstants.WX_APPID);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Same handling as in onCreate, for a result that arrives while this page is still open.
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Incoming requests are ignored.
        finish();
    }

    /**
     * 0 paid, -2 cancelled by the user, anything else failed.
     */
    @Override
    public void onResp(BaseResp resp) {
        // Responses of any other type close the page without a message.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            int message;
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                message = R.string.pay_success;
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                message = R.string.pay_cancel;
            } else {
                message = R.string.pay_failed;
            }
            // The application context lets the toast stay on screen after this page finishes right
            // afterwards.
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
        finish();
    }
}
