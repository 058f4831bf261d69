/*
 * Lets the user choose Chinese or English and applies the choice to the whole app. initData ticks
 * the button matching the inherited language field. On confirm, an unchanged choice just closes
 * the screen; otherwise the resources are switched, language is updated, a loading dialog is shown
 * and postUpdateLanguageParameter runs. Only a successful reply closes every page and restarts at
 * LoginActivity; on failure the dialog closes, ErrManage handles the error and the new language
 * stays set.
 */
package com.galdavio.smart.myapplication.language;

import android.content.Intent;
import android.view.View;

import com.galdavio.smart.myapplication.Constants;
import com.galdavio.smart.myapplication.MyApp;
import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.base.BaseActivityForViewBinding;
import com.galdavio.smart.myapplication.databinding.ActivityLanguageBinding;
import com.galdavio.smart.myapplication.login.LoginActivity;
import com.galdavio.smart.myapplication.model.BaseResultModel;
import com.galdavio.smart.myapplication.okhttp.OnHttpRequestCallBack;
import com.galdavio.smart.myapplication.util.ChangeLanguageUtil;
import com.galdavio.smart.myapplication.util.Config;

import java.util.HashMap;

/**
 * 语言设置：选择中文或英文，确认后保存、通知服务器并以新语言重新启动应用
 */
public class LanguageActivity extends BaseActivityForViewBinding {
    ActivityLanguageBinding binding;

    @Override
    public View getLayout() {
        binding = ActivityLanguageBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView() {
        setTitle(getStringUtil(R.string.title_language_setting));
        binding.title.imgBack.setOnClickListener(this::onViewClicked);//返回
        binding.btnLongin.setOnClickListener(this::onViewClicked);//确认
    }

    @Override
    public void initData() {
        binding.radioChinese.setChecked(Constants.LANGUAGE_CH.equals(language));
        // Any value other than LANGUAGE_CH, null included, ticks English, so exactly one button is
        // checked when the screen opens.
        binding.radioEnglish.setChecked(!Constants.LANGUAGE_CH.equals(language));
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_longin:
                // Only the Chinese button is read: when it is not checked, the choice is English.
                String lan = binding.radioChinese.isChecked() ? Constants.LANGUAGE_CH : Constants.LANGUAGE_EN;
                // The same language as now needs no change and no restart.
                if (lan.equals(language)) {
                    finish();
                    return;
                }
                // Saves the choice through SpUtil and switches the app's resources.
                ChangeLanguageUtil.changeLanguage(lan);
                // doPost sends this field as "language", so the server gets the new choice.
                language = lan;
                showLoadingDialog();
                postUpdateLanguageParameter();
                break;
        }
    }

    /**
     * 修改语言
     */
    public void postUpdateLanguageParameter() {
        HashMap<String, Object> map = new HashMap<>();
        // Nothing is put in the map, so the request depends on language having been set in
        // onViewClicked before this call.
        doPost(Config.UPDATE_LANGUAGE_URL, map, BaseResultModel.class, new OnHttpRequestCallBack<BaseResultModel>() {
            @Override
            public void onFailure(int code, String msg) {
                dismissLoadingDialog();
                ErrManage(code, msg);
            }

            @Override
            public void onResponse(BaseResultModel result) {
                dismissLoadingDialog();
                // The restart the login screen's language change makes: every page closes and
                // the login page starts again in the new language.
                ((MyApp) getApplication()).finishAll();
                startActivity(new Intent(LanguageActivity.this, LoginActivity.class));
                finish();
            }
        });
    }
}
