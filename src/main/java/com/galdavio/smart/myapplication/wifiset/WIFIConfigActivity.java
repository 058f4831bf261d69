/*
 * Collects the Wi-Fi SSID and password to pass to the provisioning screens. The name field is
 * filled with the SSID of the current connection, and a password saved in the private preferences
 * "wifiConfiig" is restored only when its stored SSID matches that name. Each of the three action
 * buttons first runs VerifyWiFi, which reads both fields and saves them when remembering is on. It
 * then starts ScanWIFIActivity, WIFIConfigBaseActivity or WIFIBatchConfigActivity with "ssid" and
 * "psw" extras.
 */
package com.galdavio.smart.myapplication.wifiset;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.base.BaseActivity;

public class WIFIConfigActivity extends BaseActivity {


	@BindView(R.id.remember_pwd)
	CheckBox remember_pwd;
	/**
	 * Starts true and then follows every change of the remember_pwd checkbox, which savePsw checks
	 * before writing.
	 */
	private boolean isSave = true;
	WifiInfo wifiInfo;

	WifiManager wifiManager;
	@BindView(R.id.et_wifi_name)
	EditText etWifiName;
	@BindView(R.id.et_wifi_psw)
	EditText etWifiPsw;

	public String WIFI_ssid;
	public String WIFI_psw;

	@Override
	public void initView() {
		setTitle(getStringUtil(R.string.config_wifi));
		wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		wifiInfo = wifiManager.getConnectionInfo();

		remember_pwd.setOnCheckedChangeListener((buttonView, isChecked) -> isSave = isChecked);
		SharedPreferences sharedPreferences = getSharedPreferences("wifiConfiig", MODE_PRIVATE);
		String ssid = sharedPreferences.getString("ssid", null);
		String psw = sharedPreferences.getString("psw", null);
		// Example: stored "HomeNet" with a password, and the phone on "HomeNet", fills the
		// password field. A different current network, or an empty stored value, leaves the field
		// as it is.
		if (!TextUtils.isEmpty(ssid) && !TextUtils.isEmpty(psw) && ssid.equals(getWIFISSID())) {
			etWifiPsw.setText(psw);
		}

	}

	@Override
	public void initData() {
		etWifiName.setText(getWIFISSID());

	}

	@OnClick({R.id.img_back, R.id.btn_sure, R.id.tv_look_step, R.id.tv_batch_config})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.img_back:
				finish();
				break;
			case R.id.btn_sure:
				// VerifyWiFi sets WIFI_ssid and WIFI_psw, which the intent below reads, so it must
				// run first. A true result would return before any screen opens.
				if (VerifyWiFi()) return;

				Intent sure = new Intent(this, ScanWIFIActivity.class);
				sure.putExtra("ssid", WIFI_ssid);
				sure.putExtra("psw", WIFI_psw);
				startActivity(sure);
				break;
			case R.id.tv_look_step:
				if (VerifyWiFi()) return;
				startActivity(new Intent(this, WIFIConfigBaseActivity.class).putExtra("ssid", WIFI_ssid).putExtra("psw", WIFI_psw));
				break;
			case R.id.tv_batch_config:
				if (VerifyWiFi()) return;
				Intent one = new Intent(this, WIFIBatchConfigActivity.class);
				one.putExtra("ssid", WIFI_ssid);
				one.putExtra("psw", WIFI_psw);
				startActivity(one);
				break;

		}
	}

	/**
	 * Reads both fields as typed (an empty field gives an empty string) and persists them before
	 * returning false.
	 */
	private boolean VerifyWiFi() {
		WIFI_ssid = etWifiName.getText().toString();
		WIFI_psw = etWifiPsw.getText().toString();
		savePsw();
		return false;
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_wificonfig;
	}

	/**
	 * The condition picks every API level except O_MR1. Those levels read the SSID from
	 * WifiManager and strip double quotes from KitKat on, so "\"HomeNet\"" becomes HomeNet. On
	 * O_MR1 the connected active network's extra info is used with quotes stripped. Otherwise
	 * "unknown id" is returned.
	 */
	public String getWIFISSID() {
		String ssid = "unknown id";
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O || Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

			WifiInfo info = wifiManager.getConnectionInfo();

			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
				ssid = info.getSSID();
			} else {
				ssid = info.getSSID().replace("\"", "");
			}

			return ssid;
		} else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
			ConnectivityManager connManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mWifi = connManager.getActiveNetworkInfo();
			if (mWifi != null && mWifi.isConnected()) {
				if (null != mWifi.getExtraInfo()) {
					ssid = mWifi.getExtraInfo().replace("\"", "");
					return ssid;
				}
			}
		}

		return ssid;
	}


	/**
	 * commit writes synchronously and replaces any earlier pair. It does nothing when isSave is
	 * false.
	 */
	private void savePsw() {
		if (!isSave) return;
		SharedPreferences sharedPreferences = getSharedPreferences("wifiConfiig", MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedPreferences.edit();
		edit.putString("ssid", WIFI_ssid);
		edit.putString("psw", WIFI_psw);
		edit.commit();
	}
}
