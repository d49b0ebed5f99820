/*
 * Binds each published play entry (its task info and user info) into one row of a list. The static
 * CityFragment.genderFlag is read twice. At construction it picks the row layout. On every bind it
 * picks which pair of status fields drives the status label, the status background and the action
 * button. The action button is registered as a child click target, so the hosting screen handles
 * the tap.
 */
package com.landavik.lanjingyu.adapter;

import com.bumptech.glide.request.RequestOptions;

import app.login.NimLoginHelper;
import app.util.ImageLoader;

import android.app.Activity;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.PublishPlayListBean;
import com.landavik.lanjingyu.fragment.CityFragment;

public class MyPlayAdapter extends BaseQuickAdapter<PublishPlayListBean.ListBean, BaseViewHolder> {
    public MyPlayAdapter() {
        // The layout is fixed when the adapter is built, so a later change to genderFlag does not
        // change the layout of an existing adapter, although convert still reads the flag again on
        // each bind.
        super(CityFragment.genderFlag == 1 ? R.layout.item_my_male_play :R.layout.item_my_play);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, PublishPlayListBean.ListBean item) {
        PublishPlayListBean.ListBean.TaskInfoBean task_info = item.getTaskInfo();
        PublishPlayListBean.ListBean.UserInfoBean user_info = item.getUserInfo();
        // The avatar goes through loadImage so it uses the shared default avatar options and is
        // skipped when the hosting activity is gone.
        loadImage(R.id.iv_avatar, helper.getView(R.id.iv_avatar), user_info.getAvatar(), ImageLoader.defaultAvatarOptions());
        helper.setText(R.id.tv_name, user_info.getNickname());
        helper.setText(R.id.tv_time, task_info.getCreateTime());
        // The same mipmap is used as both placeholder and error image, so a missing or failing
        // background URL still shows the default card background.
        Glide.with(mContext).load(task_info.getBackgroundImg()).apply(RequestOptions.placeholderOf(R.mipmap.my_play_tiem_bg)).apply(RequestOptions.errorOf(R.mipmap.my_play_tiem_bg)).into((ImageView) helper.getView(R.id.iv_bg));
        Glide.with(mContext).load(task_info.getIconImg()).into((ImageView) helper.getView(R.id.iv_type));
        helper.setText(R.id.tv_title, task_info.getContent());
        helper.setText(R.id.tv_number, String.valueOf(task_info.getCoin()));
        String status;
        // With genderFlag 1 the self look fields are used. Any other value uses the plain look
        // fields, whose status codes map to different buttons and backgrounds.
        if(CityFragment.genderFlag == 1){
            status = task_info.getSelfLookTag();
            int look_status = task_info.getSelfLookStatus();
            // With setGone(id, true) the button is shown. Status 1 shows "立即查看", status 3 shows
            // "立即修改", and every other status hides the button.
            if (look_status == 1) {
                helper.setText(R.id.tv_button, "立即查看");
                helper.setGone(R.id.tv_button, true);
            } else if (look_status == 3) {
                helper.setText(R.id.tv_button, "立即修改");
                helper.setGone(R.id.tv_button, true);
            } else {
                helper.setGone(R.id.tv_button, false);
            }
            // Statuses 0, 1 and 5 get the start background; anything else, for example 3, gets the
            // end background.
            if (look_status == 0 || look_status == 1 || look_status == 5) {
                helper.setBackgroundRes(R.id.tv_status, R.drawable.shape_my_play_start_bg);
            } else {
                helper.setBackgroundRes(R.id.tv_status, R.drawable.shape_my_play_end_bg);
            }
        } else {
            status = task_info.getLookTag();
            int look_status = task_info.getLookStatus();
            // In this branch only status 0 shows a button ("立即完成"). The start background covers 0,
            // 2 and 3.
            if (look_status == 0) {
                helper.setText(R.id.tv_button, "立即完成");
                helper.setGone(R.id.tv_button, true);
            } else {
                helper.setGone(R.id.tv_button, false);
            }
            if (look_status == 0 || look_status == 2 || look_status == 3) {
                helper.setBackgroundRes(R.id.tv_status, R.drawable.shape_my_play_start_bg);
            } else {
                helper.setBackgroundRes(R.id.tv_status, R.drawable.shape_my_play_end_bg);
            }
        }
        helper.setText(R.id.tv_status, status);
        // Registered on every bind so taps reach the adapter's item child click listener. While
        // the button is hidden it cannot be tapped.
        helper.addOnClickListener(R.id.tv_button);
    }
    public final void loadImage(int tagKey, final ImageView imageView, final String url, RequestOptions options) {
        // The tag is written just before it is read back, so the identity check passes for any
        // non-null url; a null url skips loading entirely.
        imageView.setTag(tagKey, url);
        if (mContext != null && imageView.getTag(tagKey) != null && url == imageView.getTag(tagKey)) {
            // mContext is cast to Activity here, so this adapter expects to be attached from an
            // Activity context.
            if (!NimLoginHelper.isActivityDestroyed((Activity) mContext)) {
                Glide.with(mContext).load(url).apply(options).into(imageView);
            }
        }
    }
}
