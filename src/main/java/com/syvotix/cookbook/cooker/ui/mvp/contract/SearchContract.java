/*
 * Declares the search screen's three MVP roles: the view asks its presenter for a page of results,
 * the presenter hands the request to the model, and the model reports back through the presenter,
 * which relays each outcome to the view.
 */
package com.syvotix.cookbook.cooker.ui.mvp.contract;

import com.syvotix.cookbook.cooker.bean.CookbookListData;
import com.lib.sun.baselib.base.mvp.BaseModel;
import com.lib.sun.baselib.base.mvp.BasePresenter;
import com.lib.sun.baselib.base.mvp.BaseView;

import java.util.List;

public interface SearchContract {
    interface Model extends BaseModel {

        /**
         * 搜索菜谱列表，type 为 1 时按标签 id 搜索，否则按关键字搜索
         */
        void getSearchData(int type, String keyword, int pageNo, SearchContract.Presenter callBack);
    }

    interface View extends BaseView<SearchContract.Presenter> {

        void getSearchDataSuccess(List<CookbookListData> data);
    }

    interface Presenter extends BasePresenter {


        /**
         * When type is 1, keyword carries a tag id rather than search text.
         */
        void getData(int type, String keyword, int pageNo);

        /**
         * SearchModel calls this only with a non-empty record set; error, empty and end-of-list
         * outcomes arrive through the inherited presenter callbacks instead.
         */
        void getSearchDataSuccess(List<CookbookListData> data);
    }
}
