/*
 * Unbound service whose onCreate starts a WorkThread and publishes it in the static workThread
 * field, so other code reaches the thread without binding.
 */
package com.galdavio.smart.myapplication.bluetooth.util;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keeps the printer connection for the printing screens. It is started by BluetoothPrinterActivity,
 * the only way into PrinterDataActivity, and its worker thread lives as long as the service.
 */
public class WorkService extends Service {
    /**
     * Null until onCreate has run.
     */
    public static WorkThread workThread;

    @Override
    public void onCreate() {
        super.onCreate();
        workThread = new WorkThread();
        workThread.start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
