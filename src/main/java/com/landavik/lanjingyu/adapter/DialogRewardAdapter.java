/*
 * Binds gift entries to list rows. The gift icon is loaded as a bitmap through Glide tied to the
 * activity, and the name and price are set as text.
 */
package com.landavik.lanjingyu.adapter;

import android.app.Activity;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.GiftBean;

import java.util.ArrayList;

public class DialogRewardAdapter extends BaseQuickAdapter<GiftBean, BaseViewHolder> {
    public Activity activity;
    public ArrayList<GiftBean> giftList = new ArrayList<>();

    public DialogRewardAdapter(Activity activity, int layoutResId, @Nullable ArrayList<GiftBean> data) {
        super(layoutResId, data);
        this.activity = activity;
        // Keeps the caller's list reference, replacing the empty default list. It becomes null
        // when data is null.
        this.giftList = data;
    }

    @Override
    public void convert(BaseViewHolder helper, GiftBean item) {
        ImageView view = helper.getView(R.id.iv_item_gifticon);
        Glide.with(activity).asBitmap().load(item.getUrl()).into(view);
        // Concatenating the price with an empty string turns it into text, so the string overload
        // of setText is used.
        helper.setText(R.id.tv_item_giftname, item.getGiftName())
                .setText(R.id.tv_item_price, item.getPrice() + "");
    }
}
