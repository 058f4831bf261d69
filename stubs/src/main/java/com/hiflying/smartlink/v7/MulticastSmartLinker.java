package com.hiflying.smartlink.v7;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hiflying.smartlink.ISmartLinker;
import com.hiflying.smartlink.OnSmartLinkListener;
import com.hiflying.smartlink.SmartLinkedModule;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the HiFlying SmartLink library (com.hiflying.smartlink), which no registry serves:
 * the shared linker. No packets are sent: start keeps the SSID and password, and LINK_TIME_MS later
 * each module handed in through {@link #addModule} is reported (onLinked), then onCompleted; with
 * none, onTimeOut comes TIMEOUT_MS after start. Callbacks run on the main thread.
 */
public class MulticastSmartLinker implements ISmartLinker {

    public static final long LINK_TIME_MS = 1000;
    public static final long TIMEOUT_MS = 30000;

    private static final MulticastSmartLinker INSTANCE = new MulticastSmartLinker();

    private final List<SmartLinkedModule> modules = new ArrayList<>();
    private Handler handler;
    private OnSmartLinkListener listener;
    private String ssid;
    private String password;
    private int mixType;

    public static MulticastSmartLinker getInstance() {
        return INSTANCE;
    }

    @Override
    public synchronized void setOnSmartLinkListener(OnSmartLinkListener listener) {
        this.listener = listener;
    }

    public synchronized void setMixType(int mixType) {
        this.mixType = mixType;
    }

    /** Starts a session, ending one still running first. */
    @Override
    public synchronized void start(Context context, String password, String ssid) {
        stop();
        this.password = password;
        this.ssid = ssid;
        handler().postDelayed(this::link, LINK_TIME_MS);
    }

    /** Ends the session; safe when none runs. */
    @Override
    public synchronized void stop() {
        handler().removeCallbacksAndMessages(null);
    }

    /** Test hook: a module waiting to join; the next session reports it once. */
    public synchronized void addModule(SmartLinkedModule module) {
        modules.add(module);
    }

    /** Test hook: ends the session and forgets the listener, the waiting modules, SSID and password. */
    public synchronized void reset() {
        stop();
        modules.clear();
        listener = null;
        ssid = null;
        password = null;
    }

    /** Test hook: the SSID the last start was given. */
    public synchronized String getSsid() {
        return ssid;
    }

    /** Test hook: the password the last start was given. */
    public synchronized String getPassword() {
        return password;
    }

    private void link() {
        List<SmartLinkedModule> linked;
        OnSmartLinkListener current;
        synchronized (this) {
            if (modules.isEmpty()) {
                handler().postDelayed(this::timeOut, TIMEOUT_MS - LINK_TIME_MS);
                return;
            }
            linked = new ArrayList<>(modules);
            modules.clear();
            current = listener;
        }
        if (current != null) {
            for (SmartLinkedModule module : linked) {
                current.onLinked(module);
            }
            current.onCompleted();
        }
    }

    private void timeOut() {
        OnSmartLinkListener current;
        synchronized (this) {
            current = listener;
        }
        if (current != null) {
            current.onTimeOut();
        }
    }

    private synchronized Handler handler() {
        if (handler == null || handler.getLooper() != Looper.getMainLooper()) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
