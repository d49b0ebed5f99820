/*
 * Renders visitor rows, each CityForestListBean giving a UserInfo, a visit time and home info
 * (photo count, distance, online state). convert sets the gender icon, the relative visit time and
 * the badges, and decides whether to hide the avatar style and name. A row is hidden when hideInfo
 * is set, or when the visitor has gender 1 and the logged-in user, found by the uid stored in
 * PrefsStore, is not VIP. setHideInfo rebinds every row, but only when the flag actually changes.
 */
package com.landavik.lanjingyu.adapter;

import user.UserManager;

import app.util.MessageUtils;
import app.util.ImageLoader;
import app.util.PrefsStore;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.CityForestListBean;
import com.landavik.lanjingyu.bean.UserInfo;

import java.util.List;

import app.chat.DateUtils;

public class VisitorListAdapter extends BaseQuickAdapter<CityForestListBean, BaseViewHolder> {

    public Context context;
    public boolean hideInfo;
    public boolean extraFlag;


    public VisitorListAdapter(Context context, @Nullable List<CityForestListBean> data, boolean hideInfo) {
        this(context, data, hideInfo, false);
    }


    public VisitorListAdapter(Context context, @Nullable List<CityForestListBean> data, boolean hideInfo, boolean extraFlag) {
        super(R.layout.item_visitor_list, data);
        this.hideInfo = hideInfo;
        this.extraFlag = extraFlag;
        this.context = context;
    }

    public void setHideInfo(boolean hideInfo) {
        if (this.hideInfo == hideInfo) return;
        this.hideInfo = hideInfo;
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder helper, CityForestListBean item) {
        ImageView ivGender = helper.getView(R.id.iv_gender);
        ImageView ivItemUsericon = helper.getView(R.id.iv_item_usericon);
        TextView tvItemUsername = helper.getView(R.id.tv_item_username);
        TextView tvItemLocation = helper.getView(R.id.tv_item_location);
        ImageView ivVerify = helper.getView(R.id.iv_item_verify);
        ImageView ivGoodness = helper.getView(R.id.iv_goodnees);
        TextView tv_info = helper.getView(R.id.tv_info);
        UserInfo userDetail = item.getUserInfo();
        // A row without user info returns before any view is changed.
        if (userDetail == null) return;

        if (userDetail.getGender() == 0) {
            ivGender.setImageResource(R.mipmap.icon_man);
        } else {
            ivGender.setImageResource(R.mipmap.icon_woman);
        }
        // The stored time is multiplied by 1000, so it is in seconds and DateUtils receives
        // milliseconds.
        String visitTime = DateUtils.formatRelativeTime(item.getVisitorList().getTime() * 1000L);
        tv_info.setText(visitTime + "访问了你");
        String avatarImg = userDetail.getAvatar();
        // The tag is set to this exact object, so the reference comparison below holds whenever
        // avatarImg is non-null. A null avatar takes the else branch, which cancels any pending
        // Glide load and blanks the view.
        ivItemUsericon.setTag(R.id.iv_item_usericon, avatarImg);

        boolean hidePic = hideInfo;
        // 查询直接获取指定用户的信息
        UserInfo loggedUserInfo = UserManager.getInstance().getUserInfo(PrefsStore.getLong2("uid", 0L));
        // Gender 1 visitors are hidden from non-VIP viewers even when hideInfo is false; this
        // requires a user to be found for the stored uid.
        if (userDetail.getGender() == 1 && loggedUserInfo.getIsVip() != 1) {
            hidePic = true;
        }
        if (context != null) {
            if (ivItemUsericon.getTag(R.id.iv_item_usericon) != null) {
                if (avatarImg == ivItemUsericon.getTag(R.id.iv_item_usericon)) {
                    // The recycled image is blanked before the new load starts.
                    ivItemUsericon.setImageDrawable(null);
                    Glide.with(context)
                            .load(userDetail.getAvatar())
                            .apply(hidePic ? ImageLoader.roundedCornerOptions() : ImageLoader.defaultAvatarOptions())
                            .into(ivItemUsericon);
                }
            } else {
                Glide.with(ivItemUsericon).clear(ivItemUsericon);
                ivItemUsericon.setImageDrawable(null);
            }
        }
        if (hidePic) {
            // A hidden row shows a fixed mask instead of the nickname.
            tvItemUsername.setText("****");
        } else {
            tvItemUsername.setText(MessageUtils.removeNewlines(userDetail.getNickname()));
        }

        // BaseViewHolder.setGone shows the view when passed true and sets it GONE when passed
        // false, so the VIP icon appears only when isVip is 1.
        helper.setGone(R.id.iv_item_vip, userDetail.getIsVip() == 1);
        int age = userDetail.getAge();
        // Gender 0 rows never show the verify or goddess icons.
        if (userDetail.getGender() == 0) {
            ivVerify.setVisibility(View.GONE);
            ivGoodness.setVisibility(View.GONE);
            String profession = "";
            if (!TextUtils.isEmpty(userDetail.getProfession())) {
                profession = userDetail.getProfession();
            }
            List<String> tag = userDetail.getCharacter();
            String tagsStr = "";
            if (tag != null) {
                if (!tag.isEmpty()) {
                    tagsStr = tag.get(0);
                }
            }
        } else {
            List<String> tag = userDetail.getTag();
            String local = "";
            if (!TextUtils.isEmpty(userDetail.getLoginCityName())) {
                local = userDetail.getLoginCityName();
            }
            String tagsStr = "";
            if (tag != null) {
                if (!tag.isEmpty()) {
                    tagsStr = tag.get(0);
                }
            }
            // Verify status 0 hides both icons. Any other value shows the verify icon, shows the
            // goddess icon only when goddessStatus is 1, and registers the verify icon for the
            // adapter's child-click callback.
            if (userDetail.getVerifyStatus() == 0) {
                ivVerify.setVisibility(View.GONE);
                ivGoodness.setVisibility(View.GONE);
            } else {
                ivVerify.setVisibility(View.VISIBLE);
                ivGoodness.setVisibility(userDetail.getGoddessStatus() == 1 ? View.VISIBLE : View.GONE);
                helper.addOnClickListener(R.id.iv_item_verify);
            }
        }

        String photoNum = item.getHomeInfo().getPhotoNum();
        // Shown unless photoNum is exactly "0"; a null photoNum is also shown.
        helper.setGone(R.id.tv_item_album, !"0".equals(photoNum));
        helper.setText(R.id.tv_item_album, photoNum);
        // Example: age 25, distance "3km" and a profession "teacher" give "25岁 · 3km · teacher".
        // With age 0 and only a distance, the text starts with the separator: " · 3km".
        String age_str = "";
        if (userDetail.getAge() > 0) {
            String age_strbr = age_str;
            age_str = age_strbr + userDetail.getAge() + "岁";
        }
        if (!TextUtils.isEmpty(item.getHomeInfo().getDistance())) {
            String age_strbr = age_str;
            age_str = age_strbr + " · " + item.getHomeInfo().getDistance();
        }
        if (!TextUtils.isEmpty(userDetail.getProfession())) {
            String age_strbr = age_str;
            age_str = age_strbr + " · " + userDetail.getProfession();
        }
        tvItemLocation.setText(age_str);
        // Online status 1 shows the state dot; any other value hides it.
        if (item.getHomeInfo().getOnlineStatus() == 1) {
            helper.setGone(R.id.v_item_state, true);
        } else {
            helper.setGone(R.id.v_item_state, false);
        }

    }
}
