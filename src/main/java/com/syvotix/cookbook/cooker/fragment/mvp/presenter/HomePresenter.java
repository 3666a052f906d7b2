package com.syvotix.cookbook.cooker.fragment.mvp.presenter;

import android.os.Handler;
import android.os.Looper;

import com.syvotix.cookbook.cooker.bean.HomeBannerData;
import com.syvotix.cookbook.cooker.bean.HomeRecipeData;
import com.syvotix.cookbook.cooker.fragment.mvp.contract.HomeContract;
import com.syvotix.cookbook.cooker.fragment.mvp.model.HomeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the home page load as soon as it is created. HomeModel calls back from its worker
 * thread, so every callback is posted to the main thread, with a copy of any list since the
 * model keeps appending to its own.
 */
public class HomePresenter implements HomeContract.Presenter {

    private HomeContract.View view;
    private HomeModel model;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public HomePresenter(HomeContract.View view) {
        this.view = view;
        model = new HomeModel();
        this.view.setPresenter(this);
        model.getHomeData(System.getProperty("cooker.home.url", "https://m.meishichina.com/"), this);
    }

    /**
     * Runs the action on the main thread unless the view has been dropped by then.
     */
    private void post(final ViewAction action) {
        mainHandler.post(() -> {
            if (view != null) {
                action.run(view);
            }
        });
    }

    private interface ViewAction {
        void run(HomeContract.View view);
    }

    @Override
    public void bindPresenter() {

    }

    @Override
    public void getHomeDataSuccess(List<HomeRecipeData> recipes) {
        final List<HomeRecipeData> copy = new ArrayList<>(recipes);
        post(v -> v.getHomeDataSuccess(copy));
    }

    @Override
    public void getHomeBannerDataSuccess(List<HomeBannerData> banners) {
        final List<HomeBannerData> copy = new ArrayList<>(banners);
        post(v -> v.getHomeBannerDataSuccess(copy));
    }

    @Override
    public void getHomeBannerDataFail(String errorMessage) {
        post(v -> v.getHomeBannerDataFail(errorMessage));
    }

    @Override
    public void getHomeBannerDataEmpty() {
        post(HomeContract.View::getDataEmpty);
    }

    @Override
    public void getDataError(String error) {
        post(v -> v.getDataError(error));
    }

    @Override
    public void getDataEmpty() {
        post(HomeContract.View::getDataEmpty);
    }

    @Override
    public void getDataFinish() {
        post(HomeContract.View::getDatafinish);
    }

    @Override
    public void onDestroy() {
        model.StopHttp();
        view = null;
    }
}
