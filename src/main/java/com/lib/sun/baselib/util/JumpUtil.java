/*
 * Starts an activity by class from any context, optionally carrying a bundle of extras.
 */
package com.lib.sun.baselib.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * description：界面跳转
 */
public class JumpUtil {

    public static void jumpIntent(Context context, Class<?> cls) {
        // Passing null as the bundle sends the intent without extras.
        jumpIntent(context, cls, null);
    }

    public static void jumpIntent(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Starting from a non-activity context needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
