/*
 * Shows the third-level categories of one top-level category in a four-column staggered grid.
 * getInstance stores the second-level list as a JSON string argument. initView parses it back,
 * flattens every nextlist into one list and binds that list to the adapter. Tapping a cell opens
 * SearchActivity with that cell's tags_id and the int 1.
 */
package com.syvotix.cookbook.cooker.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvotix.cookbook.cooker.R;
import com.syvotix.cookbook.cooker.adapter.ClassifyListAdapter;
import com.syvotix.cookbook.cooker.bean.ClassifyThreeData;
import com.syvotix.cookbook.cooker.bean.ClassifyTwoData;
import com.syvotix.cookbook.cooker.ui.SearchActivity;
import com.lib.sun.baselib.base.BaseFragment;
import com.lib.sun.baselib.util.JumpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类的第二级第三级
 */

public class ClassifyListFragment extends BaseFragment {
    private String jsonData;
    private List<ClassifyTwoData> listData;
    private RecyclerView recyclerView;
    private ClassifyListAdapter adapter;
    private List<ClassifyThreeData> finalData;

    @Override
    protected int setContentView() {
        return R.layout.fragment_classify_list;
    }

    /**
     * The string must be a JSON array of ClassifyTwoData, which is what ClassifyFragment produces
     * from a nextlist.
     */
    public static ClassifyListFragment getInstance(String data) {
        ClassifyListFragment fragment = new ClassifyListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("CLASS_LIST_DATA", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        finalData = new ArrayList<>();
        adapter = new ClassifyListAdapter(finalData);
        recyclerView = findViewById(R.id.fragment_classify_list_recycler);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        jsonData = getArguments().getString("CLASS_LIST_DATA");
        // An empty or missing argument leaves listData null, so the grid stays empty and no parse
        // is attempted.
        if (!TextUtils.isEmpty(jsonData)) {
            listData = JSON.parseArray(jsonData, ClassifyTwoData.class);
        }
        if (listData != null) {
            //合并数据
            for (ClassifyTwoData twoData : listData) {
                // The second-level entries are not shown themselves; only their children are
                // appended, in order. This is why a grid position maps straight to an index in
                // finalData.
                finalData.addAll(twoData.getNextlist());
            }
        }

        if (finalData != null && finalData.size() > 0) {
            // finalData is already the adapter's list, and setNewData hands it over again. The
            // size check skips that when nothing was added.
            adapter.setNewData(finalData);
        }

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // position indexes finalData, the same list the grid shows, so the tapped cell's
                // tag id is sent.
                bundle.putString(SearchActivity.INTENT_SEARCH_STRING, finalData.get(position).getTags_id());
                bundle.putInt(SearchActivity.INTENT_SEARCH_INT, 1);
                JumpUtil.jumpIntent(getContext(), SearchActivity.class, bundle);
            }
        });
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void widgetClick(View v) {

    }
}
