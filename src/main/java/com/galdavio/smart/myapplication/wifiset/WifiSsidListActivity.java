/*
 * Lists nearby Wi-Fi network names for the user to pick from. initView binds ssidList to a
 * ComAdapter, and initData gets the WifiManager, registers for scan-result broadcasts and starts a
 * scan. After that, showScanResults rebuilds ssidList in place and notifies the adapter, both
 * right after each scan request and whenever a scan completes. Picking a row returns its name in
 * the "ssid" extra and finishes; onDestroy unregisters the receiver from initData.
 */
package com.galdavio.smart.myapplication.wifiset;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.adapter.ComAdapter;
import com.galdavio.smart.myapplication.adapter.ComHolder;
import com.galdavio.smart.myapplication.base.BaseActivityForViewBinding;
import com.galdavio.smart.myapplication.databinding.ActivityWifiSsidListBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 附近WiFi列表：点击一项把它的SSID以结果码88返回
 */
public class WifiSsidListActivity extends BaseActivityForViewBinding {
    ActivityWifiSsidListBinding binding;
    private WifiManager wifiManager;
    /**
     * Shared with the adapter, so it is cleared and refilled rather than replaced.
     */
    private final List<String> ssidList = new ArrayList<>();
    private ComAdapter<String> adapter;

    /**
     * Each finished scan refreshes the list.
     */
    private final BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())) {
                showScanResults();
            }
        }
    };

    @Override
    public View getLayout() {
        binding = ActivityWifiSsidListBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView() {
        setTitle(getStringUtil(R.string.select_wifi));
        binding.title.imgBack.setOnClickListener(this::onViewClicked);//返回
        binding.tvRefresh.setOnClickListener(this::onViewClicked);//刷新
        adapter = new ComAdapter<String>(this, R.layout.simple_list_item, ssidList) {
            @Override
            public void conver(ComHolder holder, String ssid) {
                holder.setText(R.id.textview, ssid);
                // Each bound row captures its own ssid, so a recycled row returns the name it
                // currently shows.
                holder.setOnItemClickListener(v -> selectSsid(ssid));
            }
        };
        binding.rvSsid.setLayoutManager(new LinearLayoutManager(this));
        binding.rvSsid.setAdapter(adapter);
    }

    @Override
    public void initData() {
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Registered before the first scan so that scan's completion broadcast is not missed.
        registerReceiver(scanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        scan();
    }

    public void onViewClicked(View view) {
        // The back arrow and the refresh text both arrive here and are told apart by view id.
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_refresh:
                scan();
                break;
        }
    }

    /**
     * Shows the last known results at once; the broadcast brings the new ones.
     */
    private void scan() {
        // If the system declines to scan, no broadcast follows and the list keeps showing the
        // results it already holds.
        wifiManager.startScan();
        showScanResults();
    }

    /**
     * Strongest signal first, each SSID once; hidden networks (empty SSID) are left out.
     */
    private void showScanResults() {
        ssidList.clear();
        // null before the first scan has ended.
        List<ScanResult> scanResults = wifiManager.getScanResults();
        if (scanResults != null) {
            // Sorted on a copy so the list returned by the system is left unchanged.
            List<ScanResult> results = new ArrayList<>(scanResults);
            // level is the signal strength in dBm, where higher is stronger. For a=-45 and b=-70,
            // b.level - a.level is -25, so a sorts first.
            Collections.sort(results, (a, b) -> b.level - a.level);
            for (ScanResult result : results) {
                // Because the list is sorted first, a name seen on several access points is placed
                // where its strongest one is.
                if (result.SSID != null && !result.SSID.isEmpty() && !ssidList.contains(result.SSID)) {
                    ssidList.add(result.SSID);
                }
            }
        }
        // Notified even when there are no results, so a refresh that finds nothing empties the
        // list.
        adapter.notifyDataSetChanged();
    }

    private void selectSsid(String ssid) {
        Intent intent = new Intent();
        intent.putExtra("ssid", ssid);
        setResult(88, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in initData.
        unregisterReceiver(scanReceiver);
        super.onDestroy();
    }
}
