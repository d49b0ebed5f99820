/*
 * Shows strings as label chips whose text color and background cycle through three schemes by
 * position. setNewData empties selectedIds before replacing the data; nothing in this class adds
 * ids to the set.
 */
package com.landavik.lanjingyu.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landavik.lanjingyu.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UserLabelAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public Context context;
    public Set<Long> selectedIds = new HashSet<>();

    public UserLabelAdapter(Context context) {
        super(R.layout.item_user_label);
        this.context = context;
    }

    @Override
    public void setNewData(@Nullable List<String> data) {
        selectedIds.clear();
        super.setNewData(data);
    }


    @Override
    public void convert(BaseViewHolder helper, String item) {
        TextView tvUserLabel = helper.getView(R.id.tv_user_label);
        tvUserLabel.setText(item);
        // Example: positions 0, 3 and 6 get the first color and background, positions 1, 4 and 7
        // the second, and positions 2, 5 and 8 the third. Because the position is never negative,
        // one of the three cases always matches.
        switch (helper.getLayoutPosition() % 3) {
            case 0:
                tvUserLabel.setTextColor(context.getResources().getColor(R.color.color_FC5B5B));
                tvUserLabel.setBackgroundResource(R.drawable.shape_bg_user_label1);
                break;
            case 1:
                tvUserLabel.setTextColor(context.getResources().getColor(R.color.color_945BFC));
                tvUserLabel.setBackgroundResource(R.drawable.shape_bg_user_label2);
                break;
            case 2:
                tvUserLabel.setTextColor(context.getResources().getColor(R.color.color_3FA0B4));
                tvUserLabel.setBackgroundResource(R.drawable.shape_bg_user_label3);
                break;
        }
    }
}
