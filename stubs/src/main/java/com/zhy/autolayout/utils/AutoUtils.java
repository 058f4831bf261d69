package com.zhy.autolayout.utils;

import android.view.View;

/**
 * Stand-in for AutoLayout's AutoUtils (com.zhy.autolayout), which no registry serves: layouts are
 * not scaled here, so autoSize leaves the view as it is.
 */
public class AutoUtils {

    private AutoUtils() {
    }

    /**
     * Empty; AutoLayout scales the view's sizes here.
     */
    public static void autoSize(View view) {
    }
}
