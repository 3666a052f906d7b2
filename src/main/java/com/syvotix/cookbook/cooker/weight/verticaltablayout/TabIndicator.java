/*
 * Abstract GradientDrawable base that holds the indicator's corner radius, width and gravity
 * settings for subclasses to read.
 */
package com.syvotix.cookbook.cooker.weight.verticaltablayout;

import android.graphics.drawable.GradientDrawable;

public abstract class TabIndicator extends GradientDrawable {

    protected float mIndicatorCorners;

    protected int mIndicatorWidth;

    protected int mIndicatorGravity;
}
