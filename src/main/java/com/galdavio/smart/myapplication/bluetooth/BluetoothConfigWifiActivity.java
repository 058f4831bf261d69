/*
 * Lists Bluetooth LE devices whose advertised name starts with "HHW-" and lets the user either
 * bind one to the account or pass it to the Wi-Fi setup screen. Scan results fill allDevicesList,
 * which the ComAdapter renders, and each row's two labels lead to connect, which binds through an
 * HTTP post once the link is up, or to the Wi-Fi screen, connecting first through
 * connectWithoutBind when the device is not yet connected. The serial sent onward is the device
 * name with "HHW-" removed. A successful bind stores the device in the static
 * justConnectedBleDevice, posts an EventBus event and closes the activity. doPost is overridden to
 * add the language code to each request and login fields to non-public ones, and to send non-zero
 * result codes to onFailure.
 */
package com.galdavio.smart.myapplication.bluetooth;

import android.Manifest;
import android.app.Application;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.squareup.okhttp.Request;
import com.galdavio.smart.myapplication.Constants;
import com.galdavio.smart.myapplication.MyApp;
import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.adapter.ComAdapter;
import com.galdavio.smart.myapplication.adapter.ComHolder;
import com.galdavio.smart.myapplication.base.BaseActivity;
import com.galdavio.smart.myapplication.bluetooth.util.BluetoothTools;
import com.galdavio.smart.myapplication.fragment.UpdateDeviceEvent;
import com.galdavio.smart.myapplication.model.BaseResultModel;
import com.galdavio.smart.myapplication.model.LoginResult;
import com.galdavio.smart.myapplication.okhttp.OkHttpRequest;
import com.galdavio.smart.myapplication.okhttp.OnHttpRequestCallBack;
import com.galdavio.smart.myapplication.okhttp.ResultCallback;
import com.galdavio.smart.myapplication.util.ChangeLanguageUtil;
import com.galdavio.smart.myapplication.util.Config;
import com.galdavio.smart.myapplication.util.SpUtil;
import com.galdavio.smart.myapplication.util.ToastUtils;
import com.galdavio.smart.myapplication.view.ButtonM;
import com.galdavio.smart.myapplication.wifiset.WIFIConfigViaBtActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

public class BluetoothConfigWifiActivity extends BaseActivity{
    @BindView(R.id.rc_device)
    RecyclerView rc_device;
    @BindView(R.id.scan_new)
    ButtonM scanNew;
    /**
     * Backing list handed to ComAdapter in getAadapter; it is cleared and refilled in place rather
     * than replaced, so the adapter keeps reading the same list object.
     */
    private List<BleDevice> allDevicesList = new ArrayList<>();
    private ComAdapter<BleDevice> adapter;
    private ProgressDialog progressDialog;
    String TAG = "BluetoothConfigWifiActivity";
    /**
     * Adapter position of the last tapped row.
     */
    private int index;

    /**
     * Static, so it outlives this activity; it is set only after a successful bind, just before
     * the update event is posted and the screen finishes.
     */
    public static BleDevice justConnectedBleDevice;
    /**
     * Row last tapped on its Wi-Fi label; connectWithoutBind reads it 500 ms after connecting, so
     * a tap on another row within that time changes which serial is sent.
     */
    BleDevice clickedDevice;

    @Override
    public void initView() {
        // Entry starts from a clean state: existing links and any running scan are dropped, and
        // exceptions here are printed and ignored so the screen still builds.
        try {
            BleManager.getInstance().enableBluetooth();
            BleManager.getInstance().disconnectAllDevice();
            BleManager.getInstance().cancelScan();
            Toast.makeText(this, R.string.disconnect_all_device, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        progressDialog = new ProgressDialog(this);
        // The adapter must exist before setAdapter two lines below; getAadapter builds it over
        // allDevicesList.
        getAadapter();
        rc_device.setLayoutManager(new LinearLayoutManager(this));
        rc_device.setAdapter(adapter);

        // GPS being off only triggers a warning toast; it does not block scanning.
        if(!BluetoothTools.getGpsStatus(this)){
            Toast.makeText(this, R.string.gps_off, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Runs before any view exists; the stored language selects Chinese only on an exact match
        // with LANGUAGE_CH, and any other value, including null, falls back to English before the
        // wrapped context becomes the base.
        language = SpUtil.getCurrentLanguage(this);
        ChangeLanguageUtil.changeLanguage(Constants.LANGUAGE_CH.equals(language) ? Constants.LANGUAGE_CH : Constants.LANGUAGE_EN);
        super.attachBaseContext(ChangeLanguageUtil.getConfigurationContext());
    }

    @Override
    public void initData() {
        // Refills the list from the devices BleManager reports as connected; no
        // notifyDataSetChanged is called here.
        addConnectedToList();
    }

    private void addConnectedToList() {
        List<BleDevice> allConnectedDevice = BleManager.getInstance().getAllConnectedDevice();
        allDevicesList.clear();
        // The list is cleared before the null check, so a null result still leaves it empty.
        if (allConnectedDevice == null) return;
        for (BleDevice bleDevice : allConnectedDevice) {
            allDevicesList.add(bleDevice);
        }
    }

    private void getAadapter() {
        // conver binds each item_scan_device row and attaches fresh click listeners every time a
        // row is bound.
        adapter = new ComAdapter<BleDevice>(this, R.layout.item_scan_device, allDevicesList) {
            @Override
            public void conver(final ComHolder holder, final BleDevice bean) {
                // A null or empty name falls back to the MAC address.
                holder.setText(R.id.tv_name, (!TextUtils.isEmpty(bean.getName())) ? bean.getName() : bean.getMac());
                boolean isConnected = BleManager.getInstance().isConnected(bean);
                holder.setText(R.id.tv_state, getString(R.string.add_upload));
                Resources resources = BluetoothConfigWifiActivity.this.getResources();
                // Both labels turn blue when BleManager reports the device connected and grey
                // otherwise; their text is the same in both states.
                holder.setTextColor(R.id.tv_state, isConnected ?  resources.getColor(R.color.main_blue) : resources.getColor(R.color.B5B5B5));

                holder.setText(R.id.tv_wifi, getString(R.string.wifi_info_to_device));
                holder.setTextColor(R.id.tv_wifi, isConnected ? getResources().getColor(R.color.main_blue) : getResources().getColor(R.color.B5B5B5));


                holder.getView(R.id.tv_state).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i(TAG, "tv_state onclick  isConnected=" + BleManager.getInstance().isConnected(bean));
                        // The position is read at click time rather than captured at bind time, so
                        // it stays current after rows shift.
                        index = holder.getAdapterPosition();
                        // Scanning stops before connecting; connect then binds the device to the
                        // account once the link succeeds.
                        BleManager.getInstance().cancelScan();
                        connect(bean);
                    }
                });
                holder.getView(R.id.tv_wifi).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.i(TAG, "tv_wifi onclick");
                        index = holder.getAdapterPosition();
                        clickedDevice = bean;
                        // Connected devices go straight to the Wi-Fi screen; unconnected ones
                        // connect first, and connectWithoutBind opens the same screen afterwards.
                        if (BleManager.getInstance().isConnected(bean)) {
                            // Only "HHW-" names carry a serial, e.g. "HHW-12345" sends sn "12345";
                            // replace removes every occurrence of the prefix, not just the leading
                            // one.
                            if(bean.getName() == null || !bean.getName().startsWith("HHW-")){
                                Toast.makeText(BluetoothConfigWifiActivity.this.context, R.string.sn_error, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            Intent intent = new Intent(view.getContext(), WIFIConfigViaBtActivity.class);
                            intent.putExtra("sn", bean.getName().replace("HHW-", ""));
                            startActivity(intent);
                        } else {
                            BleManager.getInstance().cancelScan();
                            connectWithoutBind(bean);
                        }
                    }
                });
            }
        };
    }




    @OnClick({R.id.img_back, R.id.scan_new})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.scan_new:
                // Needs the Wi-Fi state and both location permissions in perms; when any is
                // missing it requests them with code 2 and returns without scanning, so the user
                // taps again after granting.
                if (!EasyPermissions.hasPermissions(this, perms)) {
                    //第二个参数是被拒绝后再次申请该权限的解释
                    //第三个参数是请求码
                    //第四个参数是要申请的权限
                    Log.i("kkkk","!!!hasPermissions");
                    EasyPermissions.requestPermissions(this, getStringUtil(R.string.permission_get_accounts_hint), 2, perms);
                } else {
                    // While the adapter is off, scanning is refused with a toast.
                    if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                        Toast.makeText(this, getString(R.string.please_open_blue), Toast.LENGTH_LONG).show();
                        return;
                    }
                    //已经拥有权限
                    try {
                        BleManager.getInstance().cancelScan();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Every existing link is dropped before a new scan starts.
                    BleManager.getInstance().disconnectAllDevice();
                    Log.i("kkkk","!!!startScan");
                    startScan();
                }
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }

    String[] perms = {Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Used only for postDelayed; handleMessage returns false, so any message sent to it is left
     * unhandled here.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            return false;
        }
    });

    private void startScan() {
        // The button stays disabled with the scanning text until onScanFinished restores it;
        // connection failures also re-enable it.
        scanNew.setText(getString(R.string.scaning_sting));
        scanNew.setEnabled(false);

        // The scan starts 1000 ms after the cancelScan and disconnectAllDevice that onViewClicked
        // just issued.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BleManager.getInstance().scan(new BleScanCallback() {
                    @Override
                    public void onScanStarted(boolean success) {
                        // The list is reset to the connected devices whether or not the scan
                        // started, since success is not checked.
                        allDevicesList.clear();
                        addConnectedToList();
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onLeScan(BleDevice bleDevice) {
                        super.onLeScan(bleDevice);
                    }

                    @Override
                    public void onScanning(BleDevice result) {
                        try {
                            // A null name throws here and the catch skips that device; nothing
                            // checks whether a result is already in the list before it is added.
                            if (result.getName().startsWith("HHW-") ) {
                                allDevicesList.add(result);
                                adapter.notifyDataSetChanged();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onScanFinished(List<BleDevice> scanResultList) {
                        // The button is restored whatever the outcome; scanResultList is not used
                        // because rows were added as they were found.
                        scanNew.setText(getString(R.string.scan_new));
                        scanNew.setEnabled(true);
                    }
                });
            }
        }, 1000);

    }

    private void connect(final BleDevice bleDevice) {
        // Connect path behind the state label: on success the device is bound to the account
        // through bindDevice.
        BleManager.getInstance().connect(bleDevice, new BleGattCallback() {
            @Override
            public void onStartConnect() {
                try {
                    // Dialog errors are printed and ignored so the rest of each callback still
                    // runs.
                    progressDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                scanNew.setEnabled(true);
            }

            @Override
            public void onConnectSuccess(final BleDevice bleDevice, BluetoothGatt gatt, int status) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The redraw recolours the row; bindDevice runs only for named devices because it
                // strips the prefix from the name.
                adapter.notifyDataSetChanged();
                if (bleDevice.getName() != null)
                    bindDevice(bleDevice);
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The dropped device leaves the list, BluetoothMonitoring.isWorking is cleared and
                // an UpdateDeviceEvent is posted for other listeners.
                allDevicesList.remove(device);
                adapter.notifyDataSetChanged();
                BluetoothMonitoring.isWorking = false;
                EventBus.getDefault().post(new UpdateDeviceEvent(101));
            }
        });
    }

    private void connectWithoutBind(final BleDevice bleDevice) {
        // Connect path behind the Wi-Fi label: no bind is done, and the Wi-Fi screen opens after
        // success.
        BleManager.getInstance().connect(bleDevice, new BleGattCallback() {
            @Override
            public void onStartConnect() {
                try {
                    progressDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                progressDialog.dismiss();
                scanNew.setEnabled(true);
            }

            @Override
            public void onConnectSuccess(final BleDevice bleDevice, BluetoothGatt gatt, int status) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                adapter.notifyDataSetChanged();
                // Opens the Wi-Fi screen 500 ms after connecting, using clickedDevice rather than
                // the callback's device; a null or non-"HHW-" name returns without opening
                // anything.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (clickedDevice == null || clickedDevice.getName() == null || !clickedDevice.getName().startsWith("HHW-")) {
                            return;
                        }

                        Intent intent = new Intent(context, WIFIConfigViaBtActivity.class);
                        intent.putExtra("sn", clickedDevice.getName().replace("HHW-", ""));
                        startActivity(intent);
                    }
                }, 500);

            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Same cleanup as in connect, except that no UpdateDeviceEvent is posted.
                allDevicesList.remove(device);
                BluetoothMonitoring.isWorking = false;
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void bindDevice(BleDevice bleDevice) {
        // The name must be non-null; connect checks this before calling.
        String sn = bleDevice.getName();
        showLoadingDialog();
        HashMap<String, Object> param = new HashMap<>();
        // The server receives the serial without its prefix, e.g. "HHW-12345" becomes "12345".
        param.put("sn", sn.replace("HHW-", ""));
        doPost(Config.BIND_BLUE_DEVICE_URL, param, BaseResultModel.class, new OnHttpRequestCallBack<BaseResultModel>() {
            @Override
            public void onFailure(int errCode, String msg) {
                dismissLoadingDialog();
                // On failure the loading dialog closes and the activity stays open for another
                // attempt.
                ErrManage(errCode, msg);
            }

            @Override
            public void onResponse(BaseResultModel model) {
                Toast.makeText(context, model.getMsg(), Toast.LENGTH_SHORT).show();
                dismissLoadingDialog();
                //只保存类型8的设备
                if (bleDevice.getName().replaceAll("HHW-", "").startsWith("8", 4)) {
                    // Checks the character at index 4 after removing "HHW-": "HHW-12348AB" becomes
                    // "12348AB", whose index 4 is '8', so it is saved; names with five or fewer
                    // characters after the prefix fail the test.
                    BluetoothSaveData.putBleDevice((Application) context.getApplicationContext(), bleDevice);
                }
                // Set before the event is posted; the screen finishes after every successful bind.
                justConnectedBleDevice = bleDevice;
                EventBus.getDefault().post(new UpdateDeviceEvent(121212, true, bleDevice));
                finish();
            }
        });

    }


    /**
     * post 请求，含基础请求参数
     *
     * @param url           请求URL
     * @param requestParams 请求参数
     * @param isPublic      是否为公开请求（为 false 时附带用户信息）
     * @param responseClass 返回解析类
     * @param callBack      请求回调
     * @param <T>           范型
     */
    @Override
    protected <T extends BaseResultModel> void doPost(String url, Map<String, Object> requestParams, boolean isPublic, final Class<T> responseClass,
                                                      final OnHttpRequestCallBack<T> callBack) {
        //封装各种用户信息
        if (requestParams == null) {
            // A null map is replaced by a fresh one; otherwise the caller's map is changed in
            // place.
            requestParams = new HashMap<>();
        }
        if (!isPublic) {
            // Non-public requests carry the user id, token, permissions and login type; subUserId
            // is added only when non-empty.
            LoginResult loginResult = ((MyApp) getApplication()).getLoginResult();
            requestParams.put("userId", loginResult.getUserId());
            requestParams.put("accessToken", loginResult.getAccessToken());
            requestParams.put("permissions", loginResult.getPermissions());
            requestParams.put("loginType", loginResult.getLoginType());
            if (!TextUtils.isEmpty(loginResult.getSubUserId()))
                requestParams.put("subUserId", loginResult.getSubUserId());
        }

//      语言
        requestParams.put("language", language.equals(Constants.LANGUAGE_CH) ? 1 : 2);

        // The language is sent as 1 for Chinese and 2 for anything else; the post is unsigned and
        // tagged with its URL.
        new OkHttpRequest.Builder().url(context.getApplicationContext(), url).params(requestParams).isSign(false).tag(url)
                .post(new ResultCallback<T>(responseClass) {
                    @Override
                    public void onError(Request request, Exception e) {
                        ToastUtils.showToast(context, "");
                        if (callBack != null) {
                            // Transport errors reach the caller as code 0 with an empty message.
                            callBack.onFailure(0, "");
                        }
                    }


                    @Override
                    public void onResponse(T response) {
                        if (callBack == null) {
                            return;
                        }

                        // A null response goes to onFailure with code 0, as a transport error
                        // does, so the caller's loading dialog is dismissed.
                        if (response == null) {
                            ToastUtils.showToast(context, "");
                            callBack.onFailure(0, "");
                            return;
                        }

                        // Code 0 is treated as success; any other code goes to onFailure with the
                        // server's code and message, so callers handle transport, empty and server
                        // errors on one path.
                        if (response.getCode() == 0) {
                            callBack.onResponse(response);
                        } else {
                            callBack.onFailure(response.getCode(), response.getMsg());
                        }

                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Stops any scan still running when the screen goes away; connections are left as they
            // are.
            BleManager.getInstance().cancelScan();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bluetooth_config;
    }
}
