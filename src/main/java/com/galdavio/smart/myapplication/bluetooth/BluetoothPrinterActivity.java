/*
 * Device picker for classic Bluetooth printers. initView starts WorkService, builds the list
 * adapter over devices and registers a receiver for found devices and discovery end; initData runs
 * the first scan. scan refills devices with the bonded ones and starts discovery, after which the
 * receiver appends new devices and re-enables the scan button. onDestroy unregisters the receiver
 * that initView registered, so the two must stay paired.
 */
package com.galdavio.smart.myapplication.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.adapter.ComAdapter;
import com.galdavio.smart.myapplication.adapter.ComHolder;
import com.galdavio.smart.myapplication.base.BaseActivityForViewBinding;
import com.galdavio.smart.myapplication.bluetooth.util.WorkService;
import com.galdavio.smart.myapplication.databinding.ActivityBluetoothPrinterBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the paired and the newly found classic-Bluetooth devices; tapping one opens
 * PrinterDataActivity for it with the printer_sn, printer_startTime and printer_endTime extras this
 * screen was given. It stays open underneath, so the caller gets its result only when the user
 * leaves the printing screens.
 */
public class BluetoothPrinterActivity extends BaseActivityForViewBinding {
    ActivityBluetoothPrinterBinding binding;
    /**
     * Shared by the adapter, scan and the receiver; all touch it on the main thread, because a
     * receiver registered without a handler is called there.
     */
    private final List<BluetoothDevice> devices = new ArrayList<>();
    private ComAdapter<BluetoothDevice> adapter;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                // Null when the broadcast carries no device, hence the check below.
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // A device is reported several times during one discovery, and paired ones are
                // already listed.
                if (device != null && !devices.contains(device)) {
                    devices.add(device);
                    adapter.notifyDataSetChanged();
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(intent.getAction())) {
                // Restores the button that scan disabled; this broadcast also arrives when any
                // discovery on the device ends.
                binding.scanNew.setText(getString(R.string.scan_new));
                binding.scanNew.setEnabled(true);
            }
        }
    };

    @Override
    public View getLayout() {
        binding = ActivityBluetoothPrinterBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView() {
        // PrinterDataActivity prints through the service's worker thread.
        startService(new Intent(this, WorkService.class));
        // The adapter holds devices by reference, so scan and the receiver edit that list and only
        // need to call notifyDataSetChanged.
        adapter = new ComAdapter<BluetoothDevice>(this, R.layout.item_scan_device, devices) {
            @Override
            public void conver(ComHolder holder, BluetoothDevice device) {
                // Devices without a name show their address in both fields.
                holder.setText(R.id.tv_name, !TextUtils.isEmpty(device.getName()) ? device.getName() : device.getAddress());
                holder.setText(R.id.tv_state, device.getAddress());
                holder.setOnItemClickListener(v -> {
                    // The extras are read from this screen's intent at tap time; a missing one is
                    // passed on as null.
                    Intent intent = new Intent(BluetoothPrinterActivity.this, PrinterDataActivity.class);
                    intent.putExtra("printer_sn", getIntent().getStringExtra("printer_sn"));
                    intent.putExtra("printer_startTime", getIntent().getStringExtra("printer_startTime"));
                    intent.putExtra("printer_endTime", getIntent().getStringExtra("printer_endTime"));
                    intent.putExtra("printer_mac", device.getAddress());
                    startActivity(intent);
                });
            }
        };
        binding.rcDevice.setLayoutManager(new LinearLayoutManager(this));
        binding.rcDevice.setAdapter(adapter);
        binding.imgBack.setOnClickListener(v -> finish());
        binding.scanNew.setOnClickListener(v -> scan());

        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        // Found devices reach the list only while this receiver is registered, from here until
        // onDestroy.
        registerReceiver(receiver, filter);
    }

    @Override
    public void initData() {
        // The first scan starts without any user action.
        scan();
    }

    /**
     * Shows the paired devices, then starts a discovery; found devices are added as they come.
     */
    private void scan() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // With Bluetooth off nothing is cleared, so the list keeps what it showed before.
        if (!bluetoothAdapter.isEnabled()) {
            Toast.makeText(this, getString(R.string.please_open_blue), Toast.LENGTH_LONG).show();
            return;
        }
        // Each scan starts from the bonded devices only; earlier finds reappear only if discovery
        // reports them again.
        devices.clear();
        devices.addAll(bluetoothAdapter.getBondedDevices());
        adapter.notifyDataSetChanged();
        // The button stays disabled until the discovery finishes.
        if (bluetoothAdapter.startDiscovery()) {
            // Reached only when startDiscovery returned true; on false the button stays as it was.
            binding.scanNew.setText(getString(R.string.scaning_sting));
            binding.scanNew.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
