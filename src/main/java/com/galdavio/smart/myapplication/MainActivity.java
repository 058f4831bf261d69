/*
 * Hosts the tabbed main screen shown after login. initView registers a Bluetooth state receiver
 * and EventBus, then builds the bottom bar tabs from the logged-in user's permissions value; if no
 * login result can be found, it hands over to LoginActivity. initData keeps the CPU awake, sets up
 * notification access and asks for location, Wi-Fi and storage permissions. Once storage is
 * granted, postUpdateParameter reports the version, and if the server offers an update the handler
 * shows an update dialog. A warning image tracks whether Bluetooth is on, and a
 * PushTabSwitchEventBus event moves the bar to its second tab through the same handler.
 */
package com.galdavio.smart.myapplication;

import android.Manifest;
import android.app.DownloadManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import com.clj.fastble.BleManager;
import com.google.gson.JsonSyntaxException;
import com.galdavio.smart.myapplication.base.BaseActivity;
import com.galdavio.smart.myapplication.fragment.Fragment1;
import com.galdavio.smart.myapplication.fragment.Fragment2;
import com.galdavio.smart.myapplication.fragment.Fragment3;
import com.galdavio.smart.myapplication.fragment.Fragment4;
import com.galdavio.smart.myapplication.fragment.Fragment5;
import com.galdavio.smart.myapplication.login.LoginActivity;
import com.galdavio.smart.myapplication.model.UpdateAppResultModel;
import com.galdavio.smart.myapplication.okhttp.OnHttpRequestCallBack;
import com.galdavio.smart.myapplication.util.CheckVersion;
import com.galdavio.smart.myapplication.util.Config;
import com.galdavio.smart.myapplication.util.NotificationAccess;
import com.galdavio.smart.myapplication.view.BottomBar;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.bottom_bar)
    BottomBar bottomBar;
    @BindView(R.id.activity_main)
    LinearLayout activityMain;
    private long mExitTime;
    DownloadManager downloadManager;
    private UpdateAppResultModel.DataBean updateData;
    String versionName = null;
    /**
     * Only ACTION_STATE_CHANGED is registered, so no other action takes effect here. The warning
     * image is shown when Bluetooth reaches STATE_OFF. It is hidden at STATE_ON only if the
     * location and Wi-Fi permissions in perms are held. Intermediate states, and the default 0
     * from a missing extra, change nothing.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    switch (blueState) {
                        case BluetoothAdapter.STATE_TURNING_ON:
                            break;
                        case BluetoothAdapter.STATE_ON:

                            if (EasyPermissions.hasPermissions(MainActivity.this, perms)) {
                                try {
                                    findViewById(R.id.img_warming).setVisibility(View.GONE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            break;
                        case BluetoothAdapter.STATE_TURNING_OFF:
                            break;
                        case BluetoothAdapter.STATE_OFF:

                            try {
                                findViewById(R.id.img_warming).setVisibility(View.VISIBLE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            break;
                    }
                    break;
            }
        }
    };
    /**
     * Guards the Bluetooth check at the top of onResume; while this is true, that check is
     * skipped.
     */
    boolean isFirstResume = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {

        // Registered before the login check, so the unregisterReceiver in onDestroy still matches
        // when this screen closes early.
        registerReceiver(receiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));

        EventBus.getDefault().register(this);

        bottomBar.setContainer(R.id.fl_container);
        bottomBar.setTitleBeforeAndAfterColor("#FFFFFF", "#3395EA");

        // The first two tabs are always added, so index 1 is always the Fragment2 tab, which the
        // handler's message 2 relies on.
        bottomBar.addItem(Fragment1.class, getResources().getString(R.string.device_info), R.mipmap.tab_icon_1, R.mipmap.tab_icon_1_selected);
        bottomBar.addItem(Fragment2.class, getStringUtil(R.string.alert_prompt), R.mipmap.tab_icon_2, R.mipmap.tab_icon_2_selected);


        // If no login result is set, it is read back from the application object; without one the
        // login screen takes over and this screen closes.
        if (loginResult == null) {
            // 自检恢复则读取登录信息
            loginResult = ((MyApp) getApplication()).getLoginResult();
            if (loginResult == null) {
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                finish();
                return;
            }
        }
        // Tabs follow this value. 3 gives Fragment1, Fragment2 and Fragment4. 2 or 4 also adds
        // Fragment3 and Fragment5, for five tabs. Any other value, for example 1, gives Fragment1,
        // Fragment2, Fragment3 and Fragment4.
        int permission = loginResult.getPermissions();

        if (permission != 3) {
            bottomBar.addItem(Fragment3.class, getStringUtil(R.string.regional_management), R.mipmap.tab_icon_3, R.mipmap.tab_icon_3_selected);
        }

        if (permission == 4 || permission == 2) {
            bottomBar.addItem(Fragment5.class, getStringUtil(R.string.service_string), R.mipmap.tab_icon_5, R.mipmap.tab_icon_5_selected);
        }
        bottomBar.addItem(Fragment4.class, getStringUtil(R.string.more), R.mipmap.tab_icon_4, R.mipmap.tab_icon_4_selected);
        bottomBar.build();
    }

    @Override
    public void initData() {
        // Without a login result initView has handed over to the login screen.
        if (loginResult == null) {
            return;
        }

        PowerManager powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        // A partial wake lock keeps the CPU running while the screen may turn off; acquire is
        // called with no timeout.
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "CPUKeepRunning");
        wakeLock.acquire();//设置保持唤醒

        NotificationAccess.initNotification(context);

        // One request per start; when all are already held, EasyPermissions calls onPermissionsGranted at once.
        EasyPermissions.requestPermissions(this, getStringUtil(R.string.permission_main_hint), 1, perms[0], perms[1], perms[2],
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event of a press goes to exit; auto-repeated events from a held
        // key fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 上传版本号
     */
    public void postUpdateParameter() {
        //获取版本号
        try {
            PackageManager pm = getPackageManager();
            PackageInfo pinfo = pm.getPackageInfo(getPackageName(), 0);
            // If the package lookup fails, versionName keeps its previous value (null on the first
            // call) and is still sent as the version parameter.
            versionName = pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        HashMap<String, Object> params = new HashMap<>();
        params.put("version", versionName);
        doPost(Config.GET_DOWNLOAD_APP_URL, params, UpdateAppResultModel.class, new OnHttpRequestCallBack<UpdateAppResultModel>() {

            @Override
            public void onFailure(int errorNo, String strMsg) {
                dismissLoadingDialog();
                ErrManage(errorNo, strMsg);
            }

            @Override
            public void onResponse(UpdateAppResultModel result) {
                dismissLoadingDialog();
                try {
                    // Code 0 with data stores the download URL in Config.GET_DOWNLOAD_URL and
                    // posts message 1, so the handler builds the update dialog. Code 0 without
                    // data returns with no message. Every other case ends by showing the server's
                    // msg as a toast.
                    if (result.getCode() == 0) {
                        if (result.getData() == null) {
                            return;
                        }
                        updateData = result.getData();
                        Config.GET_DOWNLOAD_URL = updateData.getUrl();
                        handler.sendEmptyMessage(1);
                    }
                    toast(result.getMsg());

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Location and Wi-Fi permissions, checked by the Bluetooth receiver and requested in initData
     * as the first three of five.
     */
    String[] perms = new String[]{Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    @Override
    protected void onResume() {
        super.onResume();

        // Skipped while isFirstResume is true; otherwise a disabled adapter shows the warning
        // image on every resume.
        if (!isFirstResume) {
            if (!BleManager.getInstance().getBluetoothAdapter().isEnabled()) {
                try {
                    findViewById(R.id.img_warming).setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // The listener is set again on each resume. Tapping the warning asks BleManager to enable
        // Bluetooth on a new thread; if Bluetooth is already on, the tap only hides the image.
        findViewById(R.id.img_warming).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!BleManager.getInstance().getBluetoothAdapter().isEnabled()) {
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            BleManager.getInstance().enableBluetooth();
                        }
                    }.start();
                } else {
                    findViewById(R.id.img_warming).setVisibility(View.GONE);
                }
            }
        });

        // After BleManager is initialised, an enabled adapter hides the warning, so a stale
        // warning clears when the user returns with Bluetooth on.
        BleManager.getInstance().init(getApplication());

        if (BleManager.getInstance().getBluetoothAdapter().isEnabled()) {
            findViewById(R.id.img_warming).setVisibility(View.GONE);
        }
    }

    boolean isAskOnce = false;
    /**
     * Created on the main thread, so messages from the HTTP callback and the EventBus subscriber
     * do their UI work on the main looper. Message 1 shows the update dialog, whose confirm button
     * runs CheckVersion on a new thread. Message 2 selects tab index 1, redraws the bar and resets
     * its target to -1. Returning false lets the handler's default handling also run.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle(getStringUtil(R.string.version_updated));
                builder.setPositiveButton(getStringUtil(R.string.pickerview_submit), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CheckVersion checkVersion = new CheckVersion(MainActivity.this);
                        new Thread(checkVersion).start();
                    }
                });
                builder.setNegativeButton(getStringUtil(R.string.pickerview_cancel), null);
                builder.show();
            } else if (msg.what == 2) {
                bottomBar.switchFragment(1);
                bottomBar.setCurrentCheckedIndex(1);
                bottomBar.invalidate();
                bottomBar.target = -1;
            }
            return false;
        }
    });

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(PushTabSwitchEventBus bus) {
        handler.sendEmptyMessage(2);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        String[] needPerms = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        if (EasyPermissions.hasPermissions(context, needPerms)) {
            postUpdateParameter();
        }
    }

    public void exit() {
        // Two back presses within 2000 ms exit the app. mExitTime starts at 0, so the first press
        // always shows the hint and stores the time. A second press 1500 ms later finishes the
        // activity and ends the process with System.exit(0), while one 2500 ms later just shows
        // the hint again.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            Toast.makeText(this, getStringUtil(R.string.return_twice_to_exit_the_app), Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver registered at the start of initView.
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
