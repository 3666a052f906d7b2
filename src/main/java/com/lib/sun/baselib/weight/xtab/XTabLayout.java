/*
 * Horizontal scroll bar of text tabs bound to a ViewPager. setupWithViewPager rebuilds one tab per
 * adapter page, hooks a page listener and selects the current page. A tap goes through selectTab,
 * which updates selection, centres the tab and calls the listener; the default listener moves the
 * pager, and the page listener selects the tab after a swipe. The selected tab is the shared state
 * that ties both directions together and stops them echoing each other.
 */
package com.lib.sun.baselib.weight.xtab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.sun.baselib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 可横向滚动的标签栏，与 ViewPager 联动：一页一个标签，点击标签切换页面，翻页选中标签。
 */
public class XTabLayout extends HorizontalScrollView {

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    /**
     * One row holding every tab view in page order, so a tab's index here equals its position.
     */
    private final LinearLayout tabStrip;
    private final List<Tab> tabs = new ArrayList<>();
    /**
     * Selected text uses the first colour and all other states the grey; every tab's text reads
     * this list.
     */
    private final ColorStateList textColors;
    /**
     * Null before setup and after a rebuild, until the current page is selected.
     */
    private Tab selectedTab;
    private ViewPager viewPager;
    private OnTabSelectedListener onTabSelectedListener;

    /** 默认监听：选中标签时切换页面 */
    private final OnTabSelectedListener pagerMover = new OnTabSelectedListener() {
        @Override
        public void onTabSelected(Tab tab) {
            // The pager is null when setup was given none, so a selection then only changes the
            // tabs.
            if (viewPager != null) {
                viewPager.setCurrentItem(tab.getPosition());
            }
        }

        @Override
        public void onTabUnselected(Tab tab) {
        }

        @Override
        public void onTabReselected(Tab tab) {
        }
    };

    private final ViewPager.SimpleOnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            Tab tab = getTabAt(position);
            // Skipping the already selected tab stops a tap-driven page change from firing
            // onTabReselected.
            if (tab != null && tab != selectedTab) {
                selectTab(tab);
            }
        }
    };

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fill viewport stretches the strip to the full width when tabs are few, so their weights
        // share the spare space.
        setFillViewport(true);
        tabStrip = new LinearLayout(context);
        addView(tabStrip, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        textColors = new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}}, new int[]{
                ContextCompat.getColor(context, R.color.baseColorNetworkTipBackground),
                ContextCompat.getColor(context, R.color.baseColorGrey_9)});
    }

    /**
     * 按 adapter 的页数和标题建立标签，并选中当前页。
     */
    public void setupWithViewPager(ViewPager pager) {
        if (viewPager != null) {
            // Detaching from the previous pager stops its swipes from moving this bar.
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        tabs.clear();
        tabStrip.removeAllViews();
        selectedTab = null;
        // A listener set earlier is kept; only a missing one is replaced by the pager mover.
        if (onTabSelectedListener == null) {
            onTabSelectedListener = pagerMover;
        }
        if (pager == null) {
            return;
        }
        PagerAdapter adapter = pager.getAdapter();
        // A pager without an adapter yields no tabs, but the page listener is still added.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            // Null titles become empty text.
            Tab tab = new Tab(this, i, title == null ? "" : title);
            tabs.add(tab);
            // Weight 1 with wrap width splits leftover width evenly once the strip fills the
            // viewport.
            tabStrip.addView(tab.tabView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        pager.addOnPageChangeListener(pageListener);
        // Selecting the current page runs the listener, so the default mover calls setCurrentItem
        // with the page already shown.
        Tab current = getTabAt(pager.getCurrentItem());
        if (current != null) {
            selectTab(current);
        }
    }

    /**
     * 替换默认监听（默认监听负责切换页面），新的监听需自行切换页面。
     */
    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        // Passing null silences every callback and taps no longer move the pager; a later
        // setupWithViewPager restores the default.
        onTabSelectedListener = listener;
    }

    public Tab getTabAt(int index) {
        // Out-of-range indexes give null rather than throwing.
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public int getTabCount() {
        return tabs.size();
    }

    void selectTab(Tab tab) {
        // Read once so every callback of this selection goes to the same listener.
        OnTabSelectedListener listener = onTabSelectedListener;
        // A repeat tap on the selected tab only reports a reselect.
        if (tab == selectedTab) {
            if (listener != null) {
                listener.onTabReselected(tab);
            }
            return;
        }
        Tab old = selectedTab;
        // Recorded before the callbacks, so the page listener triggered by onTabSelected already
        // sees this tab as selected.
        selectedTab = tab;
        if (old != null) {
            old.tabView.setSelected(false);
            if (listener != null) {
                listener.onTabUnselected(old);
            }
        }
        tab.tabView.setSelected(true);
        // Centres the tab: in a 1000 px bar, a 200 px tab at left 900 scrolls to 900 - (1000 -
        // 200) / 2 = 500.
        smoothScrollTo(tab.tabView.getLeft() - (getWidth() - tab.tabView.getWidth()) / 2, 0);
        if (listener != null) {
            listener.onTabSelected(tab);
        }
    }

    public static class Tab {
        private final XTabLayout parent;
        private final int position;
        /**
         * Package-visible so the layout can add, select and scroll to it.
         */
        final FrameLayout tabView;
        private View customView;

        Tab(XTabLayout parent, int position, CharSequence title) {
            this.parent = parent;
            this.position = position;
            Context context = parent.getContext();
            // 12 dp of side padding around the tab content.
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            tabView = new FrameLayout(context);
            tabView.setPadding(padding, 0, padding, 0);
            TextView textView = new TextView(context);
            textView.setText(title);
            textView.setTextSize(15);
            // setSelected on the frame reaches this text, so its colour follows the tab's
            // selection.
            textView.setTextColor(parent.textColors);
            tabView.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap goes through selectTab, just as a swipe does.
                    select();
                }
            });
        }

        /** 用 view 替换标签内容，保留 view 的宽高，居中显示 */
        public Tab setCustomView(View view) {
            customView = view;
            // Removes the default text too, so the custom view is the tab's only content; null
            // leaves the tab empty.
            tabView.removeAllViews();
            if (view != null) {
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                tabView.addView(view, new FrameLayout.LayoutParams(
                        lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.width,
                        lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height, Gravity.CENTER));
                // Copies the current selected state so a view set after selection still appears
                // selected.
                view.setSelected(tabView.isSelected());
            }
            return this;
        }

        public View getCustomView() {
            return customView;
        }

        public int getPosition() {
            return position;
        }

        public boolean isSelected() {
            // Derived from the layout rather than stored, so it always agrees with selectTab.
            return parent.selectedTab == this;
        }

        public void select() {
            parent.selectTab(this);
        }
    }
}
