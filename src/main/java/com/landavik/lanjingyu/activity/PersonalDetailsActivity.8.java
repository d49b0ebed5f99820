package com.landavik.lanjingyu.activity;

import player.PlayerListener;
import app.util.MessageUtils;
import app.util.ImageLoader;
import app.util.DisplayUtils;
import app.util.PrefsStore;
import app.util.AppFeatureHelper;
import app.chat.DateUtils;
import imageoptions.ImageOptions;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.adapter.DynamicAdapter;
import com.landavik.lanjingyu.adapter.UserBaseInfoAdapter;
import com.landavik.lanjingyu.adapter.UserLabelAdapter;
import com.landavik.lanjingyu.audio.exception.AppException;
import com.landavik.lanjingyu.bean.AppointmentInfo;
import com.landavik.lanjingyu.bean.CheckPopupsBean;
import com.landavik.lanjingyu.bean.HomeInfo;
import com.landavik.lanjingyu.bean.LookInfo;
import com.landavik.lanjingyu.bean.PhotoInfo;
import com.landavik.lanjingyu.bean.UserCenter;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.bean.respond.DetailBean;
import com.landavik.lanjingyu.widget.PersonalDetailPayDialog;
import com.landavik.lanjingyu.widget.PersonalDetailsShareDialog;
import com.landavik.lanjingyu.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import java.util.ArrayList;
import java.util.List;
import app.ui.UploadProgressDialog;

import engine.ImageTransitionOptions;

/**
 * 个人主页
 */
public class PersonalDetailsActivity extends BaseActivity implements PlayerListener, PullLoadMoreRecyclerView.OnPullLoadMoreListener {
    public DynamicAdapter dynamicAdapter;
    public int soundDuration;
    public int plazaType;
    public LinearLayout appraiseLayout;
    public TextView appraiseText;
    public ImageView bannerImage;
    public boolean isLiked;
    public List<String> extraLabels;
    public ImageView ivCoverShadow;
    public TextView cityText;
    public ImageView goddessIcon;
    public PersonalDetailsShareDialog shareDialog;
    public int followCount;
    public TextView soundText;
    @BindView(R.id.ll_look_wx) public LinearLayout llLookWx;
    @BindView(R.id.fl_content) public FrameLayout mFlContent;
    @BindView(R.id.fl_top) public FrameLayout mFlTop;
    @BindView(R.id.iv_account) public ImageView mIvAccount;
    @BindView(R.id.iv_avatar) public RoundedImageView mIvAvatar;
    @BindView(R.id.tv_account) public TextView mTvAccount;
    @BindView(R.id.tv_album) public TextView mTvAlbum;
    @BindView(R.id.tv_title) public TextView mTvTitle;
    // 用户获取基础信息的适配器
    public UserBaseInfoAdapter baseInfoAdapter;
    public String avatarUrl;
    public UserInfo userInfo;
    public Snackbar snackbar;
    // 基础信息的文字
    public List<String> baseInfoList;
    public ImageView vipIcon;
    // 标签
    @BindView(R.id.rv_user_label) public RecyclerView rvUserLabel;
    @BindView(R.id.tv_base_info) public TextView tvBaseInfo;
    // 动态
    @BindView(R.id.tv_personal_dynamic) public TextView tvPersonalDynamic;
    // 标签
    @BindView(R.id.tv_personal_label) public TextView tvPersonalLael;
    @BindView(R.id.tv_user_wx) public TextView tvUserWx;
    public TextView professionText;
    public TextView nickNameText;
    public TextView ageText;
    public int clickedPosition;
    public UploadProgressDialog progressDialog;
    public int lastAction;
    public int plazaId;
    public int appraiseCount;
    public disposable.DisposableContainer subscriptionManager;
    public ImageView avatarView;
    public PersonalDetailPayDialog detailPayDialog;
    // 性格标签
    public UserLabelAdapter userLabelAdapter;
    public boolean isBlacklisted;
    public FrameLayout flPhotoContainer;
    public DetailHandler detailHandler;
    public RelativeLayout headerLayout;
    public DetailBean detailBean;
    public ImageView headerImage;
    public TextView distanceText;
    // 在线状态
    public View headerView;
    public ImageView ivDivider1;
    public ImageView ivDivider2;
    public ImageView bottomDivider;
    // 语音地址
    public String soundUrl;
    public int headerHeight = DisplayUtils.dp2px(100.0F);
    /**
     * 页码
     */
    public int pageIndex = 1;
    /**
     * The null check lets this run safely when the appraise view is not bound.
     */
    public Runnable appraiseClickRunnable = new Runnable() {
        @Override
        public void run() {
            TextView mTvAppraise = PersonalDetailsActivity.this.mTvAppraise;
            if (mTvAppraise != null) {
                mTvAppraise.callOnClick();
            }
        }
    };
    // 接收当前用户信息的更新
    public BroadcastReceiver userInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast must carry a "userCenter" parcelable. Only the current user's info is
            // taken from it.
            UserCenter userCenter = (UserCenter) intent.getParcelableExtra("userCenter");
            PersonalDetailsActivity.this.userInfo = userCenter.getUserInfo();
        }
    };

    public final void showGoddessVideoGuide(String coverUrl) {
        String keyStr = "isShowGoddessVideoGuide";
        // The flag is written before the guide view is built, so the guide appears at most once,
        // even if this call stops partway.
        boolean isShow = PrefsStore.getBoolean2(keyStr, false);
        if (isShow) {
            return;
        }
        PrefsStore.putBoolean2(keyStr, true);
        View view = LayoutInflater.from(this).inflate(R.layout.high_light_goddess_video, null);
        FrameLayout contentView = (FrameLayout) view.findViewById(R.id.fl_content);
        ImageView ivCover = (ImageView) view.findViewById(R.id.iv_video);
        Glide.with(this).load(coverUrl).apply(ImageLoader.roundedCornerOptions()).into(ivCover);

        // The guide's content area takes the header height, which is 100dp converted to pixels
        // when the activity is constructed.
        int iHalfHeight = headerHeight;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)contentView.getLayoutParams();
        layoutParams.height = iHalfHeight;

        // 点击后移除引导
        view.setOnClickListener(v -> removeGuideView(view, v));
        mFlContent.addView(view);
    }

    /**
     * Fills the header, base info, labels, contact row, location line, voice and title texts from
     * detailBean. It returns without changing any view when the bean has no user info.
     */
    public final void bindUserInfo() {
        UserInfo ob = detailBean.getUserInfo();
        if (ob == null) {
            return;
        }
        if (ob.getGender() == 1 && ob.getVerifyStatus() == 0) {
            showVerifyTip();
        }
        // With no dynamics, the top area's minimum height is the screen height minus 430sp in
        // pixels, so the page still fills the screen. For example, a 2340px screen at a scale of 3
        // gives 2340 - 1290 = 1050. Otherwise the fixed top_height dimension is used.
        int size = DisplayUtils.getScreenHeight() - DisplayUtils.sp2px(430.0F);
        int size2 = getResources().getDimensionPixelSize(R.dimen.top_height);
        mFlTop.setMinimumHeight(ob.getDynamicNum() == 0 ? size : size2);
        // The list is cleared on every bind so that a reload does not duplicate entries. The order
        // is height, weight, profession, then ID.
        baseInfoList.clear();
        // 如果身高不为空则添加身高
        if (!TextUtils.isEmpty(ob.getHeight())) {
            baseInfoList.add(ob.getHeight());
        }
        // 如果体重不为空则添加
        if (!TextUtils.isEmpty(ob.getWeight())) {
            baseInfoList.add(ob.getWeight());
        }
        // 如果职业不为空则添加
        if (!TextUtils.isEmpty(ob.getProfession())) {
            baseInfoList.add(ob.getProfession());
        }
        // The ID entry is always added, so the base info list is never empty.
        baseInfoList.add("ID " + ob.getShowId());
        if (baseInfoAdapter != null) {
            baseInfoAdapter.setNewData(baseInfoList);
        }

        if (detailBean.getUserInfo().getGender() == 1 && detailBean != null && detailBean.getLookInfo() !=null && detailBean.getLookInfo().getContactInfo() != null) {
            String wx_number = detailBean.getLookInfo().getContactInfo().getShowWx();
            // The contact is shown only when it is longer than 3 characters and does not start
            // with "*". A leading "*" means the value is hidden.
            if (!TextUtils.isEmpty(wx_number) && wx_number.length() > 3 && ! wx_number.startsWith("*")) {
                // 微信号开关打开时才显示
                if (AppFeatureHelper.isWxSwitchEnabled()) {
                    llLookWx.setVisibility(View.VISIBLE);
                    tvUserWx.setText(wx_number);

                } else {
                    llLookWx.setVisibility(View.GONE);

                }
            } else {
                // 微信号为空或被隐藏
                llLookWx.setVisibility(View.GONE);
            }
        } else {
            llLookWx.setVisibility(View.GONE);
        }

        // Gender 1 reads tags and any other gender reads character. A null or empty result hides
        // both the label title and the label list.
        List<String> newData = new ArrayList<>();
        if (ob.getGender() == 1) {
            // 女性的性格
            newData = ob.getTag();
        } else {
            // 男性的个性
            newData = ob.getCharacter();
        }
        if (newData != null && newData.size() > 0) {
            tvPersonalLael.setVisibility(View.VISIBLE);
            rvUserLabel.setVisibility(View.VISIBLE);
            // 性格
            if (userLabelAdapter != null) {
                userLabelAdapter.setNewData(newData);
            }
        } else {
            tvPersonalLael.setVisibility(View.GONE);
            rvUserLabel.setVisibility(View.GONE);
        }

        LookInfo ot = detailBean.getLookInfo();
        // userInfo is the current user's info, which userInfoReceiver keeps updated. It is not the
        // profile being viewed. The limit dialog shows whenever the used count is 3 or less,
        // including 0.
        if (userInfo.getGender() == 0 && userInfo.getIsVip() != 1 && ot != null) {
            int userDetailCount = ot.getUseDetailCount();
            int detailCount = ot.getDetailCount();
            if (userDetailCount <= 3) {
                showViewLimitDialog(detailCount, userDetailCount);
            }
        }

        // Every optional header item is hidden first and re-shown only when it has data, so a
        // rebind with less data leaves no stale text or dividers.
        professionText.setVisibility(View.GONE);
        ageText.setVisibility(View.GONE);
        cityText.setVisibility(View.GONE);
        distanceText.setVisibility(View.GONE);
        ivDivider1.setVisibility(View.GONE);
        ivDivider2.setVisibility(View.GONE);
        bottomDivider.setVisibility(View.GONE);

        ob.getLocationStatus();
        HomeInfo homeInfo = detailBean.getHomeInfo();
        // homeInfo is used without a check, so detailBean must carry it.
        String distance = homeInfo.getDistance();
        // content mirrors the visible header joined with " | ". For example, profession "设计师", age
        // 25, city "杭州市" and distance "3km" give "设计师 | 25岁 | 杭州/3km".
        StringBuilder content = new StringBuilder();
        // 如果职业不为空且不为"无"，则新增一个view
        if (!TextUtils.isEmpty(ob.getProfession()) && !"无".equals(ob.getProfession())) {
            professionText.setVisibility(View.VISIBLE);
            professionText.setText(ob.getProfession());
            content.append(ob.getProfession());
        }
        // Age is always shown. The first divider appears only when a profession comes before it.
        if(TextUtils.isEmpty(content)) {
            ageText.setVisibility(View.VISIBLE);
            ageText.setText(ob.getAge() + "岁");
            content.append(ob.getAge() + "岁");
        }else{
            ivDivider1.setVisibility(View.VISIBLE);
            ageText.setVisibility(View.VISIBLE);
            ageText.setText(ob.getAge() + "岁");
            content.append(" | ");
            content.append(ob.getAge() + "岁");
        }

        if (!TextUtils.isEmpty(distance) && !TextUtils.isEmpty(ob.getLoginCityName())) {
            // replace removes every "市" in the name, not only a trailing one. For example, "杭州市"
            // becomes "杭州".
            String city = ob.getLoginCityName().replace("市", "");
            cityText.setVisibility(View.VISIBLE);
            distanceText.setVisibility(View.VISIBLE);
            ivDivider2.setVisibility(View.VISIBLE);
            // The bottom divider is shown only when both city and distance are present.
            bottomDivider.setVisibility(View.VISIBLE);
            cityText.setText(city);
            distanceText.setText(distance);

            content.append(" | ");
            content.append(city + "/" + distance);
        } else if(TextUtils.isEmpty(distance) && !TextUtils.isEmpty(ob.getLoginCityName())){
            //距离不显示时
            String city = ob.getLoginCityName().replace("市", "");
            cityText.setVisibility(View.VISIBLE);
            ivDivider2.setVisibility(View.VISIBLE);
            cityText.setText(city);
            content.append(" | ");
            content.append(city);
        }else if(!TextUtils.isEmpty(distance) && TextUtils.isEmpty(ob.getLoginCityName())){
            //显示距离,但城市为空时
            distanceText.setVisibility(View.VISIBLE);
            ivDivider2.setVisibility(View.VISIBLE);
            distanceText.setText(distance);
            content.append(" | ");
            content.append(distance);
        }
        // An avatar already set earlier takes precedence, and the detail's avatar is used only
        // when none is set.
        if (TextUtils.isEmpty(avatarUrl)) {
            avatarUrl = ob.getAvatar();
            setAvatarAndNickname(avatarUrl, ob.getNickname());
        }
        Glide.with(this).load(avatarUrl).apply(ImageLoader.defaultAvatarOptions())
            .apply(ImageOptions.create(ImageTransitionOptions.DEFAULT)).into(bannerImage);
        if (ob.getGender() == 1) {
            updateAccountStatus(detailBean);
            // soundUrl is reassigned on every gender-1 bind, even when the voice is empty. The
            // animation is posted so it starts after layout.
            if (!TextUtils.isEmpty(soundUrl = ob.getVoice())) {
                flPhotoContainer.setVisibility(View.VISIBLE);
                soundDuration = ob.getVoiceDuration();
                soundText.setText(DateUtils.formatAudioDuration(soundDuration));
                flPhotoContainer.post(this::startVoiceAnimation);
            }
        } else {
            mIvAccount.setImageResource(R.mipmap.personal_detail_like);
            mTvAccount.setText(R.string.personal_detail_navi_unlike);
        }
        if (ob.getGender() == 1) {
            mTvAlbum.setText("她的相册");
        } else {
            mTvAlbum.setText("他的相册");
        }

        List<PhotoInfo> photoInfos = detailBean.getPhotoList();
        if (photoInfos != null) {
            photoInfos.isEmpty();
        }
        if (ob.getGender() == 1) {
            tvBaseInfo.setText("她的信息");
            tvPersonalDynamic.setText("她的动态");
        } else {
            tvBaseInfo.setText("他的信息");
            tvPersonalDynamic.setText("他的动态");
        }

        String nickname = MessageUtils.removeNewlines(ob.getNickname());
        nickNameText.setText(nickname);
        // Any status other than 1 uses INVISIBLE, which keeps the indicator's space in the layout.
        if (homeInfo.getOnlineStatus() != 1) {
            headerView.setVisibility(View.INVISIBLE);
        } else {
            headerView.setVisibility(View.VISIBLE);
        }

        // A status value of 1 means appraised or favorited, and any other value means not.
        updateAppraiseState(homeInfo.getAppraiseStatus() == 1);
        updateLikeState(homeInfo.getFavoriteStatus() == 1);
    }

    /**
     * Loads the same url into the banner and the avatar. For a current user of gender 0, mIvAvatar
     * is also loaded but made visible at alpha 0, so it takes up space without showing.
     */
    public final void setAvatarAndNickname(String url, String nickname) {
        Glide.with(this).load(url).apply(ImageLoader.defaultAvatarOptions())
            .apply(ImageOptions.create(ImageTransitionOptions.DEFAULT)).into(bannerImage);
        Glide.with(this).load(url).apply(ImageLoader.defaultAvatarOptions()).into(avatarView);
        if (userInfo.getGender() == 0) {
            mIvAvatar.setVisibility(View.VISIBLE);
            mIvAvatar.setImageAlpha(0);
            Glide.with(this).load(url).apply(ImageLoader.defaultAvatarOptions())
                .into(mIvAvatar);
        }
        nickNameText.setText(nickname);
        mTvTitle.setText(nickname);
    }

    /**
     * These static helpers let listeners and handlers reach the activity's members and methods.
     */
    public static void callUpdateFollowState(PersonalDetailsActivity activity, int state) {
        activity.updateFollowState(state);
    }

    public static DetailHandler getDetailHandler(PersonalDetailsActivity activity) {
        return activity.detailHandler;
    }

    public static Snackbar getSnackbar(PersonalDetailsActivity activity) {
        return activity.snackbar;
    }

    /**
     * Setters return the value they stored so that callers can use them inline.
     */
    public static int setClickedPosition(PersonalDetailsActivity activity, int position) {
        activity.clickedPosition = position;
        return position;
    }

    public static boolean setLiked(PersonalDetailsActivity activity, boolean liked) {
        activity.isLiked = liked;
        return liked;
    }

    public static UploadProgressDialog getProgressDialog(PersonalDetailsActivity activity) {
        return activity.progressDialog;
    }

    private void onAccountViewClick(View view) {
        onAccountClick();
    }

    public static int setPlazaId(PersonalDetailsActivity activity, int plazaId) {
        activity.plazaId = plazaId;
        return plazaId;
    }

    public static void callUpdateLikeState(PersonalDetailsActivity activity, boolean liked) {
        activity.updateLikeState(liked);
    }

    public static void callReloadUserDetail(PersonalDetailsActivity activity) {
        activity.reloadUserDetail();
    }

    public static void callOnUnlockFailed(PersonalDetailsActivity activity, int first, int second, String message) {
        activity.onUnlockFailed(first, second, message);
    }

    private void onAppraiseViewClick(View view) {
        onAppraiseClick();
    }

    public static DynamicAdapter getDynamicAdapter(PersonalDetailsActivity activity) {
        return activity.dynamicAdapter;
    }

    public static void callOnViewClick(PersonalDetailsActivity activity, View view) {
        activity.onViewClick(view);
    }

    /**
     * This opens the detail page with chat marking off and the given recommend count.
     */
    public static void startDetailWithCount(Context context, String content, String uid, int source, int likeSource, int recommendCount) {
        startDetailWithExtra(context, content, uid, source, likeSource, false, recommendCount);
    }

    public static int getAppraiseCount(PersonalDetailsActivity activity) {
        return activity.appraiseCount;
    }

    public static void callUnlockContact(PersonalDetailsActivity activity, int type) {
        activity.unlockContact(type);
    }

    public static void callOnApiError(PersonalDetailsActivity activity, int code, String message) {
        activity.onApiError(code, message);
    }

    public static void startDetailWithFlag(Context context, String content, String uid, int source, int likeSource, boolean isForChat) {
        // 默认数量为-1
        startDetailWithExtra(context, content, uid, source, likeSource, isForChat, -1);
    }

    public static int setPlazaType(PersonalDetailsActivity activity, int type) {
        activity.plazaType = type;
        return type;
    }

    public static boolean setBlacklisted(PersonalDetailsActivity activity, boolean blacklisted) {
        activity.isBlacklisted = blacklisted;
        return blacklisted;
    }

    public static int getLastAction(PersonalDetailsActivity activity) {
        return activity.lastAction;
    }

    private void onCheckPopups(CheckPopupsBean bean) throws Exception {
        handleCheckPopups(bean);
    }

    public static void callShowResultDialog(PersonalDetailsActivity activity, String message) {
        activity.showResultDialog(message);
    }

    public static void callHandlePayResult(PersonalDetailsActivity activity, int result) {
        activity.handlePayResult(result);
    }

    private void removeGuideView(View guideView, View clickedView) {
        mFlContent.removeView(guideView);
    }

    /**
     * searchInt is passed through as likeSource.
     */
    public static void startDetailSimple(Context context, String content, String uid, int source, int searchInt) {
        // 默认不标记聊天
        startDetailWithFlag(context, content, uid, source, searchInt, false);
    }

    public static void callShowSnackBar(PersonalDetailsActivity activity, String msg) {
        activity.showSnackBar(msg);
    }

    public static void callShowLoading(PersonalDetailsActivity activity) {
        activity.showLoading();
    }

    public static int getClickedPosition(PersonalDetailsActivity activity) {
        return activity.clickedPosition;
    }

    public static void callRefreshDetail(PersonalDetailsActivity activity) {
        activity.refreshDetail();
    }

    public static void callShowContactInfo(PersonalDetailsActivity activity, String first, String second, String third, String fourth) {
        activity.showContactInfo(first, second, third, fourth);
    }

    public static void callHideLoading(PersonalDetailsActivity activity) {
        activity.hideLoading();
    }

    public static void callShowUnlockTip(PersonalDetailsActivity activity) {
        activity.showUnlockTip();
    }

    public static int getPlazaType(PersonalDetailsActivity activity) {
        return activity.plazaType;
    }

    public static void callOnPayClick(PersonalDetailsActivity activity, int first, int second) {
        activity.onPayClick(first, second);
    }

    public static void callShowUnlockDialog(PersonalDetailsActivity activity, int first, int second, int third) {
        activity.showUnlockDialog(first, second, third);
    }

    private void onMoreViewClick(View view) {
        onMoreClick();
    }

    /**
     * Requires detailBean and its user info to be non-null, which means a detail has already been
     * loaded.
     */
    public final void reloadUserDetail() {
        loadUserDetail(detailBean.getUserInfo().getUid());
    }

    @Override
    public void onLoadMore() {}

    @Override
    public void onRefresh() {}

    // 点击动态进入动态详情
    public final void initDynamicClickListener() {
        dynamicAdapter.setOnDynamicClickListener(new DynamicAdapter.OnDynamicClickListener() {
            @Override
            public void onDynamicClick(int plazaId, int position) {
                PersonalDetailsActivity.setPlazaId(PersonalDetailsActivity.this, plazaId);
                PersonalDetailsActivity.setClickedPosition(PersonalDetailsActivity.this, position);
                // A position of -1 opens nothing. Any other position must index the adapter's
                // data, and that item must be an AppointmentInfo whose plaza info carries the
                // type.
                if (position != -1) {
                    PersonalDetailsActivity activity = PersonalDetailsActivity.this;
                    PersonalDetailsActivity.setPlazaType(activity,
                            ((AppointmentInfo) PersonalDetailsActivity.getDynamicAdapter(activity).getData()
                            .get(PersonalDetailsActivity.getClickedPosition(PersonalDetailsActivity.this))).getPlazaInfo()
                            .getType());
                    Intent intent = new Intent(PersonalDetailsActivity.this, DynamicDetailActivity.class);
                    intent.putExtra("plazaId", plazaId);
                    intent.putExtra("type", PersonalDetailsActivity.getPlazaType(PersonalDetailsActivity.this));
                    // Request code 100 identifies the result that comes back from the dynamic
                    // detail page.
                    PersonalDetailsActivity.this.startActivityForResult(intent, 100);
                }
            }
        });
    }

    @Override
    public void onCurrentPlayTime(long curPosition) {
        // curPosition is in milliseconds and is truncated to whole seconds. For example, 65400 ms
        // is shown as 65 s.
        soundText.setText(DateUtils.formatAudioDuration((int) (curPosition / 1000L)));
    }

    @Override
    public void onStarted() {

    }

    @Override
    public void onError(AppException exception) {

    }

    @Override
    public void onPaused() {

    }
}
