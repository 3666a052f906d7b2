/*
 * Binds CookbookListData items to item_every_list_layout rows, filling the thumbnail, title, short
 * intro, a combined view and like count, and the creation time for each row.
 */
package com.syvotix.cookbook.cooker.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvotix.cookbook.cooker.R;
import com.syvotix.cookbook.cooker.bean.CookbookListData;
import com.lib.sun.baselib.image.img.ImageLoaderUtil;

import java.util.List;

public class EveryFragmentAdapter extends BaseQuickAdapter<CookbookListData, BaseViewHolder> {

    public EveryFragmentAdapter(@Nullable List<CookbookListData> data) {
        super(R.layout.item_every_list_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CookbookListData item) {
        ImageLoaderUtil.loadFitImg(mContext, item.getThumb(), helper.getView(R.id.item_every_list_icon));
        helper.setText(R.id.item_every_list_title, item.getTitle());
        helper.setText(R.id.item_every_list_info, item.getSintro());
        // The two counts are joined into one label; for example, viewcount 120 and likecount 8
        // give "120 访问  8 喜欢".
        helper.setText(R.id.item_every_list_zan, item.getViewcount() + " 访问  " + item.getLikecount() + " 喜欢");
        helper.setText(R.id.item_every_list_time, item.getCreated());
    }

}
