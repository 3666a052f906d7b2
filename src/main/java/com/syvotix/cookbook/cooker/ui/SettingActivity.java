/*
 * Settings screen with a push on/off choice, a cache-clearing entry that shows the current cache
 * size, and the app version name. Clicks on the two entries go through widgetClick. Clearing
 * deletes the cache at once. A one-shot Timer then posts message 6 to the main-thread handler two
 * seconds later, which shows a toast and recomputes the size label.
 */
package com.syvotix.cookbook.cooker.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.syvotix.cookbook.cooker.R;
import com.syvotix.cookbook.cooker.dialog.SettingBottomDialog;
import com.syvotix.cookbook.cooker.util.APKVersionCodeUtils;
import com.syvotix.cookbook.cooker.util.CleanMessageUtil;
import com.lib.sun.baselib.base.BaseToolbarActivity;
import com.lib.sun.baselib.imp.BaseFullScreenType;
import com.lib.sun.baselib.weight.BaseToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SettingActivity extends BaseToolbarActivity {

    private TextView tv_del;
    /**
     * Runs on the main thread, so the timer thread can update tv_del only by sending message 6
     * here. If the size cannot be computed, the label keeps its old text.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 6:
                    BaseToast.showToast(getContext(), "清理成功");
                    try {
                        tv_del.setText("清理缓存(当前共" + CleanMessageUtil.getTotalCacheSize(getContext()) + ")");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public BaseFullScreenType isFullScreen() {
        return BaseFullScreenType.NONE;
    }

    @Override
    public boolean isLoadStateLayout() {
        return false;
    }

    @Override
    public void initData(Bundle extras) {

    }

    @Override
    public void initView() {
        initHomeToolbar("设置");
        TextView setting_push = findViewById(R.id.setting_push);
        tv_del = findViewById(R.id.setting_del);
        TextView setting_about = findViewById(R.id.setting_about);

        // Uses the same label format as the refresh after clearing. An exception from the size
        // lookup leaves the label as laid out.
        try {
            tv_del.setText("清理缓存(当前共" + CleanMessageUtil.getTotalCacheSize(this) + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }

        setting_about.setText(APKVersionCodeUtils.getVerName(this));
        setting_push.setOnClickListener(this);
        tv_del.setOnClickListener(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.setting_push:
                List<String> data = new ArrayList<>();
                data.add("接收推送");
                data.add("不接收推送");
                data.add("");
                data.add("");
                // Only the first two entries act: one resumes and one stops JPush for the
                // application context. The third and fourth entries are empty strings, and their
                // handlers do nothing.
                new SettingBottomDialog(getContext(), this, 2, data) {
                    @Override
                    public void click1() {
                        JPushInterface.resumePush(getContext().getApplicationContext());
                        BaseToast.showToast(getContext(), "设置成功");
                    }

                    @Override
                    public void click2() {
                        JPushInterface.stopPush(getContext().getApplicationContext());
                        BaseToast.showToast(getContext(), "设置成功");
                    }

                    @Override
                    public void click3() {

                    }

                    @Override
                    public void click4() {

                    }
                }.show();
                break;
            //清理缓存
            case R.id.setting_del:
                setDel();
                break;

        }
    }

    private void setDel() {
        // The cache is cleared right away, and the delay below only postpones the toast and the
        // new size label.
        CleanMessageUtil.clearAllCache(getContext());
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(6);
                // Its one task done, the Timer ends its thread.
                timer.cancel();
            }
        };

        // Fires once after 2000 ms on the timer's own thread, so the task reaches the UI only
        // through the handler.
        timer.schedule(task, 2000);
    }

}
