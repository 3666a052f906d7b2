/*
 * Grid decoration that splits one fixed gap between neighbouring columns so every column keeps
 * equal width, and puts the same gap below each item.
 */
package com.lib.sun.baselib.util;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * description：网格间距（px），列之间和行之间留 spacing，外边缘不留
 */
public class RecyclerItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    private final int spanCount;

    public RecyclerItemDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Fallback column from the adapter position, used only when the params are not grid
        // params.
        int column = parent.getChildAdapterPosition(view) % spanCount;
        int spanSize = 1;
        if (view.getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            // Grid params give the real span index and size, which differ from position-based
            // values once items span several columns.
            column = lp.getSpanIndex();
            spanSize = lp.getSpanSize();
        }
        // Items that span the whole row (e.g. a header) get no spacing.
        if (column < 0 || spanSize >= spanCount) {
            // A negative column comes from NO_POSITION (-1) when the view has no adapter position.
            outRect.set(0, 0, 0, 0);
            return;
        }
        // Left and right share the gap: with spacing 30 and 3 columns, column 0 gets 0 and 20,
        // column 1 gets 10 and 10, column 2 gets 20 and 0, so each item loses 20.
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + spanSize) * spacing / spanCount;
        outRect.top = 0;
        outRect.bottom = spacing;
    }
}
