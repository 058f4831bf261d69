package com.clj.fastble.callback;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the FastBle library (com.clj.fastble), which no registry serves:
 * the base of the callbacks, whose handler runs on the main thread.
 */
public abstract class BleBaseCallback {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public Handler getHandler() {
        return handler;
    }
}
