/*
 * Builds the query parameters for one page of recipe search results and sends a GET through the
 * shared BaseApi instance. It then turns the reply into a single presenter callback: an error, an
 * empty result, the end of the list, or a page of recipes.
 */
package com.syvotix.cookbook.cooker.ui.mvp.model;

import com.alibaba.fastjson.JSON;
import com.syvotix.cookbook.cooker.bean.BaseRequestData;
import com.syvotix.cookbook.cooker.network.ApiCallback;
import com.syvotix.cookbook.cooker.network.BaseApi;
import com.syvotix.cookbook.cooker.ui.mvp.contract.SearchContract;
import com.zhouyou.http.model.HttpParams;

public class SearchModel implements SearchContract.Model {

    @Override
    public void getSearchData(int type, String keyword, int pageNo, SearchContract.Presenter presenter) {
        HttpParams httpParams = new HttpParams();
        // Both keys are always sent. Type 1 puts the value in tags_id and blanks keyword; any other
        // type does the reverse.
        if (type == 1) {
            httpParams.put("tags_id", keyword);
            httpParams.put("keyword", "");
        } else {
            httpParams.put("tags_id", "");
            httpParams.put("keyword", keyword);
        }
        // The page number is sent as text, and every request asks for 20 recipes ordered by
        // "created".
        httpParams.put("pageNo", pageNo + "");
        httpParams.put("orderby", "created");
        httpParams.put("pageSize", "20");
        BaseApi.getInstance().get(httpParams, "recipe-getRecipeList.html", new ApiCallback() {
            @Override
            public void onApiError(String e) {
                presenter.getDataError(e);
            }

            @Override
            public void onApiSuccess(String t) {
                BaseRequestData data = JSON.parseObject(t, BaseRequestData.class);
                // A reply that parses to null, or that has any status other than 200, is reported
                // as empty rather than as an error.
                if (data == null || data.getStatus() != 200) {
                    presenter.getDataEmpty();
                    return;
                }
                if (data.getRecordset().size() > 0) {
                    presenter.getSearchDataSuccess(data.getRecordset());
                } else {
                    // An empty record set past page 1 means earlier pages already held every
                    // match, so the list is finished. On page 1 it means there were no matches at
                    // all. For example, zero records with page 3 calls getDataFinish, and zero
                    // records with page 1 calls getDataEmpty.
                    if (data.getPageData().getPage() > 1) {
                        presenter.getDataFinish();
                    } else {
                        presenter.getDataEmpty();
                    }
                }
            }
        });
    }

    @Override
    public void StopHttp() {
        // The presenter calls this from its onDestroy.
        BaseApi.getInstance().setStopApi();
    }
}
