/*
 * Binds rows of a multi-type city user list. Rows of view type 2 load only a banner image. Other
 * rows fill in, from the item's UserInfo and home info: avatar, name, a distance · city ·
 * profession line, VIP, verification and label icons, album count, and online or last-login state.
 * The public fields context, hideInfo and showNewLabel are read on every bind. Visibility is reset
 * on each bind because holders are recycled.
 */
package com.landavik.lanjingyu.adapter;

import com.bumptech.glide.request.RequestOptions;

import app.util.ImageLoader;
import app.util.MessageUtils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.CityForestListBean;
import com.landavik.lanjingyu.bean.UserInfo;

public class CityUserListAdapter extends BaseMultiItemQuickAdapter<CityForestListBean, BaseViewHolder> {

    public boolean hideInfo;
    public boolean showNewLabel;
    public Context context;

    protected CityUserListAdapter() {
        super(null);
    }

    @Override
    public void convert(BaseViewHolder holder, final CityForestListBean item) {
        // 广告
        if (holder.getItemViewType() == 2) {
            Glide.with(context).load(item.getBannerUrl()).apply(RequestOptions.placeholderOf(R.mipmap.home_banner)).into((ImageView) holder.getView(R.id.iv_advertisement));
            return;
        }
        ImageView mIvUserIcon = holder.getView(R.id.iv_item_usericon);
        TextView mTvUsername = holder.getView(R.id.tv_item_username);
        TextView mTvLocation = holder.getView(R.id.tv_item_location);
        ImageView mIvAuth = holder.getView(R.id.iv_item_verify);
        ImageView mIvLabel = holder.getView(R.id.iv_goodnees);

        final UserInfo userInfo = item.getUserInfo();
        // Rows without UserInfo return here, so none of their views are updated.
        if (userInfo == null) {
            return;
        }

        String newImg = userInfo.getAvatar();
        // The avatar URL is kept as a keyed tag. When the URL is null the tag is null, so the
        // check below takes the else branch, which cancels any Glide load on the recycled view and
        // blanks it.
        mIvUserIcon.setTag(R.id.iv_item_usericon, newImg);

        boolean isHideUserInfo = hideInfo;
        if (isHideUserInfo && userInfo.getGender() == 0 && holder.getLayoutPosition() < 6) {// 隐藏模式下，前6个位置中 gender 为 0 的用户仍展示信息
            isHideUserInfo = false;
        }

        if (context != null) {
            if (mIvUserIcon.getTag(R.id.iv_item_usericon) != null && newImg == mIvUserIcon.getTag(R.id.iv_item_usericon)) {
                mIvUserIcon.setImageDrawable(null);
                Glide.with(context).load(userInfo.getAvatar()).apply(isHideUserInfo ? ImageLoader.roundedCornerOptions() : ImageLoader.defaultAvatarOptions()).into(mIvUserIcon);
            } else {
                Glide.with(mIvUserIcon).clear(mIvUserIcon);
                mIvUserIcon.setImageDrawable(null);
            }
        }
        if (isHideUserInfo) {
            mTvUsername.setText("****");
        } else {
            mTvUsername.setText(MessageUtils.removeNewlines(userInfo.getNickname()));
        }
        //是否VIP
        holder.setGone(R.id.iv_item_vip, userInfo.getIsVip() == 1);

        // Each part falls back when it is empty: an empty distance, login city X and no profession
        // give "未知 · X · 保密". getHomeInfo() is used without a null check.
        mTvLocation.setText((TextUtils.isEmpty(item.getHomeInfo().getDistance()) ? "未知" : item.getHomeInfo().getDistance()) +
                " · " + (!TextUtils.isEmpty(userInfo.getLoginCityName()) ? userInfo.getLoginCityName() : "未知") +
                " · " + (TextUtils.isEmpty(userInfo.getProfession()) ? "保密" : userInfo.getProfession()));

        // Both icons are hidden first so a recycled row never keeps a badge from its previous
        // user; the branches below only turn them on.
        mIvAuth.setVisibility(View.GONE);
        mIvLabel.setVisibility(View.GONE);
        if (userInfo.getGender() == 0) {
            if (showNewLabel) {
                mIvLabel.setImageResource(R.mipmap.user_new_label);
                mIvLabel.setVisibility(View.VISIBLE);
            }
        } else {
            // Non-zero-gender users show the verify icon only when verified, then the goddess
            // label when goddessStatus is 1, otherwise the new label.
            if (userInfo.getVerifyStatus() == 0) {
                // 未认证
                mIvAuth.setVisibility(View.GONE);
            } else {
                // 已认证
                mIvAuth.setVisibility(View.VISIBLE);
                if (userInfo.getGoddessStatus() == 1) {
                    mIvLabel.setImageResource(R.mipmap.user_goodness_label);
                    mIvLabel.setVisibility(View.VISIBLE);
                } else {
                    if (showNewLabel) {
                        mIvLabel.setImageResource(R.mipmap.user_new_label);
                        mIvLabel.setVisibility(View.VISIBLE);
                    }
                }
                // Child clicks on the verify icon are registered only for verified users.
                holder.addOnClickListener(R.id.iv_item_verify);
            }
        }

        String photoNum = item.getHomeInfo().getPhotoNum();
        // With this BaseViewHolder, setGone's flag means visible, so the album count shows unless
        // photoNum is exactly "0".
        holder.setGone(R.id.tv_item_album, !"0".equals(photoNum));
        holder.setText(R.id.tv_item_album, photoNum);

        // 线上状态
        boolean isOnLineStatus = item.getHomeInfo().getOnlineStatus() == 1;

        // The online dot and the last-login text are exclusive: status 1 shows the dot, and any
        // other value shows the login label.
        holder.setGone(R.id.v_item_state, isOnLineStatus);
        // 最后登录
        holder.setGone(R.id.tv_lasttime, !isOnLineStatus);
        if (!isOnLineStatus) {
            holder.setText(R.id.tv_lasttime, userInfo.getLoginLabel());
        }

    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }
}
