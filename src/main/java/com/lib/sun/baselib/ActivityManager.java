package com.lib.sun.baselib;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * description：activity 栈管理
 */
public class ActivityManager {

    private static ActivityManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    private ActivityManager() {
    }

    public static synchronized ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        if (activity != null && !activityStack.contains(activity)) {
            activityStack.push(activity);
        }
    }

    /**
     * Finishes the activity unless it is already finishing, and drops it from the stack.
     */
    public void endActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        if (!activity.isFinishing()) {
            activity.finish();
        }
        activityStack.remove(activity);
    }

    public void finishAllActivity() {
        finishAllExcept(null, false);
    }

    /**
     * Keeps the activities of the given class.
     */
    public void finishAllActivityExceptOne(Class<?> cls) {
        finishAllExcept(cls, false);
    }

    /**
     * Keeps the activities of the given class and the app's MainActivity (known by its simple name,
     * since the base library cannot see the app's classes).
     */
    public void finishAllActivityExceptOneAndMain(Class<?> cls) {
        finishAllExcept(cls, true);
    }

    private void finishAllExcept(Class<?> keep, boolean keepMain) {
        // A copy, since finishing may come back through endActivity and change the stack.
        List<Activity> activities = new ArrayList<>(activityStack);
        for (Activity activity : activities) {
            Class<?> cls = activity.getClass();
            if (cls.equals(keep) || (keepMain && "MainActivity".equals(cls.getSimpleName()))) {
                continue;
            }
            endActivity(activity);
        }
    }
}
