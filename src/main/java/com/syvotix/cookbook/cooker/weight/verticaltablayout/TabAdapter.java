/*
 * Supplies a tab layout with its tab count and, for each position, an icon, a title, a badge
 * number and a background.
 */
package com.syvotix.cookbook.cooker.weight.verticaltablayout;

public interface TabAdapter {
    int getCount();

    QTabView.TabIcon getIcon(int position);

    QTabView.TabTitle getTitle(int position);

    int getBadge(int position);

    int getBackground(int position);

}
