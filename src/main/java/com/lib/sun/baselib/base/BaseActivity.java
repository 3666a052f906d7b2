/*
 * Base activity that injects the background library before the framework onCreate runs, registers
 * itself with the app's activity stack, and removes itself again in onDestroy.
 */
package com.lib.sun.baselib.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.lib.sun.baselib.BaseApp;
import com.noober.background.BackgroundLibrary;

/**
 * description ：activity基类
 */

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        BackgroundLibrary.inject(this);
        super.onCreate(savedInstanceState);
        BaseApp.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApp.getInstance().endTheActivity(this);
    }
}
