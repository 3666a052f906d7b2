/*
 * Sets up four tabs with fixed titles. Each tab is backed by an EveryListFragment created with its
 * own id string. A TabViewPagerAdapter binds them to the pager, and the XTabLayout follows that
 * pager.
 */
package com.syvotix.cookbook.cooker.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.syvotix.cookbook.cooker.R;
import com.syvotix.cookbook.cooker.adapter.TabViewPagerAdapter;
import com.lib.sun.baselib.base.BaseFragment;
import com.lib.sun.baselib.weight.xtab.XTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 每日一荐
 */
public class EveryFragment extends BaseFragment {

    private XTabLayout xTabLayout;
    private ViewPager viewPager;

    @Override
    protected int setContentView() {
        return R.layout.fragment_every_day;
    }

    @Override
    protected void initView() {
        xTabLayout = findViewById(R.id.every_top_tab);
        viewPager = findViewById(R.id.every_view_pager);
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        titles.add("早餐");
        titles.add("中餐");
        titles.add("晚餐");
        titles.add("宵夜");
        // The ids are added in the same order as the titles, so tab i loads the list for the i-th
        // id. A new tab needs a title and a fragment at the same index.
        fragments.add(EveryListFragment.getInstance("1936"));
        fragments.add(EveryListFragment.getInstance("1937"));
        fragments.add(EveryListFragment.getInstance("1938"));
        fragments.add(EveryListFragment.getInstance("1939"));
        TabViewPagerAdapter adapter = new TabViewPagerAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // With a limit of 3 and four pages, every page stays alive once created. Switching tabs
        // therefore keeps each loaded list and its page counter.
        viewPager.setOffscreenPageLimit(3);
        xTabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void widgetClick(View v) {

    }
}
