package com.landavik.lanjingyu.activity;

import player.PlayerListener;
import app.util.ClipboardCopier;
import app.util.DisplayUtils;
import app.util.MessageUtils;
import app.util.PrefsStore;
import app.util.ToastHelper;
import app.ui.AutoDismissDialog;
import app.api.ApiService;
import request.ApiCallback;
import cache.UserCache;
import disposable.Disposable;
import disposable.DisposableContainer;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.adapter.AlbumAdapter;
import com.landavik.lanjingyu.adapter.DynamicAdapter;
import com.landavik.lanjingyu.adapter.UserBaseInfoAdapter;
import com.landavik.lanjingyu.adapter.UserLabelAdapter;
import com.landavik.lanjingyu.bean.LookInfo;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.bean.respond.DetailBean;
import com.landavik.lanjingyu.exception.ForestException;
import com.landavik.lanjingyu.fragment.PersonalInfoFragment;
import com.landavik.lanjingyu.widget.MainDialog;
import com.landavik.lanjingyu.widget.PersonalDetailPayDialog;
import com.landavik.lanjingyu.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;
import app.callback2.CancelableProgress;

/**
 * 个人详情
 */
public class PersonalDetailsActivity extends BaseActivity implements PlayerListener, PullLoadMoreRecyclerView.u3007O8_2 {

    @BindView(R.id.ll_content)
    public LinearLayout mLlContent;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecycler;

    /**
     * Paging starts at 1.
     */
    public int pageIndex = 1;
    public DynamicAdapter dynamicAdapter;

    public DisposableContainer subscriptionManager;

    public MainDialog mainDialog;
    public AutoDismissDialog chatDialog;
    public PersonalDetailHelper detailHelper;
    public PersonalDetailPayDialog detailPayDialog;
    public PersonalDetailPayDialog payDialog;
    public DetailBean detailBean;

    public ImageView avatarView;
    public ImageView bannerImage;
    @BindView(R.id.rv_user_info)
    public RecyclerView rvUserInfo;
    @BindView(R.id.rv_user_label)
    public RecyclerView rvUserLabel;
    public View headerView;
    public RelativeLayout headerLayout;
    public List<String> baseInfoList;
    public List<String> extraLabels;
    public UserBaseInfoAdapter baseInfoAdapter;
    public UserLabelAdapter userLabelAdapter;
    public AlbumAdapter albumAdapter;

    /**
     * Default header height. initViews replaces it with the banner height when the screen width is
     * known.
     */
    public int headerHeight = DisplayUtils.dp2px(100f);

    public PersonalInfoFragment personalInfoFragment;
    public UserInfo userInfo;

    /**
     * Sends a pay tracking event with an empty, sorted parameter map.
     */
    public void report(String eventKey, int eventId) {
        trackPayEvent(eventKey, eventId, new TreeMap<>());
    }

    public final void requestDetail() {
        // The progress dialog appears before the request is subscribed.
        showProgressDialog(null);
        subscriptionManager.add(
                ApiService.getInstance().fetchPopupCheck()
                .subscribe(this::handlePopupCheck, this::handlePopupError)
        );
    }

    /**
     * Created lazily and reused. A call while the dialog is visible does nothing.
     */
    public final void showChatDialog() {
        if (chatDialog == null) {
            chatDialog = new AutoDismissDialog(this);
        }
        if (chatDialog.isShowing()) {
            return;
        }
        chatDialog.show();
    }

    public final void initViews() {
        View headerView = inflateHeaderView();
        // Index 0 places the header above every child already in the content layout.
        mLlContent.addView(headerView, 0);

        int screenWidth = DisplayUtils.getScreenWidth();
        int height = 0;
        if (screenWidth > 0) {
            // The factor of 1.0 makes the banner square, so a 1080px-wide screen gives a 1080px
            // banner and a 1080px headerHeight. If the width reads as 0, the banner keeps its
            // layout height and headerHeight stays at 100dp.
            height = (int) (screenWidth * 1.0d);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bannerImage.getLayoutParams();
            layoutParams.height = height;
            headerHeight = height;
        }

        // requestDetail and removeFromBlacklist add to this container, so they may only run after
        // initViews has created it.
        subscriptionManager = new DisposableContainer();

        // The album grid shows three columns.
        GridLayoutManager manager = new GridLayoutManager(this,3);
        mRecycler.setLayoutManager(manager);
        mRecycler.setHasFixedSize(true);

        albumAdapter = new AlbumAdapter(this,
                albumActionListener
        );
        mRecycler.setAdapter(albumAdapter);

        initRecyclerView();

        /**
         * 个人资料适配器
         */
        baseInfoList = new ArrayList<>();

        baseInfoAdapter = new UserBaseInfoAdapter(this); // 用户信息展示

        baseInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String item = (String) adapter.getItem(position);

                // Only rows whose text starts with "ID " can be copied. The prefix is stripped
                // first, so "ID 10086" puts "10086" on the clipboard.
                if (item.startsWith("ID ")){

                    String ID = item.replace("ID ","");

                    // Fallback label passed to the copier when the profile has no usable nickname.
                    String name = "用户";
                    if (detailBean!=null && detailBean.getUserInfo()!=null && !TextUtils.isEmpty(detailBean.getUserInfo().getNickname())){
                        name = detailBean.getUserInfo().getNickname();
                    }

                    new ClipboardCopier(getApplicationContext(),ID,name).copy();
                }
            }
        });

        rvUserInfo.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rvUserInfo.setAdapter(baseInfoAdapter);

        /**
         * 标签适配器
         */
        extraLabels = new ArrayList<>();
        userLabelAdapter = new UserLabelAdapter(this);

        rvUserLabel.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rvUserLabel.setAdapter(userLabelAdapter);
    }

    /**
     * Dispatches numeric actions. 81 means detail loaded, 82 means refresh unlock state, 83 means
     * reload the current user, 85 and 86 handle contact unlock, and 87 opens chat. Other values do
     * nothing.
     */
    public final void handleAction(int action) {
        switch (action) {
            case 81: {
                PersonalInfoFragment fragment = personalInfoFragment;
                if (fragment != null) {
                    // The fragment gets the new detail before the views below are redrawn. A null
                    // fragment is skipped, but detailBean itself must already be set.
                    fragment.setDetail(detailBean);
                }
                if (detailBean.getUserInfo() != null) {
                    // The uid is narrowed from long to int here.
                    loadUserData((int) detailBean.getUserInfo().getUid());
                }
                showUserInfo();
                showBaseInfo();
                showLabels();
                showAlbum();
                // On your own profile, the action bar and unlock state are left out.
                if (!isOtherUser()) {
                    return;
                }
                showActionBar();
                refreshUnlockState();
                break;
            }
            case 82:
                refreshUnlockState();
                return;
            case 83:
                // Reads the viewer's own record from the cache using the stored "uid", which falls
                // back to 0 when nothing is saved. The unlock dialog reads isNew, gender, VIP and
                // verification from this field, so action 83 has to run before it.
                userInfo = UserCache.getInstance().getUser(PrefsStore.getLong("uid", 0L));
                break;
            case 85:
                showContactUnlock();
                break;
            case 86: {
                // 账号已隐藏或未绑定社交账号时走解锁流程
                if (detailBean.getLookInfo().getAccountStatus() == 2) {
                    showContactUnlock();
                    break;
                }
                // Neither QQ nor WeChat has status 1, so there is nothing to show and the unlock
                // flow is used instead.
                if (detailBean.getUserInfo().getQqStatus() != 1 && detailBean.getUserInfo().getWeixinStatus() != 1) {
                    showContactUnlock();
                    break;
                }
                LookInfo.ContactInfoBean contactInfo = detailBean.getLookInfo().getContactInfo();
                UserInfo info = detailBean.getUserInfo();
                // The nickname is decoded before display, and the avatar comes from the profile
                // owner.
                showContactDialog(MessageUtils.decode(info.getNickname()), info.getAvatar(), contactInfo.getWeixin(),
                        contactInfo.getQq());
                break;
            }
            case 87:
                openChat(detailBean);
                break;
            default:
                break;
        }
    }

    /**
     * Known unlock types are 65 for private chat, 67 for album and 66 for social account. Any
     * other type skips tracking, leaves the message empty and configures no button layout.
     */
    public final void showUnlockDialog(final int price, final int unlockType){
        if (detailHelper == null) {
            // Created lazily on first use. The recharge code is updated on every call so the
            // helper charges for the current unlock type.
            detailHelper = new PersonalDetailHelper(null);
        }
        detailHelper.setRechargeCode(unlockType);
        switch (unlockType) {
            case 65:
                trackEvent((userInfo.getIsNew() == 1) ? "new_male_detail_private_view" : "male_detail_private_view");
                report("个人详情-解锁私聊弹窗", 6201);
                break;
            case 67:
                trackEvent((userInfo.getIsNew() == 1) ? "new_male_detail_album_view" : "male_detail_album_view");
                report("个人详情-付费相册", 6221);
                break;
            case 66:
                trackEvent((userInfo.getIsNew() == 1) ? "new_male_detail_account_view" : "male_detail_account_view");
                report("个人详情-社交账号弹窗", 6241);
                break;
        }
        if (detailPayDialog == null) {
            detailPayDialog = new PersonalDetailPayDialog(this);
        }
        // The dialog is reused, but its listener is replaced each time so both callbacks see this
        // call's unlockType.
        detailPayDialog.setListener(new CancelableProgress() {
            @Override
            public void onProgress(int p1) {
                // A value of 1 always leads to the pay flow. Only viewers with gender 0 also send
                // a tracking event.
                if (p1 == 1) {
                    PersonalDetailsActivity.getDetailHelper(PersonalDetailsActivity.this).openPayDialog();
                    if (userInfo.getGender() == 0) {
                        PersonalDetailsActivity.forwardSetUid(PersonalDetailsActivity.this,"detail_pay_view_pay");
                        report("个人详情-引导全部付费弹窗-付费领取", 80403);
                    }
                    return;
                }else {
                    if (userInfo.getGender() != 0) {
                        // For viewers whose gender is not 0, unverified users go to verification,
                        // verified VIPs pay, and verified non-VIPs go to VIP recharge.
                        if (userInfo.getVerifyStatus() == 0) {
                            PersonalDetailsActivity.getDetailHelper(PersonalDetailsActivity.this).openVerify();
                        }else{
                            if (userInfo.getIsVip() == 1) {
                                PersonalDetailsActivity.getDetailHelper(PersonalDetailsActivity.this).openPayDialog();
                            }else{
                                PersonalDetailsActivity.getDetailHelper(PersonalDetailsActivity.this).openVipRecharge();
                            }
                        }
                    }else{
                        // For viewers with gender 0, a full VIP (not trial) pays directly. Trial
                        // VIPs and non-VIPs are sent to VIP recharge.
                        if (userInfo.getIsVip() != 0) {
                            if (userInfo.getIsTrialVip() == 0) {
                                PersonalDetailsActivity.forwardSetUid(PersonalDetailsActivity.this,"detail_vip_pay_view_pay");
                                report("个人详情-引导全部付费弹窗-会员超次数-直接联系", 80409);
                                PersonalDetailsActivity.getDetailHelper(PersonalDetailsActivity.this).openPayDialog();
                            }else{
                                PersonalDetailsActivity.forwardSetUid(PersonalDetailsActivity.this,"detail_pay_view_open");
                                report("个人详情-引导全部付费弹窗-会员免费", 80402);
                                PersonalDetailsActivity.getDetailHelper(PersonalDetailsActivity.this).openVipRecharge();
                            }
                        }else{
                            PersonalDetailsActivity.forwardSetUid(PersonalDetailsActivity.this,"detail_pay_view_open");
                            report("个人详情-引导全部付费弹窗-会员免费", 80402);
                            PersonalDetailsActivity.getDetailHelper(PersonalDetailsActivity.this).openVipRecharge();
                        }
                    }
                }
            }

            @Override
            public void cancel() {
                switch (unlockType) {

                    case 65:
                        report("个人详情-解锁私聊弹窗-取消", 6202);
                        break;

                    case 67:
                        report("个人详情-付费相册弹窗-取消", 6222);
                        break;
                    case 66:

                        report("个人详情-社交账号-取消", 6242);
                        break;

                    default:
                        break;
                }
            }
        });

        String message = "";
        String repotListName = "";
        // Builds the dialog's main text. It is also handed to the helper as the label below.
        switch (unlockType) {
            case 67:
                final DetailBean.UnlockDescBean unlockDesc4;
                unlockDesc4 = detailBean.getUnlockDesc();
                repotListName = unlockDesc4.getUnlockAlbum();
                message = repotListName;
                break;
            case 65:

                final DetailBean.UnlockDescBean unlockDesc2 = detailBean.getUnlockDesc();

                // Viewers with gender 0 see a fixed chat text, and everyone else sees the
                // server-provided text.
                if (userInfo.getGender() == 0){
                    unlockDesc2.getUnlockChatMan();
                    repotListName = "解锁Ta的私聊";
                    message = repotListName;
                }else{
                    repotListName = unlockDesc2.getUnlockChatWoman();
                    message = repotListName;
                }
                break;
            case 66:
                final DetailBean.UnlockDescBean unlockDesc3;
                unlockDesc3 = detailBean.getUnlockDesc();
                // Uses the same test as action 86. An account with no bound QQ or WeChat, or with
                // status 2, gets the hidden-contact text.
                if (detailBean.getUserInfo().getQqStatus() != 1 && detailBean.getUserInfo().getWeixinStatus() != 1) {
                    repotListName = unlockDesc3.getUnlockContactHide();
                    message = repotListName;
                    break;
                }else{
                    if (detailBean.getLookInfo().getAccountStatus() != 2){
                        repotListName = unlockDesc3.getUnlockContact();
                        message = repotListName;
                    }else{
                        repotListName = unlockDesc3.getUnlockContactHide();
                        message = repotListName;
                    }
                }
                break;

        }
        detailHelper.setLabel(message);


        // The button layout depends on the viewer. Full VIPs with gender 0 get one priced button.
        // Trial VIPs and non-VIPs with gender 0 get two buttons, a VIP option and a priced option.
        if (userInfo.getGender() == 0) {
            if (userInfo.getIsVip() != 0) {
                if (userInfo.getIsTrialVip() == 0) {
                    switch (unlockType) {
                        case 65: {
                            final DetailBean.UnlockDescBean unlockDesc6 = detailBean.getUnlockDesc();
                            // The price is appended to the server's button text. With a button
                            // text of "解锁" and a price of 30, the label reads "解锁（30声币）".
                            repotListName = unlockDesc6.getUnlockChatButton() + "（" + price + "声币）";
                            detailPayDialog.setupWithTip(detailBean.getUserInfo().getAvatar(), message, repotListName, null);
                            break;
                        }
                        case 67: {
                            final DetailBean.UnlockDescBean unlockDesc4 = detailBean.getUnlockDesc();
                            repotListName = unlockDesc4.getUnlockAlbumButton() + "（" + price + "声币）";
                            detailPayDialog.setupWithTip(detailBean.getUserInfo().getAvatar(), message, repotListName, null);
                            break;
                        }
                        case 66: {
                            final DetailBean.UnlockDescBean unlockDesc5 = detailBean.getUnlockDesc();
                            repotListName = unlockDesc5.getUnlockContactButton() + "（" + price + "声币）";
                            detailPayDialog.setupWithTip(detailBean.getUserInfo().getAvatar(), message, repotListName, null);
                            break;
                        }
                    }
                    // The tracking event and report are sent once per dialog setup, whatever the
                    // unlock type.
                    trackEvent("detail_vip_pay_view");
                    report("个人详情-引导全部付费弹窗-会员超次数", 80408);
                }else{
                    switch (unlockType) {
                        case 65: {
                            final DetailBean.UnlockDescBean unlockDesc6 = detailBean.getUnlockDesc();
                            repotListName = unlockDesc6.getUnlockChatVip();
                            final String unlockChatVipButton = unlockDesc6.getUnlockChatVipButton();
                            final String unlockChatButton = unlockDesc6.getUnlockChatButton();
                            detailPayDialog.setupWithTwoButtons(detailBean.getUserInfo().getAvatar(), message, repotListName, unlockChatVipButton, unlockChatButton + "（" + price + "声币）");
                            break;
                        }
                        case 67: {
                            final DetailBean.UnlockDescBean unlockDesc4 = detailBean.getUnlockDesc();
                            repotListName = unlockDesc4.getUnlockAlbumVip();
                            final String unlockAlbumVipButton = unlockDesc4.getUnlockAlbumVipButton();
                            final String unlockAlbumButton = unlockDesc4.getUnlockAlbumButton();
                            detailPayDialog.setupWithTwoButtons(detailBean.getUserInfo().getAvatar(), message, repotListName, unlockAlbumVipButton, unlockAlbumButton + "（" + price + "声币）");
                            break;
                        }
                        case 66: {
                            final DetailBean.UnlockDescBean unlockDesc5 = detailBean.getUnlockDesc();
                            repotListName = unlockDesc5.getUnlockContactVip();
                            final String unlockContactVipButton = unlockDesc5.getUnlockContactVipButton();
                            final String unlockContactButton = unlockDesc5.getUnlockContactButton();
                            detailPayDialog.setupWithTwoButtons(detailBean.getUserInfo().getAvatar(), message, repotListName, unlockContactVipButton, unlockContactButton + "（" + price + "声币）");
                            break;
                        }
                    }
                    trackEvent("detail_pay_view");
                    report("个人详情-引导全部付费弹窗", 80401);
                }
            }else{
                switch (unlockType) {
                    case 65: {
                        final DetailBean.UnlockDescBean unlockDesc6 = detailBean.getUnlockDesc();
                        repotListName = unlockDesc6.getUnlockChatVip();
                        final String unlockChatVipButton = unlockDesc6.getUnlockChatVipButton();
                        final String unlockChatButton = unlockDesc6.getUnlockChatButton();
                        detailPayDialog.setupWithTwoButtons(detailBean.getUserInfo().getAvatar(), message, repotListName, unlockChatVipButton, unlockChatButton + "（" + price + "声币）");
                        break;
                    }
                    case 67: {
                        final DetailBean.UnlockDescBean unlockDesc4 = detailBean.getUnlockDesc();
                        repotListName = unlockDesc4.getUnlockAlbumVip();
                        final String unlockAlbumVipButton = unlockDesc4.getUnlockAlbumVipButton();
                        final String unlockAlbumButton = unlockDesc4.getUnlockAlbumButton();
                        detailPayDialog.setupWithTwoButtons(detailBean.getUserInfo().getAvatar(), message, repotListName, unlockAlbumVipButton, unlockAlbumButton + "（" + price + "声币）");
                        break;
                    }
                    case 66: {
                        final DetailBean.UnlockDescBean unlockDesc5 = detailBean.getUnlockDesc();
                        repotListName = unlockDesc5.getUnlockContactVip();
                        final String unlockContactVipButton = unlockDesc5.getUnlockContactVipButton();
                        final String unlockContactButton = unlockDesc5.getUnlockContactButton();
                        detailPayDialog.setupWithTwoButtons(detailBean.getUserInfo().getAvatar(), message, repotListName, unlockContactVipButton, unlockContactButton + "（" + price + "声币）");
                        break;
                    }
                }
                trackEvent("detail_pay_view");
                report("个人详情-引导全部付费弹窗", 80401);
            }
        }else{
            if (userInfo.getVerifyStatus() == 0) {
                // For unverified viewers whose gender is not 0, this default button text is used
                // unless chat supplies its own. Album uses a fixed tip. Contact keeps the default
                // button and an empty tip.
                String buttonVisibility1 = "5秒去认证";
                String setupFemale_tip = "";
                switch (unlockType) {
                    case 65: {
                        final DetailBean.UnlockDescBean unlockDesc6 = detailBean.getUnlockDesc();
                        setupFemale_tip = unlockDesc6.getUnlockChatVerify();
                        buttonVisibility1 = unlockDesc6.getUnlockChatVerifyButton();
                        break;
                    }
                    case 67: {
                        setupFemale_tip = "只有认证女士可解锁相册";
                        break;
                    }
                }
                detailPayDialog.setupFemale(detailBean.getUserInfo().getAvatar(), message, buttonVisibility1, setupFemale_tip);
            }else{
                // Verified viewers whose gender is not 0 get a fixed "free chances used up"
                // message with the price filled into a string resource. Chat is the exception and
                // gets its own layouts.
                if (unlockType != 65) {
                    detailPayDialog.setupWithTip(detailBean.getUserInfo().getAvatar(), "你今天的免费机会已用完\n是否继续解锁？",
                            String.format(Locale.CHINESE, getString(R.string.dialog_personal_detail_chat_pay), price), null);
                } else {
                    // VIP viewers get one priced button using the woman-specific texts. Non-VIPs
                    // get the same two-button layout as the other branches.
                    if (userInfo.getIsVip() == 1) {
                        String repotListName1 = detailBean.getUnlockDesc().getUnlockChatWomanPay();
                        final String unlockChatButtonWoman = detailBean.getUnlockDesc().getUnlockChatButtonWoman();
                        detailPayDialog.setupWithTip(detailBean.getUserInfo().getAvatar(), repotListName1, unlockChatButtonWoman + "（" + price + "声币）", null);
                    }else{

                        final DetailBean.UnlockDescBean unlockDesc6 = detailBean.getUnlockDesc();
                        repotListName = unlockDesc6.getUnlockChatVip();
                        final String unlockChatVipButton = unlockDesc6.getUnlockChatVipButton();
                        final String unlockChatButton = unlockDesc6.getUnlockChatButton();
                        detailPayDialog.setupWithTwoButtons(detailBean.getUserInfo().getAvatar(), message, repotListName, unlockChatVipButton, unlockChatButton + "（" + price + "声币）");
                    }
                }
            }
        }
        // The dialog is reused, so it is shown only when it is not already visible.
        if (!detailPayDialog.isShowing()) {
            detailPayDialog.show();
        }
    }

    public final void removeFromBlacklist(int toUid) {
        Disposable subscribe = ApiService.getInstance().deleteUserAlbum(toUid)
                .subscribe(new RemoveBlacklistConsumer(this), new ApiCallback("/c3/kzpi/nuvml-xpu") {
                    @Override
                    public void onError(ForestException e) {
                        // If the error has no message, a fixed retry text is shown so the toast is
                        // never blank.
                        String message = e.getMessage();

                        if (TextUtils.isEmpty(message)) {
                            message = "解除黑名单失败，请重试";
                        }
                        ToastHelper.showBottom(App.getInstance(), message);
                    }
                });
        // The subscription is added to the container so it can be disposed together with the
        // others.
        subscriptionManager.add(subscribe);
    }
}
