/*
 * Hosts a device page that swaps child list fragments inside a container and relays Bluetooth
 * data, driven by EventBus events. initView registers for EventBus and for Bluetooth state
 * broadcasts. initData builds the child list and shows the first child, and initListener starts a
 * 30-second timer that refreshes whichever child is visible. Taps on the title and the plus button
 * open popup menus that switch children or launch connection screens. handleEvent1 is the hub: it
 * (re)starts BluetoothMonitoring for a device, sends each Bluetooth payload to the server through
 * updataDeviceData, writes the reply back to the device and hands the payload to
 * LoopAcquisitionDeviceData on a worker thread, while the shared isStop flag pauses that relay.
 */
package com.galdavio.smart.myapplication.fragment;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.galdavio.smart.myapplication.AddDeviceActivity;
import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.adapter.Group2Adapter;
import com.galdavio.smart.myapplication.adapter.GroupAdapter;
import com.galdavio.smart.myapplication.adapter.PpwModel;
import com.galdavio.smart.myapplication.base.BaseFragment;
import com.galdavio.smart.myapplication.bluetooth.BluetoothConfigWifiActivity;
import com.galdavio.smart.myapplication.bluetooth.BluetoothMonitoring;
import com.galdavio.smart.myapplication.bluetooth.BluetoothSaveData;
import com.galdavio.smart.myapplication.bluetooth.BluetoothStateBroadcastReceive;
import com.galdavio.smart.myapplication.bluetooth.LoopAcquisitionDeviceData;
import com.galdavio.smart.myapplication.bluetooth.SetDeviceData;
import com.galdavio.smart.myapplication.fragment.deviceview.MyDeviceFragment;
import com.galdavio.smart.myapplication.fragment.deviceview.MySharedFragment;
import com.galdavio.smart.myapplication.fragment.deviceview.SharedToMeFragment;
import com.galdavio.smart.myapplication.model.DataListBean;
import com.galdavio.smart.myapplication.okhttp.OnHttpRequestCallBack;
import com.galdavio.smart.myapplication.usb.USBDeviceActivity;
import com.galdavio.smart.myapplication.util.Config;
import com.galdavio.smart.myapplication.util.NetworkUtils;
import com.galdavio.smart.myapplication.wifiset.WIFIConfigActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Fragment1 extends BaseFragment {

    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.tv_data_transmission)
    TextView tvDataTransmission;

    @BindView(R.id.img_warming)
    ImageView warming;
    /**
     * Both popups use the same layout resource; device_ppw and function_ppw are built on their
     * first show and reused afterwards.
     */
    private View device_view, function_view;
    private PopupWindow device_ppw, function_ppw;
    /**
     * Assigned by both showDeviceWindow and showFunctionWindow when they build their popup.
     */
    private ListView listView;
    /**
     * Rows are added in the same order as fragmentList in initData, so a tapped row's position is
     * also the index passed to switchFragment.
     */
    private List<PpwModel> device_groups = new ArrayList<>();
    private List<PpwModel> function_groups = new ArrayList<>();
    /**
     * Holds three children, or two when permissions equal 3; initData fixes the order.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * The child now on screen, which switchFragment hides before showing another; null until the
     * first switch.
     */
    private Fragment currentFragment;


    /**
     * Kept as a field as well as in fragmentList, so event 131313 can call getDeviceDataList on it
     * directly.
     */
    MyDeviceFragment myDeviceFragment = new MyDeviceFragment();
    private BluetoothStateBroadcastReceive mReceive;
    public static final int REQUEST_CODE = 0;

    private BluetoothMonitoring bluetoothMonitoring;
    /**
     * Replaced each time monitoring restarts; setBlueData reads it from a worker thread.
     */
    public LoopAcquisitionDeviceData loopAcquisitionDeviceData;

    /**
     * The device handed over by the last event of type -1, 0 or 121212; the reconnect path in
     * updataDeviceData reconnects to it.
     */
    private BleDevice bleDevice;
    /**
     * When true, handleEvent1 stops the monitors and re-posts events later instead of handling
     * types 0 to 101. Event -2 sets it; onResume and events -3, -1 and 121212 clear it.
     */
    boolean isStop = false;
    @BindView(R.id.tv_bt_connecting_device)
    TextView tv_bt_connecting_device;

    /**
     * Either 0 or 121212, depending on which event last started monitoring; it travels with each
     * payload to the server call and the data analysis.
     */
    int eventType = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initView() {
        // Paired with the unregister in onDestroyView; handleEvent1 only receives events between
        // the two calls.
        EventBus.getDefault().register(this);
        tvTitleName.setText(getStringUtil(R.string.my_device));
        // Registers the Bluetooth state receiver once and, if Bluetooth is already on, sets up the
        // scan rule straight away.
        registerBluetoothReceiver();

        // Both views route to onViewClicked, which opens a popup anchored at the tapped view.
        mRootView.findViewById(R.id.tv_title_name).setOnClickListener(this::onViewClicked);
        mRootView.findViewById(R.id.img_add).setOnClickListener(this::onViewClicked);


    }

    private Timer mTimer;


    @Override
    public void initListener() {
        // Runs at once and then every 30000 ms, so the visible list refreshes on entry and every
        // half minute until onDestroy cancels the timer.
        mTimer = new Timer();
        mTimer.schedule(timerTask, 0, 30000);
    }

    String TAG = "Fragment1";

    /**
     * Runs on the Timer's background thread, so it only posts message 1 to timeHandler and does
     * not touch fragments directly.
     */
    TimerTask timerTask = new TimerTask() {

        @Override
        public void run() {
            Message message = new Message();
            message.what = 1;
            timeHandler.sendMessage(message);
        }
    };

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the fragment, so
     * getData runs there. The same handler also carries the one-minute re-post and the one-second
     * reconnect delay.
     */
    Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Log.i("setTimerTask", "setTimerTask");
                getData();
            }
        }
    };

    @Override
    public void initData() {
        fragmentList.add(myDeviceFragment); //我的设备
        // Users whose permissions equal 3 get no shared page; showDeviceWindow applies the same
        // test so menu rows stay aligned with this list.
        if (loginResult.getPermissions()!=3) {
            fragmentList.add(new MySharedFragment()); //我的共享
        }
        fragmentList.add(new SharedToMeFragment()); //共享给我的
        // Opens on the first child, the device page.
        switchFragment(0);
    }

    /**
     * Calls the refresh method of each child type, but only for children whose isVisible is true,
     * so hidden pages are not reloaded on each tick.
     */
    private void getData() {
        for (Fragment fragment : fragmentList) {
            if (fragment.isVisible()) {
                if (fragment instanceof MyDeviceFragment) {
                    ((MyDeviceFragment) fragment).initData();
                } else if (fragment instanceof MySharedFragment) {
                    ((MySharedFragment) fragment).getData();
                } else if (fragment instanceof SharedToMeFragment) {
                    ((SharedToMeFragment) fragment).getData();
                }
            }
        }
    }


    /**
     * position must be a valid index into fragmentList, or get throws. A child is added to
     * fl_container on its first selection and is only hidden and shown afterwards, so its view and
     * state survive switches.
     */
    public void switchFragment(int position) {
        Fragment fragment = fragmentList.get(position);
        if (fragment != null) {
            FragmentTransaction trans = getChildFragmentManager().beginTransaction();
            if (fragment.isAdded()) {
                if (currentFragment != null) {
                    trans.hide(currentFragment).show(fragment);
                } else {
                    trans.show(fragment);
                }
            } else {
                if (currentFragment != null) {
                    trans.hide(currentFragment).add(R.id.fl_container, fragment);
                } else {
                    trans.add(R.id.fl_container, fragment);
                }
            }
            currentFragment = fragment;
            // commitAllowingStateLoss lets a switch go through even after the activity has saved
            // its state; that change is then not restored.
            trans.commitAllowingStateLoss();
        }
    }

    private void showDeviceWindow(View view) {
        // Rows and the adapter are built on the first call only; later calls reuse the same popup
        // and rows.
        if (device_ppw == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            device_view = inflater.inflate(R.layout.title_ppw_button, null);
            listView = device_view.findViewById(R.id.ppw_rview);

            // The first row starts selected, matching the device page that initData shows; the
            // item click copies each row's label into the title.
            device_groups.add(new PpwModel(getStringUtil(R.string.my_device), R.mipmap.icon_correct, true));
            if (loginResult.getPermissions()!=3) {
                device_groups.add(new PpwModel(getStringUtil(R.string.my_share), R.mipmap.icon_correct, false));
            }
            device_groups.add(new PpwModel(getStringUtil(R.string.share_to_me), R.mipmap.icon_correct, false));

            GroupAdapter adapter = new GroupAdapter(getActivity(), device_groups);
            listView.setAdapter(adapter);

            // The popup is 450 px wide, its height fits the rows, and it is focusable so a tap
            // outside it or the back key can dismiss it.
            device_ppw = new PopupWindow(device_view, 450, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        device_ppw.setFocusable(true);
        device_ppw.setOutsideTouchable(true);
        // A background drawable is set so that the outside-touch setting can dismiss the popup.
        device_ppw.setBackgroundDrawable(new BitmapDrawable());

        WindowManager windowM = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Example: on a display 1080 px wide, 1080 / 3 − 450 = −90, so the popup opens 90 px left
        // of the anchor's left edge and 40 px below it.
        int xPos = windowM.getDefaultDisplay().getWidth() / 3 - device_ppw.getWidth();

        device_ppw.showAsDropDown(view, xPos, 40);

        // The listener is set again on every show. Tapping row n switches to child n, marks only
        // row n as selected, and copies its label into the title.
        listView.setOnItemClickListener((parent, view1, position, id) -> {
            switchFragment(position);
            device_ppw.dismiss();

            for (int i = 0; i < device_groups.size(); i++) {
                device_groups.get(i).setSelcet(i == position);
            }
            tvTitleName.setText(device_groups.get(position).getContent());

        });

    }

    private void showFunctionWindow(View view) {
        if (function_ppw == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            function_view = inflater.inflate(R.layout.title_ppw_button, null);
            listView = function_view.findViewById(R.id.ppw_rview);

            // Only permission levels 1, 2 and 4 get the add-device row, so row positions differ
            // between users; the click handler therefore compares labels, not positions.
            if (loginResult.getPermissions()==1||loginResult.getPermissions()==2||loginResult.getPermissions()==4) {
                function_groups.add(new PpwModel(getStringUtil(R.string.add_device), R.mipmap.icon_scan));
            }
            function_groups.add(new PpwModel(getStringUtil(R.string.config_wifi), R.mipmap.icon_wifi));
            function_groups.add(new PpwModel(getStringUtil(R.string.bluetooth_connection), R.mipmap.icon_bluetooth));
            function_groups.add(new PpwModel(getStringUtil(R.string.usb_connect), R.mipmap.icon_usb));

            Group2Adapter adapter = new Group2Adapter(getActivity(), function_groups);
            listView.setAdapter(adapter);

            function_ppw = new PopupWindow(function_view, 450, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        function_ppw.setFocusable(true);
        function_ppw.setOutsideTouchable(true);
        function_ppw.setBackgroundDrawable(new BitmapDrawable());
        // 在底部显示
        function_ppw.showAsDropDown(view, 0, 0);

        // The popup is dismissed first, then the action is chosen by the tapped row's label.
        listView.setOnItemClickListener((parent, view1, position, id) -> {

            function_ppw.dismiss();

            if (function_groups.get(position).getContent().equals(getStringUtil(R.string.add_device))) {
                start(AddDeviceActivity.class);
            } else if (function_groups.get(position).getContent().equals(getStringUtil(R.string.config_wifi))) {
                // The Wi-Fi setup screen opens only while the phone is on Wi-Fi; otherwise only a
                // toast is shown.
                if (!NetworkUtils.isWifi(getActivity())) {
                    toast(getStringUtil(R.string.please_connect_to_wifi));
                } else {
                    start(WIFIConfigActivity.class);
                }
            } else if (function_groups.get(position).getContent().equals(getStringUtil(R.string.bluetooth_connection))) {
                // Posting type -2 sets isStop here, pausing this fragment's relay before the
                // manual Bluetooth screen opens with the extra isManual set to true.
                EventBus.getDefault().post(new UpdateDeviceEvent(-2));
                Intent intent = new Intent(getActivity(), BluetoothConfigWifiActivity.class);
                intent.putExtra("isManual", true);
                startActivity(intent);
            } else if (function_groups.get(position).getContent().equals(getStringUtil(R.string.usb_connect))) {
                Intent intent = new Intent(getActivity(), USBDeviceActivity.class);
                intent.putExtra("isManual", true);
                startActivity(intent);
            } else if (function_groups.get(position).getContent().equals(getStringUtil(R.string.config_wifi_via_bt))) {
            }
        });
    }


    /**
     * Each popup is anchored at the tapped view, looked up again through getView.
     */
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_title_name:
                showDeviceWindow(getView().findViewById(R.id.tv_title_name));
                break;
            case R.id.img_add:
                showFunctionWindow(getView().findViewById(R.id.img_add));
                break;
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment1;
    }

    @Override
    public void onResume() {
        // Coming back to the foreground clears the pause flag, so the next event or re-posted
        // event is handled normally.
        isStop = false;
        super.onResume();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Runs on the main thread, so it may update views. Control types -3, -2, -1, 121212 and 131313
     * are handled first, whatever the pause flag. Then, unless paused, the data and display types
     * 0 to 5, 10, 100 and 101 are handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent1(UpdateDeviceEvent event) {
        try {
            // Type -3 only lifts the pause; type -2 only sets it.
            if (event.type == -3) {
                isStop = false;
                Log.e(TAG, "handleEvent1 event.type==-3");
            } else if (event.type == -2) {
                isStop = true;//暂停处理事件
                Log.e(TAG, "handleEvent1 event.type==-2");
            } else if (event.type == -1) {
                isStop = false;
                Log.e(TAG, "handleEvent1 event.type==-1");
                eventType = 0;
                bleDevice = event.bleDevice;
                try {
                    // bluetoothMonitoring is null before the first device event, so the first
                    // start skips this step; an exception here is only logged, and the restart
                    // still goes ahead.
                    if (bluetoothMonitoring != null) {
                        bluetoothMonitoring.cllAll();
                        loopAcquisitionDeviceData.cllAll();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bluetoothMonitoring = BluetoothMonitoring.getInstance(bleDevice, getActivity().getApplication());
                loopAcquisitionDeviceData = LoopAcquisitionDeviceData.getInstance();
                bluetoothMonitoring.initStart(1, 0);
            } else if (event.type == 121212) {
                Log.e(TAG, "handleEvent1 event.type==121212");
                eventType = 121212;
                bleDevice = event.bleDevice;
                try {
                    if (bluetoothMonitoring != null) {
                        bluetoothMonitoring.cllAll();
                        loopAcquisitionDeviceData.cllAll();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bluetoothMonitoring = BluetoothMonitoring.getInstance(bleDevice, getActivity().getApplication(), 121212);
                loopAcquisitionDeviceData = LoopAcquisitionDeviceData.getInstance();
                bluetoothMonitoring.initStart(1, 121212);
                isStop = false;
            } else if (event.type == 131313) {
                try {
                    myDeviceFragment.getDeviceDataList(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // While paused, the monitors are stopped again and the event is re-posted after 60 s,
        // except type -2 itself. A re-posted event arrives here again and, if still paused, is
        // deferred again. For example, a type-1 payload that arrives while paused reaches the
        // server only on the first delivery that finds isStop false.
        if (isStop) {
            Log.i(TAG, "Fragment1处于后台，暂不处理EventBus事件");
            try {
                if (bluetoothMonitoring != null) {
                    bluetoothMonitoring.cllAll();
                    loopAcquisitionDeviceData.cllAll();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            //一分钟后再post
            timeHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (event.type != -2) {
                        EventBus.getDefault().post(event);
                    }
                }
            }, 60 * 1000);
            // Returning here keeps paused events out of the second phase.
            return;
        }

        try {
            // Type 0 does the same restart as type -1; it is also what the reconnect callbacks in
            // updataDeviceData post.
            if (event.type == 0) { //收到了蓝牙设备扫描回调，准备开始进行蓝牙连接
                Log.e(TAG, "handleEvent1 event.type==0");
                eventType = 0;
                bleDevice = event.bleDevice;
                try {
                    if (bluetoothMonitoring != null) {
                        bluetoothMonitoring.cllAll();
                        loopAcquisitionDeviceData.cllAll();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bluetoothMonitoring = BluetoothMonitoring.getInstance(bleDevice, getActivity().getApplication());
                loopAcquisitionDeviceData = LoopAcquisitionDeviceData.getInstance();
                bluetoothMonitoring.initStart(1, 0);

            } else if (event.type == 1) {
                //数据发送
                updataDeviceData(event.data, eventType);
            } else if (event.type == 2) {
                // Counts of 0 or 1 add no text; only values above 1 are shown.
                int visibility = View.GONE;
                // Example: AlarmNumber 5 and historyNumber 1 give one alarm line and a visible
                // view; with both counts at 1 the text stays empty and the view is hidden.
                if (event.AlarmNumber > 1 || event.historyNumber > 1) {
                    visibility = View.VISIBLE;
                }
                StringBuffer dataTransmission = new StringBuffer();
                if (event.AlarmNumber > 1) {
                    dataTransmission
                            .append(getString(R.string.alarm_record_remaining) + event.AlarmNumber + getString(R.string.strip) + "\n");
                }
                if (event.historyNumber > 1) {
                    dataTransmission
                            .append(getString(R.string.history_remaining) + event.historyNumber + getString(R.string.strip));
                }

                tvDataTransmission.setText(dataTransmission.toString());
                Log.e(TAG, "数据传输完成 visibility=" + visibility);
                // The empty-text check keeps the view hidden whenever no count was above 1.
                if (!tvDataTransmission.getText().toString().equals("")) {
                    tvDataTransmission.setVisibility(visibility);
                } else {
                    tvDataTransmission.setVisibility(View.GONE);
                }

            } else if (event.type == 3) {
                //获取实时数据
                Log.e(TAG, "第一次获取实时数据");
                // Type 3 writes the realTimeData command; it relies on a monitor already started
                // by a -1, 0 or 121212 event.
                bluetoothMonitoring.writeData(BluetoothMonitoring.realTimeData, false);
            } else if (event.type == 4) {
                // Type 4 shows the Bluetooth-off notice in the status line and hides the
                // connected-device label.
                Log.e(TAG, "蓝牙关闭 上传失败");
                tvDataTransmission.setText(getString(R.string.bluetooth_off));
                tvDataTransmission.setVisibility(View.VISIBLE);
                tv_bt_connecting_device.setVisibility(View.GONE);
            } else if (event.type == 5) {
                // Type 5 clears and hides the status line.
                tvDataTransmission.setVisibility(View.GONE);
                tvDataTransmission.setText("");
            } else if (event.type == 10) {
                // Type 10 triggers the same refresh as a timer tick.
                getData();
            } else if (event.type == 100) {//显示连接信息
                Log.e(TAG, "100 显示连接信息");
                // Without an advertised name, the label first shows the MAC address; the saved
                // device list is then searched by MAC for a name.
                if (event.bleDevice.getName() == null) {
                    List<BluetoothSaveData.SavingDevices.DevList> devListList = BluetoothSaveData.getSavingDeviceList(getActivity().getApplication());
                    tv_bt_connecting_device.setText(getText(R.string.bt_connected_device) + event.bleDevice.getMac());
                    if (devListList.size() > 0) {
                        for (BluetoothSaveData.SavingDevices.DevList devList : devListList) {
                            // A saved entry is considered only if its name, with "HHW-" removed,
                            // has '8' as its fifth character; the stripped name needs at least
                            // five characters, or charAt throws and the outer catch logs it.
                            char c = devList.getName().replaceAll("HHW-", "").charAt(4);
                            if (c == '8') {
                                if (devList.getMac().equals(event.bleDevice.getMac())) {
                                    Log.e(TAG, "show " + getText(R.string.bt_connected_device) + devList.getName());
                                    // A device on the user's own list gets its name shown. Any
                                    // other device is disconnected, except the one
                                    // BluetoothConfigWifiActivity just connected, which is spared
                                    // once while the static reference is cleared.
                                    if (isInTheList(devList.getName())) {
                                        tv_bt_connecting_device.setText(getText(R.string.bt_connected_device) + devList.getName().replaceAll("HHW-", ""));
                                    } else {
                                        Log.i(TAG, event.bleDevice.getName() + " is not inTheList");

                                        if (event.bleDevice.equals(BluetoothConfigWifiActivity.justConnectedBleDevice)) {
                                            Log.i(TAG, event.bleDevice.getName() + " is equals BluetoothConfigWifiActivity.justConnectedBleDevice");

                                            BluetoothConfigWifiActivity.justConnectedBleDevice = null;
                                        } else {
                                            Log.i(TAG, event.bleDevice.getName() + " is not equals BluetoothConfigWifiActivity.justConnectedBleDevice");

                                            BleManager.getInstance().disconnect(event.bleDevice);
                                        }
                                    }
                                    // Stops at the first saved entry whose MAC matches.
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    // When a name is present, the same keep-or-disconnect rule is applied to the
                    // advertised name directly.
                    if (isInTheList(event.bleDevice.getName())) {
                        tv_bt_connecting_device.setText(getText(R.string.bt_connected_device) + event.bleDevice.getName().replaceAll("HHW-", ""));
                    } else {
                        Log.i(TAG, event.bleDevice.getName() + " is not inTheList");

                        if (event.bleDevice.equals(BluetoothConfigWifiActivity.justConnectedBleDevice)) {
                            Log.i(TAG, event.bleDevice.getName() + " is equals BluetoothConfigWifiActivity.justConnectedBleDevice");

                            BluetoothConfigWifiActivity.justConnectedBleDevice = null;
                        } else {
                            Log.i(TAG, event.bleDevice.getName() + " is not equals BluetoothConfigWifiActivity.justConnectedBleDevice");

                            BleManager.getInstance().disconnect(event.bleDevice);
                        }
                    }
                }
                // The label is shown only when some text was set on it.
                if (!tv_bt_connecting_device.getText().toString().equals("")) {
                    tv_bt_connecting_device.setVisibility(View.VISIBLE);
                } else {
                    tv_bt_connecting_device.setVisibility(View.GONE);
                }
            } else if (event.type == 101) {
                Log.e(TAG, "101 隐藏连接信息");
                // Type 101 only hides the connected-device label.
                tv_bt_connecting_device.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Searches the static MyDeviceFragment.deviceList in order for an entry whose sn equals
     * deviceName without "HHW-"; an empty list gives false.
     */
    private boolean isInTheList(String deviceName) {
        boolean inTheList = false;
        for (DataListBean dataListBean : MyDeviceFragment.deviceList) {
            if (dataListBean.getSn().equals(deviceName.replace("HHW-", ""))) {
                inTheList = true;
                break;
            }
        }
        return inTheList;
    }

    /**
     * Sends the payload to BLUE_DATA_URL as the field blueData. The blueData in the reply is
     * either one specific string, which triggers a reconnect, or data to write back to the device.
     */
    public void updataDeviceData(String data, int eventType) {

        Log.e(TAG, "发送数据给后台");
        HashMap<String, Object> params = new HashMap<>();
        params.put("blueData", data);
        doPost(Config.BLUE_DATA_URL, params, SetDeviceData.class, new OnHttpRequestCallBack<SetDeviceData>() {
            @Override
            public void onFailure(int code, String msg) {
                // A failure goes to the base class's ErrManage; nothing is written to the device
                // and the payload is not analysed.
                ErrManage(code, msg);
            }

            @Override
            public void onResponse(SetDeviceData result) {
                Log.e("BluetoothMonitoring", "后台返回数据:" + result.getData().getBlueData());
                // For this reply the device is disconnected and reconnected one second later.
                // Success or failure both post a type-0 event after 300 ms, which restarts
                // monitoring through handleEvent1.
                if (result.getData().getBlueData().equals("7D010000000A")) {
                    Log.e("BluetoothMonitoring", "错误 重启流程");
                    try {
                        BleManager.getInstance().disconnect(bleDevice);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The delay runs through timeHandler and uses the bleDevice field as it stands
                    // when the delay ends.
                    timeHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BleManager.getInstance().connect(bleDevice, new BleGattCallback() {
                                @Override
                                public void onStartConnect() {

                                }

                                @Override
                                public void onConnectFail(BleDevice bleDevice, BleException exception) {
                                    Log.i(TAG, exception.toString());
                                    try {
                                        Thread.sleep(300);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    // A failed reconnect also posts type 0, so handleEvent1 still
                                    // makes a fresh start attempt.
                                    EventBus.getDefault().post(new UpdateDeviceEvent(0, true, bleDevice));
                                }

                                @Override
                                public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                                    try {
                                        Thread.sleep(300);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    EventBus.getDefault().post(new UpdateDeviceEvent(0, true, bleDevice));
                                }

                                @Override
                                public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {

                                }
                            });
                        }
                    }, 1000);
                } else {
                    // The server's reply goes to the device first; after that the original
                    // payload, not the reply, is analysed.
                    bluetoothMonitoring.writeData(result.getData().getBlueData(), false);
                    setBlueData(data, eventType);



                }
            }
        });


    }

    /**
     * Each call starts a new thread that waits 50 ms before analysing, which keeps the main thread
     * free.
     */
    private void setBlueData(String data, int eventType) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Log.e("BluetoothMonitoring", "开始解析采集数据=" + data);
                // TYPE is raised from 0 to 1 before analysis; any other value is left as it is.
                if (LoopAcquisitionDeviceData.TYPE == 0) {
                    LoopAcquisitionDeviceData.TYPE = 1;
                }
                try {
                    // If dataAnalysis throws, the payload goes to DataAssembly on the singleton,
                    // together with the dataTran of the BluetoothMonitoring instance for
                    // bleDevice.
                    loopAcquisitionDeviceData.dataAnalysis(data, eventType);
                } catch (Exception e) {
                    e.printStackTrace();
                    LoopAcquisitionDeviceData
                            .getInstance()
                            .DataAssembly(data, BluetoothMonitoring
                                    .getInstance(bleDevice, getActivity().getApplication())
                                    .dataTran);
                }
            }
        }.start();
    }


    private void registerBluetoothReceiver() {
        // The null check stops a second registration; unregisterBluetoothReceiver sets the field
        // back to null.
        if (mReceive == null) {
            mReceive = new BluetoothStateBroadcastReceive();
            mContext.registerReceiver(mReceive, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        }

        if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            //Bluetooth on
            BluetoothStateBroadcastReceive.initScanRule(getActivity());
        }
    }

    /**
     * Cancels the timer, disconnects the device held by BluetoothMonitoring if it is connected,
     * then unregisters the receiver. Each step has its own catch, so a failure in one still lets
     * the next steps and super.onDestroy run.
     */
    @Override
    public void onDestroy() {
        try {
            if (mTimer != null) {
                mTimer.cancel();
            }
            if (BleManager.getInstance().isConnected(BluetoothMonitoring.getBleDevice())) {
                BleManager.getInstance().disconnect(BluetoothMonitoring.getBleDevice());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            unregisterBluetoothReceiver();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();

    }

    /**
     * unregisterReceiver throws if the receiver is not registered; onDestroy catches that.
     */
    private void unregisterBluetoothReceiver() {
        mContext.unregisterReceiver(mReceive);
        mReceive = null;
    }

    @Override
    public void onDestroyView() {
        Log.e(TAG, "onDestroyView");
        // After this, events posted to EventBus, including delayed re-posts, no longer reach
        // handleEvent1.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
