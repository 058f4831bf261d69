/*
 * Shows the fee details for one connection card and starts payment for it. initView reads the card
 * record passed in the "devices" extra, and initData asks the price endpoint about that card
 * number. The response fills the text views from the first entry of the returned list and keeps
 * payId. A click on the pay button proceeds only once payId is set: it posts payId with pay type 4
 * and hands the returned order fields to WXPayUtils to start the payment. PayData mirrors the
 * shape of that pay response.
 */
package com.galdavio.smart.myapplication.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.base.BaseActivity;
import com.galdavio.smart.myapplication.model.BaseResultModel;
import com.galdavio.smart.myapplication.model.GetCardDetailsResult;
import com.galdavio.smart.myapplication.model.GetInternetDevicesResult;
import com.galdavio.smart.myapplication.okhttp.OnHttpRequestCallBack;
import com.galdavio.smart.myapplication.util.Config;
import com.galdavio.smart.myapplication.view.ButtonM;
import com.galdavio.smart.myapplication.wxapi.WXPayUtils;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.HashMap;

/**
 * 连接卡费用详情
 */
public class ConnenctionCardDetailsActivity extends BaseActivity {
    @BindView(R.id.rl_title)
    AutoRelativeLayout rlTitle;
    @BindView(R.id.tv_icc_id)
    TextView tvIccId;
    @BindView(R.id.tv_card_number)
    TextView tvCardNumber;
    @BindView(R.id.tv_sn)
    TextView tvSn;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_recharge)
    TextView tvRecharge;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_increment)
    TextView tvIncrement;
    @BindView(R.id.tv_way)
    TextView tvWay;
    @BindView(R.id.btn_pay)
    ButtonM btnPay;
    /**
     * Card record from the list screen; getDataParameter reads its card number, so it must be set
     * before that call.
     */
    private GetInternetDevicesResult.DataListBean devices;
    /**
     * Payment id from the price response. It stays null until a response with at least one card
     * entry arrives, and the pay click does nothing while it is empty.
     */
    private String payId;

    @Override
    public void initView() {
        // Reads the extra written by ConnectionCardActivity under the key "devices"; the result is
        // null if the screen is started without it.
        devices = (GetInternetDevicesResult.DataListBean) getIntent().getSerializableExtra("devices");
    }

    @Override
    public void initData() {
        getDataParameter();
    }

    public void getDataParameter() {
        HashMap<String, Object> map = new HashMap<>();
        // The card number is the only query parameter.
        map.put("cardno", devices.getCardno());
        doPost(Config.GET_CARD_PRICE_URL, map, GetCardDetailsResult.class, new OnHttpRequestCallBack<GetCardDetailsResult>() {
            @Override
            public void onFailure(int status, String error_msg) {
                dismissLoadingDialog();
                ErrManage(status, error_msg);
            }

            @Override
            public void onResponse(GetCardDetailsResult result) {
                dismissLoadingDialog();
                GetCardDetailsResult.DataBean data = result.getData();
                // The pay button is shown and the fields are filled only when the list is
                // non-empty; for an empty or missing list nothing here changes and payId stays
                // unset.
                if (data.getIccidPoList() != null && data.getIccidPoList().size() > 0) {
                    btnPay.setVisibility(View.VISIBLE);
                    // Only the first entry is displayed, even if the list holds more.
                    GetCardDetailsResult.DataBean.IccidPoListBean iccidPoListBean = data.getIccidPoList().get(0);
                    tvIccId.setText(iccidPoListBean.getIccid());
                    tvCardNumber.setText(iccidPoListBean.getCardno());
                    tvSn.setText(iccidPoListBean.getSn());
                    tvState.setText(iccidPoListBean.getStatus());
                    // Allowance is turned into text with String.valueOf before display.
                    tvRecharge.setText(String.valueOf(iccidPoListBean.getAllowance()));
                    tvTime.setText(iccidPoListBean.getValidDate());
                    tvIncrement.setText(iccidPoListBean.getPayPrice());
                    // The payment method label is fixed rather than taken from the response.
                    tvWay.setText(getString(R.string.wechat));
                    // Saved for the pay click, which proceeds only when it is set.
                    payId = data.getPayId();
                }
            }
        });

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_connenction_card_details;
    }

    @OnClick({R.id.img_back, R.id.btn_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_pay:
                // Ignores a tap that comes before the price response has set payId.
                if(TextUtils.isEmpty(payId)){
                    return;
                }
                HashMap<String, Object> map = new HashMap<>();
                map.put("payId", payId);
                // A fixed pay type value sent to the pay endpoint alongside payId.
                map.put("payType", 4);
                postGetPayDataParameter(map);
                break;
        }
    }

    /**
     * 支付
     */
    public void postGetPayDataParameter(HashMap<String, Object> map) {
        // The response is parsed into the nested PayData class below.
        doPost(Config.GET_PAY_DATA_URL, map, PayData.class, new OnHttpRequestCallBack<PayData>() {
            @Override
            public void onFailure(int status, String error_msg) {
                dismissLoadingDialog();
                ErrManage(status, error_msg);
            }

            @Override
            public void onResponse(PayData result) {
                dismissLoadingDialog();
                // Copies the seven order fields from appPayRsp into the builder unchanged; the
                // sign value comes from the server response and is passed through as it is.
                WXPayUtils.WXPayBuilder builder = new WXPayUtils.WXPayBuilder();
                builder.setAppId(result.data.appPayRsp.appId).setPartnerId(result.data.appPayRsp.partnerId).
                        setPrepayId(result.data.appPayRsp.prepayId).setPackageValue(result.data.appPayRsp.packageValue)
                        .setNonceStr(result.data.appPayRsp.nonceStr).setTimeStamp(result.data.appPayRsp.timeStamp).
                        setSign(result.data.appPayRsp.sign).build().toWXPayNotSign(context);
            }
        });
    }

    /**
     * Public fields named after the pay response's keys; only data.appPayRsp is read, by the pay
     * callback.
     */
    class PayData extends BaseResultModel {

        public DataBean data;

        public class DataBean {

            public String returnCode;
            public String outTradeNo;
            public String totalFee;
            public AppPayRspBean appPayRsp;

            /**
             * Holds the signed order parameters the payment builder needs, all kept as strings.
             */
            public class AppPayRspBean {

                public String nonceStr;
                public String sign;
                public String prepayId;
                public String partnerId;
                public String appId;
                public String timeStamp;
                public String packageValue;
            }
        }
    }
}
