/*
 * Base for the app's screens, run in a fixed order: attachBaseContext applies the saved language,
 * then onCreate locks portrait, inflates the subclass layout, registers the activity with MyApp,
 * asks for a battery optimization exemption, caches the login result and loading dialog, and
 * finally calls initView and then initData. Subclasses talk to the server through doGet, doPost
 * and doPost2, which wrap OkHttpRequest and turn a reply into onResponse when its code is 0 and
 * onFailure otherwise. Codes 103 and 104, whether from ErrManage, outActivity or a settings
 * result, clear the stored session and send the user to LoginActivity. Permission callbacks from
 * the system and EasyPermissions hide a warning image once all requested permissions are granted,
 * or explain which ones were denied.
 */
package com.galdavio.smart.myapplication.base;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.clj.fastble.BleManager;
import com.jaeger.library.StatusBarUtil;
import com.squareup.okhttp.Request;
import com.galdavio.smart.myapplication.Constants;
import com.galdavio.smart.myapplication.MyApp;
import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.UserManage;
import com.galdavio.smart.myapplication.bluetooth.BluetoothSaveData;
import com.galdavio.smart.myapplication.login.LoginActivity;
import com.galdavio.smart.myapplication.model.BaseResultModel;
import com.galdavio.smart.myapplication.model.LoginResult;
import com.galdavio.smart.myapplication.okhttp.FileFidBean;
import com.galdavio.smart.myapplication.okhttp.FileFidCallBack;
import com.galdavio.smart.myapplication.okhttp.OkHttpRequest;
import com.galdavio.smart.myapplication.okhttp.OnHttpRequestCallBack;
import com.galdavio.smart.myapplication.okhttp.ResultCallback;
import com.galdavio.smart.myapplication.util.ChangeLanguageUtil;
import com.galdavio.smart.myapplication.util.SpUtil;
import com.galdavio.smart.myapplication.util.ToastUtils;
import com.galdavio.smart.myapplication.view.LoadingDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Set to this in onCreate, so isDebug, toast and the request helpers fail if used before
     * onCreate.
     */
    protected Context context;
    public LoadingDialog dialog;
    public boolean isShowDialog;
    /**
     * Snapshot taken in onCreate; the request helpers read MyApp's current login instead, so this
     * can be older than what they send.
     */
    public LoginResult loginResult;
    public String language;

    private boolean isNeedShowToast = true;
    /**
     * Size of the last permission request, saved in onRequestPermissionsResult and compared in
     * onPermissionsGranted.
     */
    int permissionsSize = 0;
    String TAG = "BaseActivity";

    //判断是否为开发版本
    public boolean isDebug() {
        if (context.getApplicationInfo() != null) {
            // Tests the FLAG_DEBUGGABLE bit of the application flags, which is set for debuggable
            // builds.
            return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
        return false;
    }


    //判断当前intent 是否是从桌面进入
    private void taskRoot() {
        // Finishes this instance only when it is not its task's root and was started by the
        // launcher's MAIN intent; onCreate still runs its remaining steps afterwards.
        if (!isTaskRoot()) {//不在桌面创建，如果不是启动的启动页，则代表，通过第三方打开，需要finishactivity
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(Intent.ACTION_MAIN)) {
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        context = this;
        taskRoot();
        // The layout must be set before ButterKnife.bind, which looks up the annotated views in
        // it.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        ((MyApp) getApplication()).addActivity(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.main_bg_translucent));
        setIgnoringBattery();

        loginResult = ((MyApp) getApplication()).getLoginResult();
        initDialog();
        // initView runs before initData, so subclasses can rely on views bound and the dialog
        // created when loading data.
        initView();
        initData();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Runs before onCreate, so language is already set when the request helpers read it; any
        // saved value other than LANGUAGE_CH falls back to English.
        language = SpUtil.getCurrentLanguage(this);
        ChangeLanguageUtil.changeLanguage(Constants.LANGUAGE_CH.equals(language) ? Constants.LANGUAGE_CH : Constants.LANGUAGE_EN);
        super.attachBaseContext(ChangeLanguageUtil.getConfigurationContext());

    }

    public void setTitle(String name) {
        // The layout must contain tv_title_name, or setText throws on a null view.
        TextView textViewByName = findViewById(R.id.tv_title_name);
        textViewByName.setText(name);
    }

    /**
     * A wrong T type fails with ClassCastException at the caller's assignment.
     */
    protected <T extends View> T findView(int viewId) {
        return findViewById(viewId);
    }

    public abstract int getLayoutId();

    public abstract void initData();

    public abstract void initView();


    public String getStringUtil(int resId) {
        return getResources().getString(resId);
    }

    private void setIgnoringBattery() {
        // The exemption check needs API 23; since this runs in every onCreate, each new screen
        // asks again until the app is exempt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isIgnoringBatteryOptimizations()) {
                // 如果Doze模式下该应用在白名单内，则跳转到根据具体的处理逻辑。
            } else {
                // 注意：加入白名单的操作不能直接执行，需要跳出一个页面让用户确认，由用户选择是否要将应用加入白名单
                requestIgnoreBatteryOptimizations();
            }
        }
    }

    public void outActivity(int code) {
        // Codes 103 and 104 clear the Bluetooth data, reset LoginType to 0, close every registered
        // activity, drop the login result, blank the saved value next to the stored name, then
        // show a toast and open LoginActivity; any other code does nothing.
        if (code == 104 || code == 103) {
            BluetoothSaveData.delData((Application) context.getApplicationContext());
            getSharedPreferences("things", MODE_PRIVATE).edit()
                    .putInt("LoginType", 0).commit();

            ((MyApp) getApplication()).finishAll();
            ((MyApp) getApplication()).setLoginResult(null);
            UserManage.getInstance().saveUserInfo(this, UserManage.getInstance().name, "");
            toast(getString(R.string.login_elsewhere));
            Intent intent = new Intent(BaseActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();
        }

    }

    public void outActivity(int code, String msg) {
        // Same logout as outActivity(int) except that it does not call finishAll, and it shows msg
        // only when it is non-null and non-empty.
        if (code == 104 || code == 103) {
            BluetoothSaveData.delData((Application) getApplicationContext());
            ((MyApp) getApplication()).setLoginResult(null);
            getSharedPreferences("things", MODE_PRIVATE).edit()
                    .putInt("LoginType", 0).commit();
            UserManage.getInstance().saveUserInfo(this, UserManage.getInstance().name, "");

            if (msg != null && !msg.equals("")) {
                toast(msg);
            }

            Intent intent = new Intent(BaseActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();
        }

    }

    /*
     * 权限申请结果
     * */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionsSize = permissions.length;
        Log.i("kkkk", "onRequestPermissionsResult permissionsSize=" + permissionsSize);
        // grantResults is read at the same index as permissions, so both arrays are assumed to
        // have equal length.
        int index = 0;
        int grantedCount = 0;
        for (String permission : permissions) {
            Log.i("kkkk", "permission=" + permission + " rs=" + grantResults[index]);
            if (grantResults[index] == PackageManager.PERMISSION_GRANTED)
                grantedCount++;
            index++;
        }

        // An empty request also passes, since 0 granted equals 0 results; the try covers layouts
        // without img_warming, where findViewById returns null.
        if (grantedCount == grantResults.length) {
            try {
                findViewById(R.id.img_warming).setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Bluetooth is switched on whenever it is off after any permission result, on a separate
        // thread so the call stays off the UI thread.
        if (!BleManager.getInstance().getBluetoothAdapter().isEnabled()) {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    BleManager.getInstance().enableBluetooth();
                }
            }.start();
        }

        // Forwarding here lets EasyPermissions split the results into onPermissionsGranted and
        // onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Log.i("kkkk", "onPermissionsGranted permissionsSize=" + permissionsSize + " perms.size()=" + perms.size());
        // Hides the warning only when every permission of the last request came back granted, for
        // example 3 requested and 3 in perms.
        if (permissionsSize == perms.size()) {
            try {
                findViewById(R.id.img_warming).setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Log.i("kkkk", "onPermissionsDenied permissionsSize=" + permissionsSize + " perms.size()=" + perms.size());
        String ps = "";
        // Builds a label from denied permissions whose names contain LOCATION or CAMERA; other
        // permissions add nothing, and two location permissions add the label twice.
        for (String p : perms) {
            if (p.contains("LOCATION")) {
                ps += "/定位";
            }
            if (p.contains("CAMERA")) {
                ps += "/相机";
            }
        }

        if (!ps.equals("")) {
            // Drops the leading slash, so ACCESS_FINE_LOCATION plus CAMERA gives "/定位/相机" and then
            // "定位/相机"; with no match the label stays empty.
            ps = ps.substring(1);
        }

        new AlertDialog.Builder(this)
                .setTitle(R.string.attention)
                .setMessage(getString(R.string.no_permissions, ps))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.go_set, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this app's system settings page, where the user can grant
                        // permissions by hand.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.fromParts("package", getPackageName(), null));
                        startActivityForResult(intent, 111);
                        dialog.dismiss();
                    }
                })
                .show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("BSA kkkk", "onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode);
        switch (requestCode) {
            case AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE:
                break;
            case 1111:
                // RESULT_CANCELED is 0, so this matches a result code of exactly 111 and logs out
                // with code 103 and an empty message, which shows no toast.
                if (resultCode == RESULT_CANCELED + 111) {
                    outActivity(103, "");
                }

                break;
        }
    }

    public void ErrManage(int code, String msg) {
        // -1 shows the network problem text, 103 and 104 log out, 0 is silent, and any other code
        // shows the server message.
        if (code == -1) {
            toast(getString(R.string.network_problem));
        } else if (code == 104 || code == 103) {
            outActivity(code);
        } else if (code != 0)
            toast(msg);

    }


    public void toast(String txt) {
        Toast.makeText(context, txt, Toast.LENGTH_SHORT).show();
    }

    public void start(Class clazz) {
        startActivity(new Intent(BaseActivity.this, clazz));
    }

    //================================================================================
    //===============================║Dialog代码║====================================
    //================================================================================
    public void setNeedShowToast(boolean needShowToast) {
        this.isNeedShowToast = needShowToast;
    }

    public void initDialog() {
        dialog = new LoadingDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }

    protected void showLoadingDialog() {
        // Skips showing on a finishing activity or when the dialog is already up, so repeated
        // calls never stack dialogs.
        if (!isFinishing() && !dialog.isShowing()) {
            dialog.show();
            isShowDialog = true;
        }

    }

    protected void dismissLoadingDialog() {
        // Any exception from cancelling is swallowed, and isShowDialog stays true in that case.
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
                isShowDialog = false;
            }
        } catch (Exception e) {
        }

    }

    //get请求
    protected <T extends BaseResultModel> void doGet(String endUrl, Map<String, Object> map, Class<T> clazz, final OnHttpRequestCallBack<T> callBack) {
        // No login or language fields are added here, and the map is passed as given.
        OkHttpRequest.Builder builder = new OkHttpRequest.Builder()
                .url(context.getApplicationContext(), endUrl)//url
                .params(map)//参数
                .isSign(false)
                .tag(endUrl);//tag
        builder.get(new ResultCallback<T>(clazz) {
            @Override
            public void onResponse(T response) {
                // The loading dialog is dismissed on success and error, before the null callback
                // check, so it closes even with no callback.
                dismissLoadingDialog();
                if (callBack == null) return;
                if (response == null) {//空指针异常
                    ToastUtils.showToast(context, "");
                    return;
                }

                if (response.getCode() == 0) {

                    callBack.onResponse(response);
                } else {

                    callBack.onFailure(response.getCode(), response.getMsg());

                }

            }

            @Override
            public void onError(Request request, Exception e) {
                dismissLoadingDialog();
                if (callBack != null) {
                    // A transport error reaches the callback as code 0, which ErrManage treats as
                    // no error, so callers passing it on show nothing.
                    callBack.onFailure(0, "");
                }
            }
        });
    }

    //内部请求
    protected <T extends BaseResultModel> void doPost(String endUrl, Map<String, Object> map, Class<T> clazz, final OnHttpRequestCallBack<T> callBack) {

        doPost(endUrl, map, false, clazz, callBack);
    }


    //内部请求，withoutLogin 为 true 时不附加登录参数
    protected <T extends BaseResultModel> void doPost(String endUrl, Map<String, Object> map, boolean withoutLogin, Class<T> clazz, final OnHttpRequestCallBack<T> callBack) {
        // The caller's map is filled in place, so fields added here remain in it after the call.
        if (map == null) {
            map = new HashMap<>();
        }
        // When withoutLogin is true, only the login fields are skipped; language is still added.
        // When false, a login result must exist.
        if (!withoutLogin) {
            LoginResult result = ((MyApp) getApplication()).getLoginResult();
            map.put("userId", result.getUserId());
            map.put("accessToken", result.getAccessToken());
            map.put("permissions", result.getPermissions());
            map.put("loginType", result.getLoginType());
            if (!TextUtils.isEmpty(result.getSubUserId())) {
                map.put("subUserId", result.getSubUserId());
            }
        }
        // Language is sent as 1 for Chinese and 2 for anything else.
        map.put("language", language.equals(Constants.LANGUAGE_CH) ? 1 : 2);
        OkHttpRequest.Builder builder = new OkHttpRequest.Builder()
                .url(context.getApplicationContext(), endUrl)//url
                .params(map)//参数
                .isSign(false)
                .tag(endUrl);//tag
        builder.post(new ResultCallback<T>(clazz) {
            @Override
            public void onResponse(T response) {
                // Unlike doGet, this does not dismiss the loading dialog, so callers that showed
                // it must close it themselves.
                if (callBack == null) return;
                if (response == null) {//空指针异常
                    ToastUtils.showToast(context, "");
                    return;
                }

                if (response.getCode() == 0) {
                    callBack.onResponse(response);
                } else {

                    callBack.onFailure(response.getCode(), response.getMsg());

                }

            }

            @Override
            public void onError(Request request, Exception e) {
                // A transport error shows a toast and then reports code 0 with an empty message.
                ToastUtils.showToast(context, "");
                if (callBack != null) {
                    callBack.onFailure(0, "");
                }
            }
        });
    }


    //内部请求
    protected <T extends BaseResultModel> void doPost2(String endUrl, Map<String, Object> map, Class<T> clazz, final OnHttpRequestCallBack<T> callBack) {
        // Sends the same parameters as doPost with withoutLogin false.
        if (map == null) {
            map = new HashMap<>();
        }

        // The login result must exist here, since its fields are read without a null check.
        LoginResult result = ((MyApp) getApplication()).getLoginResult();
        map.put("userId", result.getUserId());
        map.put("accessToken", result.getAccessToken());
        map.put("permissions", result.getPermissions());
        map.put("loginType", result.getLoginType());
        map.put("language", language.equals(Constants.LANGUAGE_CH) ? 1 : 2);
        if (!TextUtils.isEmpty(result.getSubUserId())) {
            map.put("subUserId", result.getSubUserId());
        }

        OkHttpRequest.Builder builder = new OkHttpRequest.Builder()
                .url(context.getApplicationContext(), endUrl)//url
                .params(map)//参数
                .isSign(false)
                .tag(endUrl);//tag
        // Reply handling is the same as in doPost: code 0 goes to onResponse, a null reply only
        // toasts, and other codes go to onFailure.
        builder.post(new ResultCallback<T>(clazz) {
            @Override
            public void onResponse(T response) {
                if (callBack == null) return;
                if (response == null) {//空指针异常
                    ToastUtils.showToast(context, "");
                    return;
                }

                if (response.getCode() == 0) {
                    callBack.onResponse(response);
                } else {

                    callBack.onFailure(response.getCode(), response.getMsg());

                }

            }

            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showToast(context, "");
                if (callBack != null) {
                    callBack.onFailure(0, "");
                }
            }
        });
    }


    public void downloadFile(final FileFidBean bean, final FileFidCallBack callBack) {
        HashMap<String, Object> map = new HashMap<>();
        // Unlike the other helpers, this uses the activity context, sends an empty parameter map
        // and adds no login or language fields.
        OkHttpRequest.Builder builder = new OkHttpRequest.Builder()
                .url(context, bean.getUrl())//url
                .params(map)//参数
                .destFileDir(bean.getFilePath())
                .destFileName(bean.getFileName())
                .tag(bean.getUrl());

        builder.download(new ResultCallback<Object>() {
            @Override
            public void onError(Request request, Exception e) {
                if (callBack != null)
                    callBack.onError(context, e);
            }

            @Override
            public void onResponse(Object response) {
                if (callBack != null)
                    callBack.onSuccess(bean);
            }

            @Override
            public void inProgress(float progress) {
                if (callBack != null)
                    callBack.onProgress(((int) Math.floor(progress * 100)));
            }
        });
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    private boolean isIgnoringBatteryOptimizations() {
        boolean isIgnoring = false;
        // A missing PowerManager counts as not exempt, which makes setIgnoringBattery ask for the
        // exemption.
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            isIgnoring = powerManager.isIgnoringBatteryOptimizations(getPackageName());
        }

        return isIgnoring;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void requestIgnoreBatteryOptimizations() {
        // Any exception from starting the system exemption dialog is only printed, so onCreate
        // continues.
        try {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters this activity from the default EventBus on every destroy.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        if (overrideConfiguration != null) {
            int uiMode = overrideConfiguration.uiMode;
            // The incoming override is replaced by the base context's configuration except for
            // uiMode, so the locale applied in attachBaseContext stays in effect and only uiMode
            // can change.
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

}
