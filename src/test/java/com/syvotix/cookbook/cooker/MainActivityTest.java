/*
 * Drives MainActivity under Robolectric against the local recipe site that Site.start sets up
 * before any test runs. The first test reads each tab's icon resource through icon and checks two
 * things: tapping a tab moves the pager, and setting the pager selects the tab. Each move swaps
 * the passed and normal icons, and the test then taps the settings view. The second test feeds key
 * events straight to the activity: one Back only shows a toast, and a second Back finishes the
 * activity.
 */
package com.syvotix.cookbook.cooker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.lib.sun.baselib.weight.xtab.XTabLayout;
import com.syvotix.cookbook.cooker.ui.SettingActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 2: the main screen's icon tabs over the pager, the settings icon and the double Back. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Runs once per class, so both address properties already point at the site before any
     * activity is built.
     */
    @BeforeClass
    public static void site() {
        Site.start();
    }

    /**
     * Returns the drawable resource id that the tab's img_title image was created from; comparing
     * it with the passed and normal drawables shows which state each tab is in.
     */
    private static int icon(XTabLayout tabs, int i) {
        ImageView img = tabs.getTabAt(i).getCustomView().findViewById(R.id.img_title);
        return shadowOf(img.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tabTapAndSwipeStayInSyncAndSwapIconsAndSettingsOpens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        XTabLayout tabs = main.findViewById(R.id.home_top_menu_tab);
        ViewPager pager = main.findViewById(R.id.home_view_pager);
        assertEquals(3, tabs.getTabCount());
        assertEquals(R.drawable.tab_home_passed, icon(tabs, 0));
        assertEquals(R.drawable.tab_info_normal, icon(tabs, 2));

        ((View) tabs.getTabAt(2).getCustomView().getParent()).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(R.drawable.tab_info_passed, icon(tabs, 2));
        assertEquals(R.drawable.tab_home_normal, icon(tabs, 0));

        // Setting the pager index skips any tab click; idling the main looper lets the page change
        // reach the tabs before their state is read.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tabs.getTabAt(1).isSelected());
        assertEquals(R.drawable.tab_mine_passed, icon(tabs, 1));
        assertEquals(R.drawable.tab_info_normal, icon(tabs, 2));

        // Site.click resets the fast-click guard first, so this tap is not dropped as coming too
        // soon after an earlier one.
        Site.click(main.findViewById(R.id.home_top_menu_setting));
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backTwiceWithinTwoSecondsFinishesAndOtherKeysPassOn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A non-Back key returns false, so the activity does not consume it.
        assertFalse(main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The two Back presses run with no clock advance between them, so the second always falls
        // inside the two-second window.
        main.dispatchKeyEvent(back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(back);
        assertTrue(main.isFinishing());
    }
}
