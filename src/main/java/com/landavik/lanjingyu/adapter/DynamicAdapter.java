/*
 * Binds feed cards for a RecyclerView: each AppointmentInfo becomes an author header, optional
 * text, up to six photos, topic tags and like, comment, share and invite buttons. BaseQuickAdapter
 * calls convert for each row, which runs bindUserInfo, bindContentAndPhotos and bindActionButtons
 * in turn and then forwards whole-card taps to ActionListener. Click handlers read the currentUser
 * field when tapped, comparing its uid, gender, VIP and verify flags with the author's to choose
 * between a toast, a dialog or an action. Photo sizes are static and shared by every instance, and
 * the dialogs are created once and then reused for any row. Server calls are ApiService
 * Observables subscribed with a Consumer and an ApiCallback, and they update the row views
 * captured in the listener.
 */
package com.landavik.lanjingyu.adapter;

import user.UserManager;

import app.util.ColorTextUtil;
import app.util.DisplayUtils;
import app.util.ImageLoader;
import app.util.MessageUtils;
import app.util.PrefsStore;
import app.util.ToastHelper;

import network.ApiCallback;

import app.login.NimLoginHelper;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.activity.AlbumPreviewActivity;
import com.landavik.lanjingyu.activity.BaseActivity;
import com.landavik.lanjingyu.activity.NewVipActivity;
import com.landavik.lanjingyu.activity.PersonalDetailsActivity;
import com.landavik.lanjingyu.activity.PublishPlayActivity;
import com.landavik.lanjingyu.bean.AppointmentInfo;
import com.landavik.lanjingyu.bean.FavoriteBean;
import com.landavik.lanjingyu.bean.PhotoInfo;
import com.landavik.lanjingyu.bean.PlazaInfo;
import com.landavik.lanjingyu.bean.PlazaPopupConfigBean;
import com.landavik.lanjingyu.bean.ResultObject;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.bean.respond.GiveLikeBean;
import com.landavik.lanjingyu.exception.ForestException;
import com.landavik.lanjingyu.widget.AutoLineFeedLayoutManager;
import com.landavik.lanjingyu.widget.DynamicShareDialog;
import com.landavik.lanjingyu.widget.InputTextMsgDialog;
import com.landavik.lanjingyu.widget.MainDialog;
import com.landavik.lanjingyu.widget.PersonalDetailPayDialog;
import com.landavik.lanjingyu.widget.VerifyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.callback2.BannedClickListener;
import app.callback2.CancelableProgress;

import com.bumptech.glide.Priority;

import app.chat.DateUtils;

import app.ui.RoundedCornersTransformation;

import com.bumptech.glide.request.target.Target;

import io.reactivex.functions.Consumer;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.api.ApiService;

import app.analytics.UmengAnalytics;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.DataSource;

import io.reactivex.Observable;

public class DynamicAdapter extends BaseQuickAdapter<AppointmentInfo, BaseViewHolder> {

    /**
     * Loaded from the stored uid in the constructor and refreshCurrentUser. Listeners read this
     * field at tap time, so a refresh also changes the rules for rows already on screen.
     */
    public UserInfo currentUser;

    /**
     * Null until checkCommentPermission gets a config from the server. After that, later comment
     * gates reuse it and skip the request.
     */
    public PlazaPopupConfigBean plazaPopupConfig;

    /**
     * Static, so the first instance whose contentWidth gives a nonzero value sets these for every
     * later adapter. Zero means not yet computed.
     */
    public static int singlePhotoHeight = 0;
    public static int singlePhotoWidth = 0;
    public static int twoPhotoHeight = 0;
    public static int twoPhotoWidth = 0;

    /**
     * Created on the first comment tap by a gender 1 user whose verifyStatus is 0, then reused.
     */
    public VerifyDialog verifyDialog;

    /**
     * Side length in pixels of each square tile when a post has three or more pictures.
     */
    public static int multiPhotoSize = 0;
    /**
     * Screen width minus the left and right base margins and the picture left margin. For example,
     * 1080 - 30 - 30 - 120 = 900.
     */
    public int contentWidth = 0;

    public int mode;

    public Activity activity;
    public ActionListener actionListener;
    /**
     * Opened by the header tip icon through showShareDialog. Its mode is fixed by the first call
     * that creates it.
     */
    public DynamicShareDialog altShareDialog;
    public MainDialog publishDialog;
    public Fragment fragment;
    /**
     * Opened by the share row through showAltShareDialog, kept apart from altShareDialog so each
     * keeps the mode it was first built with.
     */
    public DynamicShareDialog shareDialog;

    /**
     * Built once. Its hint texts and listener are set again every time showCommentPayDialog runs.
     */
    public PersonalDetailPayDialog personalDetailPayDialog;

    public DynamicAdapter(Activity activity, Fragment fragment, @LayoutRes int layoutResId, int mode) {
        super(layoutResId);
        this.activity = activity;
        this.fragment = fragment;
        this.mode = mode;

        // Falls back to uid 0 when no uid is stored.
        long uid = PrefsStore.getLong2("uid", 0L);
        currentUser = UserManager.getInstance().getUserInfo(uid);

        int marginLeft = activity.getResources().getDimensionPixelSize(R.dimen.base_margin_left);
        int marginRight = activity.getResources().getDimensionPixelSize(R.dimen.base_margin_right);
        // Must be set before computeImageSizes, because the static sizes are derived from it.
        contentWidth = DisplayUtils.getScreenWidth() - marginLeft - marginRight
                - activity.getResources().getDimensionPixelSize(R.dimen.base_pic_margin_left);

        // Has an effect only while a static size is still zero, so the first adapter created
        // decides the sizes.
        computeImageSizes();
    }

    /**
     * 计算三种布局的图片尺寸
     */
    public final void computeImageSizes() {
        // Worked example with contentWidth 900: a single photo is 475 wide (900*0.528 = 475.2
        // truncated) and 633 high (633.6 truncated), which is a portrait frame.
        if (singlePhotoHeight == 0) {
            singlePhotoHeight = (int) (contentWidth * 0.704);
            singlePhotoWidth = (int) (contentWidth * 0.528);
        }

        // Two photos sit side by side as squares: 900*0.496 = 446.4, so each is 446 by 446.
        if (twoPhotoHeight == 0) {
            twoPhotoHeight = (int) (contentWidth * 0.496);
            twoPhotoWidth = (int) (contentWidth * 0.496);
        }

        // Example: at density 3, dp2px(8) is 24, so (900 - 48) / 3 = 284 pixels per tile.
        if (multiPhotoSize == 0) {
            // 3-grid layout: account for 2 gaps of 8dp between tiles
            multiPhotoSize = (contentWidth - DisplayUtils.dp2px(8.0F) * 2) / 3;
        }
    }

    /**
     * 刷新当前用户数据
     */
    public void refreshCurrentUser() {
        // Call this after the user's VIP, verify or profile state changes, so the gates in the
        // click handlers use the new values.
        long uid = PrefsStore.getLong2("uid", 0L);
        currentUser = UserManager.getInstance().getUserInfo(uid);
    }

    /**
     * Rows are recycled, so every bind step resets visibility and sets new listeners. Otherwise a
     * row would keep the previous item's badges and click targets.
     */
    @Override
    public void convert(BaseViewHolder helper, AppointmentInfo info) {
        // 绑定用户信息
        bindUserInfo(helper, info);
        // 绑定内容和照片
        bindContentAndPhotos(helper, info);
        // 绑定底部操作按钮
        bindActionButtons(helper, info);

        // 整项点击
        helper.getView(R.id.ll_item).setOnClickListener(new BannedClickListener(activity) {
            @Override
            public void onGuardedClick(View view) {
                if (actionListener == null) return;
                // Reads the position when tapped rather than when bound, so it stays right after
                // removals. It can be RecyclerView.NO_POSITION (-1) while the item is being
                // removed.
                actionListener.onAction(info.getPlazaInfo().getPlazaId(), helper.getAdapterPosition());
            }
        });
    }

    /**
     * 绑定用户信息部分
     */
    public final void bindUserInfo(BaseViewHolder helper, AppointmentInfo info) {
        TextView locationTv = helper.getView(R.id.tv_location);
        TextView someInfoTv = helper.getView(R.id.tv_some_info);
        ImageView shareIv = helper.getView(R.id.iv_itemone_tip);
        ImageView userIconIv = helper.getView(R.id.iv_itemone_userIcon);
        LinearLayout sexIconView = helper.getView(R.id.ll_gender);
        ImageView sexImg = helper.getView(R.id.iv_itemone_sex);
        // Age is shown as plain text, or an empty string when the item has no user info.
        someInfoTv.setText((info.getUserInfo() != null ? (info.getUserInfo().getAge()+"") : "" ));
        // TextUtils.isEmpty treats both null and "" as no city, and the label is hidden.
        if (TextUtils.isEmpty(info.getPlazaInfo().getMeetCityName())){
            locationTv.setVisibility(View.GONE);
        }else {
            locationTv.setVisibility(View.VISIBLE);
            locationTv.setText(info.getPlazaInfo().getMeetCityName());
        }

        // Hidden first because of recycling. Only the author branches below can show it again.
        helper.setGone(R.id.iv_user_verify, false);

        // Type 3 items are treated as official broadcasts: share, gender and every badge are
        // hidden, and the avatar and hi taps only show a broadcast toast.
        if (info.getType() == 3) {
            shareIv.setVisibility(View.GONE);
            sexImg.setVisibility(View.GONE);
            sexIconView.setVisibility(View.GONE);
            helper.setGone(R.id.iv_vip, false);
            helper.setGone(R.id.iv_item_verify, false);
            helper.setGone(R.id.tv_item_self, false);
        } else {
            shareIv.setVisibility(View.VISIBLE);
            sexImg.setVisibility(View.VISIBLE);
            sexIconView.setVisibility(View.VISIBLE);
            // Gender 1 gets the female background and label, and any other value gets the male
            // ones.
            if (info.getUserInfo().getGender() == 1) {
                sexIconView.setBackgroundResource(R.drawable.female_age_bg);
                sexImg.setImageResource(R.mipmap.female_lebal);
            } else {
                sexIconView.setBackgroundResource(R.drawable.male_age_bg);
                sexImg.setImageResource(R.mipmap.male_lebal);
            }
            // Own post: the self tag shows instead of VIP and goddess badges. The verify badge
            // shows only when gender is nonzero and verifyStatus is nonzero.
            if (info.getUserInfo().getUid() == currentUser.getUid()) {
                helper.setGone(R.id.iv_vip, false);
                helper.setGone(R.id.tv_item_self, true);
                helper.setGone(R.id.iv_item_verify, false);

                if (info.getUserInfo().getGender() != 0) {
                    if (info.getUserInfo().getVerifyStatus() == 0) {
                        helper.setGone(R.id.iv_user_verify, false);
                    } else {
                        helper.setGone(R.id.iv_user_verify, true);
                    }
                }
            } else {
                // Someone else's post: VIP badge when isVip is 1. For gender 0 both verify badges
                // stay hidden. For other genders the goddess badge follows goddessStatus 1 and the
                // verify badge follows a nonzero verifyStatus.
                helper.setGone(R.id.iv_vip, info.getUserInfo().getIsVip() == 1);
                helper.setGone(R.id.tv_item_self, false);

                if (info.getUserInfo().getGender() == 0) {
                    helper.setGone(R.id.iv_item_verify, false);
                } else {
                    if (info.getUserInfo().getGoddessStatus() == 1) {
                        helper.setGone(R.id.iv_item_verify, true);
                    } else {
                        helper.setGone(R.id.iv_item_verify, false);
                    }

                    if (info.getUserInfo().getVerifyStatus() == 0) {
                        helper.setGone(R.id.iv_user_verify, false);
                    } else {
                        helper.setGone(R.id.iv_user_verify, true);
                    }
                }

            }
        }

        helper.setText(R.id.tv_itemone_userName, MessageUtils.removeNewlines(info.getUserInfo().getNickname()));

        // Glide.with throws for a destroyed activity, so the avatar load is skipped once the
        // screen is gone.
        if (!NimLoginHelper.isActivityDestroyed(activity)) {
            Glide.with(activity).load(info.getUserInfo().getAvatar())
                    .apply(ImageLoader.defaultAvatarOptions())
                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(5)))
                    .priority(Priority.HIGH)
                    .into(userIconIv);
        }

        // Tap rules: broadcasts toast. A same-gender author gives a self-post hint (worded for
        // plaza type 1 or otherwise) or, for another user, a refusal toast chosen by the viewer's
        // gender. Only an author with a different gender value opens the detail page.
        helper.getView(R.id.iv_itemone_userIcon).setOnClickListener(new BannedClickListener(activity) {
            @Override
            public void onGuardedClick(View v) {
                if (info.getType() == 3) {
                    ToastHelper.showBottom(App.getInstance(), activity.getResources().getString(R.string.this_is_official_broadcast));
                } else {
                    if (info.getUserInfo().getGender() == currentUser.getGender()) {
                        if (info.getUserInfo().getUid() == currentUser.getUid()) {
                            String hint;
                            if (info.getPlazaInfo().getType() == 1) {
                                hint = "这是自己发布的节目哟~";
                            } else {
                                hint = "这是自己发布的动态哟~";
                            }
                            ToastHelper.showCenter(App.getInstance(), hint);
                        } else {
                            if (currentUser.getGender() == 1) {
                                ToastHelper.showCenter(App.getInstance(), activity.getResources().getString(R.string.sorry_to_see_other_ms_info));
                            } else {
                                ToastHelper.showCenter(App.getInstance(), activity.getResources().getString(R.string.sorry_to_see_other_men_info));
                            }

                        }

                    } else {
                        openUserDetail(info.getUserInfo());
                    }
                }
            }
        });

        // The hi button applies exactly the same rules as the avatar tap.
        helper.getView(R.id.iv_hi).setOnClickListener(new BannedClickListener(activity) {
            @Override
            public void onGuardedClick(View v) {
                if (info.getType() == 3) {
                    ToastHelper.showBottom(App.getInstance(), activity.getResources().getString(R.string.this_is_official_broadcast));
                } else {
                    if (info.getUserInfo().getGender() == currentUser.getGender()) {
                        if (info.getUserInfo().getUid() == currentUser.getUid()) {
                            String hint;
                            if (info.getPlazaInfo().getType() == 1) {
                                hint = "这是自己发布的节目哟~";
                            } else {
                                hint = "这是自己发布的动态哟~";
                            }
                            ToastHelper.showCenter(App.getInstance(), hint);
                        } else {
                            if (currentUser.getGender() == 1) {
                                ToastHelper.showCenter(App.getInstance(), activity.getResources().getString(R.string.sorry_to_see_other_ms_info));
                            } else {
                                ToastHelper.showCenter(App.getInstance(), activity.getResources().getString(R.string.sorry_to_see_other_men_info));
                            }

                        }

                    } else {
                        openUserDetail(info.getUserInfo());
                    }
                }
            }
        });

        // createTime is in seconds. The L suffix keeps the product in long, for example
        // 1,700,000,000 becomes 1,700,000,000,000 ms with no int overflow.
        helper.setText(R.id.tv_itemone_time, DateUtils.formatRelativeTime(info.getPlazaInfo().getCreateTime() * 1000L));

        shareIv.setOnClickListener(new BannedClickListener(activity) {
            @Override
            public void onGuardedClick(View v) {
                // Header tip icon: opens the cached altShareDialog bound to this row, mode 2.
                showShareDialog(shareIv, info, helper, 2);
            }
        });

        helper.getView(R.id.rl_itemThree_share).setOnClickListener(new BannedClickListener(activity) {
            @Override
            public void onGuardedClick(View v) {
                // Share row: opens the separate shareDialog with mode 1.
                showAltShareDialog(shareIv, info, helper, 1);
            }
        });

    }

    /**
     * 打开用户详情
     */
    public final void openUserDetail(UserInfo userInfo) {
        // Does nothing without an activity. The uid is cast to int for
        // PersonalDetailsActivity.start.
        if (activity == null) return;
        PersonalDetailsActivity.start(activity, userInfo.getAvatar(),
                userInfo.getNickname(), (int) userInfo.getUid(), 2);
    }

    /**
     * 绑定内容和照片部分
     */
    public final void bindContentAndPhotos(BaseViewHolder helper, AppointmentInfo info) {
        RelativeLayout photosLayout = helper.getView(R.id.rl_photos);
        TextView contentTv = helper.getView(R.id.tv_itemTwo_introduce);

        if (TextUtils.isEmpty(info.getPlazaInfo().getContent())) {
            contentTv.setVisibility(View.GONE);
        } else {
            contentTv.setVisibility(View.VISIBLE);
            contentTv.setText(info.getPlazaInfo().getContent());
        }

        List<String> picList = info.getPlazaInfo().getImgList();
        // A null or empty picture list hides the whole photo container and skips the grid, so
        // stale tiles stay hidden inside it.
        if (picList == null || picList.size() <= 0) {
            photosLayout.setVisibility(View.GONE);
        } else {
            photosLayout.setVisibility(View.VISIBLE);
            photosLayout.setTag(picList);
            // The author's uid goes along so a video preview can be tagged with its owner.
            bindPhotoGrid((List<String>) photosLayout.getTag(), info.getPlazaInfo().getVideo(), helper,info.getUserInfo().getUid());
        }
    }

    /**
     * 绑定照片网格
     */
    public final void bindPhotoGrid(List<String> picList, String videoUrl, BaseViewHolder helper,long uid) {
        FrameLayout firstPhotoLayout = helper.getView(R.id.fl_photo1);
        RoundedImageView[] photoViews = new RoundedImageView[] {
                helper.getView(R.id.iv_photo1),
                helper.getView(R.id.iv_photo2),
                helper.getView(R.id.iv_photo3),
                helper.getView(R.id.iv_photo4),
                helper.getView(R.id.iv_photo5),
                helper.getView(R.id.iv_photo6)
        };

        // All slots and the first-photo frame are hidden first, so a recycled row that showed six
        // pictures shows only as many as this item has.
        firstPhotoLayout.setVisibility(View.GONE);
        for (int i = 0; i < 6; i++) {
            photoViews[i].setVisibility(View.GONE);
        }

        // The video marker shows only when the post has a non-empty video URL.
        helper.setGone(R.id.iv_video, !TextUtils.isEmpty(videoUrl));

        // Only the first six pictures are bound. Sizing still uses the full count, so eight
        // pictures give six square tiles.
        for (int i = 0; i < picList.size(); i++) {
            if (i < 6) {
                String picUrl = picList.get(i);
                ImageView imageView = bindPhotoView(firstPhotoLayout, photoViews[i], i, picList, videoUrl,uid);
                // Tags the view with its URL under the iv_item_photo key before the guarded load
                // below.
                imageView.setTag(R.id.iv_item_photo, picUrl);
                if (activity != null && imageView.getTag(R.id.iv_item_photo) != null && picUrl == imageView.getTag(R.id.iv_item_photo)) {
                    if (!NimLoginHelper.isActivityDestroyed(activity)) {
                        // Shows the placeholder icon until the picture arrives, with Glide
                        // choosing how to cache it on disk.
                        Glide.with(activity).load(picUrl)
                                .apply(RequestOptions.placeholderOf(R.mipmap.icon_jzsb))
                                .priority(Priority.NORMAL)
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .into(imageView);
                    }
                }
            }
        }
    }

    /**
     * 绑定单张照片视图
     */
    public final RoundedImageView bindPhotoView(FrameLayout firstLayout, RoundedImageView imageView,
                                           int position, List<String> picList, String videoUrl,long uid) {
        RelativeLayout.LayoutParams layoutParams;

        // Slot 0 is sized through its FrameLayout wrapper fl_photo1, which is also made visible
        // here. Other slots are sized on the image view itself.
        if (position == 0) {
            layoutParams = (RelativeLayout.LayoutParams) firstLayout.getLayoutParams();
            firstLayout.setVisibility(View.VISIBLE);
        } else {
            layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        }

        // The layout depends on the total picture count: 1 uses the portrait single size, 2 the
        // half-width squares, and 3 or more the third-width squares.
        switch (picList.size()) {
            case 1:
                layoutParams.width = singlePhotoWidth;
                layoutParams.height = singlePhotoHeight;
                break;
            case 2:
                layoutParams.width = twoPhotoWidth;
                layoutParams.height = twoPhotoHeight;
                break;
            default:
                // With three or more pictures, the third tile drops any BELOW or RIGHT_OF rule and
                // its top margin, and is anchored right of iv_photo2, so the first three tiles
                // share one row.
                if (position == 2) {
                    layoutParams.topMargin = 0;
                    layoutParams.removeRule(RelativeLayout.BELOW);
                    layoutParams.removeRule(RelativeLayout.RIGHT_OF);
                    layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.iv_photo2);
                }
                layoutParams.width = multiPhotoSize;
                layoutParams.height = multiPhotoSize;
                break;
        }

        // The params are written back so the new size and rules trigger a relayout.
        if (position == 0) {
            firstLayout.setLayoutParams(layoutParams);
        } else {
            imageView.setLayoutParams(layoutParams);
        }

        // The default tag holds the slot index and key iv_photo1 holds the whole list.
        // openPhotoPreview reads both from the tapped view.
        imageView.setTag(position);
        imageView.setVisibility(View.VISIBLE);
        imageView.setTag(R.id.iv_photo1, picList);

        // The lambda captures this row's video URL and author uid at bind time.
        imageView.setOnClickListener(view -> openPhotoPreview(videoUrl, uid, view));

        return imageView;
    }

    /**
     * 打开照片预览
     */
    private void openPhotoPreview(String videoUrl,long uid, View view) {
        // Builds one PhotoInfo per picture. With a video, every entry points at the video with
        // fileType "video", uses its picture as the narrow image and carries the author uid.
        // Without one, each entry is the picture URL. Any exception while reading tags or starting
        // the preview is caught, and the tap does nothing.
        try {
            List<String> imgList = (List<String>) view.getTag(R.id.iv_photo1);
            ArrayList<PhotoInfo> photoInfoList = new ArrayList<>();

            for (String url : imgList) {
                PhotoInfo photoInfo = new PhotoInfo();
                if (!TextUtils.isEmpty(videoUrl)){
                    photoInfo.setUrl(videoUrl);
                    photoInfo.setFileType("video");
                    photoInfo.setImgNarrowUrl(url);
                    photoInfo.setUid(uid);
                }else{
                    photoInfo.setUrl(url);
                }

                photoInfoList.add(photoInfo);
            }
            // The Integer default tag is the tapped slot, so the preview opens at that index.
            AlbumPreviewActivity.startPreview(activity, photoInfoList, (Integer) view.getTag());
        } catch (Exception e) {
        }
    }

    /**
     * 绑定底部操作按钮
     */
    public final void bindActionButtons(BaseViewHolder helper, AppointmentInfo info) {
        RecyclerView topicRv = helper.getView(R.id.rv_topic);
        LinearLayout giveLayout = helper.getView(R.id.rl_itemThree_give);
        LinearLayout discussLayout = helper.getView(R.id.rl_itemThree_discuss);
        ImageView giveImg = helper.getView(R.id.iv_itemThree_give);
        ImageView discussImg = helper.getView(R.id.iv_itemThree_discuss);
        TextView giveTv = helper.getView(R.id.tv_itemThree_give);
        TextView discussTv = helper.getView(R.id.tv_itemThree_discuss);
        TextView play_btn = helper.getView(R.id.tv_play);
        // Both buttons are always made visible again at bind time, whatever state the recycled row
        // had.
        giveLayout.setVisibility(View.VISIBLE);
        discussLayout.setVisibility(View.VISIBLE);
        // 话题列表
        if (info != null && info.getPlazaInfo() != null && info.getPlazaInfo().getTopic() != null
                && info.getPlazaInfo().getTopic().size() > 0) {
            // A new topic adapter and layout manager are made on each bind, showing this item's
            // tags.
            ShowTalkAdapter showTalkAdapter = new ShowTalkAdapter(info.getPlazaInfo().getTopic());
            topicRv.setLayoutManager(new AutoLineFeedLayoutManager());
            topicRv.setAdapter(showTalkAdapter);
            topicRv.setVisibility(View.VISIBLE);
        } else {
            topicRv.setVisibility(View.GONE);
        }
        // The invite button shows only when taskGameSwitch is 1.
        play_btn.setVisibility(info.getTaskGameSwitch() == 1 ? View.VISIBLE : View.GONE);

        // 绑定点赞
        if (info.getPlazaInfo().getLikeStatus() == 1) {
            giveImg.setImageResource(R.mipmap.btn_dianzan_per);
        } else {
            giveImg.setImageResource(R.mipmap.btn_dianzan);
        }

        // A count of 0 or below shows the placeholder word instead of a number.
        giveTv.setText(info.getPlazaInfo().getLikeNum() > 0 ? String.valueOf(info.getPlazaInfo().getLikeNum()) : "赞");

        // 绑定评论
        bindCommentButton(helper, info.getPlazaInfo());

        // 点赞点击
        giveLayout.setOnClickListener(new BannedClickListener(activity) {
            @Override
            public void onGuardedClick(View v) {
                // likeStatus is read at tap time: 1 calls the cancel API, anything else calls the
                // like API. The second argument is 1 for plaza type 3 and 0 otherwise, and an
                // analytics event is logged before each call.
                Observable.just(info.getPlazaInfo().getPlazaId())
                        .flatMap(integer -> {
                            if (info.getPlazaInfo().getLikeStatus() == 1) {
                                UmengAnalytics.reportEntryEvent("约会-取消点赞", 4132, 0, info.getUserInfo().getUid());
                                return ApiService.getInstance().toggleGiveLikeWithState(integer, info.getPlazaInfo().getType() == 3 ? 1 : 0);
                            } else {
                                UmengAnalytics.reportEntryEvent("约会-点赞", 4131, 0, info.getUserInfo().getUid());
                                return ApiService.getInstance().toggleGiveLike(integer, info.getPlazaInfo().getType() == 3 ? 1 : 0);
                            }
                        })
                        .subscribe(new Consumer<ResultObject<GiveLikeBean>>() {
                            @Override
                            public void accept(ResultObject<GiveLikeBean> resultObject) throws Exception {
                                // On ret 0 the count comes from the server, but likeStatus is
                                // flipped locally. The model is updated before the destroyed
                                // check, so it stays in step even when the views are not.
                                if (resultObject.getRet() == 0) {
                                    int likeNum = resultObject.getData().getLike_num();
                                    giveTv.setText(likeNum > 0 ? (likeNum + "") : "赞");
                                    int status = info.getPlazaInfo().getLikeStatus() == 1 ? 0 : 1;
                                    info.getPlazaInfo().setLikeStatus(status);
                                    if (NimLoginHelper.isActivityDestroyed(activity)) return;

                                    if (info.getPlazaInfo().getLikeStatus() == 1) {
                                        // A newly liked post plays the asset GIF with the memory
                                        // cache skipped, so each like decodes a new drawable.
                                        RequestOptions options = new RequestOptions().skipMemoryCache(true);
                                        Glide.with(activity).asGif().load("file:///android_asset/dianzan.gif")
                                                .apply(options)
                                                .listener(new RequestListener<GifDrawable>() {
                                                    @Override
                                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                                        // Returning false lets Glide handle the failure on
                                                        // the target as usual.
                                                        return false;
                                                    }

                                                    @Override
                                                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                                        // Limits the animation to one loop, and returning
                                                        // false still lets Glide set the drawable.
                                                        if (resource instanceof GifDrawable) {
                                                            resource.setLoopCount(1);
                                                        }
                                                        return false;
                                                    }
                                                })
                                                .into(giveImg);
                                    } else {
                                        giveImg.setImageResource(R.mipmap.btn_dianzan);
                                    }
                                } else {
                                    // A nonzero ret toasts the server message only when there is
                                    // one, and the row is left unchanged.
                                    String err = resultObject.getMsg();
                                    if (TextUtils.isEmpty(err)) return;
                                    ToastHelper.showBottom(App.getInstance(), err);
                                }
                            }
                        }, new ApiCallback("/c3/quvav/uwlp") {
                            @Override
                            public void onError(ForestException e) {
                                e.printStackTrace();
                                ToastHelper.showBottom(App.getInstance(), e.getMessage());
                            }
                        });
            }
        });

        // 评论点击
        discussLayout.setOnClickListener(new BannedClickListener(activity) {
            @Override
            public void onGuardedClick(View v) {
                // The analytics event is logged on every tap. On someone else's plaza type 1 post
                // by a same-gender author, a toast worded by the viewer's gender ends the tap. Own
                // posts skip this check but still face the gates below.
                UmengAnalytics.reportEntryEvent("约会-评论", 4133, 0, info.getUserInfo().getUid());
                if (info.getUserInfo().getUid() != currentUser.getUid()) {
                    if (info.getPlazaInfo().getType() == 1 && info.getUserInfo().getGender() == currentUser.getGender()) {
                        if (currentUser.getGender() == 0) {
                            ToastHelper.showCenter(App.getInstance(), activity.getResources().getString(R.string.cannot_comment_other_man));

                        } else {
                            ToastHelper.showCenter(App.getInstance(), activity.getResources().getString(R.string.cannot_comment_other_woman));
                        }
                        return;
                    }
                }
                // Gate order: gender 0 users without VIP get the pay popup, gender 1 users with
                // verifyStatus 0 get the verify dialog, and everyone else gets the comment input.
                if (currentUser.getGender() == 0 && currentUser.getIsVip() == 0) {
                    UmengAnalytics.reportSimpleEvent("约会广播评论弹窗", 6351);
                    checkCommentPermission(info.getUserInfo().getAvatar(),info.getUserInfo().getUid());
                } else if (currentUser.getGender() == 1 && currentUser.getVerifyStatus() == 0) {
                    if (verifyDialog == null) {
                        // Built once with the fragment and code 9, then reused for later taps.
                        verifyDialog = new VerifyDialog(fragment, 9);
                    }
                    verifyDialog.show();
                } else {
                    showCommentInputDialog(discussTv, discussImg, info, helper);
                }
            }
        });

        // Invites the post's author. The button is visible only when taskGameSwitch is 1.
        play_btn.setOnClickListener(v -> onInviteClick(info, v));
    }

    /**
     * 绑定评论按钮
     */
    public final void bindCommentButton(BaseViewHolder helper, PlazaInfo plazaInfo) {
        LinearLayout commentLayout = helper.getView(R.id.rl_itemThree_discuss);
        ImageView commentIcon = helper.getView(R.id.iv_itemThree_discuss);
        TextView commentText = helper.getView(R.id.tv_itemThree_discuss);

        // commentStatus 0 means comments are closed. The layout is disabled, and a disabled View
        // does not deliver clicks, so the comment listener never fires for it.
        if (plazaInfo.getCommentStatus() == 0) {
            commentText.setText(R.string.comments_close);
            commentIcon.setImageResource(R.mipmap.btn_pinglun_close);
            commentLayout.setEnabled(false);
        } else {
            int commentNum = plazaInfo.getCommentNum();
            commentText.setText(commentNum > 0 ? String.valueOf(commentNum) : "评论");

            // isComment 1 picks the numbered icon, otherwise the plain one.
            if (plazaInfo.getIsComment() == 1) {
                commentIcon.setImageResource(R.mipmap.btn_pinglun_num);
            } else {
                commentIcon.setImageResource(R.mipmap.btn_pinglun);
            }

            commentLayout.setEnabled(true);
        }
    }

    /**
     * 显示评论输入框
     */
    public final void showCommentInputDialog(TextView commentTv, ImageView commentIcon, AppointmentInfo info, BaseViewHolder helper) {
        // A new input dialog is made for each tap. A message flagged by ColorTextUtil returns
        // before the request, leaving the dialog open for editing.
        InputTextMsgDialog dialog = new InputTextMsgDialog(activity, R.style.dialog_center);
        dialog.show();
        dialog.setSendListener(new InputTextMsgDialog.OnSendListener() {
            @Override
            public void onSendMessage(String sendMsg) {
                if (ColorTextUtil.shouldShowPrompt(activity, sendMsg, "发布失败，评论含有违规信息！")) return;

                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("content", sendMsg);

                // Sends the plaza id, the text, 0, and the type 3 flag (1 for plaza type 3, else
                // 0), the same flag the like calls use.
                ApiService.getInstance()
                        .sendPlazaComment(info.getPlazaInfo().getPlazaId(), sendMsg, 0,
                                info.getPlazaInfo().getType() == 3 ? 1 : 0)
                        .subscribe(new Consumer<ResultObject<GiveLikeBean>>() {
                            @Override
                            public void accept(ResultObject<GiveLikeBean> resultObject) throws Exception {
                                if (resultObject.getRet() == 0) {
                                    ToastHelper.showBottom(activity, R.string.comment_hint);
                                } else {
                                    String err = resultObject.getMsg();
                                    if (TextUtils.isEmpty(err)) return;
                                    ToastHelper.showBottom(App.getInstance(), err);
                                }
                            }
                        }, new ApiCallback("/c3/quvav/mrggpho") {
                            @Override
                            public void onError(ForestException e) {
                                // The base ApiCallback handling runs first, then the error message
                                // is toasted.
                                super.onError(e);
                                ToastHelper.showBottom(App.getInstance(), e.getMessage());
                            }
                        });

                // Dismissed right after subscribing, so the result arrives only as a toast.
                dialog.dismiss();
            }
        });
    }

    /**
     * 显示分享对话框
     */
    public final void showShareDialog(ImageView shareIcon, AppointmentInfo info, BaseViewHolder helper, int mode) {
        // One dialog serves every row: bind hands it the current holder and item before each show.
        if (altShareDialog == null) {
            altShareDialog = new DynamicShareDialog(activity, mode);
            altShareDialog.setActionListener(new DynamicShareDialog.ActionListener() {
                @Override
                public void onCommentStatusChanged(AppointmentInfo bean, BaseViewHolder holder) {
                    // A comment open or close change in the dialog redraws only this holder's
                    // comment button.
                    bindCommentButton(holder, bean.getPlazaInfo());
                }

                @Override
                public void onDeleted(BaseViewHolder helper) {
                    // Removes by the holder's current adapter position, not the position it had
                    // when the dialog was bound.
                    DynamicAdapter.this.remove(helper.getAdapterPosition());
                }
            });
        }
        altShareDialog.bind(helper, info);
        altShareDialog.show();
    }

    /**
     * Works like showShareDialog, but with its own cached dialog in shareDialog.
     */
    public final void showAltShareDialog(ImageView shareIcon, AppointmentInfo info, BaseViewHolder helper, int mode) {
        if (shareDialog == null) {
            shareDialog = new DynamicShareDialog(activity, mode);
            shareDialog.setActionListener(new DynamicShareDialog.ActionListener() {
                @Override
                public void onCommentStatusChanged(AppointmentInfo bean, BaseViewHolder holder) {
                    bindCommentButton(holder, bean.getPlazaInfo());
                }

                @Override
                public void onDeleted(BaseViewHolder helper) {
                    DynamicAdapter.this.remove(helper.getAdapterPosition());
                }
            });
        }
        shareDialog.bind(helper, info);
        shareDialog.show();
    }

    /**
     * 获取弹窗配置后显示评论开通会员弹窗
     */
    public final void checkCommentPermission(String avatar, long targetUid) {

        // A cached config shows the popup at once without a request.
        if (plazaPopupConfig != null) {
            showCommentPayDialog(avatar,targetUid);
            return;
        }
        // Fetches once and caches the result. On error the popup still shows with default texts,
        // and since nothing is cached the next tap tries again.
        ApiService.getInstance().fetchPlazaPopupConfig().subscribe(plazaPopupConfigBean -> {
            plazaPopupConfig = plazaPopupConfigBean;
            showCommentPayDialog(avatar,targetUid);
        }, new ApiCallback("/c3/quvav/dpo-qrqkq-mrhjwd") {

            @Override
            public void onError(ForestException e) {
                e.printStackTrace();
                showCommentPayDialog(avatar,targetUid);
            }
        });
    }

    public final void showCommentPayDialog(String avatar,long targetUid) {
        if (personalDetailPayDialog == null) {
            personalDetailPayDialog = new PersonalDetailPayDialog(activity);
        }

        String dynamicCommentMan = "开通会员后才可以发布评论";
        String dynamicCommentVipButton = "开通会员，解锁更多权益";
        String dynamicCommentVip = "会员无限制评论他人动态喔！";

        // Each desc field replaces its default as returned, including when that field is null.
        if (plazaPopupConfig != null && plazaPopupConfig.getDesc() != null) {
            PlazaPopupConfigBean.DescBean descBean = plazaPopupConfig.getDesc();
            dynamicCommentMan = descBean.getDynamicCommentMan();
            dynamicCommentVipButton = descBean.getDynamicCommentVipButton();
            dynamicCommentVip = descBean.getDynamicCommentVip();
        }

        personalDetailPayDialog.setupWithHint(avatar, dynamicCommentMan,
                dynamicCommentVipButton, dynamicCommentVip);

        personalDetailPayDialog.setListener(new CancelableProgress() {
            @Override
            public void onProgress(int action) {
                // Opens the VIP page with eventCode 9 and the target uid. It is started from the
                // fragment when one exists, so the fragment gets onActivityResult for request 108.
                Intent intent = new Intent(activity, NewVipActivity.class);
                UmengAnalytics.reportSimpleEvent("约会广播评论弹窗-去开通", 6352);
                intent.putExtra("eventCode",9);
                intent.putExtra("buidCode",targetUid);
                if (fragment == null) {
                    activity.startActivityForResult(intent, 108);
                } else {
                    fragment.startActivityForResult(intent, 108);
                }
            }

            @Override
            public void cancel() {
                UmengAnalytics.reportSimpleEvent("约会广播评论弹窗-取消", 6353);
            }
        });

        personalDetailPayDialog.show();
    }

    /**
     * 邀请点击事件
     */
    private void onInviteClick(AppointmentInfo info, View v) {
        sendInvitation(info.getUserInfo().getUid());
    }

    /**
     * 发送邀请
     */
    public final void sendInvitation(long uid) {
        // The progress dialog shows only for a BaseActivity host. Both the success path and
        // onError dismiss it.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showProgressDialog("");
        }

        // The uid is sent as a string with a fixed second argument of 0.
        ApiService.getInstance().sendInvite(String.valueOf(uid), 0)
                .subscribe(new Consumer<FavoriteBean>() {
                    @Override
                    public void accept(FavoriteBean favoriteBean) throws Exception {
                        handleInviteResult(favoriteBean);
                    }
                }, new ApiCallback("/c3/ovzl-dvgpz/whcwop") {
                    @Override
                    public void onError(ForestException e) {
                        if (activity instanceof BaseActivity) {
                            ((BaseActivity) activity).dismissProgressDialog();
                        }
                        String err = e.getMessage();
                        // Falls back to a generic retry message when the error has no text.
                        ToastHelper.showBottom(App.getInstance(), TextUtils.isEmpty(err) ? "邀请失败，请重试" : err);
                    }
                });
    }

    /**
     * 处理邀请结果
     */
    private void handleInviteResult(FavoriteBean data) throws Exception {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).dismissProgressDialog();
        }

        if (data.todo_publish == 1) {
            showPublishTipDialog();
        } else {
            ToastHelper.showBottom(activity, "邀请成功");
        }
    }

    /**
     * 显示发布提示对话框
     */
    public final void showPublishTipDialog() {
        // Title, text and listener are set only when first built. Later calls just show it again.
        if (publishDialog == null) {
            publishDialog = new MainDialog(activity);
            publishDialog.showTitle("发布点玩");
            publishDialog.showContent("你还没有发布点玩任务，\n赶紧去发布吧～");
            publishDialog.setConfirmText("去发布");
            publishDialog.setListener(new CancelableProgress() {
                @Override
                public void onProgress(int position) {
                    PublishPlayActivity.start(activity);
                }

                @Override
                public void cancel() {
                }
            });
        }
        publishDialog.show();
    }

    /**
     * Returns this so the listener can be set in a chain right after the constructor.
     */
    public DynamicAdapter setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
        return this;
    }

    /**
     * Gets the plaza id and the adapter position read when the card is tapped.
     */
    public interface ActionListener {
        void onAction(int plazaId, int pos);
    }
}
