/*
 * Lets the user buy SMS packs, voice packs and a data renewal plus opening period, then pays
 * through WeChat Pay. initData fires three POST requests whose callbacks fill the display lists,
 * pick the first entry's id as the default, and post Handler messages that write those defaults
 * into the views. The arrival of the time list also triggers a price request. Picker choices and
 * recharge buttons share the id fields: a recharge button refuses while its id is 0, otherwise
 * getPayData posts the order, and the pay-data reply (message 4) launches WeChat Pay with the
 * returned fields.
 */
package com.galdavio.smart.myapplication.user;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdavio.smart.myapplication.MyApp;
import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.base.BaseActivity;
import com.galdavio.smart.myapplication.model.GetDataTimeResultModel;
import com.galdavio.smart.myapplication.model.GetSMSResultModel;
import com.galdavio.smart.myapplication.model.LoginResult;
import com.galdavio.smart.myapplication.model.PayDataResultModel;
import com.galdavio.smart.myapplication.model.PriceResultModel;
import com.galdavio.smart.myapplication.okhttp.OnHttpRequestCallBack;
import com.galdavio.smart.myapplication.util.Config;
import com.galdavio.smart.myapplication.view.OptionsPickerView;
import com.galdavio.smart.myapplication.wxapi.WXPayUtils;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 流量、短信、时长包
 */
public class IncrementActivityBK extends BaseActivity {


    /**
     * Records which picker is open (1 SMS, 2 renewal time, 3 opening time, 4 voice), so the single
     * shared select listener knows which label and id to update.
     */
    private int optionsPickerViewType;
    OptionsPickerView optionsPickerView;

    /**
     * Display strings built in the same order as the server lists they come from, so a picker
     * index is also an index into the matching model list.
     */
    ArrayList<String> timeList = new ArrayList<>();
    ArrayList<String> smsList = new ArrayList<>();
    ArrayList<String> voiceList = new ArrayList<>();

    /**
     * Server responses kept after their callbacks so the picker listener and Handler can read ids,
     * remaining counts and pay fields later.
     */
    GetDataTimeResultModel getDataTimeResultModel;
    //短信
    GetSMSResultModel getSMSResultModel;
    //语音
    GetSMSResultModel getVoiceResultModel;
    LoginResult loginResult;
    PayDataResultModel payDataResult;
    /**
     * Latest price reply for the chosen renewal/opening pair, written by postGetPriceParameter and
     * shown by Handler message 2.
     */
    private PriceResultModel ext_open_price;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_increment)
    TextView tv_increment;
    @BindView(R.id.tv_length_of_time_data)
    TextView tv_length_of_time_data;
    @BindView(R.id.tv_phone_2)
    TextView tvPhone2;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.ll_time)
    AutoLinearLayout ll_time;
    @BindView(R.id.ll_msg)
    AutoLinearLayout ll_msg;
    @BindView(R.id.tv_msg_number)
    TextView tvMsgNumber;
    @BindView(R.id.ll_price)
    AutoLinearLayout ll_price;
    @BindView(R.id.tv_open_length_of_time)
    TextView tv_open_length_of_time;
    @BindView(R.id.tv_voice_phone)
    TextView tvVoicePhone;
    @BindView(R.id.tv_voice_increment)
    TextView tvVoiceIncrement;
    @BindView(R.id.ll_voice)
    AutoLinearLayout llVoice;
    @BindView(R.id.tv_voice_number)
    TextView tvVoiceNumber;

    /**
     * Selected server ids; 0 means nothing chosen yet, and the recharge buttons check for 0 before
     * paying. The fetch callbacks preset them to the first entry's id when the lists are
     * non-empty.
     */
    private int sms_id_code = 0;
    private int voice_id_code = 0;
    private int extension_time_code = 0;
    private int opening_time_code = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_increment;
    }

    @Override
    public void initView() {
        setTitle(getStringUtil(R.string.payment_service));
        // The screen assumes a logged-in session; the phone number read here is shown as the
        // account in all three sections.
        loginResult = ((MyApp) getApplication()).getLoginResult();
        tvPhone.setText(getResources().getString(R.string.account_number) + loginResult.getPhone());
        tvPhone2.setText(getResources().getString(R.string.account_number) + loginResult.getPhone());
        tvVoicePhone.setText(getResources().getString(R.string.account_number) + loginResult.getPhone());
    }

    @Override
    public void initData() {

        // All three fetch callbacks call dismissLoadingDialog on success or failure, and the list
        // clears keep entries from piling up if initData runs again.
        showLoadingDialog();
        smsList.clear();
        voiceList.clear();
        timeList.clear();
        postGetSMSParameter();
        postVoiceParameter();
        postGetDetaCodearameter();
    }


    /**
     * 初始化选择器
     */

    private void initPickerView(ArrayList<String> stringList) {

        // A new picker is built on every tap, so the listener below always closes over the list
        // that was just passed in.
        optionsPickerView = new OptionsPickerView<String>(this);
        //条件选择器添加数据
        optionsPickerView.setPicker(stringList);
        //设置选择监听
        optionsPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3) {
                // option1 is the row index; because each display list mirrors its model list, the
                // same index picks the server id.
                final String result = stringList.get(option1);
                if (optionsPickerViewType == 1) {
                    tv_increment.setText(result);
                    sms_id_code = getSMSResultModel.getData().getSmpList().get(option1).getId();
                }else if (optionsPickerViewType == 2) {
                    // Renewal and opening choices both change the total, so either one re-requests
                    // the price with both current ids.
                    showLoadingDialog();
                    tv_length_of_time_data.setText(result);
                    extension_time_code = getDataTimeResultModel.getData().get(option1).getId();
                    postGetPriceParameter();
                } else if (optionsPickerViewType == 3) {
                    showLoadingDialog();
                    tv_open_length_of_time.setText(result);
                    opening_time_code = getDataTimeResultModel.getData().get(option1).getId();
                    postGetPriceParameter();
                }else if (optionsPickerViewType == 4) {
                    tvVoiceIncrement.setText(result);
                    voice_id_code = getVoiceResultModel.getData().getSmpList().get(option1).getId();
                }

            }
        });
    }

    @OnClick({R.id.img_back, R.id.tv_increment, R.id.btn_recharge,R.id.btn_voice_recharge,R.id.tv_length_of_time_data, R.id.tv_open_length_of_time, R.id.btn_recharge_2, R.id.tv_connection_card_ll,R.id.tv_data_ll, R.id.tv_msg_ll, R.id.tv_voice_increment, R.id.tv_voice_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back://返回
                finish();
                break;
            case R.id.tv_increment://选择短信套餐
                optionsPickerViewType = 1;
                initPickerView(smsList);
                optionsPickerView.show();
                break;
            case R.id.tv_length_of_time_data://选择续费时长
                optionsPickerViewType = 2;
                initPickerView(timeList);
                optionsPickerView.show();
                break;
            case R.id.tv_open_length_of_time://选择开通时长
                optionsPickerViewType = 3;
                initPickerView(timeList);
                optionsPickerView.show();
                break;
            case R.id.tv_voice_increment://选择语音数量
                optionsPickerViewType = 4;
                initPickerView(voiceList);
                optionsPickerView.show();
                break;
            case R.id.btn_recharge_2://流量续/开费充值

                // Renewal and opening must both be set before paying; the fetch callback presets
                // both, so these toasts appear only when the time list came back empty or failed.
                if (extension_time_code == 0) {
                    toast(getStringUtil(R.string.please_choose_the_extension_time));
                } else if (opening_time_code == 0) {
                    toast(getStringUtil(R.string.please_select_the_opening_time));
                } else {
                    getPayData(2);
                }
                break;
            case R.id.tv_connection_card_ll://联卡充值
                    start(ConnectionCardActivity.class);
                break;
            case R.id.btn_recharge://短信充值
                if (sms_id_code == 0) {
                    toast(getStringUtil(R.string.please_choose_any_item_sms_recharge));
                } else {
                    getPayData(1);
                }
                break;
            case R.id.btn_voice_recharge://语音充值
                if (voice_id_code == 0) {
                    toast(getStringUtil(R.string.please_choose_any_item_voice_recharge));
                } else {
                    getPayData(3);
                }
                break;
            case R.id.tv_data_ll://流量续/开费
                // The three sections behave like an accordion: opening one closes the other two,
                // and tapping an open one closes it, leaving all closed.
                if(ll_time.getVisibility()==View.VISIBLE)
                    hide(ll_time);
                else{
                    show(ll_time);
                    hide(ll_msg);
                    hide(llVoice);
                }

                break;
            case R.id.tv_msg_ll://短信充值
                if(ll_msg.getVisibility()==View.VISIBLE)
                    hide(ll_msg);
                else{
                    show(ll_msg);
                    hide(ll_time);
                    hide(llVoice);
                }
                break;
            case R.id.tv_voice_ll://语音充值
                if(llVoice.getVisibility()==View.VISIBLE)
                    hide(llVoice);
                else{
                    show(llVoice);
                    hide(ll_time);
                    hide(ll_msg);
                }

                break;
        }
    }


    /**
     * Builds the order body for the chosen pay type: 1 sends the SMS id, 2 sends both date ids, 3
     * sends the voice id under the same "smsId" key. Any other value leaves the loading dialog
     * shown with no request sent.
     */
    private void getPayData(int payType) {
        showLoadingDialog();
        if (payType == 1) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("payType", payType);
            map.put("smsId", sms_id_code);
            postGetPayDataParameter(map);
        } else if (payType == 2) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("payType", payType);
            map.put("historyDateId", extension_time_code);
            map.put("openDateId", opening_time_code);
            postGetPayDataParameter(map);

        } else if (payType == 3) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("payType", payType);
            map.put("smsId", voice_id_code);
            postGetPayDataParameter(map);
        }
    }

    /**
     * Asks the server for the price of the current renewal/opening pair; the reply goes through
     * Handler message 2 so the label and price row are updated from the Handler.
     */
    public void postGetPriceParameter() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("historyDateId", extension_time_code);
        map.put("openDateId", opening_time_code);
        doPost(Config.GET_DATA_PRICE_URL, map, PriceResultModel.class, new OnHttpRequestCallBack<PriceResultModel>() {
            @Override
            public void onFailure(int errno, String strMsg) {
                dismissLoadingDialog();
                ErrManage(errno, strMsg);
            }

            @Override
            public void onResponse(PriceResultModel priceResult) {
                dismissLoadingDialog();
                ext_open_price = priceResult;
                // Also reached on first load: message 3 calls this method after presetting both
                // ids to the first time entry.
                handler.sendEmptyMessage(2);
            }

        });
    }

    public void postGetSMSParameter() {
        doPost(Config.GET_SMS_CODE_URL, null, GetSMSResultModel.class, new OnHttpRequestCallBack<GetSMSResultModel>() {
            @Override
            public void onFailure(int errno, String strMsg) {
                dismissLoadingDialog();
                ErrManage(errno, strMsg);
            }

            @Override
            public void onResponse(GetSMSResultModel getSMSResult) {
                // The list and default id are set only when data is non-null and holds at least
                // one pack; otherwise sms_id_code stays 0 and the SMS label keeps its layout text.
                dismissLoadingDialog();
                getSMSResultModel = getSMSResult;
                if (getSMSResultModel.getData() != null) {
                    if (getSMSResultModel.getData().getSmpList().size() > 0) {
                        sms_id_code = getSMSResultModel.getData().getSmpList().get(0).getId();
                        for (GetSMSResultModel.DataBean.SmpListBean smpListBean : getSMSResultModel.getData().getSmpList()) {
                            // Each entry reads as price, the element label, a slash, the message
                            // count and the strip label, for example a price of 10 and a count of
                            // 100 give "10", element, "/100", strip.
                            smsList.add(smpListBean.getPrice() + getStringUtil(R.string.element) + "/" + smpListBean.getMsgNum() + getStringUtil(R.string.strip));
                        }
                        handler.sendEmptyMessage(1);
                    }
                }
            }

        });
    }
    public void postVoiceParameter() {
        doPost(Config.GET_VOICE_CODE_URL, null, GetSMSResultModel.class, new OnHttpRequestCallBack<GetSMSResultModel>() {
            @Override
            public void onFailure(int errno, String strMsg) {
                dismissLoadingDialog();
                ErrManage(errno, strMsg);
            }

            @Override
            public void onResponse(GetSMSResultModel getSMSResult) {
                dismissLoadingDialog();
                // Voice packs are parsed into the same model type as SMS packs, and their count is
                // suffixed with the bout label instead of the strip label.
                getVoiceResultModel = getSMSResult;
                if (getVoiceResultModel.getData() != null) {
                    if (getVoiceResultModel.getData().getSmpList().size() > 0) {
                        voice_id_code = getVoiceResultModel.getData().getSmpList().get(0).getId();
                        for (GetSMSResultModel.DataBean.SmpListBean smpListBean : getVoiceResultModel.getData().getSmpList()) {
                            voiceList.add(smpListBean.getPrice() + getStringUtil(R.string.element) + "/" + smpListBean.getMsgNum() +getStringUtil(R.string.bout));
                        }
                        handler.sendEmptyMessage(5);
                    }
                }
            }

        });
    }

    public void postGetDetaCodearameter() {
        doPost(Config.GET_DATA_CODE_URL, null, GetDataTimeResultModel.class, new OnHttpRequestCallBack<GetDataTimeResultModel>() {
            @Override
            public void onFailure(int errno, String strMsg) {
                dismissLoadingDialog();
                ErrManage(errno, strMsg);
            }

            @Override
            public void onResponse(GetDataTimeResultModel getDataTimeResult) {
                dismissLoadingDialog();
                getDataTimeResultModel = getDataTimeResult;
                // Only code 0 is accepted; any other code leaves the time list empty and both time
                // ids at 0, so no price is fetched.
                if (getDataTimeResultModel.getCode() == 0) {
                    if (getDataTimeResultModel.getData() != null) {
                        if (getDataTimeResultModel.getData().size() > 0) {
                            // Both renewal and opening default to the first period, so a price can
                            // be requested at once without user input.
                            extension_time_code = getDataTimeResultModel.getData().get(0).getId();
                            opening_time_code = getDataTimeResultModel.getData().get(0).getId();
                            for (GetDataTimeResultModel.DataBean dataBean : getDataTimeResultModel.getData()) {
                                timeList.add(dataBean.getDescribe());
                            }
                            handler.sendEmptyMessage(3);
                        }
                    }
                }
            }

        });
    }

    /**
     * 支付需要的参数
     *
     * @param map
     */
    public void postGetPayDataParameter(HashMap<String, Object> map) {
        doPost(Config.GET_PAY_DATA_URL, map, PayDataResultModel.class, new OnHttpRequestCallBack<PayDataResultModel>() {
            @Override
            public void onFailure(int errno, String strMsg) {
                dismissLoadingDialog();
                ErrManage(errno, strMsg);
            }

            @Override
            public void onResponse(PayDataResultModel payDataResult) {
                dismissLoadingDialog();
                // The outer field is qualified because the callback parameter has the same name
                // and would otherwise shadow it.
                IncrementActivityBK.this.payDataResult = payDataResult;
                handler.sendEmptyMessage(4);
            }

        });
    }


    /**
     * Created when the activity is constructed, so its messages run on the UI thread, which is
     * where the view updates below take place. The what codes are 1 SMS defaults, 5 voice
     * defaults, 2 price shown, 3 time defaults plus price fetch, and 4 start payment.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Safe to index 0 only because message 1 is sent after at least one pack was
                // added.
                tv_increment.setText(smsList.get(0));
                tvMsgNumber.setText(getStringUtil(R.string.number_of_remaining_sms_messages) + getSMSResultModel.getData().getRemainMsgNum() + getStringUtil(R.string.strip));
            }else if (msg.what == 5) {
                tvVoiceIncrement.setText(voiceList.get(0));
                tvVoiceNumber.setText(getStringUtil(R.string.number_of_remaining_voice_messages) + getVoiceResultModel.getData().getRemainMsgNum() + getStringUtil(R.string.bout));
            } else if (msg.what == 2) {
                // The price row stays hidden until the first price reply arrives.
                tvPrice.setText(ext_open_price.getData().getPrice() + getStringUtil(R.string.element));
                ll_price.setVisibility(View.VISIBLE);
            } else if (msg.what == 3) {
                tv_length_of_time_data.setText(timeList.get(0));
                tv_open_length_of_time.setText(timeList.get(0));
                // The price request triggered here shows the loading dialog again, because the
                // time callback already dismissed it.
                showLoadingDialog();
                postGetPriceParameter();
            } else if (msg.what == 4) {
                //拉起微信支付
                WXPayUtils.WXPayBuilder builder = new WXPayUtils.WXPayBuilder();
                // Every value comes from the server's appPayRsp block and is handed over
                // unchanged; toWXPayNotSign uses the server's sign rather than computing one on
                // the device.
                builder.setAppId(payDataResult.getData().getAppPayRsp().getAppId())
                        .setPartnerId(payDataResult.getData().getAppPayRsp().getPartnerId())
                        .setPrepayId(payDataResult.getData().getAppPayRsp().getPrepayId())
                        .setPackageValue(payDataResult.getData().getAppPayRsp().getPackageValue())
                        .setNonceStr(payDataResult.getData().getAppPayRsp().getNonceStr())
                        .setTimeStamp(payDataResult.getData().getAppPayRsp().getTimeStamp())
                        .setSign(payDataResult.getData().getAppPayRsp().getSign())
                        .build().toWXPayNotSign(IncrementActivityBK.this);
            }
        }
    };

    /**
     *显示布局
     * @param view
     */
    private void show(LinearLayout view) {
        // GONE rather than INVISIBLE in hide, so closed sections take no space and the open one
        // moves up.
        view.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏布局
     *
     * @param view
     */
    private void hide(LinearLayout view) {
        view.setVisibility(View.GONE);
    }


}
