/*
 * Shows a list of plain strings, one per row of the item_selected_talk layout, writing each string
 * into that row's tv_talk text view.
 */
package com.landavik.lanjingyu.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landavik.lanjingyu.R;

import java.util.List;

public class TalkAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public TalkAdapter(List<String> list) {
        super(R.layout.item_selected_talk, list);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        TextView tvTalk = helper.getView(R.id.tv_talk);
        tvTalk.setText(item);
    }
}
