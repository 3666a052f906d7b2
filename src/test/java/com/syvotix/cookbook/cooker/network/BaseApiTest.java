/*
 * Calls BaseApi directly, with EasyHttp pointed at the local site. into collects each callback as
 * a string, with errors prefixed so they can be told apart from bodies. tag builds the query for
 * the first ten recipes of one tag. The tests check a plain get, a cancelled get that calls
 * nothing, caching under a given key with the cached copy answered before the network, and a
 * refused connection that ends in onApiError.
 */
package com.syvotix.cookbook.cooker.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syvotix.cookbook.cooker.Site;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.GetRequest;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 14: BaseApi through EasyHttp to the stand-in site, as App sets it up. */
@RunWith(RobolectricTestRunner.class)
public class BaseApiTest {

    @BeforeClass
    public static void site() {
        Site.start();
    }

    private static ApiCallback into(List<String> answers) {
        return new ApiCallback() {
            public void onApiSuccess(String t) {
                answers.add(t);
            }

            public void onApiError(String message) {
                answers.add("error:" + message);
            }
        };
    }

    private static HttpParams tag(String id) {
        HttpParams p = new HttpParams();
        p.put("tags_id", id);
        p.put("pageNo", "1");
        p.put("pageSize", "10");
        return p;
    }

    @Test
    public void getReachesTheSiteAndCancelledRequestsStaySilent() throws Exception {
        List<String> answers = new ArrayList<>();
        BaseApi.getInstance().get(null, "recipe-getCategoryList.html", into(answers));
        Site.waitFor(() -> answers.size() == 1);
        // The category list body carries Status 200 and a known category name, which shows the
        // call reached the site's handler.
        assertTrue(answers.get(0), answers.get(0).contains("\"Status\":200") && answers.get(0).contains("家常菜"));

        List<String> none = new ArrayList<>();
        BaseApi api = BaseApi.getInstance();
        api.get(null, "recipe-getCategoryList.html", into(none));
        // Cancels right after queuing; the half-second sleep and looper idle give a late answer
        // time to arrive, so an empty list means no callback ran.
        api.setStopApi();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, none.size());
    }

    @Test
    public void onlyRemoteStoresUnderTheKeyAndFirstCacheAnswersThatCopyThenTheNetwork() throws Exception {
        List<String> stored = new ArrayList<>();
        BaseApi.getInstance().getWithCacheOnly(tag("101"), "recipe-getRecipeList.html", "list", into(stored));
        Site.waitFor(() -> stored.size() == 1);
        // The cache file is named by GetRequest.hex of the key; reading it back through the disk
        // converter must give exactly the body passed to the callback.
        File file = new File(EasyHttp.getInstance().getCacheDir(), GetRequest.hex("list"));
        try (FileInputStream in = new FileInputStream(file)) {
            assertEquals(stored.get(0), EasyHttp.getInstance().getCacheDiskConverter().load(in));
        }

        List<String> answers = new ArrayList<>();
        // Uses the same key with another tag: the first answer is the cached tag-101 body, and the
        // second is the fresh tag-201 body, which must differ from it.
        BaseApi.getInstance().getWithCache(tag("201"), "recipe-getRecipeList.html", "list", into(answers));
        Site.waitFor(() -> answers.size() == 2);
        assertEquals(stored.get(0), answers.get(0));
        assertTrue(answers.get(1), !answers.get(1).equals(stored.get(0)) && answers.get(1).contains("\"Status\":200"));
    }

    @Test
    public void closedPortReachesOnApiError() throws Exception {
        // Nothing listens on the closed port, so the connection fails and the callback gets an
        // error message.
        EasyHttp.getInstance().setBaseUrl(Site.closedPort());
        List<String> answers = new ArrayList<>();
        BaseApi.getInstance().get(null, "recipe-getCategoryList.html", into(answers));
        Site.waitFor(() -> answers.size() == 1);
        assertTrue(answers.get(0), answers.get(0).startsWith("error:"));
    }
}
