/*
 * Configures a Bluetooth LE device's Wi-Fi settings from a form and can then bind the device to
 * the signed-in account over HTTP. The user enters or picks an SSID and password and either keeps
 * DHCP or gives a static IP, mask, gateway and DNS. Either button validates the input, has
 * buildConfigInfo and getCrc16 build a fixed-layout frame, and passes it to work. work finds the
 * connected device whose name, without "HHW-", equals the "sn" intent extra, turns on
 * notifications on the ffe0/ffe1 characteristic, writes the frame once they are on, and collects
 * the reply up to a 0x0D byte. A 23-byte reply counts as success and leads to bindDevice or to
 * closing after five seconds; SSID, password and the remember flag persist in the "wifiConfiig"
 * preferences.
 */
package com.galdavio.smart.myapplication.wifiset;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.squareup.okhttp.Request;
import com.galdavio.smart.myapplication.Constants;
import com.galdavio.smart.myapplication.MyApp;
import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.UserManage;
import com.galdavio.smart.myapplication.bluetooth.BluetoothSaveData;
import com.galdavio.smart.myapplication.fragment.UpdateDeviceEvent;
import com.galdavio.smart.myapplication.login.LoginActivity;
import com.galdavio.smart.myapplication.model.BaseResultModel;
import com.galdavio.smart.myapplication.model.LoginResult;
import com.galdavio.smart.myapplication.okhttp.OkHttpRequest;
import com.galdavio.smart.myapplication.okhttp.OnHttpRequestCallBack;
import com.galdavio.smart.myapplication.okhttp.ResultCallback;
import com.galdavio.smart.myapplication.util.ChangeLanguageUtil;
import com.galdavio.smart.myapplication.util.Config;
import com.galdavio.smart.myapplication.util.SpUtil;
import com.galdavio.smart.myapplication.util.StringUtils;
import com.galdavio.smart.myapplication.util.ToastUtils;
import com.galdavio.smart.myapplication.util.Util;
import com.galdavio.smart.myapplication.view.LoadingDialog;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Keeps the form state in fields that the click handlers read when a button is pressed. deviceSN
 * must be set by initData before either button is used, because work and bindDevice match devices
 * against it.
 */
public class WIFIConfigViaBtActivity extends AppCompatActivity {
    String TAG = "WIFIConfigViaBtActivity";


    @BindView(R.id.remember_pwd)
    CheckBox remember_pwd;
    @BindView(R.id.cb_dhcp)
    CheckBox cb_dhcp;
    @BindView(R.id.et_ip)
    EditText et_ip;
    @BindView(R.id.et_mask)
    EditText et_mask;
    @BindView(R.id.et_gateway)
    EditText et_gateway;
    @BindView(R.id.et_dns)
    EditText et_dns;
    @BindView(R.id.et_wifi_name_1)
    EditText etWifiName1;
    @BindView(R.id.et_wifi_psw_1)
    EditText etWifiPsw1;
    /**
     * Mirrors the remember-password box. It is loaded from the "wifiConfiig" preferences in
     * initView, defaults to true when absent, and is written back by every savePsw call.
     */
    private boolean isSave = true;
    /**
     * True while the password field masks its text. Each hit on the eye icon flips it together
     * with the transformation method and the icon.
     */
    private boolean isHidePassword = true;
    WifiManager wifiManager;
    WifiInfo wifiInfo;
    @BindView(R.id.ll_ip_setting)
    LinearLayout ll_ip_setting;
    @BindView(R.id.tv_rs_tips)
    TextView tv_rs_tips;

    /**
     * Serial from the "sn" intent extra, compared with connected device names that have "HHW-"
     * removed, so it only matches when given without that prefix. It is null when the extra is
     * absent, and then String.equals finds no device.
     */
    String deviceSN;
    /**
     * Set by showLoadingDialog when it actually shows the dialog, and cleared by
     * dismissLoadingDialog.
     */
    public boolean isShowDialog;

    public LoadingDialog dialog;

    /**
     * Created while the activity is constructed on the main thread, so runnables posted to it,
     * such as the delayed finish after binding, run on the main looper.
     */
    Handler handler = new Handler();

    /**
     * Filled only by VerifyWiFi from the form fields.
     */
    public String WIFI_ssid;
    public String WIFI_psw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initView, which looks views up by id. initData then reads
        // the serial, which is only needed once a button is pressed.
        setContentView(getLayoutId());
        initView();
        initData();

    }

    @Override
    protected void attachBaseContext(Context newBase) {


        // Any stored value other than the Chinese constant, null included, selects English. The
        // context from ChangeLanguageUtil is passed to super in place of newBase, so resources
        // load in that language.
        String languageStr = SpUtil.getCurrentLanguage(WIFIConfigViaBtActivity.this);

        ChangeLanguageUtil.changeLanguage(TextUtils.equals(Constants.LANGUAGE_CH, languageStr) ? Constants.LANGUAGE_CH : Constants.LANGUAGE_EN);
        super.attachBaseContext(ChangeLanguageUtil.getConfigurationContext());

    }

    public void setTitle(String title) {
        ((TextView) findViewById(R.id.tv_title_name)).setText(title);
    }

    public void initView() {

        // initDialog runs here so the dialog exists before bindDevice can call showLoadingDialog,
        // which uses it without a null check.
        setTitle(getString(R.string.config_wifi));

        initDialog();

        remember_pwd = findViewById(R.id.remember_pwd);
        cb_dhcp = findViewById(R.id.cb_dhcp);

        ll_ip_setting = findViewById(R.id.ll_ip_setting);
        etWifiPsw1 = findViewById(R.id.et_wifi_psw_1);
        etWifiName1 = findViewById(R.id.et_wifi_name_1);

        // ButterKnife.bind reassigns the fields looked up just above and is the only assignment
        // for et_ip, et_mask, et_gateway, et_dns and tv_rs_tips, so it must run before any handler
        // uses them.
        ButterKnife.bind(this);
        findViewById(R.id.img_back).setOnClickListener(v -> {
            finish();
        });

        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        //得到当前界面的网络信息
        wifiInfo = wifiManager.getConnectionInfo();


        // Registered before the saved state is applied, so setChecked below fires it whenever that
        // call changes the box, committing isSave at once.
        remember_pwd.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isSave = isChecked;
            getSharedPreferences("wifiConfiig", Activity.MODE_PRIVATE).edit().putBoolean("isSave", isChecked).commit();
        });
        // Restores the last saved SSID and password only when remembering is on. Empty or missing
        // values leave the fields as the layout has them.
        SharedPreferences sharedPreferences = getSharedPreferences("wifiConfiig", Activity.MODE_PRIVATE);
        String ssid = sharedPreferences.getString("ssid", null);
        String psw = sharedPreferences.getString("psw", null);
        isSave = sharedPreferences.getBoolean("isSave", true);
        Log.i(TAG, "isSave=" + isSave + " ssid=" + ssid);
        if (isSave) {
            remember_pwd.setChecked(true);
            if (!TextUtils.isEmpty(ssid)) {
                etWifiName1.setText(ssid);
            }
            if (!TextUtils.isEmpty(psw)) {
                etWifiPsw1.setText(psw);
            }
        }
        // Clearing DHCP shows the static IP block. The listener is set before setChecked(true) so
        // that, if the layout starts the box unchecked, it runs and hides the block.
        // CompoundButton only calls it on a real change.
        cb_dhcp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ll_ip_setting.setVisibility(View.GONE);
                } else {
                    ll_ip_setting.setVisibility(View.VISIBLE);
                }
            }
        });

        cb_dhcp.setChecked(true);


        // An ACTION_UP inside the right-hand drawable counts as a tap on it. The x must lie past
        // width minus right padding minus icon width, e.g. 600 - 20 - 48 = 532 px. Such a tap
        // opens the SSID list with request code 80, answered in onActivityResult. Returning false
        // lets the field still take focus and place the cursor. With no right drawable the touch
        // is ignored.
        etWifiName1.setOnTouchListener((v, event) -> {
            if (etWifiName1.getCompoundDrawables()[2] == null) {
                return false;
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (event.getX() > etWifiName1.getWidth() - etWifiName1.getPaddingRight() - etWifiName1.getCompoundDrawables()[2].getIntrinsicWidth()) {
                    startActivityForResult(new Intent(v.getContext(), WifiSsidListActivity.class),
                            80);
                }
            }

            return false;
        });


        // Uses the same hit test as the SSID field, on the eye icon. The new icon gets the old
        // icon's bounds because setCompoundDrawables draws with bounds already set on each
        // drawable. The left drawable is kept and the top and bottom ones are cleared.
        etWifiPsw1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (etWifiPsw1.getCompoundDrawables()[2] != null) {
                    Rect bounds = etWifiPsw1.getCompoundDrawables()[2].getBounds();
                    if (event.getAction() == MotionEvent.ACTION_UP) {

                        if (event.getX() > etWifiPsw1.getWidth() - etWifiPsw1.getPaddingRight() - etWifiPsw1.getCompoundDrawables()[2].getIntrinsicWidth()) {
                            if (isHidePassword) {
                                etWifiPsw1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                                Drawable openEye = getResources().getDrawable(R.drawable.icon_eye_open);
                                openEye.setBounds(bounds);
                                etWifiPsw1.setCompoundDrawables(etWifiPsw1.getCompoundDrawables()[0], null, openEye, null);
                            } else {
                                Drawable closeEye = getResources().getDrawable(R.drawable.icon_eye_closed);
                                closeEye.setBounds(bounds);
                                etWifiPsw1.setCompoundDrawables(etWifiPsw1.getCompoundDrawables()[0], null, closeEye, null);
                                etWifiPsw1.setTransformationMethod(PasswordTransformationMethod.getInstance());
                            }
                            // Flipped only after a hit, so the flag and the shown icon stay in
                            // step.
                            isHidePassword = !isHidePassword;
                        }
                    }
                }
                return false;
            }
        });

        // Set-and-bind path. Validation runs first, then a buffer is sized to the mode, 82 bytes
        // for DHCP and 98 for static, and buildConfigInfo fills it in place. The preferences are
        // written before buildConfigInfo checks byte lengths, so an SSID or password that is then
        // refused as too long is still stored.
        findViewById(R.id.tv_set_and_bind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!checkInput(v)) {
                    return;
                }

                byte[] buff = null;
                if (cb_dhcp.isChecked()) {
                    buff = new byte[82];
                } else {
                    buff = new byte[98];
                }
                if (remember_pwd.isChecked())
                    savePsw();

                work(buff, true);

            }
        });


        // Same as the handler above except that work gets false, so a successful reply closes the
        // screen after five seconds instead of binding.
        findViewById(R.id.set_wifi_only).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkInput(v)) {
                    return;
                }

                byte[] buff = null;
                if (cb_dhcp.isChecked()) {
                    buff = new byte[82];
                } else {
                    buff = new byte[98];
                }
                if (remember_pwd.isChecked())
                    savePsw();

                work(buff, false);
            }
        });
    }

    /**
     * Fills buff through buildConfigInfo. On 1 it sends the frame to the matching connected
     * device; on a negative code it shows the matching toast. Sending has two steps: notifications
     * on service ffe0, characteristic ffe1, are enabled first, and the write happens only in
     * onNotifySuccess, so the reply cannot arrive before the listener exists. If no connected
     * device matches, or notification setup fails, the user sees nothing.
     */
    private void work(byte[] buff, boolean isBind) {


        int rs = buildConfigInfo(buff);

        if (rs == 1) {
            List<BleDevice> allDevice = BleManager.getInstance().getAllConnectedDevice();
            BleDevice bleDevice = null;
            for (BleDevice device : allDevice) {
                // Names are compared with every "HHW-" removed, and the first match wins.
                if (device.getName().replace("HHW-", "").equals(deviceSN)) {
                    bleDevice = device;
                    break;
                }
            }
            if (bleDevice != null) {
                BleDevice finalDevice = bleDevice;
                BleManager.getInstance().notify(
                        bleDevice,
                        "0000ffe0-0000-1000-8000-00805f9b34fb",
                        "0000ffe1-0000-1000-8000-00805f9b34fb",
                        new BleNotifyCallback() {
                            // Reply state for this call. Hex text builds up in rs until it ends in
                            // 0D, and later notifications are dropped.
                            boolean isReadEnd = false;
                            String rs = "";

                            @Override
                            public void onNotifySuccess() {
                                Log.e(TAG, "通知注册成功");
                                writeTodevice(finalDevice, buff);
                            }

                            @Override
                            public void onNotifyFailure(final BleException exception) {
                                Log.e(TAG, "通知注册失败");
                            }

                            @Override
                            public void onCharacteristicChanged(byte[] data) {
                                // Each byte becomes two upper-case hex digits, which the "0D" test
                                // relies on. Every byte adds exactly two characters, so endsWith
                                // checks the last whole byte and never a pair that spans two
                                // bytes.
                                String str = HexUtil.encodeHexStr(data, false);
                                if (isReadEnd) {
                                    return;
                                }
                                rs += str;
                                if (rs.endsWith("0D")) {
                                    isReadEnd = true;
                                    Log.e(TAG, "rs.len==" + rs.length() + " content=" + rs);
                                    // 46 hex characters is a 23-byte reply. Characters 28 to 39
                                    // are reply bytes 14 to 19, shown as six hex pairs joined by
                                    // "-" after the success text. For example, bytes 0A 1B 2C 3D
                                    // 4E 5F show as 0A-1B-2C-3D-4E-5F. isBind then chooses between
                                    // the bind request and a delayed finish after 5000 ms. Any
                                    // other length ends the exchange with the retry message.
                                    if (rs.length() == 46) {
                                        String success = getString(R.string.config_success);
                                        success += rs.substring(28, 30) + "-" + rs.substring(30, 32) + "-" + rs.substring(32, 34) + "-" + rs.substring(34, 36);
                                        success += "-" + rs.substring(36, 38) + "-" + rs.substring(38, 40);
                                        tv_rs_tips.setText(success);
                                        if (isBind) {
                                            bindDevice(deviceSN);
                                        } else {
                                            getHandler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    finish();
                                                }
                                            }, 5000);
                                        }
                                    } else {
                                        tv_rs_tips.setText(R.string.config_error_retry);
                                    }
                                }
                            }
                        });

            }
        } else {
            // Codes -1 to -6 come from buildConfigInfo's length and address checks, in the order
            // it runs them.
            if (rs == -1)
                Toast.makeText(getApplicationContext(), R.string.wifi_name_too_long, Toast.LENGTH_SHORT).show();
            else if (rs == -2)
                Toast.makeText(getApplicationContext(), R.string.wifi_password_too_long, Toast.LENGTH_SHORT).show();
            else if (rs == -3)
                Toast.makeText(getApplicationContext(), R.string.ip_error, Toast.LENGTH_SHORT).show();
            else if (rs == -4)
                Toast.makeText(getApplicationContext(), R.string.mask_error, Toast.LENGTH_SHORT).show();
            else if (rs == -5)
                Toast.makeText(getApplicationContext(), R.string.gateway_error, Toast.LENGTH_SHORT).show();
            else if (rs == -6)
                Toast.makeText(getApplicationContext(), R.string.dns_error, Toast.LENGTH_SHORT).show();
        }
    }


    public void initData() {
        // Null when the extra is missing; see deviceSN.
        deviceSN = getIntent().getStringExtra("sn");
    }

    public void initDialog() {
        // Cannot be cancelled by the user, so it stays up while the bind request runs. Both bind
        // callbacks close it through dismissLoadingDialog.
        dialog = new LoadingDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }

    /**
     * 发送数据
     *
     * @param data
     */
    private void writeTodevice(BleDevice bleDevice, byte[] data) {
        // Writes the frame to characteristic ffe1 of service ffe0, the same pair used for
        // notifications. onWriteSuccess reports current and total, so it can run once per packet.
        // Both outcomes are only logged; what the user sees comes from the notification reply.
        BleManager.getInstance().write(
                bleDevice,
                "0000ffe0-0000-1000-8000-00805f9b34fb",
                "0000ffe1-0000-1000-8000-00805f9b34fb",
                data,
                new BleWriteCallback() {

                    @Override
                    public void onWriteSuccess(final int current, final int total, final byte[] justWrite) {
                        Log.e(TAG, "给设备发送成功 " + StringUtils.bytesToHexString(justWrite));
                    }

                    @Override
                    public void onWriteFailure(final BleException exception) {

                        Log.e(TAG, "给设备发送失败 " + exception.getDescription() + "   code=" + exception.getCode());
                    }
                });

    }

    /**
     * Stops at the first failing field and shows its toast. The SSID must be non-empty, and with
     * DHCP off each of IP, mask, gateway and DNS must pass Util.isIP. Byte-length limits are left
     * to buildConfigInfo.
     */
    private boolean checkInput(View v) {
        if (etWifiName1.getText().toString().equals("")) {
            Toast.makeText(v.getContext(), R.string.please_enter_or_choose_ssid, Toast.LENGTH_SHORT).show();
            return false;
        }

        if (!cb_dhcp.isChecked()) {
            if (!Util.isIP(et_ip.getText().toString())) {
                Toast.makeText(v.getContext(), R.string.ip_error, Toast.LENGTH_SHORT).show();
                return false;
            }

            if (!Util.isIP(et_mask.getText().toString())) {
                Toast.makeText(v.getContext(), R.string.mask_error, Toast.LENGTH_SHORT).show();
                return false;
            }

            if (!Util.isIP(et_gateway.getText().toString())) {
                Toast.makeText(v.getContext(), R.string.gateway_error, Toast.LENGTH_SHORT).show();
                return false;
            }

            if (!Util.isIP(et_dns.getText().toString())) {
                Toast.makeText(v.getContext(), R.string.dns_error, Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        return true;
    }


    /**
     * Posts the serial, with "HHW-" removed, to the bind endpoint through doPost, which adds the
     * session fields. The loading dialog is dismissed first on both paths, and failures go to
     * ErrManage.
     */
    private void bindDevice(final String sn) {
        showLoadingDialog();

        Map<String, Object> params = new HashMap<>();
        params.put("sn", sn.replace("HHW-", ""));
        doPost(Config.BIND_BLUE_DEVICE_URL, params, BaseResultModel.class, new OnHttpRequestCallBack<BaseResultModel>() {
            @Override
            public void onFailure(int errorNo, String strMsg) {
                dismissLoadingDialog();
                ErrManage(errorNo, strMsg);
            }

            @Override
            public void onResponse(BaseResultModel baseResultModel) {
                dismissLoadingDialog();

                // Only the serial is passed in, so the device is looked up again among connected
                // devices. If it has disconnected in the meantime, nothing is saved and no event
                // is posted, but the message and the delayed close still happen.
                List<BleDevice> allDevice = BleManager.getInstance().getAllConnectedDevice();
                BleDevice bleDevice = null;
                for (BleDevice device : allDevice) {
                    if (device.getName().replace("HHW-", "").equals(sn.replace("HHW-", ""))) {
                        bleDevice = device;
                        break;
                    }
                }

                if (bleDevice != null) {
                    // The device is saved through BluetoothSaveData only when index 4 of its
                    // prefix-free name is '8'. For example, "HHW-12348ABC" becomes "12348ABC" and
                    // qualifies, while "12345ABC" does not. The update event is posted for every
                    // matched device.
                    if (bleDevice.getName().replaceAll("HHW-", "").startsWith("8", 4)) {
                        BluetoothSaveData.putBleDevice(WIFIConfigViaBtActivity.this.getApplication(), bleDevice);
                    }
                    Log.e(TAG, "bindDevice onResponse");
                    EventBus.getDefault().post(new UpdateDeviceEvent(121212, true, bleDevice));
                }

                // Appends the server's message under the configuration result and leaves five
                // seconds to read both before closing.
                tv_rs_tips.setText(tv_rs_tips.getText().toString() + "\n" + baseResultModel.getMsg());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 5000);
            }
        });
    }


    protected void showLoadingDialog() {
        // Skips showing while the activity is finishing or when the dialog is already up, so
        // repeated calls do not stack.
        if (!this.isFinishing() && !dialog.isShowing()) {
            dialog.show();
            isShowDialog = true;
        }
    }

    protected void dismissLoadingDialog() {
        // Tolerates a null dialog and swallows any exception from cancel, so a late callback
        // cannot crash here.
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
                isShowDialog = false;
            }
        } catch (Exception e) {

        }
    }

    public void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }


    /**
     * Maps error codes. -1 gives the network toast, 103 and 104 force a logout through
     * outActivity, any other non-zero code toasts the server message, and 0, which doPost reports
     * for transport errors and null bodies, shows nothing here.
     */
    public void ErrManage(int errorNo, String strMsg) {
        if (errorNo == -1) {
            toast(getString(R.string.network_problem));
        } else if (errorNo == 104 || errorNo == 103) {
            outActivity(errorNo);
        } else if (errorNo != 0) {
            toast(strMsg);
        }
    }


    public void outActivity(int errorNo) {
        // Acts only on 103 and 104, so a direct call with another code does nothing. It clears
        // local state in order: saved Bluetooth data, every activity MyApp tracks, the cached
        // login result and the stored login type. It then saves the user name with an empty second
        // value, toasts and opens the login screen.
        if (errorNo == 104 || errorNo == 103) {
            BluetoothSaveData.delData(getApplication());

            ((MyApp) getApplication()).finishAll();

            ((MyApp) getApplication()).setLoginResult(null);
            getSharedPreferences("things", MODE_PRIVATE).edit().putInt("LoginType", 0).commit();

            UserManage.getInstance().saveUserInfo(this, UserManage.getInstance().name, "");

            toast(getString(R.string.login_elsewhere));
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    protected <T extends BaseResultModel> void doPost(final String url,
                                                      Map<String, Object> params,
                                                      Class<T> clazz,
                                                      final OnHttpRequestCallBack<T> callback) {
        // Session variant: passes user=false, so the login fields are added.
        doPost(url, params, false, clazz, callback);
    }

    protected <T extends BaseResultModel> void doPost(final String url,
                                                      Map<String, Object> params,
                                                      boolean user,
                                                      Class<T> clazz,
                                                      final OnHttpRequestCallBack<T> callback
    ) {
        // The fields are written into the caller's map; a null map is replaced by a new one.
        if (params == null) {
            params = new HashMap<>();
        }

        // With user false, the cached login result supplies userId, accessToken, permissions and
        // loginType, plus subUserId when it is non-empty, so a logged-in session must exist.
        if (!user) {
            LoginResult loginResult = ((MyApp) getApplication()).getLoginResult();
            params.put("userId", loginResult.getUserId());
            params.put("accessToken", loginResult.getAccessToken());

            params.put("permissions", loginResult.getPermissions());


            params.put("loginType", loginResult.getLoginType());
            if (!TextUtils.isEmpty(loginResult.getSubUserId())) {
                params.put("subUserId", loginResult.getSubUserId());
            }
        }

        String language = SpUtil.getCurrentLanguage(WIFIConfigViaBtActivity.this);

        // Always added: 1 when the stored language is the Chinese constant, 2 for anything else.
        params.put("language", language.equals(Constants.LANGUAGE_CH) ? 1 : 2);

        new OkHttpRequest.Builder().url(getApplicationContext(), url).params(params).isSign(false).tag(url)
                .post(new ResultCallback<T>(clazz) {


                    @Override
                    public void onResponse(final T response) {



                        // With no callback the response is dropped.
                        if (callback == null) {
                            return;
                        }
                        // A null response goes to onFailure with code 0, as a transport error
                        // does, so the caller's loading dialog is dismissed.
                        if (response == null) {
                            ToastUtils.showToast(WIFIConfigViaBtActivity.this, "");
                            callback.onFailure(0, "");
                            return;
                        }

                        // Code 0 is the only success code; any other code passes the server's code
                        // and message to onFailure.
                        if (response.getCode() == 0) {
                            callback.onResponse(response);
                        } else {
                            callback.onFailure(response.getCode(), response.getMsg());
                        }

                    }

                    //失败以及无网络
                    @Override
                    public void onError(final Request request, final Exception e) {

                        // Failures and a missing network reach the caller as code 0 with an empty
                        // message, which ErrManage shows no toast for.
                        ToastUtils.showToast(WIFIConfigViaBtActivity.this, "");
                        if (callback != null) {
                            callback.onFailure(0, "");
                        }
                    }
                });
    }


    /**
     * 读取并保存WiFi 名称 、密码
     */
    private boolean VerifyWiFi() {
        // Copies the current form values into WIFI_ssid and WIFI_psw and writes the preferences;
        // the result is always false.
        WIFI_ssid = etWifiName1.getText().toString();
        WIFI_psw = etWifiPsw1.getText().toString();
        savePsw();
        return false;
    }

    /**
     * 获取WIFI SSID
     */
    public String getWIFISSID() {

        // Returns the connected Wi-Fi name without quotes. API 27 is the only level above O and
        // below P, so on it the inner check always holds. It reads the active network's extra info
        // and falls back to "unknown id" when that network is not connected or has no extra info.
        // Other levels read WifiManager and strip the quotes from KitKat on.
        String ssid = "";

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {

            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
                ConnectivityManager connManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
                if (networkInfo.isConnected()) {
                    if (networkInfo.getExtraInfo() != null) {
                        return networkInfo.getExtraInfo().replace("\"", "");
                    }
                }
                return "unknown id";
            }
            return "unknown id";
        }

        WifiManager mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        WifiInfo mWifiInfo = mWifiManager.getConnectionInfo();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            ssid = mWifiInfo.getSSID();
        } else {
            ssid = mWifiInfo.getSSID().replace("\"", "");
        }
        return ssid;
    }

    private void savePsw() {
        // Writes the remember flag, the last SSID and password, and one entry keyed by the SSID
        // itself that holds its password. onActivityResult uses that entry to refill the password
        // for any SSID saved before. commit writes synchronously.
        SharedPreferences.Editor editor = getSharedPreferences("wifiConfiig", Activity.MODE_PRIVATE).edit();
        editor.putBoolean("isSave", isSave);
        editor.putString("ssid", etWifiName1.getText().toString());
        editor.putString("psw", etWifiPsw1.getText().toString());
        editor.putString(etWifiName1.getText().toString(), etWifiPsw1.getText().toString());
        editor.commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 80 is the SSID list, and result code 88 carries the chosen name under "ssid".
        // The password falls back to empty when none was saved for that SSID.
        if (requestCode == 80 && resultCode == 88) {
            etWifiName1.setText(data.getStringExtra("ssid"));
            SharedPreferences sharedPreferences = getSharedPreferences("wifiConfiig", Activity.MODE_PRIVATE);
            etWifiPsw1.setText(sharedPreferences.getString(data.getStringExtra("ssid"), ""));
        }
    }


    /**
     * Fills buff with one configuration frame and returns 1. It returns -1 or -2 when the UTF-8
     * SSID or password is over 32 bytes, and -3 to -6 for the first static address failing
     * Util.isIP, leaving buff untouched. The frame is the template src without its last two
     * entries, followed by two CRC bytes and 0x0D. buff must therefore be src.length + 1 long: 82
     * for DHCP (81 entries) and 98 for static (97), as the click handlers allocate.
     */
    private int buildConfigInfo(byte[] buff) {

        if (cb_dhcp.isChecked()) {
            // The limits count UTF-8 bytes, not characters, so an SSID of 11 three-byte characters
            // is 33 bytes and is refused.
            byte[] ssid = etWifiName1.getText().toString().getBytes(StandardCharsets.UTF_8);
            if (ssid.length > 32) {
                return -1;
            }
            byte[] psw = etWifiPsw1.getText().toString().getBytes(StandardCharsets.UTF_8);
            if (psw.length > 32) {
                return -2;
            }
            byte[] src = {
                    0x7A,   //0 0x7A
                    0x01,   //1 0x01        直接透传
                    0x7E,   //2 0x7E
                    (byte) 0xFF,   //3 0xFF
                    (byte) 0xFF,   //4 0xFF
                    (byte) 0xFF,   //5 0xFF
                    (byte) 0xFF,   //6 0xFF
                    (byte) 0xFF,   //7 0xFF
                    (byte) 0xFF,   //8 0xFF
                    0x2F,   //9 0x2F
                    0x28,   //10 0x28
                    0x03,   //11 0x03       配置wifi反馈连接状态
                    0x00,   //12 0x00
                    0x41,   //13 0x41
                    (byte) 0x00,   //14 0x00       SSID，如果不足 0x00 补充
                    (byte) 0x00,   //15 0x00
                    (byte) 0x00,   //16 0x00
                    (byte) 0x00,   //17 0x00
                    (byte) 0x00,   //18 0x00
                    (byte) 0x00,   //19 0x00
                    (byte) 0x00,   //20 0x00
                    (byte) 0x00,   //21 0x00
                    (byte) 0x00,   //22 0x00
                    (byte) 0x00,   //23 0x00
                    (byte) 0x00,   //24 0x00
                    (byte) 0x00,   //25 0x00
                    (byte) 0x00,   //26 0x00
                    (byte) 0x00,   //27 0x00
                    (byte) 0x00,   //28 0x00
                    (byte) 0x00,   //29 0x00
                    (byte) 0x00,   //30 0x00
                    (byte) 0x00,   //31 0x00
                    (byte) 0x00,   //32 0x00
                    (byte) 0x00,   //33 0x00
                    (byte) 0x00,   //34 0x00
                    (byte) 0x00,   //35 0x00
                    (byte) 0x00,   //36 0x00
                    (byte) 0x00,   //37 0x00
                    (byte) 0x00,   //38 0x00
                    (byte) 0x00,   //39 0x00
                    (byte) 0x00,   //40 0x00
                    (byte) 0x00,   //41 0x00
                    (byte) 0x00,   //42 0x00
                    (byte) 0x00,   //43 0x00
                    (byte) 0x00,   //44 0x00
                    (byte) 0x00,   //45 0x00
                    (byte) 0x00,   //46 0x00       密码，如果不足 0x00 补充
                    (byte) 0x00,   //47 0x00
                    (byte) 0x00,   //48 0x00
                    (byte) 0x00,   //49 0x00
                    (byte) 0x00,   //50 0x00
                    (byte) 0x00,   //51 0x00
                    (byte) 0x00,   //52 0x00
                    (byte) 0x00,   //53 0x00
                    (byte) 0x00,   //54 0x00
                    (byte) 0x00,   //55 0x00
                    (byte) 0x00,   //56 0x00
                    (byte) 0x00,   //57 0x00
                    (byte) 0x00,   //58 0x00
                    (byte) 0x00,   //59 0x00
                    (byte) 0x00,   //60 0x00
                    (byte) 0x00,   //61 0x00
                    (byte) 0x00,   //62 0x00
                    (byte) 0x00,   //63 0x00
                    (byte) 0x00,   //64 0x00
                    (byte) 0x01,   //65 0x01
                    (byte) 0x00,   //66 0x00
                    (byte) 0x00,   //67 0x00
                    (byte) 0x00,   //68 0x00
                    (byte) 0x00,   //69 0x00
                    (byte) 0x00,   //70 0x00
                    (byte) 0x00,   //71 0x00
                    (byte) 0x00,   //72 0x00
                    (byte) 0x00,   //73 0x00
                    (byte) 0x00,   //74 0x00
                    (byte) 0x00,   //75 0x00
                    (byte) 0x00,   //76 0x00
                    (byte) 0x00,   //77 0x00
                    (byte) 0x00,   //78 0x00      使用DHCP=0x01, 静态IP=0x00
                    (byte) 0x00,   //79 0x00
                    (byte) 0x0D,   //80 0x0D

            };
            // Copies into the 32-byte SSID slot at 14–45. Indexes past the input's end throw
            // ArrayIndexOutOfBoundsException, which is caught to write 0x00. A 5-byte SSID fills
            // 14–18 and zeroes 19–45; a 32-byte one fills the slot with no zero after it.
            for (int i = 0; i < 32; i++) {
                try {
                    src[i + 14] = ssid[i];
                } catch (Exception e) {
                    src[i + 14] = 0x00;
                }
            }

            // Password slot 46–77, padded the same way. It also rewrites index 65, so the
            // template's 0x01 there never reaches the frame.
            for (int i = 0; i < 32; i++) {
                try {
                    src[i + 46] = psw[i];
                } catch (Exception e) {
                    src[i + 46] = 0x00;
                }
            }


            // Replaces the template's 0x00 at index 78 with 0x01, the value the template's note
            // gives for DHCP.
            src[78] = 0x01;


            // The CRC covers template bytes 2 to 78 (77 bytes), leaving out the first two bytes
            // and the template's last two.
            byte[] crcData = new byte[src.length - 4];

            for (int i = 0; i < crcData.length; i++) {
                crcData[i] = src[i + 2];
            }

            byte[] crc16 = getCrc16(crcData);

            // Copies template bytes 0–78. Template bytes 79 and 80 are not sent; the CRC takes
            // buff 79–80 and 0x0D takes 81.
            for (int i = 0; i < src.length - 2; i++) {
                buff[i] = src[i];
            }


            buff[buff.length - 3] = crc16[0];
            buff[buff.length - 2] = crc16[1];
            buff[buff.length - 1] = 0x0D;
            Log.i(TAG, "str=" + StringUtils.bytesToHexString(buff));
        } else {
            // Same length checks as the DHCP branch, then each address must pass Util.isIP; the
            // first failure decides the code.
            byte[] ssid = etWifiName1.getText().toString().getBytes(StandardCharsets.UTF_8);
            if (ssid.length > 32) {
                return -1;
            }
            byte[] psw = etWifiPsw1.getText().toString().getBytes(StandardCharsets.UTF_8);
            if (psw.length > 32) {
                return -2;
            }

            String ip = et_ip.getText().toString();
            if (!Util.isIP(ip))
                return -3;
            String mask = et_mask.getText().toString();
            if (!Util.isIP(mask))
                return -4;
            String gateway = et_gateway.getText().toString();
            if (!Util.isIP(gateway))
                return -5;
            String dns = et_dns.getText().toString();
            if (!Util.isIP(dns))
                return -6;

            byte[] src = {
                    0x7A,   //0 0x7A
                    0x01,   //1 0x01        直接透传
                    0x7E,   //2 0x7E
                    (byte) 0xFF,   //3 0xFF
                    (byte) 0xFF,   //4 0xFF
                    (byte) 0xFF,   //5 0xFF
                    (byte) 0xFF,   //6 0xFF
                    (byte) 0xFF,   //7 0xFF
                    (byte) 0xFF,   //8 0xFF
                    0x2F,   //9 0x2F
                    0x28,   //10 0x28
                    0x07,   //11 0x07       配置wifi反馈连接状态
                    0x00,   //12 0x00
                    0x41,   //13 0x41
                    (byte) 0x00,   //14 0x00       SSID，如果不足 0x00 补充
                    (byte) 0x00,   //15 0x00
                    (byte) 0x00,   //16 0x00
                    (byte) 0x00,   //17 0x00
                    (byte) 0x00,   //18 0x00
                    (byte) 0x00,   //19 0x00
                    (byte) 0x00,   //20 0x00
                    (byte) 0x00,   //21 0x00
                    (byte) 0x00,   //22 0x00
                    (byte) 0x00,   //23 0x00
                    (byte) 0x00,   //24 0x00
                    (byte) 0x00,   //25 0x00
                    (byte) 0x00,   //26 0x00
                    (byte) 0x00,   //27 0x00
                    (byte) 0x00,   //28 0x00
                    (byte) 0x00,   //29 0x00
                    (byte) 0x00,   //30 0x00
                    (byte) 0x00,   //31 0x00
                    (byte) 0x00,   //32 0x00
                    (byte) 0x00,   //33 0x00
                    (byte) 0x00,   //34 0x00
                    (byte) 0x00,   //35 0x00
                    (byte) 0x00,   //36 0x00
                    (byte) 0x00,   //37 0x00
                    (byte) 0x00,   //38 0x00
                    (byte) 0x00,   //39 0x00
                    (byte) 0x00,   //40 0x00
                    (byte) 0x00,   //41 0x00
                    (byte) 0x00,   //42 0x00
                    (byte) 0x00,   //43 0x00
                    (byte) 0x00,   //44 0x00
                    (byte) 0x00,   //45 0x00
                    (byte) 0x00,   //46 0x00       密码，如果不足 0x00 补充
                    (byte) 0x00,   //47 0x00
                    (byte) 0x00,   //48 0x00
                    (byte) 0x00,   //49 0x00
                    (byte) 0x00,   //50 0x00
                    (byte) 0x00,   //51 0x00
                    (byte) 0x00,   //52 0x00
                    (byte) 0x00,   //53 0x00
                    (byte) 0x00,   //54 0x00
                    (byte) 0x00,   //55 0x00
                    (byte) 0x00,   //56 0x00
                    (byte) 0x00,   //57 0x00
                    (byte) 0x00,   //58 0x00
                    (byte) 0x00,   //59 0x00
                    (byte) 0x00,   //60 0x00
                    (byte) 0x00,   //61 0x00
                    (byte) 0x00,   //62 0x00
                    (byte) 0x00,   //63 0x00
                    (byte) 0x00,   //64 0x00
                    (byte) 0x00,   //65 0x00
                    (byte) 0x00,   //66 0x00
                    (byte) 0x00,   //67 0x00
                    (byte) 0x00,   //68 0x00
                    (byte) 0x00,   //69 0x00
                    (byte) 0x00,   //70 0x00
                    (byte) 0x00,   //71 0x00
                    (byte) 0x00,   //72 0x00
                    (byte) 0x00,   //73 0x00
                    (byte) 0x00,   //74 0x00
                    (byte) 0x00,   //75 0x00
                    (byte) 0x00,   //76 0x00
                    (byte) 0x00,   //77 0x00
                    (byte) 0x00,   //78 0x00     使用DHCP=0x01, 静态IP=0x00
                    (byte) 0x00,   //79 0x00     IP
                    (byte) 0x00,   //80 0x00     IP
                    (byte) 0x00,   //81 0x00     IP
                    (byte) 0x00,   //82 0x00     IP
                    (byte) 0x00,   //83 0x00     子网掩码
                    (byte) 0x00,   //84 0x00     子网掩码
                    (byte) 0x00,   //85 0x00     子网掩码
                    (byte) 0x00,   //86 0x00     子网掩码
                    (byte) 0x00,   //87 0x00     网关
                    (byte) 0x00,   //88 0x00     网关
                    (byte) 0x00,   //89 0x00     网关
                    (byte) 0x00,   //90 0x00     网关
                    (byte) 0x00,   //91 0x00     DNS
                    (byte) 0x00,   //92 0x00     DNS
                    (byte) 0x00,   //93 0x00     DNS
                    (byte) 0x00,   //94 0x00     DNS
                    (byte) 0x00,   //95 0x00
                    (byte) 0x00,   //96 0x00

            };
            for (int i = 0; i < 32; i++) {
                try {
                    src[i + 14] = ssid[i];
                } catch (Exception e) {
                    src[i + 14] = 0x00;
                }
            }

            for (int i = 0; i < 32; i++) {
                try {
                    src[i + 46] = psw[i];
                } catch (Exception e) {
                    src[i + 46] = 0x00;
                }
            }


            // 0x00 selects static addressing. Four octets each for IP, mask, gateway and DNS
            // follow at 79–94.
            src[78] = 0x00;


            String[] ips = ip.split("\\.");

            src[79] = (byte) Integer.parseInt(ips[0]);
            src[80] = (byte) Integer.parseInt(ips[1]);
            src[81] = (byte) Integer.parseInt(ips[2]);
            src[82] = (byte) Integer.parseInt(ips[3]);

            String[] masks = mask.split("\\.");

            src[83] = (byte) Integer.parseInt(masks[0]);
            src[84] = (byte) Integer.parseInt(masks[1]);
            src[85] = (byte) Integer.parseInt(masks[2]);
            src[86] = (byte) Integer.parseInt(masks[3]);

            String[] gateways = gateway.split("\\.");

            src[87] = (byte) Integer.parseInt(gateways[0]);
            src[88] = (byte) Integer.parseInt(gateways[1]);
            src[89] = (byte) Integer.parseInt(gateways[2]);
            src[90] = (byte) Integer.parseInt(gateways[3]);

            String[] dnss = dns.split("\\.");

            src[91] = (byte) Integer.parseInt(dnss[0]);
            src[92] = (byte) Integer.parseInt(dnss[1]);
            src[93] = (byte) Integer.parseInt(dnss[2]);
            src[94] = (byte) Integer.parseInt(dnss[3]);


            // The CRC covers template bytes 2–94 (93 bytes).
            byte[] crcData = new byte[src.length - 4];

            for (int i = 0; i < crcData.length; i++) {
                crcData[i] = src[i + 2];
            }

            byte[] crc16 = getCrc16(crcData);

            // Copies bytes 0–94. Template bytes 95 and 96 are replaced by the CRC at buff 95–96
            // and 0x0D at 97.
            for (int i = 0; i < src.length - 2; i++) {
                buff[i] = src[i];
            }


            buff[buff.length - 3] = crc16[0];
            buff[buff.length - 2] = crc16[1];
            buff[buff.length - 1] = 0x0D;
            Log.i(TAG, "str=" + StringUtils.bytesToHexString(buff));
        }

        return 1;
    }

    /**
     * Runs a reflected CRC-16 with polynomial 0xA001 and initial value 0xFFFF, the Modbus variant,
     * one bit at a time. It then swaps the result's two bytes and adds 0x1234, and returns the
     * sum's high byte followed by its low byte. Each step is logged at info level.
     */
    private byte[] getCrc16(byte[] data) {
        int CRC = 0x0000ffff;
        int POLYNOMIAL = 0x0000a001;
        Log.i(TAG, "data.len=" + data.length);
        Log.i(TAG, "crc=" + 0x0000ffff);
        int j = 0;
        for (int i = 0; i < data.length; i++) {
            int pos = data[i];
            Log.i(TAG, "pos=" + pos + " crc[" + j + "]=" + CRC);
            // pos is sign-extended from the byte, so masking with 0xff keeps only the low eight
            // bits. For example, byte 0xC0 reads as -64 but XORs in 0xC0.
            CRC ^= pos & 0xff;
            Log.i(TAG, "crc[" + j + "]=" + CRC);
            j++;
            // Eight shifts per byte: when the low bit is 1 it is shifted out and the polynomial
            // XORed in. CRC stays within 16 bits because it starts at 0xFFFF and is only shifted
            // right or XORed with values of 16 bits or fewer.
            for (int i1 = 0; i1 < 8; i1++) {
                if ((CRC & 0x00000001) != 0) {
                    CRC >>= 1;
                    CRC ^= POLYNOMIAL;
                } else {
                    CRC >>= 1;
                }
            }
        }

        Log.i(TAG, "crc=" + CRC);

        // Swap and offset example. CRC 0xABCD gives 0xCDAB + 0x1234 = 0xDFDF, so the bytes are DF
        // DF. CRC 0x00F0 gives 0xF000 + 0x1234 = 0x10234, and the masks below keep 02 34, dropping
        // the carry.
        int newCrc = ((CRC & 0x000000ff) << 8) + (CRC >> 8) + 0x00001234;

        Log.i(TAG, "newCrc=" + newCrc);
        byte[] crc16 = new byte[]{(byte) ((newCrc >> 8) & 0xFF), (byte) ((newCrc) & 0x000000ff),};
        Log.i(TAG, "s=" + StringUtils.bytesToHexString(crc16));
        return crc16;
    }

    public int getLayoutId() {
        // Read once by onCreate for setContentView.
        return R.layout.activity_wificonfig_via_bt;
    }

}
