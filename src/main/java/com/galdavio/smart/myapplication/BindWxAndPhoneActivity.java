/*
 * Links a Wx account, given by the openId and unionId extras of the starting intent, to a phone
 * number. The user first requests a verification code for the phone; success starts a 60-second
 * countdown on the button through the handler. Binding then posts the phone, code, ids and
 * referral code, and a success triggers a login by unionId that stores the result in MyApp and
 * opens MainActivity. Every request goes through this class's own doPost, which sends non-zero
 * codes and errors to onFailure, while a shared LoadingDialog is shown and dismissed around the
 * requests.
 */
package com.galdavio.smart.myapplication;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonSyntaxException;
import com.squareup.okhttp.Request;
import com.galdavio.smart.myapplication.databinding.ActivityBindWxAndPhoneBinding;
import com.galdavio.smart.myapplication.model.BaseResultModel;
import com.galdavio.smart.myapplication.model.LoginResult;
import com.galdavio.smart.myapplication.model.LoginResultModel;
import com.galdavio.smart.myapplication.okhttp.OkHttpRequest;
import com.galdavio.smart.myapplication.okhttp.OnHttpRequestCallBack;
import com.galdavio.smart.myapplication.okhttp.ResultCallback;
import com.galdavio.smart.myapplication.util.Config;
import com.galdavio.smart.myapplication.util.CountDownUtil;
import com.galdavio.smart.myapplication.util.SpUtil;
import com.galdavio.smart.myapplication.util.StringUtils;
import com.galdavio.smart.myapplication.util.ToastUtils;
import com.galdavio.smart.myapplication.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class BindWxAndPhoneActivity extends AppCompatActivity {

    /**
     * Inflated in onCreate; the handler and all click listeners read views through it.
     */
    ActivityBindWxAndPhoneBinding binding;
    /**
     * Read from intent extras, so they are null when the starting intent lacks them; both are sent
     * when binding, and unionId again when logging in.
     */
    String openId, unionId;
    boolean isShowDialog;
    LoadingDialog dialog;
    // starts the resend countdown on the verification code button
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message creates a new countdown of 60 * 1000 = 60000 ms on the code button, and
            // its click listener calls getCode again.
            new CountDownUtil(binding.btGetVcode).setCountDownMillis(60 * 1000)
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBindWxAndPhoneBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initDialog();
        openId = getIntent().getStringExtra("openId");
        unionId = getIntent().getStringExtra("unionId");

        binding.btGetVcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCode();
            }
        });
        binding.btnBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone is checked before the code; the referral code is optional and is sent
                // even when it is empty.
                if (StringUtils.isEmpty(binding.etPhone.getText().toString())) {
                    toast(getStringUtil(R.string.please_phone_number));
                    return;
                }
                if (StringUtils.isEmpty(binding.etVCode.getText().toString())) {
                    toast(getStringUtil(R.string.please_verification_code));
                    return;
                }

                Map<String, Object> paramMap = new HashMap<>();
                paramMap.put("phone", binding.etPhone.getText().toString().trim());
                paramMap.put("vcode", binding.etVCode.getText().toString().trim());
                paramMap.put("openId", openId);
                paramMap.put("unionId", unionId);
                paramMap.put("referralCode", binding.etReferralCode.getText().toString().trim());

                // withoutLogin is true, so no session fields are added, since the user is not
                // logged in yet.
                doPost(Config.WX_BIND_USER_URL, paramMap, true, BaseResultModel.class, new OnHttpRequestCallBack<BaseResultModel>() {

                    @Override
                    public void onFailure(int errcode, String msg) {
                        dismissLoadingDialog();
                        ErrManage(errcode, msg);
                    }

                    @Override
                    public void onResponse(BaseResultModel resultModel) {
                        dismissLoadingDialog();
                        if (resultModel.getCode() == 0) {
                            postLoginByWx(openId, unionId);
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns before showing the dialog when the phone is empty, so no request is sent.
     */
    private void getCode() {
        if (StringUtils.isEmpty(binding.etPhone.getText().toString())) {
            toast(getStringUtil(R.string.please_phone_number));
            return;
        }

        showLoadingDialog();
        postCodeParameter();
    }

    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public String getStringUtil(int id) {
        return getResources().getString(id);
    }
    /**
     * Touches outside and the back key cannot cancel the dialog, so only dismissLoadingDialog
     * closes it.
     */
    public void initDialog() {
        dialog = new LoadingDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }

    protected void showLoadingDialog() {
        // Skipped while finishing or already showing, so repeated calls do not stack dialogs.
        if (!isFinishing() && !dialog.isShowing()) {
            dialog.show();
            isShowDialog = true;
        }
    }

    public void postCodeParameter() {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("phone", binding.etPhone.getText().toString().trim());
        paramMap.put("bizCode", "9");

        doPost(Config.GET_VCODE_URL, paramMap, true, BaseResultModel.class, new OnHttpRequestCallBack<BaseResultModel>() {

            @Override
            public void onFailure(int errcode, String msg) {
                dismissLoadingDialog();
                ErrManage(errcode, msg);
            }

            @Override
            public void onResponse(BaseResultModel resultModel) {
                dismissLoadingDialog();
                // The countdown starts only after the server accepts the request; the handler does
                // not look at the message's what value.
                handler.sendEmptyMessage(1);
                toast(getStringUtil(R.string.sent_successfully));
            }
        });
    }

    /**
     * Posts paramMap to url. Unless withoutLogin is true, the logged-in user's session fields are
     * added, and language is always added. Non-zero codes go to onFailure with that code; errors
     * go to onFailure with code 0.
     */
    protected <T extends BaseResultModel> void doPost(String url, Map<String, Object> paramMap, boolean withoutLogin, final Class<T> cls, final OnHttpRequestCallBack<T> callBack) {
        if (paramMap == null) {
            paramMap = new HashMap<>();
        }
        // Every call in this class passes true, so MyApp's login result is never read here.
        if (!withoutLogin){
            LoginResult loginResult = ((MyApp) getApplication()).getLoginResult();
            paramMap.put("userId", loginResult.getUserId());
            paramMap.put("accessToken", loginResult.getAccessToken());
            paramMap.put("permissions", loginResult.getPermissions());
            paramMap.put("loginType", loginResult.getLoginType());
            if (!TextUtils.isEmpty(loginResult.getSubUserId())) {
                paramMap.put("subUserId", loginResult.getSubUserId());
            }
        }


        // For example, when SpUtil's current language equals Constants.LANGUAGE_CH the request
        // gets language 1; any other language gets 2.
        paramMap.put("language", SpUtil.getCurrentLanguage(this).equals(Constants.LANGUAGE_CH) ? 1 : 2);
        OkHttpRequest.Builder builder = new OkHttpRequest.Builder();
        builder.url(getApplicationContext(), url)
                .params(paramMap)
                .isSign(false)
                .tag(url)
                .post(new ResultCallback<T>(cls) {
                    @Override
                    public void onResponse(T object) {
                        // With no callback, the result is dropped without any notice.
                        if (callBack == null) {
                            return;
                        }
                        // A null result is reported as a failure with code 0, as an error is.
                        if (object == null) {
                            ToastUtils.showToast(BindWxAndPhoneActivity.this, "");
                            callBack.onFailure(0, "");
                            return;
                        }
                        if (object.getCode() == 0) {
                            callBack.onResponse(object);
                        } else {
                            callBack.onFailure(object.getCode(), object.getMsg());
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        ToastUtils.showToast(BindWxAndPhoneActivity.this, "");
                        if (callBack != null) {
                            callBack.onFailure(0, "");
                        }
                    }
                });
    }

    /**
     * Cancels only a dialog that is showing, and any exception from cancel is swallowed.
     */
    protected void dismissLoadingDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
                isShowDialog = false;
            }
        } catch (Exception e) {
        }
    }
    /**
     * Code -1 shows the network message, codes 104, 103 and 0 show nothing, and any other code
     * shows the server message; doPost's errors arrive as code 0 and so get no second toast here.
     */
    public void ErrManage(int errcode, String msg) {
        if (errcode == -1) {
            toast(getString(R.string.network_problem));
        } else if (errcode == 104) {

        } else if (errcode == 103) {

        } else if (errcode == 0) {

        } else {
            toast(msg);
        }
    }

    /**
     * Logs in with loginType 3 and the unionId only; openId is used only if the login is refused
     * with code 130.
     */
    public void postLoginByWx(String openId, String unionId) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("loginType", 3);
        paramMap.put("systemVersion", "applet");
        paramMap.put("unionId", unionId);
        doPost(Config.LOGIN_URL, paramMap, true, LoginResultModel.class, new OnHttpRequestCallBack<LoginResultModel>() {

            @Override
            public void onFailure(int errcode, String msg) {
                dismissLoadingDialog();
                // Code 130 opens a new instance of this screen carrying the same ids.
                if (errcode == 130) {
                    Intent wxLoginIntent = new Intent(BindWxAndPhoneActivity.this, BindWxAndPhoneActivity.class);
                    wxLoginIntent.putExtra("openId", openId);
                    wxLoginIntent.putExtra("unionId", unionId);
                    startActivity(wxLoginIntent);
                } else {
                    ErrManage(errcode, msg);
                }
            }

            @Override
            public void onResponse(LoginResultModel resultModel) {
                try {
                    // On success it saves LoginType 1 in the "things" preferences with a
                    // synchronous commit, stores the model and its data in MyApp, then opens
                    // MainActivity and finishes this screen.
                    if (resultModel.getCode() == 0) {
                        getSharedPreferences("things", MODE_PRIVATE).edit().putInt("LoginType", 1).commit();
                        dismissLoadingDialog();

                        ((MyApp) getApplication()).setLoginRsModel(resultModel);
                        ((MyApp) getApplication()).setLoginResult(resultModel.getData());
                        startActivity(new Intent(BindWxAndPhoneActivity.this, MainActivity.class));
                        finish();
                    } else if (resultModel.getCode() == 130) {
                        Log.e("kkkz", "微信未绑定");
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
