/*
 * Robolectric tests that launch SearchActivity with a query and a type, then poll with
 * Site.waitFor until the asynchronous load shows the expected rows, toolbar title or Site.state
 * text; Site.start runs once before the class.
 */
package com.syvotix.cookbook.cooker.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.syvotix.cookbook.cooker.R;
import com.syvotix.cookbook.cooker.Site;
import com.zhouyou.http.EasyHttp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 5: SearchActivity through SearchPresenter and SearchModel against the stand-in site. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @BeforeClass
    public static void site() {
        Site.start();
    }

    /**
     * Builds the launch Intent with the query under INTENT_SEARCH_STRING and the type under
     * INTENT_SEARCH_INT; the keyword searches pass 0 and the tag search passes 1.
     */
    private static SearchActivity search(String text, int type) {
        return Site.open(SearchActivity.class, new Intent().putExtra(SearchActivity.INTENT_SEARCH_STRING, text)
                .putExtra(SearchActivity.INTENT_SEARCH_INT, type));
    }

    private static int rows(Activity a) {
        return ((RecyclerView) a.findViewById(R.id.a_search_recycler)).getAdapter().getItemCount();
    }

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.base_home_toolbar_title)).getText().toString();
    }

    @Test
    public void keywordSearchPagesToTheEndRefreshesAndOpensARecipe() {
        SearchActivity a = search("鸡蛋", 0);
        assertEquals("搜索结果", title(a));
        Site.waitFor(() -> rows(a) == 20);
        SmartRefreshLayout refresh = a.findViewById(R.id.a_search_refresh);
        // The wait below expects this load-more to add 2 rows to the first 20.
        refresh.autoLoadMore();
        Site.waitFor(() -> rows(a) == 22);
        refresh.autoLoadMore();
        boolean[] ended = {false};
        // The flag latches: the chain needs a null state, 22 rows and a refused load-more after
        // the short page before it calls autoRefresh, so the refresh starts once and later polls
        // just return true.
        Site.waitFor(() -> ended[0] || (ended[0] = Site.state(a) == null && rows(a) == 22 && !refresh.autoLoadMore() && refresh.autoRefresh()));
        Site.waitFor(() -> rows(a) == 20);

        RecyclerView list = a.findViewById(R.id.a_search_recycler);
        // Lays the list out at 1080 by 1920 so its first row exists as a child view to read and
        // click.
        list.layout(0, 0, 1080, 1920);
        TextView name = list.getChildAt(0).findViewById(R.id.item_search_name);
        assertEquals("西葫芦鸡蛋饼", name.getText().toString());
        list.getChildAt(0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CookDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1021", next.getStringExtra(CookDetailActivity.INTENT_FOOD_DETAIL));
    }

    @Test
    public void tagSearchNoMatchAndSiteDown() throws Exception {
        SearchActivity tag = search("202", 1);
        Site.waitFor(() -> rows(tag) == 11);
        assertEquals("", title(tag));

        SearchActivity none = search("不存在", 0);
        Site.waitFor(() -> "什么都没有".equals(Site.state(none)));
        assertFalse(none.findViewById(R.id.a_search_recycler).isShown());

        // Changes the base URL of the shared EasyHttp singleton, so this and later requests
        // through it go to Site.closedPort() until it is set again.
        EasyHttp.getInstance().setBaseUrl(Site.closedPort());
        SearchActivity down = search("鸡蛋", 0);
        Site.waitFor(() -> "加载出错了".equals(Site.state(down)));
        assertEquals(0, rows(down));
    }
}
