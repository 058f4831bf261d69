/*
 * Static holder for a single string resource id, with no instances or behaviour.
 */
package com.galdavio.smart.myapplication.bluetooth.util;

import com.galdavio.smart.myapplication.R;

public class Global {
    /**
     * String resource shown when the printer cannot be reached.
     */
    public static final int toast_notconnect = R.string.not_connected;
}
