/*
 * Binds a mixed list of user cards and banner rows into four layouts keyed by item type, with type
 * 2 rows showing only a banner image. addData and setNewData stamp each bean with a 1-based sortId
 * before handing the list to the base adapter, so ids run on across pages. For user rows, convert
 * derives the isNewUser and hideName fields from the user's flags and the adapter's unlocked and
 * forceNewLabel settings. It then fills in the avatar, badges, name, online state, profile line
 * and up to four album thumbnails. loadImage reads that same hideName field, so it only matches
 * the row being bound when called from within convert.
 */
package com.landavik.lanjingyu.adapter;

import com.bumptech.glide.request.RequestOptions;

import app.util.MessageUtils;
import app.util.ImageLoader;
import app.util.DisplayUtils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.CityForestListBean;
import com.landavik.lanjingyu.bean.PhotoInfo;
import com.landavik.lanjingyu.bean.UserInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.bumptech.glide.Priority;

public class CityGridAdapter extends BaseMultiItemQuickAdapter<CityForestListBean, BaseViewHolder> {
    public Context context;
    /**
     * Side length in pixels of each square album thumbnail, computed once in the constructor.
     */
    public final int itemSize;
    /**
     * isNewUser and hideName are overwritten in convert for every user row, so outside a bind they
     * hold the values of the last row bound; unlocked and forceNewLabel are the inputs that steer
     * them.
     */
    public boolean isNewUser, unlocked, forceNewLabel, hideName;


    /**
     * Starts locked, with no forced new label.
     */
    public CityGridAdapter(Context context, @Nullable List<CityForestListBean> data) {
        this(context, data, false, false, false);
    }


    @Override
    public void addData(@NonNull Collection<? extends CityForestListBean> newData) {
        // The beans are copied into a fresh list, but sortId is set on the caller's bean objects
        // themselves. Numbering continues after the rows already held: with 10 rows present and 3
        // added, the new beans get 11, 12 and 13.
        ArrayList<CityForestListBean> objects = new ArrayList<>();
        objects.addAll(newData);
        if (objects.size() > 0) {
            for (int i = 0; i < objects.size(); i++) {
                objects.get(i).setSortId(getData().size() + i + 1);
            }
        }
        super.addData(objects);
    }


    @Override
    public void setNewData(@Nullable List<CityForestListBean> data) {
        // Replacing the data restarts numbering at 1, so a list of 4 gets sortId 1 to 4; null or
        // empty data passes to the base adapter unchanged.
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                data.get(i).setSortId(i + 1);
            }
        }
        super.setNewData(data);
    }

    public CityGridAdapter(Context context, @Nullable List<CityForestListBean> data,
                           boolean unlocked, boolean forceNewLabel, boolean hideName) {
        super(data);
        this.unlocked = unlocked;
        this.forceNewLabel = forceNewLabel;
        // Types 0, 1 and 3 map to user-card layouts and type 2 to the banner layout; convert
        // relies on type 2 holding only iv_advertisement.
        addItemType(0, R.layout.item_city_grid_list1);
        addItemType(1, R.layout.item_city_grid_list);
        addItemType(3, R.layout.item_city_grid_list3);
        addItemType(2, R.layout.item_city_advertisement_list);
        this.context = context;
        // Screen width minus the dp_63 dimension, divided by 8 with integer division; e.g. 1080 px
        // wide and 189 px for dp_63 gives (1080 - 189) / 8 = 111. context must be non-null here.
        itemSize = (DisplayUtils.getScreenWidth() - context.getResources().getDimensionPixelSize(R.dimen.dp_63)) / 8;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void convert(BaseViewHolder helper, CityForestListBean item) {
        // Banner rows load bannerUrl with the home_banner placeholder and return before any user
        // field is read, since that layout holds none of the user views.
        if (helper.getItemViewType() == 2) {
            ImageView imageView = helper.getView(R.id.iv_advertisement);
            Glide.with(context)
                    .load(item.getBannerUrl())
                    .apply(RequestOptions.placeholderOf(R.mipmap.home_banner))
                    .into(imageView);

            return;
        }
        UserInfo userInfo = item.getUserInfo();
        // A user row without UserInfo is left untouched, keeping whatever the recycled view last
        // showed.
        if (userInfo == null) return;

        ImageView ivItemUsericon = helper.getView(R.id.iv_item_usericon);

        String icon = userInfo.getAvatar();
        // The avatar URL is stored as a tag under the view's own id, so the check below compares
        // the same String reference and passes whenever context and the avatar are both non-null.
        ivItemUsericon.setTag(R.id.iv_item_usericon, icon);
        /* 新用户标签 */
        isNewUser = userInfo.getIsNew() == 1;
        if (forceNewLabel) isNewUser = true;
        if (isNewUser && !unlocked) hideName = true;
        else hideName = false;
        if (hideName && userInfo.getGender() == 0 && !forceNewLabel)
            hideName = false;
        /* 加载头像 */
        if (context != null && ivItemUsericon.getTag(R.id.iv_item_usericon) != null &&
                icon == ivItemUsericon.getTag(R.id.iv_item_usericon)) {
            // Clearing the old drawable first keeps a recycled view from showing the previous
            // user's avatar; hidden rows use the rounded-corner options, others the default avatar
            // options.
            ivItemUsericon.setImageDrawable(null);
            Glide.with(context).load(userInfo.getAvatar())
                    .apply(hideName ? ImageLoader.roundedCornerOptions() : ImageLoader.defaultAvatarOptions())
                    .apply(RequestOptions.placeholderOf(R.drawable.shape_bg_img_loading))
                    .priority(Priority.HIGH).into(ivItemUsericon);
        }

        ImageView ivGoodness = helper.getView(R.id.iv_goodnees);
        ImageView ivUserVerify = helper.getView(R.id.iv_user_verify);
        FrameLayout simGirl = helper.getView(R.id.fl_sim);

        // Every badge is reset to GONE before being re-shown, since views are recycled between
        // rows.
        ivGoodness.setVisibility(View.GONE);
        ivUserVerify.setVisibility(View.GONE);
        simGirl.setVisibility(View.GONE);
        // setGone shows the new-user icon when isNewUser is true and hides it otherwise.
        helper.setGone(R.id.iv_user_new, isNewUser);

        // Goddess and verification badges only appear for users whose gender is not 0.
        if (userInfo.getGender() != 0) {
            if (userInfo.getGoddessStatus() == 1) {
                ivGoodness.setVisibility(View.VISIBLE);
            }
            if (userInfo.getVerifyStatus() != 0) {
                ivUserVerify.setVisibility(View.VISIBLE);
            }
        }

        TextView userName = helper.getView(R.id.tv_item_username);
        ImageView needVip = helper.getView(R.id.iv_need_vip);
        // A hidden name is masked as four asterisks and paired with the VIP-required icon;
        // otherwise the nickname is shown with newlines removed.
        if (hideName) {
            userName.setText("****");
            needVip.setVisibility(View.VISIBLE);
        } else {
            userName.setText(MessageUtils.removeNewlines(userInfo.getNickname()));
            needVip.setVisibility(View.GONE);
        }
        helper.setGone(R.id.iv_item_vip, userInfo.getIsVip() == 1);

        TextView TvLoginStatus = helper.getView(R.id.tv_item_state);
        TextView tvLastTime = helper.getView(R.id.tv_lasttime);
        LinearLayout llOnlineStatus = helper.getView(R.id.ll_online_status);
        TvLoginStatus.setVisibility(View.GONE);
        tvLastTime.setVisibility(View.GONE);
        llOnlineStatus.setVisibility(View.GONE);
        // getHomeInfo must be non-null for every user row, as it is dereferenced without a check
        // here and below. Online status 1 shows the home_on_line string; otherwise the login label
        // shows only when non-empty, and with no label the status row stays hidden.
        if (item.getHomeInfo().getOnlineStatus() == 1) {
            TvLoginStatus.setVisibility(View.VISIBLE);
            tvLastTime.setVisibility(View.VISIBLE);
            llOnlineStatus.setVisibility(View.VISIBLE);
            tvLastTime.setText(context.getString(R.string.home_on_line));
        } else {
            TvLoginStatus.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(userInfo.getLoginLabel())) {
                tvLastTime.setVisibility(View.VISIBLE);
                llOnlineStatus.setVisibility(View.VISIBLE);

                tvLastTime.setText(userInfo.getLoginLabel());
            }
        }


        TextView tvProfession = helper.getView(R.id.tv_user_profession);
        TextView tvAge = helper.getView(R.id.tv_user_age);
        TextView tvCity = helper.getView(R.id.tv_user_city);
        TextView tvDistance = helper.getView(R.id.tv_user_distance);

        ImageView view_line1 = helper.getView(R.id.view_line1);
        ImageView view_line2 = helper.getView(R.id.view_line2);
        ImageView view_line3 = helper.getView(R.id.view_line3);
        tvProfession.setVisibility(View.GONE);
        tvAge.setVisibility(View.GONE);
        tvCity.setVisibility(View.GONE);
        tvDistance.setVisibility(View.GONE);

        view_line1.setVisibility(View.GONE);
        view_line2.setVisibility(View.GONE);
        view_line3.setVisibility(View.GONE);

        // The builder mirrors the visible profile line as text: profession, age, then city and
        // distance, joined by " | ".
        StringBuilder stringBuilder = new StringBuilder();

        // The literal "无" is treated like an empty profession, so neither the view nor the text
        // gets it.
        if (!TextUtils.isEmpty(userInfo.getProfession()) && !"无".equals(userInfo.getProfession())) {
            tvProfession.setVisibility(View.VISIBLE);
            tvProfession.setText(userInfo.getProfession());
            stringBuilder.append(userInfo.getProfession());
        }


        // Age always shows; the separator view_line1 appears only when a profession precedes it.
        // E.g. profession Designer and age 25 gives "Designer | 25岁", no profession gives "25岁".
        if (TextUtils.isEmpty(stringBuilder)) {
            tvAge.setVisibility(View.VISIBLE);
            tvAge.setText(userInfo.getAge() + "岁");

            stringBuilder.append(userInfo.getAge() + "岁");
        } else {
            view_line1.setVisibility(View.VISIBLE);
            tvAge.setVisibility(View.VISIBLE);
            tvAge.setText(userInfo.getAge() + "岁");
            stringBuilder.append(" | ");
            stringBuilder.append(userInfo.getAge() + "岁");
        }


        // Three cases by which of distance and login city are present. Both show city and distance
        // with two separators; city alone or distance alone shows one view with view_line2;
        // neither adds nothing. The city has every "市" removed before display.
        if (!TextUtils.isEmpty(item.getHomeInfo().getDistance()) && !TextUtils.isEmpty(userInfo.getLoginCityName())) {
            String replace = userInfo.getLoginCityName().replace("市", "");
            tvCity.setVisibility(View.VISIBLE);
            tvDistance.setVisibility(View.VISIBLE);
            view_line2.setVisibility(View.VISIBLE);
            view_line3.setVisibility(View.VISIBLE);
            tvCity.setText(replace);
            tvDistance.setText(item.getHomeInfo().getDistance());
            stringBuilder.append(" | ").append(replace).append("/").append(item.getHomeInfo().getDistance());
        } else if (TextUtils.isEmpty(item.getHomeInfo().getDistance()) && !TextUtils.isEmpty(userInfo.getLoginCityName())) {
            String replace = userInfo.getLoginCityName().replace("市", "");
            tvCity.setVisibility(View.VISIBLE);
            view_line2.setVisibility(View.VISIBLE);
            tvCity.setText(replace);

            stringBuilder.append(" | ").append(replace);

        } else if (!TextUtils.isEmpty(item.getHomeInfo().getDistance()) && TextUtils.isEmpty(userInfo.getLoginCityName())) {
            tvDistance.setVisibility(View.VISIBLE);
            view_line2.setVisibility(View.VISIBLE);
            tvDistance.setText(item.getHomeInfo().getDistance());
            stringBuilder.append(" | ").append(item.getHomeInfo().getDistance());
        }


        // The signature view is always hidden in this adapter. The album keeps its space as
        // INVISIBLE, and a user with no photos returns here with it still invisible.
        TextView tvSignature = helper.getView(R.id.tv_user_wechat);
        tvSignature.setVisibility(View.GONE);
        LinearLayout llAlbum = helper.getView(R.id.ll_album);
        llAlbum.setVisibility(View.INVISIBLE);
        if (item.getPhotoList() == null || item.getPhotoList().isEmpty()) {
            return;
        }
        llAlbum.setVisibility(View.VISIBLE);
        FrameLayout flPhoto1 = helper.getView(R.id.fl_photo1);
        FrameLayout flPhoto2 = helper.getView(R.id.fl_photo2);
        FrameLayout flPhoto3 = helper.getView(R.id.fl_photo3);
        FrameLayout flPhoto4 = helper.getView(R.id.fl_photo4);

        // Each of the four frames is forced to an itemSize square on every bind.
        ViewGroup.LayoutParams layoutParams1 = flPhoto1.getLayoutParams();
        layoutParams1.width = layoutParams1.height = itemSize;
        flPhoto1.setLayoutParams(layoutParams1);
        ViewGroup.LayoutParams layoutParams2 = flPhoto2.getLayoutParams();
        layoutParams2.width = layoutParams2.height = itemSize;
        flPhoto2.setLayoutParams(layoutParams2);
        ViewGroup.LayoutParams layoutParams3 = flPhoto3.getLayoutParams();
        layoutParams3.width = layoutParams3.height = itemSize;
        flPhoto3.setLayoutParams(layoutParams3);
        ViewGroup.LayoutParams layoutParams4 = flPhoto4.getLayoutParams();
        layoutParams4.width = layoutParams4.height = itemSize;
        flPhoto4.setLayoutParams(layoutParams4);

        // All frames, video icons, overlays and the count badge start hidden; only slots backed by
        // a photo are shown again below.
        flPhoto1.setVisibility(View.INVISIBLE);
        flPhoto2.setVisibility(View.INVISIBLE);
        flPhoto3.setVisibility(View.INVISIBLE);
        flPhoto4.setVisibility(View.INVISIBLE);

        ImageView ivVideo1 = helper.getView(R.id.iv_video1);
        ImageView ivVideo2 = helper.getView(R.id.iv_video2);
        ImageView ivVideo3 = helper.getView(R.id.iv_video3);
        ImageView ivVideo4 = helper.getView(R.id.iv_video4);

        ivVideo1.setVisibility(View.GONE);
        ivVideo2.setVisibility(View.GONE);
        ivVideo3.setVisibility(View.GONE);
        ivVideo4.setVisibility(View.GONE);

        FrameLayout flsim1 = helper.getView(R.id.fl_sim1);
        FrameLayout flsim2 = helper.getView(R.id.fl_sim2);
        FrameLayout flsim3 = helper.getView(R.id.fl_sim3);
        FrameLayout flsim4 = helper.getView(R.id.fl_sim4);

        flsim1.setVisibility(View.GONE);
        flsim2.setVisibility(View.GONE);
        flsim3.setVisibility(View.GONE);
        flsim4.setVisibility(View.GONE);
        TextView tvNumber = helper.getView(R.id.tv_number);
        tvNumber.setVisibility(View.GONE);


        List<PhotoInfo> photoList = item.getPhotoList();
        if (photoList == null || photoList.isEmpty()) return;
        flPhoto1.setVisibility(View.VISIBLE);
        // The third argument is true when the photo's isLook, type or fire field equals 1;
        // loadImage then uses the rounded-corner options for it.
        loadImage((RoundedImageView) helper.getView(R.id.iv_1), photoList.get(0).getImgNarrowUrl(),
                photoList.get(0).getIsLook() == 1 || photoList.get(0).getType() == 1 || photoList.get(0).getFire() == 1);
        if ("video".equals(photoList.get(0).getFileType())) {
            ivVideo1.setVisibility(View.VISIBLE);
        }
        // Click listeners are registered only on frames that hold a photo, so clicks on fl_photo1
        // to fl_photo4 match list indexes 0 to 3.
        helper.addOnClickListener(R.id.fl_photo1);
        if (photoList.size() > 1) {
            flPhoto2.setVisibility(View.VISIBLE);
            loadImage((RoundedImageView) helper.getView(R.id.iv_2), photoList.get(1).getImgNarrowUrl(),
                    photoList.get(1).getIsLook() == 1 || photoList.get(1).getType() == 1 || photoList.get(1).getFire() == 1);
            if ("video".equals(photoList.get(1).getFileType())) {
                ivVideo2.setVisibility(View.VISIBLE);
            }
            helper.addOnClickListener(R.id.fl_photo2);
        }
        if (photoList.size() > 2) {
            flPhoto3.setVisibility(View.VISIBLE);
            loadImage((RoundedImageView) helper.getView(R.id.iv_3), photoList.get(2).getImgNarrowUrl(),
                    photoList.get(2).getIsLook() == 1 || photoList.get(2).getType() == 1 || photoList.get(2).getFire() == 1);
            if ("video".equals(photoList.get(2).getFileType())) {
                ivVideo3.setVisibility(View.VISIBLE);
            }
            helper.addOnClickListener(R.id.fl_photo3);
        }
        if (photoList.size() > 3) {
            flPhoto4.setVisibility(View.VISIBLE);
            loadImage((RoundedImageView) helper.getView(R.id.iv_4), photoList.get(3).getImgNarrowUrl(),
                    photoList.get(3).getIsLook() == 1 || photoList.get(3).getType() == 1 || photoList.get(3).getFire() == 1);
            if ("video".equals(photoList.get(3).getFileType())) {
                ivVideo4.setVisibility(View.VISIBLE);
            }
            helper.addOnClickListener(R.id.fl_photo4);
        }
        // Photos beyond the fourth are summed into a count badge: 7 photos shows "+3".
        if (photoList.size() > 4) {
            tvNumber.setVisibility(View.VISIBLE);
            tvNumber.setText("+" + (photoList.size() - 4));
        }

    }

    /**
     * Passing true locks the grid. Every row is rebound because hideName depends on this value.
     */
    public void setLocked(boolean locked) {
        this.unlocked = !locked;
        notifyDataSetChanged();
    }

    /**
     * Loads url at NORMAL priority, below the avatar's HIGH. The rounded-corner options apply when
     * the hideName field or isNoCash is true, so a call outside convert uses the hideName of the
     * last bound row.
     */
    public final void loadImage(ImageView imageView, String url, boolean isNoCash) {
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageDrawable(null);

        Glide.with(context)
                .load(url)
                .apply(hideName || isNoCash ? ImageLoader.roundedCornerOptions() : ImageLoader.defaultAvatarOptions())
                .apply(RequestOptions.placeholderOf(R.drawable.shape_bg_img_loading))
                .priority(Priority.NORMAL)
                .into(imageView);
    }
}
