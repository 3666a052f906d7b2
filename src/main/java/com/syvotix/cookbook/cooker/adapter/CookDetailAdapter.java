package com.syvotix.cookbook.cooker.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvotix.cookbook.cooker.R;
import com.syvotix.cookbook.cooker.bean.CookDetailData;
import com.lib.sun.baselib.image.img.ImageLoaderUtil;

import java.util.List;

/**
 * Lists the steps of one recipe, each with its description and a fitted image.
 */
public class CookDetailAdapter extends BaseQuickAdapter<CookDetailData.RecordBean.StepListBean, BaseViewHolder> {

    public CookDetailAdapter(@Nullable List<CookDetailData.RecordBean.StepListBean> data) {
        super(R.layout.item_cook_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CookDetailData.RecordBean.StepListBean item) {
        // The step number is the holder's position; the header holds position 0, so the first
        // step reads "第1步，" followed by its description.
        helper.setText(R.id.item_cook_detail_text, "第" + helper.getPosition() + "步，" + item.getMsgdesc());
        ImageLoaderUtil.loadFitImg(mContext, item.getImages(), helper.getView(R.id.item_cook_detail_icon));
    }

}
