/*
 * Serves a list of fragments to the vertical pager by index, with the page count equal to the
 * list's size; the list is held by reference, not copied.
 */
package com.syvotix.cookbook.cooker.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Untitled pages of fragments for the vertical pager.
 */
public class VerticalViewPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public VerticalViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
