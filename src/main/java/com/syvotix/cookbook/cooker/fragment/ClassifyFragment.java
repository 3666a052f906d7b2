/*
 * Builds a category screen with a vertical tab list beside a vertical pager. initView finds both
 * views and requests the category tree. On a 200 reply each top-level entry becomes a tab title,
 * and its nextlist is serialized back to JSON and handed to its own ClassifyListFragment page.
 * setData links the two views both ways, so a tab selection moves the pager and a page selection
 * marks the tab. It also installs a transformer that shrinks and fades pages during a swipe.
 */
package com.syvotix.cookbook.cooker.fragment;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.syvotix.cookbook.cooker.R;
import com.syvotix.cookbook.cooker.adapter.VerticalTabLayoutAdapter;
import com.syvotix.cookbook.cooker.adapter.VerticalViewPagerAdapter;
import com.syvotix.cookbook.cooker.bean.BaseClassifyData;
import com.syvotix.cookbook.cooker.bean.ClassifyOneData;
import com.syvotix.cookbook.cooker.network.ApiCallback;
import com.syvotix.cookbook.cooker.network.BaseApi;
import com.syvotix.cookbook.cooker.weight.VerticalViewPager;
import com.syvotix.cookbook.cooker.weight.verticaltablayout.TabView;
import com.syvotix.cookbook.cooker.weight.verticaltablayout.VerticalTabLayout;
import com.lib.sun.baselib.base.BaseFragment;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 利用{@link VerticalTabLayout} 和 垂直方向的{@link ViewPager}来实现左边顶部对齐的TabLayout
 */
public class ClassifyFragment extends BaseFragment {
    private VerticalTabLayout tabLayout;
    private VerticalViewPager viewPager;
    /**
     * Lower bounds used by the page transformer. While within one page of the centre, a page never
     * draws below 75% size or 75% opacity.
     */
    private static final float MIN_SCALE = 0.75f;
    private static final float MIN_ALPHA = 0.75f;

    @Override
    protected int setContentView() {
        return R.layout.fragment_classify;
    }

    @Override
    protected void initView() {
        tabLayout = findViewById(R.id.g_a_all_ins_list_tab);
        viewPager = findViewById(R.id.g_a_all_ins_list_pager);
        //加载数据
        loadData();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        HttpParams params = new HttpParams();
        params.put("tags_id", "");
        BaseApi.getInstance().get(params, "recipe-getCategoryList.html", new ApiCallback() {
            @Override
            public void onApiSuccess(String data) {
                // JSON.parseObject maps the whole tree, including the nested nextlist arrays, onto
                // BaseClassifyData and its ClassifyOneData entries.
                BaseClassifyData baseData = JSON.parseObject(data, BaseClassifyData.class);
                // A non-200 status, a null parse, a network error (onApiError is empty) or a
                // fragment no longer added leaves the tabs and pages unset.
                if (baseData != null && baseData.getStatus() == 200 && isAdded()) {
                    //获取数据成功
                    setData(baseData.getRecordset());
                }
            }

            @Override
            public void onApiError(String errorMsg) {

            }
        });
    }

    /**
     * 加载数据成功  设置数据
     *
     * @param listdata 一级分类列表
     */
    private void setData(List<ClassifyOneData> listdata) {
        // Titles and pages are filled in the same loop, so tab position i always matches page i.
        // Both selection listeners rely on this.
        List<String> tabTitles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        for (ClassifyOneData data : listdata) {
            tabTitles.add(data.getCatename());
            // The second-level list travels as a JSON string argument. ClassifyListFragment parses
            // it back into ClassifyTwoData objects.
            fragments.add(ClassifyListFragment.getInstance(JSON.toJSONString(data.getNextlist())));
        }
        tabLayout.setTabAdapter(new VerticalTabLayoutAdapter(tabTitles, getContext()));
        // Selecting tab n shows page n. The page listener below mirrors swipes back onto the tab
        // list.
        tabLayout.addOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabView tab, int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselected(TabView tab, int position) {

            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setTabSelected(position);
            }
        });


        // The adapter uses the child fragment manager, so the category pages are held by this
        // fragment rather than by the activity.
        viewPager.setAdapter(new VerticalViewPagerAdapter(getChildFragmentManager(), fragments));
        // Pages are separated by a gap of the pagemargin dimension, filled with the
        // baseColorGrey_9 colour.
        viewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.pagemargin));
        viewPager.setPageMarginDrawable(new ColorDrawable(getResources().getColor(R.color.baseColorGrey_9)));
        viewPager.setPageTransformer(true, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                int pageWidth = page.getWidth();
                int pageHeight = page.getHeight();
                if (position < -1) { // [-Infinity,-1)
                    // This page is way off-screen to the left.
                    page.setAlpha(0);
                } else if (position <= 1) { // [-1,1]
                    // Modify the default slide transition to shrink the page as well

                    float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                    // At position 0.1, scaleFactor = max(0.75, 0.9) = 0.9. A page 1000 px tall and
                    // 600 px wide gets vertMargin 50 and horzMargin 30, so it moves by -50 + 15 =
                    // -35 px, scales to 90%, and gets alpha 0.75 + 0.15 / 0.25 * 0.25 = 0.9. From
                    // |position| 0.25 up to 1 the scale stays clamped at 0.75.
                    float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                    float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                    // Both sides shift by vertMargin - horzMargin / 2, in opposite directions, so
                    // pages on either side of the centre move symmetrically.
                    if (position < 0) {
                        page.setTranslationY(vertMargin - horzMargin / 2);
                    } else {
                        page.setTranslationY(-vertMargin + horzMargin / 2);
                    }

                    // Scale the page down (between MIN_SCALE and 1)
                    page.setScaleX(scaleFactor);
                    page.setScaleY(scaleFactor);

                    // Fade the page relative to its size.
                    page.setAlpha(MIN_ALPHA +
                            (scaleFactor - MIN_SCALE) /
                                    (1 - MIN_SCALE) * (1 - MIN_ALPHA));

                } else { // (1,+Infinity]
                    // This page is way off-screen to the right.
                    page.setAlpha(0);
                }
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
