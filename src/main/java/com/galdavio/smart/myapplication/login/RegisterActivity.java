/*
 * Registers a new account by phone. The user fills in account, phone, SMS code and the password
 * twice, and must tick the policy box. Clicking the code button checks the phone and posts to
 * GET_VCODE_URL; a successful reply sends a message to the handler, which starts a 60-second
 * countdown on that button and makes its click request another code. Clicking register checks the
 * fields in order, shows the loading dialog and posts them to REGISTER_URL. On code 0 the
 * credentials are saved, an AutoLoginEventBus is posted, the application re-inits and the screen
 * finishes; the email link opens a separate screen whose result can also close this one.
 */
package com.galdavio.smart.myapplication.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonSyntaxException;
import com.galdavio.smart.myapplication.MyApp;
import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.UserManage;
import com.galdavio.smart.myapplication.base.BaseActivity;
import com.galdavio.smart.myapplication.model.BaseResultModel;
import com.galdavio.smart.myapplication.model.RegisterResultModel;
import com.galdavio.smart.myapplication.okhttp.OnHttpRequestCallBack;
import com.galdavio.smart.myapplication.util.Config;
import com.galdavio.smart.myapplication.util.CountDownUtil;
import com.galdavio.smart.myapplication.util.StringUtils;
import com.galdavio.smart.myapplication.view.ButtonM;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 注册activity
 */

public class RegisterActivity extends BaseActivity {


    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.et_user)
    EditText etUser;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_code)
    ButtonM btnCode;
    @BindView(R.id.et_psw)
    EditText etPsw;
    @BindView(R.id.et_paw2)
    EditText etPaw2;
    @BindView(R.id.btn_longin)
    ButtonM btnLongin;
    @BindView(R.id.recommend_code)
    TextView recommendCode;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    /**
     * Must be ticked before any register attempt; it is the first check in the register branch.
     */
    @BindView(R.id.cb_policy)
    CheckBox cb_policy;


    @Override
    public void initView() {
        setTitle(getStringUtil(R.string.user_registration));
    }


    @Override
    public void initData() {

        // Caps the account at 16 characters while typing.
        etUser.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Typing a 17th character trims the text back to its first 16 and puts the cursor
                // at the end. setText re-enters this callback with length 16, which does not
                // match, so there is no loop.
                if(s.toString().length()==17){
                    etUser.setText(s.subSequence(0,16));
                    etUser.setSelection(etUser.getText().length());
                    toast(getString(R.string.account_too_long));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });



    }


    /**
     * One click handler for five views, bound through the binding class with debouncing. The
     * register branch checks its fields in order and stops at the first failure with a toast, so
     * only one message shows per click.
     */
    @OnClick({R.id.img_back, R.id.btn_code, R.id.btn_longin,R.id.tv_email, R.id.tv_policy_cb_content})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_email:
                Intent intent = new Intent(context,EmailRegisterActivity.class);
                // Request code 88 is matched in onActivityResult to close this screen as well.
                startActivityForResult(intent,88);
                break;
            case R.id.btn_code:
                getCode();
                break;
            case R.id.btn_longin:
                //点击注册
                if (!cb_policy.isChecked()){
                    Toast.makeText(this, R.string.needAreePolicy,Toast.LENGTH_SHORT).show();
                    return;
                }

                if (StringUtils.isEmpty(etUser.getText().toString())) {
                    toast(getStringUtil(R.string.please_enter_user_name));
                    break;
                }

                // Accounts shorter than 8 characters are refused; with the 16-character cap from
                // initData, accepted lengths run from 8 to 16.
                if (etUser.getText().toString().length() < 8) {
                    toast(getStringUtil(R.string.please_enter_your_account_number_8));
                    break;
                }

                if (StringUtils.isEmpty(etPhone.getText().toString())) {
                    toast(getStringUtil(R.string.please_phone_number));
                    break;
                }
                if (StringUtils.isEmpty(etCode.getText().toString())) {
                    toast(getStringUtil(R.string.please_verification_code));
                    break;
                }


                if (etPsw.getText().toString().length() < 6) {
                    toast(getStringUtil(R.string.please_enter_your_psw_6));
                    break;
                }
                if (StringUtils.isEmpty(etPsw.getText().toString())) {
                    toast(getStringUtil(R.string.please_enter_your_psw));
                    break;
                }
                if (StringUtils.isEmpty(etPaw2.getText().toString())) {
                    toast(getStringUtil(R.string.please_enter_your_password_again));
                    break;
                }

                // The two entries are compared as raw text, so a trailing space in one of them
                // counts as a mismatch.
                if (!etPsw.getText().toString().equals(etPaw2.getText().toString())) {
                    toast(getStringUtil(R.string.two_passwords_are_inconsistent));
                    break;
                }
                //注册网络请求
                showLoadingDialog();
                // The loading dialog shown just above is dismissed in both callbacks of this
                // request.
                postParameter();

                break;

            case R.id.tv_policy_cb_content:
                gotoPolicyPage();

                break;
        }
    }

    private void gotoPolicyPage() {
        startActivity(new Intent(this,PolicyPageActivity.class));
    }

    /**
     * Only the phone is checked before a code is requested; postCodeParameter sends it trimmed.
     */
    private void getCode() {
        if (StringUtils.isEmpty(etPhone.getText().toString())) {
            toast(getStringUtil(R.string.please_phone_number));
            return;
        }
        showLoadingDialog();
        postCodeParameter();
    }


    /**
     * Builds the register body from the current field text, read again here after onViewClicked's
     * checks; bizCode and loginType are both sent as the integer 1.
     */
    public void postParameter() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("account", etUser.getText().toString());
        map.put("bizCode", 1);
        map.put("loginType", 1);
        map.put("phone", etPhone.getText().toString());
        map.put("pwd", etPsw.getText().toString());
        map.put("systemVersion", "Android");
        map.put("vcode", etCode.getText().toString());

        doPost(Config.REGISTER_URL, map, true, RegisterResultModel.class, new OnHttpRequestCallBack<RegisterResultModel>() {
            @Override
            public void onFailure(int code, String err) {
                dismissLoadingDialog();
                ErrManage(code, err);

            }

            @Override
            public void onResponse(RegisterResultModel resp) {
                dismissLoadingDialog();
                try {

                    // The toast and outActivity below run for every code, success included.
                    if (resp.getCode() == 0) {

                        // The saved and posted credentials are the ones the request above sent.
                        UserManage.getInstance().saveUserInfo(RegisterActivity.this, etUser.getText().toString(), etPsw.getText().toString());
                        EventBus.getDefault().post(new AutoLoginEventBus(etUser.getText().toString(), etPsw.getText().toString()));

                        ((MyApp)getApplication()).init();

                        finish();
                    }
                    toast(resp.getMsg());
                    outActivity(resp.getCode());

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    /**
     * Created in a field initializer on the thread that builds the activity, so messages are
     * handled on that thread's looper, where btnCode can be touched.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 60000 ms gives a 60-second countdown on btnCode; a fresh CountDownUtil is built for
            // each message received.
            CountDownUtil util = new CountDownUtil(btnCode).setCountDownMillis(60000).setCountDownColor(android.R.color.white, android.R.color.darker_gray);
            // During and after the countdown, clicks go through this listener to getCode, which
            // checks the phone again before requesting.
            util.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    getCode();
                }
            });
            util.start();
        }
    };

    /**
     * Requests an SMS code for the trimmed phone, with bizCode sent as the string "1".
     */
    public void postCodeParameter() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone", etPhone.getText().toString().trim());
        map.put("bizCode", "1");
        doPost(Config.GET_VCODE_URL, map, true, BaseResultModel.class, new OnHttpRequestCallBack<BaseResultModel>() {
            @Override
            public void onFailure(int code, String err) {
                dismissLoadingDialog();
                ErrManage(code, err);

            }

            @Override
            public void onResponse(BaseResultModel resp) {
                dismissLoadingDialog();
                // handleMessage never reads the value 1; any message starts the countdown. It is
                // sent only from onResponse, so a failed request leaves the button unchanged.
                handler.sendEmptyMessage(1);
                toast(getStringUtil(R.string.sent_successfully));
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode,resultCode,data);
        // Both values must be 88: the request code from the tv_email branch and a result code of
        // 88 returned from that screen. Any other result leaves this screen open.
        if (requestCode==88&&resultCode ==88){
            finish();
        }
    }
}
