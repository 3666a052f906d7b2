/*
 * Fetches one page of recipes for a tag from the recipe-list endpoint and reports the outcome to
 * the presenter: records, an empty first page, a finished later page, or an error. Requests go
 * through the shared BaseApi instance, which StopHttp also uses to stop requests.
 */
package com.syvotix.cookbook.cooker.fragment.mvp.model;

import com.alibaba.fastjson.JSON;
import com.syvotix.cookbook.cooker.bean.BaseRequestData;
import com.syvotix.cookbook.cooker.fragment.mvp.contract.EveryListContract;
import com.syvotix.cookbook.cooker.network.ApiCallback;
import com.syvotix.cookbook.cooker.network.BaseApi;
import com.zhouyou.http.model.HttpParams;

public class EveryListModel implements EveryListContract.Model {
    @Override
    public void getEveryListData(String tagId, int pageNum, final EveryListContract.Presenter presenter) {
        HttpParams params = new HttpParams();
        params.put("tags_id", tagId);
        // The page number is sent as text; each page asks for 20 records ordered by "created",
        // with an empty keyword.
        params.put("pageNo", pageNum + "");
        params.put("orderby", "created");
        params.put("pageSize", "20");
        params.put("keyword", "");

        BaseApi.getInstance().get(params, "recipe-getRecipeList.html", new ApiCallback() {
            @Override
            public void onApiSuccess(String message) {
                try {
                    BaseRequestData bean = JSON.parseObject(message, BaseRequestData.class);
                    // A missing body or any status other than 200 counts as empty, not as an
                    // error.
                    if (bean == null || bean.getStatus() != 200) {
                        presenter.getDataEmpty();
                    } else {
                        if (bean.getRecordset().size() > 0) {
                            presenter.getEveryListDataSuccess(bean.getRecordset());
                        } else {
                            // With no records, the page number reported in the response decides:
                            // page 3 with zero records calls getDataFinish, while page 1 with zero
                            // records means the tag has nothing.
                            if (bean.getPageData().getPage() > 1) {
                                presenter.getDataFinish();
                            } else {
                                presenter.getDataEmpty();
                            }
                        }
                    }
                } catch (Exception e) {
                    // A parse or access failure on the requested first page is shown as empty; on
                    // any later page it becomes an error message.
                    if (pageNum == 1) {
                        presenter.getDataEmpty();
                    } else {
                        presenter.getDataError("数据请求失败，请稍候再试");
                    }
                }
            }

            @Override
            public void onApiError(String errorMessage) {
                // Network errors are passed straight through with their own message.
                presenter.getDataError(errorMessage);
            }
        });

    }

    @Override
    public void StopHttp() {
        BaseApi.getInstance().setStopApi();
    }
}
