/*
 * Shows each appointment type as an icon and a name label in a list row.
 */
package com.landavik.lanjingyu.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.AppointmentTypeBean;

public class AppointmentTypeAdapter extends BaseQuickAdapter<AppointmentTypeBean, BaseViewHolder> {

    protected AppointmentTypeAdapter() {
        super(0);
    }

    @Override
    public void convert(BaseViewHolder helper, AppointmentTypeBean item) {
        ImageView ivItemIcon = helper.getView(R.id.iv_item_icon);
        // getUrl is used as a drawable resource id, not as a web address.
        ivItemIcon.setImageResource(item.getUrl());
        helper.setText(R.id.tv_item_name, item.getName());
    }
}
