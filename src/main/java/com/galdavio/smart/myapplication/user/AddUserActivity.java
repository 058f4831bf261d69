/*
 * Collects an account, display name and password (typed twice) for a new user, checks them on the
 * confirm click and posts them to the add-user endpoint. initData caps the account field while the
 * user types. onViewClicked runs the checks in order and stops at the first one that fails, with a
 * toast. Only when every check passes does getListDataParameter send the request. On success the
 * screen sets result code 88 and closes; on failure it stays open and shows the server's message.
 */
package com.galdavio.smart.myapplication.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.base.BaseActivity;
import com.galdavio.smart.myapplication.model.BaseResultModel;
import com.galdavio.smart.myapplication.okhttp.OnHttpRequestCallBack;
import com.galdavio.smart.myapplication.util.Config;
import com.galdavio.smart.myapplication.util.StringUtils;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.HashMap;

public class AddUserActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.rl_title)
    AutoRelativeLayout rlTitle;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_psw)
    EditText etPsw;
    @BindView(R.id.et_psw2)
    EditText etPsw2;

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // The watcher trims the account while it is typed rather than at submit time, so typing
        // one character at a time can never leave more than 16 in the field.
        etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires when the text reaches exactly 17 characters: typing the 17th character of
                // "abcdefghijklmnopq" resets the field to "abcdefghijklmnop". The setText below
                // re-enters onTextChanged with 16 characters, which fails this test, so it does
                // not loop.
                if (s.toString().length()==17){
                    etAccount.setText(s.subSequence(0,16));
                    // setText moves the cursor to the start; putting it at the end lets typing
                    // carry on after the kept characters.
                    etAccount.setSelection(etAccount.getText().length());
                    toast("账户最大16位");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /*****************************添加用户*************************************/
    public void getListDataParameter() {
        // Only the first password is sent; the second field exists just for the match check in
        // onViewClicked.
        HashMap<String, Object> map = new HashMap<>();
        map.put("sharedAccount", etAccount.getText().toString());
        map.put("name", etName.getText().toString());
        map.put("pwd", etPsw.getText().toString());
        doPost(Config.ADD_USER_ASSIGNED_URL, map, BaseResultModel.class, new OnHttpRequestCallBack<BaseResultModel>() {
            @Override
            public void onFailure(int status,String error_msg) {
                // The form stays filled, so the user can correct it and press confirm again.
                toast(error_msg);
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(BaseResultModel result) {
                dismissLoadingDialog();
                // Result code 88 tells the launching screen the add succeeded; the back button
                // finishes without setting it.
                setResult(88);
                finish();
            }
        });
    }


    @OnClick({R.id.img_back, R.id.btn_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_sure:
                // The checks run top to bottom and return at the first failure, so each click
                // shows one message at most.
                if (StringUtils.isEmpty(etName.getText().toString())) {
                    toast(getStringUtil(R.string.please_enter_user_name));
                    return;
                }
                // The account needs at least 8 characters; with the 16-character cap from the
                // watcher, 8 to 16 are accepted.
                if (etAccount.getText().toString().length()<8){
                    toast(getStringUtil(R.string.please_enter_your_account_number_8));
                    return;
                }
                // Lengths are counted without trimming, so spaces count toward the 6-character
                // minimum.
                if (etPsw.getText().toString().length()<6){
                    toast(getStringUtil(R.string.please_enter_your_psw_6));
                    return;
                }
                if (StringUtils.isEmpty(etPsw.getText().toString())) {
                    toast(getStringUtil(R.string.please_enter_your_psw));
                    return;
                }
                if (StringUtils.isEmpty(etPsw2.getText().toString())) {
                    toast(getStringUtil(R.string.please_enter_your_password_again));
                    return;
                }
                // Exact, case-sensitive comparison of the two password fields.
                if (!etPsw.getText().toString().equals(etPsw2.getText().toString())) {
                    toast(getStringUtil(R.string.two_passwords_are_inconsistent));
                    return;
                }
                getListDataParameter();

                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_user;
    }
}
