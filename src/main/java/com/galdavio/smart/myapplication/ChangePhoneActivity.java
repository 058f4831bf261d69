/*
 * Changes the signed-in user's phone number in two steps. btn_code sends the new number to
 * GET_VCODE_URL with bizCode "3", and a successful reply posts to handler, which turns btnCode
 * into a countdown. btn_confirm then sends the old number, the new number and the typed code to
 * UPDATE_PHONE_URL. The old number comes from the LoginResult that initData takes from MyApp, so a
 * confirm click relies on initData having run first. A successful update writes the new number
 * back into that same object before the screen closes.
 */
package com.galdavio.smart.myapplication;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonSyntaxException;
import com.galdavio.smart.myapplication.base.BaseActivity;
import com.galdavio.smart.myapplication.model.BaseResultModel;
import com.galdavio.smart.myapplication.model.LoginResult;
import com.galdavio.smart.myapplication.okhttp.OnHttpRequestCallBack;
import com.galdavio.smart.myapplication.util.Config;
import com.galdavio.smart.myapplication.util.CountDownUtil;
import com.galdavio.smart.myapplication.util.StringUtils;
import com.galdavio.smart.myapplication.view.ButtonM;

import java.util.HashMap;

public class ChangePhoneActivity extends BaseActivity {
    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_code)
    ButtonM btnCode;
    /**
     * Login state from MyApp: it supplies the old number sent as "phone" and receives the new
     * number after a successful update.
     */
    LoginResult loginResult;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_phone;
    }

    @Override
    public void initData() {
        loginResult = ((MyApp) getApplication()).getLoginResult();
    }

    @Override
    public void initView() {
        setTitle(getStringUtil(R.string.change_phone_number));
    }

    @OnClick({R.id.img_back, R.id.btn_code, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            // Only the phone is required before requesting a code; the code field is checked on
            // confirm alone.
            case R.id.btn_code:
                if (StringUtils.isEmpty(etPhoneNumber.getText().toString())) {
                    Toast.makeText(this, getStringUtil(R.string.please_phone_number), Toast.LENGTH_LONG).show();
                    return;
                }
                showLoadingDialog();
                postCodeParameter();
                break;
            case R.id.btn_confirm:
                if (StringUtils.isEmpty(etPhoneNumber.getText().toString())) {
                    Toast.makeText(this, getStringUtil(R.string.please_phone_number), Toast.LENGTH_LONG).show();
                    return;
                }
                if (StringUtils.isEmpty(etCode.getText().toString())) {
                    Toast.makeText(this, getStringUtil(R.string.please_verification_code), Toast.LENGTH_LONG).show();
                    return;
                }
                updatePhoneParameter();
                break;

        }
    }

    public void updatePhoneParameter() {
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("phone", loginResult.getPhone());
        // The new number is trimmed, while the code is sent exactly as typed.
        paramMap.put("newPhone", etPhoneNumber.getText().toString().trim());
        paramMap.put("vcode", etCode.getText().toString());
        doPost(Config.UPDATE_PHONE_URL, paramMap, BaseResultModel.class, new OnHttpRequestCallBack<BaseResultModel>() {
            @Override
            public void onFailure(int code, String msg) {
                dismissLoadingDialog();
                ErrManage(code, msg);
            }

            @Override
            public void onResponse(BaseResultModel resultModel) {
                dismissLoadingDialog();
                try {
                    // Code 0 marks success, and only then is the cached number replaced and the
                    // screen closed; the server's message is shown and outActivity receives the
                    // code in every case.
                    if (resultModel.getCode() == 0) {
                        loginResult.setPhone(etPhoneNumber.getText().toString().trim());
                        finish();
                    }
                    toast(resultModel.getMsg());
                    outActivity(resultModel.getCode());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A Handler built with no arguments is tied to the looper of the thread that creates the
     * activity, so the countdown starts on that thread whichever thread delivered the response;
     * the message's what value (1) is never read.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Turns btnCode into a 60-second (60000 ms) countdown; a click after it asks for a new
            // code as the first click did.
            new CountDownUtil(btnCode).setCountDownMillis(60000) //设置总时长
                    .setCountDownColor(android.R.color.white, android.R.color.darker_gray) //设置颜色
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onViewClicked(v);
                        }
                    })
                    .start();
        }
    };


    public void postCodeParameter() {
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("phone", etPhoneNumber.getText().toString().trim());
        // "3" is the business code this screen sends with a code request; the close-account screen
        // sends "4".
        paramMap.put("bizCode", "3");
        doPost(Config.GET_VCODE_URL, paramMap, BaseResultModel.class, new OnHttpRequestCallBack<BaseResultModel>() {
            @Override
            public void onFailure(int code, String msg) {
                dismissLoadingDialog();
                ErrManage(code, msg);
            }

            @Override
            public void onResponse(BaseResultModel resultModel) {
                dismissLoadingDialog();
                try {
                    // The countdown starts only for code 0, so a rejected request starts no
                    // countdown and the button keeps its normal click handling.
                    if (resultModel.getCode() == 0) {
                        handler.sendEmptyMessage(1);
                    }
                    outActivity(resultModel.getCode());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
