/*
 * Checks the email sign-up form when the register button is pressed and, only when every check
 * passes, posts the email, code and password to the register endpoint. The checks run in a fixed
 * order and stop at the first failure with a toast, so the user sees one problem at a time. A
 * successful reply shows the server message, sets result 88 and closes. A failed one closes the
 * loading dialog and leaves the form as typed.
 */
package com.galdavio.smart.myapplication.login;

import android.view.View;

import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.base.BaseActivityForViewBinding;
import com.galdavio.smart.myapplication.databinding.ActivityEmailRegisterBinding;
import com.galdavio.smart.myapplication.model.RegisterResultModel;
import com.galdavio.smart.myapplication.okhttp.OnHttpRequestCallBack;
import com.galdavio.smart.myapplication.util.Config;
import com.galdavio.smart.myapplication.util.StringUtils;

import java.util.HashMap;

/**
 * 邮箱注册。成功时返回结果码88，注册页随之关闭
 */
public class EmailRegisterActivity extends BaseActivityForViewBinding {
    ActivityEmailRegisterBinding binding;

    @Override
    public View getLayout() {
        binding = ActivityEmailRegisterBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView() {
        setTitle(getStringUtil(R.string.register_by_email));
        binding.title.imgBack.setOnClickListener(this::onViewClicked);//返回
        binding.btnRegister.setOnClickListener(this::onViewClicked);//注册
    }

    @Override
    public void initData() {

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_register:
                // Only the email is trimmed; the code and both passwords are checked and sent
                // exactly as typed, so spaces count as characters.
                if (StringUtils.isEmpty(binding.etEmail.getText().toString().trim())) {
                    toast(getStringUtil(R.string.please_enter_email));
                    break;
                }
                if (StringUtils.isEmpty(binding.etCode.getText().toString())) {
                    toast(getStringUtil(R.string.please_verification_code));
                    break;
                }
                if (StringUtils.isEmpty(binding.etPaw.getText().toString())) {
                    toast(getStringUtil(R.string.please_enter_your_psw));
                    break;
                }
                // Length is counted on the raw text: "abc12" has 5 characters and is rejected,
                // while "abc123" passes.
                if (binding.etPaw.getText().toString().length() < 6) {
                    toast(getStringUtil(R.string.please_enter_your_psw_6));
                    break;
                }
                if (StringUtils.isEmpty(binding.etPaw2.getText().toString())) {
                    toast(getStringUtil(R.string.please_enter_your_password_again));
                    break;
                }
                // The two entries are compared with equals, so case and spaces must match exactly.
                if (!binding.etPaw.getText().toString().equals(binding.etPaw2.getText().toString())) {
                    toast(getStringUtil(R.string.two_passwords_are_inconsistent));
                    break;
                }
                //注册网络请求
                showLoadingDialog();
                // The dialog shown just before this call is closed in both callbacks, on success
                // and on failure.
                postParameter();
                break;
        }
    }

    public void postParameter() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("email", binding.etEmail.getText().toString().trim());
        map.put("vcode", binding.etCode.getText().toString());
        map.put("pwd", binding.etPaw.getText().toString());
        // loginType goes as the Integer 1 and systemVersion as fixed text, sent the same way on
        // every registration from this screen.
        map.put("loginType", 1);
        map.put("systemVersion", "Android");
        // The extra true argument is passed here, as in the code and password calls of the
        // recovery screen, but not in the fragment or language requests.
        doPost(Config.REGISTER_EMAIL_URL, map, true, RegisterResultModel.class, new OnHttpRequestCallBack<RegisterResultModel>() {
            @Override
            public void onFailure(int code, String err) {
                dismissLoadingDialog();
                ErrManage(code, err);
            }

            @Override
            public void onResponse(RegisterResultModel resp) {
                dismissLoadingDialog();
                toast(resp.getMsg());
                // RegisterActivity closes itself on result 88.
                setResult(88);
                finish();
            }
        });
    }
}
