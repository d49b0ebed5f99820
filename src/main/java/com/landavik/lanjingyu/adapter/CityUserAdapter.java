/*
 * Binds user rows (types 0 and 1, sharing one layout) and banner rows (type 2) for a city user
 * list. Each user row gets an avatar, a name that may be masked, a location line of distance plus
 * online state, a city-profession-age line, a signature with default text and gender-dependent
 * badges. The hideName field, set in the constructor or setHideName, applies to every row. convert
 * works on a local copy of it that exempts gender-0 users in the first six positions.
 */
package com.landavik.lanjingyu.adapter;

import com.bumptech.glide.request.RequestOptions;

import app.util.MessageUtils;
import app.util.ImageLoader;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.CityForestListBean;
import com.landavik.lanjingyu.bean.UserInfo;

import java.util.List;

public class CityUserAdapter extends BaseMultiItemQuickAdapter<CityForestListBean, BaseViewHolder> {
    public Context context;
    /**
     * hideName masks names and switches avatar options; showNewLabel allows the new-user badge.
     */
    public boolean hideName, showNewLabel;

    public CityUserAdapter(Context context, @Nullable List<CityForestListBean> data) {
        this(context, data, false);
    }

    public CityUserAdapter(Context context, @Nullable List<CityForestListBean> data, boolean hideName) {
        this(context, data, hideName, false);
    }

    public CityUserAdapter(Context context, @Nullable List<CityForestListBean> data, boolean hideName, boolean showNewLabel) {
        super(data);
        this.hideName = hideName;
        this.showNewLabel = showNewLabel;
        // Types 0 and 1 share one layout; type 2 is the banner layout, the only one convert treats
        // differently.
        addItemType(0, R.layout.item_rv_city_list);
        addItemType(1, R.layout.item_rv_city_list);
        addItemType(2, R.layout.item_city_advertisement_list);
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void convert(BaseViewHolder helper, CityForestListBean item) {
        if (helper.getItemViewType() == 2) {
            ImageView imageView = helper.getView(R.id.iv_advertisement);
            Glide.with(context)
                    .load(item.getBannerUrl())
                    .apply(RequestOptions.placeholderOf(R.mipmap.home_banner))
                    .into(imageView);
            return;
        }
        ImageView ivItemUsericon = helper.getView(R.id.iv_item_usericon);
        TextView tvItemUsername = helper.getView(R.id.tv_item_username);
        TextView tvItemLocation = helper.getView(R.id.tv_item_location);
        ImageView ivItemVerify = helper.getView(R.id.iv_item_verify);
        ImageView ivGoodness = helper.getView(R.id.iv_goodnees);
        UserInfo userInfo = item.getUserInfo();
        if (userInfo == null) return;

        /* 回收机制重新加载 */
        String icon = userInfo.getAvatar();
        ivItemUsericon.setTag(R.id.iv_item_usericon, icon);
        // A local copy, so the per-row exemption never changes the adapter-wide setting. E.g. with
        // hideName true and gender 0, position 5 shows its name while position 6 gets "****".
        boolean hideName = this.hideName;
        /* 前6个位置的男性用户不隐藏 */
        if (hideName && userInfo.getGender() == 0 && helper.getLayoutPosition() < 6) {
            hideName = false;
        }
        /* 加载头像 */
        if (context != null && ivItemUsericon.getTag(R.id.iv_item_usericon) != null &&
                icon == ivItemUsericon.getTag(R.id.iv_item_usericon)) {
            ivItemUsericon.setImageDrawable(null);
            Glide.with(context).load(userInfo.getAvatar())
                    .apply(hideName ? ImageLoader.roundedCornerOptions() : ImageLoader.defaultAvatarOptions())
                    .into(ivItemUsericon);
        } else {
            Glide.with(ivItemUsericon).clear(ivItemUsericon);
            ivItemUsericon.setImageDrawable(null);
        }
        /* 用户name */
        if (hideName)
            tvItemUsername.setText("****");
        else
            tvItemUsername.setText(MessageUtils.removeNewlines(userInfo.getNickname()));
        /* 显示VIP */
        helper.setGone(R.id.iv_item_vip, userInfo.getIsVip() == 1);

        StringBuilder stringBuilder = new StringBuilder();
        // The location line starts with the distance, or "未知" when empty. It then appends " · 在线"
        // when online status is 1, or the login label when one exists; e.g. "1.2km · 在线".
        String cityDistance = item.getHomeInfo().getDistance();
        stringBuilder.append(TextUtils.isEmpty(cityDistance) ? "未知" : cityDistance);
        ImageView online = helper.getView(R.id.iv_online);
        /* 用户状态 */
        if (item.getHomeInfo().getOnlineStatus() == 1) {
            stringBuilder.append(" · ").append("在线");
            online.setVisibility(View.VISIBLE);
        } else {
            String loginTimeTip = userInfo.getLoginLabel();
            if (!TextUtils.isEmpty(loginTimeTip)) {
                stringBuilder.append(" · ").append(loginTimeTip);
            }
            online.setVisibility(View.GONE);
        }
        tvItemLocation.setText(stringBuilder);

        TextView tvUserInfo = helper.getView(R.id.tv_user_info);
        // A missing city falls back to "未知" and a missing profession to "保密"; age is always
        // appended with "岁".
        tvUserInfo.setText((TextUtils.isEmpty(userInfo.getLoginCityName()) ? "未知" : userInfo.getLoginCityName())
                + " · " + (TextUtils.isEmpty(userInfo.getProfession()) ? "保密" : userInfo.getProfession())
                + " · " + (userInfo.getAge() + "岁"));

        /* 中间个性签名 */
        TextView tvSignatrue = helper.getView(R.id.tv_signatrue);
        // Gender 0 gets the default signature with 他, any other value the one with 她.
        if (userInfo.getGender() == 0)
            tvSignatrue.setText(TextUtils.isEmpty(userInfo.getSignature()) ? "他还没有签名" : userInfo.getSignature());
        else
            tvSignatrue.setText(TextUtils.isEmpty(userInfo.getSignature()) ? "她还没有签名" : userInfo.getSignature());


        /* 真人验证 */
        ivItemVerify.setVisibility(View.GONE);
        // Gender 0 can only get the new label, and only when showNewLabel is set. Other users get
        // badges only when verified: the verify icon, the goddess label in preference to the new
        // label, and a click listener on the verify icon.
        ivGoodness.setVisibility(View.GONE);
        if (userInfo.getGender() == 0) {
            /* 新人标签 */
            if (showNewLabel) {
                ivGoodness.setImageResource(R.mipmap.user_new_label);
                ivGoodness.setVisibility(View.VISIBLE);
            }
        } else {
            if (userInfo.getVerifyStatus() == 0) {
                ivItemVerify.setVisibility(View.GONE);
            } else {
                ivItemVerify.setVisibility(View.VISIBLE);
                /* 女神标签 */
                if (userInfo.getGoddessStatus() == 1) {
                    ivGoodness.setImageResource(R.mipmap.user_goodness_label);
                    ivGoodness.setVisibility(View.VISIBLE);
                } else if (showNewLabel) {
                    ivGoodness.setImageResource(R.mipmap.user_new_label);
                    ivGoodness.setVisibility(View.VISIBLE);
                }
                helper.addOnClickListener(R.id.iv_item_verify);
            }
        }
    }

    /**
     * Returns early when the value is unchanged, skipping a full rebind; otherwise every row
     * rebinds under the new masking.
     */
    public void setHideName(boolean hideAvatar) {
        if (this.hideName == hideAvatar) return;
        this.hideName = hideAvatar;
        notifyDataSetChanged();
    }
}
