/*
 * The panel is inflated once per controller, inserted just after the wrapped view with copied
 * layout params, then reused for each state by changing its text, progress view and click
 * listener. Every public call checks the thread first, so callers may use it from background work.
 */
package com.lib.sun.baselib.weight.statelayout.statelayout;

import android.os.Handler;
import android.os.Looper;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lib.sun.baselib.R;

/**
 * 状态视图：加载中、空数据、出错、网络错误。状态视图放在被包裹视图的父布局中、占据它的位置，
 * 被包裹视图隐藏；restore() 移除状态视图并显示被包裹视图。非主线程调用时转到主线程执行。
 */
public class StateViewHelperController {

    private final View wrappedView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Null until the first state is shown and again after restore, so the next show inflates a
     * fresh panel.
     */
    private View stateView;

    public StateViewHelperController(View view) {
        wrappedView = view;
    }

    public void showStateLoading(String text) {
        showState(text, true, null);
    }

    public void showStateEmpty(String text, View.OnClickListener listener) {
        showState(text, false, listener);
    }

    public void showStateError(String text, View.OnClickListener listener) {
        showState(text, false, listener);
    }

    public void showStateNetworkError(View.OnClickListener listener) {
        showState("网络连接失败，请检查网络设置", false, listener);
    }

    public void restore() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Reposted calls go through one handler, so a show and a restore posted from
            // background threads run in posting order.
            mainHandler.post(this::restore);
            return;
        }
        if (stateView != null && stateView.getParent() != null) {
            ((ViewGroup) stateView.getParent()).removeView(stateView);
        }
        stateView = null;
        wrappedView.setVisibility(View.VISIBLE);
    }

    private void showState(final String text, final boolean loading, final View.OnClickListener listener) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(() -> showState(text, loading, listener));
            return;
        }
        ViewGroup parent = (ViewGroup) wrappedView.getParent();
        // A view not yet in a parent cannot be covered, so the call does nothing.
        if (parent == null) {
            return;
        }
        if (stateView == null) {
            stateView = LayoutInflater.from(wrappedView.getContext()).inflate(R.layout.base_layout_state, parent, false);
            // An index just after the wrapped view puts the panel where the view was in ordered
            // parents such as LinearLayout.
            parent.addView(stateView, parent.indexOfChild(wrappedView) + 1, copyLayoutParams());
        }
        ((TextView) stateView.findViewById(R.id.base_state_text)).setText(text);
        // Only the loading state shows the progress view.
        stateView.findViewById(R.id.base_state_progress).setVisibility(loading ? View.VISIBLE : View.GONE);
        // A null listener clears the click handler left by an earlier state, for example loading
        // shown after an error.
        stateView.setOnClickListener(listener);
        wrappedView.setVisibility(View.GONE);
    }

    /**
     * 复制被包裹视图的宽高、边距和约束（ConstraintLayout 的 LayoutParams 不能共用）。
     */
    private ViewGroup.LayoutParams copyLayoutParams() {
        ViewGroup.LayoutParams src = wrappedView.getLayoutParams();
        // Other param types keep only width and height; margins and weights are not carried over.
        if (!(src instanceof ConstraintLayout.LayoutParams)) {
            return new ViewGroup.LayoutParams(src.width, src.height);
        }
        ConstraintLayout.LayoutParams s = (ConstraintLayout.LayoutParams) src;
        ConstraintLayout.LayoutParams p = new ConstraintLayout.LayoutParams(s.width, s.height);
        p.setMargins(s.leftMargin, s.topMargin, s.rightMargin, s.bottomMargin);
        p.leftToLeft = s.leftToLeft;
        p.leftToRight = s.leftToRight;
        p.rightToLeft = s.rightToLeft;
        p.rightToRight = s.rightToRight;
        p.startToStart = s.startToStart;
        p.startToEnd = s.startToEnd;
        p.endToStart = s.endToStart;
        p.endToEnd = s.endToEnd;
        p.topToTop = s.topToTop;
        p.topToBottom = s.topToBottom;
        p.bottomToTop = s.bottomToTop;
        p.bottomToBottom = s.bottomToBottom;
        // validate recomputes the params' derived fields from the copied constraints before they
        // are used.
        p.validate();
        return p;
    }
}
