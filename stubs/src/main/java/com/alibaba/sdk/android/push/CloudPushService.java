package com.alibaba.sdk.android.push;

import android.content.Context;

/**
 * Stand-in for the Aliyun push SDK (com.alibaba.sdk.android.push), which no registry serves:
 * the push channel of this install.
 */
public interface CloudPushService {

    /** Registers this install; onSuccess follows on the main thread. */
    void register(Context context, CommonCallback callback);

    /** A non-empty id of this install. */
    String getDeviceId();

    void unbindAccount(CommonCallback callback);
}
