package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the QQ SDK (com.tencent.tauth, com.tencent.connect), which no registry serves:
 * the QQ entry point. There is no QQ app here, so a share ends in onError (on the main thread).
 */
public class Tencent {

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, final IUiListener listener) {
        // This stub always reports onError, while the SDK hands the share to QQ.
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(new UiError(-1, "QQ is not installed")));
    }
}
