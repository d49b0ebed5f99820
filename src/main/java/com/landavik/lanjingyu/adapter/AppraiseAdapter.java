/*
 * Shows each comment tab as a "tab(num)" label, with a leading margin only on the first item.
 */
package com.landavik.lanjingyu.adapter;

import app.util.DisplayUtils;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.respond.DetailBean;

public class AppraiseAdapter extends BaseQuickAdapter<DetailBean.CommentTab, BaseViewHolder> {

    public AppraiseAdapter() {
        super(R.layout.item_appraise);
    }

    @Override
    public void convert(BaseViewHolder helper, DetailBean.CommentTab item) {
        TextView view = helper.getView(R.id.tv_appraise);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        // The zero margin is set explicitly because recycled views would otherwise keep the 16dp
        // inset from position 0.
        layoutParams.leftMargin = helper.getAdapterPosition() == 0 ? DisplayUtils.dp2px(16.0F) : 0;
        // For example, tab "Nice" with num 3 shows "Nice(3)".
        view.setText(item.getTab() + "(" + item.getNum() + ")");
    }
}
