/*
 * Shows manual configuration instructions with three actions: a description page, the system Wi-Fi
 * picker, and a check that the phone has joined the expected network. That check compares the
 * current SSID with ScanWIFIActivity.connection_ssid. On a match it opens ScanWIFIActivity with
 * this screen's extras plus "isSok" true; otherwise it shows a toast naming the network to switch
 * to.
 */
package com.galdavio.smart.myapplication.wifiset;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;

import butterknife.OnClick;

import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.base.BaseActivity;

public class WIFIConfigBaseActivity extends BaseActivity {


	@Override
	public void initView() {
		setTitle(getStringUtil(R.string.sanual_configuration_instructions));
	}

	@Override
	public void initData() {

	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_description;
	}

	@OnClick({R.id.img_back, R.id.tv_look_page, R.id.tv_look_set, R.id.goto_wifi})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.img_back:
				finish();
				break;
			case R.id.tv_look_page:
				start(WIFINetworkDescriptionActivity.class);
				break;
			case R.id.tv_look_set:
				Intent intent = new Intent();
				// ACTION_PICK_WIFI_NETWORK opens the system screen for choosing a Wi-Fi network.
				intent.setAction(WifiManager.ACTION_PICK_WIFI_NETWORK);
				startActivity(intent);
				break;
			case R.id.goto_wifi:

				WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				// With no connection info or no MAC address, the click does nothing.
				if (wifiInfo == null || wifiInfo.getMacAddress() == null) {

				} else {

					// A substring test, so a quoted SSID such as "\"ABC\"" still matches ABC.
					if (!wifiInfo.getSSID().contains(ScanWIFIActivity.connection_ssid)) {
						toast(getStringUtil(R.string.please_step_more_manually_to_switch_to_the_specified)+ScanWIFIActivity.connection_ssid+"WIFI");

					} else {
						Intent one = new Intent(this, ScanWIFIActivity.class);
						// Copies the incoming extras, including any "ssid" and "psw", before
						// adding "isSok".
						one.putExtras(getIntent());
						one.putExtra("isSok", true);
						startActivity(one);
					}
				}
				break;
		}
	}

}
