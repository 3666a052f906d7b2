package com.syvotix.cookbook.cooker.util;

import android.content.Context;

/**
 * Reads the app's version from its package info.
 */
public class APKVersionCodeUtils {

    /**
     * The manifest's versionName, or "" when it cannot be read.
     */
    public static String getVerName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }
}
