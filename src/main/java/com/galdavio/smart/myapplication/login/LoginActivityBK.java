/*
 * Runs the login screen. It checks the account and password fields, then posts them with a push
 * device token to the login endpoint. On a result code of 0 it stores the result in the
 * application object, saves the credentials and opens the main screen. initView starts auto-login:
 * if no push id is stored yet, it registers for PushDeviceIdEvent and waits; otherwise it calls
 * checkLogin, which fills in saved credentials and clicks the login button. The language radio
 * buttons open a confirmation dialog. Confirming applies the language, rebuilds the screen and
 * sends the choice to the server, whose success restarts this activity with all others cleared.
 */
package com.galdavio.smart.myapplication.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonSyntaxException;
import com.galdavio.smart.myapplication.Constants;
import com.galdavio.smart.myapplication.MainActivity;
import com.galdavio.smart.myapplication.MyApp;
import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.UserManage;
import com.galdavio.smart.myapplication.base.BaseActivity;
import com.galdavio.smart.myapplication.event.PushDeviceIdEvent;
import com.galdavio.smart.myapplication.model.BaseResultModel;
import com.galdavio.smart.myapplication.model.LoginResultModel;
import com.galdavio.smart.myapplication.okhttp.OnHttpRequestCallBack;
import com.galdavio.smart.myapplication.util.ChangeLanguageUtil;
import com.galdavio.smart.myapplication.util.Config;
import com.galdavio.smart.myapplication.util.SpUtil;
import com.galdavio.smart.myapplication.util.StringUtils;
import com.galdavio.smart.myapplication.view.ButtonM;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivityBK extends BaseActivity {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_psw)
    EditText etPsw;
    @BindView(R.id.btn_longin)
    ButtonM btnLongin;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_forget_paw)
    TextView tvForgetPaw;
    @BindView(R.id.r_chinese)
    RadioButton radioChinese;
    @BindView(R.id.r_english)
    RadioButton radioEnglish;

    /**
     * Holds the language code picked in the dialog between the user confirming and the server
     * update being posted.
     */
    String changeLanguage;
    /**
     * Sent as deviceToken with every login post. When empty at start, auto-login waits for
     * PushDeviceIdEvent instead of running at once.
     */
    private String pushDeviceId;

    /**
     * 获取推送deviceId
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(PushDeviceIdEvent event) {
        // Closes the loading dialog that initView opened while waiting for the push id, whether or
        // not the id arrived.
        dismissLoadingDialog();
        if (event.isSuccess) {
            // Only the event's isSuccess flag is used; the id itself is read back from UserManage.
            pushDeviceId = UserManage.getInstance().getPushData(LoginActivityBK.this);
            // Auto-login runs only now, after the push id exists. Without saved credentials
            // nothing happens and the user types them in.
            checkLogin();
        } else {
            toast("推送DeviceId获取失败");
        }
    }

    /**
     * 自动登录
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(AutoLoginEventBus event) {
        // Filling the fields and clicking the button sends auto-login through the same empty-field
        // checks and postParameter call as a manual tap.
        etName.setText(event.getAccount());
        etPsw.setText(event.getPwd());
        btnLongin.performClick();
    }

    @Override
    public void initView() {
        pushDeviceId = UserManage.getInstance().getPushData(LoginActivityBK.this);
        // Either branch may open a dialog or click the button, so both run inside the posted task
        // rather than directly in initView.
        tvForgetPaw.post(() -> {  //延时到视图布局之后执行
            if (TextUtils.isEmpty(pushDeviceId)) {
                // Registration happens only on this path, so that handleEvent(PushDeviceIdEvent)
                // can resume the login once the id is ready.
                EventBus.getDefault().register(this);
                showLoadingDialog();
            } else {
                checkLogin();
            }
        });
    }

    @Override
    public void initData() {
        // Any language value other than the Chinese code checks English, so exactly one button is
        // checked.
        radioChinese.setChecked(language.equals(Constants.LANGUAGE_CH));
        radioEnglish.setChecked(!language.equals(Constants.LANGUAGE_CH));
    }


    private void checkLogin() {
        // When getUserInfo returns true, UserManage's name and psw fields are read as the saved
        // account and password.
        if (UserManage.getInstance().getUserInfo(LoginActivityBK.this)) {
            etName.setText(UserManage.getInstance().name);
            etPsw.setText(UserManage.getInstance().psw);
            // The click goes through onViewClicked, so an empty saved field stops the login with a
            // toast just as a manual tap would.
            btnLongin.performClick();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @OnClick({R.id.btn_longin, R.id.tv_register, R.id.tv_forget_paw
            , R.id.r_chinese, R.id.r_english})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_longin:
                // The account is checked first, so when both fields are empty only the account
                // toast appears.
                if (StringUtils.isEmpty(etName.getText().toString())) {
                    Toast.makeText(this, getStringUtil(R.string.please_enter_your_account), Toast.LENGTH_LONG).show();
                    return;
                }
                if (StringUtils.isEmpty(etPsw.getText().toString())) {
                    Toast.makeText(this, getStringUtil(R.string.please_enter_your_psw), Toast.LENGTH_LONG).show();
                    return;
                }
                // The loading dialog closes in postParameter's failure path or on a code 0
                // response.
                showLoadingDialog();
                postParameter();
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tv_forget_paw:
                startActivity(new Intent(this, ForgetPawActivity.class));
                break;
            case R.id.r_chinese:
                // Tapping the language already in use does nothing; only a different language
                // opens the confirmation dialog.
                if (!language.equals(Constants.LANGUAGE_CH))
                    change_language(Constants.LANGUAGE_CH, radioChinese.getText().toString());
                break;
            case R.id.r_english:
                if (!language.equals(Constants.LANGUAGE_EN))
                    change_language(Constants.LANGUAGE_EN, radioEnglish.getText().toString());
                break;
        }
    }

    /**
     * 切换语言对话框
     *
     * @param languageCode 目标语言
     */
    private void change_language(String languageCode, String languageName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getStringUtil(R.string.change_language));
        builder.setMessage("\n" + getStringUtil(R.string.change_language_tips) + " " + languageName);
        builder.setPositiveButton(getStringUtil(R.string.determine), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Applies the chosen code before rebuilding, so the rebuilt screen resolves its
                // strings in the new language.
                changeLanguage = languageCode;
                ChangeLanguageUtil.changeLanguage(changeLanguage);
                // From Android N (API 24) the activity is recreated; on older versions only
                // initView runs again on the existing views.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    LoginActivityBK.this.recreate();
                } else {
                    initView();
                }
                // The chosen language is now the saved one, and doPost sends this field.
                language = changeLanguage;
                // Chinese passes true, which postUpdateLanguageParameter sends as language 1;
                // English passes false and sends 2.
                postUpdateLanguageParameter(changeLanguage.equals(Constants.LANGUAGE_CH));
            }
        });

        builder.setNegativeButton(getStringUtil(R.string.pickerview_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // language has not changed on cancel, so this reverts the radio check that the tap
                // just moved.
                radioChinese.setChecked(language.equals(Constants.LANGUAGE_CH));
                radioEnglish.setChecked(!language.equals(Constants.LANGUAGE_CH));
            }
        });

        builder.show();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Reads the saved language before the base context is attached, so layout inflation
        // already uses it. Any saved value other than the Chinese code is treated as English.
        language = SpUtil.getCurrentLanguage(LoginActivityBK.this);
        ChangeLanguageUtil.changeLanguage(Constants.LANGUAGE_CH.equals(language) ? Constants.LANGUAGE_CH : Constants.LANGUAGE_EN);
        super.attachBaseContext(ChangeLanguageUtil.getConfigurationContext());  //设置语言
    }

    /**
     * 更新语言设置
     *
     * @param isChinese 目标语言是否中文
     */
    public void postUpdateLanguageParameter(boolean isChinese) {
        HashMap<String, Object> parameter = new HashMap<>();
        // For example, isChinese true gives {"language": 1} and false gives {"language": 2}.
        parameter.put("language", isChinese ? 1 : 2);
        doPost(Config.UPDATE_LANGUAGE_URL, parameter, true, BaseResultModel.class, new OnHttpRequestCallBack<BaseResultModel>() {
            @Override
            public void onResponse(BaseResultModel baseResultModel) {
                ((MyApp) getApplication()).finishAll(); //清空activity
                startActivity(new Intent(LoginActivityBK.this, LoginActivityBK.class));
                LoginActivityBK.this.finish();
            }

            @Override
            public void onFailure(int errCode, String message) {
                dismissLoadingDialog();
                // Error handling for failed requests goes to ErrManage with the server's code and
                // message.
                ErrManage(errCode, message);
            }
        });
    }

    /**
     * 登录接口
     */
    public void postParameter() {
        HashMap<String, Object> parameter = new HashMap<>();
        parameter.put("account", etName.getText().toString());
        // loginType is always 1 on this screen.
        parameter.put("loginType", 1);           //登录类型
        parameter.put("pwd", etPsw.getText().toString());
        parameter.put("systemVersion", "Android");
        parameter.put("deviceToken", pushDeviceId);

        doPost(Config.LOGIN_URL, parameter, true, LoginResultModel.class, new OnHttpRequestCallBack<LoginResultModel>() {
            @Override
            public void onResponse(LoginResultModel loginResultModel) {
                try {
                    // Only code 0 counts as success; any other code leaves the user on this screen
                    // with the fields as they are.
                    if (loginResultModel.getCode() == 0) {
                        dismissLoadingDialog();
                        ((MyApp) getApplication()).setLoginRsModel(loginResultModel);
                        ((MyApp) getApplication()).setLoginResult(loginResultModel.getData());
                        // Saving the typed credentials lets checkLogin fill them in and log in
                        // automatically next time.
                        UserManage.getInstance().saveUserInfo(LoginActivityBK.this, etName.getText().toString(), etPsw.getText().toString());
                        startActivity(new Intent(LoginActivityBK.this, MainActivity.class));
                        finish();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errCode, String message) {
                dismissLoadingDialog();
                ErrManage(errCode, message);
            }
        });
    }
}
