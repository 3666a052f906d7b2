/*
 * Shows one recipe. initData takes the recipe id from the extras and requests its details, and the
 * response fills a header view (title, photo, summary, food list) and a list of cooking steps.
 * initView must have run before the response arrives, since the callback writes into the header
 * views and the step list created there. The step list belongs to this activity and is handed to
 * the adapter, which is refilled from it on each successful response.
 */
package com.syvotix.cookbook.cooker.ui;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.syvotix.cookbook.cooker.R;
import com.syvotix.cookbook.cooker.adapter.CookDetailAdapter;
import com.syvotix.cookbook.cooker.bean.CookDetailData;
import com.syvotix.cookbook.cooker.network.ApiCallback;
import com.syvotix.cookbook.cooker.network.BaseApi;
import com.lib.sun.baselib.base.BaseToolbarActivity;
import com.lib.sun.baselib.image.img.ImageLoaderUtil;
import com.lib.sun.baselib.imp.BaseFullScreenType;
import com.lib.sun.baselib.util.DensityUtil;
import com.lib.sun.baselib.util.SimpleDividerItemDecoration;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class CookDetailActivity extends BaseToolbarActivity {

    public static final String INTENT_FOOD_DETAIL = "INTENT_FOOD_DETAIL";

    private RecyclerView recyclerView;
    private CookDetailAdapter adapter;
    /**
     * The same list instance is given to the adapter, so it is cleared and refilled rather than
     * replaced.
     */
    private List<CookDetailData.RecordBean.StepListBean> listData;
    private ImageView header_icon;
    private TextView header_tv_info;
    private TextView header_tv_food_list;
    private String id;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cook_detail;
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
        id = extras.getString(INTENT_FOOD_DETAIL);
        getData(id);
    }

    @Override
    public void initView() {
        showLoadingState();
        initHomeToolbar("");
        listData = new ArrayList<>();
        adapter = new CookDetailAdapter(listData);
        recyclerView = findViewById(R.id.activity_cook_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        //设置分割线
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(
                this, ContextCompat.getDrawable(this, R.drawable.line_divider_6),
                DensityUtil.dp2px(this, 6)));
        recyclerView.setAdapter(adapter);

        addHeaderView();
    }

    private void addHeaderView() {
        // Inflating against the RecyclerView's parent with attachToRoot false gives the header its
        // layout parameters without adding it to that parent. The adapter then places it at header
        // position 0.
        View headerLayout = getLayoutInflater().inflate(R.layout.header_cook_detail, (ViewGroup) recyclerView.getParent(), false);
        header_icon = headerLayout.findViewById(R.id.header_cook_detail_icon);
        header_tv_info = headerLayout.findViewById(R.id.header_cook_detail_info);
        header_tv_food_list = headerLayout.findViewById(R.id.header_cook_detail_food_list);
        adapter.addHeaderView(headerLayout, 0);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void widgetClick(View v) {

    }

    private void getData(String id) {
        HttpParams params = new HttpParams();
        params.put("id", id);
        // A relative path, so the full address depends on the base URL set up for EasyHttp.
        BaseApi.getInstance().get(params, "recipe-getRecipeDetail.html", new ApiCallback() {
            @Override
            public void onApiSuccess(String t) {
                CookDetailData cookDetailData = JSON.parseObject(t, CookDetailData.class);
                if (cookDetailData != null) {
                    // A status other than 200 leaves the screen in its loading state, because none
                    // of the state methods is called.
                    if (cookDetailData.getStatus() == 200) {
                        showContent();
                        if (cookDetailData.getRecord() != null) {
                            setHeaderData(cookDetailData.getRecord());
                        }
                        // A missing record, or one with an empty step list, ends in the empty
                        // state even though the header may already have been filled.
                        if (cookDetailData.getRecord() != null && cookDetailData.getRecord().getStepList().size() > 0) {
                            listData.clear();
                            listData.addAll(cookDetailData.getRecord().getStepList());
                            adapter.setNewData(listData);
                        } else {
                            showEmptyState();
                        }
                    }
                }
            }

            @Override
            public void onApiError(String message) {
                showErrorState();
            }
        });
    }

    private void setHeaderData(CookDetailData.RecordBean recordBean) {

        setTitleText(recordBean.getTitle());

        ImageLoaderUtil.loadFitImg(this, recordBean.getThumb(), header_icon);
        StringBuilder infoText = new StringBuilder();
        // Builds two lines, summary and tips joined by a full-width comma, then time and servings
        // separated by a tab. For example, "Light，Serve warm\n耗时：30分钟\t用餐人数：2\n".
        infoText.append(recordBean.getSintro())
                .append("，")
                .append(recordBean.getStips())
                .append("\n")
                .append("耗时：")
                .append(recordBean.getZz_datetime())
                .append("\t")
                .append("用餐人数：")
                .append(recordBean.getYc_number())
                .append("\n");

        header_tv_info.setText(infoText);
        StringBuilder foodListText = new StringBuilder();
        // Joins food names with a full-width comma and no trailing separator. ["egg", "tomato",
        // "salt"] gives "egg，tomato，salt", and an empty list gives empty text.
        for (int i = 0; i < recordBean.getFoodList().size(); i++) {
            foodListText.append(recordBean.getFoodList().get(i).getFoodname());
            if (i != recordBean.getFoodList().size() - 1)
                foodListText.append("，");
        }
        header_tv_food_list.setText(foodListText);
    }
}
