/*
 * Holds app-wide state and startup setup: the login result, the push registration status, a list
 * of activities and a saved device serial. onCreate applies the stored language, then runs init
 * only if the 'pp' flag in the 'things' preferences is true. init sets up crash and log recording,
 * MultiDex, Bugly, cloud push registration and, on Android 8 and later, the notification channel.
 * The static block gives every SmartRefreshLayout a default header and footer. Screens read the
 * login result through getLoginResult, which falls back to the data of the stored
 * LoginResultModel.
 */
package com.galdavio.smart.myapplication;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import cn.wch.ch34xuartdriver.CH34xUARTDriver;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.bugly.crashreport.CrashReport;
import com.galdavio.smart.myapplication.event.PushDeviceIdEvent;
import com.galdavio.smart.myapplication.model.LoginResult;
import com.galdavio.smart.myapplication.model.LoginResultModel;
import com.galdavio.smart.myapplication.util.ChangeLanguageUtil;
import com.galdavio.smart.myapplication.util.HLog;
import com.galdavio.smart.myapplication.util.HaijingCrashRecord;
import com.galdavio.smart.myapplication.util.SpUtil;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyApp extends MultiDexApplication implements Application.ActivityLifecycleCallbacks {
    String TAG = "MyApp";

    public CH34xUARTDriver USBDriver;
    /**
     * 6 * 1024 * 1024 = 6,291,456 bytes.
     */
    private static final int MIN_HEAP_SIZE = 6 * 1024 * 1024; //6M

    public MyApp() {
    }

    static {
        // Runs once when the class loads, before any refresh layout is created, so every
        // SmartRefreshLayout gets these ClassicsHeader and ClassicsFooter defaults with the
        // Translate spinner style.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {//全局设置主题颜色
                layout.setPrimaryColorsId(R.color.main_bg, R.color.white);//第一个是背景颜色，第二个是字体颜色
                return new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.Translate);//指定为经典Header
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer
                return new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Translate);
            }
        });
    }

    private LoginResultModel loginResultModel;
    private LoginResult loginResult;

    /**
     * Returns the stored loginResult when set. Otherwise it returns the data of loginResultModel
     * without caching it, or null when the model or its data is missing, which MainActivity treats
     * as not logged in.
     */
    public LoginResult getLoginResult() {
        if (loginResult == null) {
            if (getLoginResultModel() != null) {
                Log.i(TAG, "getLoginResultModel()!=null");
                if (getLoginResultModel().getData() != null) {
                    Log.i(TAG, "getLoginResultModel().getData()!=null");
                    return getLoginResultModel().getData();
                } else {
                    Log.i(TAG, "getLoginResultModel().getData()==null");
                }
            } else {
                Log.i(TAG, "getLoginResultModel()==null");
            }
        }
        return loginResult;
    }

    public LoginResultModel getLoginResultModel() {
        return loginResultModel;
    }

    public void setLoginRsModel(LoginResultModel loginResultModel) {
        this.loginResultModel = loginResultModel;
    }

    /**
     * Logs every new value, including a clear to null; while the value is null, getLoginResult
     * falls back to the model.
     */
    public void setLoginResult(LoginResult loginResult) {
        if (loginResult == null) {
            Log.i(TAG, "setLoginResult to null");
        } else {
            Log.i(TAG, "setLoginResult " + loginResult.toString());
        }
        this.loginResult = loginResult;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        ChangeLanguageUtil.init(this);
        // Chinese is applied only when the saved language equals Constants.LANGUAGE_CH; any other
        // or missing value selects English.
        ChangeLanguageUtil.changeLanguage(Constants.LANGUAGE_CH.equals(SpUtil.getCurrentLanguage(MyApp.this)) ? Constants.LANGUAGE_CH : Constants.LANGUAGE_EN);
        SharedPreferences preferences = getSharedPreferences("things", MODE_PRIVATE);
        // Everything in init, push registration included, waits for this flag; without it only the
        // language setup runs.
        if (preferences.getBoolean("pp", false)) {
            init();
        } else {
            Log.i(TAG, "kkkk -------------------------------------------");
        }

    }

    public void init() {
        // The crash record gets a userName field only when UserManage can load stored user info;
        // otherwise the map is empty.
        HaijingCrashRecord.getInstance().init(this, "YiWeiLian", new HaijingCrashRecord.OnSaving() {
            @Override
            public HashMap<String, String> onSaving() {
                HashMap<String, String> info = new HashMap<>();
                if (UserManage.getInstance().getUserInfo(getApplicationContext())) {
                    info.put("userName", UserManage.getInstance().name);
                }
                return info;
            }
        });
        HLog.getInstance().init(this, "YiWeiLian", new HLog.OnSaving() {
            @Override
            public HashMap<String, String> onSaving() {
                return null;
            }
        });
        HLog.getInstance();
        HLog.startRecord();

        MultiDex.install(this);
        initBUG();

        initCloudChannel(this);

        setNotificationChannelInfo();
    }

    private CloudPushService mPushService;
    private boolean isRegisterPushSuccess = false;

    /**
     * A failed PushServiceFactory.init is only printed; the service is still fetched and
     * registered.
     */
    private void initCloudChannel(Context applicationContext) {

        try {
            PushServiceFactory.init(applicationContext);
        } catch (Exception e) {
            e.printStackTrace();
        }

        final CloudPushService pushService = PushServiceFactory.getCloudPushService();
        // Outcomes are posted as PushDeviceIdEvent for subscribers. On success the device id is
        // saved through UserManage, true is posted and isRegisterPushSuccess is set. On failure
        // false is posted and the flag is left as it was.
        pushService.register(applicationContext, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Log.d(TAG, "init cloudchannel success+=-----" + pushService.getDeviceId());
                UserManage.getInstance().savePushData(getApplicationContext(), pushService.getDeviceId());
                EventBus.getDefault().post(new PushDeviceIdEvent(true));
                setRegisterPushSuccess(true);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Log.d(TAG, "init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
                EventBus.getDefault().post(new PushDeviceIdEvent(false));
            }
        });
    }


    public boolean isRegisterPushSuccess() {
        return isRegisterPushSuccess;
    }

    public void setRegisterPushSuccess(boolean registerPushSuccess) {
        isRegisterPushSuccess = registerPushSuccess;
    }

    /**
     * Fetches the push service the first time it is needed; whether unbinding succeeds or fails,
     * isRegisterPushSuccess ends up false.
     */
    public void pushUnbindAccount() {
        if (mPushService == null) {
            mPushService = PushServiceFactory.getCloudPushService();
        }
        mPushService.unbindAccount(new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                isRegisterPushSuccess = false;
                Log.d("ALIYUN—unbindAccount", "解绑成功");
            }

            @Override
            public void onFailed(String s, String s1) {
                setRegisterPushSuccess(false);
                Log.d("ALIYUN—unbindAccount", "解绑失败");
            }
        });
    }

    @Override
    public void onTerminate() {
        // 程序终止的时候执行
        super.onTerminate();
    }

    @Override
    public void onLowMemory() {
        // 低内存的时候执行
        super.onLowMemory();
    }

    /**
     * Reaches dalvik.system.VMRuntime by reflection. If the class, getRuntime or
     * setMinimumHeapSize is absent, or the runtime object is null, nothing changes and at most the
     * exception is printed.
     */
    private void setMinHeapSize(long size) {
        try {
            Class vmRuntimeClass = Class.forName("dalvik.system.VMRuntime");
            Method getRuntime = vmRuntimeClass.getMethod("getRuntime");
            Object vmRuntime = getRuntime.invoke(null);
            if (vmRuntime == null) {
                return;
            }
            Method setMinimumHeapSize = vmRuntimeClass.getMethod("setMinimumHeapSize", long.class);
            setMinimumHeapSize.invoke(vmRuntime, size);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initBUG() {
        Context context = getApplicationContext();
        // 获取当前包名
        String packageName = context.getPackageName();
        // 获取当前进程名
        String processName = getProcessName(android.os.Process.myPid());
        // 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // Only the main process uploads crash reports. For package pkg, a process named pkg
        // uploads while pkg:push does not, and a null name also counts as the main process.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        // 初始化Bugly
        CrashReport.initCrashReport(context, strategy);
    }

    /**
     * Activities are added and removed here through addActivity and removeActivity. finishAll
     * finishes each listed activity that is not already finishing, but leaves it in the list.
     */
    public List<Activity> activities = new ArrayList<Activity>();

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishAll() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    private void setNotificationChannelInfo() {
        // 通知渠道的id
        String id = "noticeMessage";
        // 用户可以看到的通知渠道的名字.
        CharSequence name = "通知消息";
        // 重要性级别
        int importance = NotificationManager.IMPORTANCE_HIGH;
        // NotificationChannel exists only from API 26, so older versions create no channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(id, name, importance);
        }
    }

    private void createNotificationChannel(String id, CharSequence name, int importance) {
        // Creates the 'noticeMessage' channel with high importance and badges enabled;
        // notifications posted to this id use these settings.
        NotificationChannel mChannel = new NotificationChannel(id, name, importance);
        // 配置通知渠道的属性
        mChannel.setShowBadge(true);
        // 最后在notificationmanager中创建该通知渠道
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.createNotificationChannel(mChannel);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * Reads the first line of /proc/<pid>/cmdline. trim removes leading and trailing characters up
     * to U+0020, which includes NUL padding after the name. An empty file gives null, and any
     * error gives null after the reader is closed.
     */
    private String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    private String addDeviceSn = "";

    public String getAddDeviceSn() {
        // Read from the 'things' preferences rather than a field; an unset value returns an empty
        // string.
        SharedPreferences preferences = getSharedPreferences("things", MODE_PRIVATE);
        return preferences.getString("addDeviceSn", "");
    }

    public void setAddDeviceSn(String addDeviceSn) {
        // commit writes synchronously, so a following getAddDeviceSn sees the new value.
        getSharedPreferences("things", MODE_PRIVATE).edit().putString("addDeviceSn", addDeviceSn).commit();
    }

}
