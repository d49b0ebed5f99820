/*
 * Binds user cards for a user list: avatar, gender icon, age and profession line, distance and
 * city line, verify, goddess, VIP, album-count and online badges. The constructors chain down to
 * the four-argument one, with privacy masking and compact both false unless given. convert reads
 * the user from each item and returns early when it is absent. When maskPrivacy is set, rows past
 * the first six, and all rows whose gender is not 0, show "****" as the name and load the avatar
 * with rounded-corner options.
 */
package com.landavik.lanjingyu.adapter;

import app.util.MessageUtils;
import app.util.ImageLoader;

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

public class CareUserListAdapter extends BaseQuickAdapter<CityForestListBean, BaseViewHolder> {

    /**
     * Set from the constructor's isMan argument; convert may still unmask a single row without
     * changing this field.
     */
    public boolean maskPrivacy;
    public boolean compact;
    public Context context;

    public CareUserListAdapter(Context context, @Nullable List<CityForestListBean> data) {
        this(context, data, false);
    }

    public CareUserListAdapter(Context context, @Nullable List<CityForestListBean> data, boolean isMan) {
        this(context, data, isMan, false);
    }

    public CareUserListAdapter(Context context, @Nullable List<CityForestListBean> data, boolean isMan, boolean compact) {
        super(R.layout.item_care_user_list, data);
        this.maskPrivacy = isMan;
        this.compact = compact;
        this.context = context;
    }


    @Override
    public void convert(BaseViewHolder helper, CityForestListBean item) {
        ImageView iv_gender = helper.getView(R.id.iv_gender);
        ImageView iv_item_usericon = helper.getView(R.id.iv_item_usericon);
        TextView tv_item_username = helper.getView(R.id.tv_item_username);
        TextView tv_item_location = helper.getView(R.id.tv_item_location);
        ImageView iv_item_verify = helper.getView(R.id.iv_item_verify);
        ImageView iv_goodnees = helper.getView(R.id.iv_goodnees);
        TextView tv_info = helper.getView(R.id.tv_info);

        UserInfo userInfo = item.getUserInfo();

        // Returns before any view is touched, so such a row keeps whatever it showed before.
        if (userInfo == null) {
            return;
        }

        if (userInfo.getGender() == 0) {
            iv_gender.setImageResource(R.mipmap.icon_man);
        } else {
            iv_gender.setImageResource(R.mipmap.icon_woman);
        }
        // Age over 0 gives e.g. "25岁"; a profession is then appended after " · ", so age 25 with
        // profession "Designer" becomes "25岁 · Designer", and age 0 with a profession becomes " ·
        // Designer".
        String zhiyeStr = "";
        if(userInfo.getAge() > 0) {
            zhiyeStr = String.format("%s岁", userInfo.getAge());
        }
        if (!TextUtils.isEmpty(userInfo.getProfession())) {
            zhiyeStr = String.format("%s · %s", zhiyeStr, userInfo.getProfession());
        }
        tv_info.setText(zhiyeStr);

        String oldAvatar = userInfo.getAvatar();
        // The tag is keyed by the view's own id and holds the avatar string this bind expects.
        iv_item_usericon.setTag(R.id.iv_item_usericon, oldAvatar);
        boolean mask = this.maskPrivacy;

        // The first few male users are shown unmasked
        if (mask) {
            if (userInfo.getGender() == 0) {
                // Layout positions 0 to 5 are unmasked, so a gender-0 user at position 5 shows
                // their name while one at position 6 shows "****".
                if (helper.getLayoutPosition() < 6) {
                    mask = false;
                }
            }
        }

        // The tag was set to oldAvatar just above, so this branch runs whenever context and the
        // avatar are non-null; a null avatar goes to the else branch.
        if (context != null && iv_item_usericon.getTag(R.id.iv_item_usericon) != null
                && oldAvatar == iv_item_usericon.getTag(R.id.iv_item_usericon)) {
            // Clearing the drawable first keeps the previous row's avatar from showing while the
            // new load is pending.
            iv_item_usericon.setImageDrawable(null);

            Glide.with(context).load(userInfo.getAvatar())
                    .apply(mask ? ImageLoader.roundedCornerOptions() : ImageLoader.defaultAvatarOptions())
                    .into(iv_item_usericon);
        } else {
            // Cancels any Glide request still attached to this reused view, so a late result
            // cannot land on a row without an avatar.
            Glide.with(iv_item_usericon).clear(iv_item_usericon);
            iv_item_usericon.setImageDrawable(null);
        }

        if (mask) {
            tv_item_username.setText("****");
        } else {
            tv_item_username.setText(MessageUtils.removeNewlines(userInfo.getNickname()));
        }
        // In this library's setGone, true means shown, so the VIP badge appears only when isVip is
        // 1.
        helper.setGone(R.id.iv_item_vip, userInfo.getIsVip() == 1);
        // Builds "distance · city · profession", using "未知" for a missing distance or city and
        // "保密" for a missing profession.
        tv_item_location.setText((TextUtils.isEmpty(item.getHomeInfo().getDistance()) ? "未知" : item.getHomeInfo().getDistance())
                + " · " + (TextUtils.isEmpty(userInfo.getLoginCityName()) ? "未知" : userInfo.getLoginCityName())
                + " · " + (TextUtils.isEmpty(userInfo.getProfession()) ? "保密" : userInfo.getProfession()));
        if (userInfo.getGender() == 0) {
            iv_item_verify.setVisibility(View.GONE);
            iv_goodnees.setVisibility(View.GONE);
        } else {
            // Non-zero gender with verifyStatus 0 hides both badges; once verified, the verify
            // icon shows, the goddess badge follows goddessStatus 1, and clicks on the verify icon
            // are registered only in this case.
            if (userInfo.getVerifyStatus() == 0) {
                iv_item_verify.setVisibility(View.GONE);
                iv_goodnees.setVisibility(View.GONE);
            } else {
                iv_item_verify.setVisibility(View.VISIBLE);
                if (userInfo.getGoddessStatus() == 1) {
                    iv_goodnees.setVisibility(View.VISIBLE);
                } else {
                    iv_goodnees.setVisibility(View.GONE);
                }
                helper.addOnClickListener(R.id.iv_item_verify);
            }
        }
        String num = item.getHomeInfo().getPhotoNum();
        // The album count is shown for any value other than the string "0", including null.
        helper.setGone(R.id.tv_item_album, !"0".equals(num));
        helper.setText(R.id.tv_item_album,num);
        // The online dot is shown only when onlineStatus is 1, and hidden otherwise, which resets
        // it for recycled rows.
        if (item.getHomeInfo().getOnlineStatus() == 1) {
            helper.setGone(R.id.v_item_state, true);
        } else {
            helper.setGone(R.id.v_item_state, false);
        }
    }
}
