/*
 * Shows report reasons as a list. Each row has its text, a check mark or an empty circle chosen by
 * its select flag, and a divider that is hidden on the first row.
 */
package com.landavik.lanjingyu.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.SelectBean;

import java.util.List;

public class ReportListAdapter extends BaseQuickAdapter<SelectBean, BaseViewHolder> {
    /**
     * The layout passed in must contain the iv_item_select, view_item_line and tv_item_content ids
     * used by convert.
     */
    public ReportListAdapter(Context context, int layoutResId, List<SelectBean> mData) {
        super(layoutResId, mData);
        this.mContext = context;
        this.mData = mData;
    }

    @Override
    public void convert(BaseViewHolder helper, SelectBean item) {

        ImageView ivSelect = helper.getView(R.id.iv_item_select);
        View view =helper.getView(R.id.view_item_line);
        view.setVisibility(helper.getAdapterPosition()==0?View.GONE:View.VISIBLE);
        helper.setText(R.id.tv_item_content, item.getContent());
        ivSelect.setImageResource(item.isSelect() ?  R.mipmap.btn_gou :R.mipmap.btn_circle_gary_normal);
    }
}
