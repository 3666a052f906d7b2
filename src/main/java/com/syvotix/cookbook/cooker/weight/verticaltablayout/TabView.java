/*
 * Abstract FrameLayout base for a tab that can be checked. Subclasses must implement the Checkable
 * methods and setBadge, which returns a TabView so calls can be chained.
 */
package com.syvotix.cookbook.cooker.weight.verticaltablayout;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;

public abstract class TabView extends FrameLayout implements Checkable {

    public TabView(Context context) {
        super(context);
    }

    public abstract TabView setBadge(int badge);

}
