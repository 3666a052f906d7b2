package com.lib.sun.baselib.util;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * description：全屏设置，在 setContentView 之前调用
 */
public class StatusBarUtil {

    /**
     * Full screen with the status bar hidden.
     */
    public static void fullScreen(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Full screen with the navigation bar hidden as well.
     */
    public static void setFullScreen(Activity activity) {
        fullScreen(activity);
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }
}
