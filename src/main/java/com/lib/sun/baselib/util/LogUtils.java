/*
 * Logs error messages under one fixed tag; String.valueOf turns a null message into the text null.
 */
package com.lib.sun.baselib.util;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "BaseLib";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
