/*
 * Sits between the search view and a SearchModel that it creates itself. getData passes requests
 * to the model with this presenter as the callback, and each model callback is relayed unchanged
 * to the view. onDestroy stops requests and then drops the view reference.
 */
package com.syvotix.cookbook.cooker.ui.mvp.presenter;

import com.syvotix.cookbook.cooker.bean.CookbookListData;
import com.syvotix.cookbook.cooker.ui.mvp.contract.SearchContract;
import com.syvotix.cookbook.cooker.ui.mvp.model.SearchModel;

import java.util.List;

public class SearchPresenter implements SearchContract.Presenter {

    private SearchContract.View view;
    private SearchModel model;


    public SearchPresenter(SearchContract.View view) {
        this.view = view;
        model = new SearchModel();
        // Because the presenter registers itself here, a view has its presenter as soon as it
        // constructs one.
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {

    }

    @Override
    public void getDataError(String error) {
        view.getDataError(error);
    }

    @Override
    public void getDataEmpty() {
        view.getDataEmpty();
    }

    @Override
    public void getDataFinish() {
        view.getDatafinish();
    }

    @Override
    public void onDestroy() {
        model.StopHttp();
        if (view != null) {
            view = null;
        }
    }

    @Override
    public void getSearchDataSuccess(List<CookbookListData> data) {
        view.getSearchDataSuccess(data);
    }

    @Override
    public void getData(int type, String keyword, int pageNo) {
        // Passing this presenter as the callback routes every result back through the relay
        // methods above.
        model.getSearchData(type, keyword, pageNo, this);
    }


}
