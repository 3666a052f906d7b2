/*
 * Custom title bar inflated into itself, with a back control, a title and a row of end buttons.
 * One content colour is kept in a field: setHomeToolbarShowStyle sets it and repaints the back
 * control, the title and any text buttons already added, while buttons added later take it when
 * created. End buttons are built in code, each with its own click listener.
 */
package com.lib.sun.baselib.weight;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lib.sun.baselib.R;

/**
 * 标题栏：左边返回键，中间标题，右边按钮区。
 */
public class HomeToolbar extends RelativeLayout {

    /** DARK：深色文字和图标（浅色标题栏）；LIGHT：白色文字和图标（深色标题栏） */
    public enum HomeToolbarType {DARK, LIGHT}

    /** 右边按钮：图片或文字 */
    public enum HomeToolbarEndItemType {IMAGE, TEXT}

    private final TextView backView;
    private final TextView titleView;
    private final LinearLayout endLayout;
    /**
     * Starts as the title's colour from the layout, so text buttons added before any style call
     * match the title.
     */
    private int contentColor;

    public HomeToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as the attached root is what lets the findViewById calls below
        // find the three parts.
        LayoutInflater.from(context).inflate(R.layout.base_layout_home_toolbar, this, true);
        backView = findViewById(R.id.base_home_toolbar_back);
        titleView = findViewById(R.id.base_home_toolbar_title);
        endLayout = findViewById(R.id.base_home_toolbar_end);
        contentColor = titleView.getCurrentTextColor();
    }

    public void setHomeToolbarVisibility(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * @param styleType 文字、图标颜色样式
     * @param redType   返回键样式：0 为文字“返回”，否则为返回图标的 drawable 资源
     * @param iconType  标题栏背景（颜色或 drawable 资源），0 保持原背景
     */
    public void setHomeToolbarShowStyle(Context context, HomeToolbarType styleType, int redType, int iconType) {
        // LIGHT picks the light text colour; any other value, null included, picks the dark one.
        contentColor = ContextCompat.getColor(context, styleType == HomeToolbarType.LIGHT
                ? R.color.base_colorToolbarLightText : R.color.base_colorToolbarDarkText);
        if (iconType != 0) {
            setBackgroundResource(iconType);
        }
        // A non-zero back resource swaps the text for a left icon; zero restores the text and
        // clears any icon set earlier.
        if (redType != 0) {
            backView.setText("");
            backView.setCompoundDrawablesWithIntrinsicBounds(redType, 0, 0, 0);
        } else {
            backView.setText("返回");
            backView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        backView.setTextColor(contentColor);
        titleView.setTextColor(contentColor);
        // Image buttons are skipped; only text children take the new colour.
        for (int i = 0; i < endLayout.getChildCount(); i++) {
            if (endLayout.getChildAt(i) instanceof TextView) {
                ((TextView) endLayout.getChildAt(i)).setTextColor(contentColor);
            }
        }
    }

    public void setTitleContent(String title) {
        titleView.setText(title);
    }

    public void setOnBackClick(View.OnClickListener listener) {
        backView.setOnClickListener(listener);
    }

    /**
     * 在右边增加按钮：IMAGE 且有图片时为图片按钮，否则为文字按钮。
     */
    public void addEndItemView(Context context, HomeToolbarEndItemType itemType, Drawable drawable,
                               String text, View.OnClickListener listener) {
        // 10 dp in pixels, used as side padding and, times four, as the minimum image width: at
        // density 3 that is 30 px padding and a 120 px width.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        View item;
        // An IMAGE request with a null drawable falls back to a text button showing the given
        // text.
        if (itemType == HomeToolbarEndItemType.IMAGE && drawable != null) {
            ImageView imageView = new ImageView(context);
            imageView.setImageDrawable(drawable);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setMinimumWidth(4 * padding);
            item = imageView;
        } else {
            TextView textView = new TextView(context);
            textView.setText(text);
            textView.setTextSize(15);
            textView.setTextColor(contentColor);
            textView.setGravity(Gravity.CENTER);
            item = textView;
        }
        item.setPadding(padding, 0, padding, 0);
        item.setOnClickListener(listener);
        // Full bar height with content width; each new button lands after those added before it.
        endLayout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
