/*
 * Lists plain strings in R.layout.item_user_baseinfo, one TextView each. setNewData empties
 * selectedIds before replacing the data, so no ids carry over to a new list; nothing in this class
 * adds to the set.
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

public class UserBaseInfoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public Context context;
    public Set<Long> selectedIds = new HashSet<>();

    public UserBaseInfoAdapter(Context context) {
        super(R.layout.item_user_baseinfo);
        this.context = context;
    }

    @Override
    public void setNewData(@Nullable List<String> data) {
        selectedIds.clear();
        super.setNewData(data);
    }


    @Override
    public void convert(BaseViewHolder helper, String item) {
        // Binding only sets the text, so a reused row takes its new string and keeps its other
        // view state.
        TextView tvUserInfo = helper.getView(R.id.tv_user_info);
        tvUserInfo.setText(item);
    }
}
