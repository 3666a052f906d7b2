/*
 * Keeps a static reference to the running application and forwards activity bookkeeping to
 * ActivityManager's shared instance. Through it, activities can be registered, finished one at a
 * time, all finished, or all finished but one. onCreate stores the instance before calling init,
 * which subclasses override for startup work. A static helper finds the current process name in
 * the list of running processes.
 */
package com.lib.sun.baselib;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public class BaseApp extends Application {

    private static BaseApp instance;

    /**
     * Returns the instance stored by onCreate; if called before onCreate has run, it creates and
     * keeps a plain BaseApp object instead.
     */
    public static BaseApp getInstance() {
        if (instance == null) {
            instance = new BaseApp();
        }
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before init() so code run from init can already reach getInstance().
        instance = this;
        init();
    }

    public void init() {

    }

    public ActivityManager getActivityManager() {
        return ActivityManager.getInstance();
    }

    /**
     * description：添加activity
     *
     * @param activity
     */
    public void addActivity(Activity activity) {
        getActivityManager().pushActivity(activity);
    }

    /**
     * description：退出应用程序
     */
    public void exit() {
        getActivityManager().finishAllActivity();
    }

    /**
     * description：结束除指定除开activity的其他activity
     */
    public void endOtherActivity(Activity activity) {
        getActivityManager().finishAllActivityExceptOne(activity.getClass());
    }

    /**
     * 结束除指定activity和MainActivity的其他activity
     */
    public void endOtherActivityWithoutMain(Activity activity) {
        getActivityManager().finishAllActivityExceptOneAndMain(activity.getClass());
    }

    /**
     * description：结束当前activity
     */
    public void endTheActivity(Activity activity) {
        getActivityManager().endActivity(activity);
    }

    /**
     * 返回进程名
     *
     * @param context
     */
    public static String getCurProcessName(Context context) {
        // Matches this process's pid against each running app process and returns the first
        // match's name, or null when none matches.
        int pid = android.os.Process.myPid();
        android.app.ActivityManager activityManager = (android.app.ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (android.app.ActivityManager.RunningAppProcessInfo appProcess : activityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }
}
