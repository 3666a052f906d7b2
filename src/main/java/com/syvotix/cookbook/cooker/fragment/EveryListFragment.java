/*
 * Shows one paged recipe list for the id given to getInstance and loads more when the user pulls
 * up. firstLoad creates an EveryListPresenter and asks it for page 1; later pages are requested
 * from onLoadMore. The presenter answers through the EveryListContract.View callbacks: a success
 * stores the records and advances pageIndex, an error shows a toast, and the finish callback marks
 * the end of the data. Tapping a row opens CookDetailActivity with that recipe's id.
 */
package com.syvotix.cookbook.cooker.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvotix.cookbook.cooker.R;
import com.syvotix.cookbook.cooker.adapter.EveryFragmentAdapter;
import com.syvotix.cookbook.cooker.bean.CookbookListData;
import com.syvotix.cookbook.cooker.fragment.mvp.contract.EveryListContract;
import com.syvotix.cookbook.cooker.fragment.mvp.presenter.EveryListPresenter;
import com.syvotix.cookbook.cooker.ui.CookDetailActivity;
import com.lib.sun.baselib.base.BaseFragment;
import com.lib.sun.baselib.util.DensityUtil;
import com.lib.sun.baselib.util.JumpUtil;
import com.lib.sun.baselib.util.SimpleDividerItemDecoration;
import com.lib.sun.baselib.weight.BaseToast;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 每日推荐一级左右Fragment
 */

public class EveryListFragment extends BaseFragment implements EveryListContract.View {
    private String id;
    private RecyclerView recyclerView;
    private EveryFragmentAdapter adapter;
    private List<CookbookListData> listData;
    private EveryListContract.Presenter presenter;
    private RefreshLayout refreshLayout;
    /**
     * The next page to request, starting at 1. It rises by one after each successful load. Page 1
     * replaces the list and later pages append to it.
     */
    private int pageIndex = 1;

    @Override
    protected int setContentView() {
        return R.layout.fragment_every_list;
    }

    public static EveryListFragment getInstance(String cate) {
        EveryListFragment fragment = new EveryListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("DATA", cate);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        id = getArguments().getString("DATA");
        listData = new ArrayList<>();
        adapter = new EveryFragmentAdapter(listData);

        refreshLayout = findViewById(R.id.fragment_every_list_refresh);
        recyclerView = findViewById(R.id.fragment_every_list_recycler);

        // Pull-to-refresh is switched off, so only the load-more gesture triggers requests and
        // onRefresh is left empty.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setPrimaryColorsId(R.color.baseColorGrey_6);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Requests pageIndex, which already points one past the last loaded page. This
                // relies on firstLoad having created the presenter.
                presenter.getData(id, pageIndex);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity(), ContextCompat.getDrawable(getActivity(), R.drawable.line_divider_6), DensityUtil.dp2px(getActivity(), 6.0F)));
        recyclerView.setAdapter(adapter);
        // position indexes listData, the list the adapter shows, so the tapped row's recipe id is
        // passed on.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            //传递数据
            bundle.putString(CookDetailActivity.INTENT_FOOD_DETAIL, listData.get(position).getId());
            JumpUtil.jumpIntent(getContext(), CookDetailActivity.class, bundle);
        });
    }

    @Override
    protected void firstLoad() {
        super.firstLoad();
        loadData();
    }

    private void loadData() {
        // the presenter registers itself through setPresenter
        new EveryListPresenter(this);
        presenter.getData(id, pageIndex);
    }

    @Override
    public void getEveryListDataSuccess(List<CookbookListData> list) {
        // Page 1 replaces the current records, so repeating the first load does not duplicate
        // them; later pages are appended. setNewData receives the same list the adapter was built
        // with.
        if (pageIndex == 1) {
            listData.clear();
            listData.addAll(list);
            refreshLayout.finishRefresh();
        } else {
            listData.addAll(list);
            refreshLayout.finishLoadMore();
        }
        adapter.setNewData(listData);
        // pageIndex advances only on success. After an error, the next load-more asks for the same
        // page again.
        pageIndex++;
    }

    @Override
    public void setPresenter(EveryListContract.Presenter presenter) {
        this.presenter = presenter;
        // bindPresenter runs as soon as the presenter is attached, before loadData makes its first
        // getData call.
        this.presenter.bindPresenter();
    }

    @Override
    public void getDataError(String msg) {
        BaseToast.showToast(getContext(), msg);
        // Ends the load-more spinner so the user can pull again to retry.
        refreshLayout.finishLoadMore();
    }

    @Override
    public void getDatafinish() {
        // Marks the list as complete, so further load-more gestures stop; pageIndex is left
        // unchanged.
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void getDataEmpty() {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    protected void lazyLoad() {

    }
}
