/*
 * Android screen where the logged-in user picks and pays for SMS packs, voice packs, or a pair of
 * time packages (extension and opening). initData fires three POST requests whose callbacks fill
 * the display lists, preselect the first item's id and post a code to the Handler, which writes
 * the labels; the time-list reply also chains a price request. Picker choices overwrite the
 * selected ids, and for time packages they re-request the price. Recharge buttons reject a zero
 * id, build order params by payType, and the order reply is turned into a payment call through
 * WXPayUtils from Handler message 4.
 */
package com.galdavio.smart.myapplication.user;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.galdavio.smart.myapplication.MyApp;
import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.base.BaseActivityForViewBinding;
import com.galdavio.smart.myapplication.databinding.ActivityIncrementBinding;
import com.galdavio.smart.myapplication.model.GetDataTimeResultModel;
import com.galdavio.smart.myapplication.model.GetSMSResultModel;
import com.galdavio.smart.myapplication.model.LoginResult;
import com.galdavio.smart.myapplication.model.PayDataResultModel;
import com.galdavio.smart.myapplication.model.PriceResultModel;
import com.galdavio.smart.myapplication.okhttp.OnHttpRequestCallBack;
import com.galdavio.smart.myapplication.util.Config;
import com.galdavio.smart.myapplication.view.OptionsPickerView;
import com.galdavio.smart.myapplication.wxapi.WXPayUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class IncrementActivity extends BaseActivityForViewBinding {
    ActivityIncrementBinding binding;
    OptionsPickerView optionsPickerView;
    /**
     * Display lists built in the same order as the model lists, so picker index i in smsList,
     * voiceList or timeList maps to entry i of the matching model list.
     */
    ArrayList<String> timeList = new ArrayList<>();
    ArrayList<String> smsList = new ArrayList<>();
    ArrayList<String> voiceList = new ArrayList<>();
    /**
     * getSMSResultModel and getVoiceResultModel share one model class; the voice reply is parsed
     * into the same type.
     */
    GetSMSResultModel getSMSResultModel;
    GetSMSResultModel getVoiceResultModel;
    GetDataTimeResultModel getDataTimeResultModel;
    PayDataResultModel payDataResult;
    LoginResult loginResult;
    /**
     * Selects the branch of the shared picker listener: 1 SMS, 2 extension time, 3 opening time, 4
     * voice; set just before each picker is shown.
     */
    private int optionsPickerViewType;
    /**
     * A zero in any of these ids is read by onViewClicked as nothing chosen; the list replies set
     * them to the first item's id.
     */
    private int sms_id_code = 0;//短信请求code
    private int voice_id_code = 0;//语音请求code
    private int extension_time_code = 0;//延长时间请求code
    private int opening_time_code = 0;//开户时间请求code
    /**
     * Last price reply, stored by postGetPriceParameter and read when Handler message 2 is
     * handled.
     */
    private PriceResultModel ext_open_price;


    @Override
    public View getLayout() {
        // binding is assigned here; initView and the Handler dereference it.
        binding = ActivityIncrementBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView() {
        setTitle(getStringUtil(R.string.payment_service));
        // The phone from the app-wide login result prefixes three account labels.
        loginResult = ((MyApp) getApplication()).getLoginResult();
        binding.tvPhone.setText(getResources().getString(R.string.account_number) + loginResult.getPhone());
        binding.tvPhone2.setText(getResources().getString(R.string.account_number) + loginResult.getPhone());
        binding.tvVoicePhone.setText(getResources().getString(R.string.account_number) + loginResult.getPhone());
        binding.tvIncrement.setOnClickListener(this::onViewClicked);//短信点击
        binding.tvVoiceIncrement.setOnClickListener(this::onViewClicked);//语音点击
        binding.btnVoiceRecharge.setOnClickListener(this::onViewClicked);//语音充值
        binding.tvVoiceLl.setOnClickListener(this::onViewClicked);//语音
        binding.btnRecharge.setOnClickListener(this::onViewClicked);//短信充值
        binding.tvMsgLl.setOnClickListener(this::onViewClicked);//短信
        binding.tvLengthOfTimeData.setOnClickListener(this::onViewClicked);//时长
        binding.tvOpenLengthOfTime.setOnClickListener(this::onViewClicked);//开户时长
        binding.btnRecharge2.setOnClickListener(this::onViewClicked);//充值时长
        binding.tvDataLl.setOnClickListener(this::onViewClicked);//时长套餐
        binding.title.imgBack.setOnClickListener(this::onViewClicked);//返回
        binding.tvConnectionCardLl.setOnClickListener(this::onViewClicked);//服务用卡连接
    }

    @Override
    public void initData() {
        // One dialog is shown for all three requests, and each of their callbacks calls
        // dismissLoadingDialog.
        showLoadingDialog();
        // Clearing first keeps a repeated initData from appending duplicate entries, since the
        // callbacks only add to these lists.
        smsList.clear();
        voiceList.clear();
        timeList.clear();

        postGetSMSParameter();
        postVoiceParameter();
        postGetDetaCodearameter();
    }

    /**
     * Message codes: 1 SMS list ready, 5 voice list ready, 2 price ready, 3 time list ready, 4
     * order ready for payment; the request callbacks post here instead of touching views
     * themselves.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // get(0) cannot fail here because message 1 is only sent when the SMS package list
                // is non-empty.
                binding.tvIncrement.setText(smsList.get(0));
                binding.tvMsgNumber.setText(getStringUtil(R.string.number_of_remaining_sms_messages) + getSMSResultModel.getData().getRemainMsgNum() + getStringUtil(R.string.strip));
            } else if (msg.what == 5) {
                binding.tvVoiceIncrement.setText(voiceList.get(0));
                binding.tvVoiceNumber.setText(getStringUtil(R.string.number_of_remaining_voice_messages) + getVoiceResultModel.getData().getRemainMsgNum() + getStringUtil(R.string.bout));
            } else if (msg.what == 2) {
                binding.tvPrice.setText(ext_open_price.getData().getPrice() + getStringUtil(R.string.element));
                binding.llPrice.setVisibility(View.VISIBLE);
            } else if (msg.what == 3) {
                // Both time labels default to the first entry, matching the ids set to that
                // entry's id in the time-list callback, and the price for that default pair is
                // requested at once.
                binding.tvLengthOfTimeData.setText(timeList.get(0));
                binding.tvOpenLengthOfTime.setText(timeList.get(0));
                showLoadingDialog();
                postGetPriceParameter();
            } else if (msg.what == 4) {
                // Every payment field is copied from the order reply's app pay data, and the built
                // object starts payment with this activity.
                new WXPayUtils.WXPayBuilder().setAppId(payDataResult.getData().getAppPayRsp().getAppId())
                        .setPartnerId(payDataResult.getData().getAppPayRsp().getPartnerId())
                        .setPrepayId(payDataResult.getData().getAppPayRsp().getPrepayId())
                        .setPackageValue(payDataResult.getData().getAppPayRsp().getPackageValue())
                        .setNonceStr(payDataResult.getData().getAppPayRsp().getNonceStr())
                        .setTimeStamp(payDataResult.getData().getAppPayRsp().getTimeStamp())
                        .setSign(payDataResult.getData().getAppPayRsp().getSign())
                        .build()
                        .toWXPayNotSign(IncrementActivity.this);
            }
        }
    };

    private void initPickerView(ArrayList<String> datalist) {
        // A new picker is made on every open, so the listener always reads the list it was built
        // with.
        optionsPickerView = new OptionsPickerView<>(this);
        optionsPickerView.setPicker(datalist);
        optionsPickerView.setOnoptionsSelectListener((options1, option2, options3) -> {
            // options1 indexes both the display list and the model list because they were built in
            // the same order; e.g. choosing the third SMS row takes the id of smpList entry 2.
            String opt1tx = datalist.get(options1);
            if (optionsPickerViewType == 1) {
                binding.tvIncrement.setText(opt1tx);
                // SMS and voice choices only record the id; unlike the time choices they trigger
                // no price request.
                sms_id_code = getSMSResultModel.getData().getSmpList().get(options1).getId();
            } else if (optionsPickerViewType == 2) {
                showLoadingDialog();
                binding.tvLengthOfTimeData.setText(opt1tx);
                // Only the extension id changes; the opening id keeps its earlier value, and the
                // price is re-requested for the new pair.
                extension_time_code = getDataTimeResultModel.getData().get(options1).getId();
                postGetPriceParameter();
            } else if (optionsPickerViewType == 3) {
                showLoadingDialog();
                binding.tvOpenLengthOfTime.setText(opt1tx);
                opening_time_code = getDataTimeResultModel.getData().get(options1).getId();
                postGetPriceParameter();
            } else if (optionsPickerViewType == 4) {
                binding.tvVoiceIncrement.setText(opt1tx);
                voice_id_code = getVoiceResultModel.getData().getSmpList().get(options1).getId();
            }
        });

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_recharge://立即充值
                // Zero means the SMS list never loaded or nothing was chosen, so no order is
                // created.
                if (sms_id_code == 0) {
                    toast(getStringUtil(R.string.please_choose_any_item_sms_recharge));
                    return;
                }
                getPayData(1);
                break;
            case R.id.btn_recharge_2://立即充值时长
                // An order for time packages needs both ids, the same pair the price was computed
                // from.
                if (extension_time_code == 0) {
                    toast(getStringUtil(R.string.please_choose_the_extension_time));

                    return;
                }
                if (opening_time_code == 0) {
                    toast(getStringUtil(R.string.please_select_the_opening_time));
                    return;
                }
                getPayData(2);
                break;
            case R.id.btn_voice_recharge://语音充值
                if (voice_id_code == 0) {
                    toast(getStringUtil(R.string.please_choose_any_item_voice_recharge));
                    return;
                }
                getPayData(3);
                break;
            case R.id.img_back://返回
                finish();
                break;
            case R.id.tv_connection_card_ll://服务连接
                start(ConnectionCardActivity.class);
                break;
            case R.id.tv_data_ll://时长充套餐
                // The three sections behave like an accordion: opening one hides the other two,
                // and tapping an open one collapses it.
                if (binding.llTime.getVisibility() == View.VISIBLE) {
                    hide(binding.llTime);
                } else {
                    show(binding.llTime);
                    hide(binding.llMsg);
                    hide(binding.llVoice);
                }
                break;
            case R.id.tv_increment://短信充值
                // The type must be set before the picker is shown because the select listener
                // branches on it when a row is chosen.
                optionsPickerViewType = 1;
                initPickerView(smsList);
                optionsPickerView.show();
                break;
            case R.id.tv_length_of_time_data://客服扩容时长
                optionsPickerViewType = 2;
                initPickerView(timeList);
                optionsPickerView.show();
                break;
            case R.id.tv_msg_ll://短信
                if (binding.llMsg.getVisibility() == View.VISIBLE) {
                    hide(binding.llMsg);
                } else {
                    show(binding.llMsg);
                    hide(binding.llTime);
                    hide(binding.llVoice);
                }
                break;
            case R.id.tv_open_length_of_time://开户时长
                optionsPickerViewType = 3;
                initPickerView(timeList);
                optionsPickerView.show();
                break;
            case R.id.tv_voice_increment://语音充值
                optionsPickerViewType = 4;
                initPickerView(voiceList);
                optionsPickerView.show();
                break;
            case R.id.tv_voice_ll://语音
                if (binding.llVoice.getVisibility() == View.VISIBLE) {
                    hide(binding.llVoice);
                } else {
                    show(binding.llVoice);
                    hide(binding.llTime);
                    hide(binding.llMsg);
                }
                break;
        }
    }

    /**
     * 下单创建获取
     *
     * @param payType 充值类型1短信，2客服时长套餐，3语音
     */
    private void getPayData(int payType) {
        // The dialog is dismissed in the callbacks of postGetPayDataParameter.
        showLoadingDialog();
        if (payType == 1) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("payType", payType);
            params.put("smsId", sms_id_code);
            postGetPayDataParameter(params);
        } else if (payType == 2) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("payType", payType);
            // payType 2 sends the same two keys as the price request, so the order matches the
            // displayed price.
            params.put("historyDateId", extension_time_code);
            params.put("openDateId", opening_time_code);
            postGetPayDataParameter(params);
        } else if (payType == 3) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("payType", payType);
            // Voice orders reuse the smsId key; the server is told apart by payType 3.
            params.put("smsId", voice_id_code);
            postGetPayDataParameter(params);
        }

    }


    public void postGetPriceParameter() {
        // The price depends on the current pair of ids, whichever picker changed last.
        HashMap<String, Object> params = new HashMap<>();
        params.put("historyDateId", extension_time_code);
        params.put("openDateId", opening_time_code);
        doPost(Config.GET_DATA_PRICE_URL, params, PriceResultModel.class, new OnHttpRequestCallBack<PriceResultModel>() {
            @Override
            public void onFailure(int error_code, String msg) {
                dismissLoadingDialog();
                ErrManage(error_code, msg);
            }

            @Override
            public void onResponse(PriceResultModel result) {
                dismissLoadingDialog();
                // The result is stored before message 2 is posted because the Handler reads
                // ext_open_price.
                ext_open_price = result;
                handler.sendEmptyMessage(2);
            }
        });

    }

    /**
     * 短信条数
     */
    public void postGetSMSParameter() {
        doPost(Config.GET_SMS_CODE_URL, null, GetSMSResultModel.class, new OnHttpRequestCallBack<GetSMSResultModel>() {
            @Override
            public void onFailure(int error_Code, String msg) {
                dismissLoadingDialog();
                ErrManage(error_Code, msg);

            }

            @Override
            public void onResponse(GetSMSResultModel result) {
                dismissLoadingDialog();
                getSMSResultModel = result;
                // On a null data block or empty list nothing is posted: the labels stay unset,
                // sms_id_code stays 0 and the SMS recharge button refuses to order.
                if (getSMSResultModel.getData() != null && getSMSResultModel.getData().getSmpList().size() > 0) {
                    sms_id_code = getSMSResultModel.getData().getSmpList().get(0).getId();
                    for (GetSMSResultModel.DataBean.SmpListBean i : getSMSResultModel.getData().getSmpList()) {
                        // Each row reads price, unit, a slash, count, unit; e.g. price 10 and
                        // msgNum 100 give 10, the element string, "/100" and the strip string.
                        smsList.add(i.getPrice() + getStringUtil(R.string.element) + "/" + i.getMsgNum() + getStringUtil(R.string.strip));
                    }
                    handler.sendEmptyMessage(1);
                }
            }
        });

    }

    /**
     * 语音消息条数
     */
    public void postVoiceParameter() {
        // Voice packages are fetched from their own URL but parsed into the SMS model class.
        doPost(Config.GET_VOICE_CODE_URL, null, GetSMSResultModel.class, new OnHttpRequestCallBack<GetSMSResultModel>() {
            @Override
            public void onFailure(int error_Code, String msg) {
                dismissLoadingDialog();
                ErrManage(error_Code, msg);

            }

            @Override
            public void onResponse(GetSMSResultModel result) {
                dismissLoadingDialog();
                getVoiceResultModel = result;
                // Same empty-list rule as SMS: no message 5 and voice_id_code stays 0.
                if (getVoiceResultModel.getData() != null && getVoiceResultModel.getData().getSmpList().size() > 0) {
                    voice_id_code = getVoiceResultModel.getData().getSmpList().get(0).getId();
                    for (GetSMSResultModel.DataBean.SmpListBean i : getVoiceResultModel.getData().getSmpList()) {
                        // Voice rows end with the bout string instead of the strip string used for
                        // SMS.
                        voiceList.add(i.getPrice() + getStringUtil(R.string.element) + "/" + i.getMsgNum() + getStringUtil(R.string.bout));
                    }
                    handler.sendEmptyMessage(5);
                }
            }
        });

    }

    /**
     * 获取时长套餐列表
     */
    public void postGetDetaCodearameter() {
        doPost(Config.GET_DATA_CODE_URL, null, GetDataTimeResultModel.class, new OnHttpRequestCallBack<GetDataTimeResultModel>() {
            @Override
            public void onFailure(int error_Code, String msg) {
                dismissLoadingDialog();
                ErrManage(error_Code, msg);

            }

            @Override
            public void onResponse(GetDataTimeResultModel result) {
                dismissLoadingDialog();
                getDataTimeResultModel = result;
                // Unlike the SMS and voice replies, this one also requires getCode() to be 0
                // before the list is used.
                if (getDataTimeResultModel.getCode() == 0 && getDataTimeResultModel.getData() != null && getDataTimeResultModel.getData().size() > 0) {
                    // Both time selections default to the first package, so a price can be
                    // requested without any picker choice.
                    extension_time_code = getDataTimeResultModel.getData().get(0).getId();
                    opening_time_code = getDataTimeResultModel.getData().get(0).getId();
                    for (GetDataTimeResultModel.DataBean i : getDataTimeResultModel.getData()) {
                        // Only the describe text is shown; ids are looked up by index when a row
                        // is picked.
                        timeList.add(i.getDescribe());
                    }
                    handler.sendEmptyMessage(3);
                }
            }
        });

    }

    /**
     * 获取创建订单支付信息
     */
    public void postGetPayDataParameter(HashMap<String, Object> params) {
        doPost(Config.GET_PAY_DATA_URL, params, PayDataResultModel.class, new OnHttpRequestCallBack<PayDataResultModel>() {
            @Override
            public void onFailure(int error_Code, String msg) {
                dismissLoadingDialog();
                ErrManage(error_Code, msg);

            }

            @Override
            public void onResponse(PayDataResultModel result) {
                dismissLoadingDialog();
                // Stored for Handler message 4, which reads the app pay data from it.
                payDataResult = result;
                handler.sendEmptyMessage(4);

            }
        });

    }

    /**
     * Helpers for the accordion sections; hide uses GONE, so a hidden section takes no layout
     * space.
     */
    private void show(LinearLayout linearLayout) {
        linearLayout.setVisibility(View.VISIBLE);
    }

    private void hide(LinearLayout linearLayout) {
        linearLayout.setVisibility(View.GONE);
    }


}
