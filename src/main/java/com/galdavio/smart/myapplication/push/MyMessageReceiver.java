/*
 * Turns the opening of any push notification into a PushTabSwitchEventBus event on the default
 * EventBus, which its subscribers act on.
 */
package com.galdavio.smart.myapplication.push;

import android.content.Context;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.galdavio.smart.myapplication.PushTabSwitchEventBus;

import org.greenrobot.eventbus.EventBus;

/**
 * 推送接收：打开一条预警通知后，主页切换到“预警推送”
 */
public class MyMessageReceiver extends MessageReceiver {

    /**
     * The pushes the server sends are warnings, so every opened notification switches the tab.
     */
    @Override
    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        // Title, summary and extras are ignored; the event carries no data.
        EventBus.getDefault().post(new PushTabSwitchEventBus());
    }
}
