/*
 * Binds CookbookListData items to item_search_list_layout rows. It fills the same fields in the
 * same format as EveryFragmentAdapter: thumbnail, title, intro, the joined view and like counts,
 * and creation time.
 */
package com.syvotix.cookbook.cooker.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvotix.cookbook.cooker.R;
import com.syvotix.cookbook.cooker.bean.CookbookListData;
import com.lib.sun.baselib.image.img.ImageLoaderUtil;

import java.util.List;

public class SearchActivityAdapter extends BaseQuickAdapter<CookbookListData, BaseViewHolder> {

    public SearchActivityAdapter(@Nullable List<CookbookListData> data) {
        super(R.layout.item_search_list_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CookbookListData item) {
        ImageLoaderUtil.loadFitImg(mContext, item.getThumb(), helper.getView(R.id.item_search_icon));
        helper.setText(R.id.item_search_name, item.getTitle());
        helper.setText(R.id.item_search_info, item.getSintro());
        helper.setText(R.id.item_search_zan, item.getViewcount() + " 访问  " + item.getLikecount() + " 喜欢");
        helper.setText(R.id.item_search_time, item.getCreated());
    }

}
