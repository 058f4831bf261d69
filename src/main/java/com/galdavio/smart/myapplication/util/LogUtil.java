/*
 * Writes error-level log lines, all under the tag "LogUtil".
 */
package com.galdavio.smart.myapplication.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "LogUtil";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
