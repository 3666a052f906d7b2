/*
 * Exercises the meal lists on MainActivity's Every day pager and the presenter behind them. list
 * builds a fresh MainActivity, keeps it in main, and returns the view of one page's fragment. Rows
 * load from the local site in pages of 20, and each load-more appends the next page. The presenter
 * test listens through a hand-made View that records, in order, which callback fires.
 */
package com.syvotix.cookbook.cooker.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.syvotix.cookbook.cooker.MainActivity;
import com.syvotix.cookbook.cooker.R;
import com.syvotix.cookbook.cooker.Site;
import com.syvotix.cookbook.cooker.bean.CookbookListData;
import com.syvotix.cookbook.cooker.fragment.mvp.contract.EveryListContract;
import com.syvotix.cookbook.cooker.fragment.mvp.presenter.EveryListPresenter;
import com.syvotix.cookbook.cooker.ui.CookDetailActivity;
import com.zhouyou.http.EasyHttp;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 6: the Every day tab's meal lists: paging by load-more, a row tap, a failed load. */
@RunWith(RobolectricTestRunner.class)
public class EveryListFragmentTest {
    /**
     * Set by list so a test reads the started activity from the same instance whose rows it
     * clicked.
     */
    private MainActivity main;

    @BeforeClass
    public static void site() {
        Site.start();
    }

    private View list(int page) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.every_view_pager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
    }

    @Test
    public void breakfastListPagesOnByLoadMoreAndARowOpensItsRecipe() {
        View list = list(0);
        RecyclerView rows = list.findViewById(R.id.fragment_every_list_recycler);
        SmartRefreshLayout refresh = list.findViewById(R.id.fragment_every_list_refresh);
        // The first page holds 20 rows; two load-mores then give 40 and 45, the last page holding
        // only 5.
        Site.waitFor(() -> rows.getAdapter().getItemCount() == 20);
        View first = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("炸酱面", ((TextView) first.findViewById(R.id.item_every_list_title)).getText().toString());
        first.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(CookDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The row's recipe id travels to CookDetailActivity as a string extra.
        assertEquals("1045", detail.getStringExtra("INTENT_FOOD_DETAIL"));

        // autoLoadMore returns true when it starts a load; each waitFor then holds until the
        // appended rows arrive.
        assertTrue(refresh.autoLoadMore());
        Site.waitFor(() -> rows.getAdapter().getItemCount() == 40);
        assertTrue(refresh.autoLoadMore());
        Site.waitFor(() -> rows.getAdapter().getItemCount() == 45);
    }

    @Test
    public void aPageAfterTheLastEndsPagingAndAnEmptyFirstPageStaysEmpty() {
        List<String> calls = new ArrayList<>();
        // A one-slot array lets the anonymous View hand back the presenter passed to setPresenter,
        // since a local variable cannot be assigned from inside it.
        EveryListContract.Presenter[] presenter = new EveryListContract.Presenter[1];
        new EveryListPresenter(new EveryListContract.View() {
            public void setPresenter(EveryListContract.Presenter p) { presenter[0] = p; }
            public void getEveryListDataSuccess(List<CookbookListData> rows) { calls.add("rows " + rows.size()); }
            public void getDataError(String msg) { calls.add("error"); }
            public void getDataEmpty() { calls.add("empty"); }
            public void getDatafinish() { calls.add("finish"); }
        });
        // Page 4 of tag 1936 lies after the last page and reports finish; page 1 of tag 0 has no
        // rows and reports empty. Waiting between the calls keeps the two answers in this order.
        presenter[0].getData("1936", 4);
        Site.waitFor(() -> calls.size() == 1);
        presenter[0].getData("0", 1);
        Site.waitFor(() -> calls.size() == 2);
        assertEquals(List.of("finish", "empty"), calls);
    }

    @Test
    public void aFailedLoadMoreShowsAToastKeepsTheRowsAndCanBeRetried() throws Exception {
        View list = list(1);
        RecyclerView rows = list.findViewById(R.id.fragment_every_list_recycler);
        SmartRefreshLayout refresh = list.findViewById(R.id.fragment_every_list_refresh);
        Site.waitFor(() -> rows.getAdapter().getItemCount() == 14);
        // Points EasyHttp at a port where nothing listens, so the next load-more fails while the
        // 14 loaded rows stay.
        EasyHttp.getInstance().setBaseUrl(Site.closedPort());
        assertTrue(refresh.autoLoadMore());
        Site.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertEquals(14, rows.getAdapter().getItemCount());
        // Points back at the site, and the further load-more shows the refresh layout still
        // accepts a new load after the failure.
        EasyHttp.getInstance().setBaseUrl(Site.start().url());
        assertTrue(refresh.autoLoadMore());
    }
}
