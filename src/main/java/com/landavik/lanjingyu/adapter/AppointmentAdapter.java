/*
 * Binds appointment cards in a BaseQuickAdapter list. Each AppointmentInfo supplies a PlazaInfo
 * for the post and a UserInfo for its author. convert fills in the cover, theme icon, author
 * details, content, meeting time and place. It then picks the sign-up button text from listMode,
 * from whether the author is the current user, and from the post's apply status and apply count.
 * Callers set listMode, currentUserId and imageHeight on the adapter. Taps on child views are
 * registered through the base adapter's child-click mechanism and are not handled here.
 */
package com.landavik.lanjingyu.adapter;

import app.util.DateUtils;

import app.login.NimLoginHelper;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.AppointmentInfo;
import com.landavik.lanjingyu.bean.PlazaInfo;
import com.landavik.lanjingyu.bean.UserInfo;

import java.util.List;

public class AppointmentAdapter extends BaseQuickAdapter<AppointmentInfo, BaseViewHolder> {
    /**
     * 列表模式，不同模式下UI不同，响应事件也不同
     */
    public long listMode;
    /**
     * 当前用户ID
     */
    public long currentUserId;

    /**
     * A value of 0 or below keeps the cover height from the layout; a positive value overrides it
     * in pixels.
     */
    public int imageHeight;

    @Override
    public void convert(@NonNull BaseViewHolder helper, AppointmentInfo item) {
        PlazaInfo plaza = item.getPlazaInfo();
        UserInfo userInfo = item.getUserInfo();

        // Mode 1 shows the top bar with the publish time and makes its more button report clicks.
        if (listMode == 1) {
            helper.setGone(R.id.fl_top, true);
            helper.setText(R.id.tv_publishTime, DateUtils.formatDateTime(plaza.getCreateTime()));
            helper.addOnClickListener(R.id.iv_more);
        }

        helper.setImageResource(R.id.iv_theme, iconForType(plaza.getPtype()));
        helper.setText(R.id.tv_theme, plaza.getTypeName());

        RoundedImageView iv_cover = helper.getView(R.id.iv_cover);
        if (imageHeight > 0) {
            ((FrameLayout.LayoutParams) iv_cover.getLayoutParams()).height = imageHeight;
        }

        // 封面
        List<String> images = plaza.getImgList();
        if (images != null && !images.isEmpty()) {
            String coverUrl = images.get(0);
            // The cover url is stored as a tag under the view's id before loading, and the image
            // is loaded only while the hosting activity is not destroyed.
            iv_cover.setTag(R.id.iv_cover, coverUrl);
            if (mContext != null && iv_cover.getTag(R.id.iv_cover) != null
                    && coverUrl == iv_cover.getTag(R.id.iv_cover)) {
                if (!NimLoginHelper.isActivityDestroyed((Activity) mContext)) {
                    Glide.with(mContext).load(coverUrl).into(iv_cover);
                }
            }
        } else {
            // A post without images shows the default avatar, so a recycled cell does not keep the
            // previous post's cover.
            iv_cover.setImageResource(R.mipmap.default_avatar);
        }

        // 姓名
        helper.setText(R.id.tv_name, userInfo.getNickname());
        // 性别
        helper.setImageResource(R.id.iv_gender,
                userInfo.getGender() == 0 ? R.mipmap.icon_man : R.mipmap.icon_woman);
        // 年龄
        helper.setText(R.id.tv_age, "" + userInfo.getAge());

        // 文字内容
        if (TextUtils.isEmpty(plaza.getContent())) {
            // In BaseViewHolder, setGone with false hides the view entirely, so empty content
            // takes no space on the card.
            helper.setGone(R.id.tv_msg_card_content, false);
        } else {
            helper.setGone(R.id.tv_msg_card_content, true);
            helper.setText(R.id.tv_msg_card_content, plaza.getContent());
        }

        String timeday;
        // A meetDate of 0 or below means no fixed date, and the card shows the unlimited-time
        // string instead of a formatted month and day.
        if (plaza.getMeetDate() > 0) {
            timeday = DateUtils.formatMonthDay(plaza.getMeetDate()) + " " + plaza.getMeetTimeName();
        } else {
            timeday = mContext.getResources().getString(R.string.unlimited_time);
        }
        helper.setText(R.id.tv_time, timeday);


        // 位置
        if (TextUtils.isEmpty(plaza.getMeetCityName())) {
            helper.setGone(R.id.tv_location, false);
        } else {
            helper.setGone(R.id.tv_location, true);
            helper.setText(R.id.tv_location, plaza.getMeetCityName());
        }

        TextView ll_signUp = helper.getView(R.id.tv_signUp);
        if (listMode == 1) {
            // In mode 1 the status badge starts hidden on every row, and only rows authored by the
            // current user turn it back on below.
            helper.setGone(R.id.tv_status, false);
        }
        // The author's own posts show the enrollment count instead of a sign-up action; for
        // example, applyNum 3 renders the view_enrollment text followed by (3).
        if (userInfo.getUid() == currentUserId) {
            if (listMode == 1) {
                TextView tv_status = helper.getView(R.id.tv_status);
                tv_status.setVisibility(View.VISIBLE);
                ll_signUp.setText(mContext.getResources().getString(R.string.view_enrollment) + "(" + item.getPlazaInfo().getApplyNum() + ")");
                setApplyButtonStyle(ll_signUp, true);
                // An applyStatus of 0 is the ended state, and every other value is treated as
                // ongoing.
                if (plaza.getApplyStatus() == 0) {//单独判断是否存在已结束状态
                    tv_status.setText("已结束");
                    tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                    tv_status.setBackgroundResource(R.drawable.shape_my_appintment_end_bg);
                    tv_status.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                } else {//进行中状态
                    tv_status.setText(mContext.getString(R.string.appointment_start));
                    tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    tv_status.setBackgroundResource(R.drawable.shape_my_appintment_bg);
                    tv_status.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.shape_on_line_bg), null, null, null);
                }
            } else {
                if (plaza.getApplyStatus() == 0) {
                    ll_signUp.setText("已结束");
                    setApplyButtonStyle(ll_signUp, false);
                } else {
                    ll_signUp.setText(mContext.getResources().getString(R.string.view_enrollment) + "(" + item.getPlazaInfo().getApplyNum() + ")");
                    setApplyButtonStyle(ll_signUp, true);
                }
            }

        } else {
            // Other users' posts show a fixed ended label when applyStatus is 0, regardless of
            // whether the viewer had applied.
            if (plaza.getApplyStatus() == 0) {//单独判断是否存在已结束状态
                ll_signUp.setText("已结束");
                setApplyButtonStyle(ll_signUp, false);
            } else {
                if (plaza.getIsApply() == 1) { // 已报名显示
                    ll_signUp.setText("已报名");
                } else { // 未报名显示报名（已报名数）
                    // When the viewer has not applied, the count is appended only if it is
                    // non-zero; applyNum 0 shows the bare label, while 2 shows the label followed
                    // by (2).
                    if (plaza.getApplyNum() == 0) {
                        ll_signUp.setText("报名");
                    } else {
                        ll_signUp.setText("报名(" + plaza.getApplyNum() + ")");
                    }
                }
                setApplyButtonStyle(ll_signUp, true);
            }
        }

        // These ids are reported through the base adapter's item-child click callback, so the
        // hosting screen decides what each tap does.
        helper.addOnClickListener(R.id.tv_signUp, R.id.tv_name, R.id.tv_msg_card_content, R.id.iv_cover);
    }

    public final void setApplyButtonStyle(TextView textView, boolean isActivity) {
    }

    @DrawableRes
    public final int iconForType(int type) {
        // Types 1 to 7, 9 and 10 each map to their own icon; 8 and any unknown value fall back to
        // the generic icon.
        switch (type) {
            case 1:
                return R.mipmap.btn_kdy;
            case 2:
                return R.mipmap.btn_qcg;
            case 3:
                return R.mipmap.btn_cchh;
            case 4:
                return R.mipmap.btn_ly;
            case 5:
                return R.mipmap.btn_ypjh;
            case 6:
                return R.mipmap.btn_wyx;
            case 7:
                return R.mipmap.btn_yd;
            case 9:
                return R.mipmap.btn_ytpd;
            case 10:
                return R.mipmap.btn_df;
            default:
                return R.mipmap.btn_qita;
        }
    }

    protected AppointmentAdapter() {
        super(0);
    }
}
