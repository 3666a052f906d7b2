/*
 * Checks the Classify tab inside MainActivity after the category data arrives from the local site.
 * The pager then gets an adapter with one page per category, and the vertical tab layout gets one
 * tab per page with the category title. A tab click moves the pager and a pager move checks the
 * matching tab. Tapping a cell in a page's grid starts SearchActivity with a string extra holding
 * the tag id and an int extra.
 */
package com.syvotix.cookbook.cooker.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.syvotix.cookbook.cooker.MainActivity;
import com.syvotix.cookbook.cooker.R;
import com.syvotix.cookbook.cooker.Site;
import com.syvotix.cookbook.cooker.ui.SearchActivity;
import com.syvotix.cookbook.cooker.weight.VerticalViewPager;
import com.syvotix.cookbook.cooker.weight.verticaltablayout.VerticalTabLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 7: the Classify tab: category tabs and pages stay in sync, a tag opens its search. */
@RunWith(RobolectricTestRunner.class)
public class ClassifyFragmentTest {

    @BeforeClass
    public static void site() {
        Site.start();
    }

    @Test
    public void categoriesLoadIntoSyncedTabsAndPagesAndATagOpensItsSearch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        VerticalTabLayout tabs = main.findViewById(R.id.g_a_all_ins_list_tab);
        VerticalViewPager pager = main.findViewById(R.id.g_a_all_ins_list_pager);
        // The adapter is set only after the categories load, so its presence signals that the
        // network answer was handled.
        Site.waitFor(() -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
        // A null fourth tab shows that there are exactly three tabs, matching the three pages.
        assertNull(tabs.getTabAt(3));
        String[] titles = {"菜式", "口味", "餐时"};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], ((TextView) tabs.getTabAt(i).getChildAt(0)).getText().toString());
        }
        assertTrue(tabs.getTabAt(0).isChecked());

        tabs.getTabAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        // Checks the sync the other way: moving the pager directly must check tab 1 and uncheck
        // tab 2 once the looper has run.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tabs.getTabAt(1).isChecked());
        assertFalse(tabs.getTabAt(2).isChecked());

        // Reaches the second page's grid through the adapter's fragment; with the default data
        // that category holds four tags.
        RecyclerView grid = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView()
                .findViewById(R.id.fragment_classify_list_recycler);
        assertEquals(4, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // With the default data, the cell at position 1 on page 1 carries tag id 202 and an int
        // extra of 1.
        assertEquals("202", search.getStringExtra("INTENT_SEARCH_STRING"));
        assertEquals(1, search.getIntExtra("INTENT_SEARCH_INT", -1));
    }
}
