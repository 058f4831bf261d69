/*
 * Second step of password recovery. The account and phone arrive as Intent extras and are only
 * displayed, not typed. The code button calls getCode, which needs a phone and then calls
 * postCodeParameter; a successful send posts an empty message to handler, which starts the
 * countdown on the button. The confirm button checks the code and passwords in order, stopping at
 * the first failure, then postParameter sends account, phone, code and new password and closes the
 * screen on success.
 */
package com.galdavio.smart.myapplication.login;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.base.BaseActivityForViewBinding;
import com.galdavio.smart.myapplication.databinding.ActivityForgetPaw2Binding;
import com.galdavio.smart.myapplication.model.BaseResultModel;
import com.galdavio.smart.myapplication.okhttp.OnHttpRequestCallBack;
import com.galdavio.smart.myapplication.util.Config;
import com.galdavio.smart.myapplication.util.CountDownUtil;
import com.galdavio.smart.myapplication.util.StringUtils;

import java.util.HashMap;

/**
 * 找回密码第二步：显示账号和绑定的手机号，发送验证码，设置新密码后回到登录页
 */
public class ForgetPaw2Activity extends BaseActivityForViewBinding {
    ActivityForgetPaw2Binding binding;
    /**
     * Read once in initData and reused by both requests; getStringExtra gives null when the extra
     * is missing.
     */
    private String account;
    private String phone;

    @Override
    public View getLayout() {
        binding = ActivityForgetPaw2Binding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView() {
        setTitle(getStringUtil(R.string.reset_password));
        binding.title.imgBack.setOnClickListener(this::onViewClicked);//返回
        binding.btnCode.setOnClickListener(this::onViewClicked);//获取验证码
        binding.btnLongin.setOnClickListener(this::onViewClicked);//确认
    }

    @Override
    public void initData() {
        // Both come from the account check on the previous screen.
        account = getIntent().getStringExtra("Account");
        phone = getIntent().getStringExtra("Phone");
        binding.etAccout.setText(account);
        binding.etPhone.setText(phone);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_code:
                getCode();
                break;
            case R.id.btn_longin:
                // The same checks, in the same order, as email registration: code, password, at
                // least 6 characters, repeat, match.
                if (StringUtils.isEmpty(binding.etCode.getText().toString())) {
                    toast(getStringUtil(R.string.please_verification_code));
                    break;
                }
                if (StringUtils.isEmpty(binding.etPsw.getText().toString())) {
                    toast(getStringUtil(R.string.please_enter_your_psw));
                    break;
                }
                if (binding.etPsw.getText().toString().length() < 6) {
                    toast(getStringUtil(R.string.please_enter_your_psw_6));
                    break;
                }
                if (StringUtils.isEmpty(binding.psw2.getText().toString())) {
                    toast(getStringUtil(R.string.please_enter_your_password_again));
                    break;
                }
                if (!binding.etPsw.getText().toString().equals(binding.psw2.getText().toString())) {
                    toast(getStringUtil(R.string.two_passwords_are_inconsistent));
                    break;
                }
                showLoadingDialog();
                postParameter();
                break;
        }
    }

    private void getCode() {
        // A missing or empty phone stops here, so no code request is sent without a number.
        if (StringUtils.isEmpty(phone)) {
            toast(getStringUtil(R.string.please_phone_number));
            return;
        }
        showLoadingDialog();
        postCodeParameter();
    }

    /**
     * Starts the 60 s countdown on the code button; after it a click requests a new code.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.what is never read, so any message starts the countdown; a new CountDownUtil
            // wraps binding.btnCode each time, and 60000 ms is 60 s.
            new CountDownUtil(binding.btnCode).setCountDownMillis(60000)
                    .setCountDownColor(android.R.color.white, android.R.color.darker_gray)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getCode();
                        }
                    })
                    .start();
        }
    };

    public void postCodeParameter() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        // 2 = forgotten password; register uses 1, phone change 3, account closing 4, WeChat binding 9.
        map.put("bizCode", "2");
        doPost(Config.GET_VCODE_URL, map, true, BaseResultModel.class, new OnHttpRequestCallBack<BaseResultModel>() {
            @Override
            public void onFailure(int code, String err) {
                dismissLoadingDialog();
                ErrManage(code, err);
            }

            @Override
            public void onResponse(BaseResultModel resp) {
                dismissLoadingDialog();
                // The countdown starts only after a successful send, so a failed request starts
                // none.
                handler.sendEmptyMessage(1);
                toast(getStringUtil(R.string.sent_successfully));
            }
        });
    }

    /**
     * Sets the new password, checked by the code sent to the account's phone. No session exists
     * yet, so no session fields are sent.
     */
    public void postParameter() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("account", account);
        map.put("phone", phone);
        map.put("vcode", binding.etCode.getText().toString());
        // The same bizCode as in postCodeParameter, put here as an Integer rather than as a
        // String.
        map.put("bizCode", 2);
        // Sent as typed: the same text that passed the length and match checks.
        map.put("pwd", binding.etPsw.getText().toString());
        doPost(Config.MODIFY_PASSWORD_URL, map, true, BaseResultModel.class, new OnHttpRequestCallBack<BaseResultModel>() {
            @Override
            public void onFailure(int code, String err) {
                dismissLoadingDialog();
                ErrManage(code, err);
            }

            @Override
            public void onResponse(BaseResultModel resp) {
                dismissLoadingDialog();
                toast(resp.getMsg());
                // The login page is the one below: the account check closed itself.
                finish();
            }
        });
    }
}
