package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Aliyun push SDK (com.alibaba.sdk.android.push), which no registry serves:
 * the base of the app's push receiver. No push server reaches this machine: a broadcast with one
 * of the ACTION_* actions below and the EXTRA_* strings (as a test or try sends it to the
 * receiver declared in the manifest) is passed to the matching hook.
 */
public abstract class MessageReceiver extends BroadcastReceiver {

    public static final String ACTION_MESSAGE = "com.alibaba.sdk.android.push.MESSAGE";
    public static final String ACTION_NOTIFICATION = "com.alibaba.sdk.android.push.NOTIFICATION";
    public static final String ACTION_NOTIFICATION_OPENED = "com.alibaba.sdk.android.push.NOTIFICATION_OPENED";
    public static final String EXTRA_TITLE = "title";
    /** The summary of a notification, the content of a message. */
    public static final String EXTRA_SUMMARY = "summary";
    /** The notification's extra parameters as JSON text. */
    public static final String EXTRA_EXTRA_MAP = "extraMap";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String title = intent.getStringExtra(EXTRA_TITLE);
        String summary = intent.getStringExtra(EXTRA_SUMMARY);
        String extraMap = intent.getStringExtra(EXTRA_EXTRA_MAP);
        if (ACTION_MESSAGE.equals(action)) {
            onMessage(context, title, summary);
        } else if (ACTION_NOTIFICATION.equals(action)) {
            onNotification(context, title, summary, extraMap);
        } else if (ACTION_NOTIFICATION_OPENED.equals(action)) {
            onNotificationOpened(context, title, summary, extraMap);
        }
    }

    /** A message (not shown to the user) arrived. */
    protected void onMessage(Context context, String title, String content) {
    }

    /** A notification was shown. */
    protected void onNotification(Context context, String title, String summary, String extraMap) {
    }

    /** The user opened a notification. */
    protected abstract void onNotificationOpened(Context context, String title, String summary, String extraMap);
}
