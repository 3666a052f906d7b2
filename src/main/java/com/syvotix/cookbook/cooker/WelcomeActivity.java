/*
 * Shows a full-screen splash that types out a slogan. One second after typing completes, it opens
 * MainActivity and finishes itself. The handler field ties that delayed jump to this activity, so
 * onDestroy can cancel it if the splash closes first.
 */
package com.syvotix.cookbook.cooker;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.lib.sun.baselib.base.BaseToolbarActivity;
import com.lib.sun.baselib.imp.BaseFullScreenType;
import com.lib.sun.baselib.util.JumpUtil;
import com.lib.sun.baselib.weight.SuperTextView;

public class WelcomeActivity extends BaseToolbarActivity {
    /**
     * Created while the activity is constructed on the main thread, so the posted jump runs on the
     * UI thread.
     */
    private final Handler handler = new Handler();

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initData(Bundle extras) {

    }

    @Override
    public BaseFullScreenType isFullScreen() {
        return BaseFullScreenType.FULL_NO_BAR;
    }

    @Override
    public boolean isLoadStateLayout() {
        return false;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void initView() {
        SuperTextView superTextView = findViewById(R.id.welcome_text);
        superTextView.setOnDynamicListener(new SuperTextView.OnDynamicListener() {
            // Per-character progress is not used; only completion matters.
            @Override
            public void onChange(int num) {

            }

            @Override
            public void onCompile() {
                // The 1000 ms delay keeps the finished text on screen before the jump.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        JumpUtil.jumpIntent(getContext(), MainActivity.class);
                        // Finishing the splash keeps it out of the back stack, so back from the
                        // main screen does not return here.
                        finish();
                    }
                }, 1000);
            }
        });
        // Style and text are set before start, so typing begins with both in place.
        superTextView.setDynamicStyle(SuperTextView.DynamicStyle.TYPEWRITING);
        superTextView.setDynamicText("天天食谱，天天好营养");
        superTextView.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the splash early drops the pending jump to MainActivity.
        handler.removeCallbacksAndMessages(null);
    }
}
