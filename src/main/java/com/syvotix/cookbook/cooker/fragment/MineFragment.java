/*
 * Provides the "mine" tab as a fragment that only inflates its layout; its view setup, lazy load
 * and click handling do nothing.
 */
package com.syvotix.cookbook.cooker.fragment;

import android.view.View;

import com.syvotix.cookbook.cooker.R;
import com.lib.sun.baselib.base.BaseFragment;

public class MineFragment extends BaseFragment {

    @Override
    protected int setContentView() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void widgetClick(View v) {

    }
}
