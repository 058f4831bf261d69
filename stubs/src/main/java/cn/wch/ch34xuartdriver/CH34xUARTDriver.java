package cn.wch.ch34xuartdriver;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the WCH CH34x USB serial driver (cn.wch.ch34xuartdriver), which no registry serves:
 * a serial port whose far end is a stand-in device plugged in through {@link #attachDevice}. The
 * port is shared by all driver instances (the app makes a new driver per screen). With a device
 * attached, ResumeUsbPermission and ResumeUsbList return 0 and open the port; mDeviceConnection
 * is then an unopened UsbDeviceConnection made with the framework's (hidden, but public in
 * android-all) UsbDeviceConnection(UsbDevice) constructor, since the stand-in device has no
 * UsbDevice. WriteData keeps the bytes and lets the device answer; ReadData returns the bytes the
 * device sent, or waits up to READ_WAIT_MS and returns 0. Thread-safe.
 */
public class CH34xUARTDriver {

    /** How long ReadData waits for bytes before it returns 0. */
    public static final long READ_WAIT_MS = 30;

    /** Test hook: the attached device's answer to one WriteData; null sends nothing. */
    public interface Responder {
        byte[] onWrite(byte[] data);
    }

    private static final Object LOCK = new Object();
    private static boolean attached;
    private static Responder responder;
    private static final ByteArrayOutputStream PENDING = new ByteArrayOutputStream();
    private static final List<byte[]> WRITTEN = new ArrayList<>();

    public UsbDeviceConnection mDeviceConnection;

    /**
     * The manager, context and permission action are ignored in this stub, where the WCH driver
     * uses the UsbManager to find the CH34x device and ask permission for it.
     */
    public CH34xUARTDriver(UsbManager manager, Context context, String permissionAction) {
    }

    /**
     * Both timeouts are ignored and true always comes back; ReadData waits READ_WAIT_MS whatever
     * readTimeOut is set. The WCH driver uses the given timeouts for its USB transfers.
     */
    public boolean SetTimeOut(int writeTimeOut, int readTimeOut) {
        return true;
    }

    public boolean isConnected() {
        synchronized (LOCK) {
            return mDeviceConnection != null;
        }
    }

    /** 0 when a device is attached (permission is granted to it), -1 otherwise. */
    public int ResumeUsbPermission() {
        synchronized (LOCK) {
            return attached ? 0 : -1;
        }
    }

    /** 0 and the port opened when a device is attached, -1 otherwise. */
    public int ResumeUsbList() {
        synchronized (LOCK) {
            if (!attached) {
                return -1;
            }
            if (mDeviceConnection == null) {
                mDeviceConnection = new UsbDeviceConnection((UsbDevice) null);
            }
            return 0;
        }
    }

    public boolean UartInit() {
        return isConnected();
    }

    /** Any settings are accepted while the port is open. */
    public boolean SetConfig(int baudRate, byte dataBit, byte stopBit, byte parity, byte flowControl) {
        return isConnected();
    }

    /** Sends len bytes to the device; returns len, or -1 when the port is not open. */
    public int WriteData(byte[] buffer, int length) {
        byte[] data = Arrays.copyOf(buffer, length);
        Responder current;
        synchronized (LOCK) {
            if (mDeviceConnection == null || !attached) {
                return -1;
            }
            WRITTEN.add(data);
            current = responder;
        }
        byte[] answer = current == null ? null : current.onWrite(data.clone());
        if (answer != null) {
            queueRead(answer);
        }
        return length;
    }

    /**
     * Copies up to length bytes the device sent into buffer and returns their count; with none
     * (or the port closed), waits up to READ_WAIT_MS and returns 0.
     */
    public int ReadData(byte[] buffer, int length) {
        synchronized (LOCK) {
            if (mDeviceConnection == null || PENDING.size() == 0) {
                try {
                    LOCK.wait(READ_WAIT_MS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            if (mDeviceConnection == null || PENDING.size() == 0) {
                return 0;
            }
            byte[] pending = PENDING.toByteArray();
            int count = Math.min(length, pending.length);
            System.arraycopy(pending, 0, buffer, 0, count);
            PENDING.reset();
            PENDING.write(pending, count, pending.length - count);
            return count;
        }
    }

    public void CloseDevice() {
        synchronized (LOCK) {
            mDeviceConnection = null;
        }
    }

    /** Test hook: plugs a stand-in device into the port; the responder (may be null) answers writes. */
    public static void attachDevice(Responder deviceResponder) {
        synchronized (LOCK) {
            attached = true;
            responder = deviceResponder;
            PENDING.reset();
            WRITTEN.clear();
        }
    }

    /** Test hook: unplugs the device; open drivers then fail to write and read nothing. */
    public static void detachDevice() {
        synchronized (LOCK) {
            attached = false;
            responder = null;
            PENDING.reset();
        }
    }

    /** Test hook: the attached device sends these bytes; ReadData returns them. */
    public static void queueRead(byte[] data) {
        synchronized (LOCK) {
            PENDING.write(data, 0, data.length);
            LOCK.notifyAll();
        }
    }

    /** Test hook: every WriteData since the device was attached, oldest first. */
    public static List<byte[]> getWrittenData() {
        synchronized (LOCK) {
            return new ArrayList<>(WRITTEN);
        }
    }
}
