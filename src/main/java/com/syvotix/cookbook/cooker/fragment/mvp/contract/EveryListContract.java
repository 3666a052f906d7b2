/*
 * Defines the view, model and presenter roles for a paged recipe list filtered by a tag. The model
 * fetches a page by tag id and page number and hands results to the presenter, which passes them
 * to the view.
 */
package com.syvotix.cookbook.cooker.fragment.mvp.contract;

import com.syvotix.cookbook.cooker.bean.CookbookListData;
import com.lib.sun.baselib.base.mvp.BaseModel;
import com.lib.sun.baselib.base.mvp.BasePresenter;
import com.lib.sun.baselib.base.mvp.BaseView;

import java.util.List;

public interface EveryListContract {
    interface View extends BaseView<Presenter> {
        void getEveryListDataSuccess(List<CookbookListData> list);
    }

    interface Model extends BaseModel {
        void getEveryListData(String tagId, int pageNum, Presenter presenter);
    }

    interface Presenter extends BasePresenter {
        void getEveryListDataSuccess(List<CookbookListData> list);
        void getData(String tagId, int pageNum);
    }
}
