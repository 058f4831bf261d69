/*
 * A static help screen. getLayout inflates the view binding and has to run before initView, which
 * uses that binding to set the title and make the back arrow in the included title bar close the
 * page; initData has nothing to load.
 */
package com.galdavio.smart.myapplication.wifiset;

import android.view.View;

import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.base.BaseActivityForViewBinding;
import com.galdavio.smart.myapplication.databinding.ActivityWifinetworkDescriptionBinding;

/**
 * 说明页：如何连接设备的WiFi热点
 */
public class WIFINetworkDescriptionActivity extends BaseActivityForViewBinding {
    ActivityWifinetworkDescriptionBinding binding;

    @Override
    public View getLayout() {
        binding = ActivityWifinetworkDescriptionBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView() {
        setTitle(getStringUtil(R.string.wifi_network_description));
        binding.include.imgBack.setOnClickListener(v -> finish());//返回
    }

    @Override
    public void initData() {

    }
}
