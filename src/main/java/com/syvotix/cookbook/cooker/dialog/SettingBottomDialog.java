/*
 * A bottom dialog with up to four text items and a dismiss entry; subclasses decide what each item
 * does through click1 to click4. The constructor stores the host activity, a display mode and the
 * labels. onCreate inflates the layout, fills the labels, routes every view to the one onClick,
 * and positions the window from the activity's display height. An item tap runs its handler and
 * then cancels the dialog.
 */
package com.syvotix.cookbook.cooker.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.syvotix.cookbook.cooker.R;

import java.util.List;

/**
 * 从底部弹出的设置Dialog
 */
public abstract class SettingBottomDialog extends Dialog implements View.OnClickListener {

    private TextView tv_item1;
    private TextView tv_item2;
    private TextView tv_item3;
    private TextView tv_item4;
    private TextView tv_dismiss;
    private Activity activity;
    /**
     * Only the value 2 changes anything: it hides the third and fourth items. Any other value
     * shows all four.
     */
    private int index;
    /**
     * Labels in item order. onCreate reads indexes 0 to 3 even when index is 2, so the list needs
     * at least four entries.
     */
    private List<String> strs;

    public SettingBottomDialog(@NonNull Context context, Activity activity, int index, List<String> strs) {
        super(context, R.style.MyDialogTheme);
        this.activity = activity;
        this.index = index;
        this.strs = strs;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_setting);
        tv_item1 = findViewById(R.id.dialog_item1);
        tv_item2 = findViewById(R.id.dialog_item2);
        tv_item3 = findViewById(R.id.dialog_item3);
        tv_item4 = findViewById(R.id.dialog_item4);
        tv_dismiss = findViewById(R.id.dialog_dismiss);
        // A null or empty label shows as blank text.
        tv_item1.setText(TextUtils.isEmpty(strs.get(0)) ? "" : strs.get(0));
        tv_item2.setText(TextUtils.isEmpty(strs.get(1)) ? "" : strs.get(1));
        tv_item3.setText(TextUtils.isEmpty(strs.get(2)) ? "" : strs.get(2));
        tv_item4.setText(TextUtils.isEmpty(strs.get(3)) ? "" : strs.get(3));
        tv_item1.setOnClickListener(this);
        tv_item2.setOnClickListener(this);
        tv_item3.setOnClickListener(this);
        tv_item4.setOnClickListener(this);
        tv_dismiss.setOnClickListener(this);
        //index为2时只显示前两项
        if (index == 2) {
            tv_item3.setVisibility(View.GONE);
            tv_item4.setVisibility(View.GONE);
        }
        setViewLocation();
        setCanceledOnTouchOutside(true);
    }

    /**
     * 设置dialog的位置在底部
     */
    private void setViewLocation() {
        // lp.y takes the display height in pixels as the vertical offset, for example 1920 on a
        // 1920-pixel-tall screen. The width fills the screen and the height wraps the content. The
        // edits are made on the window's own attribute object and then passed to
        // onWindowAttributesChanged.
        WindowManager windowManager = activity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int height = metrics.heightPixels;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.x = 0;
        lp.y = height;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        onWindowAttributesChanged(lp);
    }


    /**
     * Every item and the dismiss view share this listener and are told apart by view id. An item
     * runs its handler before cancel, so the subclass acts while the dialog is still open. cancel
     * also notifies any cancel listener before dismissing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_item1:
                click1();
                cancel();
                break;
            case R.id.dialog_item2:
                click2();
                cancel();
                break;
            case R.id.dialog_item3:
                click3();
                cancel();
                break;
            case R.id.dialog_item4:
                click4();
                cancel();
                break;
            case R.id.dialog_dismiss:
                cancel();
                break;
        }
    }

    /**
     * Runs for the first item just before the dialog cancels; click2 to click4 follow the same
     * pattern for items two to four.
     */
    public abstract void click1();

    public abstract void click2();

    public abstract void click3();

    public abstract void click4();
}
