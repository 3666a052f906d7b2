/*
 * Scrapes the home page HTML with Jsoup on a new background thread. It builds banner items from
 * links in div.i_ztw and recipe items from links in div.cnxh_cplist, and reports each through the
 * presenter. Results build up in two lists owned by the model, so a second getHomeData call on the
 * same instance appends to the first call's items. Presenter callbacks run on that background
 * thread, and StopHttp does nothing, so a started load runs to completion.
 */
package com.syvotix.cookbook.cooker.fragment.mvp.model;

import android.text.TextUtils;

import com.syvotix.cookbook.cooker.bean.HomeBannerData;
import com.syvotix.cookbook.cooker.bean.HomeRecipeData;
import com.syvotix.cookbook.cooker.fragment.mvp.contract.HomeContract;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class HomeModel implements HomeContract.Model {
    private List<HomeBannerData> bannerDataList;
    private List<HomeRecipeData> recipeDataList;

    public HomeModel() {
        bannerDataList = new ArrayList<>();
        recipeDataList = new ArrayList<>();
    }

    @Override
    public void getHomeData(String pageUrl, HomeContract.Presenter presenter) {
        // Returns at once; fetching, parsing and all presenter callbacks happen on the new thread.
        new Thread(() -> load(pageUrl, presenter)).start();
    }

    @Override
    public void StopHttp() {

    }

    private void load(String pageUrl, HomeContract.Presenter presenter) {
        Document doc;
        try {
            // Blocking fetch and parse; an IOException skips both sections and reports a data
            // error.
            doc = Jsoup.connect(pageUrl).get();

            Elements bannerElements = doc.select("div.i_ztw a");

            if (bannerElements.size() > 0) {
                for (Element element : bannerElements) {
                    HomeBannerData curData = new HomeBannerData();
                    // Empty attributes are skipped, leaving that field unset, but the item is
                    // still added to the list.
                    String img = element.select("img").attr("src");
                    if (!TextUtils.isEmpty(img)) {
                        curData.setImages(img);
                    }
                    // select("a") on an anchor also matches the anchor itself, so this reads the
                    // element's own href.
                    String url = element.select("a").attr("href");
                    if (!TextUtils.isEmpty(url)) {
                        curData.setUrl(url);
                    }
                    bannerDataList.add(curData);
                    // The presenter gets the shared list after each append, so three banners mean
                    // three calls, with sizes 1, 2 and 3.
                    presenter.getHomeBannerDataSuccess(bannerDataList);
                }
            } else {
                // With no banners the recipe section is still parsed.
                presenter.getHomeBannerDataFail("数据获取失败，请稍后再试");
            }

            Elements listElements = doc.select("div.cnxh_cplist a");

            if (listElements.size() > 0) {
                for (Element element : listElements) {
                    HomeRecipeData curData = new HomeRecipeData();

                    // recipe_id is read as a custom attribute of the anchor itself.
                    String id = element.select("a").attr("recipe_id");
                    if (!TextUtils.isEmpty(id)) {
                        curData.setId(id);
                    }

                    String img = element.select("img").attr("src");
                    if (!TextUtils.isEmpty(img)) {
                        curData.setImg(img);
                    }

                    String url = element.select("a").attr("href");
                    if (!TextUtils.isEmpty(url)) {
                        curData.setUrl(url);
                    }

                    // Only the first strong element's text is used as the name.
                    String name = element.select("strong").eq(0).text();
                    if (!TextUtils.isEmpty(name)) {
                        curData.setName(name);
                    }

                    recipeDataList.add(curData);
                    // As with banners, the growing list is reported after each recipe is added.
                    presenter.getHomeDataSuccess(recipeDataList);
                }
            } else {
                // No recipe links on the page is reported as a data error, even when banners were
                // found.
                presenter.getDataError("数据获取失败，请稍后再试");
            }
        } catch (IOException e) {
            e.printStackTrace();
            presenter.getDataError("数据获取失败，请稍后再试");
        }
    }
}
