/*
 * Defines the view, model and presenter roles for the home screen. The model loads a page from a
 * URL and reports to the presenter, which passes recipe lists, banner lists and banner failures on
 * to the view. Only the presenter has a callback for an empty banner result.
 */
package com.syvotix.cookbook.cooker.fragment.mvp.contract;

import com.syvotix.cookbook.cooker.bean.HomeBannerData;
import com.syvotix.cookbook.cooker.bean.HomeRecipeData;
import com.lib.sun.baselib.base.mvp.BaseModel;
import com.lib.sun.baselib.base.mvp.BasePresenter;
import com.lib.sun.baselib.base.mvp.BaseView;

import java.util.List;

public interface HomeContract {
    interface View extends BaseView<Presenter> {
        void getHomeDataSuccess(List<HomeRecipeData> recipes);

        void getHomeBannerDataSuccess(List<HomeBannerData> banners);

        void getHomeBannerDataFail(String errorMessage);

    }

    interface Model extends BaseModel {
        void getHomeData(String pageUrl, Presenter presenter);
    }

    interface Presenter extends BasePresenter {
        void getHomeDataSuccess(List<HomeRecipeData> recipes);

        void getHomeBannerDataSuccess(List<HomeBannerData> banners);

        void getHomeBannerDataFail(String errorMessage);

        void getHomeBannerDataEmpty();
    }
}
