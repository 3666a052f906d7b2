/*
 * Binds HomeRecipeData items to item_home_list_layout rows, with one name label and one image per
 * row; the constructor accepts a null data list.
 */
package com.syvotix.cookbook.cooker.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvotix.cookbook.cooker.R;
import com.syvotix.cookbook.cooker.bean.HomeRecipeData;
import com.lib.sun.baselib.image.img.ImageLoaderUtil;

import java.util.List;

public class HomeFragmentAdapter extends BaseQuickAdapter<HomeRecipeData, BaseViewHolder> {

    public HomeFragmentAdapter(@Nullable List<HomeRecipeData> data) {
        super(R.layout.item_home_list_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeRecipeData item) {
        helper.setText(R.id.item_home_list_name, item.getName());
        // Uses loadImg here, while the other list adapters load their thumbnails with loadFitImg.
        ImageLoaderUtil.loadImg(mContext, item.getImg(), helper.getView(R.id.item_home_list_icon));
    }

}
