package com.lib.sun.baselib.imp;

import android.os.Bundle;

/**
 * description：界面初始化流程
 */
public interface ViewImpl {

    int getLayoutId();

    void initView();

    /**
     * @param extras the intent's extras, null when there are none
     */
    void initData(Bundle extras);

    void loadData();
}
