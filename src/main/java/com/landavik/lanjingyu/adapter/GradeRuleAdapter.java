/*
 * Shows grade rule rows with a content label and a value taken from the item's fraction.
 */
package com.landavik.lanjingyu.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.GradeBean;

import java.util.List;

public class GradeRuleAdapter extends BaseQuickAdapter<GradeBean, BaseViewHolder> {

    public GradeRuleAdapter(@Nullable List<GradeBean> data) {
        super(R.layout.item_grade_rule, data);
    }

    @Override
    public void convert(BaseViewHolder helper, GradeBean item) {
        // Only the first row touches v_line, and the flag it passes is false because the position
        // is 0. Other rows leave v_line as it is.
        if (helper.getAdapterPosition() == 0) {
            helper.setGone(R.id.v_line, helper.getAdapterPosition() != 0);
        }
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_value, item.getFraction());
    }
}
