/*
 * Lists incoming applications in a BaseQuickAdapter, one row per ApplyListResponseBean. Each row
 * shows the applicant's avatar, nickname, date and picture, plus a contact label chosen by gender.
 * The row wires three guarded click handlers: the avatar opens the applicant's profile, the
 * picture opens a single-photo preview, and the contact label is passed to an OnContactListener.
 * That listener is attached through the chainable setContactListener.
 */
package com.landavik.lanjingyu.adapter;

import com.bumptech.glide.request.RequestOptions;

import app.util.ImageLoader;
import app.util.DateUtils;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.activity.AlbumPreviewActivity;
import com.landavik.lanjingyu.activity.PersonalDetailsActivity;
import com.landavik.lanjingyu.bean.ApplyListResponseBean;
import com.landavik.lanjingyu.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

import app.ui.RoundedCornersTransformation;

import app.callback2.GuardedClickListener;

public class ApplyListAdapter extends BaseQuickAdapter<ApplyListResponseBean, BaseViewHolder> {

    public Activity activity;

    /**
     * Keeps the same list reference that is handed to the base adapter, and it is used only to
     * find the last row.
     */
    public List<ApplyListResponseBean> dataList = new ArrayList<>();

    public OnContactListener contactListener;

    public ApplyListAdapter(Activity activity, int layoutResId, @Nullable List<ApplyListResponseBean> data) {
        super(layoutResId, data);
        this.dataList = data;
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder helper, ApplyListResponseBean item) {
        ImageView iv_logo = helper.getView(R.id.iv_item_logo);
        ImageView iv_item_pic = helper.getView(R.id.iv_item_pic);
        TextView tv_userName = helper.getView(R.id.tv_item_userName);
        TextView tv_contact = helper.getView(R.id.tv_item_contact);
        TextView tv_date = helper.getView(R.id.tv_item_date);

        tv_userName.setText(item.getUserInfo().getNickname());
        // A gender of 0 selects the contact_him string, and any other value selects contact_her.
        tv_contact.setText(activity.getResources().getString(item.getUserInfo().getGender() == 0 ? R.string.contact_him : R.string.contact_her));
        tv_date.setText(DateUtils.formatDateTime(item.getCreateTime()));
        Glide.with(activity).load(item.getUserInfo().getAvatar())
                .apply(ImageLoader.defaultAvatarOptions())
                .into(iv_logo);
        Glide.with(activity).load(item.getImg())
                .apply(RequestOptions.errorOf(R.mipmap.icon_jzsb))
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(5)))
                .into(iv_item_pic);

        // Hides the divider on the final row only; with five items, position 4 loses its line and
        // positions 0 to 3 keep it.
        if (helper.getAdapterPosition() == dataList.size() - 1){
            helper.getView(R.id.view_item_line).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.view_item_line).setVisibility(View.VISIBLE);
        }

        iv_logo.setOnClickListener(new GuardedClickListener() {
            @Override
            public void onGuardedClick(View view) {
                UserInfo userInfo = item.getUserInfo();
                // Opening the profile needs both an activity and the applicant's user data, so the
                // tap is dropped when either one is missing.
                if (ApplyListAdapter.this.activity == null || userInfo == null){
                    return;
                }
                // The uid is narrowed from long to int for the call, and 8 is passed through
                // unchanged as the last argument.
                PersonalDetailsActivity.start(ApplyListAdapter.this.activity,userInfo.getAvatar(),userInfo.getNickname(), (int)userInfo.getUid(), 8);
            }
        });

        tv_contact.setOnClickListener(new GuardedClickListener() {
            @Override
            public void onGuardedClick(View view) {
                // With no listener attached, taps on the contact label do nothing.
                if (ApplyListAdapter.this.contactListener != null){
                    ApplyListAdapter.this.contactListener.onContact(item);
                }

            }
        });

        iv_item_pic.setOnClickListener(new GuardedClickListener() {
            @Override
            public void onGuardedClick(View view) {
                AlbumPreviewActivity.openSinglePhotoUrl(activity,item.getImg());
            }
        });

    }

    /**
     * Returns this so that creating the adapter and attaching the listener can be written as a
     * single expression.
     */
    public ApplyListAdapter setContactListener(OnContactListener contactListener) {
        this.contactListener = contactListener;
        return this;
    }

    public interface OnContactListener {
        void onContact(ApplyListResponseBean item);
    }
}
