/*
 * Runs the login screen, which signs in either with a typed account and password or through WeChat
 * authorization, and can do so on its own once a push device id is known. attachBaseContext fixes
 * the display language before onCreate runs. onCreate then registers the WeChat code receiver,
 * binds the views, and defers the auto-login choice in checkLogin until the push id exists,
 * waiting for a PushDeviceIdEvent if needed. Every network call goes through doPost, which adds
 * the language parameter and turns the server code into onResponse or onFailure. A successful
 * login stores the result in MyApp and in the "things" preferences, then replaces this screen with
 * MainActivity.
 */
package com.galdavio.smart.myapplication.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonSyntaxException;
import com.squareup.okhttp.Request;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.galdavio.smart.myapplication.AppConstants;
import com.galdavio.smart.myapplication.BindWxAndPhoneActivity;
import com.galdavio.smart.myapplication.Constants;
import com.galdavio.smart.myapplication.MainActivity;
import com.galdavio.smart.myapplication.MyApp;
import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.UserManage;
import com.galdavio.smart.myapplication.bluetooth.BluetoothSaveData;
import com.galdavio.smart.myapplication.event.PushDeviceIdEvent;
import com.galdavio.smart.myapplication.model.BaseResultModel;
import com.galdavio.smart.myapplication.model.LoginResult;
import com.galdavio.smart.myapplication.model.LoginResultModel;
import com.galdavio.smart.myapplication.model.WxAuthorizeRsBean;
import com.galdavio.smart.myapplication.okhttp.OkHttpRequest;
import com.galdavio.smart.myapplication.okhttp.OnHttpRequestCallBack;
import com.galdavio.smart.myapplication.okhttp.ResultCallback;
import com.galdavio.smart.myapplication.util.ChangeLanguageUtil;
import com.galdavio.smart.myapplication.util.Config;
import com.galdavio.smart.myapplication.util.SpUtil;
import com.galdavio.smart.myapplication.util.StringUtils;
import com.galdavio.smart.myapplication.util.ToastUtils;
import com.galdavio.smart.myapplication.view.ButtonM;
import com.galdavio.smart.myapplication.view.LoadingDialog;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Also receives EasyPermissions results; only the denial path acts, by offering the system
 * settings screen.
 */
public class LoginActivity extends Activity implements EasyPermissions.PermissionCallbacks {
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
    @BindView(R.id.r_english)
    RadioButton radioEnglish;
    @BindView(R.id.r_chinese)
    RadioButton radioChinese;
    @BindView(R.id.cb_policy)
    CheckBox cb_policy;

    @BindView(R.id.wechat)
    AutoRelativeLayout wechat;
    /**
     * The language picked in the confirmation dialog, held until the server accepts the change.
     */
    String changeLanguage;

    /**
     * Created in initView before any login can start; showLoadingDialog and handleEvent read it
     * without a null check.
     */
    public LoadingDialog dialog;
    public boolean isShowDialog;

    /**
     * Sent as deviceToken with both login requests; while it is empty, auto-login waits for a
     * PushDeviceIdEvent.
     */
    private String pushDeviceId;
    /**
     * Created at the end of onCreate; checkLogin and the WeChat buttons need it, which is why
     * initView defers checkLogin with a post.
     */
    private IWXAPI api;

    /**
     * Set in attachBaseContext and treated as Chinese only when it equals LANGUAGE_CH, otherwise
     * English; doPost turns it into 1 or 2.
     */
    public String language;
    public LoginResult loginResult;

    /**
     * Fires once the push id is known. On success it reloads the id and starts auto-login unless a
     * login is already showing its dialog; on failure it only toasts. The dialog is closed in both
     * cases.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(PushDeviceIdEvent event) {
        // A login already under way (its loading dialog showing) is not started a second time.
        boolean loggingIn = dialog.isShowing();
        dismissLoadingDialog();
        if (event.isSuccess) {
            // Unregistering here also stops AutoLoginEventBus events for this activity, since both
            // handlers share the one registration.
            EventBus.getDefault().unregister(this);
            pushDeviceId = UserManage.getInstance().getPushData(this);
            if (!loggingIn) {
                checkLogin();
            }
        } else {
            toast("推送DeviceId获取失败");
        }
    }

    /**
     * 广播接收器
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Trades the received authorization code for WeChat ids at WX_AUTHORIZE_URL without
            // login parameters; login goes on only when the returned unionId is non-empty.
            if (intent.getAction().equals("HHW_WX_CODE")) {
                String code = intent.getStringExtra("code");
                Map<String, Object> map = new HashMap<>();
                map.put("code", code);
                doPost(Config.WX_AUTHORIZE_URL, map, true, WxAuthorizeRsBean.class, new OnHttpRequestCallBack<WxAuthorizeRsBean>() {
                    @Override
                    public void onResponse(WxAuthorizeRsBean bean) {
                        if (bean.getCode() == 0) {
                            if (!bean.getData().getUnionId().equals("")) {
                                postLoginByWx(bean.getData().getOpenId(),bean.getData().getUnionId());
                            }
                        } else {
                            Toast.makeText(LoginActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(int code, String s) {
                        Log.e("kkkz", "code:" + code+"s:"+s);
                        Toast.makeText(LoginActivity.this, s, Toast.LENGTH_SHORT).show();

                    }
                });
            }
        }
    };

    /**
     * The order matters: the layout must exist before ButterKnife binds, and initView must create
     * the dialog before any path can show it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        //注册广播接收者
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, new IntentFilter("HHW_WX_CODE"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Below Android 13 only senders holding this app's signature permission reach it.
            registerReceiver(receiver, new IntentFilter("HHW_WX_CODE"), getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
        // Excludes the whole window, password field included, from autofill on API 27 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1){
            getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
        ButterKnife.bind(this);
        loginResult = ((MyApp) getApplication()).getLoginResult();
        initView();
        initData();

        // The "pp" flag records privacy-policy consent. When it is false the policy dialog opens,
        // and the checkbox starts unchecked until the user agrees.
        SharedPreferences share = getSharedPreferences("things", Context.MODE_PRIVATE);
        boolean pp = share.getBoolean("pp", false);
        if (pp) {
            cb_policy.setChecked(true);
        } else {
            showPrivacyPolicyDialog();
        }
        // The registration flag is true, and the id comes from AppConstants.WX_APPID_FOR_LOGIN.
        api = WXAPIFactory.createWXAPI(this, AppConstants.WX_APPID_FOR_LOGIN, true);

    }

    /**
     * Releases the receiver and the EventBus subscription taken in onCreate and initView.
     */
    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Agreeing only ticks cb_policy; "pp" is stored as true later, when a login button passes the
     * checkbox check. Tapping the message opens PolicyPageActivity.
     */
    private void showPrivacyPolicyDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_pp_tips, null, false);
        View msg = view.findViewById(R.id.msg);
        msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), PolicyPageActivity.class);
                startActivity(intent);
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this)
                .setTitle(R.string.pp_tips)
                .setView(view)
                .setPositiveButton(R.string.agree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cb_policy.setChecked(true);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.disagree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(getApplicationContext(), R.string.disagree_exit, Toast.LENGTH_SHORT).show();
                        // Finishes one second after the toast, so declining closes the login
                        // screen.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                 finish();
                            }
                        },1000);
                    }
                });
        builder.show();
    }

    /**
     * Runs before onCreate and sets language, which initData, change_language and doPost depend
     * on. Any saved value other than LANGUAGE_CH gives an English context, and the base context is
     * used if ChangeLanguageUtil returns none.
     */
    protected void attachBaseContext(Context base) {
        language = SpUtil.getCurrentLanguage(base);
        ChangeLanguageUtil.changeLanguage(Constants.LANGUAGE_CH.equals(language) ? Constants.LANGUAGE_CH : Constants.LANGUAGE_EN);
        Context context = ChangeLanguageUtil.getConfigurationContext();
        super.attachBaseContext(context != null ? context : base);
    }

    public int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * Fills both fields and clicks the login button, so the empty-field and policy checks in
     * onViewClicked still apply.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(AutoLoginEventBus autoLoginEventBus) {
        etName.setText(autoLoginEventBus.getAccount());
        etPsw.setText(autoLoginEventBus.getPwd());
        btnLongin.performClick();
    }

    /**
     * The dialog can't be dismissed by the user; only dismissLoadingDialog closes it.
     */
    public void initDialog() {
        dialog = new LoadingDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        // 设置手动点击dialog不消失
        dialog.setCancelable(false);
    }

    //初始化View
    public void initView() {
        initDialog();
        pushDeviceId = UserManage.getInstance().getPushData(this);
        // Posting delays the choice until after onCreate has created api. With no push id it
        // subscribes for PushDeviceIdEvent; otherwise it tries auto-login at once.
        tvForgetPaw.post(() -> {
            if (TextUtils.isEmpty(pushDeviceId)) {
                // A language change below Android 7.0 runs initView again while still registered.
                if (!EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().register(this);
                }
            } else {
                checkLogin();
            }
        });
    }

    /**
     * 显示进度条
     */
    protected void showLoadingDialog() {
        // Does nothing while finishing or already showing, so repeated calls never stack dialogs;
        // isShowDialog mirrors the shown state.
        if (!isFinishing()) {
            if (!dialog.isShowing()) {
                dialog.show();
                isShowDialog = true;
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial leads anywhere, to the app settings dialog; an ordinary denial
        // is ignored.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .build()
                    .show();
        }
    }

    public void initData() {
        // Makes the radio pair reflect the saved language so exactly one is checked.
        radioChinese.setChecked(language.equals(Constants.LANGUAGE_CH));
        radioEnglish.setChecked(!language.equals(Constants.LANGUAGE_CH));
    }

    //自动登录：微信登录或已保存的账号密码登录
    private void checkLogin() {
        // LoginType is 1 after a WeChat login and 0 after a password login. With type 1, stored
        // ids are reused, or fresh authorization is requested if WeChat is installed. Otherwise
        // saved credentials, if UserManage reports them, are filled in and submitted through the
        // login button.
        SharedPreferences share = getSharedPreferences("things", Context.MODE_PRIVATE);
        if (share.getInt("LoginType", 0) == 1) {
            if (!share.getString("unionId", "").equals("")) {
                postLoginByWx(share.getString("openId", ""), share.getString("unionId", ""));
            } else if (api.isWXAppInstalled()) {
                sendWeChatLoginRequest();
            } else {
                Toast.makeText(this, "请安装微信", Toast.LENGTH_SHORT).show();
            }
        } else if (UserManage.getInstance().getUserInfo(this)) {
            etName.setText(UserManage.getInstance().name);
            etPsw.setText(UserManage.getInstance().psw);
            btnLongin.performClick();
        }
    }

    /**
     * One handler covers all clickable views; the three WeChat views share one branch.
     */
    @OnClick({R.id.btn_longin, R.id.tvWechat, R.id.cvWechat, R.id.wechat, R.id.tv_register, R.id.tv_forget_paw, R.id.r_english, R.id.r_chinese, R.id.tv_policy_cb_content})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_longin:
                if (StringUtils.isEmpty(etName.getText().toString())) {
                    Toast.makeText(this, getStringUtil(R.string.please_enter_your_account), Toast.LENGTH_LONG).show();
                    return;
                }
                if (StringUtils.isEmpty(etPsw.getText().toString())) {
                    Toast.makeText(this, getStringUtil(R.string.please_enter_your_psw), Toast.LENGTH_LONG).show();
                    return;
                }
                // Each failed check returns before any dialog or request. An unchecked box also
                // writes "pp" false, so the policy dialog shows again on the next launch.
                if (!cb_policy.isChecked()) {
                    Toast.makeText(this, R.string.needAreePolicy, Toast.LENGTH_SHORT).show();
                    SharedPreferences share = getSharedPreferences("things", Context.MODE_PRIVATE);
                    share.edit().putBoolean("pp", false).commit();
                    return;
                }
                SharedPreferences share = getSharedPreferences("things", Context.MODE_PRIVATE);
                share.edit().putBoolean("pp", true).commit();
                ((MyApp) getApplication()).init();
                // Shows the dialog before the request; each path in postParameter's callbacks that
                // closes it does so before leaving the screen.
                showLoadingDialog();
                postParameter();
                break;
            case R.id.wechat:
            case R.id.cvWechat:
            case R.id.tvWechat:
                if (!cb_policy.isChecked()) {
                    Toast.makeText(this, R.string.needAreePolicy, Toast.LENGTH_SHORT).show();
                    SharedPreferences share1 = getSharedPreferences("things", Context.MODE_PRIVATE);
                    share1.edit().putBoolean("pp", false).commit();
                    return;
                }
                SharedPreferences share1 = getSharedPreferences("things", Context.MODE_PRIVATE);
                share1.edit().putBoolean("pp", true).commit();
                // Stored openId and unionId from an earlier WeChat login skip authorization;
                // without them the WeChat app must be installed to ask for a new code.
                SharedPreferences sharedPre=getSharedPreferences("things", Context.MODE_PRIVATE);
                if (!sharedPre.getString("unionId", "").equals("")) {
                    postLoginByWx(sharedPre.getString("openId", ""),sharedPre.getString("unionId", ""));
                } else {
                    if (api.isWXAppInstalled()) {
                        sendWeChatLoginRequest();
                    } else {
                        Toast.makeText(LoginActivity.this, "请安装微信", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tv_forget_paw:
                startActivity(new Intent(this, ForgetPawActivity.class));
                break;
            case R.id.r_chinese:
                // Only a change from the current language opens the confirmation dialog, so
                // tapping the selected button does nothing.
                if (!language.equals(Constants.LANGUAGE_CH)) {
                    change_language(Constants.LANGUAGE_CH, radioChinese.getText().toString());
                }
                break;
            case R.id.r_english:
                if (!language.equals(Constants.LANGUAGE_EN)) {
                    change_language(Constants.LANGUAGE_EN, radioEnglish.getText().toString());
                }
                break;
            case R.id.tv_policy_cb_content:
                startActivity(new Intent(this, PolicyPageActivity.class));
                break;
            default:
                break;
        }
    }

    public String getStringUtil(int resourceId) {
        return getResources().getString(resourceId);
    }

    /**
     * 切换语言确认对话框
     */
    private void change_language(final String languageCode, String languageName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getStringUtil(R.string.change_language));
        builder.setMessage("\n" + getStringUtil(R.string.change_language_tips) + " " + languageName);
        builder.setPositiveButton(getStringUtil(R.string.determine), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Applies the language locally first, then tells the server. Only a successful
                // update restarts the screen, and the restart is what reloads the resources.
                changeLanguage = languageCode;
                ChangeLanguageUtil.changeLanguage(changeLanguage);
                // Below API 24 the view setup runs again after the switch.
                if (Build.VERSION.SDK_INT < 24) {
                    initView();
                }
                // The chosen language is now the saved one, and doPost sends this field.
                LoginActivity.this.language = changeLanguage;
                //修改语言
                postUpdateLanguageParameter(changeLanguage.equals(Constants.LANGUAGE_CH));
            }
        });
        builder.setNegativeButton(getStringUtil(R.string.pickerview_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //不修改语言
                radioChinese.setChecked(LoginActivity.this.language.equals(Constants.LANGUAGE_CH));
                radioEnglish.setChecked(!LoginActivity.this.language.equals(Constants.LANGUAGE_CH));
            }
        });
        builder.show();
    }

    /**
     * 修改语言
     */
    public void postUpdateLanguageParameter(boolean isCh) {
        Map<String, Object> map = new HashMap<>();
        map.put("language", isCh ? 1 : 2);//语言 1中文 2英文
        // On success every activity is finished and LoginActivity restarts, so attachBaseContext
        // reads the new language. On failure the screen stays as it is, with the radios already
        // moved.
        doPost(Config.UPDATE_LANGUAGE_URL, map, true, BaseResultModel.class, new OnHttpRequestCallBack<BaseResultModel>() {
            @Override
            public void onResponse(BaseResultModel result) {
                ((MyApp) getApplication()).finishAll();
                startActivity(new Intent(LoginActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(int code, String s) {
                dismissLoadingDialog();
                ErrManage(code, s);
            }
        });
    }

    /**
     * Logs in with WeChat ids and loginMark 1. It also sends the current contents of both text
     * fields, which may be empty.
     */
    public void postLoginByWx(String openId, String unionId) {
        Map<String, Object> map = new HashMap<>();
        map.put("account", etName.getText().toString());
        map.put("loginType", 1);
        map.put("pwd", etPsw.getText().toString());
        // systemVersion is "applet" here but "Android" in postParameter, the other difference
        // besides unionId and loginMark.
        map.put("systemVersion", "applet");
        map.put("unionId", unionId);
        map.put("deviceToken", pushDeviceId);
        map.put("loginMark", 1);
        doPost(Config.LOGIN_URL, map, true, LoginResultModel.class, new OnHttpRequestCallBack<LoginResultModel>() {
            @Override
            public void onResponse(LoginResultModel result) {
                try {
                    if (result.getCode() == 0) {
                        SharedPreferences share = getSharedPreferences("things", Context.MODE_PRIVATE);
                        // Records WeChat as the login type, with consent and both ids, so
                        // checkLogin and the WeChat buttons can log in later without new
                        // authorization.
                        share.edit().putInt("LoginType", 1).putBoolean("pp", true).putString("unionId", unionId).putString("openId",openId).commit();
                        dismissLoadingDialog();
                        ((MyApp) getApplication()).setLoginRsModel(result);
                        ((MyApp) getApplication()).setLoginResult(result.getData());
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        finish();
                    } else if (result.getCode() == 130) {
                        Log.e("kkkz", "微信未绑定");
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String s) {
                dismissLoadingDialog();
                // Failure code 130 passes both ids to BindWxAndPhoneActivity and closes this
                // screen. Other codes go to ErrManage.
                if (code == 130) {
                    Intent intent = new Intent(LoginActivity.this, BindWxAndPhoneActivity.class);
                    intent.putExtra("openId", openId);
                    intent.putExtra("unionId", unionId);
                    startActivity(intent);
                    finish();
                } else {
                    ErrManage(code, s);
                }
            }
        });
    }


    /**
     * Password login with loginMark 0. It runs only from the login button after the field and
     * policy checks.
     */
    public void postParameter() {
        Map<String, Object> map = new HashMap<>();
        map.put("account", etName.getText().toString());
        map.put("loginType", 1);
        map.put("pwd", etPsw.getText().toString());
        map.put("systemVersion", "Android");
        map.put("deviceToken", pushDeviceId);
        map.put("loginMark", 0);
        doPost(Config.LOGIN_URL, map, true, LoginResultModel.class, new OnHttpRequestCallBack<LoginResultModel>() {
            @Override
            public void onResponse(LoginResultModel result) {
                try {
                    if (result.getCode() == 0) {
                        SharedPreferences share = getSharedPreferences("things", Context.MODE_PRIVATE);
                        // Resetting LoginType to 0 makes the next auto-login use the saved
                        // credentials instead of WeChat.
                        share.edit().putInt("LoginType", 0).commit();
                        dismissLoadingDialog();
                        ((MyApp) getApplication()).setLoginRsModel(result);
                        ((MyApp) getApplication()).setLoginResult(result.getData());
                        // The credentials are saved only after a successful login, for checkLogin
                        // to reuse.
                        UserManage.getInstance().saveUserInfo(LoginActivity.this, etName.getText().toString(), etPsw.getText().toString());
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        finish();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String s) {
                dismissLoadingDialog();
                // Code 130 opens BindWxAndPhoneActivity without ids, and this screen stays open
                // beneath it.
                if (code == 130) {
                    Intent intent = new Intent(LoginActivity.this, BindWxAndPhoneActivity.class);
                    startActivity(intent);
                } else {
                    ErrManage(code, s);
                }
            }
        });
    }


    /**
     * This overload adds the session parameters, so MyApp must already hold a login result.
     */
    protected <T extends BaseResultModel> void doPost(String url, Map<String, Object> params,
                                                      Class<T> clazz,
                                                      OnHttpRequestCallBack<T> callBack) {
        doPost(url, params, false, clazz, callBack);
    }

    /**
     * @param withoutLogin 为true时不附加登录通用参数
     */
    protected <T extends BaseResultModel> void doPost(String url, Map<String, Object> params,
                                                      boolean withoutLogin, Class<T> clazz,
                                                      final OnHttpRequestCallBack<T> callBack) {
        if (params == null) {
            params = new HashMap<>();
        }
        // Adds userId, accessToken, permissions and loginType from MyApp's login result, and
        // subUserId only when it is non-empty. A missing result here would throw, which is why
        // login calls pass true.
        if (!withoutLogin) {
            LoginResult result = ((MyApp) getApplication()).getLoginResult();
            //通用参数
            params.put("userId", result.getUserId());
            params.put("accessToken", result.getAccessToken());
            params.put("permissions", result.getPermissions());
            params.put("loginType", result.getLoginType());
            if (!TextUtils.isEmpty(result.getSubUserId())) {
                params.put("subUserId", result.getSubUserId());
            }
        }

        // Added on every request, overwriting any caller value: language LANGUAGE_CH gives 1,
        // anything else gives 2.
        params.put("language", language.equals(Constants.LANGUAGE_CH) ? 1 : 2);//语言 1中文 2英文
        new OkHttpRequest
                .Builder()
                .url(getApplicationContext(), url)
                .params(params)
                .isSign(false)
                .tag(url)
                .post(new ResultCallback<T>(clazz) {
                    @Override
                    public void onResponse(T response) {
                        if (callBack == null) return;
                        // A null parsed body shows a toast and reaches neither callback method.
                        if (response == null) {
                            ToastUtils.showToast(LoginActivity.this, "");
                            return;
                        }
                        // Server code 0 calls onResponse; any other code, for example 130, calls
                        // onFailure with that code and the server message.
                        if (response.getCode() == 0) {
                            callBack.onResponse(response);
                        } else {
                            callBack.onFailure(response.getCode(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        // Transport errors show a toast and report code 0, which ErrManage
                        // ignores, so the user sees no second message.
                        ToastUtils.showToast(LoginActivity.this, "");
                        if (callBack != null)
                            callBack.onFailure(0, "");
                    }
                });
    }

    /**
     * Code -1 shows the network message, codes 104 and 103 log the user out, 0 is silent, and any
     * other code toasts the server text, e.g. 500 shows s.
     */
    public void ErrManage(int code, String s) {
        if (code == -1) {
            toast(getString(R.string.network_problem));
        } else if (code == 104 || code == 103) {
            outActivity(code);
        } else if (code != 0) {
            toast(s);
        }
    }

    /**
     * 隐藏进度条
     */
    protected void dismissLoadingDialog() {
        // Closes only a dialog that exists and is showing, and swallows any exception, so every
        // callback can call it.
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
                isShowDialog = false;
            }
        } catch (Exception e) {
        }
    }

    //退出登录
    public void outActivity(int code) {
        // Clears the Bluetooth data, closes every activity and drops the login result. It also
        // resets LoginType to 0 and keeps the account name with an empty password, so auto-login
        // cannot resubmit old credentials. Then it restarts LoginActivity.
        if (code == 104 || code == 103) {
            BluetoothSaveData.delData(getApplication());
            ((MyApp) getApplication()).finishAll();
            ((MyApp) getApplication()).setLoginResult(null);
            SharedPreferences share = getSharedPreferences("things", Context.MODE_PRIVATE);
            share.edit().putInt("LoginType", 0).commit();
            UserManage.getInstance().saveUserInfo(this, UserManage.getInstance().name, "");
            toast(getString(R.string.login_elsewhere));
            startActivity(new Intent(LoginActivity.this, LoginActivity.class));
            finish();
        }
    }

    /**
     * Asks the WeChat app for authorization with user-info scope. The resulting code comes back to
     * this screen through the HHW_WX_CODE broadcast handled by receiver.
     */
    private void sendWeChatLoginRequest() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "hello";
        api.sendReq(req);
    }

    public void toast(String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }

}
