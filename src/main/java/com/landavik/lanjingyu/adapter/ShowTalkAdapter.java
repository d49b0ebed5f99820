/*
 * Shows a list of strings, one per row, in the tv_talk text view of item_show_talk, using the list
 * given to the constructor as the adapter's data.
 */
package com.landavik.lanjingyu.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landavik.lanjingyu.R;

import java.util.List;

public class ShowTalkAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public ShowTalkAdapter(List<String> mData) {
        super(R.layout.item_show_talk, mData);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        TextView imageTalk = helper.getView(R.id.tv_talk);
        imageTalk.setText(item);
    }
}
