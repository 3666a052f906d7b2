package com.syvotix.cookbook.cooker.weight.verticaltablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrollable vertical column of tabs built from a {@link TabAdapter}. One tab is selected at a
 * time; listeners hear of every selection, by tap or from code.
 */
public class VerticalTabLayout extends ScrollView {

    private LinearLayout tabStrip;
    private TabView selectedTab;
    private List<OnTabSelectedListener> listeners = new ArrayList<>();

    public VerticalTabLayout(Context context) {
        this(context, null);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.VERTICAL);
        addView(tabStrip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Replaces all tabs with one per adapter position and selects the first, without notifying.
     */
    public void setTabAdapter(TabAdapter adapter) {
        tabStrip.removeAllViews();
        selectedTab = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            QTabView tab = new QTabView(getContext()).setIcon(adapter.getIcon(i)).setTitle(adapter.getTitle(i)).setBadge(adapter.getBadge(i));
            if (adapter.getBackground(i) != 0) {
                tab.setBackgroundResource(adapter.getBackground(i));
            }
            final int position = i;
            tab.setOnClickListener(v -> setTabSelected(position));
            tabStrip.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        selectedTab = getTabAt(0);
        if (selectedTab != null) {
            selectedTab.setChecked(true);
        }
    }

    /**
     * Selects the tab at position and tells every listener: onTabSelected for a change,
     * onTabReselected when it was already selected. An unknown position is ignored.
     */
    public void setTabSelected(int position) {
        final TabView tab = getTabAt(position);
        if (tab == null) {
            return;
        }
        boolean reselected = tab == selectedTab;
        if (!reselected) {
            if (selectedTab != null) {
                selectedTab.setChecked(false);
            }
            tab.setChecked(true);
            selectedTab = tab;
            // Scroll just enough to bring the tab into view.
            post(() -> smoothScrollTo(0, Math.max(tab.getBottom() - getHeight(), Math.min(getScrollY(), tab.getTop()))));
        }
        for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
            if (reselected) {
                listener.onTabReselected(tab, position);
            } else {
                listener.onTabSelected(tab, position);
            }
        }
    }

    public TabView getTabAt(int position) {
        return position >= 0 && position < tabStrip.getChildCount() ? (TabView) tabStrip.getChildAt(position) : null;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(TabView tab, int position);

        void onTabReselected(TabView tab, int position);
    }
}
