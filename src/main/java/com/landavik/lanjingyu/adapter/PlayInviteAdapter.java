/*
 * Binds each suggested user as an avatar image plus a selection icon, and picks the selected or
 * unselected icon from the item's isSelect flag.
 */
package com.landavik.lanjingyu.adapter;

import app.util.ImageLoader;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.PlayRecommendUserBean;

public class PlayInviteAdapter extends BaseQuickAdapter<PlayRecommendUserBean.UsersBean, BaseViewHolder> {

    public PlayInviteAdapter() {
        super(R.layout.item_play_invite);
    }

    @Override
    public void convert(BaseViewHolder helper, PlayRecommendUserBean.UsersBean item) {
        // Loads the avatar as a bitmap with the shared default avatar options.
        Glide.with(mContext).asBitmap().load(item.avatar)
                .apply(ImageLoader.defaultAvatarOptions())
                .into((ImageView) helper.getView(R.id.iv_avatar));

        helper.setImageResource(R.id.iv_select, item.isSelect? R.mipmap.icon_invite_select : R.mipmap.icon_invite_unselect);
    }
}
