/*
 * Shows a read-only preview of profile data and lets the user open the profile editor. onCreate
 * binds views, starts loadDetail(), and may schedule a one-off guide popup. A successful fetch
 * goes to DetailCallback, which stores the DetailBean and then fills the header, photo album, tags
 * and appraisal list in that order. Returning from the editor with RESULT_OK sets infoEdited and
 * reloads, and onBackPressed passes that flag back to the caller as RESULT_OK.
 */
package com.landavik.lanjingyu.activity;

import com.bumptech.glide.request.RequestOptions;

import app.util.ToastHelper;
import app.util.ImageLoader;
import app.util.DisplayUtils;
import app.util.PrefsStore;

import app.login.NimLoginHelper;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.adapter.AlbumAdapter;
import com.landavik.lanjingyu.adapter.AppraiseAdapter;
import com.landavik.lanjingyu.adapter.TagAdapter;
import com.landavik.lanjingyu.bean.LookInfo;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.bean.respond.DetailBean;
import com.landavik.lanjingyu.exception.ForestException;
import com.landavik.lanjingyu.fragment.CityFragment;
import com.landavik.lanjingyu.widget.PersonalPhotoGridDecoration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.chat.DateUtils;

import app.ui.GuidePopup;

import app.api.ApiService;

import network.ApiCallback;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

/**
 * 预览资料页面
 */

public class PreviewInfoActivity extends BaseActivity {

    @BindView(R.id.fl_soundPlay)
    public View mFlSoundPlay;
    @BindView(R.id.iv_banner)
    public ImageView mIvBanner;
    @BindView(R.id.head_photo)
    public ImageView mIvPhoto;
    @BindView(R.id.iv_verify)
    public ImageView mIvVerify;
    @BindView(R.id.nick_name)
    public TextView mTvName;
    @BindView(R.id.tv_age)
    public TextView mTvAge;
    @BindView(R.id.tv_album)
    public TextView mTvAlbum;
    @BindView(R.id.rv_appraise)
    public RecyclerView mRvAppraise;
    @BindView(R.id.tv_location)
    public TextView mTvLocation;
    @BindView(R.id.tv_distance)
    public TextView mTvDistance;
    @BindView(R.id.tv_no_photo)
    public TextView mTvNoPhoto;
    @BindView(R.id.layout_album_mask)
    public LinearLayout mLayoutAlbumMask;
    @BindView(R.id.tv_likeNum)
    public TextView mTvLikeNum;
    @BindView(R.id.iv_soundPlay)
    public ImageView mIvSoundPlay;
    @BindView(R.id.rv_photo)
    public RecyclerView mRvPhoto;
    @BindView(R.id.bt_pay_album)
    public Button mBtPayAlbum;
    @BindView(R.id.btn_right)
    public TextView mTvRight;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_sound)
    public TextView mtvSound;
    @BindView(R.id.tv_content)
    public TextView mTvDynamic;
    @BindView(R.id.rl_appraise)
    public View mRlAppraise;      // 评价区域

    /**
     * Null until the first successful fetch and replaced on every reload. bindUserInfo and
     * setupPhotoAlbum read it without a null check, so they must run only after DetailCallback
     * assigns it.
     */
    public DetailBean detailBean;
    /**
     * Becomes true once the editor returns RESULT_OK and never resets, so onBackPressed reports a
     * change even if a later reload fails.
     */
    public boolean infoEdited = false;

    /**
     * Posted from onCreate and removed in onDestroy. The destroyed-activity check covers a run
     * that happens after the activity is gone. The preference is written before the popup is
     * shown, so the check in onCreate skips the tip on later launches.
     */
    public Runnable soundTipRunnable = new Runnable() {
        @Override
        public void run() {
            if (NimLoginHelper.isActivityDestroyed(PreviewInfoActivity.this)) {
                return;
            }
            // 存储标识，下次不再显示
            PrefsStore.putBoolean2("isShowSoundPreviewInfo", false);
            GuidePopup popup = new GuidePopup(PreviewInfoActivity.this);
            popup.setTipText("点击这里编辑资料");
            popup.showAsDropDown(mTvRight);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perview_info);
        ButterKnife.bind(this);

        mTvTitle.setText("预览资料");
        mTvRight.setText("编辑资料");
        mTvRight.setBackgroundResource(R.drawable.shape_personal_detail_program_bg);
        mTvDynamic.setVisibility(View.GONE);

        loadDetail();

        // The tip is scheduled only while the stored flag is still true (its default) and
        // CityFragment.genderFlag is 0. The 500 ms delay runs it after onCreate returns, once
        // mTvRight can serve as the popup's anchor.
        if (PrefsStore.getBoolean2("isShowSoundPreviewInfo", true)
                && CityFragment.genderFlag == 0) {
            mTvName.postDelayed(soundTipRunnable, 500);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the pending runnable keeps the popup from being built after the activity is
        // destroyed.
        if (mTvName != null) {
            mTvName.removeCallbacks(soundTipRunnable);
        }
    }

    /**
     * Shows the loading dialog, then subscribes. On success the bean goes to DetailCallback, which
     * dismisses the dialog. On failure the dialog is dismissed here and a toast shows the server
     * message, or a fixed retry text when that message is empty.
     */
    public final void loadDetail() {
        showLoading("加载中...");
        Disposable detail = ApiService.getInstance().fetchDetail()
                .subscribe(new DetailCallback(this), new ApiCallback("/c3/trgp/zpuj-xpovwu") {
                    @Override
                    public void onError(ForestException exception) {
                        dismissLoading();
                        String msg = exception.getMessage();
                        ToastHelper.showBottom(App.getInstance(),
                                TextUtils.isEmpty(msg) ? "获取用户信息失败，请重试" : msg);
                    }
                });
        // Tracks the subscription in the base class's container when one exists; otherwise the
        // request still runs, untracked.
        if (disposableContainer != null) {
            disposableContainer.add(detail);
        }
    }

    @OnClick({R.id.iv_back, R.id.btn_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_right:
                // Opens the editor in update mode with request code 100, which onActivityResult
                // matches to trigger a reload.
                Intent intent = new Intent(this, EditInfoActivity.class);
                intent.putExtra("gender", 1);
                intent.putExtra("isUpdateInfo", true);
                startActivityForResult(intent, 100);
                break;
        }
    }

    public final void bindUserInfo() {
        UserInfo userInfo = detailBean.getUserInfo();

        // Images load through Glide tied to this activity. The banner shows default_pic as its
        // placeholder.
        Glide.with(this).load(userInfo.getBackgroundImage())
                .apply(RequestOptions.placeholderOf(R.mipmap.default_pic))
                .into(mIvBanner);
        Glide.with(this).load(userInfo.getAvatar())
                .apply(ImageLoader.defaultAvatarOptions())
                .into(mIvPhoto);
        mTvName.setText(userInfo.getNickname());
        mTvAge.setText(userInfo.getAge() + "岁");
        // A non-empty voice value shows the playback block with the formatted duration. Otherwise
        // the block is hidden and mtvSound gets 3 dp of top and bottom padding, converted to
        // pixels for the screen density.
        if (!TextUtils.isEmpty(userInfo.getVoice())) {
            mFlSoundPlay.setVisibility(View.VISIBLE);
            mtvSound.setPadding(0, 0, 0, 0);
            mtvSound.setText(DateUtils.formatDuration(userInfo.getVoiceDuration()));
        } else {
            mFlSoundPlay.setVisibility(View.GONE);
            int padding = DisplayUtils.dp2px(3.0F);
            mtvSound.setPadding(0, padding, 0, padding);
        }
        // Verify status 0 gets the no-verify icon. Any other status shows the goddess icon when
        // goddess status is 1; otherwise the view is hidden while still being given the verify
        // icon.
        if (userInfo.getVerifyStatus() == 0) {
            mIvVerify.setImageResource(R.mipmap.icon_no_verify);
        } else {
            if (userInfo.getGoddessStatus() == 1) {
                mIvVerify.setVisibility(View.VISIBLE);
                mIvVerify.setImageResource(R.mipmap.icon_goddess);
            } else {
                mIvVerify.setVisibility(View.GONE);
                mIvVerify.setImageResource(R.mipmap.icon_verify);
            }
        }
        mTvLocation.setText(userInfo.getLoginCityName());
        mTvDistance.setVisibility(View.GONE);
        // Appending an empty string turns the count into a String, so the CharSequence overload of
        // setText is used rather than the one that takes a resource id.
        mTvLikeNum.setText(userInfo.getFavorNum() + "");
    }

    public final void setupPhotoAlbum() {
        List photoList = detailBean.getPhotoList();
        // A null or empty list shows the empty-album text, formatted with the pronoun 她, and hides
        // both the list and the unlock mask. It returns before any adapter is set.
        if (photoList == null || photoList.isEmpty()) {
            mTvNoPhoto.setText(getString(R.string.user_album_empty, "她"));
            mTvNoPhoto.setVisibility(View.VISIBLE);
            mRvPhoto.setVisibility(View.GONE);
            mLayoutAlbumMask.setVisibility(View.GONE);
            return;
        }
        // The title carries the photo count; for example, a list of 3 photos gives 她的相册（3）.
        mTvAlbum.setText("她的相册（" + photoList.size() + "）");
        mRvPhoto.setVisibility(View.VISIBLE);
        mRvPhoto.setLayoutManager(new LinearLayoutManager(this, LinearLayout.HORIZONTAL, false));
        mRvPhoto.addItemDecoration(new PersonalPhotoGridDecoration());
        mRvPhoto.setHasFixedSize(true);
        AlbumAdapter albumAdapter = new AlbumAdapter(this, null);
        mRvPhoto.setAdapter(albumAdapter);
        albumAdapter.setData(photoList);
        mTvNoPhoto.setVisibility(View.GONE);
        LookInfo lookInfo = detailBean.getLookInfo();
        // Without look info the list stays visible and no mask decision is made.
        if (lookInfo == null) {
            return;
        }
        // 相册已开通时直接展示，否则显示解锁遮罩
        if (lookInfo.getAlbumUseShowStatus() == 1) {
            mLayoutAlbumMask.setVisibility(View.GONE);
            mRvPhoto.setVisibility(View.VISIBLE);
        } else {
            // In the locked case the list is hidden behind the mask, and the button text takes the
            // album coin fee from the payment info; for example, a fee of 20 reads
            // 解锁相册(20声币)，会员免费.
            mLayoutAlbumMask.setVisibility(View.VISIBLE);
            mRvPhoto.setVisibility(View.GONE);
            mBtPayAlbum.setText(String.format(Locale.CHINESE,
                    "解锁相册(%s声币)，会员免费", detailBean.getPaymentInfo().getAlbum().getCoinFee()));
            mLayoutAlbumMask.setGravity(Gravity.CENTER);
        }
    }

    /**
     * 设置标签
     */
    public void setupTags() {
        // Tags are built in a fixed order: profession, height and weight when each is non-empty,
        // then for gender 1 the shape plus the tag list, otherwise the character list. For
        // example, gender 1 with a profession, empty height and weight, a shape and two tags gives
        // four entries.
        if (detailBean == null || detailBean.getUserInfo() == null) {
            return;
        }
        UserInfo userInfo = detailBean.getUserInfo();
        List<String> tags = new ArrayList<>();
        String profession = userInfo.getProfession();
        if (!TextUtils.isEmpty(profession)) {
            tags.add(profession);
        }
        String height = userInfo.getHeight();
        if (!TextUtils.isEmpty(height)) {
            tags.add(height);
        }
        String weight = userInfo.getWeight();
        if (!TextUtils.isEmpty(weight)) {
            tags.add(weight);
        }
        if (userInfo.getGender() == 1) {
            String shape = userInfo.getShape();
            if (!TextUtils.isEmpty(shape)) {
                tags.add(shape);
            }
            tags.addAll(userInfo.getTag());
        } else {
            tags.addAll(userInfo.getCharacter());
        }

        ((RecyclerView) findViewById(R.id.rv_tag)).setAdapter(new TagAdapter(tags));
    }

    public void setupAppraiseList() {
        if (detailBean == null) {
            return;
        }
        // Only tabs with a positive count are kept. If none remain, which includes a null or empty
        // list, both the appraisal area and its list are hidden.
        List<DetailBean.CommentTab> list = detailBean.getCommentTab();
        List<DetailBean.CommentTab> filterList = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            for (DetailBean.CommentTab tab : list) {
                if (tab.getNum() > 0) {
                    filterList.add(tab);
                }
            }
        }
        if (filterList.isEmpty()) {
            mRlAppraise.setVisibility(View.GONE);
            mRvAppraise.setVisibility(View.GONE);
        } else {
            mRlAppraise.setVisibility(View.VISIBLE);
            mRvAppraise.setVisibility(View.VISIBLE);
            // A new adapter and layout manager are set on each call, so a reload replaces the
            // previous tabs instead of appending to them.
            AppraiseAdapter adapter = new AppraiseAdapter();
            mRvAppraise.setLayoutManager(new LinearLayoutManager(this, LinearLayout.HORIZONTAL, false));
            mRvAppraise.setAdapter(adapter);
            adapter.setNewData(filterList);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request 100 counts, so a cancelled edit leaves both the flag and the
        // shown data unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    infoEdited = true;
                    loadDetail();
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK with an empty intent is set only after an edit; otherwise the caller receives
        // the default cancelled result.
        if (infoEdited) {
            setResult(RESULT_OK, new Intent());
        }
        finish();
    }

    /**
     * Static and holding only a weak reference, so a pending request does not keep a finished
     * activity alive. Once the activity has been collected, the result is dropped.
     */
    public static class DetailCallback implements Consumer<DetailBean> {

        public WeakReference<PreviewInfoActivity> activityRef;

        public DetailCallback(PreviewInfoActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(DetailBean result) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            PreviewInfoActivity activity = activityRef.get();
            activity.dismissLoading();
            // detailBean must be assigned before the setup calls, each of which reads it.
            activity.detailBean = result;
            activity.bindUserInfo();
            activity.setupPhotoAlbum();
            activity.setupTags();
            activity.setupAppraiseList();
        }
    }

}
