/*
 * Lets the user change their password. The layout holds the current password and the new one typed
 * twice. The submit button runs input checks in order and, only if all pass, posts the old and new
 * password to the server. When the result code is 0, user info is saved with the current name and
 * an empty string, the login screen opens and this screen closes. UpdatePswActivity_ViewBinding
 * fills the fields and sends both the back image and the button to onViewClicked.
 */
package com.galdavio.smart.myapplication.user;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonSyntaxException;
import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.UserManage;
import com.galdavio.smart.myapplication.base.BaseActivity;
import com.galdavio.smart.myapplication.login.LoginActivity;
import com.galdavio.smart.myapplication.model.BaseResultModel;
import com.galdavio.smart.myapplication.okhttp.OnHttpRequestCallBack;
import com.galdavio.smart.myapplication.util.Config;
import com.galdavio.smart.myapplication.util.StringUtils;

import java.util.HashMap;

public class UpdatePswActivity extends BaseActivity {
    @BindView(R.id.et_psw)
    EditText etPsw;
    @BindView(R.id.et_new_psw)
    EditText etNewPsw;
    @BindView(R.id.et_new_psw_2)
    EditText etNewPsw2;

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_psw;
    }


    @Override
    public void initView() {
        setTitle(getStringUtil(R.string.change_password));
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.btn,R.id.img_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn:
                // The checks stop at the first failure, so at most one toast appears. Each value
                // is trimmed first, so a field holding only spaces reaches isEmpty as an empty
                // string.
                if (StringUtils.isEmpty(etPsw.getText().toString().trim())){
                    toast(getStringUtil(R.string.original_password_cannot_empty));
                    return;
                }
                if (StringUtils.isEmpty(etNewPsw.getText().toString().trim())){
                    toast(getStringUtil(R.string.new_password_cannot_empty));
                    return;
                }
                if (StringUtils.isEmpty(etNewPsw2.getText().toString().trim())){
                    toast(getStringUtil(R.string.confirm_that_the_new_password_cannot_be_empty));
                    return;
                }
                // Compares trimmed values, so "abc " and "abc" count as the same new password.
                if (!etNewPsw.getText().toString().trim().equals(etNewPsw2.getText().toString().trim())){
                    toast(getStringUtil(R.string.two_passwords_are_different));
                    return;
                }
                postParameter();
                break;
        }
    }


    /**
     * Sends only the old password and the first new-password field. The confirmation field is left
     * out because onViewClicked has already required it to match.
     */
    public void postParameter() {
        HashMap<String , Object> map = new HashMap<>();
        map.put("oldPwd",etPsw.getText().toString().trim());
        map.put("pwd",etNewPsw.getText().toString().trim());
        doPost(Config.MODIFY_PASSWORD_URL, map, BaseResultModel.class, new OnHttpRequestCallBack<BaseResultModel>() {
            @Override
            public void onFailure(int recode, String msg) {
                // The loading dialog is closed on both the failure and the success path. The
                // failure code and message then go to ErrManage.
                dismissLoadingDialog();
                ErrManage(recode,msg);
            }

            @Override
            public void onResponse(BaseResultModel data) {
                dismissLoadingDialog();
                try {
                      // Only code 0 clears the saved value and returns the user to the login
                      // screen.
                      if (data.getCode()== 0) {
                          UserManage.getInstance().saveUserInfo(UpdatePswActivity.this, UserManage.getInstance().name, "");
                          start(LoginActivity.class);
                          finish();
                      }
                      // Called for every result code, including 0 after finish(), so outActivity
                      // sees each response code.
                      outActivity(data.getCode());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
