/*
 * Runs a batch Wi-Fi provisioning session. It starts a multicast smart-link broadcast with the
 * "ssid" and "psw" extras of the launching intent, lists each device that reports back, and
 * registers each one with the server. The linker callbacks post their work through handler, so the
 * lists and adapters change on the thread that created the activity. mIsConncting, the progress
 * dialog and the visibility of the scan_new button together track whether a session is running.
 * Dialog dismissal, completion, timeout and the back button each end the session, and the
 * connectivity receiver registered in initView is unregistered in onDestroy.
 */
package com.galdavio.smart.myapplication.wifiset;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hiflying.smartlink.ISmartLinker;
import com.hiflying.smartlink.OnSmartLinkListener;
import com.hiflying.smartlink.SmartLinkedModule;
import com.hiflying.smartlink.v7.MulticastSmartLinker;
import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.adapter.ComAdapter;
import com.galdavio.smart.myapplication.adapter.ComHolder;
import com.galdavio.smart.myapplication.base.BaseActivity;
import com.galdavio.smart.myapplication.model.BaseResultModel;
import com.galdavio.smart.myapplication.okhttp.OnHttpRequestCallBack;
import com.galdavio.smart.myapplication.util.Config;
import com.galdavio.smart.myapplication.view.ButtonM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WIFIBatchConfigActivity extends BaseActivity implements OnSmartLinkListener {


	public static final String EXTRA_SMARTLINK_VERSION = "EXTRA_SMARTLINK_VERSION";

	@BindView(R.id.config_device)
	RecyclerView configDevice;
	/**
	 * True from a successful start until the dialog is dismissed, the session completes or times
	 * out, or the user goes back. initView starts a scan only while it is false.
	 */
	private boolean mIsConncting = false;
	protected ISmartLinker mSmartLinker;
	private ComAdapter<SmartLinkedModule> configAdapter;
	private ComAdapter<String> bindAdapter;
	private List<SmartLinkedModule> configDevicesList = new ArrayList<>();
	private List<String> bindStringList = new ArrayList<>();
	@BindView(R.id.scan_new)
	ButtonM scanNew;
	@BindView(R.id.binding_device)
	RecyclerView bindingDevice;

	@Override
	public void initView() {
		// The shared linker instance reports to this activity, which receives onLinked,
		// onCompleted and onTimeOut. The back button sets the listener to null again.
		mSmartLinker = MulticastSmartLinker.getInstance();
		mSmartLinker.setOnSmartLinkListener(this);

		dialog.setText(R.string.scaning_sting);
		dialog.setCancelable(true);
		// The dialog is cancelable, so a user cancel also lands here. It stops the linker and
		// brings back the scan button so a new run can be started.
		dialog.setOnDismissListener(dialog1 -> {
			scanNew.setVisibility(View.VISIBLE);
			mSmartLinker.stop();
			mIsConncting = false;
		});
		// The cast holds because mSmartLinker comes from MulticastSmartLinker.getInstance() above.
		if (!mIsConncting) {
			((MulticastSmartLinker) mSmartLinker).setMixType(1);
			initScanDevice();
		}

		// Watches connectivity changes while a scan runs. This must stay paired with
		// unregisterReceiver in onDestroy.
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(mWifiChangedReceiver, filter);


	}

	@Override
	public void initData() {
		initConfigAdapter();
		configDevice.setLayoutManager(new LinearLayoutManager(this));
		configDevice.setAdapter(configAdapter);

		initBindAdapter();
		bindingDevice.setLayoutManager(new LinearLayoutManager(this));
		bindingDevice.setAdapter(bindAdapter);

	}

	private void initConfigAdapter() {
		// Backed by configDevicesList itself, so every change to that list needs
		// notifyDataSetChanged. Each row shows the device id with a fixed success label in blue.
		configAdapter = new ComAdapter<SmartLinkedModule>(this, R.layout.item_scan_device, configDevicesList) {
			@Override
			public void conver(ComHolder holder, SmartLinkedModule item) {
				holder.setText(R.id.tv_name, item.getId());
				holder.setText(R.id.tv_state, getString(R.string.successful_configuration));
				holder.setTextColor(R.id.tv_state, getResources().getColor(R.color.main_blue));
			}

		};
	}

	private void initBindAdapter() {
		// Shows one server message per registration attempt, whether it succeeded or failed with
		// code 114.
		bindAdapter = new ComAdapter<String>(this, R.layout.item_scan_device, bindStringList) {
			@Override
			public void conver(ComHolder holder, String item) {
				holder.setText(R.id.tv_name, item);
			}

		};
	}

	/**
	 * start takes the password before the SSID. If it throws, the exception is only printed, the
	 * flag stays false, no dialog appears and the button keeps its state.
	 */
	private void initScanDevice() {
		try {
			mSmartLinker.start(this, getIntent().getStringExtra("psw"), getIntent().getStringExtra("ssid"));
			mIsConncting = true;
			dialog.show();
			scanNew.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	@OnClick({R.id.img_back, R.id.scan_new})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.img_back:
				mSmartLinker.setOnSmartLinkListener(null);
				mSmartLinker.stop();
				mIsConncting = false;
				finish();
				break;


			// Both lists are cleared before rescanning, so results from an earlier session do not
			// mix with the new one.
			case R.id.scan_new:
				scanNew.setText(getString(R.string.start_distribution));
				configDevicesList.clear();
				configAdapter.notifyDataSetChanged();
				bindStringList.clear();
				bindAdapter.notifyDataSetChanged();
				initScanDevice();
				break;
		}
	}


	@Override
	public void onLinked(SmartLinkedModule module) {
		// Each reported module is appended and registered in turn. A device reported twice is
		// listed and registered twice.
		handler.post(() -> {
			configDevicesList.add(module);
			Log.i("aaaa============", module.getId() + "");
			setBindDevice(module);
			configAdapter.notifyDataSetChanged();

		});


	}

	/**
	 * Sends the module id as both "sn" and "deviceName", with "timeCode" "01". Any failure shows
	 * the scan button. Error code 114 puts its message in the bind list the same way a success
	 * does, and every other code goes to ErrManage.
	 */
	public void setBindDevice(SmartLinkedModule module) {
		HashMap<String, Object> params = new HashMap<>();
		params.put("sn", String.valueOf(module.getId()));
		params.put("deviceName", String.valueOf(module.getId()));
		params.put("timeCode", "01");
		doPost(Config.GET_ADD_DEVICE_URL, params, BaseResultModel.class, new OnHttpRequestCallBack<BaseResultModel>() {
			@Override
			public void onFailure(int errorCode, String value) {
				scanNew.setVisibility(View.VISIBLE);
				if (errorCode == 114) {
					bindStringList.add(value);
					bindAdapter.notifyDataSetChanged();
				} else {
					ErrManage(errorCode, value);
				}
			}

			@Override
			public void onResponse(BaseResultModel result) {
				bindStringList.add(result.getMsg());
				bindAdapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onCompleted() {
		// Dismissing here also fires the dismiss listener, which calls stop on the linker after
		// completion.
		handler.post(() -> {
			mIsConncting = false;
			dialog.dismiss();
			scanNew.setVisibility(View.VISIBLE);
			scanNew.setText(getString(R.string.start_distribution));


		});
	}

	@Override
	public void onTimeOut() {
		// Each step is guarded separately, so a failed dismiss does not keep the button hidden.
		// The flag is cleared in either case.
		handler.post(() -> {
			try {
				dialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				scanNew.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				e.printStackTrace();
			}

			mIsConncting = false;
		});
	}


	/**
	 * Only losing Wi-Fi matters here: if the Wi-Fi info is null or not connected while the dialog
	 * shows, the scan button reappears. A connected state does nothing.
	 */
	BroadcastReceiver mWifiChangedReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (info != null && info.isConnected()) {
			} else {
				if (dialog.isShowing()) {
					scanNew.setVisibility(View.VISIBLE);
				}
			}
		}
	};
	/**
	 * Built with no Looper argument during construction, so posted work runs on the thread that
	 * created the activity.
	 */
	protected Handler handler = new Handler();

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mWifiChangedReceiver);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_wifi_batch_config;
	}


}
