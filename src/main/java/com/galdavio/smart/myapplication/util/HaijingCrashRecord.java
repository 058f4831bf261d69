package com.galdavio.smart.myapplication.util;

import android.content.Context;

/**
 * Entry point for the crash record; the recording itself is HLog's.
 */
public class HaijingCrashRecord {
    private static final HaijingCrashRecord INSTANCE = new HaijingCrashRecord();

    public interface OnSaving extends HLog.OnSaving {
    }

    private HaijingCrashRecord() {
    }

    public static HaijingCrashRecord getInstance() {
        return INSTANCE;
    }

    public HaijingCrashRecord init(Context context, String projectName, OnSaving onSaving) {
        HLog.getInstance().init(context, projectName, onSaving);
        return INSTANCE;
    }
}
