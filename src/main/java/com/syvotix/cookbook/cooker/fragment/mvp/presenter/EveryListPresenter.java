/*
 * Connects a list view to EveryListModel. getData passes the tag id and page number to the model,
 * with this presenter as the callback. The model's success, empty, error and finish callbacks go
 * straight to the view on whatever thread calls them. onDestroy stops the model's HTTP work and
 * drops the view.
 */
package com.syvotix.cookbook.cooker.fragment.mvp.presenter;

import com.syvotix.cookbook.cooker.bean.CookbookListData;
import com.syvotix.cookbook.cooker.fragment.mvp.contract.EveryListContract;
import com.syvotix.cookbook.cooker.fragment.mvp.model.EveryListModel;

import java.util.List;

/**
 * Creates its own EveryListModel and forwards every model callback to the view unchanged.
 */
public class EveryListPresenter implements EveryListContract.Presenter {

    private EveryListContract.View view;
    private EveryListModel model;

    public EveryListPresenter(EveryListContract.View view) {
        this.view = view;
        model = new EveryListModel();
        // The model is created before setPresenter, so a getData call made from inside
        // setPresenter already finds it.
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
        view = null;
    }

    @Override
    public void getEveryListDataSuccess(List<CookbookListData> data) {
        view.getEveryListDataSuccess(data);
    }

    @Override
    public void getData(String tagId, int pageNum) {
        model.getEveryListData(tagId, pageNum, this);
    }
}
