/*
 * Scans for Bluetooth LE devices through FastBle, lists in a RecyclerView those whose advertised
 * name starts with "HHW-", and connects when an unconnected row is tapped. After a connection
 * succeeds, it posts the name without that prefix as "sn" to the bind endpoint. On a successful
 * response it saves the device, posts an UpdateDeviceEvent over EventBus and closes the screen.
 * The scan callback, the disconnect callback and the adapter all share allDevicesList, and each
 * change to it is followed by notifyDataSetChanged. Scanning is cancelled at init, before each
 * connect and on destroy.
 */
package com.galdavio.smart.myapplication.bluetooth;

import android.app.Application;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.text.TextUtils;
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
import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.adapter.ComAdapter;
import com.galdavio.smart.myapplication.adapter.ComHolder;
import com.galdavio.smart.myapplication.base.BaseActivity;
import com.galdavio.smart.myapplication.bluetooth.util.BluetoothTools;
import com.galdavio.smart.myapplication.fragment.UpdateDeviceEvent;
import com.galdavio.smart.myapplication.model.BaseResultModel;
import com.galdavio.smart.myapplication.okhttp.OnHttpRequestCallBack;
import com.galdavio.smart.myapplication.util.Config;
import com.galdavio.smart.myapplication.view.ButtonM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BluetoothConfigActivity extends BaseActivity {

    @BindView(R.id.rc_device)
    RecyclerView rc_device;
    @BindView(R.id.scan_new)
    ButtonM scanNew;

    /**
     * This list is changed in place with clear, add and remove, and never reassigned, so the
     * adapter built from it keeps seeing the same list.
     */
    private List<BleDevice> allDevicesList = new ArrayList<>();
    private ComAdapter<BleDevice> adapter;
    /**
     * Row position of the last tap.
     */
    private int index;

    private ProgressDialog progressDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bluetooth_config;
    }

    @Override
    public void initView() {
        // Turning Bluetooth on and then cancelling any scan means the screen opens with no scan
        // running until the user starts one.
        BleManager.getInstance().enableBluetooth();
        BleManager.getInstance().cancelScan();//停止扫描

        progressDialog = new ProgressDialog(this);
        getAadapter();
        rc_device.setLayoutManager(new LinearLayoutManager(this));
        rc_device.setAdapter(adapter);

        // A GPS that is off only produces a toast; nothing here stops the user from scanning.
        if (!BluetoothTools.getGpsStatus(this)) {
            Toast.makeText(this, R.string.gps_off, Toast.LENGTH_LONG).show();
        }
    }

    private void getAadapter() {
        adapter = new ComAdapter<BleDevice>(BluetoothConfigActivity.this, R.layout.item_scan_device, allDevicesList) {
            @Override
            public void conver(final ComHolder holder, BleDevice bean) {
                final BleDevice bleDevice = bean;
                // Shows the advertised name, or the MAC address when the name is null or empty.
                holder.setText(R.id.tv_name, !TextUtils.isEmpty(bleDevice.getName()) ? bleDevice.getName() : bleDevice.getMac());
                // Connection state is read from BleManager each time a row is bound, so calling
                // notifyDataSetChanged after a connect refreshes the label and its color.
                boolean isConnected = BleManager.getInstance().isConnected(bleDevice);
                holder.setText(R.id.tv_state, BluetoothConfigActivity.this.getString(isConnected ? R.string.connected : R.string.not_connected));
                holder.setTextColor(R.id.tv_state, isConnected ? BluetoothConfigActivity.this.getResources().getColor(R.color.main_blue) : BluetoothConfigActivity.this.getResources().getColor(R.color.B5B5B5));
                holder.setOnItemClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        index = holder.getAdapterPosition();

                        // Tapping a row that is already connected does nothing; otherwise scanning
                        // stops before the connect starts.
                        if (!BleManager.getInstance().isConnected(bleDevice)) {
                            BleManager.getInstance().cancelScan();//停止扫描
                            connect(bleDevice);//连接设备
                        }
                    }
                });
            }
        };
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.img_back, R.id.scan_new})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.scan_new:
                // Bluetooth must be on for a new scan; if it is off, a toast is shown and the
                // method returns without disconnecting anything.
                if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {//蓝牙状态判断
                    Toast.makeText(this, getString(R.string.please_open_blue), Toast.LENGTH_LONG).show();
                    return;
                }
                // Every existing connection is dropped before each scan, so the fresh list starts
                // with all rows shown as not connected.
                BleManager.getInstance().disconnectAllDevice();//断开所有连接
                startScan();//开始扫描
                break;
        }
    }

    /**
     * 开始扫描
     */
    private void startScan() {
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                // While scanning, the button is disabled and shows scanning text. The list is
                // cleared at the start, so entries from an earlier scan are not carried over.
                scanNew.setText(getString(R.string.scaning_sting));
                scanNew.setEnabled(false);
                allDevicesList.clear();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onLeScan(BleDevice bleDevice) {
                super.onLeScan(bleDevice);
            }

            @Override
            public void onScanning(BleDevice result) {
                // Only named devices with the prefix are kept: "HHW-1234" is added, while
                // "HHW1234" or a device with no name is skipped.
                if (result.getName() != null && result.getName().startsWith("HHW-")) {
                    allDevicesList.add(result);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                // Once the scan ends, the button gets its label back and can start a new scan.
                scanNew.setText(getString(R.string.scan_new));
                scanNew.setEnabled(true);
            }
        });
    }

    /**
     * 连接设备
     *
     * @param bleDevice 需要连接到对象
     */
    private void connect(BleDevice bleDevice) {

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
                // A failed connect closes the progress dialog and re-enables the scan button, but
                // leaves the list unchanged.
                progressDialog.dismiss();
                scanNew.setEnabled(true);
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                progressDialog.dismiss();
                adapter.notifyDataSetChanged();
                // The connected device, advertised name and prefix still included, is what
                // bindDevice receives.
                bindDevice(bleDevice);
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                // A disconnected device is removed from the list until the next scan, and the
                // shared BluetoothMonitoring.isWorking flag is cleared.
                progressDialog.dismiss();
                allDevicesList.remove(device);
                adapter.notifyDataSetChanged();

                BluetoothMonitoring.isWorking = false;
            }
        });

    }

    private void bindDevice(final BleDevice bleDevice) {
        String sn = bleDevice.getName();
        showLoadingDialog();
        HashMap<String, Object> params = new HashMap<>();
        // replace removes every "HHW-" in the name, so "HHW-A1B2" is sent as "A1B2".
        String serialNumber = sn.replace("HHW-", "");
        params.put("sn", serialNumber);
        doPost(Config.BIND_BLUE_DEVICE_URL, params, BaseResultModel.class, new OnHttpRequestCallBack<BaseResultModel>() {
            @Override
            public void onFailure(int code, String msg) {
                // On failure the error goes to ErrManage, the device stays connected and the
                // screen stays open.
                dismissLoadingDialog();
                ErrManage(code, msg);
            }

            @Override
            public void onResponse(BaseResultModel baseResultModel) {
                dismissLoadingDialog();

                // The device saved and posted is the one that connected and was bound.
                BluetoothSaveData.putBleDevice((Application) context.getApplicationContext(), bleDevice);

                // The event is posted after the device is saved. finish then closes the screen,
                // and neither it nor onDestroy disconnects the device.
                EventBus.getDefault().post(new UpdateDeviceEvent(0,true,bleDevice));
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops a scan that is still running from updating this screen's list and
        // button after it is destroyed.
        BleManager.getInstance().cancelScan();
    }
}
