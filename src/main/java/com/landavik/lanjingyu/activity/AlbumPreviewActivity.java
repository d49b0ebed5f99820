/*
 * Shows a list of PhotoInfo items full screen in a ViewPager, one photo or video fragment per
 * item, and hangs owner, payment and contact-unlock flows off that pager. The launch helpers put
 * extras into an Intent; onCreate reads them back, or reads the saved Bundle, builds the fragments
 * and then starts a detail request for view_uid. Every request is made through ApiService and
 * added to requestDisposable, which onDestroy disposes. Each success goes to a static nested
 * Consumer that reaches the activity through a WeakReference and a static accessor. The codes 65,
 * 66 and 67 pick the private-chat, social-account or paid-album branch, matching their log labels,
 * and 82 to 86 tell a finished detail reload which follow-up to run.
 */
package com.landavik.lanjingyu.activity;

import app.analytics.UmengAnalytics;

import app.api.ApiService;

import app.callback2.CancelableProgress;
import app.callback2.StateListener;

import network.ApiCallback;

import pay.PayHelper;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import app.ui.BlurDialog;

import user.UserManager;

import app.util.AppFeatureHelper;
import app.util.MessageUtils;
import app.util.PrefsStore;
import app.util.ToastHelper;
import app.util.UrlUtils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.adapter.AlbumPreviewAdapter;
import com.landavik.lanjingyu.adapter.AlbumScrollAdapter;
import com.landavik.lanjingyu.bean.CheckPopupsBean;
import com.landavik.lanjingyu.bean.LookInfo;
import com.landavik.lanjingyu.bean.MemberPrice;
import com.landavik.lanjingyu.bean.PhotoInfo;
import com.landavik.lanjingyu.bean.RequestOrder;
import com.landavik.lanjingyu.bean.ResponseOrder;
import com.landavik.lanjingyu.bean.ResultObject;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.bean.respond.CheckPopupBean;
import com.landavik.lanjingyu.bean.respond.DetailBean;
import com.landavik.lanjingyu.exception.ForestException;
import com.landavik.lanjingyu.fragment.AlbumPhotoFragment;
import com.landavik.lanjingyu.fragment.AlbumVideoFragment;
import com.landavik.lanjingyu.fragment.BaseAlbumFragment;
import com.landavik.lanjingyu.fragment.CityFragment;
import com.landavik.lanjingyu.fragment.UserCenterAlbumFragment;
import com.landavik.lanjingyu.fragment.UserFragment;
import com.landavik.lanjingyu.message.chat.activity.ChatMessageActivity;
import com.landavik.lanjingyu.widget.DisplayAccountDialog;
import com.landavik.lanjingyu.widget.MainDialog;
import com.landavik.lanjingyu.widget.PayDialog;
import com.landavik.lanjingyu.widget.PersonalDetailPayDialog;
import com.landavik.lanjingyu.widget.PreviewViewPager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

/**
 * Besides its own clicks, the activity takes actions through the StateListener callbacks
 * onOpenVip, onSeek, onBuffer and onEnd. currentPosition, photoInfos, fragments and detailBean are
 * the state that all of these paths read and write.
 */
public class AlbumPreviewActivity extends BaseActivity implements StateListener {

    @BindView(R.id.picture_title)
    public TextView mPictureTitle;


    /**
     * show_type: 1 自己的相册，2 带缩略图列表的相册
     */
    public int showType;
    /**
     * Holds one fragment for each photoInfos entry whose isAdd is not 1, in list order. Index i
     * therefore matches photoInfos index i only when the list has no add items, and every
     * index-based lookup here depends on that match.
     */
    public List<BaseAlbumFragment> fragments;
    /**
     * The list being previewed. Removing a photo, toggling burn-after-reading and swapping in a
     * paid URL all change it in place, and onBackPressed passes it to UserManager.savePhotos.
     */
    public ArrayList<PhotoInfo> photoInfos;
    /**
     * Index of the page on screen, shared by the pager, the title, the checkbox and every
     * callback. onPageSelected updates it and removePhoto clamps it; onCreate turns -1 into 0.
     */
    public int currentPosition;

    @BindView(R.id.rv_ablum_scroll)
    public RecyclerView rvAblumScroll;
    @BindView(R.id.iv_album_wechat)
    public ImageView ivAlbumWechat;
    @BindView(R.id.iv_album_msg)
    public ImageView ivAlbumMsg;

    @BindView(R.id.viewPager)
    public PreviewViewPager mViewPager;

    /**
     * Price used as the red-packet order amount in showRedPacketPay, and handed to every fragment
     * when it is built.
     */
    public float fee;
    /**
     * Kept as a long for analytics and for the buidCode extra, while viewUid, an int, is the uid
     * used for detail, photo and order requests.
     */
    public long buid;
    public int viewUid;
    public AlbumPreviewAdapter<BaseAlbumFragment> pagerAdapter;
    public AlbumScrollAdapter scrollAdapter;
    /**
     * Shared error consumer for loadDetail. Dismissing the progress dialog here keeps the spinner
     * from staying up when the detail request fails.
     */
    public final ApiCallback errorHandler = new ApiCallback(this, "/c3/trgp/xpovwu") {

        @Override
        public void onError(ForestException error) {
            error.printStackTrace();
            dismissProgressDialog();
            error.getMessage();
        }
    };
    /**
     * Null until the first loadDetail succeeds and each reload replaces it. Some methods check for
     * null first, but the pay, account and chat paths dereference it directly, so they may only
     * run after a load has finished.
     */
    public DetailBean detailBean;


    /**
     * Set to true by the unlock success callbacks. openChat puts it into the chat intent and then
     * resets it, so only the first chat opened after an unlock carries true.
     */
    public boolean isUnlockAccount;

    public BlurDialog contactDialog;

    @BindView(R.id.layout_my_album)
    public FrameLayout mLayoutMyAlbum;

    @BindView(R.id.cb_fire)
    public CheckBox mCbFire;

    /**
     * Opens the VIP page with request code 51. On RESULT_OK, onActivityResult handles 51 by
     * calling onBackPressed, which closes this preview.
     */
    @Override
    public void onOpenVip() {
        UmengAnalytics.reportSimpleEvent("阅后即焚-开通会员", 80202);
        UmengAnalytics.reportUmengSimpleEvent(this, "fire_pay_view_open");
        Intent intent = new Intent(this, NewVipActivity.class);
        intent.putExtra("eventCode", 2);
        intent.putExtra("buidCode", buid);
        startActivityForResult(intent, 51);
    }

    public DisplayAccountDialog accountDialog;

    /**
     * onCreate fills viewedUserInfo, and initView fills selfUserInfo, from the same UserManager
     * lookup of the uid stored in preferences. Both therefore describe the stored local user, not
     * the owner of the album.
     */
    public UserInfo viewedUserInfo, selfUserInfo;
    /**
     * Created in onCreate only after the empty-list check. Every request method adds to it, so
     * none of them can run on an activity that finished early.
     */
    public CompositeDisposable requestDisposable;
    /**
     * Always 1, and passed unchanged to every analytics entry event.
     */
    public int logPageFrom = 1;
    public VipRechargeHelper vipRechargeHelper;
    public PayDialog payDialog;
    public MainDialog deleteDialog;

    public boolean showContact;

    /**
     * Trade number kept by onRedPayResult after a burn-after-reading photo is paid for. onBuffer
     * uses it to fetch the order detail instead of the plain photo info.
     */
    public String pendingTradeSecret;

    /**
     * Owner mode: show_type 1 and no view_uid, so viewUid stays 0 and the detail request in
     * onCreate is made for uid 0.
     */
    public static void startAlbumForResult(Activity context, int requestCode, ArrayList<PhotoInfo> info, int currentIndex) {
        Intent intent = new Intent(context, AlbumPreviewActivity.class);
        intent.putParcelableArrayListExtra("photoInfos", info);
        intent.putExtra("position", currentIndex);
        intent.putExtra("show_type", 1);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Thumbnail mode, show_type 2. buidCode is stored as view_uid (an int) and drives the
     * requests, while buid goes in separately as a long.
     */
    public static void startAlbumPreview(Activity context, int requestCode, ArrayList<PhotoInfo> info, int buidCode,
                                         int currentIndex, float fee, long buid, String head, boolean showContact, boolean showMessage) {
        Intent intent = new Intent(context, AlbumPreviewActivity.class);
        intent.putExtra("show_type", 2);
        intent.putParcelableArrayListExtra("photoInfos", info);
        intent.putExtra("view_uid", buidCode);
        intent.putExtra("position", currentIndex);
        intent.putExtra("fee", fee);
        intent.putExtra("buid", buid);
        intent.putExtra("head", head);
        intent.putExtra("show_contact", showContact);
        intent.putExtra("show_message", showMessage);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onSeek(int photoId) {
        showRedPacketPay(photoId);
    }

    /**
     * 单张图片的扫描
     */
    public static void openSinglePhotoUrl(Activity context, String url) {
        if (url == null) {
            ToastHelper.showBottom(context, "数据异常");
            return;
        }
        // The URL is expanded before the video check. Any URL containing ".mp4" in any case counts
        // as a video, so "a/B.MP4?x" becomes fileType "video".
        url = UrlUtils.toFullUrl(url);
        PhotoInfo info = new PhotoInfo();
        info.setUrl(url);
        if (url.toLowerCase().contains(".mp4")) {
            info.setFileType("video");
            // Only video entries get a uid, taken from the user stored for the uid saved in
            // preferences. userInfo must be non-null for this to work.
            UserInfo userInfo = UserManager.getInstance().getUserInfo(PrefsStore.getLong2("uid", 0L));
            info.setUid(userInfo.getUid());
        } else {
            info.setFileType("photo");
        }
        ArrayList<PhotoInfo> infoList = new ArrayList<>(1);
        infoList.add(info);
        startPreview(context, infoList, 0);
    }

    /**
     * 单张图片的扫描
     */
    public static void openSinglePhoto(Activity context, String narrowUrl, String url) {
        if (url == null) {
            ToastHelper.showBottom(context, "数据异常");
            return;
        }

        // Unlike openSinglePhotoUrl, this keeps url as given (no toFullUrl), also sets the narrow
        // URL and marks the entry with isHead 1.
        PhotoInfo info = new PhotoInfo();
        info.setUrl(url);
        info.setImgNarrowUrl(narrowUrl);
        info.setIsHead(1);
        if (url.toLowerCase().contains(".mp4")) {
            info.setFileType("video");
            UserInfo userInfo = UserManager.getInstance().getUserInfo(PrefsStore.getLong2("uid", 0L));
            info.setUid(userInfo.getUid());
        } else {
            info.setFileType("photo");
        }
        ArrayList<PhotoInfo> infoList = new ArrayList<>(1);
        infoList.add(info);
        startPreview(context, infoList, 0);
    }

    /**
     * Plain preview, show_type 0, started with startActivity, so the caller gets no result back.
     * Both single-photo openers end here with a one-item list at index 0.
     */
    public static void startPreview(Activity context, ArrayList<PhotoInfo> info, int currentIndex) {
        Intent intent = new Intent(context, AlbumPreviewActivity.class);
        intent.putParcelableArrayListExtra("photoInfos", info);
        intent.putExtra("position", currentIndex);
        intent.putExtra("show_type", 0);
        context.startActivity(intent);
    }

    public static void startFromUserFragment(UserFragment fragment, int requestCode, ArrayList<PhotoInfo> info, int currentIndex) {
        // Returns silently when the fragment is detached. Starting through the fragment sends the
        // result to the fragment's onActivityResult, not to the host activity's.
        FragmentActivity context = fragment.getActivity();
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, AlbumPreviewActivity.class);
        intent.putParcelableArrayListExtra("photoInfos", info);
        intent.putExtra("position", currentIndex);
        intent.putExtra("show_type", 1);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startUserCenterAlbum(UserCenterAlbumFragment fragment, int requestCode, ArrayList<PhotoInfo> info, int currentIndex) {
        // Same owner-mode launch as startFromUserFragment, for the user-center album fragment.
        FragmentActivity context = fragment.getActivity();
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, AlbumPreviewActivity.class);
        intent.putParcelableArrayListExtra("photoInfos", info);
        intent.putExtra("position", currentIndex);
        intent.putExtra("show_type", 1);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initImmersionBar() {
        // Draws the content under a transparent status bar with dark status icons and leaves the
        // navigation bar untouched.
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .keyboardEnable(true)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the same keys that onCreate reads, so a recreated activity comes back with the
        // same list, price and flags. currentPosition is saved under "position", so the restored
        // page is the one last viewed, not the launch index.
        super.onSaveInstanceState(outState);
        outState.putInt("show_type", showType);
        outState.putParcelableArrayList("photoInfos", photoInfos);
        outState.putInt("view_uid", viewUid);
        outState.putInt("position", currentPosition);
        outState.putString("head", head);
        outState.putFloat("fee", fee);
        outState.putLong("buid", buid);
        outState.putBoolean("show_contact", showContact);
        outState.putBoolean("show_message", showMessage);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while previewing. FLAG_SECURE is the platform flag that stops this
        // window's content from appearing in screenshots and recordings.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_album_preview);
        // Bind must come after setContentView so that the annotated views exist in the layout.
        ButterKnife.bind(this);
        // A saved Bundle takes precedence over the launch intent, so state changed during the
        // session (current page, removed photos) survives recreation.
        if (savedInstanceState != null) {
            showType = savedInstanceState.getInt("show_type");
            photoInfos = savedInstanceState.getParcelableArrayList("photoInfos");
            currentPosition = savedInstanceState.getInt("position");
            viewUid = savedInstanceState.getInt("view_uid");
            fee = savedInstanceState.getFloat("fee");
            buid = savedInstanceState.getLong("buid");
            head = savedInstanceState.getString("head");
            showContact = savedInstanceState.getBoolean("show_contact");
            showMessage = savedInstanceState.getBoolean("show_message");
        } else {
            showType = getIntent().getIntExtra("show_type", 0);
            photoInfos = getIntent().getParcelableArrayListExtra("photoInfos");
            currentPosition = getIntent().getIntExtra("position", currentPosition);
            viewUid = getIntent().getIntExtra("view_uid", viewUid);
            fee = getIntent().getFloatExtra("fee", currentPosition);
            buid = getIntent().getLongExtra("buid", 0L);
            head = getIntent().getStringExtra("head");
            showContact = getIntent().getBooleanExtra("show_contact", false);
            showMessage = getIntent().getBooleanExtra("show_message", false);
        }
        // A launch index of -1 is treated as the first item.
        if (currentPosition == -1) {
            currentPosition = 0;
        }
        // With nothing to show, the activity finishes before initView runs. initView indexes
        // photoInfos at currentPosition and would fail on an empty list. The toast uses the
        // application context because this activity is about to go away.
        if (photoInfos == null || photoInfos.isEmpty()) {
            ToastHelper.showBottom(App.getInstance(), "没有可查看的照片");
            finish();
            return;
        }
        // Only owner mode, show_type 1, shows the own-album controls such as delete and the burn
        // checkbox.
        if (showType == 1) {
            mLayoutMyAlbum.setVisibility(View.VISIBLE);
        }
        requestDisposable = new CompositeDisposable();
        // Has to be set before initView, which reads its uid and gender to decide whether to show
        // the contact icon.
        viewedUserInfo = UserManager.getInstance().getUserInfo(PrefsStore.getLong2("uid", 0L));
        initView();

        // Result type 84 has no case in handleContactAction. The reload only stores detailBean and
        // runs the look-count check.
        loadDetail(viewUid, 84);
    }

    @Override
    public void onDestroy() {
        // Disposing the composite cancels outstanding requests, so their callbacks do not reach a
        // destroyed activity. The weak references in those callbacks are a second guard.
        super.onDestroy();
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }
    }

    /**
     * Shows a progress dialog, fetches the detail with mode 1 and passes resultType through to
     * DetailReloadCallback. Success and errorHandler both dismiss the dialog. The resultType
     * chooses what handleContactAction does once detailBean is replaced.
     */
    public void loadDetail(int buid, int resultType) {
        showProgressDialog("加载中...");
        Disposable disposable = ApiService.getInstance().fetchDetail(buid, 1).subscribe(new DetailReloadCallback(this, resultType), errorHandler);
        requestDisposable.add(disposable);
    }

    public String head;
    public boolean showMessage;

    public final void initView() {

        // The wechat icon is touched only when show_contact is set and the album uid differs from
        // the stored user's uid; otherwise it keeps the layout's visibility. When touched, it
        // shows only if the feature switch is on and the stored user's gender is not 1.
        if (showContact && viewUid != viewedUserInfo.getUid()) {
            if (AppFeatureHelper.isWxSwitchEnabled() && viewedUserInfo.getGender() != 1) {
                ivAlbumWechat.setVisibility(View.VISIBLE);
            } else {
                ivAlbumWechat.setVisibility(View.GONE);
            }
        }

        if (showMessage) {
            ivAlbumMsg.setVisibility(View.VISIBLE);
        } else {
            ivAlbumMsg.setVisibility(View.GONE);
        }


        // Fire indexes are computed before fragments are built, because updateFireCheckBox later
        // in this method reads them.
        refreshFireIndexes();

        // Must be set before buildFragments, since every fragment is created with selfUserInfo.
        selfUserInfo = UserManager.getInstance().getUserInfo(PrefsStore.getLong2("uid", 0L));
        fragments = buildFragments();

        pagerAdapter = new AlbumPreviewAdapter<>(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        // A limit of size-1 keeps every page attached, so the index-based handleEvent calls reach
        // pages that are off screen too. With 5 fragments the limit is 4. With a single fragment
        // it is 0, which ViewPager treats as its minimum of 1.
        mViewPager.setOffscreenPageLimit(fragments.size() - 1);
        // The page listener is added only at the end of this method, so this first jump is not
        // reported to onPageSelected. That is why the title is set by hand below.
        mViewPager.setCurrentItem(currentPosition);

        photoInfos.get(currentPosition).getFire();

        if (showType == 1) {
            updateFireCheckBox();
        } else if (showType == 2) {
            initScrollList();
        }
        // Shows a 1-based position over the fragment count; currentPosition 2 with 5 fragments
        // reads "3/5".
        mPictureTitle.setText((currentPosition + 1) + "/" + fragments.size());
        mViewPager.addOnPageChangeListener(new PagePageListener(this));
    }

    public PersonalDetailPayDialog unlockDialog;
    public PersonalDetailPayDialog personalPayDialog;


    /**
     * Fetches the user detail in the given mode without a progress dialog. DetailLoadCallback acts
     * on requestCode (65, 66 or 67). On error it shows the server message, or a default text when
     * the message is empty.
     */
    public final void loadUserInfo(int uid, int mode, final int requestCode) {
        Disposable disposable = ApiService.getInstance().fetchUserDetail(uid, mode)
                .subscribe(new DetailLoadCallback(this, requestCode), new ApiCallback("/c3/trgp/xpovwu-cwq-urrl") {
                    @Override
                    public void onError(ForestException error) {
                        String msg = error.getMessage();
                        msg = TextUtils.isEmpty(msg) ? "获取用户信息失败，请重试" : msg;
                        ToastHelper.showBottom(App.getInstance(), msg);
                    }
                });
        requestDisposable.add(disposable);
    }


    /**
     * Removes the entry at the same index from both lists and clamps the position to the new last
     * index. It then rebuilds the pager adapter so the removed page disappears. An empty list ends
     * the session through onBackPressed, which saves the empty list and returns RESULT_OK.
     */
    public final void removePhoto(int position) {
        fragments.remove(position);
        photoInfos.remove(position);
        // Removing index 2 from 3 items leaves size 2, so position is clamped to 1 and the title
        // reads "2/2".
        if (position > fragments.size() - 1) {
            position = fragments.size() - 1;
        }
        currentPosition = position;
        mPictureTitle.setText((position + 1) + "/" + fragments.size());
        if (photoInfos.isEmpty()) {
            ToastHelper.showBottom(App.getInstance(), "没有可查看的照片");
            onBackPressed();
            return;
        }

        refreshFireIndexes();

        updateFireCheckBox();

        // reset adapter
        pagerAdapter = new AlbumPreviewAdapter<>(getSupportFragmentManager(), fragments);
        // A new adapter is set instead of notifying the old one, so the pager rebuilds its pages
        // from the shortened list and starts at the clamped position.
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(currentPosition);

        // After a deletion, counts the remaining photos with reviewStatus 1. When fewer than 4
        // remain and the stored user's privacy status is 2, loadPhotoList is called; for example,
        // 3 reviewed photos with privacy status 2 trigger it.
        boolean needRequest = false;
        if (photoInfos != null && !photoInfos.isEmpty()) {
            int checkCount = 0;
            for (PhotoInfo photo : photoInfos) {
                if (photo.getReviewStatus() == 1) checkCount++;
            }
            if (checkCount < 4 && selfUserInfo.getPrivacyStatus() == 2) {
                needRequest = true;
            }

        }
        if (needRequest) loadPhotoList();

    }

    /**
     * Despite its name, this sends updatePrivacySettings(1, 0, -1, -1, -1, -1). On success,
     * onPrivacyUpdated lowers the local privacy status to 1. Errors go to a plain ApiCallback with
     * no override.
     */
    public final void loadPhotoList() {
        Disposable disposable = ApiService.getInstance().updatePrivacySettings(1, 0, -1, -1, -1, -1)
                .subscribe(result -> onPrivacyUpdated(result), new ApiCallback(""));
        requestDisposable.add(disposable);
    }

    private void onPrivacyUpdated(ResultObject result) throws Exception {
        // The local copy changes only after the server accepts the update, and is then saved
        // through UserManager so other screens read the new status.
        selfUserInfo.setPrivacyStatus(1);
        UserManager.getInstance().saveUser(selfUserInfo);
    }

    public void logEvent(String eventId, int btn) {
        // A fresh TreeMap keeps extra keys sorted; logEventWithMap may add is_vip to it.
        logEventWithMap(eventId, btn, new TreeMap<>());
    }

    /**
     * Runs right after each detail load. It only applies to a stored user with gender 0 who is not
     * a VIP and has lookInfo. A remaining count of 3 or less opens the look-count dialog: with 2
     * left it names 2, with 0 it shows the used-up variant. detailBean must already be set.
     */
    public final void checkLookCount() {
        LookInfo lookInfo = detailBean.getLookInfo();
        if (viewedUserInfo.getGender() == 0 && viewedUserInfo.getIsVip() != 1 && lookInfo != null) {
            int useLookCount = lookInfo.getUseDetailCount();
            if (useLookCount <= 3) {
                showLookCountDialog(lookInfo.getDetailCount(), useLookCount);
            }
        }
    }

    /**
     * Builds the dialog once and reuses it, refreshing the tip and title text on every call. With
     * no views left, the second button is hidden and the dialog animates. Calling it while the
     * dialog is showing only updates the text.
     */
    public final void showLookCountDialog(int detailCount, int useLookCount) {
        if (contactDialog == null) {
            contactDialog = new BlurDialog(this);
            contactDialog.setListener(vipDialogListener);
            contactDialog.showConfirmText("继续查看");
            contactDialog.showSecondButton("开通会员");
            contactDialog.setCancelable(false);
        }
        logEvent("个人详情-查看次数弹窗", 6261);
        contactDialog.showTip(String.format(Locale.CHINESE, "非会员用户每天只能查看%d位女士", detailCount));
        String title = useLookCount > 0 ? String.format(Locale.CHINESE, "你今天还能查看%d位女士", useLookCount) : "今天的查看次数已经用完";
        contactDialog.showTitle(title);
        if (useLookCount <= 0) {
            contactDialog.hideSecondButton();
            contactDialog.setShouldAnimate(true);
        } else {
            contactDialog.setShouldAnimate(false);
        }
        if (contactDialog.isShowing()) {
            return;
        }
        contactDialog.show();
    }

    /**
     * Button 0 opens the VIP page with request 52, whose result is handled in onActivityResult;
     * any other button is only logged. Cancelling closes the preview when detailBean shows no
     * views left, so the page is not left open once the count is used up.
     */
    public CancelableProgress vipDialogListener = new CancelableProgress() {
        @Override
        public void onProgress(int progress) {
            if (progress == 0) {
                Intent intent = new Intent(AlbumPreviewActivity.this, NewVipActivity.class);
                intent.putExtra("eventCode", 7);
                if (detailBean != null) {
                    intent.putExtra("buidCode", detailBean.getUserInfo().getUid());
                }
                startActivityForResult(intent, 52);
                logEvent("个人详情-查看次数弹窗-开通会员", 6263);
            } else {
                logEvent("个人详情-查看次数弹窗-继续查看", 6264);
            }
        }

        @Override
        public void cancel() {
            logEvent("个人详情-查看次数弹窗-取消", 6262);
            if (detailBean != null) {
                LookInfo lookInfo = detailBean.getLookInfo();
                if (lookInfo != null && lookInfo.getUseDetailCount() <= 0) {
                    finish();
                }
            }
        }
    };


    @Override
    public void onEnd() {
        Intent intent = new Intent(this, FaceAuthenticationActivity.class);
        intent.putExtra("eventCode", 2);
        startActivityForResult(intent, 51);
    }


    /**
     * Only RESULT_OK triggers the reloads. 57 and 373 refresh the stored user and reload with 84.
     * 49 and 52 reload with 83, which refreshes the stored user once the new detail is in. 50 and
     * 112 refresh and reload with 82. 51 leaves the preview. Any other result for 52 re-checks the
     * look count.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 57:
                case 373: {
                    viewedUserInfo = UserManager.getInstance().getUserInfo(PrefsStore.getLong2("uid", 0L));
                    // getIntent still returns the launch intent after recreation, so the original
                    // view_uid is used; viewUid is only the fallback when the extra is missing.
                    loadDetail(getIntent().getIntExtra("view_uid", viewUid), 84);
                    break;
                }
                case 49:
                case 52: {
                    logEvent("个人详情-查看次数弹窗-支付成功", 6265);
                    loadDetail(getIntent().getIntExtra("view_uid", viewUid), 83);
                    break;
                }
                case 50:
                case 112: {
                    viewedUserInfo = UserManager.getInstance().getUserInfo(PrefsStore.getLong2("uid", 0L));
                    loadDetail(getIntent().getIntExtra("view_uid", viewUid), 82);
                    break;
                }
                case 51: {
                    onBackPressed();
                    break;
                }
                default:
                    break;
            }
        } else if (requestCode == 52) {
            //如果用户从开通会员页返回，判断是否查看次数已用光
            if (viewedUserInfo.getGender() == 0 && viewedUserInfo.getIsVip() != 1 && detailBean != null) {
                LookInfo lookInfo = detailBean.getLookInfo();
                if (lookInfo != null) {
                    int useLookCount = lookInfo.getUseDetailCount();
                    // When returning from the VIP page without success, the dialog reopens only
                    // once no views are left, not at the 3-or-fewer threshold that checkLookCount
                    // uses.
                    if (useLookCount <= 0) {
                        showLookCountDialog(lookInfo.getDetailCount(), useLookCount);
                    }
                }
            }
        }
    }


    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        UserManager.getInstance().savePhotos(photoInfos, true);
        finish();
    }

    @OnClick({R.id.left_back, R.id.tv_del, R.id.iv_album_msg, R.id.iv_album_wechat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_album_msg:
                logEvent("个人详情-私聊", 3201);
                // A stored user with gender 1 who is not verified gets the female pay dialog
                // instead of the unlock flow. That dialog returns at once if detailBean is still
                // null.
                if (viewedUserInfo.getGender() == 1 && viewedUserInfo.getVerifyStatus() != 2) {
                    showPersonalDetailPay();
                    return;
                }
                // With no bound account, checkBindPhone runs first. It ends in the same
                // checkUnlock(65) unless the server asks for the bind dialog.
                if (TextUtils.isEmpty(viewedUserInfo.getAccount())) {
                    checkBindPhone();
                    break;
                }
                checkUnlock(65);
                break;
            case R.id.iv_album_wechat:
                // The social-account icon acts only when the static CityFragment.accountSwitch is
                // 1; otherwise the click does nothing.
                if (CityFragment.accountSwitch == 1) {
                    UmengAnalytics.reportSimpleEvent("用户详情-社交账号按键", 3502);
                    UmengAnalytics.reportUmengSimpleEvent(this, "detail_account_click");
                    checkUnlock(66);
                }
                break;
            case R.id.left_back:
                onBackPressed();
                break;
            case R.id.tv_del:
                showDeleteConfirmDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Success consumer for loadDetail. resultType is the follow-up code that loadDetail was given.
     */
    public static class DetailReloadCallback implements Consumer<DetailBean> {
        public WeakReference<AlbumPreviewActivity> activityRef;
        public int resultType;

        public DetailReloadCallback(AlbumPreviewActivity activity, int resultType) {
            this.activityRef = new WeakReference<>(activity);
            this.resultType = resultType;
        }

        @Override
        public void accept(DetailBean detailBean) {
            if (activityRef != null && activityRef.get() != null) {
                AlbumPreviewActivity activity = activityRef.get();
                // detailBean is assigned before the two calls below because both of them read it.
                activity.detailBean = detailBean;
                activity.dismissProgressDialog();
                checkLookCountOf(activity);
                handleContactFor(activity, resultType);
            }
        }
    }

    @Override
    public void onBuffer(int photoId) {
        if (photoInfos.get(currentPosition).getType() == 1 && !TextUtils.isEmpty(pendingTradeSecret)) {
            loadPhotoDetail(viewUid, pendingTradeSecret);
        } else {
            loadPhotoContent(viewUid, photoId);
        }

    }

    /**
     * Fetches the photo info. PhotoPaidCallback writes the result over the current list entry and
     * forwards it to the current page.
     */
    public final void loadPhotoContent(int uid, final int photoId) {
        Disposable disposable = ApiService.getInstance().fetchPhotoInfo(uid, photoId)
                .subscribe(new PhotoPaidCallback(this), new ApiCallback("/c3/trgp/vqquf-qtror") {
                    @Override
                    public void onError(ForestException error) {
                        ToastHelper.showBottom(App.getInstance(), "查看照片失败");
                    }
                });
        requestDisposable.add(disposable);
    }

    /**
     * 加载后付费资料
     */
    public final void loadPhotoDetail(int buid, String secret) {

        // Order type 4 is the type showRedPacketPay uses for its order. Result code 68 sends
        // PhotoDetailCallback down the URL-swap branch.
        Disposable disposable = ApiService.getInstance().fetchOrderDetail(buid, 4, secret)
                .subscribe(new PhotoDetailCallback(this, 68), new ApiCallback("/c3/trgp/xpovwu-qvf-urrl") {
                    @Override
                    public void onError(ForestException error) {
                        ToastHelper.showBottom(App.getInstance(), "查看照片失败");
                    }
                });
        requestDisposable.add(disposable);
    }

    /**
     * Uses currentPosition at the time the response arrives, not when the request was sent. If the
     * user swipes in between, the result is stored on the newly shown entry and page. Event 2 is
     * sent with alreadyPaid false.
     */
    public static class PhotoPaidCallback implements Consumer<PhotoInfo> {

        public WeakReference<AlbumPreviewActivity> activityRef;

        public PhotoPaidCallback(AlbumPreviewActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(PhotoInfo photoInfo) {
            if (activityRef != null && activityRef.get() != null) {
                AlbumPreviewActivity activity = activityRef.get();
                getPhotoInfos(activity).set(getCurrentPosition(activity), photoInfo);
                Bundle bundle = new Bundle();
                bundle.putParcelable("photoInfo", photoInfo);
                bundle.putBoolean("alreadyPaid", false);
                ((BaseAlbumFragment) getPagerAdapter(activity).getItem(getCurrentPosition(activity))).handleEvent(2, bundle);
            }
        }
    }

    /**
     * Routes an order or detail result by resultType. 68 swaps the paid URL into the current
     * photo. 65 and 66 mark the account unlocked and reload with 85 or 86. 67 reloads with 82. Any
     * other code does nothing.
     */
    public static class PhotoDetailCallback implements Consumer<DetailBean> {
        public WeakReference<AlbumPreviewActivity> activityRef;
        public int resultType;

        public PhotoDetailCallback(AlbumPreviewActivity activity, int resultType) {
            this.activityRef = new WeakReference<>(activity);
            this.resultType = resultType;
        }

        @Override
        public void accept(DetailBean detailBean) {
            if (activityRef != null && activityRef.get() != null) {
                AlbumPreviewActivity activity = activityRef.get();
                if (resultType == 68) {
                    //获取支付后的photoInfo
                    if (activity.photoInfos == null || activity.photoInfos.isEmpty()) {
                        return;
                    }
                    // Only the current photo, if it has type 1, takes the fetched URL and becomes
                    // type 0. The event goes to the fragment at currentPosition.
                    PhotoInfo photoInfo = activity.photoInfos.get(getCurrentPosition(activity));
                    if (photoInfo.getType() == 1) {
                        photoInfo.setUrl(detailBean.getUrl());
                        photoInfo.setType(0);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("photoInfo", photoInfo);
                        bundle.putBoolean("alreadyPaid", true);
                        ((BaseAlbumFragment) getPagerAdapter(activity).getItem(getCurrentPosition(activity))).handleEvent(0, bundle);
                        return;
                    }
                } else if (resultType == 66) {
                    // The unlock flag is set before the reload so that openChat, reached through
                    // result 86 or 85, passes true to the chat screen.
                    setUnlockAccount(activity, true);
                    activity.loadDetail(activity.getIntent().getIntExtra("view_uid", getViewUid(activity)), 86);
                } else if (resultType == 65) {
                    setUnlockAccount(activity, true);
                    activity.loadDetail(activity.getIntent().getIntExtra("view_uid", getViewUid(activity)), 85);
                } else if (resultType == 67) {
                    activity.loadDetail(activity.getIntent().getIntExtra("view_uid", getViewUid(activity)), 82);
                }
            }
        }
    }

    /**
     * Needs an existing detailBean, because it only copies yunInfo, and for 65 the contact info,
     * from the response into it. The loadDetail started here later replaces detailBean as a whole.
     */
    public static class DetailLoadCallback implements Consumer<DetailBean> {
        public WeakReference<AlbumPreviewActivity> activityRef;
        public int requestCode;

        public DetailLoadCallback(AlbumPreviewActivity activity, int requestCode) {
            this.activityRef = new WeakReference<>(activity);
            this.requestCode = requestCode;
        }

        @Override
        public void accept(DetailBean detailBean) {
            if (activityRef != null && activityRef.get() != null) {
                AlbumPreviewActivity activity = activityRef.get();
                activity.detailBean.setYunInfo(detailBean.getYunInfo());
                switch (requestCode) {
                    case 65: {
                        setUnlockAccount(activity, true);
                        activity.loadDetail(activity.getIntent().getIntExtra("view_uid", getViewUid(activity)), 84);
                        // The contact info is copied before loadUserBean, which opens the chat
                        // through openChat and reads detailBean.
                        activity.detailBean.getLookInfo().setContactInfo(detailBean.getLookInfo().getContactInfo());
                        loadUserBeanOf(activity);
                        break;
                    }
                    case 66: {
                        setUnlockAccount(activity, true);
                        UmengAnalytics.reportSimpleEvent("用户详情-社交账号-解锁成功", 3504);
                        UmengAnalytics.reportUmengSimpleEvent(activity, "detail_account_unlock_success");
                        activity.loadDetail(activity.getIntent().getIntExtra("view_uid", getViewUid(activity)), 84);
                        // Account status 2, or a user with neither qq nor weixin status 1, goes to
                        // the chat. Otherwise the account dialog shows the weixin and qq values
                        // from this response.
                        if (activity.detailBean.getLookInfo().getAccountStatus() == 2) {
                            loadUserBeanOf(activity);
                            break;
                        }
                        if (activity.detailBean.getUserInfo().getQqStatus() != 1
                                && activity.detailBean.getUserInfo().getWeixinStatus() != 1) {
                            loadUserBeanOf(activity);
                            break;
                        }
                        LookInfo.ContactInfoBean contactInfoBean = detailBean.getLookInfo().getContactInfo();
                        UserInfo userInfo = activity.detailBean.getUserInfo();
                        showAccountDialogFor(activity, MessageUtils.removeNewlines(userInfo.getNickname()),
                                userInfo.getAvatar(), contactInfoBean.getWeixin(), contactInfoBean.getQq());
                        break;
                    }
                    case 67:
                        activity.loadDetail(activity.getIntent().getIntExtra("view_uid", getViewUid(activity)), 82);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Success consumer for setFire2. It writes the flag again on the entry at the current position
     * and recomputes fireIndexes, so the checkbox rules use the new state.
     */
    public static class FireSetCallback implements Consumer<ResultObject> {
        public WeakReference<AlbumPreviewActivity> activityRef;
        public int fire;//阅后即焚状态

        public FireSetCallback(AlbumPreviewActivity activity, int fire) {
            this.activityRef = new WeakReference<>(activity);
            this.fire = fire;
        }

        @Override
        public void accept(ResultObject result) {
            if (activityRef != null && activityRef.get() != null) {
                ((PhotoInfo) getPhotoInfos(activityRef.get()).get(getCurrentPosition(activityRef.get()))).setFire(fire);
                refreshFireIndexesOf(activityRef.get());
            }
        }
    }

    /**
     * 看后即焚发送请求
     */
    public final void setFire2(int photoId, final int fire) {
        // The flag is changed on the entry before the request is sent. The error path only shows a
        // toast, while the success callback sets the flag again and recomputes the indexes.
        photoInfos.get(currentPosition).setFire(fire);
        Disposable disposable = ApiService.getInstance().setPhotoType(photoId, -1, fire)
                .subscribe(new FireSetCallback(this, fire), new ApiCallback("/c3/kzpi/qtror-zpo") {
                    @Override
                    public void onError(ForestException error) {
                        String err = error.getMessage();
                        err = TextUtils.isEmpty(err) ? "设置失败" : err;
                        ToastHelper.showBottom(App.getInstance(), err);
                    }
                });
        requestDisposable.add(disposable);
    }


    /**
     * Fetches the member price, but MemberPriceCallback does not read it; only the arrival of a
     * result opens the next dialog. Errors are dropped without any message.
     */
    public final void loadSelfSetting(int resultType) {
        Disposable disposable = ApiService.getInstance().fetchMemberPrice()
                .subscribe(new MemberPriceCallback(this, resultType), new ApiCallback("/c3/kzpi/gpgnpi-mphopi") {
                    @Override
                    public void onError(ForestException error) {

                    }
                });
        requestDisposable.add(disposable);
    }

    public static class MemberPriceCallback implements Consumer<MemberPrice> {
        public WeakReference<AlbumPreviewActivity> activityRef;
        public int resultType;

        public MemberPriceCallback(AlbumPreviewActivity activity, int resultType) {
            this.activityRef = new WeakReference<>(activity);
            this.resultType = resultType;
        }

        @Override
        public void accept(MemberPrice memberPrice) {
            if (activityRef != null && activityRef.get() != null) {
                AlbumPreviewActivity activity = activityRef.get();
                // A stored user with gender 1 who is not verified gets the female dialog. Everyone
                // else gets the unlock dialog priced at the contact coin fee from detailBean,
                // whatever resultType is, 67 included.
                if (activity.viewedUserInfo.getGender() == 1 && activity.viewedUserInfo.getVerifyStatus() != 2) {
                    showPersonalDetailPayOf(activity);
                } else {
                    int coinFee = activity.detailBean.getPaymentInfo().getContact().getCoinFee();
                    showUnlockDialogFor(activity, coinFee, resultType);
                }
            }
        }
    }

    /**
     * Items with isAdd 1 are skipped. fileType "video" gets a video fragment and any other value,
     * null included, a photo fragment. An empty or null list returns an empty list.
     */
    public final List<BaseAlbumFragment> buildFragments() {
        List<BaseAlbumFragment> list = new ArrayList<>();

        if (photoInfos == null || photoInfos.isEmpty()) {
            return list;
        }

        for (PhotoInfo photoInfo : photoInfos) {
            if (photoInfo.getIsAdd() != 1) {
                if ("video".equals(photoInfo.getFileType())) {
                    list.add(AlbumVideoFragment.newInstance(photoInfo, showType, selfUserInfo, fee, head));
                } else {
                    list.add(AlbumPhotoFragment.newInstance(photoInfo, showType, selfUserInfo, fee, head));
                }
            }
        }
        return list;
    }

    public void logEventWithMap(String eventId, int btn, TreeMap<String, Object> map) {
        // is_vip is added only for a stored user with gender 0. Before the first detail load the
        // target uid is logged as 0.
        if (viewedUserInfo != null && viewedUserInfo.getGender() == 0) {
            map.put("is_vip", viewedUserInfo.getIsVip());
        }
        if (detailBean != null) {
            UmengAnalytics.reportEntryEventWithExtras(eventId, btn, logPageFrom, detailBean.getUserInfo().getUid(), map);
        } else {
            UmengAnalytics.reportEntryEventWithExtras(eventId, btn, logPageFrom, 0L, map);
        }
    }

    // viewPager的监听
    public static class PagePageListener implements ViewPager.OnPageChangeListener {
        public WeakReference<AlbumPreviewActivity> activityRef;

        public PagePageListener(AlbumPreviewActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int position) {

        }

        @Override
        public void onPageSelected(int position) {
            if (activityRef != null && activityRef.get() != null) {
                AlbumPreviewActivity activity = activityRef.get();
                setCurrentPosition(activity, position);
                activity.mPictureTitle.setText((position + 1) + "/" + getFragments(activity).size());
                if (getScrollAdapter(activity) != null) {
                    getScrollAdapter(activity).setHighlightPosition(position);
                    if ("video".equals(((PhotoInfo) getPhotoInfos(activity).get(position)).getFileType())) {
                        activity.rvAblumScroll.setVisibility(View.GONE);
                    } else {
                        activity.rvAblumScroll.setVisibility(View.VISIBLE);
                        activity.rvAblumScroll.scrollToPosition(position);
                    }
                }
                if (getShowType(activity) == 1) {
                    updateFireCheckBoxOf(activity);
                }
            }
        }
    }

    /**
     * Inner, non-static helper. showUnlockDialog sets rechargeCode and title before the dialog's
     * buttons call openVip, payByCoin or verifyFirst.
     */
    public class VipRechargeHelper {

        public int rechargeCode;
        public String title;

        public VipRechargeHelper() {
        }

        /**
         * Opens the VIP page with request 49. On RESULT_OK that reloads the detail with 83 and
         * logs payment success. rechargeCode only chooses the log label.
         */
        public void openVip() {
            Intent intent = new Intent(AlbumPreviewActivity.this, NewVipActivity.class);
            intent.putExtra("eventCode", 7);
            intent.putExtra("rechargeCode", rechargeCode);
            if (detailBean != null) {
                intent.putExtra("buidCode", detailBean.getUserInfo().getUid());
            }
            startActivityForResult(intent, 49);
            switch (rechargeCode) {
                case 65:
                    logEvent("个人详情-解锁私聊弹窗-会员免费私聊", 6204);
                    break;
                case 66:
                    logEvent("个人详情-社交账号-会员免费查看", 6244);
                    break;
                case 67:
                    logEvent("个人详情-付费相册弹窗-会员免费查看", 6224);
                    break;
                default:
                    break;
            }
        }

        public void payByCoin() {
            // The album (67) uses order type 3 and the others type 5. These are the same types
            // onPayResult and onPayDismissed pass to loadPayedData.
            int orderType = rechargeCode == 67 ? 3 : 5;
            showPayDialogFor(AlbumPreviewActivity.this, rechargeCode, orderType, title);
            switch (rechargeCode) {
                case 65:
                    logEvent("个人详情-解锁私聊弹窗-付费查看", 6203);
                    break;
                case 66:
                    logEvent("个人详情-社交账号-付费查看", 6243);
                    break;
                case 67:
                    logEvent("个人详情-付费相册弹窗-付费查看", 6223);
                    break;
                default:
                    break;
            }
        }

        /**
         * Verification uses request 57, which on RESULT_OK refreshes the stored user and reloads
         * the detail with 84.
         */
        public void verifyFirst() {
            Intent intent = new Intent(AlbumPreviewActivity.this, VerifyActivity.class);
            intent.putExtra("eventCode", 6);
            startActivityForResult(intent, 57);
        }

        public void setRechargeCode(int rechargeCode) {
            this.rechargeCode = rechargeCode;
        }


        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * onSubmit sends the typed text to the viewed user. onReport opens the report page with the
     * uid narrowed to int; detailBean must be set for either to work.
     */
    public DisplayAccountDialog.AccountListener accountDialogListener = new DisplayAccountDialog.AccountListener() {
        @Override
        public void onSubmit(String message) {
            sendSocialMessageFor(AlbumPreviewActivity.this, message);
        }

        @Override
        public void onReport() {
            Intent intent = new Intent(AlbumPreviewActivity.this, PersonalDetailReportActivity.class);
            intent.putExtra("uid", (int) detailBean.getUserInfo().getUid());
            startActivity(intent);
        }
    };

    /**********************************************************处理发送给对方的信息********************************************************************/
    public final void sendSocialMessage(String message) {
        // Both the success callback and the error handler dismiss this progress dialog. The uid is
        // narrowed to int for the request.
        showProgressDialog("发送中...");
        Disposable disposable = ApiService.getInstance().submitUserMsg((int) detailBean.getUserInfo().getUid(), message)
                .subscribe(new SendSuccessCallback(this), new ApiCallback("/c3/trgp/zphx-mrhovmo") {
                    @Override
                    public void onError(ForestException error) {
                        dismissProgressDialog();
                        String err = error.getMessage();
                        err = TextUtils.isEmpty(err) ? "发送社交帐号失败" : err;
                        ToastHelper.showBottom(App.getInstance(), err);
                    }
                });
        requestDisposable.add(disposable);
    }

    public static class SendSuccessCallback implements Consumer<ResultObject> {
        public WeakReference<AlbumPreviewActivity> activityRef;

        public SendSuccessCallback(AlbumPreviewActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject result) {
            // The toast uses the application context, so it still appears when the activity is
            // already gone; only the dismissal needs the activity.
            ToastHelper.showCenter(App.getInstance(), "发送成功");
            if (activityRef != null && activityRef.get() != null) {
                AlbumPreviewActivity activity = activityRef.get();
                activity.dismissProgressDialog();
            }
        }
    }


    public CancelableProgress unlockDialogListener = new CancelableProgress() {
        @Override
        public void onProgress(int progress) {

        }

        @Override
        public void cancel() {

        }
    };


    public PersonalDetailPayDialog personalDetailDialog;

    /**
     * Only a success result is handled. A burn-after-reading photo keeps the trade number for
     * onBuffer and sends event 1 to the current page with alreadyPaid true. Any other photo
     * fetches the paid order detail at once. In both cases the dialog that made the order is
     * dismissed.
     */
    private void onRedPayResult(PayDialog payDialog, int payMethod, int resultCode, String tradeNo) {
        if (resultCode == PayHelper.resultSuccess) {
            if (selfUserInfo != null && selfUserInfo.getGender() == 0) {
                UmengAnalytics.reportUmengSimpleEvent(this,
                        selfUserInfo.getIsNew() == 1 ? "new_male_detail_red_pay_success" : "male_detail_red_pay_success");
            }
            UmengAnalytics.reportEntryEvent("红包相片弹窗-支付成功", 6287, 1, buid);
            ToastHelper.showBottom(App.getInstance(), "支付成功！");
            PhotoInfo info = photoInfos.get(currentPosition);
            if (info.getFire() == 1) {
                pendingTradeSecret = tradeNo;
                Bundle bundle = new Bundle();
                bundle.putParcelable("photoInfo", info);
                bundle.putBoolean("alreadyPaid", true);
                ((BaseAlbumFragment) pagerAdapter.getItem(currentPosition)).handleEvent(1, bundle);
            } else {
                loadPhotoDetail(viewUid, tradeNo);
            }
            payDialog.dismiss();
        }
    }

    public final void showRedPacketPay(int photoId) {
        // A new PayDialog is built on every call, unlike showPayDialog, which reuses one. The
        // order is type 4 for viewUid with fee as the amount; the lambda captures this instance so
        // the result dismisses the same dialog.
        if (selfUserInfo != null && selfUserInfo.getGender() == 0) {
            UmengAnalytics.reportEntryEvent("红包相片弹窗", 6282, 1, buid);
            UmengAnalytics.reportUmengSimpleEvent(this,
                    selfUserInfo.getIsNew() == 1 ? "new_male_detail_red_view" : "male_detail_red_view");
        }
        PayDialog dialog = new PayDialog(this, requestDisposable);
        RequestOrder order = new RequestOrder();
        order.setType(4);
        order.setBuid(viewUid);
        order.setTitle("红包照片");
        order.setAmount(fee);
        order.setPhotoId(photoId);
        dialog.setOrder(order, (payMethod, resultCode, tradeNo) -> onRedPayResult(dialog, payMethod, resultCode, tradeNo));
        dialog.setPayCallback(new CancelableProgress() {
            @Override
            public void onProgress(int progress) {
                UmengAnalytics.reportEntryEvent("红包相片弹窗-确认支付", 6284, 1, buid);
            }

            @Override
            public void cancel() {
                UmengAnalytics.reportEntryEvent("红包相片弹窗-取消", 6285, 1, buid);
            }
        });
        dialog.show();
    }

    /**
     * The confirm listener reads currentPosition when the user confirms, not when the dialog
     * opens. Entries with an empty URL and a position of -1 or below get no dialog. The title says
     * video or photo according to fileType.
     */
    public final void showDeleteConfirmDialog() {
        if (deleteDialog == null) {
            deleteDialog = new MainDialog(this);
            deleteDialog.setListener(new CancelableProgress() {
                @Override
                public void onProgress(int progress) {
                    if (getCurrentPosition(AlbumPreviewActivity.this) != -1) {
                        showDeleteDialogFor(AlbumPreviewActivity.this,
                                (int) ((PhotoInfo) getPhotoInfos(AlbumPreviewActivity.this).get(getCurrentPosition(AlbumPreviewActivity.this))).getPhotoId(),
                                getCurrentPosition(AlbumPreviewActivity.this));
                    }
                }

                @Override
                public void cancel() {

                }
            });
        }
        if (currentPosition <= -1) {
            return;
        }
        PhotoInfo info = photoInfos.get(currentPosition);
        info.getMySelf();
        if (TextUtils.isEmpty(info.getUrl())) {
            return;
        }
        boolean isVideo = "video".equals(info.getFileType());
        deleteDialog.showTitle("确认删除该" + (isVideo ? "视频" : "照片") + "吗？");
        deleteDialog.setConfirmText("确认删除");
        if (deleteDialog.isShowing()) {
            return;
        }
        deleteDialog.show();
    }

    public final void showPayDialog(int type, int orderType, String title) {
        // One PayDialog is reused, but its order, dismiss listener and pay callback are replaced
        // on every call so they capture the latest type. The amount is the album coin fee for 67
        // and the contact coin fee otherwise; type 66, for example, uses the contact fee.
        if (payDialog == null) {
            payDialog = new PayDialog(this, requestDisposable);

        }
        RequestOrder order = new RequestOrder();
        order.setType(orderType);
        order.setTitle(title);
        order.setBuid((int) detailBean.getUserInfo().getUid());
        DetailBean.PaymentInfoBean paymentInfo = detailBean.getPaymentInfo();
        float amount = type == 67 ? paymentInfo.getAlbum().getCoinFee() : paymentInfo.getContact().getCoinFee();
        order.setAmount(amount);
        payDialog.setOrder(order, (payMethod, resultCode, tradeNo) -> onPayResult(type, payMethod, resultCode, tradeNo));
        payDialog.setOnDismissListener(dialog -> {
            onPayDismissed(type, dialog);
        });
        payDialog.setPayCallback(new CancelableProgress() {
            @Override
            public void onProgress(int progress) {
                TreeMap<String, Object> map = new TreeMap<>();
                // Payment choice 0, 1 or 2 is logged as alipay, wepay or wallet; any other value
                // adds no pay_type key.
                switch (progress) {
                    case 0:
                        map.put("pay_type", "alipay");
                        break;
                    case 1:
                        map.put("pay_type", "wepay");
                        break;
                    case 2:
                        map.put("pay_type", "wallet");
                        break;
                }
                switch (type) {
                    case 65:
                        logEventWithMap("个人详情-解锁私聊弹窗-确认支付", 6205, map);
                        break;
                    case 66:
                        logEventWithMap("个人详情-社交账号-确认支付", 6245, map);
                        break;
                    case 67:
                        logEventWithMap("个人详情-付费相册弹窗-确认支付", 6225, map);
                        break;
                }

                if (viewedUserInfo.getGender() == 0) {
                    if (viewedUserInfo.getIsVip() == 0) {
                        logFireEvent(AlbumPreviewActivity.this, "detail_pay_view_single_pay_confirm");
                        logEvent("个人详情-引导全部付费弹窗-确认支付", 80406);
                    } else {
                        logFireEvent(AlbumPreviewActivity.this, "detail_vip_pay_view_pay_confirm");
                        logEvent("个人详情-引导全部付费弹窗-确认支付-会员超次数", 80410);
                    }
                }
            }

            @Override
            public void cancel() {
                switch (type) {
                    case 65:
                        logEvent("个人详情-解锁私聊弹窗-第二步取消", 6206);
                        break;
                    case 66:
                        logEvent("个人详情-社交账号-第二步取消", 6246);
                        break;
                    case 67:
                        logEvent("个人详情-付费相册弹窗-第二步取消", 6226);
                        break;
                }
            }
        });
        if (payDialog.isShowing()) {
            return;
        }
        payDialog.show();
    }

    private void onPayDismissed(int type, DialogInterface dialog) {
        // Reads the static PayHelper.currentOrder when the dialog closes. If it has a trade
        // number, the paid data is fetched (type 3 for the album, 5 otherwise) and the trade
        // number is cleared, so a later dismissal does not fetch again.
        ResponseOrder order = PayHelper.currentOrder;
        if (order != null && !TextUtils.isEmpty(order.getTradeNo())) {
            if (type == 67) {
                loadPayedData((int) detailBean.getUserInfo().getUid(), 3, PayHelper.currentOrder.getTradeNo(), type);
            } else {
                loadPayedData((int) detailBean.getUserInfo().getUid(), 5, PayHelper.currentOrder.getTradeNo(), type);
            }
            PayHelper.currentOrder.setTradeNo(null);
        }
    }

    /**
     * Passes eventCode to PhotoDetailCallback as its resultType, so 65, 66 and 67 decide the
     * follow-up. An error whose message is exactly "请求不合法" gets no toast.
     */
    public final void loadPayedData(long buid, int type, String tradeNo, int eventCode) {
        Disposable disposable = ApiService.getInstance().fetchOrderDetail(buid, type, tradeNo)
                .subscribe(new PhotoDetailCallback(this, eventCode), new ApiCallback("/c3/trgp/xpovwu-qvf-urrl") {
                    @Override
                    public void onError(ForestException error) {
                        String err = error.getMessage();
                        if (!"请求不合法".equals(err)) {
                            err = TextUtils.isEmpty(err) ? "查看付费资料失败" : err;
                            ToastHelper.showBottom(App.getInstance(), err);
                        }
                    }
                });
        requestDisposable.add(disposable);
    }

    /**
     * The raw result code is logged only for a stored user with gender 0, with separate events for
     * non-VIP and VIP. Only a success fetches the paid data, using order type 3 for the album and
     * 5 for chat and account.
     */
    private void onPayResult(int type, int payMethod, int actuallyResult, String tradeNo) {
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("result", actuallyResult);
        if (viewedUserInfo.getGender() == 0) {
            if (viewedUserInfo.getIsVip() == 0) {
                logDetailStatus("detail_pay_view_single_pay_result", map);
                logEventWithMap("个人详情-引导全部付费弹窗-支付结果", 80407, map);
            } else {
                logDetailStatus("detail_vip_pay_view_pay_result", map);
                logEventWithMap("个人详情-引导全部付费弹窗-支付结果-会员超次数", 80411, map);
            }
        }
        if (actuallyResult == PayHelper.resultSuccess) {
            switch (type) {
                case 65:
                    logPersonalEvent(viewedUserInfo.getIsNew() == 1 ? "new_male_detail_private_pay_success" : "male_detail_private_pay_success");
                    logEvent("个人详情-解锁私聊弹窗-支付成功", 6210);
                    loadPayedData(detailBean.getUserInfo().getUid(), 5, tradeNo, type);
                    break;
                case 66:
                    logPersonalEvent(viewedUserInfo.getIsNew() == 1 ? "new_male_detail_account_pay_success" : "male_detail_account_pay_success");
                    logEvent("个人详情-社交账号-付费查看-支付成功", 6250);
                    loadPayedData(detailBean.getUserInfo().getUid(), 5, tradeNo, type);
                    break;
                case 67:
                    logPersonalEvent(viewedUserInfo.getIsNew() == 1 ? "new_male_detail_album_pay_success" : "male_detail_album_pay_success");
                    logEvent("个人详情-付费相册弹窗-付费查看-支付成功", 6230);
                    loadPayedData(detailBean.getUserInfo().getUid(), 3, tradeNo, type);
                    break;
                default:
                    break;
            }

        }
    }

    public final void logDetailStatus(String event, TreeMap<String, Object> map) {
        // Reports only when the stored user's gender is 0; a null stored user logs nothing.
        if (viewedUserInfo != null && viewedUserInfo.getGender() == 0) {
            UmengAnalytics.reportUmengEvent(this, event, map);
        }
    }

    public final void showPersonalDetailPay() {
        // Returns when detailBean has not loaded. The dialog is created once with the empty
        // unlockDialogListener, and its texts are refreshed on every call.
        if (detailBean == null) {
            return;
        }
        if (personalDetailDialog == null) {
            personalDetailDialog = new PersonalDetailPayDialog(this);
            personalDetailDialog.setListener(unlockDialogListener);
        }
        DetailBean.UnlockDescBean unlockDescBean = detailBean.getUnlockDesc();
        String avatar = detailBean.getUserInfo().getAvatar();
        personalDetailDialog.setupFemale(avatar, unlockDescBean.getUnlockChatWoman(), unlockDescBean.getUnlockChatVerifyButton(), unlockDescBean.getUnlockChatVerify());
        if (personalDetailDialog.isShowing()) {
            return;
        }
        personalDetailDialog.show();
    }

    public final void refreshFireIndexes() {
        // Collects the indexes of at most the first two non-video entries with fire 1, and only in
        // owner mode. For fire flags at 0, 3 and 5 the result is [0, 3]. The list is cleared
        // first, so other modes and an empty list end up with none.
        fireIndexes.clear();
        if (showType != 1 || photoInfos == null || photoInfos.isEmpty()) {
            return;
        }
        for (int i = 0; i < photoInfos.size(); i++) {
            if (fireIndexes.size() == 2) {
                return;
            }
            if (photoInfos.get(i).getFire() == 1 && !"video".equals(photoInfos.get(i).getFileType())) {
                fireIndexes.add(i);
            }
        }
    }

    public final void loadBeanDetail(long uid) {
        // Fetches the visitor popup data and opens the chat with it. Errors go to a plain
        // ApiCallback with no override, so nothing else happens.
        Disposable disposable = ApiService.getInstance().fetchVisitorPopups(uid)
                .subscribe(popupsBean -> onChatChecked(popupsBean), new ApiCallback(""));
        requestDisposable.add(disposable);
    }

    private void onChatChecked(CheckPopupsBean popupsBean) throws Exception {
        openChat(popupsBean);
    }

    public final void loadUserBean() {
        loadBeanDetail(detailBean.getUserInfo().getUid());
    }

    /**
     * A popup flag of 1 shows the bind-phone dialog. Any other value, or an error, goes on to
     * checkUnlock(65). Both paths dismiss the progress dialog shown here.
     */
    public final void checkBindPhone() {
        showProgressDialog(null);
        Disposable disposable = ApiService.getInstance().fetchPopupCheck()
                .subscribe(popupBean -> onCheckPopup(popupBean), throwable -> onCheckPopupError(throwable));
        requestDisposable.add(disposable);
    }

    private void onCheckPopup(CheckPopupBean popupBean) throws Exception {
        if (popupBean.getIsPopup() == 1) {
            showBindPhoneDialog();
        } else {
            checkUnlock(65);
        }
        dismissProgressDialog();
    }

    private void onCheckPopupError(Throwable throwable) throws Exception {
        checkUnlock(65);
        dismissProgressDialog();
    }

    public final void showBindPhoneDialog() {
        // A new dialog is built on every call. Confirming starts the bind-phone screen without
        // waiting for a result.
        MainDialog dialog = new MainDialog(this);
        dialog.showTitle(getString(R.string.bind_phone_title));
        dialog.showContent(getString(R.string.bind_phone_hint));
        dialog.setListener(new CancelableProgress() {
            @Override
            public void onProgress(int progress) {
                startActivity(new Intent(AlbumPreviewActivity.this, BindPhoneActivity.class));
            }

            @Override
            public void cancel() {

            }
        });
        dialog.show();
    }

    /**
     * Change listener for the burn checkbox. It sends a request only when the checked state
     * differs from the current entry's fire flag, so setChecked calls from updateFireCheckBox that
     * match the flag send nothing. A current position of -1 is moved to 0 first.
     */
    public static class FireCheckListener implements CompoundButton.OnCheckedChangeListener {

        public WeakReference<AlbumPreviewActivity> activityRef;

        public FireCheckListener(AlbumPreviewActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (activityRef != null && activityRef.get() != null) {
                AlbumPreviewActivity activity = activityRef.get();
                if (getPhotoInfos(activity).isEmpty()) {
                    return;
                }
                int currentPosition = getCurrentPosition(activity);
                if (currentPosition == -1) {
                    setCurrentPosition(activity, 0);
                }
                PhotoInfo photoInfo = (PhotoInfo) getPhotoInfos(activity).get(getCurrentPosition(activity));
                if ((photoInfo.getFire() == 1) == isChecked) {
                    return;
                } else if (isChecked) {
                    UmengAnalytics.reportSimpleEvent("个人中心-照片-设置阅后即焚", 6004);
                } else {
                    UmengAnalytics.reportSimpleEvent("个人中心-照片-取消设置阅后即焚", 6005);
                }
                setFireFor(activity, (int) photoInfo.getPhotoId(), isChecked ? 1 : 0);
            }
        }
    }

    /**
     * These static accessors and forwarders give the static nested callbacks, which only hold a
     * weak reference, access to the activity's fields and methods. The two setters return the
     * value they store.
     */
    public static int getCurrentPosition(AlbumPreviewActivity activity) {
        return activity.currentPosition;
    }

    public static void setFireFor(AlbumPreviewActivity activity, int photoId, int fire) {
        activity.setFire2(photoId, fire);
    }

    public static int getShowType(AlbumPreviewActivity activity) {
        return activity.showType;
    }

    public static void updateFireCheckBoxOf(AlbumPreviewActivity activity) {
        activity.updateFireCheckBox();
    }

    public List<Integer> fireIndexes = new ArrayList<>();

    public final void updateFireCheckBox() {
        // The checkbox stays hidden when the feature helper always allows. It is also hidden for
        // type-1 or video entries, which only get the listener. It shows only when fireIndexes
        // holds two entries and the current page is one of them; with fireIndexes [0, 3] and page
        // 3 it shows, checked from that entry's fire flag.
        if (AppFeatureHelper.isAlwaysAllowed()) {
            mCbFire.setVisibility(View.GONE);
            return;
        }
        PhotoInfo photoInfo = photoInfos.get(currentPosition);
        mCbFire.setVisibility(View.GONE);
        if (photoInfo.getType() == 1 || "video".equals(photoInfo.getFileType())) {
            mCbFire.setOnCheckedChangeListener(new FireCheckListener(this));
            return;
        }
        if (fireIndexes.size() >= 2) {
            for (Integer index : fireIndexes) {
                if (currentPosition == index) {
                    mCbFire.setVisibility(View.VISIBLE);
                    mCbFire.setChecked(photoInfo.getFire() == 1);
                    break;
                }
            }
        } else if (!AppFeatureHelper.isAlwaysAllowed()) {
            mCbFire.setVisibility(View.GONE);
            mCbFire.setChecked(photoInfo.getFire() == 1);
        }
        mCbFire.setOnCheckedChangeListener(new FireCheckListener(this));
    }

    public static VipRechargeHelper getVipRechargeHelper(AlbumPreviewActivity activity) {
        return activity.vipRechargeHelper;
    }

    public static void showPersonalDetailPayOf(AlbumPreviewActivity activity) {
        activity.showPersonalDetailPay();
    }

    public final void handleContactAction(int resultType) {
        // Follow-up after a detail reload. 83 refreshes the stored user, 85 opens the chat, and 86
        // shows the account dialog when the account status is not 2 and qq or weixin status is 1,
        // otherwise the chat. 82 and 84 do nothing here.
        switch (resultType) {
            case 83:
                viewedUserInfo = UserManager.getInstance().getUserInfo(PrefsStore.getLong2("uid", 0L));
                break;
            case 85:
                loadUserBean();
                break;

            case 86:
                if (detailBean.getLookInfo().getAccountStatus() == 2) {
                    loadUserBean();
                } else if (detailBean.getUserInfo().getQqStatus() == 1 || detailBean.getUserInfo().getWeixinStatus() == 1) {
                    LookInfo.ContactInfoBean contactInfoBean = detailBean.getLookInfo().getContactInfo();
                    UserInfo userInfo = detailBean.getUserInfo();
                    showAccountDialogFor(AlbumPreviewActivity.this, MessageUtils.removeNewlines(userInfo.getNickname()),
                            userInfo.getAvatar(), contactInfoBean.getWeixin(), contactInfoBean.getQq());
                } else {
                    loadUserBean();
                }
                break;
            default:
                break;
        }
    }

    public static void showAccountDialogFor(AlbumPreviewActivity activity, String nickname, String avatar,
                                            String weixin, String qq) {
        activity.showAccountDialog(nickname, avatar, weixin, qq);
    }

    public final void showAccountDialog(String nickname, String avatar, String weixin, String qq) {
        // The dialog is created once with the nickname and avatar from the first call; later calls
        // only update the accounts. Type is 3 with both weixin and qq, 1 with weixin only, 2 with
        // qq only and 4 with neither; qq alone, for example, gives 2.
        if (accountDialog == null) {
            accountDialog = new DisplayAccountDialog(this, accountDialogListener, nickname, avatar);
        }
        UserInfo info = detailBean.getUserInfo();
        boolean hasWeChat = info.getWeixinStatus() == 1;
        boolean hasQq = info.getQqStatus() == 1;
        int type = hasWeChat && hasQq ? 3 : !hasWeChat ? hasQq ? 2 : 4 : 1;
        String afterText = detailBean == null || detailBean.getUnlockDesc() == null ? null : detailBean.getUnlockDesc().getUnlockContactAfter();
        accountDialog.setAccount(type, weixin, qq, afterText);
        if (accountDialog.isShowing()) {
            return;
        }
        accountDialog.show();
    }

    public static void logFireEvent(AlbumPreviewActivity activity, String event) {
        activity.logPersonalEvent(event);
    }

    public final void logPersonalEvent(String event) {
        // Reports only for a stored user with gender 0.
        if (viewedUserInfo != null && viewedUserInfo.getGender() == 0) {
            UmengAnalytics.reportUmengSimpleEvent(this, event);
        }
    }

    /**
     * Starts a detail reload (84) before opening the chat. The popup data goes along as a JSON
     * string, together with the uid and the unlock flag. The flag is reset after starting, so
     * later chats carry false until the next unlock.
     */
    public final void openChat(CheckPopupsBean popupsBean) {

        Intent intent = new Intent(this, ChatMessageActivity.class);
        intent.putExtra("sessionId", detailBean.getYunInfo().getAccid());
        intent.putExtra("name", detailBean.getYunInfo().getName());
        intent.putExtra("vipstatus", detailBean.getUserInfo().getIsVip());
        intent.putExtra("chattimes", JSON.toJSONString(popupsBean));
        intent.putExtra("isUnlockAccount", isUnlockAccount);
        intent.putExtra("uid", detailBean.getUserInfo().getUid());
        intent.putExtra(SessionTypeEnum.class.getSimpleName(), SessionTypeEnum.P2P);

        loadDetail(getIntent().getIntExtra("view_uid", viewUid), 84);
        startActivity(intent);
        isUnlockAccount = false;
    }

    public void checkUnlock(int eventCode) {
        // Does nothing until detailBean and its lookInfo exist. Contact status 1 or 2 opens the
        // chat or the account dialog directly, 3 offers free uses, 4 fetches prices and opens the
        // unlock dialog, and 5 opens the VIP guide. Any other status is ignored.
        if (detailBean == null) {
            return;
        }
        LookInfo lookInfo = detailBean.getLookInfo();
        if (lookInfo == null) {
            return;
        }
        int checkStatus = lookInfo.getContactShowStatus();
        switch (checkStatus) {
            case 1:
            case 2:
                if (eventCode == 65) {
                    loadUserBean();
                } else if (eventCode == 66) {
                    if (detailBean.getLookInfo().getAccountStatus() == 2) {
                        loadUserBean();
                    } else if (detailBean.getUserInfo().getQqStatus() == 1 || detailBean.getUserInfo().getWeixinStatus() == 1) {
                        UserInfo userInfo = detailBean.getUserInfo();
                        if (userInfo != null) {
                            String weixin = null, qq = null;
                            // Only status 1 passes the stored weixin and qq values; status 2 shows
                            // the dialog with both set to null.
                            if (checkStatus == 1) {
                                weixin = detailBean.getLookInfo().getContactInfo().getWeixin();
                                qq = detailBean.getLookInfo().getContactInfo().getQq();
                            }
                            showAccountDialog(MessageUtils.removeNewlines(userInfo.getNickname()), userInfo.getAvatar(),
                                    weixin, qq);
                        }

                    } else {
                        loadUserBean();
                    }
                }
                break;
            case 3: {
                int useLookCount = lookInfo.getUseLookCount();
                // A stored user with gender 1 and more than 3 uses left (4, for example) unlocks
                // straight away through loadUserInfo in mode 5. With 3 or fewer, or gender 0, the
                // free-use dialog is shown first.
                if (viewedUserInfo.getGender() == 1 && useLookCount > 3) {
                    logEvent("个人详情-私聊-弹窗-使用", 3202);
                    loadUserInfo((int) detailBean.getUserInfo().getUid(), 5, 65);
                } else {
                    showPersonalPay(useLookCount, eventCode);
                }
                break;
            }
            case 4:
                loadSelfSetting(eventCode);
                break;
            case 5:
                showVipGuide(eventCode, 1);
                break;
            default:
                break;
        }

    }

    public static void showDeleteDialogFor(AlbumPreviewActivity activity, int photo_pid, int position) {
        activity.showDeleteDialog(photo_pid, position);
    }

    /**
     * Sends the server delete for the photo id. Success removes the entry at the given position.
     * On error, a single remaining photo at position 0 is treated as deleted and the preview
     * closes; any other error only shows a failure toast.
     */
    public final void showDeleteDialog(final int photo_pid, int position) {
        Disposable disposable = ApiService.getInstance().deletePid(photo_pid)
                .subscribe(new DeletePhotoCallback(this, position), new ApiCallback("/c3/kzpi/qtror-xpu") {
                    @Override
                    public void onError(ForestException error) {
                        if (getPhotoInfos(AlbumPreviewActivity.this).size() == 1 && position == 0) {
                            ToastHelper.showBottom(App.getInstance(), "删除照片成功");
                            onBackPressed();
                        } else {
                            ToastHelper.showBottom(App.getInstance(), "删除照片失败");
                        }
                    }

                });
        requestDisposable.add(disposable);
    }

    /**
     * Keeps the position taken when the user confirmed, and removes that index when the delete
     * succeeds.
     */
    public static class DeletePhotoCallback implements Consumer<ResultObject> {

        public WeakReference<AlbumPreviewActivity> activityRef;
        public int position;

        public DeletePhotoCallback(AlbumPreviewActivity activity, int position) {
            this.activityRef = new WeakReference<>(activity);
            this.position = position;
        }

        @Override
        public void accept(ResultObject result) {
            if (activityRef != null && activityRef.get() != null) {
                removePhotoFor(activityRef.get(), position);
            }
        }
    }


    /**
     * The free-use dialog. Its listener is replaced on every call so it captures the current
     * eventCode, and confirming fetches the user detail in mode 3 for the album or 5 for chat and
     * account. The tip shows the count, so 2 reads "你今天还有 2次免费机会".
     */
    public final void showPersonalPay(final int useLookCount, int eventCode) {
        if (unlockDialog == null) {
            unlockDialog = new PersonalDetailPayDialog(this);
        }
        unlockDialog.setListener(new CancelableProgress() {
            @Override
            public void onProgress(int progress) {
                if (eventCode == 66) {
                    logEvent("个人详情-社交账号-弹窗-使用", 3302);
                    loadUserInfoFor(AlbumPreviewActivity.this, (int) detailBean.getUserInfo().getUid(), 5, 66);
                } else if (eventCode == 65) {
                    logEvent("个人详情-私聊-弹窗-使用", 3202);
                    loadUserInfoFor(AlbumPreviewActivity.this, (int) detailBean.getUserInfo().getUid(), 5, 65);
                } else if (eventCode == 67) {
                    logEvent("个人详情-付费相册-弹窗-使用", 3009);
                    loadUserInfoFor(AlbumPreviewActivity.this, (int) detailBean.getUserInfo().getUid(), 3, 67);
                }
            }

            @Override
            public void cancel() {
                if (eventCode == 66) {
                    logEvent("个人详情-社交账号-弹窗-取消", 3303);
                } else if (eventCode == 65) {
                    logEvent("个人详情-私聊-弹窗-取消", 3203);
                } else if (eventCode == 67) {
                    logEvent("个人详情-付费相册-弹窗-取消", 3010);
                }
            }
        });
        DetailBean.UnlockDescBean unlockDescBean = detailBean.getUnlockDesc();
        String title, buttonText;
        switch (eventCode) {
            case 65:
                if (viewedUserInfo.getGender() == 0) {
                    unlockDescBean.getUnlockChatMan();
                    buttonText = unlockDescBean.getUnlockChatButton();
                    title = "解锁Ta的私聊";
                } else {
                    title = unlockDescBean.getUnlockChatWomanPower();
                    buttonText = unlockDescBean.getUnlockChatButtonWoman();
                }
                break;
            case 66:
                buttonText = unlockDescBean.getUnlockContactButton();
                // The title uses the hidden-contact text when the user has neither qq nor weixin
                // status 1, or when the account status is 2.
                if (detailBean.getUserInfo().getQqStatus() == 1 || detailBean.getUserInfo().getWeixinStatus() == 1) {
                    if (detailBean.getLookInfo().getAccountStatus() == 2) {
                        title = unlockDescBean.getUnlockContactHide();
                    } else {
                        title = unlockDescBean.getUnlockContact();
                    }
                } else {
                    title = unlockDescBean.getUnlockContactHide();
                }
                UmengAnalytics.reportSimpleEvent("用户详情-社交账号-解锁弹窗", 3503);
                UmengAnalytics.reportUmengSimpleEvent(this, "detail_account_unlock_view");
                break;
            case 67:
                title = unlockDescBean.getUnlockAlbum();
                buttonText = unlockDescBean.getUnlockAlbumButton();
                break;
            default:
                title = "";
                buttonText = "解锁";
                break;

        }
        unlockDialog.setupWithTip(detailBean.getUserInfo().getAvatar(), title, buttonText, "你今天还有 " + useLookCount + "次免费机会");
        if (unlockDialog.isShowing()) {
            return;
        }
        unlockDialog.show();
    }

    /**
     * Sets the helper's recharge code and title before the dialog's buttons can call it. The
     * layout then depends on the stored user's gender, VIP, trial-VIP and verify status. Price
     * labels add the coin fee in brackets, so 30 gives "…（30声币）".
     */
    public final void showUnlockDialog(int coinFee, final int eventCode) {
        if (vipRechargeHelper == null) {
            vipRechargeHelper = new VipRechargeHelper();
        }
        vipRechargeHelper.setRechargeCode(eventCode);
        switch (eventCode) {
            case 65:
                logPersonalEvent(viewedUserInfo.getIsNew() == 1 ? "new_male_detail_private_view" : "male_detail_private_view");
                logEvent("个人详情-解锁私聊弹窗", 6201);
                break;
            case 66:
                logPersonalEvent(viewedUserInfo.getIsNew() == 1 ? "new_male_detail_account_view" : "male_detail_account_view");
                logEvent("个人详情-社交账号弹窗", 6241);
                break;
            case 67:
                logPersonalEvent(viewedUserInfo.getIsNew() == 1 ? "new_male_detail_album_view" : "male_detail_album_view");
                logEvent("个人详情-付费相册", 6221);
                break;
            default:
                break;
        }
        if (personalPayDialog == null) {
            personalPayDialog = new PersonalDetailPayDialog(this);
        }
        personalPayDialog.setListener(new CancelableProgress() {
            @Override
            public void onProgress(int progress) {
                // Button 1 always pays by coin. Otherwise, for gender 0, a non-VIP opens the VIP
                // page, a VIP with trial status 0 pays by coin, and any other VIP opens the VIP
                // page. For other genders, an unverified user goes to verification, a VIP pays by
                // coin and the rest open the VIP page.
                if (progress == 1) {
                    //支付金额
                    getVipRechargeHelper(AlbumPreviewActivity.this).payByCoin();
                    if (viewedUserInfo.getGender() == 0) {
                        logFireEvent(AlbumPreviewActivity.this, "detail_pay_view_pay");
                        logEvent("个人详情-引导全部付费弹窗-付费领取", 80403);
                    }
                } else {
                    if (viewedUserInfo.getGender() == 0) {
                        if (viewedUserInfo.getIsVip() == 0) {
                            logFireEvent(AlbumPreviewActivity.this, "detail_pay_view_open");
                            logEvent("个人详情-引导全部付费弹窗-会员免费", 80402);
                            getVipRechargeHelper(AlbumPreviewActivity.this).openVip();
                        } else if (viewedUserInfo.getIsTrialVip() == 0) {
                            //超次数用户
                            logFireEvent(AlbumPreviewActivity.this, "detail_vip_pay_view_pay");
                            logEvent("个人详情-引导全部付费弹窗-会员超次数-直接联系", 80409);
                            getVipRechargeHelper(AlbumPreviewActivity.this).payByCoin();
                        } else {
                            logFireEvent(AlbumPreviewActivity.this, "detail_pay_view_open");
                            logEvent("个人详情-引导全部付费弹窗-会员免费", 80402);
                            getVipRechargeHelper(AlbumPreviewActivity.this).openVip();
                        }
                    } else {
                        if (viewedUserInfo.getVerifyStatus() == 0) {
                            getVipRechargeHelper(AlbumPreviewActivity.this).verifyFirst();
                        } else if (viewedUserInfo.getIsVip() == 1) {
                            getVipRechargeHelper(AlbumPreviewActivity.this).payByCoin();
                        } else {
                            getVipRechargeHelper(AlbumPreviewActivity.this).openVip();
                        }
                    }
                }
            }

            @Override
            public void cancel() {
                switch (eventCode) {
                    case 65:
                        logEvent("个人详情-解锁私聊弹窗-取消", 6202);
                        break;
                    case 66:
                        logEvent("个人详情-社交账号-取消", 6242);
                        break;
                    case 67:
                        logEvent("个人详情-付费相册弹窗-取消", 6222);
                        break;
                    default:
                        break;
                }
            }
        });
        DetailBean.UnlockDescBean unlockDescBean = detailBean.getUnlockDesc();
        String title;
        switch (eventCode) {
            case 65:
                if (viewedUserInfo.getGender() == 0) {
                    unlockDescBean.getUnlockChatMan();
                    title = "解锁Ta的私聊";
                } else {
                    title = unlockDescBean.getUnlockChatWoman();
                }
                break;
            case 66:
                title = detailBean.getUserInfo().getQqStatus() == 1 || detailBean.getUserInfo().getWeixinStatus() == 1 ? (detailBean.getLookInfo().getAccountStatus() == 2 ? unlockDescBean.getUnlockContactHide() : unlockDescBean.getUnlockContact()) : unlockDescBean.getUnlockContactHide();
                break;
            case 67:
                title = unlockDescBean.getUnlockAlbum();
                break;
            default:
                title = "";
                break;
        }
        vipRechargeHelper.setTitle(title);
        // For gender 0, non-VIPs and trial VIPs get two buttons (VIP or coin), while a VIP with
        // trial status 0 gets the coin button only. Other genders get a verify prompt when
        // unverified, and otherwise a layout chosen by event code and VIP state.
        if (viewedUserInfo.getGender() == 0) {
            if (viewedUserInfo.getIsVip() == 0) {
                switch (eventCode) {
                    case 65:
                        personalPayDialog.setupWithTwoButtons(detailBean.getUserInfo().getAvatar(), title, unlockDescBean.getUnlockChatVip(),
                                unlockDescBean.getUnlockChatVipButton(), unlockDescBean.getUnlockChatButton() + "（" + coinFee + "声币）");
                        break;
                    case 66:
                        personalPayDialog.setupWithTwoButtons(detailBean.getUserInfo().getAvatar(), title,
                                unlockDescBean.getUnlockContactVip(), unlockDescBean.getUnlockContactVipButton(), unlockDescBean.getUnlockContactButton() + "（" + coinFee + "声币）");
                        break;
                    case 67:
                        personalPayDialog.setupWithTwoButtons(detailBean.getUserInfo().getAvatar(), title,
                                unlockDescBean.getUnlockAlbumVip(), unlockDescBean.getUnlockAlbumVipButton(), unlockDescBean.getUnlockAlbumButton() + "（" + coinFee + "声币）");
                        break;
                    default:
                        break;
                }
                logPersonalEvent("detail_pay_view");
                logEvent("个人详情-引导全部付费弹窗", 80401);
            } else if (viewedUserInfo.getIsTrialVip() == 0) {
                switch (eventCode) {
                    case 65:
                        personalPayDialog.setupWithTip(detailBean.getUserInfo().getAvatar(), title,
                                unlockDescBean.getUnlockChatButton() + "（" + coinFee + "声币）", null);
                        break;
                    case 66:
                        personalPayDialog.setupWithTip(detailBean.getUserInfo().getAvatar(), title,
                                unlockDescBean.getUnlockContactButton() + "（" + coinFee + "声币）", null);
                        break;
                    case 67:
                        personalPayDialog.setupWithTip(detailBean.getUserInfo().getAvatar(), title,
                                unlockDescBean.getUnlockAlbumButton() + "（" + coinFee + "声币）", null);
                        break;
                    default:
                        break;
                }
                logPersonalEvent("detail_vip_pay_view");
                logEvent("个人详情-引导全部付费弹窗-会员超次数", 80408);
            } else {
                switch (eventCode) {
                    case 65:
                        personalPayDialog.setupWithTwoButtons(detailBean.getUserInfo().getAvatar(), title, unlockDescBean.getUnlockChatVip(),
                                unlockDescBean.getUnlockChatVipButton(), unlockDescBean.getUnlockChatButton() + "（" + coinFee + "声币）");
                        break;
                    case 66:
                        personalPayDialog.setupWithTwoButtons(detailBean.getUserInfo().getAvatar(), title,
                                unlockDescBean.getUnlockContactVip(), unlockDescBean.getUnlockContactVipButton(), unlockDescBean.getUnlockContactButton() + "（" + coinFee + "声币）");
                        break;
                    case 67:
                        personalPayDialog.setupWithTwoButtons(detailBean.getUserInfo().getAvatar(), title,
                                unlockDescBean.getUnlockAlbumVip(), unlockDescBean.getUnlockAlbumVipButton(), unlockDescBean.getUnlockAlbumButton() + "（" + coinFee + "声币）");
                        break;
                    default:
                        break;
                }
                logPersonalEvent("detail_pay_view");
                logEvent("个人详情-引导全部付费弹窗", 80401);
            }
        } else {
            if (viewedUserInfo.getVerifyStatus() == 0) {
                String buttonText, tip = "";
                if (eventCode == 65) {
                    tip = unlockDescBean.getUnlockChatVerify();
                    buttonText = unlockDescBean.getUnlockChatVerifyButton();
                } else if (eventCode == 67) {
                    buttonText = "5秒去认证";
                    tip = "只有认证女士可解锁相册";
                } else {
                    buttonText = "5秒去认证";
                }
                personalPayDialog.setupFemale(detailBean.getUserInfo().getAvatar(), title, buttonText, tip);
            } else {
                if (eventCode == 65) {
                    if (viewedUserInfo.getIsVip() == 1) {
                        personalPayDialog.setupWithTip(detailBean.getUserInfo().getAvatar(), unlockDescBean.getUnlockChatWomanPay(),
                                unlockDescBean.getUnlockChatButtonWoman() + "（" + coinFee + "声币）", null);
                    } else {
                        personalPayDialog.setupWithTwoButtons(detailBean.getUserInfo().getAvatar(), title, unlockDescBean.getUnlockChatVip(),
                                unlockDescBean.getUnlockChatVipButton(), unlockDescBean.getUnlockChatButton()
                                        + "（" + coinFee + "声币）");
                    }
                } else {
                    // Chat and album for a verified non-zero-gender user use the used-up title and
                    // the formatted string resource with the coin fee.
                    personalPayDialog.setupWithTip(detailBean.getUserInfo().getAvatar(), "你今天的免费机会已用完\n是否继续解锁？",
                            String.format(Locale.CHINESE, getString(R.string.dialog_personal_detail_chat_pay), coinFee), null);
                }
            }
        }
        if (personalPayDialog.isShowing()) {
            return;
        }
        personalPayDialog.show();
    }

    /**
     * Like VipRechargeHelper.openVip, but it also passes isVipFunc and does not go through the
     * helper. Request 49 on RESULT_OK reloads the detail with 83.
     */
    public final void showVipGuide(int eventCode, int isVipFunc) {
        Intent intent = new Intent(this, NewVipActivity.class);
        intent.putExtra("eventCode", 7);
        intent.putExtra("rechargeCode", eventCode);
        intent.putExtra("isVipFunc", isVipFunc);
        if (detailBean != null) {
            intent.putExtra("buidCode", detailBean.getUserInfo().getUid());
        }
        startActivityForResult(intent, 49);
        switch (eventCode) {
            case 65:
                logEvent("个人详情-解锁私聊弹窗-会员免费私聊", 6204);
                break;
            case 66:
                logEvent("个人详情-社交账号-会员免费查看", 6244);
                break;
            case 67:
                logEvent("个人详情-付费相册弹窗-会员免费查看", 6224);
                break;
            default:
                break;
        }
    }

    public static AlbumScrollAdapter getScrollAdapter(AlbumPreviewActivity activity) {
        return activity.scrollAdapter;
    }

    /**
     * Only show_type 2 builds the thumbnail strip. The adapter starts highlighted at
     * currentPosition, and the strip is hidden when the first page is a video. Tapping a thumbnail
     * moves the pager, whose onPageSelected then moves the highlight. Data is set only for a
     * non-empty list.
     */
    public final void initScrollList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        scrollAdapter = new AlbumScrollAdapter(this, currentPosition);
        rvAblumScroll.setVisibility(View.VISIBLE);
        rvAblumScroll.setLayoutManager(linearLayoutManager);
        rvAblumScroll.setAdapter(scrollAdapter);
        if ("video".equals(photoInfos.get(currentPosition).getFileType())) {
            rvAblumScroll.setVisibility(View.GONE);
        } else {
            rvAblumScroll.setVisibility(View.VISIBLE);
            rvAblumScroll.scrollToPosition(currentPosition);
        }
        scrollAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(position);
                }
            }
        });
        if (photoInfos != null && photoInfos.size() > 0) {
            scrollAdapter.setNewData(photoInfos);
        }
    }

    public static void loadUserInfoFor(AlbumPreviewActivity activity, int buid, int resultType, int eventCode) {
        activity.loadUserInfo(buid, resultType, eventCode);
    }

    public static void showUnlockDialogFor(AlbumPreviewActivity activity, int coinFee, int resultType) {
        activity.showUnlockDialog(coinFee, resultType);
    }

    public static void loadUserBeanOf(AlbumPreviewActivity activity) {
        activity.loadUserBean();
    }

    public static boolean setUnlockAccount(AlbumPreviewActivity activity, boolean isUnlockAccount) {
        activity.isUnlockAccount = isUnlockAccount;
        return isUnlockAccount;
    }

    public static void sendSocialMessageFor(AlbumPreviewActivity activity, String message) {
        activity.sendSocialMessage(message);
    }

    public static void checkLookCountOf(AlbumPreviewActivity activity) {
        activity.checkLookCount();
    }

    public static void showPayDialogFor(AlbumPreviewActivity activity, int eventCode, int orderType, String goodsName) {
        activity.showPayDialog(eventCode, orderType, goodsName);
    }

    public static int getViewUid(AlbumPreviewActivity activity) {
        return activity.viewUid;
    }

    public static List getFragments(AlbumPreviewActivity activity) {
        return activity.fragments;
    }

    public static ArrayList getPhotoInfos(AlbumPreviewActivity activity) {
        return activity.photoInfos;
    }

    public static void removePhotoFor(AlbumPreviewActivity activity, int position) {
        activity.removePhoto(position);
    }

    public static AlbumPreviewAdapter getPagerAdapter(AlbumPreviewActivity activity) {
        return activity.pagerAdapter;
    }

    public static void handleContactFor(AlbumPreviewActivity activity, int resultType) {
        activity.handleContactAction(resultType);
    }

    public static int setCurrentPosition(AlbumPreviewActivity activity, int pos) {
        activity.currentPosition = pos;
        return pos;
    }

    public static void refreshFireIndexesOf(AlbumPreviewActivity activity) {
        activity.refreshFireIndexes();
    }

}
