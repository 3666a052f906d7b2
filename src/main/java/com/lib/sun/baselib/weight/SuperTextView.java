/*
 * TextView that reveals its text either at once or one character per tick on a main-thread
 * handler. Text, style and listener are set first and start() plays them; a single runnable
 * reposts itself until the whole text is shown, and detaching from the window cancels it.
 */
package com.lib.sun.baselib.weight;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 动态文字：TYPEWRITING 时 start() 后逐字显示（打字效果），NONE 时一次显示全部。
 */
public class SuperTextView extends AppCompatTextView {

    public enum DynamicStyle {NONE, TYPEWRITING}

    public interface OnDynamicListener {
        /** 每显示一个字调用一次，num 为已显示的字数 */
        void onChange(int num);

        /** 全部显示完成 */
        void onCompile();
    }

    /**
     * At 120 ms per character, a 5-character text is complete about 600 ms after start.
     */
    private static final long TYPE_INTERVAL = 120;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DynamicStyle dynamicStyle = DynamicStyle.NONE;
    private String dynamicText = "";
    private OnDynamicListener onDynamicListener;
    /**
     * Characters shown so far; reset to zero on each start.
     */
    private int count;

    private final Runnable typeNext = new Runnable() {
        @Override
        public void run() {
            count++;
            setText(dynamicText.substring(0, count));
            if (onDynamicListener != null) {
                onDynamicListener.onChange(count);
            }
            // Reposts until the last character is shown, so onCompile fires once, on the final
            // tick.
            if (count < dynamicText.length()) {
                handler.postDelayed(this, TYPE_INTERVAL);
            } else if (onDynamicListener != null) {
                onDynamicListener.onCompile();
            }
        }
    };

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDynamicText(String text) {
        dynamicText = text == null ? "" : text;
    }

    public void setDynamicStyle(DynamicStyle style) {
        dynamicStyle = style == null ? DynamicStyle.NONE : style;
    }

    public void setOnDynamicListener(OnDynamicListener listener) {
        onDynamicListener = listener;
    }

    public void start() {
        // Cancels a run in progress so that restarting begins again from the first character.
        handler.removeCallbacks(typeNext);
        count = 0;
        // Empty text or NONE style skips the timer; the listener still gets the full length and
        // completion at once.
        if (dynamicStyle == DynamicStyle.TYPEWRITING && dynamicText.length() > 0) {
            setText("");
            handler.postDelayed(typeNext, TYPE_INTERVAL);
        } else {
            setText(dynamicText);
            if (onDynamicListener != null) {
                onDynamicListener.onChange(dynamicText.length());
                onDynamicListener.onCompile();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // 页面关闭后不再继续打字，也不再回调
        handler.removeCallbacks(typeNext);
        super.onDetachedFromWindow();
    }
}
