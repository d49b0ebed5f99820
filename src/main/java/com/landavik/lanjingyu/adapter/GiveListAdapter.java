/*
 * Lists the users of a like list, each row showing a rounded avatar and a nickname. Glide is tied
 * to the activity passed in, and the nickname has its newlines removed before it is shown.
 */
package com.landavik.lanjingyu.adapter;

import com.bumptech.glide.request.RequestOptions;

import app.util.MessageUtils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.LikeListBean;

import java.util.ArrayList;

import app.ui.RoundedCornersTransformation;

public class GiveListAdapter extends BaseQuickAdapter<LikeListBean, BaseViewHolder> {

    public Context context;
    /**
     * Holds the list passed to the constructor, which may be null.
     */
    public ArrayList<LikeListBean> likeList;

    public GiveListAdapter(Activity activity, int layoutResId, @Nullable ArrayList<LikeListBean> data) {
        super(layoutResId, data);
        this.context = activity;
        this.likeList = data;
    }

    @Override
    public void convert(BaseViewHolder helper, LikeListBean item) {
        ImageView view = helper.getView(R.id.iv_givelist_usericon);
        TextView viewtv = helper.getView(R.id.tv_givelist_username);
        // icon_mrtx is shown until the avatar loads, and the corners are rounded with radius 5 by
        // the shared transformation.
        Glide.with(context)
                .load(item.getAvatar())
                .apply(RequestOptions.placeholderOf(R.mipmap.icon_mrtx))
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(5)))
                .into(view);
        viewtv.setText(MessageUtils.removeNewlines(item.getNickname()));
    }
}
