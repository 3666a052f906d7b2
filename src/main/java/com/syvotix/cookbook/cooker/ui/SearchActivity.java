/*
 * Lists recipe search results page by page, with pull-to-refresh and load-more, using a
 * SearchPresenter through the SearchContract view callbacks. initData reads the search text and
 * type from the extras, creates the presenter and asks for the current page. The presenter answers
 * through getSearchDataSuccess, getDataEmpty, getDataError or getDatafinish. pageIndex is shared
 * by the refresh listener and the success callback and names the page to request next. Tapping a
 * result opens CookDetailActivity with that recipe's id.
 */
package com.syvotix.cookbook.cooker.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvotix.cookbook.cooker.R;
import com.syvotix.cookbook.cooker.adapter.SearchActivityAdapter;
import com.syvotix.cookbook.cooker.bean.CookbookListData;
import com.syvotix.cookbook.cooker.ui.mvp.contract.SearchContract;
import com.syvotix.cookbook.cooker.ui.mvp.presenter.SearchPresenter;
import com.lib.sun.baselib.base.BaseToolbarActivity;
import com.lib.sun.baselib.imp.BaseFullScreenType;
import com.lib.sun.baselib.util.DensityUtil;
import com.lib.sun.baselib.util.JumpUtil;
import com.lib.sun.baselib.util.LogUtils;
import com.lib.sun.baselib.util.SimpleDividerItemDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseToolbarActivity implements SearchContract.View {

    public static final String INTENT_SEARCH_STRING = "INTENT_SEARCH_STRING";
    public static final String INTENT_SEARCH_INT = "INTENT_SEARCH_INT";

    private SearchContract.Presenter presenter;
    private RecyclerView recyclerView;
    private SearchActivityAdapter adapter;
    private List<CookbookListData> lists;
    private RefreshLayout refreshLayout;
    private String searchString;
    // 搜索类型，0 为关键字搜索
    private int searchType = -1;

    /**
     * Starts at 1, goes up by one after each successful page, and is reset to 1 by a refresh. For
     * example, the first load asks for page 1 and leaves 2, load more asks for 2 and leaves 3, and
     * a refresh asks for 1 again and leaves 2.
     */
    private int pageIndex = 1;


    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public BaseFullScreenType isFullScreen() {
        return BaseFullScreenType.NONE;
    }

    @Override
    public boolean isLoadStateLayout() {
        return true;
    }

    @Override
    public void initData(Bundle extras) {
        searchString = extras.getString(INTENT_SEARCH_STRING);
        // Bundle.getInt returns 0 when the key is missing, so an intent without a type runs as a
        // keyword search and gets the search-result title.
        searchType = extras.getInt(INTENT_SEARCH_INT);
        // The result is not kept here. presenter is assigned only in setPresenter, so the next
        // line relies on this constructor having called it.
        new SearchPresenter(this);
        presenter.getData(searchType, searchString, pageIndex);
        if (searchType == 0)
            setTitleText("搜索结果");
    }

    @Override
    public void initView() {
        initHomeToolbar("");
        lists = new ArrayList<>();
        adapter = new SearchActivityAdapter(lists);
        refreshLayout = findViewById(R.id.a_search_refresh);
        recyclerView = findViewById(R.id.a_search_recycler);
        refreshLayout.setPrimaryColorsId(R.color.baseColorGrey_6);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                presenter.getData(searchType, searchString, pageIndex);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 1;
                presenter.getData(searchType, searchString, pageIndex);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        //设置分割线
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(
                this, ContextCompat.getDrawable(this, R.drawable.line_divider_6),
                DensityUtil.dp2px(this, 6)));
        recyclerView.setAdapter(adapter);
        // The position indexes lists directly, and the id goes under the key that
        // CookDetailActivity reads in initData.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putString(CookDetailActivity.INTENT_FOOD_DETAIL, lists.get(position).getId());
            JumpUtil.jumpIntent(getContext(), CookDetailActivity.class, bundle);
        });
        showLoadingState();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void getSearchDataSuccess(List<CookbookListData> cookbookListDataList) {
        showContent();
        // Page 1 replaces the list and ends a refresh, while any later page is appended and ends a
        // load-more. This branch also runs for the first load, when no refresh gesture is in
        // progress.
        if (pageIndex == 1) {
            lists.clear();
            lists.addAll(cookbookListDataList);
            refreshLayout.finishRefresh();
        } else {
            lists.addAll(cookbookListDataList);
            refreshLayout.finishLoadMore();
        }
        adapter.setNewData(lists);
        pageIndex++;
    }

    @Override
    public void setPresenter(SearchContract.Presenter presenter) {
        this.presenter = presenter;
        // The presenter is bound as soon as it is stored, before any data request.
        this.presenter.bindPresenter();
    }

    @Override
    public void getDataError(String msg) {
        showErrorState();
        LogUtils.e(msg);
    }

    @Override
    public void getDataEmpty() {
        showEmptyState();
        LogUtils.e("getWeiboDataEmpty");
    }

    @Override
    public void getDatafinish() {
        // Called when there are no further pages. It puts the footer into its no-more-data state,
        // so load-more stops asking.
        refreshLayout.finishLoadMoreWithNoMoreData();
    }
}
