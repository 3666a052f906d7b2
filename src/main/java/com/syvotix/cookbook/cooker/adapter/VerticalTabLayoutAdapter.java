/*
 * Feeds a vertical tab layout from a list of strings, one text-only tab per string, with titles
 * styled from the held context. For every position, the background and badge report 0 and the icon
 * is null.
 */
package com.syvotix.cookbook.cooker.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.syvotix.cookbook.cooker.R;
import com.syvotix.cookbook.cooker.weight.verticaltablayout.QTabView;
import com.syvotix.cookbook.cooker.weight.verticaltablayout.TabAdapter;

import java.util.List;

public class VerticalTabLayoutAdapter implements TabAdapter {

    private List<String> datas;
    private Context context;

    public VerticalTabLayoutAdapter(List<String> datas, Context context) {
        // The caller's list is kept by reference, not copied, so later changes to it show up in
        // getCount and getTitle.
        this.datas = datas;
        this.context = context;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public QTabView.TabTitle getTitle(int position) {
        // A new title is built on every call. It takes two colour resources and a text size of 14,
        // and position must lie within the list's size or get fails.
        return new QTabView.TabTitle
                .Builder(context)
                .setContent(datas.get(position))
                .setTextColor(ContextCompat.getColor(context, R.color.baseColorNetworkTipBackground), ContextCompat.getColor(context, R.color.baseColorGrey_9))
                .setTextSize(14)
                .build();
    }

    @Override
    public int getBackground(int position) {
        return 0;
    }

    @Override
    public QTabView.TabIcon getIcon(final int position) {
        return null;
    }

    @Override
    public int getBadge(int position) {
        return 0;
    }

}
