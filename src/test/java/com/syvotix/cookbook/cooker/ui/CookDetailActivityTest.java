/*
 * Opens CookDetailActivity with a recipe id extra and reads what it shows once the local site
 * answers. state returns the base layout's state text only while it is shown. A null result means
 * the content is on screen, and a text names the empty or error state. One recipe has steps, one
 * has none, and a closed port gives the error.
 */
package com.syvotix.cookbook.cooker.ui;

import static com.syvotix.cookbook.cooker.Site.open;
import static com.syvotix.cookbook.cooker.Site.state;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.syvotix.cookbook.cooker.R;
import com.syvotix.cookbook.cooker.Site;
import com.zhouyou.http.EasyHttp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 8: CookDetailActivity loads a recipe from the stand-in site into its header and step rows. */
@RunWith(RobolectricTestRunner.class)
public class CookDetailActivityTest {

    @BeforeClass
    public static void site() {
        Site.start();
    }

    private static CookDetailActivity detail(String id) {
        return open(CookDetailActivity.class, new Intent().putExtra(CookDetailActivity.INTENT_FOOD_DETAIL, id));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void recipeShowsTitleHeaderAndNumberedSteps() {
        CookDetailActivity a = detail("1001");
        RecyclerView list = a.findViewById(R.id.activity_cook_recycler);
        // Four items: the header row and three steps for recipe 1001.
        Site.waitFor(() -> list.getAdapter().getItemCount() == 4);
        // Lays the list out at a fixed size so its rows are bound and getChildAt(1) finds the
        // first step.
        list.layout(0, 0, 1080, 5000);
        assertNull(state(a));
        assertEquals("番茄炒鸡蛋", text(a, R.id.base_home_toolbar_title));
        // The info text joins the description, time and servings with a newline and a tab, and
        // ends with a newline.
        assertEquals("酸甜开胃的家常快手菜，番茄先炒出汁再下蛋\n耗时：10分钟\t用餐人数：2\n", text(a, R.id.header_cook_detail_info));
        assertEquals("番茄，鸡蛋，白糖", text(a, R.id.header_cook_detail_food_list));
        assertEquals("第1步，蛋液炒熟盛出", ((TextView) list.getChildAt(1).findViewById(R.id.item_cook_detail_text)).getText().toString());
    }

    @Test
    public void noStepsShowsEmptyAndSiteDownShowsError() throws Exception {
        CookDetailActivity none = detail("1035");
        // Recipe 1035 has a title but no steps, so the toolbar still shows the title while the
        // state text reports empty.
        Site.waitFor(() -> "什么都没有".equals(state(none)));
        assertEquals("现磨豆浆", text(none, R.id.base_home_toolbar_title));

        // Leaves the base URL on the closed port, so the second detail load cannot connect.
        EasyHttp.getInstance().setBaseUrl(Site.closedPort());
        CookDetailActivity down = detail("1001");
        Site.waitFor(() -> "加载出错了".equals(state(down)));
    }
}
