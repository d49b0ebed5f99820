/*
 * Shows one album video inside a paged preview and chooses an overlay from the photo's flags and
 * the viewer's and author's profiles: a burned notice with an upgrade or verify prompt, a
 * red-envelope panel with an animated amount, a blurred burn-after-reading prompt, or nothing.
 * Setup happens in order: onCreate reads the arguments, then createView binds the views, sets the
 * video URL, loads a preview image, builds the player controller and calls updateViewState and
 * setupPlayerListener. The host must implement StateListener; it drives the fragment through
 * handleEvent and receives the click callbacks. Player state changes lock or unlock the ViewPager
 * of AlbumPreviewActivity, and a video whose fire flag is 1 is marked as looked once it finishes
 * or is paused while playing.
 */
package com.landavik.lanjingyu.fragment;

import com.bumptech.glide.request.RequestOptions;

import util.FileDownloader;
import app.util.ImageLoader;
import app.util.Logger;
import app.util.AppFeatureHelper;
import app.util.PrefsStore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.activity.AlbumPreviewActivity;
import com.landavik.lanjingyu.activity.NewVipActivity;
import com.landavik.lanjingyu.bean.PhotoInfo;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.helper.PortraitWhenFullScreenController;
import com.landavik.lanjingyu.widget.NumberAnimTextView;

import java.io.File;

import app.callback2.StateListener;

import com.bumptech.glide.Priority;

import user.UserManager;

import app.config.AppConstants;

import xyz.doikki.videocontroller.component.CompleteView;
import xyz.doikki.videocontroller.component.ErrorView;
import xyz.doikki.videoplayer.player.VideoView;

import app.analytics.UmengAnalytics;

public class AlbumVideoFragment extends BaseAlbumFragment {

    @BindView(R.id.video_view)
    public VideoView mVideoView;

    @BindView(R.id.iv_play)
    public ImageView mIvPlay;
    @BindView(R.id.iv_blur)
    public ImageView mIvBlur;
    @BindView(R.id.iv_type)
    public ImageView mIvType;
    @BindView(R.id.tv_type)
    public TextView mTvType;
    @BindView(R.id.tv_tip)
    public TextView mTvTip;
    @BindView(R.id.iv_preview)
    public ImageView mIvPreview;
    @BindView(R.id.layout_loading)
    public LinearLayout mLayoutLoading;
    @BindView(R.id.layout_mask)
    public View mLayoutMask;
    @BindView(R.id.layout_red_envelope)
    public LinearLayout mLayoutRedEnvelope;
    @BindView(R.id.layout_sensitive_content)
    public ImageView mLayoutSensitiveContent;

    /**
     * Returned by ButterKnife.bind in createView and released in onDestroyView, which clears the
     * bound view fields.
     */
    public Unbinder unbinder;
    /**
     * Filled from the "photo" argument in onCreate and replaced by every handleEvent call. Its
     * isLook and fire flags control both the overlay and the play button.
     */
    public PhotoInfo photoInfo;
    /**
     * Only handleEvent sets this, and it starts false. Until the host reports payment, a type 1
     * video keeps showing the red-envelope panel.
     */
    public boolean alreadyPaid;
    public int showType;
    /**
     * The viewing user. createView looks it up by the stored "uid" (default 0), and
     * onActivityResult reloads it after the VIP screen returns OK.
     */
    public UserInfo currentUser;

    /**
     * The amount for the red-envelope panel, truncated to int for display.
     */
    public float fee;
    /**
     * The profile passed as the "user" argument. Its gender, VIP and verify status choose the
     * prompt shown under a burned video.
     */
    public UserInfo author;

    /**
     * Set in onAttach and cleared in onDetach, so click callbacks work only while the fragment is
     * attached.
     */
    public StateListener listener;

    @BindView(R.id.iv_head)
    public ImageView mIvHead;
    @BindView(R.id.tv_money)
    public NumberAnimTextView mTvMoney;
    @BindView(R.id.tv_vip)
    public TextView mTvVip;
    @BindView(R.id.fl_content)
    public FrameLayout mFlContent;
    /**
     * Avatar URL shown in the red-envelope panel.
     */
    public String headUrl;


    /**
     * The bundle keys written here are the ones onCreate reads back. The userInfo parameter
     * becomes author, not currentUser.
     */
    public static AlbumVideoFragment newInstance(PhotoInfo photoInfo, int showType, UserInfo userInfo, float fee, String headUrl) {
        AlbumVideoFragment fragment = new AlbumVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("photo", photoInfo);
        bundle.putParcelable("user", userInfo);
        bundle.putInt("show_type", showType);
        bundle.putFloat("fee", fee);
        bundle.putString("head", headUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {

    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_album_video, container, false);
        unbinder = ButterKnife.bind(this, view);

        // The stored uid defaults to 0 when none is saved, so the lookup depends on the user
        // manager knowing that id.
        currentUser = UserManager.getInstance().getUserInfo(PrefsStore.getLong2("uid", 0L));

        String url = photoInfo.getUrl();
        mVideoView.setUrl(url);
        mIvPreview.setVisibility(View.VISIBLE);

        // When a narrow preview URL exists it is loaded directly. Otherwise the video file is
        // downloaded and Glide decodes the preview from the local path. The options differ only
        // for a gender 0, non-VIP viewer looking at someone else's video.
        if (!TextUtils.isEmpty(photoInfo.getImgNarrowUrl())){
            Glide.with(activity).load(photoInfo.getImgNarrowUrl())
                    .apply(currentUser.getGender() == 0 && currentUser.getIsVip() != 1 && photoInfo.getUid() != currentUser.getUid()
                            ? ImageLoader.roundedCornerOptionsLarge() : ImageLoader.defaultAvatarOptions())
                    .apply(RequestOptions.placeholderOf(R.drawable.shape_bg_img_loading))
                    .priority(Priority.NORMAL)
                    .into(mIvPreview);
        }else {
            FileDownloader.download(url, new FileDownloader.UserInfoListener() {
                @Override
                public void onSuccess(File file) {
                    // The download may finish after the activity is destroyed or the views are
                    // unbound, so the load is skipped in those cases.
                    if (activity != null && !activity.isDestroyed() && mIvPreview != null){
                        Glide.with(activity).load(file.getPath())
                                .apply(currentUser.getGender() == 0 && currentUser.getIsVip() != 1 && photoInfo.getUid() != currentUser.getUid()
                                        ? ImageLoader.roundedCornerOptionsLarge() : ImageLoader.defaultAvatarOptions())
                                .apply(RequestOptions.placeholderOf(R.drawable.shape_bg_img_loading))
                                .priority(Priority.NORMAL)
                                .into(mIvPreview);
                    }
                }
            });
        }

        PortraitWhenFullScreenController controller = new PortraitWhenFullScreenController(activity);
        //设置了一个竖屏模式下的布局在底部， 高度
        if (showType == 1)
            controller.setBottomMargin((int) activity.getResources().getDimension(R.dimen.set_fire_layout_height));
        controller.addControlComponent(new ErrorView(activity));
        CompleteView completeView = new CompleteView(activity);
        // Restyles the completion view's replay button to match the fragment's own play icon, with
        // no background or padding.
        ImageView replay = completeView.findViewById(R.id.iv_replay);
        replay.setBackgroundColor(0x00000000);
        replay.setPadding(0,0,0,0);
        replay.setImageResource(R.mipmap.ic_video_play);
        controller.addControlComponent(completeView);

        controller.setEnableOrientation(true);

        mVideoView.setVideoController(controller);

        // updateViewState runs before the listener is attached and before the play button
        // visibility is set. For showType other than 2, the next line can still hide the play
        // button it just showed when isLook is 1.
        updateViewState();
        setupPlayerListener();
        mIvPlay.setVisibility(photoInfo.getIsLook() == 1 ? View.GONE : View.VISIBLE);

        // The amount animation starts here only for a red-envelope video that has not been looked
        // at in showType 2; updateViewState has already set its target number.
        if (showType == 2 && photoInfo.getType() == 1 && photoInfo.getIsLook() != 1){
            mTvMoney.playAnimation();
        }
        return view;
    }

    /**
     * Returns early when the fragment is not attached. Any showType other than 2 just shows the
     * play button, and showType 2 builds the overlay from isLook, type and fire in that order of
     * priority.
     */
    public final void updateViewState() {
        if (getActivity() == null)return;
        if (showType != 2){
            mIvPlay.setVisibility(View.VISIBLE);
            return;
        }
        int isLook = photoInfo.getIsLook();
        int type = photoInfo.getType();
        int baoyue = photoInfo.getFire();
        if (isLook == 1){
            // isAlwaysAllowed skips the burned state entirely and leaves the current overlay
            // unchanged.
            if (AppFeatureHelper.isAlwaysAllowed())return;
            mTvType.setVisibility(View.VISIBLE);
            mTvType.setText("视频已焚毁");
            mIvType.setVisibility(View.VISIBLE);
            mLayoutMask.setBackgroundColor(AppConstants.COLOR_GREY);
            mLayoutMask.setVisibility(View.VISIBLE);
            mIvType.setImageResource(R.drawable.btn_yifenhui);
            // Releasing the player means a burned video cannot be resumed from this fragment.
            mVideoView.release();
            //阅后即焚相册显示vip购买,升级会员

            if (author.getGender() == 0 && author.getIsVip() != 1){
                UmengAnalytics.reportSimpleEvent("阅后即焚-引导付费弹窗", 80201);
                UmengAnalytics.reportUmengSimpleEvent(activity, "fire_pay_view");
                mTvTip.setText(" ");
                mTvVip.setText("马上升级会员");
                mTvTip.setVisibility(View.VISIBLE);
                mTvVip.setVisibility(View.VISIBLE);
            }else {
                if (author.getGender() == 1){
                    mTvTip.setText(" ");
                    if (author.getVerifyStatus() != 2){
                        mTvVip.setText("马上去认证");
                        mTvTip.setVisibility(View.VISIBLE);
                        mTvVip.setVisibility(View.VISIBLE);
                    }else {
                        if (author.getIsVip() != 1){
                            mTvTip.setText(" ");
                            mTvVip.setText("马上升级会员");
                            mTvTip.setVisibility(View.VISIBLE);
                            mTvVip.setVisibility(View.VISIBLE);
                        }else {
                            mTvTip.setVisibility(View.GONE);
                            mTvVip.setVisibility(View.GONE);

                        }
                    }
                }else {
                    mTvTip.setVisibility(View.GONE);
                    mTvVip.setVisibility(View.GONE);
                }
            }
        }else {
            // A type 1 video the viewer has not paid for shows the blurred image and the
            // red-envelope panel. The amount animates from "0" to the truncated fee, so a fee of
            // 9.9 ends at "9".
            if (type == 1 && !alreadyPaid){//红包
                mLayoutRedEnvelope.setVisibility(View.VISIBLE);
                Glide.with(this).load(headUrl).apply(ImageLoader.defaultAvatarOptions()).into(mIvHead);
                mIvBlur.setVisibility(View.VISIBLE);

                Glide.with(this).asBitmap().load(photoInfo.getImgBlurUrl()).into(mIvBlur);
                mLayoutMask.setBackgroundColor(AppConstants.COLOR_PRIMARY);
                mLayoutMask.setVisibility(View.VISIBLE);
                mTvMoney.animateNumber("0", String.valueOf((int) fee));
            }else {
                // An unseen burn-after-reading video gets a blurred cover and the tap prompt, and
                // the red-envelope panel is hidden in case it was shown before.
                if (baoyue == 1){
                    if (AppFeatureHelper.isAlwaysAllowed())return;
                    mIvBlur.setVisibility(View.VISIBLE);
                    Glide.with(this).asBitmap().load(photoInfo.getImgBlurUrl()).into(mIvBlur);
                    mLayoutMask.setBackgroundColor(AppConstants.COLOR_SECONDARY);
                    mLayoutMask.setVisibility(View.VISIBLE);
                    mLayoutRedEnvelope.setVisibility(View.GONE);
                    mTvType.setVisibility(View.VISIBLE);
                    mTvType.setText("阅后即焚视频");
                    mIvType.setVisibility(View.VISIBLE);
                    mIvType.setImageResource(R.mipmap.btn_fenhui);
                    mTvTip.setVisibility(View.VISIBLE);
                    mTvTip.setText("点击播放按钮查看");
                    mIvPlay.setVisibility(View.VISIBLE);
                }else {
                    // Every other case clears the blur and mask so the plain player shows.
                    mIvBlur.setVisibility(View.GONE);
                    mLayoutMask.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void handleEvent(int position, Bundle args) {
        // Every event carries the current photo and payment state, so these fields are overwritten
        // before the switch uses them.
        photoInfo = args.getParcelable("photoInfo");
        alreadyPaid = args.getBoolean("alreadyPaid", false);
        switch (position) {
            // Position 0 resumes and then starts the player, and position 2 only starts it. Both
            // lock the pager and hide every overlay, while position 1 rebuilds the overlay from
            // the new state.
            case 0:
                mVideoView.resume();
                mVideoView.start();

                setPagerEnabled(false);
                mIvType.setVisibility(View.GONE);
                mTvType.setVisibility(View.GONE);
                mTvTip.setVisibility(View.GONE);
                mIvPlay.setVisibility(View.GONE);
                mIvBlur.setVisibility(View.GONE);
                mLayoutRedEnvelope.setVisibility(View.GONE);
                mLayoutMask.setVisibility(View.GONE);
                break;
            case 1:
                updateViewState();
                break;
            case 2:
                mVideoView.start();
                setPagerEnabled(false);
                mIvType.setVisibility(View.GONE);
                mTvType.setVisibility(View.GONE);
                mTvTip.setVisibility(View.GONE);
                mIvPlay.setVisibility(View.GONE);
                mIvBlur.setVisibility(View.GONE);
                mLayoutRedEnvelope.setVisibility(View.GONE);
                mLayoutMask.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Does nothing unless the host is AlbumPreviewActivity.
     */
    public final void setPagerEnabled(boolean isEnabled) {
        if (activity instanceof AlbumPreviewActivity){
            ((AlbumPreviewActivity) activity).mViewPager.setPagerEnabled(isEnabled);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mVideoView != null){
            mVideoView.resume();
        }

    }

    @Override
    public void onPause() {
        // For a fire video still playing at pause, it is marked as looked before updateViewState
        // runs. That call shows the burned state and releases the player before the pause below.
        if (photoInfo.getFire() == 1){
            if (mVideoView != null && mVideoView.isPlaying()){
                photoInfo.setIsLook(1);
            }
            updateViewState();
        }
        super.onPause();
        if (mVideoView != null){
            mVideoView.pause();
        }
    }

    /**
     * The player is released here and again in onDestroy, and the release is skipped when the view
     * field is null.
     */
    @Override
    public void onDestroyView() {
        if (mVideoView != null)mVideoView.release();
        if (unbinder != null)unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (mVideoView != null)mVideoView.release();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 22 matches the VIP screen opened from onViewClicked. On success the current
        // user is reloaded and the preview is redrawn, because the rounded-corner choice depends
        // on the viewer's VIP status.
        if (requestCode == 22 && resultCode == Activity.RESULT_OK){
            currentUser = UserManager.getInstance().getCurrentUser();
            if (currentUser == null)return;

            if (!TextUtils.isEmpty(photoInfo.getImgNarrowUrl())){
                Glide.with(activity).load(photoInfo.getImgNarrowUrl())
                        .apply(currentUser.getGender() == 0 && currentUser.getIsVip() != 1 && photoInfo.getUid() != currentUser.getUid()
                                ? ImageLoader.roundedCornerOptionsLarge() : ImageLoader.defaultAvatarOptions())
                        .apply(RequestOptions.placeholderOf(R.drawable.shape_bg_img_loading))
                        .priority(Priority.NORMAL)
                        .into(mIvPreview);
            }else {
                // The activity is checked before starting the download and again in the callback,
                // because the download completes later.
                if (activity != null && !activity.isDestroyed()){

                    FileDownloader.download(photoInfo.getUrl(), new FileDownloader.UserInfoListener() {
                        @Override
                        public void onSuccess(File file) {
                            if (activity == null || activity.isDestroyed() || mIvPreview == null) return;
                            Glide.with(activity).load(file.getPath())
                                    .apply(currentUser.getGender() == 0 && currentUser.getIsVip() != 1 && photoInfo.getUid() != currentUser.getUid()
                                            ? ImageLoader.roundedCornerOptionsLarge() : ImageLoader.defaultAvatarOptions())
                                    .apply(RequestOptions.placeholderOf(R.drawable.shape_bg_img_loading))
                                    .priority(Priority.NORMAL)
                                    .into(mIvPreview);
                        }
                    });
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only logs the visibility change before passing it to the superclass.
        Logger.debug("AlbumVideoFragment","setUserVisibleHint: isVisibleToUser = " + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Keeps the play button, preview image and pager lock in step with the player. The pager is
     * locked while a video plays and unlocked in the idle, error, paused and completed states.
     */
    public final void setupPlayerListener() {
        mVideoView.setOnStateChangeListener(new VideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {

            }

            @Override
            public void onPlayStateChanged(int playState) {
                switch (playState) {
                    case VideoView.STATE_IDLE: // 初始状态
                    case VideoView.STATE_ERROR: // 播放错误
                        // A looked video never gets its play button back, so it cannot be replayed
                        // by tapping.
                        if (photoInfo.getIsLook() != 1) mIvPlay.setVisibility(View.VISIBLE); // 正常播放时显示
                        setPagerEnabled(true);
                        break;
                    case VideoView.STATE_PREPARING: // 准备中
                        break;
                    case VideoView.STATE_PREPARED: // 准备就绪
                        break;
                    case VideoView.STATE_PLAYING: // 播放中
                        mIvPlay.setVisibility(View.GONE); // 播放中隐藏
                        // The preview image is hidden once playback starts and is not shown again
                        // by this listener.
                        mIvPreview.setVisibility(View.GONE);
                        setPagerEnabled(false);
                        break;
                    case VideoView.STATE_PAUSED: // 暂停中
                        if (photoInfo.getIsLook() != 1) mIvPlay.setVisibility(View.VISIBLE); // 正常播放时显示
                        setPagerEnabled(true);
                        break;
                    case VideoView.STATE_BUFFERING: // 缓冲中
                        break;
                    case VideoView.STATE_BUFFERED: // 缓冲完成
                        break;
                    case VideoView.STATE_PLAYBACK_COMPLETED: // 播放完毕
                        setPagerEnabled(true);
                        // Finishing a fire video marks it as looked and switches the overlay to
                        // the burned state at once.
                        if (photoInfo.getFire() == 1){
                            photoInfo.setIsLook(1);
                            updateViewState();
                        }
                        break;
                }
            }
        });
    }


    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement StateListener or attaching fails, so listener is non-null from
        // attach to detach.
        if (context instanceof StateListener){
            listener = (StateListener) context;
        }else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are read here, before createView, which uses photoInfo, showType, author,
        // fee and headUrl.
        Bundle bundle = getArguments();
        if (bundle != null){
            photoInfo = bundle.getParcelable("photo");
            showType = bundle.getInt("show_type");
            author = bundle.getParcelable("user");
            fee = bundle.getFloat("fee");
            headUrl = bundle.getString("head");
        }
    }

    @OnClick({R.id.iv_play, R.id.send_red_envelope,R.id.tv_vip})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_play:
                // In showType 2 a fire video is reported to the listener by photo id instead of
                // playing locally. A gender 0, non-VIP viewer of someone else's video is sent to
                // NewVipActivity for result 22. Everyone else plays the video with the pager
                // locked.
                if (showType == 2 && photoInfo.getFire() == 1){
                    listener.onBuffer((int) photoInfo.getPhotoId());
                }else {
                    if (currentUser.getGender() == 0 && currentUser.getIsVip() != 1 && photoInfo.getUid() != currentUser.getUid()){
                        Intent intent = new Intent(activity, NewVipActivity.class);
                        intent.putExtra("banner_start_index", 5);
                        startActivityForResult(intent, 22);
                    }else {
                        setPagerEnabled(false);
                        mVideoView.start();
                    }
                }
                break;
            case R.id.send_red_envelope:
                listener.onSeek((int) photoInfo.getPhotoId());
                break;
            case R.id.tv_vip:
                // Follows the same author checks as the prompt in updateViewState: the upgrade
                // prompt calls onOpenVip, the verify prompt calls onEnd, and a verified VIP author
                // or other gender does nothing.
                if (author.getGender() == 0 && author.getIsVip() != 1){
                    listener.onOpenVip();
                }else if (author.getGender() == 1){
                    if (author.getVerifyStatus() != 2){
                        listener.onEnd();
                    }else if(author.getIsVip() != 1){
                        listener.onOpenVip();
                    }
                }
                break;
        }
    }
}
