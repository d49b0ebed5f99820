/*
 * Shows string tags in item_appraise rows and gives only the first tag a left margin of 16 dp.
 */
package com.landavik.lanjingyu.adapter;

import app.util.DisplayUtils;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landavik.lanjingyu.R;

import java.util.List;

public class TagAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public TagAdapter(List<String> data) {
        super(R.layout.item_appraise, data);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        TextView appraise = helper.getView(R.id.tv_appraise);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) appraise.getLayoutParams();
        // Set on every bind so a reused row that once held the first tag loses its margin. The
        // cast needs the tag's parent to be a FrameLayout.
        params.leftMargin = helper.getAdapterPosition() == 0 ? DisplayUtils.dp2px(16.0f) : 0;
        appraise.setText(item);

    }
}
