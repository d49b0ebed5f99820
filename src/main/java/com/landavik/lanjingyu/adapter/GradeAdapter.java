/*
 * Binds grade entries to rows that show an icon and two texts.
 */
package com.landavik.lanjingyu.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.GradeBean;

import java.util.List;

public class GradeAdapter extends BaseQuickAdapter<GradeBean, BaseViewHolder> {

    public GradeAdapter(@Nullable List<GradeBean> data) {
        super(R.layout.item_grade, data);
    }

    @Override
    public void convert(BaseViewHolder helper, GradeBean item) {
        // getIcon is used as a drawable resource id, so it must be a valid resource rather than a
        // URL. Content and fraction are set as the item supplies them.
        helper.setImageResource(R.id.iv_icon, item.getIcon());
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_fraction, item.getFraction());
    }
}
