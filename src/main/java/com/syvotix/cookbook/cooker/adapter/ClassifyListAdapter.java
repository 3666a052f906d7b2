/*
 * Binds a list of ClassifyThreeData entries to item_classify_list rows, showing only each entry's
 * category name in the row's text view; the constructor accepts a null data list.
 */
package com.syvotix.cookbook.cooker.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvotix.cookbook.cooker.R;
import com.syvotix.cookbook.cooker.bean.ClassifyThreeData;

import java.util.List;

public class ClassifyListAdapter extends BaseQuickAdapter<ClassifyThreeData, BaseViewHolder> {

    public ClassifyListAdapter(@Nullable List<ClassifyThreeData> data) {
        super(R.layout.item_classify_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassifyThreeData item) {
        helper.setText(R.id.item_classify_list_tv, item.getCatename());
    }

}
