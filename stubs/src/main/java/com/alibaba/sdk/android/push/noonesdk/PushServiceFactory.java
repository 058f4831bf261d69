package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.UUID;

/**
 * Stand-in for the Aliyun push SDK (com.alibaba.sdk.android.push), which no registry serves: the
 * entry point. No push server is reached: register and unbindAccount answer onSuccess on the main
 * thread, and the device id is a random id made once per process.
 */
public class PushServiceFactory {

    private static final CloudPushService SERVICE = new CloudPushService() {

        private final String deviceId = UUID.randomUUID().toString().replace("-", "");

        @Override
        public void register(Context context, CommonCallback callback) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess("success"));
        }

        @Override
        public String getDeviceId() {
            return deviceId;
        }

        @Override
        public void unbindAccount(CommonCallback callback) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess("success"));
        }
    };

    private PushServiceFactory() {
    }

    /**
     * Does nothing in this stub, where the Aliyun SDK's init sets up the push channel for the
     * application.
     */
    public static void init(Context context) {
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }
}
