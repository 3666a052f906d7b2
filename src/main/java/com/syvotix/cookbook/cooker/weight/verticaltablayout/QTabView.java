/*
 * Builds a tab from two TextViews. The title view carries the text and, for the icon, a top
 * compound drawable. The badge view sits in the top end corner and stays hidden until a count
 * above 0 is set. setChecked, setTitle and setIcon all end in refresh, which reads checked,
 * tabTitle and tabIcon to pick the text colour and the icon. Titles come from the nested TabTitle
 * builder and icons from TabIcon.
 */
package com.syvotix.cookbook.cooker.weight.verticaltablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * A tab showing its title (and icon, when it has one) in a TextView, coloured by its checked
 * state, with an optional count badge in the top end corner.
 */
public class QTabView extends TabView {

    private TextView titleView;
    private TextView badgeView;
    /**
     * Starts from a builder default (empty text, black when checked, gray otherwise, 14 sp), so
     * refresh in the constructor has colours before any setTitle.
     */
    private TabTitle tabTitle = new TabTitle.Builder(null).build();
    private TabIcon tabIcon;
    private boolean checked;

    public QTabView(Context context) {
        super(context);
        // 14 dp converted to pixels: full padding above and below the title, half (7 dp) on each
        // side.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(pad / 2, pad, pad / 2, pad);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        badgeView = new TextView(context);
        badgeView.setTextColor(Color.WHITE);
        badgeView.setBackgroundColor(Color.RED);
        badgeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badgeView.setVisibility(View.GONE);
        addView(badgeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        refresh();
    }

    public QTabView setTitle(TabTitle title) {
        // A null title keeps the current one, but its text and size are still applied again.
        if (title != null) {
            tabTitle = title;
        }
        titleView.setText(tabTitle.content);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, tabTitle.textSize);
        refresh();
        return this;
    }

    public QTabView setIcon(TabIcon icon) {
        tabIcon = icon;
        refresh();
        return this;
    }

    /**
     * Shows the count when above 0, else hides the badge.
     */
    @Override
    public QTabView setBadge(int badge) {
        badgeView.setText(String.valueOf(badge));
        badgeView.setVisibility(badge > 0 ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        refresh();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    private void refresh() {
        titleView.setTextColor(checked ? tabTitle.colorSelected : tabTitle.colorNormal);
        // 0 when there is no icon or the resource for this state is 0; passing 0 to
        // setCompoundDrawablesWithIntrinsicBounds leaves that side without a drawable.
        int iconRes = tabIcon == null ? 0 : (checked ? tabIcon.selectedIcon : tabIcon.normalIcon);
        titleView.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
    }

    /**
     * A tab's text: content, the colours for the selected and normal states, and size in sp.
     */
    public static class TabTitle {
        private String content = "";
        private int colorSelected = Color.BLACK;
        private int colorNormal = Color.GRAY;
        private int textSize = 14;

        public static class Builder {
            /**
             * Each builder wraps one TabTitle that the setters change in place, and build returns
             * that same object, so calling build again hands out the same instance.
             */
            private TabTitle title = new TabTitle();

            /**
             * The context is not used.
             */
            public Builder(Context context) {
            }

            public Builder setContent(String content) {
                title.content = content;
                return this;
            }

            public Builder setTextColor(int colorSelected, int colorNormal) {
                title.colorSelected = colorSelected;
                title.colorNormal = colorNormal;
                return this;
            }

            /**
             * Applied by setTitle in sp units.
             */
            public Builder setTextSize(int sp) {
                title.textSize = sp;
                return this;
            }

            public TabTitle build() {
                return title;
            }
        }
    }

    /**
     * A tab's icon: drawable resources for the selected and normal states (0 = none).
     */
    public static class TabIcon {
        private int selectedIcon;
        private int normalIcon;

        public TabIcon(int selectedIcon, int normalIcon) {
            this.selectedIcon = selectedIcon;
            this.normalIcon = normalIcon;
        }
    }
}
