/*
 * Binds each like entry by loading its avatar into the row's image view with Glide. Rows have no
 * text. Until the image arrives, a placeholder mipmap is shown. The activity passed in serves as
 * the Glide context for every row.
 */
package com.landavik.lanjingyu.adapter;

import com.bumptech.glide.request.RequestOptions;

import android.app.Activity;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.LikeListBean;

import java.util.List;

public class AppoointmentGiveAdapter extends BaseQuickAdapter<LikeListBean, BaseViewHolder> {

    public Activity activity;
    public int viewType;

    public AppoointmentGiveAdapter(Activity activity, int layoutResId, @Nullable List<LikeListBean> data,int viewType) {
        super(layoutResId, data);
        this.activity = activity;
        this.viewType = viewType;
    }

    @Override
    public void convert(BaseViewHolder helper, LikeListBean item) {
        ImageView ivItemfourUsericoin = helper.getView(R.id.iv_itemfour_userIcoin);
        // The placeholder mipmap stays in the view while the avatar loads.
        Glide.with(activity).load(item.getAvatar()).apply(RequestOptions.placeholderOf(R.mipmap.icon_mrtx)).into(ivItemfourUsericoin);
    }
}
