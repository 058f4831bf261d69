package com.galdavio.smart.myapplication;

//推送消息后，切换到“预警推送”
public class PushTabSwitchEventBus {
}
