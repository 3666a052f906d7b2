/*
 * Shows the home screen: a banner header above a two-column grid of recipes, plus a search box. On
 * first load it creates a HomePresenter with this view, and results come back through the
 * HomeContract.View callbacks. Those callbacks post messages to a Handler, so banner data (message
 * 1) and the recipe list (message 2) are applied only when the Handler runs them. recipeDataList
 * is the adapter's backing list and is refilled in place. initView must run before onStart,
 * because autoplay uses the banner built in addHeader.
 */
package com.syvotix.cookbook.cooker.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.syvotix.cookbook.cooker.R;
import com.syvotix.cookbook.cooker.adapter.HomeFragmentAdapter;
import com.syvotix.cookbook.cooker.bean.HomeBannerData;
import com.syvotix.cookbook.cooker.bean.HomeRecipeData;
import com.syvotix.cookbook.cooker.fragment.mvp.contract.HomeContract;
import com.syvotix.cookbook.cooker.fragment.mvp.presenter.HomePresenter;
import com.syvotix.cookbook.cooker.ui.BannerDetailActivity;
import com.syvotix.cookbook.cooker.ui.HotDetailActivity;
import com.syvotix.cookbook.cooker.ui.SearchActivity;
import com.lib.sun.baselib.base.BaseFragment;
import com.lib.sun.baselib.image.img.ImageLoaderUtil;
import com.lib.sun.baselib.util.JumpUtil;
import com.lib.sun.baselib.util.RecyclerItemDecoration;
import com.lib.sun.baselib.weight.BaseToast;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements HomeContract.View {

    /**
     * Set only through setPresenter; loadData does not keep the presenter it creates.
     */
    private HomeContract.Presenter presenter;
    private RecyclerView recyclerView;
    private HomeFragmentAdapter adapter;
    /**
     * Created empty in initView; the banner handler reads its data from the message instead,
     * through a local of the same name.
     */
    private List<HomeBannerData> bannerDataList;
    /**
     * The same list object is given to the adapter here and again in setNewData, so its contents
     * are replaced while the reference stays the same.
     */
    private List<HomeRecipeData> recipeDataList;
    private BGABanner banner;
    private RefreshLayout refreshLayout;
    private EditText et_search;

    @Override
    protected int setContentView() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        bannerDataList = new ArrayList<>();

        recipeDataList = new ArrayList<>();
        adapter = new HomeFragmentAdapter(recipeDataList);

        refreshLayout = findViewById(R.id.fragment_home_refresh);
        recyclerView = findViewById(R.id.fragment_home_recycler);

        ImageView search = findViewById(R.id.fragment_home_top_search);
        search.setOnClickListener(this);
        et_search = findViewById(R.id.fragment_home_top_edit);

        // Pull-to-refresh is off and load-more is on, but onLoadMore at once reports no more data,
        // so the grid never asks for a second page.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setPrimaryColorsId(R.color.baseColorGrey_6);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        });

        // Two columns; the item decoration is built with the same column count.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.addItemDecoration(new RecyclerItemDecoration(8, 2));

        recyclerView.setAdapter(adapter);

        // The tapped recipe is looked up by position in recipeDataList and passed whole, as a
        // Serializable, to the detail screen.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable(HotDetailActivity.INTENT_HOT_DETAIL, recipeDataList.get(position));
            JumpUtil.jumpIntent(getContext(), HotDetailActivity.class, bundle);
        });

        // Also assigns banner, which onStart and the banner handler rely on.
        addHeader();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            // 搜索
            case R.id.fragment_home_top_search:
                // The trimmed text must be non-empty, so input of only spaces does nothing and the
                // keyboard stays up; otherwise the keyboard is hidden before the jump.
                if (!TextUtils.isEmpty(et_search.getText().toString().trim())) {
                    Bundle bundle = new Bundle();
                    bundle.putString(SearchActivity.INTENT_SEARCH_STRING, et_search.getText().toString().trim());
                    bundle.putInt(SearchActivity.INTENT_SEARCH_INT, 0);
                    HideKeyboard(v);
                    JumpUtil.jumpIntent(getContext(), SearchActivity.class, bundle);
                }
                break;
        }
    }


    @Override
    protected void firstLoad() {
        super.firstLoad();
        // lazyLoad is left empty, so this is the only place the home data is requested.
        loadData();
    }

    @Override
    protected void lazyLoad() {

    }


    /**
     * The presenter is created with this view and not stored here; the presenter field is filled
     * only through setPresenter.
     */
    private void loadData() {
        // view通过p获取服务器的数据传输过来

        new HomePresenter(this);

    }

    private void addHeader() {
        // Inflated against the RecyclerView's parent so its layout params fit, but not attached,
        // since the adapter adds it as a header.
        View header = getLayoutInflater().inflate(R.layout.layout_home_list_view, (ViewGroup) recyclerView.getParent(), false);

        banner = header.findViewById(R.id.layout_home_list_banner);
        banner.setAdapter(new BGABanner.Adapter<ImageView, HomeBannerData>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, HomeBannerData model, int position) {
                // Only the image URL is shown; the banner's link is used by the delegate set in
                // the handler.
                String url = model.getImages();
                ImageLoaderUtil.loadImg(getContext(), url, itemView);
            }
        });

        // Index 0 puts the banner above any other header.
        adapter.addHeaderView(header, 0);
    }


    /***
     * 首页数据请求更新成功
     *
     * @param recipes
     */
    @Override
    public void getHomeDataSuccess(List<HomeRecipeData> recipes) {
        // recipes must not be recipeDataList itself, or clear() empties it before addAll. HomePresenter
        // delivers it on the main thread; the view refresh is left to message 2.
        recipeDataList.clear();
        recipeDataList.addAll(recipes);
        handler.sendEmptyMessage(2);
    }

    /***
     * banner注入设置
     *
     * @param banners
     */
    @Override
    public void getHomeBannerDataSuccess(List<HomeBannerData> banners) {
        // The list goes through message 1 rather than being set here, so the banner changes when
        // the handler processes the message.
        Message message = new Message();
        message.what = 1;
        message.obj = banners;
        handler.sendMessage(message);
    }

    /***
     * banner获取失败
     * @param errorMessage
     */
    @Override
    public void getHomeBannerDataFail(String errorMessage) {
        // Removes every header, banner included, so only the recipe grid remains.
        adapter.removeAllHeaderView();
    }

    @Override
    public void getDataEmpty() {

    }

    @Override
    public void getDataError(String errorMessage) {
        // Any data error, from the banner or list section, is shown as a toast with the given
        // text.
        BaseToast.showToast(getContext(), errorMessage);
    }

    @Override
    public void getDatafinish() {

    }

    @Override
    public void setPresenter(HomeContract.Presenter presenter) {
        // bindPresenter is called as soon as the presenter arrives.
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void onStart() {
        super.onStart();
        // banner is assigned in addHeader during initView and must exist before this runs.
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }

    /**
     * 隐藏键盘
     *
     * @param v
     */
    public static void HideKeyboard(View v) {
        InputMethodManager imm =
                (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // If the input method is not active there is nothing to hide, so return early.
        if (!imm.isActive()) {
            return;
        }
        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
    }

    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * constructs the fragment, and messages 1 and 2 are processed there in the order sent.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                List<HomeBannerData> bannerDataList = (List<HomeBannerData>) msg.obj;

                // One empty tip per banner keeps the tips list the same length as the data list;
                // three banners give three empty strings.
                List<String> mTips = new ArrayList<>();
                for (HomeBannerData banners : bannerDataList) {
                    mTips.add("");
                }
                banner.setData(bannerDataList, mTips);
                // The delegate is set again with each banner message; tapping a banner opens its
                // URL in BannerDetailActivity.
                banner.setDelegate((BGABanner.Delegate<ImageView, HomeBannerData>) (banner, itemView, model, position) -> {
                    Bundle bundle = new Bundle();
                    bundle.putString(BannerDetailActivity.INTENT_BANNER_DETAIL, model.getUrl());
                    JumpUtil.jumpIntent(getContext(), BannerDetailActivity.class, bundle);
                });
            } else if (msg.what == 2) {

                // Hands the adapter the same recipeDataList it already uses, just refilled by
                // getHomeDataSuccess, to redraw the grid.
                adapter.setNewData(recipeDataList);
            }

        }
    };
}
