/*
 * Hosts the main screen: three fragments in a ViewPager linked to an icon-only tab strip, plus a
 * settings button. initView builds the pages and tabs and attaches the listeners. Tab callbacks
 * swap each tab's icon between its normal and pressed drawable and move the pager, and leaving the
 * first page re-expands the app bar. firstTime carries state between back presses, so exiting
 * takes two presses within two seconds.
 */
package com.syvotix.cookbook.cooker;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.syvotix.cookbook.cooker.adapter.TabViewPagerAdapter;
import com.syvotix.cookbook.cooker.fragment.ClassifyFragment;
import com.syvotix.cookbook.cooker.fragment.EveryFragment;
import com.syvotix.cookbook.cooker.fragment.HomeFragment;
import com.syvotix.cookbook.cooker.ui.SettingActivity;
import com.lib.sun.baselib.base.BaseToolbarActivity;
import com.lib.sun.baselib.imp.BaseFullScreenType;
import com.lib.sun.baselib.util.DensityUtil;
import com.lib.sun.baselib.util.JumpUtil;
import com.lib.sun.baselib.weight.BaseToast;
import com.lib.sun.baselib.weight.xtab.XTabLayout;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseToolbarActivity {

    private ImageView iv_setting;

    private XTabLayout xTabLayout;
    private ViewPager viewPager;
    private AppBarLayout appBarLayout;

    /**
     * fragments and titles are parallel lists where index i is tab i; titles stay empty because
     * each tab shows a custom icon view instead.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * Indexed by tab position, with tabIconsPressed holding the selected drawable for the same
     * index. Both arrays need one entry per fragment, three here.
     */
    private int[] tabIcons = {
            R.drawable.tab_home_normal,
            R.drawable.tab_mine_normal,
            R.drawable.tab_info_normal
    };
    private int[] tabIconsPressed = {
            R.drawable.tab_home_passed,
            R.drawable.tab_mine_passed,
            R.drawable.tab_info_passed
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initData(Bundle extras) {

    }

    @Override
    public BaseFullScreenType isFullScreen() {
        return BaseFullScreenType.NONE_NO_BAR;
    }

    @Override
    public boolean isLoadStateLayout() {
        return false;
    }

    @Override
    public void loadData() {

    }

    /**
     * Only the settings icon is handled here, and it opens SettingActivity.
     */
    @Override
    public void widgetClick(View v) {
        if (v.getId() == R.id.home_top_menu_setting) {
            JumpUtil.jumpIntent(this, SettingActivity.class);
        }
    }

    @Override
    public void initView() {
        appBarLayout = findViewById(R.id.home_top_appbar);
        xTabLayout = findViewById(R.id.home_top_menu_tab);
        viewPager = findViewById(R.id.home_view_pager);
        iv_setting = findViewById(R.id.home_top_menu_setting);
        iv_setting.setOnClickListener(this);
        fragments.add(new HomeFragment());
        fragments.add(new EveryFragment());
        fragments.add(new ClassifyFragment());
        titles.add("");
        titles.add("");
        titles.add("");

        TabViewPagerAdapter adapter = new TabViewPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // The limit counts pages on each side of the current one, so with three pages a limit of 3
        // keeps every fragment alive while switching.
        viewPager.setOffscreenPageLimit(3);
        xTabLayout.setupWithViewPager(viewPager);
        // setupWithViewPager creates the tabs from the adapter, so this must run after it;
        // earlier, getTabAt would return null.
        setupTabIcons();
        // Selecting a tab sets its pressed icon and unselecting restores the normal one;
        // reselecting the current tab does nothing.
        xTabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                changeTabSelect(tab);
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
                changeTabNormal(tab);
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 leaves the app bar as it is, while any other page forces it open. For
                // example, moving to page 2 shows a bar that was collapsed while scrolling page 0.
                if (position > 0) {
                    appBarLayout.setExpanded(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Assumes exactly three tabs exist; a missing index would make getTabAt return null.
     */
    private void setupTabIcons() {
        xTabLayout.getTabAt(0).setCustomView(getTabView(0));
        xTabLayout.getTabAt(1).setCustomView(getTabView(1));
        xTabLayout.getTabAt(2).setCustomView(getTabView(2));
    }

    /**
     * Inflates a 48dp square tab view. Position 0 starts with its pressed icon because the pager
     * opens on page 0, and the other positions start with their normal icon.
     */
    public View getTabView(int position) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_tab, null);
        view.setLayoutParams(new ConstraintLayout.LayoutParams(DensityUtil.dp2px(this, 48), DensityUtil.dp2px(this, 48)));
        ImageView imageView = view.findViewById(R.id.img_title);
        imageView.setImageResource(tabIcons[position]);
        if (position == 0) {
            imageView.setImageResource(tabIconsPressed[position]);
        } else {
            imageView.setImageResource(tabIcons[position]);
        }
        return view;
    }

    /**
     * Tabs without a custom view are skipped. Positions 0 and 1 are matched exactly, and any other
     * position is treated as 2 for both the icon and the pager page.
     */
    private void changeTabSelect(XTabLayout.Tab tab) {
        //选中
        View view = tab.getCustomView();
        if (view != null) {
            ImageView icon = view.findViewById(R.id.img_title);
            if (tab.getPosition() == 0) {
                icon.setImageResource(R.drawable.tab_home_passed);
                viewPager.setCurrentItem(0);
            } else if (tab.getPosition() == 1) {
                icon.setImageResource(R.drawable.tab_mine_passed);
                viewPager.setCurrentItem(1);
            } else {
                icon.setImageResource(R.drawable.tab_info_passed);
                viewPager.setCurrentItem(2);
            }
        }
    }

    /**
     * Mirrors changeTabSelect but only restores the normal icon and leaves the pager alone.
     */
    private void changeTabNormal(XTabLayout.Tab tab) {
        //未选中
        View view = tab.getCustomView();
        if (view != null) {
            ImageView icon = view.findViewById(R.id.img_title);
            if (tab.getPosition() == 0) {
                icon.setImageResource(R.drawable.tab_home_normal);
            } else if (tab.getPosition() == 1) {
                icon.setImageResource(R.drawable.tab_mine_normal);
            } else {
                icon.setImageResource(R.drawable.tab_info_normal);
            }
        }
    }

    /**
     * Time of the last back press that showed the exit hint. Starting at 0 means the first press
     * always shows the hint.
     */
    private long firstTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a press at time t shows the hint and sets firstTime to t; a press at t+1500
            // then finishes the activity, while one at t+2500 shows the hint again. Returning true
            // stops the default back handling in both cases.
            if (System.currentTimeMillis() - firstTime > 2000) {
                BaseToast.showToast(this, "再按一次退出程序");
                firstTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
