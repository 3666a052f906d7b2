package com.lib.sun.baselib.util;

import android.os.SystemClock;

public class BaseUsefulUtil {

    private static final long MIN_CLICK_INTERVAL = 500;
    private static int lastViewId = -1;
    private static long lastClickTime;

    /**
     * description：防止重复点击
     *
     * @return true lets the click through; false for a repeat on the same view within 500 ms
     */
    public static synchronized boolean isFastClick(int viewId) {
        long now = SystemClock.elapsedRealtime();
        if (viewId == lastViewId && now - lastClickTime < MIN_CLICK_INTERVAL) {
            return false;
        }
        lastViewId = viewId;
        lastClickTime = now;
        return true;
    }
}
