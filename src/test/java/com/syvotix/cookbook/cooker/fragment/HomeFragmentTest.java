/*
 * Drives the home tab of MainActivity and the detail activities it opens, all against a local
 * recipe site. homeOn starts a second site on an edited copy of the default data and repoints only
 * the home address at it. Each test that uses it calls Site.start in finally to put the address
 * back on the default site. grid gives the recycler a fixed size so its children can be read,
 * content waits for a detail page's text, and imagesShown waits for its inline images. The tests
 * follow one order: wait for the network answer, then lay out, then read.
 */
package com.syvotix.cookbook.cooker.fragment;

import static com.syvotix.cookbook.cooker.Site.open;
import static com.syvotix.cookbook.cooker.Site.state;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syvotix.cookbook.cooker.MainActivity;
import com.syvotix.cookbook.cooker.R;
import com.syvotix.cookbook.cooker.Site;
import com.syvotix.cookbook.cooker.bean.HomeRecipeData;
import com.syvotix.cookbook.cooker.ui.BannerDetailActivity;
import com.syvotix.cookbook.cooker.ui.HotDetailActivity;
import com.syvotix.cookbook.cooker.ui.SearchActivity;

import cn.bingoogolapple.bgabanner.BGABanner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Consumer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import recipesite.RecipeSite;

/** Jobs 3, 4, 9, 10: the home tab in MainActivity, its search box, and the banner and hot-recipe pages it opens. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Address of the default site, used to build the page URLs the tests expect the home data to
     * carry.
     */
    private static String url;

    @BeforeClass
    public static void site() {
        url = Site.start().url();
    }

    private static RecyclerView grid(MainActivity main) {
        RecyclerView grid = main.findViewById(R.id.fragment_home_recycler);
        // Lays the recycler out in a 1080x5000 box so it binds children; child 0 is the header and
        // child 1 the first recipe row.
        grid.layout(0, 0, 1080, 5000);
        return grid;
    }

    private static String content(Activity a) {
        // The text view stays empty until the page fetch returns, so a non-zero length marks the
        // load as done.
        Site.waitFor(() -> ((TextView) a.findViewById(R.id.banner_detail_content)).length() > 0);
        return ((TextView) a.findViewById(R.id.banner_detail_content)).getText().toString();
    }

    /** Waits until each of the page's count images shows its fetched 64x48 PNG scaled to the text's width. */
    private static void imagesShown(Activity a, int count) {
        TextView view = a.findViewById(R.id.banner_detail_content);
        // The target width is the text area inside the padding, and the 64-pixel image must be
        // scaled up to it. For example, a width of 960 gives bounds of 960x720, since 960*48/64 =
        // 720.
        int width = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        assertTrue(width > 64);
        Site.waitFor(() -> {
            ImageSpan[] spans = ((Spanned) view.getText()).getSpans(0, view.length(), ImageSpan.class);
            for (ImageSpan span : spans) {
                Drawable d = span.getDrawable();
                // A span still holding another drawable, a bitmap of another size or other bounds
                // keeps the wait going.
                if (!(d instanceof BitmapDrawable) || ((BitmapDrawable) d).getBitmap().getWidth() != 64
                        || ((BitmapDrawable) d).getBitmap().getHeight() != 48 || !d.getBounds().equals(new Rect(0, 0, width, width * 48 / 64))) {
                    return false;
                }
            }
            // The count is checked only after every span has passed, so a page still adding spans
            // does not end the wait early.
            return spans.length == count;
        });
    }

    @Test
    public void homeShowsBannersAndRecipesThatOpenTheirPages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BGABanner banner = main.findViewById(R.id.layout_home_list_banner);
        // Waits for three banners and seven recycler items, the counts the default data gives.
        Site.waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 3
                && ((RecyclerView) main.findViewById(R.id.fragment_home_recycler)).getAdapter().getItemCount() == 7);
        RecyclerView grid = grid(main);
        TextView first = grid.getChildAt(1).findViewById(R.id.item_home_list_name);
        assertEquals("红烧肉", first.getText().toString());

        grid.getChildAt(1).performClick();
        Intent hot = shadowOf(main).getNextStartedActivity();
        assertEquals(HotDetailActivity.class.getName(), hot.getComponent().getClassName());
        // The row passes a serializable HomeRecipeData whose URL joins the site address and the
        // recipe page path.
        assertEquals(url + "recipe/1023.html", ((HomeRecipeData) hot.getSerializableExtra(HotDetailActivity.INTENT_HOT_DETAIL)).getUrl());
        // Site.open builds a HotDetailActivity from the captured intent, as if the launch had been
        // carried out.
        HotDetailActivity hotPage = open(HotDetailActivity.class, hot);
        String page = content(hotPage);
        assertTrue(page, page.contains("红烧肉") && page.contains("肥而不腻入口即化") && page.contains("五花肉，冰糖，生抽，老抽")
                && page.contains("加水小火炖一小时") && page.contains("炒糖色用小火"));
        // The hot recipe page holds four inline images; the banner page checked below holds one.
        imagesShown(hotPage, 4);

        // Only the child whose left edge equals the banner's scroll offset is the one in view, so
        // only the shown banner gets the click.
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i).getLeft() == banner.getScrollX()) {
                banner.getChildAt(i).performClick();
            }
        }
        Intent zt = shadowOf(main).getNextStartedActivity();
        assertEquals(BannerDetailActivity.class.getName(), zt.getComponent().getClassName());
        assertEquals(url + "zt/1.html", zt.getStringExtra(BannerDetailActivity.INTENT_BANNER_DETAIL));
        BannerDetailActivity ztPage = open(BannerDetailActivity.class, zt);
        page = content(ztPage);
        assertTrue(page, page.contains("春季时令菜谱") && page.contains("正当季的鲜味不要错过"));
        imagesShown(ztPage, 1);
    }

    @Test
    public void searchBoxOpensSearchWithTrimmedKeywordAndIgnoresBlank() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EditText edit = main.findViewById(R.id.fragment_home_top_edit);
        View go = main.findViewById(R.id.fragment_home_top_search);
        edit.setText("   ");
        Site.click(go);
        assertNull(shadowOf(main).getNextStartedActivity());
        edit.setText("  红烧 肉 ");
        Site.click(go);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("红烧 肉", next.getStringExtra(SearchActivity.INTENT_SEARCH_STRING));
        assertEquals(0, next.getIntExtra(SearchActivity.INTENT_SEARCH_INT, -1));
    }

    /** A site on a changed copy of the data, with the home page pointed at it. */
    private static RecipeSite homeOn(Consumer<JSONObject> change) throws Exception {
        JSONObject data = JSON.parseObject(new String(Files.readAllBytes(RecipeSite.DEFAULT_DATA), StandardCharsets.UTF_8));
        change.accept(data);
        Path file = Files.createTempDirectory("site").resolve("site-data.json");
        Files.write(file, data.toJSONString().getBytes(StandardCharsets.UTF_8));
        RecipeSite site = Site.start(file);
        System.setProperty("cooker.home.url", site.url());
        return site;
    }

    @Test
    public void homeWithoutAnchorsToastsAndDropsTheHeader() throws Exception {
        // With both the banner and home lists emptied, the test expects the failure toast and no
        // rows at all, header included.
        RecipeSite empty = homeOn(data -> {
            data.put("banners", new JSONArray());
            data.put("home", new JSONArray());
        });
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            RecyclerView grid = main.findViewById(R.id.fragment_home_recycler);
            Site.waitFor(() -> "数据获取失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast())
                    && grid.getAdapter().getItemCount() == 0);
        } finally {
            // Resets the address to the default site before stopping the edited one.
            Site.start();
            empty.stop();
        }
    }

    @Test
    public void homeShowsARecipeWithoutANameAndToastsWhenItsSiteIsDown() throws Exception {
        // Removes the title of recipe 1023, the first row's recipe, so the row must show an empty
        // name.
        RecipeSite nameless = homeOn(data -> data.getJSONArray("recipes").stream()
                .map(r -> (JSONObject) r).filter(r -> "1023".equals(r.getString("id"))).forEach(r -> r.remove("title")));
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            Site.waitFor(() -> ((RecyclerView) main.findViewById(R.id.fragment_home_recycler)).getAdapter().getItemCount() == 7);
            assertEquals("", ((TextView) grid(main).getChildAt(1).findViewById(R.id.item_home_list_name)).getText().toString());
        } finally {
            nameless.stop();
        }
        // A closed port makes the home fetch fail outright, which must raise the same failure
        // toast.
        System.setProperty("cooker.home.url", Site.closedPort());
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            Site.waitFor(() -> "数据获取失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            Site.start();
        }
    }

    @Test
    public void detailPagesWithoutTheirContainerOrTheirSiteShowTheErrorState() throws Exception {
        // Makes two passes. The first uses the default site, which answers but lacks the page
        // content: the banner page gets the site root and the hot page gets zt/2.html. The second
        // uses a closed port where nothing answers. Both pages must end in the error state.
        for (String page : new String[]{url, Site.closedPort()}) {
            BannerDetailActivity zt = open(BannerDetailActivity.class, new Intent().putExtra(BannerDetailActivity.INTENT_BANNER_DETAIL, page));
            HomeRecipeData recipe = new HomeRecipeData();
            recipe.setUrl(page.equals(url) ? url + "zt/2.html" : page);
            HotDetailActivity hot = open(HotDetailActivity.class, new Intent().putExtra(HotDetailActivity.INTENT_HOT_DETAIL, recipe));
            Site.waitFor(() -> "加载出错了".equals(state(zt)) && "加载出错了".equals(state(hot)));
        }
    }
}
