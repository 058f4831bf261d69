/*
 * A HandlerThread whose Handler, made on first use from its Looper, queues every connect,
 * disconnect and print job, so socket and outputStream change only on this thread, one job at a
 * time. isConnected is the only read from other threads, hence the volatile socket read once into
 * a local. The thread must be started first: getLooper returns null for a thread that is not
 * alive.
 */
package com.galdavio.smart.myapplication.bluetooth.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * Owns the RFCOMM socket to a classic-Bluetooth ESC/POS printer. connectBt, disconnectBt and
 * handleCmd return at once; the work runs on this thread in the order of the calls.
 */
public class WorkThread extends HandlerThread {
    private static final String TAG = "WorkThread";
    private static final UUID SERIAL_PORT_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private Handler handler;
    private volatile BluetoothSocket socket;
    private OutputStream outputStream;

    public WorkThread() {
        super(TAG);
    }

    /**
     * Synchronized so threads posting at the same moment share one Handler.
     */
    private synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(getLooper());
        }
        return handler;
    }

    public boolean isConnected() {
        // Read once so a disconnect between the null check and isConnected cannot cause a
        // NullPointerException.
        BluetoothSocket current = socket;
        return current != null && current.isConnected();
    }

    /**
     * A failed connection leaves isConnected false.
     */
    public void connectBt(String mac) {
        getHandler().post(() -> {
            BluetoothSocket newSocket = null;
            try {
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                // A running discovery slows the connection down.
                adapter.cancelDiscovery();
                newSocket = adapter.getRemoteDevice(mac).createRfcommSocketToServiceRecord(SERIAL_PORT_UUID);
                // connect blocks this thread until the link is up or fails, so later jobs wait
                // behind it.
                newSocket.connect();
                outputStream = newSocket.getOutputStream();
                // socket is published after outputStream, so isConnected turns true only once
                // writes can go out.
                socket = newSocket;
            } catch (Exception e) {
                Log.e(TAG, "connectBt " + mac + ": " + e);
                close(newSocket);
            }
        });
    }

    public void disconnectBt() {
        getHandler().post(this::disconnect);
    }

    /**
     * 100100 writes "bytespara1" from offset "intpara1" for "intpara2" bytes. 100110 prints the
     * text "strpara1" in charset "strpara2" at x position "intpara1" (dots), width and height
     * magnification "intpara2" and "intpara3" (0 = normal, up to 7), font "intpara4" (0 = A,
     * 1 = B) and style "intpara5" (0x08 = bold). 100118 selects the international character set
     * "intpara1" and the code page "intpara2". Commands sent while not connected are dropped.
     */
    public void handleCmd(int cmd, Bundle data) {
        getHandler().post(() -> {
            // Checked on this thread after every earlier job, so a handleCmd posted right after
            // connectBt sees that connection's outcome.
            if (outputStream == null) {
                Log.e(TAG, "handleCmd " + cmd + ": not connected");
                return;
            }
            try {
                switch (cmd) {
                    case 100100:
                        // Example: a 10-byte array with intpara1 2 and intpara2 5 writes bytes 2
                        // to 6.
                        outputStream.write(data.getByteArray("bytespara1"), data.getInt("intpara1"), data.getInt("intpara2"));
                        break;
                    case 100110:
                        int x = data.getInt("intpara1");
                        // An unknown charset name throws UnsupportedEncodingException, caught
                        // below without closing the link.
                        byte[] text = data.getString("strpara1").getBytes(data.getString("strpara2"));
                        // With x 300 the position bytes are 300 & 0xff = 44 and 300 >> 8 = 1, low
                        // byte first. With intpara2 1 and intpara3 0 the size byte is (1 << 4) | 0
                        // = 0x10; & 0x07 keeps each factor within 0 to 7. An intpara5 with bit
                        // 0x08 sends 1, any other value 0.
                        outputStream.write(DataUtils.byteArraysToBytes(new byte[][]{
                                {0x1b, 0x24, (byte) (x & 0xff), (byte) ((x >> 8) & 0xff)},
                                {0x1d, 0x21, (byte) (((data.getInt("intpara2") & 0x07) << 4) | (data.getInt("intpara3") & 0x07))},
                                {0x1b, 0x4d, (byte) data.getInt("intpara4")},
                                {0x1b, 0x45, (byte) ((data.getInt("intpara5") & 0x08) != 0 ? 1 : 0)},
                                text}));
                        break;
                    case 100118:
                        outputStream.write(new byte[]{0x1b, 0x52, (byte) data.getInt("intpara1"), 0x1b, 0x74, (byte) data.getInt("intpara2")});
                        break;
                }
                outputStream.flush();
            } catch (UnsupportedEncodingException e) {
                Log.e(TAG, "handleCmd " + cmd + ": " + e);
            } catch (IOException e) {
                // A broken link reads as not connected, so the caller's reconnect can run.
                Log.e(TAG, "handleCmd " + cmd + ": " + e);
                // Called directly rather than posted, so the next queued job already sees
                // outputStream null.
                disconnect();
            }
        });
    }

    private void disconnect() {
        BluetoothSocket current = socket;
        // Fields are cleared before closing, so no job finds a closed stream that still looks
        // connected.
        socket = null;
        outputStream = null;
        close(current);
    }

    private static void close(BluetoothSocket target) {
        if (target == null) {
            return;
        }
        try {
            target.close();
        } catch (IOException e) {
            Log.e(TAG, "close: " + e);
        }
    }
}
