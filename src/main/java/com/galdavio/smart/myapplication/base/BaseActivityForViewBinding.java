/*
 * Supplies a common base for the app's screens. attachBaseContext applies the stored language
 * first. onCreate then locks portrait, closes a duplicate launcher instance, installs the subclass
 * view and registers it with the application. It also asks for a battery-optimization exemption
 * and caches the login result before calling initView and initData in that order. The request
 * helpers route a server code of 0 to the caller's onResponse and any other code to onFailure.
 * ErrManage and outActivity turn codes 103 and 104 into a logout that returns to the login screen.
 */
package com.galdavio.smart.myapplication.base;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import androidx.annotation.Nullable;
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

@SuppressLint("Registered")
public abstract class BaseActivityForViewBinding extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Set to this activity in onCreate, so it is null until then; toasts, dialogs and request URLs
     * all go through it.
     */
    protected Context context;
    private boolean isNeedShowToast = true;
    /**
     * True after showLoadingDialog shows the dialog and false after dismissLoadingDialog cancels
     * it.
     */
    public boolean isShowDialog;
    /**
     * Snapshot taken from the application in onCreate. The request helpers read the application's
     * current value instead, and outActivity clears only the application's copy, not this field.
     */
    public LoginResult loginResult;
    /**
     * Created by initDialog during onCreate, before initView and initData run.
     */
    public LoadingDialog dialog;
    /**
     * Read from storage in attachBaseContext, which runs before onCreate. doPost compares it to
     * the Chinese constant to send 1, or 2 for any other value.
     */
    public String language;

    /**
     * Tests the FLAG_DEBUGGABLE bit of the application flags. It goes through context, so calling
     * it before onCreate throws.
     */
    public boolean isDebug() {
        return context.getApplicationInfo() != null &&
                (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * 当前页面不是任务栈根且由桌面图标启动时，关闭重复打开的页面
     */
    private void taskRoot() {
        // A launcher tap that starts a second instance on top of an existing task arrives here as
        // a non-root activity with the MAIN action and LAUNCHER category; finishing it leaves the
        // screen that was already open.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(Intent.ACTION_MAIN)) {
                // finish only marks the activity; onCreate still goes on to set the layout and run
                // the init calls below.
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
        // getLayout is called before ButterKnife binds and before initView, so it must build its
        // view without relying on either.
        setContentView(getLayout());
        // Binds annotated fields against the view just installed, so it must follow
        // setContentView.
        ButterKnife.bind(this);
        ((MyApp) getApplication()).addActivity(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.main_bg_translucent));//状态栏颜色
        // On API 23 and later this may open the system exemption dialog each time a screen is
        // created while the exemption is missing.
        setIgnoringBattery();
        loginResult = ((MyApp) getApplication()).getLoginResult();
        // The dialog must exist before the subclass hooks, since they may call showLoadingDialog.
        initDialog();
        initView();
        initData();
    }

    String TAG = "BaseActivity";

    public String getStringUtil(int id) {
        return getResources().getString(id);
    }

    /**
     * Overloads the framework setTitle(CharSequence); a String argument selects this version. It
     * needs a TextView with id tv_title_name in the current layout, otherwise findViewById returns
     * null and setText throws.
     */
    public void setTitle(String title) {
        ((TextView) findViewById(R.id.tv_title_name)).setText(title);
    }

    /**
     * Returns the root view to install; onCreate calls it once.
     */
    public abstract View getLayout();

    /**
     * Lets the caller's target type drive the cast, so assigning the result to a TextView needs no
     * explicit cast.
     */
    protected <T extends View> T findView(int id) {
        return findViewById(id);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        language = SpUtil.getCurrentLanguage(BaseActivityForViewBinding.this);
        // Any stored value other than the Chinese constant, including null, falls back to English.
        ChangeLanguageUtil.changeLanguage(Constants.LANGUAGE_CH.equals(language) ? Constants.LANGUAGE_CH : Constants.LANGUAGE_EN);
        // The base context comes from ChangeLanguageUtil rather than newBase, so resources resolve
        // in the language just chosen.
        super.attachBaseContext(ChangeLanguageUtil.getConfigurationContext());
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // Copies the base context's configuration into the override and keeps only the requested
        // uiMode. The locale chosen in attachBaseContext therefore survives while the night-mode
        // bits still apply.
        if (overrideConfiguration != null) {
            int uiMode = overrideConfiguration.uiMode;
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    /**
     * 请求电池白名单
     */
    private void setIgnoringBattery() {
        // The exemption API exists only from API 23 (Android 6.0).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        // Asks only when not already exempt, so the request repeats on later screens until the
        // user allows it.
        if (!isIgnoringBatteryOptimizations()) {
            requestIgnoreBatteryOptimizations();
        }
    }

    /**
     * 统一状态码管理
     */
    public void outActivity(int code) {
        // Only codes 103 and 104 act. In order, it drops stored Bluetooth data, finishes every
        // tracked activity, clears the session and resets LoginType to 0. It then saves the user
        // name with an empty second field and opens the login screen.
        if (code == 104 || code == 103) {
            BluetoothSaveData.delData((Application) context.getApplicationContext());
            ((MyApp) getApplication()).finishAll();
            ((MyApp) getApplication()).setLoginResult(null);
            SharedPreferences sharedPreferences = getSharedPreferences("things", MODE_PRIVATE);
            sharedPreferences.edit()
                    .putInt("LoginType", 0).commit();//用户登录类型
            UserManage.getInstance().saveUserInfo(this, UserManage.getInstance().name, "");
            toast(getString(R.string.login_elsewhere));
            startActivity(new Intent(BaseActivityForViewBinding.this, LoginActivity.class));
            finish();
        }
    }

    /**
     * Same logout as outActivity(int), but it does not call finishAll, so other open activities
     * stay. It toasts the given message, skipping the toast when the message is null or empty.
     */
    public void outActivity(int code, String message) {
        if (code == 104 || code == 103) {
            BluetoothSaveData.delData((Application) getApplicationContext());
            ((MyApp) getApplication()).setLoginResult(null);
            SharedPreferences sharedPreferences = getSharedPreferences("things", MODE_PRIVATE);
            sharedPreferences.edit()
                    .putInt("LoginType", 0).commit();//用户登录类型
            UserManage.getInstance().saveUserInfo(this, UserManage.getInstance().name, "");
            if (message != null && !message.equals("")) {
                toast(message);
            }
            startActivity(new Intent(BaseActivityForViewBinding.this, LoginActivity.class));
            finish();
        }
    }

    /**
     * Length of the last permissions array delivered to onRequestPermissionsResult;
     * onPermissionsGranted compares its list against it.
     */
    int permissionsSize = 0;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Recorded before EasyPermissions dispatches below, so onPermissionsGranted sees the size
        // of this same request.
        permissionsSize = permissions.length;
        Log.i("kkkk", "onRequestPermissionsResult permissionsSize=" + permissionsSize);
        int index = 0;
        int grantedCount = 0;
        for(String p: permissions){
            Log.i("kkkk", "permission=" + p + " rs=" + grantResults[index]);
            // When every result is granted the warning icon is hidden. An empty request also
            // counts, since 0 equals 0.
            if(grantResults[index] == PackageManager.PERMISSION_GRANTED) grantedCount++;
            index++;
        }
        if(grantedCount == grantResults.length){
            try {
                // The try covers layouts without img_warming, where findViewById returns null.
                findViewById(R.id.img_warming).setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Runs after every permission result, whatever was granted. When the adapter is off,
        // BleManager turns it on from a background thread.
        if (!BleManager.getInstance().getBluetoothAdapter().isEnabled()) {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    BleManager.getInstance().enableBluetooth();
                }
            }.start();
        }
        // Must come last: EasyPermissions calls onPermissionsGranted or onPermissionsDenied back
        // on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Log.i("kkkk", "onPermissionsGranted permissionsSize=" + permissionsSize + " perms.size()=" + perms.size());
        // Example: three permissions requested and two granted compares 3 with 2, so the icon
        // stays; all three granted hides it.
        if (permissionsSize == perms.size()) {
            try {
                findViewById(R.id.img_warming).setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Log.i("kkkk", "onPermissionsDenied permissionsSize=" + permissionsSize + " perms.size()=" + perms.size());

        String permission = "";
        // Builds a slash-joined label of the denied groups; one location and one camera permission
        // give "/定位/相机". Two location permissions add the location label twice.
        for (String str : perms) {
            if(str.contains("LOCATION")) permission+="/定位";
            if(str.contains("CAMERA")) permission+="/相机";
        }
        // Drops the leading slash, so the example becomes "定位/相机". When neither group is denied,
        // the label stays empty.
        if(!permission.equals("")) permission = permission.substring(1);
        new AlertDialog.Builder(this)
        .setTitle(R.string.attention)
                .setMessage(getString(R.string.no_permissions,permission))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.go_set, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.fromParts("package", getPackageName(), null));
                BaseActivityForViewBinding.this.startActivityForResult(intent, 111);
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("BSA kkkk", "onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode);
        // The empty branch keeps results for this request code away from the 1111 check.
        if(requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE){
            // 此请求码的结果不在这里处理
        }else if(requestCode == 1111){
            if(resultCode == 111){
                outActivity(103,"");
            }
        }
    }

    /**
     * 统一报错信息管理
     */
    public void ErrManage(int code, String message) {
        // -1 shows the network message, and 103 or 104 log out through finishAll. 0 stays silent,
        // and any other code toasts the server message.
        if (code == -1) {
            toast(getString(R.string.network_problem));
        } else if (code == 104 || code == 103) {
            outActivity(code);
        } else {
            //如果返回出错code，只有当code不为0在提示错误信息
            if (code != 0) {
                toast(message);
            }
        }
    }

    public void toast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public void start(Class clz) {
        startActivity(new Intent(BaseActivityForViewBinding.this, clz));
    }

    public void setNeedShowToast(boolean isNeedShowToast) {
        this.isNeedShowToast = isNeedShowToast;
    }

    public abstract void initView();

    public abstract void initData();

    /**
     * Public so subclasses may replace the dialog. It cannot be cancelled by back or an outside
     * touch, so only dismissLoadingDialog closes it.
     */
    public void initDialog() {
        dialog = new LoadingDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }

    protected void showLoadingDialog() {
        // Skips a finishing activity and a dialog that is already showing, so repeated calls show
        // it once.
        if (!isFinishing() && !dialog.isShowing()) {
            dialog.show();
            isShowDialog = true;
        }
    }

    protected void dismissLoadingDialog() {
        // Any exception from cancel is swallowed, and isShowDialog then keeps its old value.
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
                isShowDialog = false;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sends params exactly as given, without session fields or language. Both outcomes dismiss the
     * loading dialog first. A null response shows an empty toast and skips the callback. A
     * transport error reports code 0 with an empty message, which ErrManage treats as silent.
     */
    protected <T extends BaseResultModel> void doGet(String url, Map<String, Object> params, final Class<T> responseClass, final OnHttpRequestCallBack<T> callback) {
        new OkHttpRequest.Builder()
                .url(context.getApplicationContext(), url)
                .params(params)
                .isSign(false)
                .tag(url)
                .get(new ResultCallback<T>(responseClass) {
                    @Override
                    public void onResponse(T response) {
                        dismissLoadingDialog();
                        if (callback == null) {
                            return;
                        }
                        if (response == null) {
                            ToastUtils.showToast(context, "");
                            return;
                        }
                        if (response.getCode() == 0) {
                            callback.onResponse(response);
                        } else {
                            callback.onFailure(response.getCode(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        dismissLoadingDialog();
                        if (callback != null) {
                            callback.onFailure(0, "");
                        }
                    }
                });
    }

    protected <T extends BaseResultModel> void doPost(String url, Map<String, Object> params, final Class<T> responseClass, final OnHttpRequestCallBack<T> callback) {
        // Defaults to the logged-in variant, so a session must exist.
        doPost(url, params, false, responseClass, callback);
    }

    /**
     * The caller's map is filled in place. When withoutLogin is false, a login result must exist.
     * language is always added, so attachBaseContext must have set it. Unlike doGet, neither
     * outcome dismisses the loading dialog.
     */
    protected <T extends BaseResultModel> void doPost(String url, Map<String, Object> params, boolean withoutLogin, final Class<T> responseClass, final OnHttpRequestCallBack<T> callback) {
        // A null map is replaced by a local one, so in that case the caller sees none of the added
        // fields.
        if (params == null) {
            params = new HashMap<>();
        }
        if (!withoutLogin) {
            LoginResult loginResult = ((MyApp) getApplication()).getLoginResult();
            params.put("userId", loginResult.getUserId());
            params.put("accessToken", loginResult.getAccessToken());
            params.put("permissions", loginResult.getPermissions());
            params.put("loginType", loginResult.getLoginType());
            // subUserId is sent only when it is non-empty.
            if (!TextUtils.isEmpty(loginResult.getSubUserId())) {
                params.put("subUserId", loginResult.getSubUserId());
            }
        }
        // Example: a stored Chinese setting sends language=1, and English or any other value sends
        // 2.
        params.put("language", language.equals(Constants.LANGUAGE_CH) ? 1 : 2);
        new OkHttpRequest.Builder()
                .url(context.getApplicationContext(), url)
                .params(params)
                .isSign(false)
                .tag(url)
                .post(new ResultCallback<T>(responseClass) {
                    @Override
                    public void onResponse(T response) {
                        if (callback == null) {
                            return;
                        }
                        if (response == null) {
                            ToastUtils.showToast(context, "");
                            return;
                        }
                        if (response.getCode() == 0) {
                            callback.onResponse(response);
                        } else {
                            callback.onFailure(response.getCode(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        // Unlike the response path, a transport error raises a toast before
                        // reporting onFailure(0, "").
                        ToastUtils.showToast(context, "");
                        if (callback != null) {
                            callback.onFailure(0, "");
                        }
                    }
                });
    }

    /**
     * Behaves like doPost with withoutLogin false: session fields and language are always added.
     */
    protected <T extends BaseResultModel> void doPost2(String url, Map<String, Object> params, final Class<T> responseClass, final OnHttpRequestCallBack<T> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        LoginResult loginResult = ((MyApp) getApplication()).getLoginResult();
        params.put("userId", loginResult.getUserId());
        params.put("accessToken", loginResult.getAccessToken());
        params.put("permissions", loginResult.getPermissions());
        params.put("loginType", loginResult.getLoginType());

        // The HashMap does not keep insertion order, so adding language before subUserId here does
        // not change the request content compared with doPost.
        params.put("language", language.equals(Constants.LANGUAGE_CH) ? 1 : 2);
        if (!TextUtils.isEmpty(loginResult.getSubUserId())) {
            params.put("subUserId", loginResult.getSubUserId());
        }
        new OkHttpRequest.Builder()
                .url(context.getApplicationContext(), url)
                .params(params)
                .isSign(false)
                .tag(url)
                .post(new ResultCallback<T>(responseClass) {
                    @Override
                    public void onResponse(T response) {
                        if (callback == null) {
                            return;
                        }
                        if (response == null) {
                            ToastUtils.showToast(context, "");
                            return;
                        }
                        if (response.getCode() == 0) {
                            callback.onResponse(response);
                        } else {
                            callback.onFailure(response.getCode(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        ToastUtils.showToast(context, "");
                        if (callback != null) {
                            callback.onFailure(0, "");
                        }
                    }
                });
    }

    /**
     * Downloads with no query parameters into the directory and file name taken from the bean.
     * Unlike the other helpers, it passes the activity rather than the application context to url.
     */
    public void downloadFile(final FileFidBean fileFidBean, final FileFidCallBack callBack) {
        HashMap<String, Object> map = new HashMap<>();
        new OkHttpRequest.Builder()
                .url(context, fileFidBean.getUrl())
                .params(map)
                .destFileDir(fileFidBean.getFilePath())
                .destFileName(fileFidBean.getFileName())
                .tag(fileFidBean.getUrl())
                .download(new ResultCallback() {
                    @Override
                    public void inProgress(float progress) {
                        if (null != callBack) {
                            // Progress is a fraction from 0 to 1, scaled and floored to a percent;
                            // 0.756 becomes 75.
                            callBack.onProgress((int) Math.floor(progress * 100));
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        if (null != callBack) {
                            callBack.onError(context, e);
                        }
                    }

                    @Override
                    public void onResponse(Object response) {
                        if (null != callBack) {
                            // Hands back the same bean, so the caller finds the file at its stored
                            // path and name.
                            callBack.onSuccess(fileFidBean);
                        }
                    }
                });
    }

    private boolean isIgnoringBatteryOptimizations() {
        boolean isIgnoring = false;
        // Returns false when the power service is unavailable, which makes setIgnoringBattery ask
        // again.
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            isIgnoring = powerManager.isIgnoringBatteryOptimizations(getPackageName());
        }
        return isIgnoring;
    }

    @SuppressLint("BatteryLife")
    public void requestIgnoreBatteryOptimizations() {
        // Starting the exemption intent throws ActivityNotFoundException where no activity handles
        // it; the exception is only printed.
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
        // Unregisters this activity from the default EventBus for every subclass, whether or not
        // it registered there.
        EventBus.getDefault().unregister(this);//解除注册Eventbus
    }
}
