/*
 * Converts dp to pixels with the current display density.
 */
package com.lib.sun.baselib.util;

import android.content.Context;

public class DensityUtil {

    /**
     * description：dp 转 px，四舍五入
     */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5, so 28 px.
        return (int) (dpValue * scale + 0.5f);
    }
}
