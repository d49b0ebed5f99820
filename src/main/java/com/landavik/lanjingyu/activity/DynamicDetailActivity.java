/*
 * Shows the detail screen for one plaza post. On create it reads the post id and type from the
 * intent, looks up the signed-in user and fetches the post; TypedInfoConsumer marks whether the
 * viewer is the author, sizes the photo grid, then calls showAppointmentInfo, which fills the
 * header, text, photos, action buttons, like strip and comment list. Like, comment, share, forward
 * and invite taps each call ApiService and add their subscription to the inherited disposable
 * container. Each then patches views in place or re-fetches through reloadDetail, whose
 * ActivityInfoConsumer keeps the earlier owner type. Commenting is gated by gender, membership and
 * verification, and resultChanged asks the previous screen to refresh on back.
 */
package com.landavik.lanjingyu.activity;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import app.util.ColorTextUtil;
import app.util.DateUtils;
import app.util.DisplayUtils;
import app.util.ImageLoader;
import app.util.MessageUtils;
import app.util.PrefsStore;
import app.util.ToastHelper;

import network.ApiCallback;

import app.login.NimLoginHelper;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.adapter.AppointmentDiscussAdapter;
import com.landavik.lanjingyu.adapter.AppoointmentGiveAdapter;
import com.landavik.lanjingyu.adapter.ShowTalkAdapter;
import com.landavik.lanjingyu.bean.AppointmentInfo;
import com.landavik.lanjingyu.bean.FavoriteBean;
import com.landavik.lanjingyu.bean.LikeListBean;
import com.landavik.lanjingyu.bean.PhotoInfo;
import com.landavik.lanjingyu.bean.PlazaInfo;
import com.landavik.lanjingyu.bean.PlazaPopupConfigBean;
import com.landavik.lanjingyu.bean.ResultObject;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.bean.respond.GiveLikeBean;
import com.landavik.lanjingyu.comment.CustomLinearLayoutManager;
import com.landavik.lanjingyu.exception.ForestException;
import com.landavik.lanjingyu.widget.AutoLineFeedLayoutManager;
import com.landavik.lanjingyu.widget.DynamicShareDialog;
import com.landavik.lanjingyu.widget.InputTextMsgDialog;
import com.landavik.lanjingyu.widget.MainDialog;
import com.landavik.lanjingyu.widget.PersonalDetailPayDialog;
import com.landavik.lanjingyu.widget.VerifyDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

import app.callback2.CancelableProgress;

import app.ui.VipPromptDialog;
import app.ui.RoundedCornersTransformation;

import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.load.DataSource;

import io.reactivex.Observable;


import io.reactivex.functions.Consumer;

import app.api.ApiService;

import user.UserManager;

import app.analytics.UmengAnalytics;

import state.GuestState;

/**
 * 动态详情页
 */
public class DynamicDetailActivity extends BaseActivity {
    /**
     * Latest loaded post wrapper, null until the first successful fetch. The consumers set its
     * type to 1 when the viewer wrote the post and 2 otherwise, and the like strip, comment rules
     * and like handling branch on that value.
     */
    public AppointmentInfo appointmentInfo;
    /**
     * Post body taken from appointmentInfo in showAppointmentInfo; after a like on someone else's
     * post its like status is flipped locally instead of re-fetched.
     */
    public PlazaInfo plazaInfo;

    @BindView(R.id.iv_itemone_userIcon)
    public ImageView ivUserIcon;
    @BindView(R.id.tv_itemone_userName)
    public TextView tvUserName;
    @BindView(R.id.tv_itemone_time)
    public TextView tvPublishTime;
    @BindView(R.id.tv_some_info)
    public TextView tvSomeInfo;

    @BindView(R.id.txtTitle)
    public TextView txtTitle;
    @BindView(R.id.iv_image)
    public ImageView ivImage;

    @BindView(R.id.btn_right)
    public ImageView btnRight;
    /**
     * 性别
     */
    @BindView(R.id.iv_itemone_sex)
    public ImageView ivUserSex;
    /**
     * 年龄
     */

    @BindView(R.id.ll_gender)
    public LinearLayout llGender;
    /**
     * vip标志
     */
    @BindView(R.id.iv_vip)
    public ImageView ivVip;
    /**
     * 女神认证
     */
    @BindView(R.id.iv_item_verify)
    public ImageView ivItemVerify;

    /**
     * 真人认证
     */
    @BindView(R.id.iv_user_verify)
    public ImageView ivUserVerify;
    @BindView(R.id.iv_itemone_tip)
    public ImageView ivItemoneTip;
    /**
     * 文本描述
     */
    @BindView(R.id.tv_itemTwo_introduce)
    public TextView tvIntroduce;

    @BindView(R.id.ll_appointment_nodatas)
    public LinearLayout llAppointmentNodatas;

    @BindView(R.id.tv_emptyContent)
    public TextView mTvEmptyContent;

    @BindView(R.id.ll_appointment_list)
    public LinearLayout llAppointmentList;

    @BindView(R.id.fl_photo1)
    public FrameLayout mFlPhoto;
    @BindView(R.id.iv_photo1)
    public RoundedImageView ivPhoto1;
    @BindView(R.id.iv_photo2)
    public RoundedImageView ivPhoto2;
    @BindView(R.id.iv_photo3)
    public RoundedImageView ivPhoto3;

    @BindView(R.id.iv_photo4)
    public RoundedImageView ivPhoto4;

    @BindView(R.id.iv_photo5)
    public RoundedImageView ivPhoto5;

    @BindView(R.id.iv_photo6)
    public RoundedImageView ivPhoto6;
    @BindView(R.id.iv_video)
    public ImageView mIvVideo;

    @BindView(R.id.rl_itemThree_give)
    public LinearLayout llPraise;
    @BindView(R.id.iv_itemThree_give)
    public ImageView ivPraise;
    @BindView(R.id.tv_itemThree_give)
    public TextView tvPraise;
    @BindView(R.id.rl_itemThree_discuss)
    public LinearLayout llComment;
    @BindView(R.id.iv_itemThree_discuss)
    public ImageView ivComment;
    @BindView(R.id.tv_itemThree_discuss)
    public TextView tvComment;
    @BindView(R.id.rv_topic)
    public RecyclerView rvTopic;

    @BindView(R.id.rl_itemfive)
    public LinearLayout llCommentList;

    @BindView(R.id.rl_itemfive_discuss)
    public RecyclerView reCommentList;

    @BindView(R.id.tv_comment_count)
    public TextView tvCommentCount;

    @BindView(R.id.rl_itemfour)
    public LinearLayout llPraiselist;

    @BindView(R.id.rl_itemfour_give)
    public RecyclerView rePraiselist;

    @BindView(R.id.tv_itemfour_tips)
    public TextView tvItemfourTips;

    @BindView(R.id.tv_itemfour_more)
    public TextView tvItemfourMore;

    @BindView(R.id.tv_praise_count)
    public TextView tvPraiseCount;

    @BindView(R.id.tv_play)
    public TextView mTvPlay;

    /**
     * Pixel sizes written by computePhotoSizes and read by phoView; each call only updates the
     * fields for the current image count, so the others keep older values.
     */
    public int onePicWidth;
    public int onePicHeight;
    public int twoPicWidth;
    public int twoPicHeight;
    public int manyPicSize;
    /**
     * Signed-in user found by the stored uid. It is compared with the author for ownership and
     * gender rules, and replaced in onActivityResult after a membership or verification flow.
     */
    public UserInfo currentUser;

    /**
     * Post id from the intent, 0 when the extra is missing; setPlazaIdAndReload overwrites it
     * before a re-fetch.
     */
    public int plazaId;
    /**
     * Intent type; 3 makes both fetch calls send flag 1 to fetchAppointment, any other value sends
     * 0.
     */
    public int plazaType;
    //返回上个页面时是否需要刷新列表
    public boolean resultChanged;

    /**
     * Created on the first comment tap and reused, so its send listener is attached only once.
     */
    public InputTextMsgDialog inputDialog;//评论框

    public AppointmentDiscussAdapter commentAdapter;

    @BindView(R.id.tv_location)
    public TextView mTvLocation;

    /**
     * Both dialogs are built on first use and kept, so the type passed on the first call is the
     * one they keep.
     */
    public DynamicShareDialog forwardDialog = null;
    public DynamicShareDialog shareDialog = null;

    /**
     * Cached after the first successful fetch so later pay dialogs skip the request.
     */
    public PlazaPopupConfigBean popupConfig;
    public VipPromptDialog guestExpiredDialog;
    /**
     * Author of the post, null until a load succeeds; several tap handlers return early while it
     * is null.
     */
    public UserInfo authorUser = null;
    public VerifyDialog verifyDialog;
    public PersonalDetailPayDialog payDialog;
    public MainDialog mPublishNewPlay;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dynamic_detail);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);

        // A missing extra gives id 0 and type 0; type 0 follows the same path as every type other
        // than 3.
        plazaId = getIntent().getIntExtra("plazaId", 0);
        plazaType = getIntent().getIntExtra("type", 0);
        if (plazaType == 3) {//广播不显示分享
            ivItemoneTip.setVisibility(View.GONE);
        }

        currentUser = UserManager.getInstance().getUserInfo(PrefsStore.getLong2("uid", 0L));

        ivItemoneTip.setVisibility(View.GONE);

        // Success goes through TypedInfoConsumer to showAppointmentInfo; failure shows the
        // deleted-post layout and toasts the error.
        loadDynamicDetail();
    }

    /**
     * 点赞观察者
     *
     * @param plazaId 动态id
     */
    private Observable<ResultObject<GiveLikeBean>> createLikeObservable(Integer plazaId) throws Exception {
        // Chooses the request by the current like state: already liked (1) calls
        // toggleGiveLikeWithState, anything else toggleGiveLike. Both send 1 for broadcast posts
        // (type 3) and 0 otherwise, and both need plazaInfo and appointmentInfo to be loaded.
        if (plazaInfo.getLikeStatus() == 1) {
            return ApiService.getInstance().toggleGiveLikeWithState(plazaId, appointmentInfo.getPlazaInfo().getType() == 3 ? 1 : 0);
        } else {
            return ApiService.getInstance().toggleGiveLike(plazaId, appointmentInfo.getPlazaInfo().getType() == 3 ? 1 : 0);
        }
    }

    public final void loadDynamicDetail() {
        // Uses TypedInfoConsumer, which recomputes the owner type and photo sizes, unlike
        // reloadDetail, which keeps them.
        Disposable subscription = ApiService.getInstance().fetchAppointment(plazaId, plazaType == 3 ? 1 : 0)
                .subscribe(new TypedInfoConsumer(DynamicDetailActivity.this),
                        new ApiCallback("/c3/quvav/xpovwu") {
                            @Override
                            public void onError(ForestException e) {
                                // Passing null switches the screen to the deleted layout and
                                // leaves the fields from any earlier load untouched.
                                DynamicDetailActivity.this.showAppointmentInfo(null);//显示"动态已被删除"
                                ToastHelper.showBottom(DynamicDetailActivity.this, e.getMessage());
                            }
                        });
        disposable.add(subscription);
    }

    /**
     * 加载弹窗配置
     */
    public final void loadPopupConfig() {
        // Once a config has been stored, later calls skip the request and open the dialog at once.
        if (popupConfig != null) {
            showCommentPayDialog();
            return;
        }
        Disposable subscription = ApiService.getInstance().fetchPlazaPopupConfig()
                .subscribe(
                        this::onPopupConfigLoaded,
                        new ApiCallback("/c3/quvav/dpo-qrqkq-mrhjwd") {
                            @Override
                            public void onError(ForestException e) {
                                // A failed fetch still opens the dialog, which then falls back to
                                // its built-in texts.
                                showCommentPayDialog();
                            }
                        });
        disposable.add(subscription);
    }

    private void onPopupConfigLoaded(PlazaPopupConfigBean configBean) throws Exception {
        popupConfig = configBean;
        showCommentPayDialog();
    }

    public final void computePhotoSizes(int size) {
        // Usable row width is the screen width minus both side margins and the picture margin.
        int leftSpace = getResources().getDimensionPixelSize(R.dimen.base_margin_left);
        int rightSpace = getResources().getDimensionPixelSize(R.dimen.base_margin_right);
        int imgMargin = getResources().getDimensionPixelSize(R.dimen.base_pic_margin_left);
        int listMaxWidth = DisplayUtils.getScreenWidth() - leftSpace - rightSpace - imgMargin;

        // Example with listMaxWidth 1000: one image becomes 528 wide and 704 tall, two images 496
        // square each, and three or more, if 8dp is 24px, (1000 - 48) / 3 = 317 square each.
        switch (size) {
            case 1:
                onePicWidth = (int) (listMaxWidth * 0.528);
                onePicHeight = (int) (0.704 * listMaxWidth);
                break;
            case 2:
                twoPicWidth = twoPicHeight = (int) (listMaxWidth * 0.496);
                break;
            default:
                manyPicSize = (listMaxWidth - DisplayUtils.dp2px(8.0F) * 2) / 3;
                break;
        }
    }

    public final RoundedImageView phoView(RoundedImageView iv, int i, List<String> phos, String videoUrl) {

        RelativeLayout.LayoutParams layoutParams = null;
        // Index 0 takes its size on the enclosing frame, which is also made visible; other indexes
        // size the image view itself.
        if (i == 0) {//第一张图片的尺寸设在外层布局上
            layoutParams = (RelativeLayout.LayoutParams) mFlPhoto.getLayoutParams();
            mFlPhoto.setVisibility(View.VISIBLE);
        } else {
            layoutParams = ((RelativeLayout.LayoutParams) iv.getLayoutParams());
        }

        // Size follows the total image count, not the index, so every view in a post gets the same
        // size.
        switch (phos.size()) {
            case 1:
                layoutParams.width = onePicWidth;
                layoutParams.height = onePicHeight;
                break;
            case 2:
                layoutParams.width = twoPicWidth;
                layoutParams.height = twoPicHeight;
                break;
            default:
                // With three or more images the third view is placed to the right of the second to
                // continue the row.
                if (i == 2) {
                    layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.iv_photo2);
                }
                layoutParams.width = layoutParams.height = manyPicSize;
                break;
        }

        // Params are set back so the resized view is laid out again with the new width and height.
        if (i == 0) {
            mFlPhoto.setLayoutParams(layoutParams);
        } else {
            iv.setLayoutParams(layoutParams);
        }
        iv.setVisibility(View.VISIBLE);
        // openPhotoPreview reads the plain tag as the start index and the list tag as the items to
        // show.
        iv.setTag(i);
        iv.setTag(R.id.ll_image1, phos);
        iv.setOnClickListener((View v) -> {
            openPhotoPreview(videoUrl, v);
        });
        return iv;
    }

    private void openPhotoPreview(String videoUrl, View view) {
        try {
            // Builds one PhotoInfo per image. When the post has a video, each entry carries the
            // video url, the image as its thumbnail and the author's uid, so preview treats it as
            // a video item.
            ArrayList<PhotoInfo> photoInfos = new ArrayList<>();
            for (String photo : (List<String>) view.getTag(R.id.ll_image1)) {
                PhotoInfo info = new PhotoInfo();
                if (!TextUtils.isEmpty(videoUrl)) {
                    info.setUrl(videoUrl);
                    info.setFileType("video");
                    info.setImgNarrowUrl(photo);
                    info.setUid(appointmentInfo.getUserInfo().getUid());
                } else {
                    info.setUrl(photo);
                }
                photoInfos.add(info);
            }
            // The tapped view's index tag makes preview open on the image that was touched.
            AlbumPreviewActivity.startPreview(DynamicDetailActivity.this, photoInfos, (Integer) view.getTag());
        } catch (Exception ex) {
        }
    }

    public final void bindPhotos(List<String> phos, String videoUrl) {
        // Views are picked by index, so the image list must not hold more than six entries.
        RoundedImageView[] phoImgViews = new RoundedImageView[]{ivPhoto1, ivPhoto2, ivPhoto3, ivPhoto4, ivPhoto5, ivPhoto6};
        // The play marker shows only when the post has a video url.
        mIvVideo.setVisibility(TextUtils.isEmpty(videoUrl) ? View.GONE : View.VISIBLE);
        for (int i = 0; i < phos.size(); i++) {
            String url = phos.get(i);
            ImageView image = phoView(phoImgViews[i], i, phos, videoUrl);
            image.setTag(R.id.iv_item_photo, url);
            if (image.getTag(R.id.iv_item_photo) == null) {
                continue;
            }
            if (url != image.getTag(R.id.iv_item_photo)) {
                continue;
            }
            // Glide refuses requests for a destroyed activity, so loading stops once the screen is
            // gone.
            if (NimLoginHelper.isActivityDestroyed(this)) {
                continue;
            }
            // Failed loads fall back to the icon_jzsb image.
            Glide.with(this)
                    .load(url)
                    .apply(RequestOptions.errorOf(R.mipmap.icon_jzsb))
                    .into(image);
        }
    }

    public void showGuestExpiredDialog() {
        // Built once and reused on later taps.
        if (guestExpiredDialog == null) {
            guestExpiredDialog = new VipPromptDialog(this, "你的游客体验期已过期\n成为会员立即恢复所有权限");
        }
        guestExpiredDialog.show();
    }

    public final void bindUserInfo() {//头像
        // Broadcast posts (type 3) hide the gender badge. Other posts show it and set the member,
        // goddess and real-person badges from authorUser.
        if (appointmentInfo.getPlazaInfo().getType() == 3) {
            llGender.setVisibility(View.GONE);
            ivUserSex.setVisibility(View.GONE);
        } else {
            llGender.setVisibility(View.VISIBLE);
                // Gender 1 gets the female background and label, every other value the male ones.
                if (appointmentInfo.getUserInfo().getGender() == 1) {
                    llGender.setBackgroundResource(R.drawable.female_age_bg);
                    ivUserSex.setImageResource(R.mipmap.female_lebal);
                } else {
                    llGender.setBackgroundResource(R.drawable.male_age_bg);
                    ivUserSex.setImageResource(R.mipmap.male_lebal);
                }
            // The member badge is only turned visible here, so for non-members the layout's
            // default visibility stays.
            if (authorUser.getIsVip() == 1) {//会员
                ivVip.setVisibility(View.VISIBLE);
            }
            // Goddess and real-person badges are only updated for female authors (gender 1).
            if (authorUser.getGender() == 1) {
                if (authorUser.getGoddessStatus() == 1) {
                    ivItemVerify.setVisibility(View.VISIBLE);
                } else {
                    ivItemVerify.setVisibility(View.GONE);
                }

                if (authorUser.getVerifyStatus() != 0) {
                    ivUserVerify.setVisibility(View.VISIBLE);
                } else {
                    ivUserVerify.setVisibility(View.GONE);
                }
            }

        }
        // The age text stays empty when the post has no author info.
        String someInfo = "";
        if (appointmentInfo.getUserInfo() != null) {
            someInfo += appointmentInfo.getUserInfo().getAge();
        }
        tvSomeInfo.setText(someInfo);
        if (TextUtils.isEmpty(plazaInfo.getMeetCityName())) {
            mTvLocation.setVisibility(View.GONE);
        } else {
            mTvLocation.setVisibility(View.VISIBLE);
            mTvLocation.setText(plazaInfo.getMeetCityName());
        }
        // Newlines are stripped so the nickname stays on one line.
        tvUserName.setText(MessageUtils.removeNewlines(authorUser.getNickname()));
        tvPublishTime.setText(DateUtils.formatDateTime(plazaInfo.getCreateTime()));

        // Avatar loads with the default avatar options and a 5-unit corner rounding.
        Glide.with(this)
                .load(authorUser.getAvatar())
                .apply(ImageLoader.defaultAvatarOptions())
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(5)))
                .into(ivUserIcon);
    }

    public final void bindContent() {
        //介绍
        if (TextUtils.isEmpty(plazaInfo.getContent())) {
            tvIntroduce.setVisibility(View.GONE);
        } else {
            tvIntroduce.setVisibility(View.VISIBLE);
            tvIntroduce.setText(plazaInfo.getContent());
        }

        //图片
        if (plazaInfo.getImgList() != null && plazaInfo.getImgList().size() > 0) {
            bindPhotos(plazaInfo.getImgList(), plazaInfo.getVideo());
        }
    }


    /**
     * 动作按钮
     */
    public final void updateActionButtons() {
        // Topic chips use a wrapping layout manager, and a new adapter is set on each call.
        if (plazaInfo.getTopic() != null && plazaInfo.getTopic().size() > 0) {
            ShowTalkAdapter talkAdapter = new ShowTalkAdapter(plazaInfo.getTopic());
            AutoLineFeedLayoutManager layoutManager = new AutoLineFeedLayoutManager();
            rvTopic.setLayoutManager(layoutManager);
            rvTopic.setAdapter(talkAdapter);
        }
        // Like status 1 means the viewer already liked, which shows the filled icon.
        if (plazaInfo.getLikeStatus() == 1) {//已赞
            ivPraise.setImageResource(R.mipmap.btn_dianzan_per);
        } else {
            ivPraise.setImageResource(R.mipmap.btn_dianzan);
        }
        // Example: 0 likes shows the word label, 12 likes shows 12.
        tvPraise.setText(plazaInfo.getLikeNum() > 0 ? "" + plazaInfo.getLikeNum() : "赞");
        // Comment status 0 closes comments: closed label and icon, and the button is disabled so
        // taps do nothing.
        if (plazaInfo.getCommentStatus() == 0) {//不允许评论
            tvComment.setText(R.string.comments_close);
            ivComment.setImageResource(R.mipmap.btn_pinglun_close);
            llComment.setEnabled(false);
        } else {//允许评论
            int count = plazaInfo.getCommentNum();
            // Here a zero count is shown as 0, while updateCommentButton shows a word label
            // instead.
            tvComment.setText(count + "");
            if (plazaInfo.getIsComment() == 1) {//已评论
                ivComment.setImageResource(R.mipmap.btn_pinglun_num);
            } else {
                ivComment.setImageResource(R.mipmap.btn_pinglun);
            }
            llComment.setEnabled(true);
        }
    }

    /**
     * Applies the same comment-button rules to the post the share dialog passes back after
     * changing comment status; a zero count shows the 评论 label.
     */
    public final void updateCommentButton(PlazaInfo plazaInfo) {
        if (plazaInfo.getCommentStatus() == 0) {//不允许评论
            tvComment.setText(R.string.comments_close);
            ivComment.setImageResource(R.mipmap.btn_pinglun_close);
            llComment.setEnabled(false);
        } else {//允许评论
            int count = plazaInfo.getCommentNum();
            tvComment.setText(count > 0 ? String.valueOf(count) : "评论");
            if (plazaInfo.getIsComment() == 1) {//已评论
                ivComment.setImageResource(R.mipmap.btn_pinglun_num);
            } else {
                ivComment.setImageResource(R.mipmap.btn_pinglun);
            }
            llComment.setEnabled(true);
        }
    }

    public final void bindPraiseList() {
        List<LikeListBean> temp = new ArrayList<>();
        temp.clear();
        // At most seven likers are shown. More than seven also reveals the hint and the see-all
        // link, which opens GiveListActivity with the full list; for example, 10 likes show 7
        // avatars plus the link.
        if (plazaInfo.getLikeList().size() > 7) {
            for (int i = 0; i < 7; i++) {
                temp.add(plazaInfo.getLikeList().get(i));
            }
            tvItemfourTips.setVisibility(View.VISIBLE);//未完全显示的提示语
            tvItemfourMore.setVisibility(View.VISIBLE);//全部点赞
        } else {
            temp.addAll(plazaInfo.getLikeList());
            tvItemfourTips.setVisibility(View.GONE);
            tvItemfourMore.setVisibility(View.GONE);
        }
        tvPraiseCount.setText("全部点赞（" + temp.size() + "）");
        // The adapter gets the trimmed list and its size.
        BaseQuickAdapter<LikeListBean, BaseViewHolder> adapter = new AppoointmentGiveAdapter(this, R.layout.item_appoinment_user_ic, temp, temp.size());
        // Likers scroll horizontally in one row.
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        manager.setSmoothScrollbarEnabled(true);
        rePraiselist.setLayoutManager(manager);
        rePraiselist.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps before a load has finished are ignored.
                if (authorUser == null || plazaInfo == null) {
                    return;
                }
                // On the viewer's own post (type 1) a guest whose trial has ended gets the expired
                // prompt instead of a profile.
                if (appointmentInfo.getType() == 1) {//游客体验期已过期时提示

                    if(GuestState.isGuest){
                        showGuestExpiredDialog();
                        return;
                    }
                }
                // A liker with the same gender as the author is refused with a gender-specific
                // toast. Otherwise the liker's profile opens, with 7 as the last argument.
                // Positions index the same first seven entries in both lists.
                if (plazaInfo.getLikeList().get(position).getGender() == authorUser.getGender()) {
                    //会员不可以查看同性别会员详细资料
                    if (authorUser.getGender() == 1) {
                        ToastHelper.showCenter(App.getInstance(), getResources().getString(R.string.sorry_to_see_other_ms_info));
                    } else {
                        ToastHelper.showCenter(App.getInstance(), getResources().getString(R.string.sorry_to_see_other_men_info));
                    }
                    return;
                } else {
                    LikeListBean likeListBean = (LikeListBean) adapter.getData().get(position);
                    PersonalDetailsActivity.start(DynamicDetailActivity.this, likeListBean.getAvatar(), likeListBean.getNickname(), likeListBean.getUid(), 7);
                }

            }
        });
    }

    public final void bindCommentList() {
        // Header shows the full comment count.
        if (plazaInfo != null && plazaInfo.getCommentList() != null) {
            tvCommentCount.setText("全部评论（" + plazaInfo.getCommentList().size() + "）");
        }

        // The adapter receives the activity's disposable container, post id, both type values and
        // the viewer, which its own per-comment actions use.
        commentAdapter = new AppointmentDiscussAdapter(this, R.layout.item_dynamic_comment, plazaInfo.getCommentList(), plazaInfo.getPlazaId(), disposable, plazaType, currentUser, plazaInfo.getType());
        CustomLinearLayoutManager manager = new CustomLinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        manager.setScrollEnabled(true);

        reCommentList.setLayoutManager(manager);
        reCommentList.setAdapter(commentAdapter);
        // When the adapter asks for a refresh, the post is re-fetched through reloadDetail, which
        // keeps the owner type.
        commentAdapter.setRefreshListener(new AppointmentDiscussAdapter.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setPlazaIdAndReload(plazaInfo.getPlazaId());
            }
        });
    }

    public final void showAppointmentInfo(AppointmentInfo appointmentInfo) {
        // Null means the post could not be loaded: the title and empty layout show the deleted
        // state and the fields keep their earlier values.
        if (appointmentInfo == null) {
            txtTitle.setText(getResources().getString(R.string.broadcast_detail_delete));
            llAppointmentNodatas.setVisibility(View.VISIBLE);
            llAppointmentList.setVisibility(View.GONE);
            return;
        }
        llAppointmentNodatas.setVisibility(View.GONE);
        llAppointmentList.setVisibility(View.VISIBLE);
        // Fields are set before the bind methods below, which all read authorUser, appointmentInfo
        // and plazaInfo.
        authorUser = appointmentInfo.getUserInfo();//发布动态的人
        this.appointmentInfo = appointmentInfo;
        this.plazaInfo = appointmentInfo.getPlazaInfo();
        // Switch value 1 shows the play button that sends an invite.
        if (appointmentInfo.getTaskGameSwitch() == 1) {
            mTvPlay.setVisibility(View.VISIBLE);
        } else {
            mTvPlay.setVisibility(View.GONE);
        }
        // Post type picks the title: 1 and 3 have their own titles, and 2 and any other value use
        // the generic one.
        switch (this.plazaInfo.getType()) {
            case 1:
                txtTitle.setText(getResources().getString(R.string.broadcast_detail));
                break;
            case 3:
                txtTitle.setText(getResources().getString(R.string.broadcast));
                break;
            case 2:
            default:
                txtTitle.setText(getResources().getString(R.string.dynamic_detail));
                break;
        }
        bindUserInfo();

        bindContent();

        updateActionButtons();

        //赞过列表
        if (appointmentInfo.getType() == 1 && plazaInfo.getLikeList() != null && plazaInfo.getLikeList().size() > 0) {
            llPraiselist.setVisibility(View.VISIBLE);
            bindPraiseList();
        } else {
            llPraiselist.setVisibility(View.GONE);
        }

        //评论列表
        if (appointmentInfo.getType() != 3 && plazaInfo.getCommentList() != null && plazaInfo.getCommentList().size() > 0) {
            llCommentList.setVisibility(View.VISIBLE);
            bindCommentList();
        } else {
            llCommentList.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_image, R.id.iv_itemone_tip, R.id.rl_itemThree_give,
            R.id.iv_itemone_userIcon, R.id.rl_itemThree_discuss, R.id.tv_itemfour_tips, R.id.btn_right, R.id.rl_itemThree_share, R.id.ll_comment, R.id.iv_hi, R.id.tv_play})
    public void onViewClicked(View view) {
        // Routes every bound tap; several cases need a loaded post and return early otherwise.
        switch (view.getId()) {
            case R.id.iv_image:
                onBackPressed();
                break;
            case R.id.btn_right:
                // The top-right button and the tip icon both open the share dialog with type 2.
                showShareDialog(2);
                break;
            case R.id.iv_hi:
            case R.id.iv_itemone_userIcon:
                if (authorUser == null || plazaInfo == null) {
                    return;
                }
                // Broadcasts belong to no user, so the avatar tap only shows a toast.
                if (plazaInfo.getType() == 3) {//广播
                    ToastHelper.showBottom(App.getInstance(), getResources().getString(R.string.this_is_official_broadcast));
                } else {//普通用户
                    // Same gender as the viewer: the viewer's own post gets a reminder naming a
                    // program (type 1) or a post, and another user's post gets a gender-specific
                    // refusal. A different gender opens the author's profile.
                    if (authorUser.getGender() == currentUser.getGender()) {
                        if (authorUser.getUid() == PrefsStore.getLong2("uid", 0L)) {
                            ToastHelper.showCenter(App.getInstance(), plazaInfo.getType() == 1 ? "这是自己发布的节目哟~" : "这是自己发布的动态哟~");
                        } else {
                            //此会员
                            if (currentUser.getGender() == 1) {
                                ToastHelper.showCenter(App.getInstance(), getResources().getString(R.string.sorry_to_see_other_ms_info));
                            } else {
                                ToastHelper.showCenter(App.getInstance(), getResources().getString(R.string.sorry_to_see_other_men_info));
                            }
                        }
                    } else {
                        PersonalDetailsActivity.start(DynamicDetailActivity.this, authorUser.getAvatar(), authorUser.getNickname(), (int) authorUser.getUid(), 7);
                    }
                }
                break;
            case R.id.tv_play:
                if (authorUser != null) {
                    // The invite goes to the author and only works once the post is loaded.
                    requestInvite(authorUser.getUid());
                }
                break;
            case R.id.iv_itemone_tip://转发按钮
                showShareDialog(2);
                break;
            case R.id.rl_itemThree_give: {//赞
                onPraiseClicked();
            }
            break;
            case R.id.ll_comment:
            case R.id.rl_itemThree_discuss: {//评论
                onCommentClicked();
            }
            break;
            //转发
            case R.id.rl_itemThree_share: {
                showForwardDialog(1);
            }
            break;
            case R.id.tv_itemfour_tips: {
                Intent intent = new Intent(this, GiveListActivity.class);
                // The cast requires getLikeList to return an ArrayList.
                intent.putParcelableArrayListExtra("give_list", (ArrayList<LikeListBean>) plazaInfo.getLikeList());
                startActivity(intent);
            }
            break;
            default:
                break;

        }
    }

    /**
     * 点击点赞按钮时触发
     */
    public final void onPraiseClicked() {
        // The analytics event is sent before the null check, so it is logged even while the post
        // is still loading.
        if (authorUser != null) {
            UmengAnalytics.reportEntryEvent("点击点赞", 125, 0, authorUser.getUid());
        }
        if (plazaInfo == null) {
            return;
        }


        // Wrapping the id lets createLikeObservable, which may throw, run inside the stream so any
        // exception reaches the ApiCallback error handler.
        Disposable subscription = Observable.just(plazaInfo.getPlazaId())
                .flatMap(this::createLikeObservable)
                .subscribe(new Consumer<ResultObject<GiveLikeBean>>() {
                    @Override
                    public void accept(ResultObject<GiveLikeBean> resultObject) throws Exception {
                        // Return code 0 means the toggle succeeded; any other code shows the
                        // server message when there is one.
                        if (resultObject.getRet() == 0) {
                            // On the viewer's own post the post is re-fetched so the liker strip
                            // updates; on others the count and icon are patched locally.
                            if (appointmentInfo.getType() == 1) {
                                setPlazaIdAndReload(plazaInfo.getPlazaId());
                            } else {
                                int count = resultObject.getData().getLike_num();
                                tvPraise.setText(count > 0 ? count + "" : "赞");
                                // The server count is trusted, but the like state is flipped
                                // locally: 1 becomes 0 and anything else becomes 1.
                                int likeStatus = 1;
                                if (plazaInfo.getLikeStatus() == 1) {
                                    //已经赞过
                                    likeStatus = 0;
                                } else {
                                    likeStatus = 1;
                                }
                                plazaInfo.setLikeStatus(likeStatus);
                                // A new like plays the asset GIF; skipping the memory cache makes
                                // Glide decode a fresh drawable for each like.
                                if (plazaInfo.getLikeStatus() == 1) {
                                    RequestOptions options = new RequestOptions().skipMemoryCache(true);
                                    Glide.with(DynamicDetailActivity.this)
                                            .asGif()
                                            .load("file:///android_asset/dianzan.gif")
                                            .apply(options)
                                            .listener(new RequestListener<GifDrawable>() {
                                                @Override
                                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                                    return false;
                                                }

                                                @Override
                                                public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                                    // Looping once keeps the animation from repeating;
                                                    // returning false lets Glide still put the drawable
                                                    // into the view.
                                                    if (resource instanceof GifDrawable) {
                                                        GifDrawable gd = (GifDrawable) resource;
                                                        gd.setLoopCount(1);
                                                    }
                                                    return false;
                                                }
                                            })
                                            .into(ivPraise);
                                } else {
                                    ivPraise.setImageResource(R.mipmap.btn_dianzan);
                                }
                            }
                        } else {
                            String msg = resultObject.getMsg();
                            if (!TextUtils.isEmpty(msg)) {
                                ToastHelper.showBottom(App.getInstance(), msg);
                            }

                        }
                    }
                }, new ApiCallback("/c3/quvav/uwlp") {
                    @Override
                    public void onError(ForestException e) {
                        // The base ApiCallback handling runs before the toast.
                        super.onError(e);
                        ToastHelper.showBottom(App.getInstance(), e.getMessage());
                    }
                });
        disposable.add(subscription);
    }

    /**
     * Storing the id first matters because reloadDetail fetches by the field, not by an argument.
     */
    public final void setPlazaIdAndReload(int id) {
        plazaId = id;
        reloadDetail();
    }

    /**
     * 评论
     */
    public final void onCommentClicked() {
        // Taps before a load has finished are ignored.
        if (authorUser == null) {
            return;
        }
        //友盟统计（动态分类点击评论）
        UmengAnalytics.reportEntryEvent("点击评论", 126, 0, authorUser.getUid());

        // The same-gender block only applies to another user's post (owner type 2) whose post type
        // is 1; the toast wording follows the viewer's gender.
        if (appointmentInfo.getType() == 2 && plazaInfo.getType() == 1 && authorUser.getGender() == currentUser.getGender()) {//同性不可以评论
            if (currentUser.getGender() == 0) {
                ToastHelper.showCenter(App.getInstance(), getResources().getString(R.string.cannot_comment_other_man));
            } else {
                ToastHelper.showCenter(App.getInstance(), getResources().getString(R.string.cannot_comment_other_woman));
            }
            return;
        }
        //检测男性用户
        if (currentUser.getGender() == 0) {
            if (currentUser.getIsVip() == 0) {
                loadPopupConfig();
                return;
            }
        } else if (currentUser.getGender() == 1) {
            if (currentUser.getVerifyStatus() == 0) {
                if (verifyDialog == null) {
                    verifyDialog = new VerifyDialog(DynamicDetailActivity.this, 9);
                }
                verifyDialog.show();
                return;
            }
        }
        showCommentInput();
    }

    /**
     * 显示评论的弹窗
     */
    public final void showCommentInput() {
        // The send listener is attached only when the dialog is first created; later calls just
        // show it again.
        if (inputDialog != null) {
            inputDialog.show();
        } else {
            inputDialog = new InputTextMsgDialog(DynamicDetailActivity.this, R.style.dialog_center);
            inputDialog.show();
            inputDialog.setSendListener(new InputTextMsgDialog.OnSendListener() {
                @Override
                public void onSendMessage(String content) {
                    // If the text trips the content check, the prompt is shown and nothing is
                    // sent.
                    if (ColorTextUtil.shouldShowPrompt(DynamicDetailActivity.this, content, "发布失败，评论含有违规信息！")) {
                        return;
                    }
                    Map<String, Object> params = new HashMap<>();
                    params.put("content", content);
                    // Flag 1 marks a broadcast post (type 3). On success only a toast appears, and
                    // the comment list is not refreshed here.
                    Disposable subscription = ApiService.getInstance()
                            .sendPlazaComment(plazaInfo.getPlazaId(), content, 0, appointmentInfo.getPlazaInfo().getType() == 3 ? 1 : 0)
                            .subscribe(
                                    new Consumer<ResultObject>() {
                                        @Override
                                        public void accept(ResultObject resultObject) throws Exception {
                                            if (resultObject.getRet() == 0) {
                                                ToastHelper.showBottom(DynamicDetailActivity.this, R.string.comment_hint);
                                            } else {
                                                String msg = resultObject.getMsg();
                                                if (!TextUtils.isEmpty(msg)) {
                                                    ToastHelper.showBottom(App.getInstance(), msg);
                                                }
                                            }
                                        }
                                    },
                                    new ApiCallback("/c3/quvav/mrggpho") {
                                        @Override
                                        public void onError(ForestException e) {
                                            super.onError(e);
                                            ToastHelper.showBottom(App.getInstance(), e.getMessage());
                                        }
                                    });
                    disposable.add(subscription);
                    // The box closes as soon as the request is sent, before any response arrives.
                    inputDialog.dismiss();
                }
            });
        }
    }

    /**
     * 付款弹窗
     */
    public void showCommentPayDialog() {
        // Logged on every show, whether or not the config fetch succeeded.
        UmengAnalytics.reportSimpleEvent("约会广播评论弹窗", 6351);
        if (payDialog == null) {
            payDialog = new PersonalDetailPayDialog((this));
        }
        String hiHint = "开通会员后才可以发布评论";
        String randomHint = "开通会员，解锁更多权益";
        String confirmHint = "会员无限制评论他人动态喔！";
        // Built-in texts are replaced only when the config has a desc block.
        if (popupConfig != null && popupConfig.getDesc() != null) {
            PlazaPopupConfigBean.DescBean desc = popupConfig.getDesc();
            hiHint = desc.getDynamicCommentMan();
            randomHint = desc.getDynamicCommentVipButton();
            confirmHint = desc.getDynamicCommentVip();
        }
        // Uses the author's avatar, so authorUser must be loaded.
        payDialog.setupWithHint(authorUser.getAvatar(), hiHint, randomHint, confirmHint);
        payDialog.setListener(new CancelableProgress() {
            @Override
            public void onProgress(int progress) {
                // Opens membership purchase for result 108 with event code 9 and the author's uid;
                // onActivityResult handles the return.
                Intent vip_intent = new Intent(DynamicDetailActivity.this, NewVipActivity.class);
                UmengAnalytics.reportSimpleEvent("约会广播评论弹窗-去开通", 6352);
                vip_intent.putExtra("eventCode", 9);
                vip_intent.putExtra("buidCode", appointmentInfo.getUserInfo().getUid());
                startActivityForResult(vip_intent, 108);
            }

            @Override
            public void cancel() {
                UmengAnalytics.reportSimpleEvent("约会广播评论弹窗-取消", 6353);
            }
        });

        payDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 373 or 108 counts. The viewer is refreshed from the
        // returned data extra, falling back to a fresh UserManager lookup when there is no intent
        // or no extra.
        if ((requestCode == 373 || requestCode == 108) && resultCode == RESULT_OK) {
            resultChanged = true;
            if (data != null){
                currentUser = data.getParcelableExtra("data");
                if (currentUser == null){
                    currentUser = UserManager.getInstance().getUserInfo(PrefsStore.getLong2("uid", 0L));
                }
            } else {
                currentUser = UserManager.getInstance().getUserInfo(PrefsStore.getLong2("uid", 0L));
            }
            // The comment adapter holds its own copy of the viewer, so it has to be handed the new
            // one.
            if (commentAdapter != null) {
                commentAdapter.setCurrentUser(currentUser);
            }
        }
    }

    @Override
    public void onBackPressed() {
        //赞了的时候给上一级的递给新的数据
        if (resultChanged) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }


    /**
     * Unlike loadDynamicDetail, errors only toast and keep the current content, and
     * ActivityInfoConsumer keeps the owner type and skips photo sizing.
     */
    public final void reloadDetail() {
        Disposable subscription = ApiService.getInstance().fetchAppointment(plazaId, plazaType == 3 ? 1 : 0)
                .subscribe(new ActivityInfoConsumer(this),
                        new ApiCallback("/c3/quvav/xpovwu") {
                            @Override
                            public void onError(ForestException e) {
                                ToastHelper.showBottom(DynamicDetailActivity.this, e.getMessage());
                            }
                        });
        disposable.add(subscription);
    }

    /**
     * 显示转发弹窗
     */
    public final void showForwardDialog(int type) {
        // The first call's type is kept; later calls reuse the dialog and ignore the argument.
        if (forwardDialog == null) {
            forwardDialog = new DynamicShareDialog(this, type);
            forwardDialog.setActionListener(new DynamicShareDialog.ActionListener() {
                @Override
                public void onDeleted(BaseViewHolder viewHolder) {
                    // Result 3 is set before leaving; onBackPressed then replaces it with
                    // RESULT_OK if resultChanged is set.
                    setResult(3);//删除
                    onBackPressed();
                }

                @Override
                public void onCommentStatusChanged(AppointmentInfo info, BaseViewHolder viewHolder) {

                    // The buttons are redrawn from this screen's plazaInfo.
                    updateActionButtons();

                }
            });
        }
        // The dialog is re-bound on each show so it acts on the latest loaded post.
        forwardDialog.bind(null, appointmentInfo);
        forwardDialog.show();
    }

    /**
     * 显示分享和删除弹窗
     */
    public final void showShareDialog(int type) {
        // Built once with the first type, like the forward dialog.
        if (shareDialog == null) {
            shareDialog = new DynamicShareDialog(this, type);
            shareDialog.setActionListener(new DynamicShareDialog.ActionListener() {
                @Override
                public void onCommentStatusChanged(AppointmentInfo info, BaseViewHolder viewHolder) {
                    updateCommentButton(info.getPlazaInfo());
                }

                @Override
                public void onDeleted(BaseViewHolder viewHolder) {
                    // After a delete the post is fetched again; when that fails, the screen
                    // switches to the deleted layout.
                    loadDynamicDetail();
                }
            });
        }
        shareDialog.bind(null, appointmentInfo);
        shareDialog.show();
    }

    public final void requestInvite(long toUserId) {
        // Both the success and error paths dismiss the progress dialog.
        showProgressDialog("");
        Disposable subscription = ApiService.getInstance().sendInvite(String.valueOf(toUserId), 0)
                .subscribe(
                        bool -> onShowTaskHtmlLoaded(bool),
                        new ApiCallback("/c3/ovzl-dvgpz/whcwop") {
                            @Override
                            public void onError(ForestException e) {
                                dismissProgressDialog();
                                String msg = e.getMessage();
                                if (TextUtils.isEmpty(msg)) {
                                    msg = "邀请失败，请重试";
                                }
                                ToastHelper.showBottom(App.getInstance(), msg);
                            }
                        });
        disposable.add(subscription);
    }

    private void onShowTaskHtmlLoaded(FavoriteBean bean) throws Exception {
        dismissProgressDialog();
        if (bean.todo_publish == 1) {
            showPublishPlayDialog();
        }else {
            ToastHelper.showBottom(this,"邀请成功");
        }
    }

    public final void showPublishPlayDialog() {
        // Built and configured once; the confirm action opens PublishPlayActivity.
        if (mPublishNewPlay == null) {
            mPublishNewPlay = new MainDialog(this);
            mPublishNewPlay.showTitle("发布点玩");
            mPublishNewPlay.showContent("你还没有发布点玩任务，\n赶紧去发布吧～");
            mPublishNewPlay.setConfirmText("去发布");
            mPublishNewPlay.setListener(new  CancelableProgress(){
                @Override
                public void onProgress(int progress) {
                    PublishPlayActivity.start(DynamicDetailActivity.this);
                }

                @Override
                public void cancel() {

                }
            });
        }
        mPublishNewPlay.show();
    }

    /**
     * Handles the first-load response. It keeps only a weak reference to the activity and drops
     * the result once the activity has been collected.
     */
    public static class TypedInfoConsumer implements Consumer<AppointmentInfo> {

        public WeakReference<DynamicDetailActivity> activityRef;

        public TypedInfoConsumer(DynamicDetailActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(AppointmentInfo data) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            DynamicDetailActivity activity = activityRef.get();
            if (data != null) {
                // Owner type: 1 when the author's uid matches the viewer's, else 2. This needs
                // both the author info and currentUser to be non-null.
                data.setType(data.getUserInfo().getUid() == activity.currentUser.getUid() ? 1 : 2);

                PlazaInfo info = data.getPlazaInfo();
                if (info != null) {
                    if (info.getImgList() != null && info.getImgList().size() > 0) {
                        // Sizes must be computed here, before showAppointmentInfo binds the photos
                        // that read them.
                        activity.computePhotoSizes(data.getPlazaInfo().getImgList().size());
                    }
                }
            }
            // Null data is passed on so the screen shows the deleted state.
            activity.showAppointmentInfo(data);
        }
    }

    /**
     * Handles re-fetches. It also keeps the activity weakly, and null data is ignored so the
     * current content stays.
     */
    public static class ActivityInfoConsumer implements Consumer<AppointmentInfo> {

        public WeakReference<DynamicDetailActivity> activityRef;

        public ActivityInfoConsumer(DynamicDetailActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(AppointmentInfo data) throws Exception {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            DynamicDetailActivity activity = activityRef.get();
            if (data != null) {
                // The owner type is copied from the earlier load instead of recomputed, so
                // appointmentInfo must already be set.
                data.setType(activity.appointmentInfo.getType());
                activity.showAppointmentInfo(data);
            }
        }
    }

}
