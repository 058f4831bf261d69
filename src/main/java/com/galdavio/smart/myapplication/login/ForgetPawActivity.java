/*
 * First step of password recovery: the user types an account name, and pressing confirm posts it
 * to the check-account URL. When the server answers with code 0, the activity opens
 * ForgetPaw2Activity with the returned account and phone, then closes itself. The base class
 * supplies the layout through getLayoutId and the title through initView. Views and click routing
 * come from ForgetPawActivity_ViewBinding.
 */
package com.galdavio.smart.myapplication.login;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonSyntaxException;
import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.base.BaseActivity;
import com.galdavio.smart.myapplication.model.CheckAccountResultModel;
import com.galdavio.smart.myapplication.okhttp.OnHttpRequestCallBack;
import com.galdavio.smart.myapplication.util.Config;
import com.galdavio.smart.myapplication.view.ButtonM;

import java.util.HashMap;

public class ForgetPawActivity extends BaseActivity {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.btn_confirm)
    ButtonM btnConfirm;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_paw;
    }

    @Override
    public void initView() {
        setTitle(getStringUtil(R.string.forget_password));
    }

    @Override
    public void initData() {

    }

    /**
     * The back arrow and the confirm button both arrive here, and the view id picks the action.
     */
    @OnClick({R.id.img_back, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_confirm:
                postParameter();
                break;
        }
    }

    public void postParameter() {
        HashMap<String, Object> parameter = new HashMap<>();
        // Surrounding whitespace is trimmed, so " alice " is sent as "alice". An empty field is
        // still posted, as an empty string.
        parameter.put("account", etName.getText().toString().trim());
        doPost(Config.CHECK_ACCOUNT_URL, parameter, true,
                CheckAccountResultModel.class, new OnHttpRequestCallBack<CheckAccountResultModel>() {
            @Override
            public void onFailure(int errCode, String msg) {
                // The loading dialog is dismissed on both the failure and the success path. The
                // code and message then go to the base class error handler.
                dismissLoadingDialog();
                ErrManage(errCode, msg);
            }

            @Override
            public void onResponse(CheckAccountResultModel response) {
                dismissLoadingDialog();
                try {
                    // Only code 0 moves on to the next step. Any other code leaves the user on
                    // this screen, and this method shows nothing.
                    if (response.getCode() == 0) {
                        Intent intent = new Intent(ForgetPawActivity.this, ForgetPaw2Activity.class);
                        intent.putExtra("Account", response.getData().getAccount());
                        intent.putExtra("Phone", response.getData().getPhone());
                        startActivity(intent);
                        // Finishing here removes this screen from the back stack, so pressing back
                        // on the next step does not return to it.
                        finish();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
