/*
 * Drives the signed-in user's own profile page: it shows the profile header, counters and an album
 * grid, and lets the user change the avatar, upload photos or an mp4 video, reorder the album,
 * play a voice signature and open many related screens. Profile data arrives from the user-center
 * request (loadUserCenter into UserCenterHandler), from an in-app broadcast and from the locally
 * cached user, and each path ends in refreshUserCenterViews and bindUserInfo. Uploads go through
 * UploadManager into UploadCallbackHandler, which reads the uploadType field to decide whether the
 * files were an avatar or album items and then submits them to the API. Album drags are pushed
 * into photoSubject and throttled before the new order is saved. Network results are handled by
 * static nested consumers that hold the fragment through a WeakReference, so a response that
 * arrives after the fragment is gone is dropped.
 */
package com.landavik.lanjingyu.fragment;

import player.AudioPlayer;
import player.PlayerListener;

import io.reactivex.subjects.PublishSubject;

import user.UserManager;

import compress.VideoCompressor;

import state.GuestState;

import app.analytics.UmengAnalytics;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;


import app.util.DateUtils;
import app.util.FileUtils2;
import app.util.ImageLoader;
import app.util.MessageUtils;
import app.util.PictureStyleHelper;
import app.util.PrefsStore;
import app.util.ScreenUtils;
import app.util.ToastHelper;
import app.util.AppFeatureHelper;

import app.login.NimLoginHelper;

import network.ApiCallback;

import app.api.ApiService;
import app.api.GlideImageEngine;
import app.api.UploadListener;
import app.api.UploadManager;

import app.callback2.CancelableProgress;

import app.ui.ShareDialog;
import app.ui.UploadProgressDialog;
import app.ui.VipPromptDialog;

import io.reactivex.disposables.Disposable;

import event.UserInfoChangeListener;
import event.UserInfoEventHub;

import io.reactivex.Observable;

import io.reactivex.functions.Consumer;


import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.transition.TransitionManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.activity.AlbumPreviewActivity;
import com.landavik.lanjingyu.activity.AlbumSetActivity;
import com.landavik.lanjingyu.activity.EditInfoActivity;
import com.landavik.lanjingyu.activity.FavoriteActivity;
import com.landavik.lanjingyu.activity.FemaleMyAccountActivity;
import com.landavik.lanjingyu.activity.MainActivity;
import com.landavik.lanjingyu.activity.MaleWalletActivity;
import com.landavik.lanjingyu.activity.MemberCenterActivity;
import com.landavik.lanjingyu.activity.MyAccountActivity;
import com.landavik.lanjingyu.activity.MyAlbumListActivtiy;
import com.landavik.lanjingyu.activity.MyDynamicActivity;
import com.landavik.lanjingyu.activity.SetAutoReplyActivity;
import com.landavik.lanjingyu.activity.SetSoundActivity;
import com.landavik.lanjingyu.activity.SettingActivity;
import com.landavik.lanjingyu.activity.VerifyActivity;
import com.landavik.lanjingyu.activity.VisitorActivity;
import com.landavik.lanjingyu.activity.WebActivity;
import com.landavik.lanjingyu.adapter.MyAlbumAdapter1;
import com.landavik.lanjingyu.audio.exception.AppException;
import com.landavik.lanjingyu.bean.GlobalBean;
import com.landavik.lanjingyu.bean.InviteUrlBean;
import com.landavik.lanjingyu.bean.OSSImageBean;
import com.landavik.lanjingyu.bean.PhotoInfo;
import com.landavik.lanjingyu.bean.ResultObject;
import com.landavik.lanjingyu.bean.UploadFileType;
import com.landavik.lanjingyu.bean.UserCenter;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.bean.respond.CityForestObjectBean;
import com.landavik.lanjingyu.exception.ForestException;
import com.landavik.lanjingyu.listener.SimpleItemTouchHelperCallback;
import com.landavik.lanjingyu.message.chat.activity.ChatMessageActivity;
import com.landavik.lanjingyu.widget.GridDecoration;
import com.landavik.lanjingyu.widget.MainDialog;
import com.landavik.lanjingyu.widget.OfficialAccountDialog;
import com.landavik.lanjingyu.widget.PermissionTopTipDialog;
import com.landavik.lanjingyu.widget.UploadPhotosDialog;
import com.landavik.lanjingyu.widget.VerifyDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PlayerListener so the shared AudioPlayer can report playback progress and completion
 * for the voice signature.
 */
public class UserFragment extends BaseFragment implements PlayerListener {
    /**
     * Static, so it outlives this instance; bindUserInfo, updateBurnCount, initAlbumView and
     * AvatarUploadHandler all overwrite it, and many click paths read it without a null check,
     * assuming one of those has already run.
     */
    public static UserInfo currentUserInfo = null;
    /**
     * Static, so the verification invitation in initData is offered at most once per process: the
     * first initData that finds a loaded user flips it to false.
     */
    public final static AtomicBoolean inviteShownFlag = new AtomicBoolean(true); // 是否还需弹出认证邀请
    /**
     * Mirror of the album behind the grid; additions are capped at 16 items. refreshAlbum and
     * UserCenterHandler rebuild it wholesale, while PhotoListLoader appends to it after an upload.
     */
    private final ArrayList<PhotoInfo> photoList = new ArrayList<>(); //自己的照片集合
    /**
     * Callbacks from the album adapter; the footer add button built in initAlbumView repeats the
     * same verification and capacity checks as onAddClick.
     */
    private final MyAlbumAdapter1.AlbumListener albumListener = new MyAlbumAdapter1.AlbumListener() {
        @Override
        public void onAddClick() {
            // Gender 1 users must have verify status 2 before uploading; any other status shows
            // the verification dialog instead of the picker.
            if (currentUserInfo.getGender() == 1 && currentUserInfo.getVerifyStatus() != 2) {
                showVerifyDialog("上传照片", "需要认证通过才能上传相片");
                return;
            }

            int remain;
            // The picker is limited to the room left under 16 items, e.g. 12 existing photos give
            // remain = 4, while 16 or more stop here with a toast.
            if ((remain = 16 - photoList.size()) <= 0) {
                ToastHelper.showBottom(App.getInstance(), "无法再上传更多照片或视频");
                return;
            }
            // 添加照片
            openPictureSelector(remain, gender == 1 ? REQUEST_CODE_MIX_IMAGE : REQUEST_CODE_AUDIO);
        }

        @Override
        public void onOrderChanged(List<PhotoInfo> donePhotos) {
            // The adapter reports only the photos it shows (the first maxCount, 8), so the items
            // past index 8 in photoList are appended unchanged and the sort request covers the
            // whole album. With 10 photos, the 8 reordered ones come first, followed by
            // photoList[8] and photoList[9].
            List<PhotoInfo> list = new ArrayList<>(donePhotos);
            if (photoList.size() > 8) {
                list.addAll(photoList.subList(8, photoList.size()));
            }
            // Emits into the throttled stream set up in initData, which calls submitPhotoSort only
            // after drags have stopped for a second.
            photoSubject.onNext(list);
        }

        @Override
        public void onPhotoClick(ArrayList<PhotoInfo> list, int position) {
            // The last visible cell (index maxCount − 1 = 7) opens the full album list when the
            // album holds at least 8 items. With 10 photos, tapping index 7 opens the list; with 5
            // photos, tapping index 4 opens the preview.
            if (albumAdapter.maxCount - 1 == position && photoList.size() >= albumAdapter.maxCount) {
                MyAlbumListActivtiy.startFromFragment(UserFragment.this, REQUEST_CODE_ALBUM);
            } else {
                // 照片预览
                AlbumPreviewActivity.startFromUserFragment(UserFragment.this, REQUEST_CODE_ALBUM, photoList, position);
            }
        }
    };
    private PermissionTopTipDialog permissionTipDialog = null;
    private UploadPhotosDialog uploadPhotosDialog;
    @BindView(R.id.head_photo)
    RoundedImageView mHeadPhoto;
    @BindView(R.id.iv_vip)
    ImageView mIvVip;
    @BindView(R.id.tv_vipPay)
    TextView mTvVipPay;
    @BindView(R.id.tv_vipTime)
    TextView mTvVipTime;
    @BindView(R.id.nick_name)
    TextView mNickName;
    @BindView(R.id.iv_verify)
    ImageView ivVerify;
    @BindView(R.id.iv_gender)
    ImageView ivGender;
    @BindView(R.id.ll_verify)
    LinearLayout mLlVerify;
    @BindView(R.id.tv_id)
    TextView mTvId;
    @BindView(R.id.tv_info)
    TextView mTvInfoHint;
    @BindView(R.id.base_info)
    TextView mBaseInfo;
    @BindView(R.id.tv_wallet)
    TextView mTvWallet;
    @BindView(R.id.tv_visitor)
    TextView mTvVisitor;
    @BindView(R.id.tv_visitorUnread)
    TextView mTvVisitorUnread;
    @BindView(R.id.layout_task)
    View mLayoutTask;
    @BindView(R.id.tv_likeNum)
    TextView mTvLikeNum;
    @BindView(R.id.v_grid1)
    View mVGrid1;
    @BindView(R.id.v_grid2)
    View mVGrid2;
    @BindView(R.id.layout_burn)
    View mFlBurn;
    @BindView(R.id.tv_burn)
    TextView mTvBurn;
    @BindView(R.id.tv_sort)
    TextView mTvSort;
    @BindView(R.id.iv_voice_sign)
    ImageView mIvVoiceSign;
    @BindView(R.id.tv_voice_sign)
    TextView mTvVoiceSign;
    @BindView(R.id.layout_photo_empty)
    RelativeLayout mLayoutPhotoEmpty;
    @BindView(R.id.tv_photo_tip)
    TextView mTvPhotoTip;
    @BindView(R.id.tv_photo_empty)
    TextView mTvPhotoEmpty;
    @BindView(R.id.ll_voice_sign)
    LinearLayout mLlVoiceSign;
    @BindView(R.id.tv_album_red)
    TextView mTvAlbumRed;
    @BindView(R.id.tv_album_upload)
    TextView mTvAlbumUpload;
    @BindView(R.id.v_line)
    View mVLine;
    /**
     * Remote voice-signature path from the profile; empty means none is recorded, which makes
     * toggleVoiceRecord open the recorder instead of playing.
     */
    private String voicePath;
    private Observer<CustomNotification> notificationObserver;
    /**
     * Request codes route activity and picker results to the matching branch of onActivityResult:
     * REQUEST_CODE_BG carries the avatar, REQUEST_CODE_AUDIO image-only album picks and
     * REQUEST_CODE_MIX_IMAGE picks that may include video.
     */
    public final static int REQUEST_CODE_BG = 18;
    public final static int REQUEST_CODE_AUDIO = 19;
    public final static int REQUEST_CODE_USER_INFO = 17;
    public final static int REQUEST_CODE_MIX_IMAGE = 48;
    public final static int REQUEST_CODE_SETTING = 21;
    public final static int REQUEST_CODE_ALBUM = 22;
    public final static int REQUEST_CODE_FAVORITE = 23;
    public final static int REQUEST_CODE_EDIT_VOICE = 24;
    private final static int REQUEST_CODE_VERIFY = 373;    // 认证页面返回
    private final static int REQUEST_CODE_MINE_DETAIL = 64;
    private MyAlbumAdapter1 albumAdapter;   //照片的适配器
    /**
     * Carries reordered album lists from onOrderChanged; it is created in createView and
     * subscribed with a throttle in initData, so it must exist before either the adapter or
     * initData uses it.
     */
    private PublishSubject<List<PhotoInfo>> photoSubject;
    @BindView(R.id.rv_album)
    RecyclerView mRecycler;
    @BindView(R.id.iv_album)
    ImageView ivAlbum;
    @BindView(R.id.tv_album)
    TextView tvAlbum;
    @BindView(R.id.ll_album)
    LinearLayout llAlbum;
    @BindView(R.id.cl_album)
    ConstraintLayout clAlbum;
    @BindView(R.id.iv_dynamic)
    ImageView ivDynamic;
    @BindView(R.id.tv_dynamic)
    TextView tvDynamic;
    @BindView(R.id.ll_dynamic)
    LinearLayout llDynamic;
    @BindView(R.id.tv_wechat_account)
    TextView tvWechatAccount;
    /**
     * Voice-signature length in seconds taken from the profile; it is written back into the label
     * when playback completes.
     */
    private int voiceDuration;
    /**
     * Cached inflated root; createView reuses it, so binding and album setup happen only on the
     * first call.
     */
    private View rootView;
    private View addPhotoView;
    private OfficialAccountDialog officialAccountDialog;
    private Unbinder unbinder;
    /**
     * Copied from currentUserInfo by bindUserInfo and initAlbumView; value 1 selects the
     * icon_woman layout, the mixed image/video picker and the upload dialog for the avatar.
     */
    private int gender;
    /**
     * Latest user-center response; it is null until the first request or broadcast arrives, and
     * several views are filled only once it is set.
     */
    private UserCenter userCenter;
    /**
     * Also acts as a busy flag: avatar taps are refused while it is not -1, and every success and
     * failure path of an upload resets it.
     */
    private int uploadType = -1;  // 当前上传的类型 -1 无 0 头像 1 相册
    private ShareDialog shareDialog;
    private MainDialog verifyHintDialog;
    private MainDialog destroyDialog;
    /**
     * Count shown in mTvBurn and enlarged inside the recovery dialog; a successful recovery resets
     * it to 0.
     */
    private int firePhotoLookNum;
    private VerifyDialog verifyDialog;
    /**
     * Created lazily and reused for every upload; UploadManager reports back through it, and it
     * holds the fragment only weakly.
     */
    private UploadCallbackHandler uploader;
    private VipPromptDialog trialExpiredDialog;
    /**
     * Kept in a field so onDestroy can unregister the very same instance that onCreate registered.
     */
    private UserInfoChangeListener<UserInfo> userInfoListener;
    /**
     * Receives in-app broadcasts with action ".UserCenter" that carry a UserCenter parcelable
     * under "userCenter", and redraws the header from it without a network call.
     */
    private final BroadcastReceiver userCenterReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            userCenter = intent.getParcelableExtra("userCenter");
            refreshUserCenterViews();
            bindUserInfo(userCenter.getUserInfo());
        }
    };

    /**
     * Factory returning a fragment with an empty argument Bundle.
     */
    public static UserFragment newInstance(String param1) {
        UserFragment fragment = new UserFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows one reusable hint dialog with the given title; the confirm label and the confirm
     * action both depend on the user's status, so only an unverified gender-1 user (status 0) is
     * sent to VerifyActivity.
     */
    private void showVerifyHint(String str) {
        if (getActivity() == null) return;
        if (verifyHintDialog == null) {
            verifyHintDialog = new MainDialog(getActivity());
            // The listener is attached once, when the dialog is built, but it reads
            // currentUserInfo when the button is pressed, so it follows later status changes.
            verifyHintDialog.setListener(new CancelableProgress() {
                @Override
                public void onProgress(int progress) {
                    if (currentUserInfo.getGender() == 1 && currentUserInfo.getVerifyStatus() == 0) {   // 待认证跳转
                        Intent intent = new Intent(getActivity(), VerifyActivity.class);
                        intent.putExtra("eventCode", 1);
                        startActivityForResult(intent, REQUEST_CODE_VERIFY);
                    }
                }

                @Override
                public void cancel() {

                }
            });
        }
        if (currentUserInfo.getGender() == 1 && currentUserInfo.getVerifyStatus() == 0) {
            verifyHintDialog.setConfirmText("5秒完成认证");
        } else {
            verifyHintDialog.setConfirmText("确定");
        }
        verifyHintDialog.showTitle(str);
        // The content is updated first, so a dialog that is already visible shows the new title
        // without being shown twice.
        if (verifyHintDialog.isShowing()) return;
        verifyHintDialog.show();

    }

    /**
     * With no voice path the recorder opens for a result. Otherwise the source and listener are
     * set only when nothing is playing, so a second tap during playback just calls play again on
     * the current clip.
     */
    private void toggleVoiceRecord() {
        if (TextUtils.isEmpty(voicePath)) {
            SetSoundActivity.startForResult(this, REQUEST_CODE_EDIT_VOICE);
        } else {
            if (!AudioPlayer.getInstance().isPlaying2()) {
                AudioPlayer.getInstance().setDataSource2(voicePath);
                AudioPlayer.getInstance().setListener(this);
            }
            AudioPlayer.getInstance().play();
        }
    }

    /**
     * Public entry that refreshUserCenterViews also uses; it replaces currentUserInfo only when
     * the response carries a user and leaves it untouched on null.
     */
    public void updateBurnCount(UserCenter response) {
        firePhotoLookNum = response.getFirePhotoLookNum();
        // The view may not be bound yet when this runs, hence the null check.
        if (mTvBurn != null) {
            mTvBurn.setText(getString(R.string.user_center_have_burned, firePhotoLookNum));
        }
        if(response.getUserInfo()!=null){
            currentUserInfo = response.getUserInfo();
        }
    }

    /**
     * Works only when the host is MainActivity; other hosts ignore the request. The url is a page
     * key such as "page-home" or "page-message", handed to the host's internal-url handler.
     */
    private void openHomeTab(String url) {
        if (activity instanceof MainActivity) {
            CityForestObjectBean.HomeTabBean bean = new CityForestObjectBean.HomeTabBean();
            bean.setInternal_url(url);
            ((MainActivity) activity).handleInternalUrl(bean);
        }
    }

    /**
     * 恢复已焚毁照片
     */
    private void showDestroyDialog() {
        if (getActivity() == null) return;
        // The dialog and its listener are built once. Confirming logs an analytics event and calls
        // loadBurnCount, whose handler zeroes the count.
        if (destroyDialog == null) {
            destroyDialog = new MainDialog(getActivity());
            destroyDialog.setListener(new CancelableProgress() {
                @Override
                public void onProgress(int progress) {
                    UmengAnalytics.reportSimpleEvent("个人中心-恢复阅后即焚-确认", 6006);
                    loadBurnCount();
                }

                @Override
                public void cancel() {

                }
            });
        }
        // The count is enlarged to 43dp by spanning its characters from index 0, e.g. 12 gives s =
        // "12" and a span over [0, 2); this assumes the formatted hint begins with the count.
        String s = firePhotoLookNum + "";
        String hint = getString(R.string.user_center_destroy_hint, s);
        SpannableString spannableString = new SpannableString(hint);
        //设置字体大小 true表示前面的字体大小单位为dp
        spannableString.setSpan(new AbsoluteSizeSpan(43, true), 0, s.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        destroyDialog.showContent(spannableString).setGravity(Gravity.START);

        if (destroyDialog.isShowing()) return;
        destroyDialog.show();

    }


    /**
     * Two lists count as the same when their sizes and their numbers of review status 1 and status
     * 0 items all match. Order and identity are not compared, so a reordered album, or one where a
     * photo was swapped for another with the same status, counts as unchanged.
     */
    private boolean isSamePhotoList(List<PhotoInfo> src, List<PhotoInfo> model) {
        int srcSize = src.size();
        int modelSize = model.size();
        int srcApprovedSize = countApprovedPhotos(src);
        int modelApprovedSize = countApprovedPhotos(model);
        int srcPendingSize = countPendingPhotos(src);
        int modelPendingSize = countPendingPhotos(model);
        return srcSize == modelSize && srcApprovedSize == modelApprovedSize && srcPendingSize == modelPendingSize;
    }

    // 审核状态为 0 的照片数
    private int countPendingPhotos(List<PhotoInfo> list) {
        int count = 0;
        // A null list yields 0 instead of failing.
        if (list != null) {
            for (PhotoInfo info : list) {
                if (info.getReviewStatus() == 0) {
                    count++;
                }
            }
        }
        return count;
    }

    // 审核状态为 1 的照片数
    private int countApprovedPhotos(List<PhotoInfo> list) {
        int count = 0;
        // A null list yields 0 instead of failing.
        if (list != null) {
            for (PhotoInfo info : list) {
                if (info.getReviewStatus() == 1) {
                    count++;
                }
            }
        }
        return count;
    }


    /**
     * Does nothing for an empty selection. Otherwise it resolves each item to a file path, marks
     * the upload as album type, shows the loading dialog and starts a batch upload whose result
     * lands in UploadCallbackHandler.onImagesUploaded.
     */
    private void uploadAlbumMedia(List<LocalMedia> list) {
        if (list.size() > 0) {
            List<String> images = new ArrayList<>(list.size());
            for (LocalMedia localMedia : list) {
                images.add(FileUtils2.getMediaPath(localMedia));
            }
            uploadType = 1;
            showLoading();
            if (uploader == null) uploader = new UploadCallbackHandler(this);
            UploadManager.with(uploader).uploadFiles(UploadFileType.ALBUM, images);
        }
    }

    /**
     * Player callbacks; only progress and completion update the UI.
     */
    @Override
    public void onPrepared() {

    }

    @Override
    public void onStarted() {

    }

    @Override
    public void onProgress(long currentTimeMs) {
        // Shows elapsed playback time rounded to whole seconds, e.g. 2600 ms rounds to 3 before
        // formatting.
        mTvVoiceSign.setText(app.chat.DateUtils.formatAudioDuration(Math.round(currentTimeMs / 1000f)));
    }

    @Override
    public void onPaused() {

    }

    @Override
    public void onError(AppException e) {
    }

    @Override
    public void onCompleted() {
        // Restores the full duration once playback ends; this is skipped when the host activity is
        // already destroyed.
        if (!NimLoginHelper.isActivityDestroyed(activity)) mTvVoiceSign.setText(app.chat.DateUtils.formatAudioDuration(voiceDuration));
    }

    /**
     * Fetches the user center; refresh true makes UserCenterHandler call refreshAlbum even when
     * the album counts match. The disposable is tracked only if the disposables container exists.
     */
    private void loadUserCenter(boolean refresh) {
        Disposable d = ApiService.getInstance().fetchUserCenter().subscribe(new UserCenterHandler(this, refresh), new ApiCallback("/c3/kzpi/mphopi"));
        if (disposables != null) disposables.add(d);
    }

    /**
     * Passing null makes bindUserInfo reload the cached user for the stored uid.
     */
    private void reloadUserInfo() {
        bindUserInfo(null);
    }

    private void onVoiceSignClick(View view) {
        toggleVoiceRecord();
    }

    /**
     * 绑定用户信息到界面上
     *
     * @param userInfo 用户信息
     */
    private void bindUserInfo(UserInfo userInfo) {
        // A null argument falls back to the locally cached user for the uid kept in preferences
        // (default 0); when neither gives a user, no view is touched.
        if (userInfo != null) {
            currentUserInfo = userInfo;
        } else {
            currentUserInfo = UserManager.getInstance().getUserInfo(PrefsStore.getLong2("uid", 0L));
        }
        if (currentUserInfo == null) return;
        // The gender field is refreshed here because the click handlers and the picker choice read
        // the field, not currentUserInfo.
        gender = currentUserInfo.getGender();
        if (currentUserInfo.getDetailComplete() == 0) {  // 未编辑过资料
            PrefsStore.putBoolean2("isShowSoundUserInfo", false);
            mTvInfoHint.setVisibility(View.GONE);
        } else {
            mTvInfoHint.setVisibility(View.GONE);
        }
        voicePath = currentUserInfo.getVoice();
        // The duration label is set only when a voice path exists, so a missing signature leaves
        // the previous text in place.
        if (!TextUtils.isEmpty(voicePath)) {
            voiceDuration = currentUserInfo.getVoiceDuration();
            mTvVoiceSign.setText(app.chat.DateUtils.formatAudioDuration(voiceDuration));
        }
        mTvWallet.setText(String.valueOf(currentUserInfo.getVirtualCurrency()));
        mTvId.setText("ID：" + currentUserInfo.getShowId());
        mIvVip.setVisibility(currentUserInfo.getIsVip() == 1 ? View.VISIBLE : View.GONE);
        // Gender 0 never shows a badge; for other genders only goddess status 1 makes the badge
        // visible, with the goddess icon.
        if (currentUserInfo.getGender() == 0) {  //男的
            ivVerify.setVisibility(View.GONE);
        } else {
            if (currentUserInfo.getGoddessStatus() == 1) {
                ivVerify.setVisibility(View.VISIBLE);
                ivVerify.setImageResource(R.mipmap.icon_goddess);
            } else {
                if (currentUserInfo.getVerifyStatus() == 0) {
                    ivVerify.setVisibility(View.GONE);
                } else {
                    ivVerify.setVisibility(View.GONE);
                    ivVerify.setImageResource(R.mipmap.icon_verify);
                }
            }
        }
        // Banner texts come from the user-center response, so they stay unchanged when only cached
        // data is bound.
        if (userCenter != null) {
            mTvVipTime.setText(userCenter.getVipBannerDesc().getContent());
            mTvVipPay.setText(userCenter.getVipBannerDesc().getIcon());
        }
        // Gender 1 shows the voice signature, the verification entry, the red-packet album button
        // and the divider, and wires the voice row to play or record; other genders hide these and
        // show the alternate grid cell.
        if (gender == 1) {
            mLlVoiceSign.setVisibility(View.VISIBLE);
            mHeadPhoto.setBorderWidth(0f);
            mLlVerify.setVisibility(View.VISIBLE);
            mVGrid1.setVisibility(View.GONE);
            mLlVoiceSign.setOnClickListener((view) -> onVoiceSignClick(view));
            mTvAlbumRed.setVisibility(View.VISIBLE);
            mVLine.setVisibility(View.VISIBLE);
            ivGender.setImageResource(R.mipmap.icon_woman);
        } else {
            mLlVerify.setVisibility(View.GONE);
            mVGrid1.setVisibility(View.VISIBLE);
            mTvInfoHint.setText("完善资料，被搭讪的概率增加65%");
            mTvAlbumRed.setVisibility(View.GONE);
            mVLine.setVisibility(View.GONE);
            ivGender.setImageResource(R.mipmap.icon_man);
        }
        if (userCenter != null) {
            if (userCenter.getTaskSwitch() == 1) {
                mLayoutTask.setVisibility(View.VISIBLE);
                mVGrid2.setVisibility(View.GONE);
            } else {
                mLayoutTask.setVisibility(View.VISIBLE);
                mVGrid2.setVisibility(View.GONE);
            }
        }
        String info = ApiService.cityName;
        if (currentUserInfo.getAge() != 0) {
            info = String.valueOf(currentUserInfo.getAge());
        }
        if (!TextUtils.isEmpty(currentUserInfo.getProfession())) {
            info = currentUserInfo.getProfession();
        }
        if (TextUtils.isEmpty(currentUserInfo.getSignature())) {
            mBaseInfo.setText(getString(R.string.user_no_signature));
        } else {
            mBaseInfo.setText(currentUserInfo.getSignature());
        }
        mNickName.setText(MessageUtils.removeNewlines(currentUserInfo.getNickname()));

        loadAvatar(currentUserInfo.getAvatar());
    }

    private void loadAvatar(String url) {
        // Loaded with the application context so the image request is not tied to this fragment;
        // the default avatar options from ImageLoader apply.
        Glide.with(App.getInstance()).asBitmap().load(url).apply(ImageLoader.defaultAvatarOptions()).into(mHeadPhoto);
    }

    /**
     * Rebuilds photoList from UserManager's cached photo list rather than from userCenter and
     * pushes it to the adapter. It always shows the grid and sort label and hides the empty
     * placeholder. Views are null-checked because the method is public and may run before binding.
     */
    public void refreshAlbum() {
        List<PhotoInfo> userPhotos = UserManager.getInstance().getPhotoList();
        photoList.clear();
        if (userPhotos != null && !userPhotos.isEmpty()) {
            photoList.addAll(userPhotos);
        }
        if (albumAdapter != null) {
            albumAdapter.setData(photoList);
        }
        if (mRecycler != null) mRecycler.setVisibility(View.VISIBLE);
        if (mLayoutPhotoEmpty != null) mLayoutPhotoEmpty.setVisibility(View.GONE);
        if (mTvSort != null) mTvSort.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing until a user-center response exists. It fills the official-account text, the
     * visitor count (also stored in the static VisitorActivity.visitorCount), the unread visitor
     * badge, the burn count and the like count.
     */
    private void refreshUserCenterViews() {
        if (userCenter == null) return;
        if (userCenter.getSubscribeInfo() != null && !TextUtils.isEmpty(userCenter.getSubscribeInfo().getContent())) {  // 首页公众号
            tvWechatAccount.setText(userCenter.getSubscribeInfo().getContent());
            // The guide overlay is requested only when the official-account text is present and
            // the host is MainActivity.
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).showGuideOverlay(R.layout.high_light_user, "isUserGuide");
            }
        }
        if (mTvVisitor != null) {
            VisitorActivity.visitorCount = userCenter.getHistoryLookNum();
            mTvVisitor.setText(String.valueOf(userCenter.getHistoryLookNum()));
        }
        if (mTvVisitorUnread != null) {
            // A positive unread count shows as "+N", e.g. 3 becomes "+3"; zero or less hides the
            // badge.
            if (userCenter.getVisitorUnread() > 0) {
                mTvVisitorUnread.setText("+" + userCenter.getVisitorUnread());
                mTvVisitorUnread.setVisibility(View.VISIBLE);
            } else {
                mTvVisitorUnread.setVisibility(View.GONE);
            }
        }
        updateBurnCount(userCenter);
        if (mTvLikeNum != null) {
            mTvLikeNum.setText(String.valueOf(userCenter.getLikeNum()));
        }
    }


    /**
     * 初始化照片墙
     */
    private void initAlbumView() {
        if (currentUserInfo == null) {  // 尚未加载时从本地读取
            currentUserInfo = UserManager.getInstance().getUserInfo(PrefsStore.getLong2("uid", 0L));
        }
        // The gender must be known before the adapter is created, because MyAlbumAdapter1 receives
        // it in its constructor.
        if (currentUserInfo != null) gender = currentUserInfo.getGender();
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(clAlbum);
        // Caps the grid height at half the screen width minus 60dp, converted to pixels; e.g. a
        // 360dp-wide screen gives (360 − 60) / 2 = 150dp.
        int maxHeight = ScreenUtils.dp2px(getActivity(), (ScreenUtils.getScreenWidthDp(getActivity()) - 60) / 2);
        constraintSet.constrainMaxHeight(R.id.rv_album, maxHeight);
        TransitionManager.beginDelayedTransition(clAlbum);
        constraintSet.applyTo(clAlbum);

        // Vertical scrolling is turned off, together with nested scrolling below, so the grid
        // never scrolls on its own.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getActivity(), MyAlbumAdapter1.columnCount) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecycler.setLayoutManager(mGridLayoutManager);
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.addItemDecoration(new GridDecoration());
        mRecycler.setHasFixedSize(true);

        // The 8 passed here is the maxCount that onPhotoClick and onOrderChanged rely on.
        albumAdapter = new MyAlbumAdapter1(getActivity(), 8, albumListener, gender);
        // The helper attaches drag handling to the grid and is also handed to the adapter;
        // reorders surface through albumListener.onOrderChanged.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(albumAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(mRecycler);
        albumAdapter.setItemTouchHelper(itemTouchHelper);
        // Footer cell with the add icon; its click applies the same gender-1 verification rule and
        // 16-item cap as onAddClick.
        addPhotoView = getLayoutInflater().inflate(R.layout.item_foot_album_add, null);
        RoundedImageView addPhoto = addPhotoView.findViewById(R.id.photo);
        addPhoto.setImageResource(R.mipmap.icon_add_image);
        addPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentUserInfo.getGender() == 1 && currentUserInfo.getVerifyStatus() != 2) {
                    showVerifyDialog("上传照片", "需要认证通过才能上传相片");
                    return;
                }

                int remain;
                if ((remain = 16 - photoList.size()) <= 0) {
                    ToastHelper.showBottom(App.getInstance(), "无法再上传更多照片或视频");
                    return;
                }
                openPictureSelector(remain, gender == 1 ? REQUEST_CODE_MIX_IMAGE : REQUEST_CODE_AUDIO);
            }
        });
        albumAdapter.addFooterView(addPhotoView);
        mRecycler.setAdapter(albumAdapter);
        // Fills the grid from the cached list right away; a later network response may replace it.
        refreshAlbum();

        // The burn-recovery row is hidden when AppFeatureHelper.isAlwaysAllowed() returns true.
        mFlBurn.setVisibility(AppFeatureHelper.isAlwaysAllowed() ? View.GONE : View.VISIBLE);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflation, view binding, subject creation, album setup and the first profile bind run
        // only on the first call; photoSubject is created before initAlbumView because the album
        // listener can push into it.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_user_center, null);
            ButterKnife.bind(this, rootView);
            photoSubject = PublishSubject.create();
            initAlbumView();
            reloadUserInfo();
            UmengAnalytics.reportSimpleEvent("我的页面", 6001);
        }
        // The receiver is registered on every call and unregistered in onDestroyView;
        // RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
        IntentFilter filter = new IntentFilter();
        filter.addAction(".UserCenter");
        rootView.getContext().registerReceiver(userCenterReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        return rootView;
    }

    @Override
    public void initData() {
        // true means the invite data is fetched without showing a tip or opening anything.
        loadShareInfo(true);
        // Sorted lists pushed by onOrderChanged are submitted only after one second without a
        // newer list, so a burst of drags sends a single sort request.
        Disposable syncDisposable = photoSubject.throttleWithTimeout(1000, TimeUnit.MILLISECONDS).subscribe(UserFragment.this::submitPhotoSort, new ApiCallback(""));
        // Tracked in disposables along with the page's other requests.
        disposables.add(syncDisposable);
        // The flag is cleared whenever a user is present, so later calls never check again, even
        // if the status changes; the dialog itself appears only for a gender-1 user with verify
        // status 0.
        if (inviteShownFlag.get() && currentUserInfo != null) {
            inviteShownFlag.set(false);
            if (currentUserInfo.getGender() == 1 && currentUserInfo.getVerifyStatus() == 0) {
                showVerifyDialog("认证邀请", "小姐姐，悦见是同城真人交友app，完成真颜认证才能被推荐给平台的优质男士，才能享受免费私聊、发布动态等特享权益，5s即可完成的真颜认证，还在等什么~");
            }
        }
    }

    /**
     * Configures the gallery by request code: REQUEST_CODE_MIX_IMAGE allows images and videos, and
     * any other code allows images only; cropping is requested only for REQUEST_CODE_BG. Videos
     * longer than 16 seconds are filtered out and recording stops at 15 seconds. The result
     * returns to onActivityResult under the same request code.
     */
    private void openPictureSelector(int maxSelectNum, int requestCode) {
        PictureSelector.create(this)
                .openGallery(requestCode == REQUEST_CODE_MIX_IMAGE ? SelectMimeType.ofAll() : SelectMimeType.ofImage())
                .setImageEngine(GlideImageEngine.getInstance())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) // 仅竖屏
                .setSelectorUIStyle(PictureStyleHelper.getSelectorStyle())
                .setMaxSelectNum(maxSelectNum)
                .setMinSelectNum(1)
                .setImageSpanCount(4)
                .isDisplayCamera(true)
                .isPreviewImage(true)
                .isPreviewVideo(true)
                .isSelectZoomAnim(true)
                .isMaxSelectEnabledMask(true)
                .setPermissionDescriptionListener(PictureStyleHelper.getPermissionDescriptionListener(true))
                .setCropEngine(PictureStyleHelper.getCropEngine(requestCode == REQUEST_CODE_BG, 97))
                .setCompressEngine(PictureStyleHelper.getCompressEngine(true, 100))
                .setFilterVideoMaxSecond(16)
                .setRecordVideoMaxSecond(15)
                .forResult(requestCode);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Pending uploads are cancelled as soon as the page is hidden; the user center is reloaded
        // both when the page is hidden and when it is shown.
        if (!isVisibleToUser) {
            UploadManager.cancelAll();
        }
        loadUserCenter(false);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1011 reloads before the RESULT_OK check, so it refreshes even when that
        // screen was cancelled.
        if (requestCode == 1011) {
            loadUserCenter(false);
        }
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 5: {
                // Request code 5: a null result switches the main screen to the home tab, an
                // update flag rebinds the profile, and the unread visitor badge is cleared in both
                // cases.
                if (data == null) openHomeTab("page-home");
                else if (data.getBooleanExtra("isUpdateData", false)) reloadUserInfo();
                mTvVisitorUnread.setVisibility(View.GONE);
                break;
            }
            case REQUEST_CODE_EDIT_VOICE: {  //编辑录音返回处理
                // The recorder stores the new voice on the current user in UserManager, so the
                // path and duration are read back from there.
                UserInfo userInfo = UserManager.getInstance().getCurrentUser();
                voiceDuration = userInfo.getVoiceDuration();
                voicePath = userInfo.getVoice();
                mTvVoiceSign.setText(app.chat.DateUtils.formatAudioDuration(voiceDuration));
                break;
            }
            case REQUEST_CODE_MIX_IMAGE: {
                List<LocalMedia> localMedia = PictureSelector.obtainSelectorList(data);
                // Only the first item decides the route: an mp4 video is compressed and uploaded
                // alone, any other video type is rejected with uploadType reset, and otherwise the
                // whole selection goes through uploadAlbumMedia.
                if (localMedia.size() > 0) {
                    uploadType = 1;
                    LocalMedia media = localMedia.get(0);
                    if (media.getMimeType().contains("video")) {
                        if (!"video/mp4".equals(media.getMimeType())) {
                            uploadType = -1;
                            ToastHelper.showBottom(App.getInstance(), "视频仅支持mp4，请重选");
                        } else {
                            showLoading();
                            loadingDialog.setHintText("视频处理中");
                            // The uploader must exist before uploadVideo runs, because its
                            // callbacks pass it to UploadManager.
                            if (uploader == null) uploader = new UploadCallbackHandler(this);
                            uploadVideo(FileUtils2.getMediaPath(media));
                        }
                    } else {
                        uploadAlbumMedia(localMedia);
                    }
                }
                break;
            }
            case REQUEST_CODE_BG: {
                List<LocalMedia> localMedia = PictureSelector.obtainSelectorList(data);
                // Avatar path: only the first selected item is uploaded with type AVATAR, and
                // uploadType 0 tells UploadCallbackHandler to continue with uploadAvatarInfo.
                if (localMedia.size() > 0) {
                    LocalMedia media = localMedia.get(0);
                    //处理保存头像数据返回
                    uploadType = 0;
                    showLoading();
                    if (uploader == null) uploader = new UploadCallbackHandler(this);
                    String avatar = FileUtils2.getMediaPath(media);
                    UploadManager.with(uploader).uploadFile(UploadFileType.AVATAR, avatar);
                }
                break;
            }
            case REQUEST_CODE_AUDIO: {
                // Image-only album picks go straight to the batch upload.
                uploadAlbumMedia(PictureSelector.obtainSelectorList(data));
                break;
            }
            case REQUEST_CODE_MINE_DETAIL: {
                if (data == null) {
                    loadUserCenter(false);
                } else {
                    // The detail screen returns an action type: 65 simulates a tap on the upload
                    // button, 66 opens the home tab and 67 the message tab; any other value does
                    // nothing.
                    int type = data.getIntExtra("type", 0);
                    switch (type) {
                        case 65:
                            mTvAlbumUpload.callOnClick();
                            break;
                        case 66:
                            openHomeTab("page-home");
                            break;
                        case 67:
                            openHomeTab("page-message");
                    }
                }
                break;
            }
            case REQUEST_CODE_USER_INFO: {
                // Rebinds from the cache first; a non-empty "content" extra then opens the
                // verification hint with that text.
                reloadUserInfo();
                if (data != null) {
                    String content = data.getStringExtra("content");
                    if (!TextUtils.isEmpty(content)) { // 认证邀请
                        showVerifyHint(content);
                    }
                }
                break;
            }
            case REQUEST_CODE_VERIFY: {
                loadUserCenter(false);
                break;
            }
            case REQUEST_CODE_SETTING:
            // Both return paths only rebuild the grid from UserManager's cached list.
            case REQUEST_CODE_ALBUM: {  // 照片排序和添加，以及预览都会刷新照片数据
                refreshAlbum();
                break;
            }
            case REQUEST_CODE_FAVORITE: {  // 喜欢页面返回后刷新
                loadUserCenter(false);
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any user-info change published through UserInfoEventHub leads to a user-center reload
        // with refresh forced.
        userInfoListener = (info) -> {
            onUserInfoChanged(info);
        };
        UserInfoEventHub.getInstance().getUserInfoChannel().register(userInfoListener);

        // Listens to custom IM notifications for the fragment's whole lifetime. A JSON body with
        // type 200 and data.actionType 20001 forces a user-center reload; malformed JSON is only
        // logged.
        NIMClient.getService(MsgServiceObserve.class)
                .observeCustomNotification(notificationObserver = (notification) -> {
                    String content = notification.getContent();
                    try {
                        JSONObject object = new JSONObject(content);
                        if (object.optInt("type") == 200) {// 系统消息
                            if (object.optJSONObject("data").optInt("actionType") == 20001) {
                                loadUserCenter(true);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, true);
    }

    @Override
    public void onDestroy() {
        // Releases the shared player and removes both listeners using the instances registered in
        // onCreate, so the hub and the IM service stop calling into this fragment.
        AudioPlayer.getInstance().release();
        UserInfoEventHub.getInstance().getUserInfoChannel().unregister(userInfoListener);
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(notificationObserver, false);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Uploads are cancelled when the view goes away, since their callbacks touch bound views.
        UploadManager.cancelAll();
        if (userCenterReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(userCenterReceiver);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Voice playback stops whenever the fragment stops.
        AudioPlayer.getInstance().stop();
    }

    /**
     * One handler for the page's clickable views, dispatched on view id. The recovery, wallet,
     * visitor, broadcast and favorite entries show the trial-expired prompt instead while
     * GuestState.isGuest is set.
     */
    @OnClick({2131297078, 2131296986, 2131296674, 2131297582, 2131296974, 2131297584, 2131296953, 2131296699,
            2131296971, 2131296925, 2131296928, 2131296935, 2131296970, 2131296969, 2131297655, 2131296985, 2131297005,
            2131297023, 2131296789, 2131297789})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_recover://恢复阅后即焚
                if (GuestState.isGuest) {   // 游客体验期已过期
                    showTrialExpiredDialog();
                } else {
                    showDestroyDialog();
                }
                break;
            case R.id.layout_wallet:    // 我的钱包
                if (GuestState.isGuest) {   // 游客体验期已过期
                    showTrialExpiredDialog();
                } else {
                    MaleWalletActivity.startFromFragment(this, 1);
                }
                break;

            case R.id.iv_edit_voice:
                // Editing returns under REQUEST_CODE_EDIT_VOICE, which rereads the path and
                // duration from UserManager.
                SetSoundActivity.startForResult(this, REQUEST_CODE_EDIT_VOICE);
                break;
            case R.id.layout_share:
                loadShareInfo(false);
                break;
            case R.id.tv_edit_info: // 编辑资料
                // 埋点：个人详情页-主动点击编辑资料-点击
                UmengAnalytics.reportSimpleEvent("个人详情页-主动点击编辑资料", 6107);

                intent = new Intent(getActivity(), EditInfoActivity.class);
                intent.putExtra("gender", gender);
                intent.putExtra("isUpdateInfo", true);
                startActivityForResult(intent, REQUEST_CODE_USER_INFO);
                break;
            case R.id.tv_album_red: // 设置红包照片
                // Setting up red-packet photos needs a nonzero verify status and at least one
                // album item. The current photoList is passed to AlbumSetActivity, and its result
                // refreshes the grid through REQUEST_CODE_SETTING.
                if (currentUserInfo.getVerifyStatus() == 0) {
                    showVerifyDialog("设置红包照片", "未认证用户不能设置红包照片");
                    return;
                }
                if (photoList.isEmpty()) {
                    ToastHelper.showBottom(App.getInstance(), "请先上传视频或者照片");
                    return;
                }
                intent = new Intent(getActivity(), AlbumSetActivity.class);
                intent.putParcelableArrayListExtra("photoInfos", photoList);
                startActivityForResult(intent, REQUEST_CODE_SETTING);
                break;
            case R.id.tv_album_upload: // 上传照片
                albumListener.onAddClick();
                break;
            case R.id.ll_verify: // 真颜认证
                // Opens verification with event code 1 for a result; REQUEST_CODE_VERIFY reloads
                // the user center on return.
                intent = new Intent(getActivity(), VerifyActivity.class);
                intent.putExtra("eventCode", 1);
                startActivityForResult(intent, REQUEST_CODE_VERIFY);
                break;
            case R.id.layout_visitor:   // 历史访客
                if (GuestState.isGuest) {   // 游客体验期已过期
                    showTrialExpiredDialog();
                } else {
                    UmengAnalytics.reportSimpleEvent("个人中心-历史访客", 6007);
                    VisitorActivity.launchFromFragment(this);
                }
                break;
            case R.id.layout_task:
                MyDynamicActivity.start(activity);
                break;
            case R.id.head_photo:
                // Refused while any upload is in progress. Gender 1 picks the avatar through the
                // upload dialog, while other genders open the single-image picker with cropping;
                // both return under REQUEST_CODE_BG.
                if (uploadType != -1) { // 上传中不能重复请求
                    ToastHelper.showBottom(App.getInstance(), "上传中，稍后再试");
                    return;
                }
                if (gender == 1) {
                    showUploadDialog();
                } else {
                    openPictureSelector(1, REQUEST_CODE_BG);
                }
                break;
            case R.id.layout_broadcast: // 我的广播
                UmengAnalytics.reportSimpleEvent("个人中心-我的广播", 6002);
                if (GuestState.isGuest) {   // 游客体验期已过期
                    showTrialExpiredDialog();
                } else if (gender == 1) {
                    startActivity(new Intent(getActivity(), FemaleMyAccountActivity.class));
                } else {
                    intent = new Intent(getActivity(), MyAccountActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.layout_favorite:  // 我喜欢的 // 埋点：个人中心-我喜欢的
                if (GuestState.isGuest) {   // 游客体验期已过期
                    showTrialExpiredDialog();
                } else {
                    UmengAnalytics.reportSimpleEvent("个人中心-我喜欢的", 6009);
                    // Returning from favorites reloads the user center through
                    // REQUEST_CODE_FAVORITE.
                    startActivityForResult(new Intent(getActivity(), FavoriteActivity.class), REQUEST_CODE_FAVORITE);
                }
                break;
            case R.id.layout_auto_reply:
                startActivity(new Intent(getActivity(), SetAutoReplyActivity.class));
                break;
            case R.id.layout_service:   // 官方客服
                // The service session id comes from preferences, with a built-in default when none
                // is stored; the chat opens as a peer-to-peer session with uid -4.
                String sessionId = PrefsStore.getString2("serviceId", "cbc17b437ec4f5cb9b8f81e489862a7f");
                intent = new Intent(getActivity(), ChatMessageActivity.class);
                intent.putExtra("sessionId", sessionId);
                intent.putExtra("uid", -4L);
                intent.putExtra(SessionTypeEnum.class.getSimpleName(), SessionTypeEnum.P2P);
                startActivity(intent);
                break;
            case R.id.layout_official_account:  // 公众号
                // Needs pop-up content in the user center. The dialog is created once, with the
                // first content seen, and then reused; a fresh QR code is requested before each
                // show.
                if (userCenter == null || userCenter.getSubscribeInfo() == null || TextUtils.isEmpty(userCenter.getSubscribeInfo().getPopContent())) {
                    return;
                }
                if (officialAccountDialog == null) {
                    officialAccountDialog = new OfficialAccountDialog(activity, userCenter.getSubscribeInfo().getPopContent(), disposables);
                }
                officialAccountDialog.requestQrCode();
                officialAccountDialog.show();
                break;
            case R.id.layout_setting:   // 设置
                intent = new Intent(getActivity(), SettingActivity.class);
                // Comment tabs from the user center are passed to settings only once a response
                // has arrived.
                if (userCenter != null)
                    intent.putParcelableArrayListExtra("data", userCenter.getCommentTab());
                startActivity(intent);
                break;
            case R.id.fl_vip: //VIP充值
                intent = new Intent(getActivity(), MemberCenterActivity.class);
                intent.putExtra("eventCode", 1);
                startActivity(intent);
                break;
        }
    }


    /**
     * An empty path aborts with a toast and resets the busy state. Otherwise compression runs on
     * an io thread and its result is uploaded on the main thread as an album file. The completion
     * reaches UploadCallbackHandler with uploadType already set to 1.
     */
    private void uploadVideo(String path) {
        if (TextUtils.isEmpty(path)) {
            ToastHelper.showBottom(activity, "上传失败，请重试");
            uploadType = -1;
            dismissLoading();
            return;
        }
        Disposable d = Observable.just(path)
                .map(s -> UserFragment.this.encryptInWorker(s))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String s) throws Exception {
                                   UploadManager.with(uploader).uploadFile(UploadFileType.ALBUM, s);
                               }
                           }, new ApiCallback("视频压缩失败") {
                               // If compression fails, the untouched source file is uploaded
                               // instead.
                               @Override
                               public void onError(ForestException e) {
                                   // 处理失败时上传原文件
                                   UploadManager.with(uploader).uploadFile(UploadFileType.ALBUM, path);
                               }
                           }
                );
        disposables.add(d);
    }

    /**
     * Runs inside uploadVideo's map on the io scheduler and returns the path produced by
     * encryptPath.
     */
    private String encryptInWorker(String path) throws Exception {
        return encryptPath(path);
    }

    /**
     * Compresses the video with VideoCompressor into the app's picture directory and returns the
     * new file path; exceptions propagate so uploadVideo can fall back to the original.
     */
    private String encryptPath(String path) throws Exception {
        return VideoCompressor.getInstance(activity).compress(path, FileUtils2.getPictureDir(activity));
    }

    /***
     *显示认证弹框（已认证,待认证）
     */
    private void showVerifyDialog(String title, String des) {
        // Returns when detached; otherwise one VerifyDialog is created lazily and shown again on
        // later calls.
        if (getActivity() == null) return;
        if (verifyDialog == null) {
            verifyDialog = new VerifyDialog(this, 1);
        }
        verifyDialog.show();

    }

    /**
     * 加载分享的相关信息 true 加载邀请码的地址 false 加载分享界面
     */
    private void loadShareInfo(boolean needJump) {
        // needJump false is the user-triggered share: a tip is shown, a type-2 invite response or
        // a failed request leads to loadVipPromo and the share dialog, and any other type opens
        // the invite url in WebActivity. needJump true only fetches, dismisses the tip and opens
        // nothing.
        if (!needJump) showTip(null);
        Disposable d = ApiService.getInstance().fetchInviteUrl()
                .subscribe(new InviteUrlHandler(this, needJump), new ApiCallback("/c3/kzpi/ztvip-kiu") {
                    @Override
                    public void onError(ForestException ex) {
                        dismissTip();
                        if (!needJump) loadVipPromo();
                    }
                });
        disposables.add(d);
    }

    private void loadVipPromo() {
        // Requests the share config with an empty, key-ordered parameter map; ShareConfigLoader
        // shows the share dialog when a non-null config returns, and errors are ignored.
        TreeMap<String, Object> map = new TreeMap<>(String::compareTo);
        Disposable d = ApiService.getInstance().fetchShareConfig2(map)
                .subscribe(new ShareConfigLoader(this),
                        new ApiCallback("/c3/kzpi/ztvip-mrhjwd") {
                            @Override
                            public void onError(ForestException ex) {

                            }
                        });

        disposables.add(d);

    }

    public void showTrialExpiredDialog() {
        // Lazily creates one VipPromptDialog with the trial-expired message and reuses it on later
        // calls.
        if (trialExpiredDialog == null) {
            trialExpiredDialog = new VipPromptDialog(activity, "你的游客体验期已过期\n成为会员立即恢复所有权限");
        }
        trialExpiredDialog.show();
    }

    /**
     * 显示上传照片弹框
     */
    private void showUploadDialog() {
        // The dialog receives REQUEST_CODE_BG, so the avatar it picks returns to that branch of
        // onActivityResult.
        if (uploadPhotosDialog == null) {
            uploadPhotosDialog = new UploadPhotosDialog(activity, this, REQUEST_CODE_BG);
        }
        uploadPhotosDialog.show();
    }

    // ----------------------------------- 提交网络相关 ---------------------------------
    private void uploadPhotoAttachment(String path) {
        // Sends the JSON array built in onImagesUploaded; PhotoListLoader appends the returned
        // photos. On error the busy state is cleared and the server message, or a default, is
        // shown.
        Disposable d = ApiService.getInstance().addAlbumPhotos(path)
                .subscribe(new PhotoListLoader(this),
                        new ApiCallback("/c3/kzpi/vunkg") {
                            @Override
                            public void onError(ForestException ex) {
                                uploadType = -1;
                                dismissLoading();
                                String message = ex.getMessage();
                                ToastHelper.showBottom(App.getInstance(), TextUtils.isEmpty(message) ? "上传失败，晚点再试试" : message);
                            }
                        });

        disposables.add(d);
    }

    private void loadBurnCount() {
        // Asks the server to restore burned photos; BurnCountHandler zeroes the displayed count on
        // success.
        Disposable D = ApiService.getInstance().recoverBurnedPhotos().subscribe(new BurnCountHandler(this), new ApiCallback("/c3/kzpi/mupvi-jwip-urrl"));
        disposables.add(D);
    }

    /**
     * 进行上传头像到基础服务器接口
     */
    private void uploadAvatarInfo(String narrowPath, String originPath, String originId, String thumbnailId, String avatarLocal) {
        // Saves the uploaded avatar's paths and request ids to the profile. doOnNext updates
        // UserManager's cached avatar before AvatarUploadHandler runs, so the reload it triggers
        // sees the new paths; errors reset uploadType and show a toast.
        Disposable d = ApiService.getInstance().updateProfile(narrowPath, originPath, originId, thumbnailId)
                .doOnNext(info -> {
                    UserManager.getInstance().updateAvatar(narrowPath, originPath);
                })
                .subscribe(new AvatarUploadHandler(this, avatarLocal),
                        new ApiCallback("/c3/kzpi/kqxvop") {
                            @Override
                            public void onError(ForestException ex) {
                                uploadType = -1;
                                dismissLoading();
                                String message = ex.getMessage();
                                ToastHelper.showBottom(App.getInstance(), TextUtils.isEmpty(message) ? "头像上传失败，晚点再试试" : message);
                            }
                        });
        disposables.add(d);
    }

    private void submitPhotoSort(List<PhotoInfo> photos) {
        // Turns the list into the save-sort request; the response is discarded and failures go to
        // ApiCallback.
        Disposable d = Observable.just(photos)
                .flatMap(UserFragment::buildPhotoSortBody).subscribe(o -> {
                }, new ApiCallback(""));
        disposables.add(d);
    }

    // ----- 参数转模型 -----

    public static Observable buildPhotoSortBody(List<PhotoInfo> resultList) throws Exception {
        // Builds a JSON object that maps each photo id to its index as a string, e.g. ids 5 and 9
        // give {"5":"0","9":"1"}. It expects a non-empty list, since otherwise the trailing-comma
        // removal deletes the opening brace.
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        for (int k = 0; k < resultList.size(); k++) {
            PhotoInfo res = resultList.get(k);
            // Sets the sort field on the caller's PhotoInfo objects, so the in-memory items carry
            // the new order too.
            res.setSort(k + "");
            //重新排序时，将Sort赋值
            builder.append("\"");
            builder.append(res.getPhotoId());
            builder.append("\":\"");
            builder.append(k);
            builder.append("\",");
        }
        //减少尾部多余的","号
        builder.deleteCharAt(builder.length() - 1);
        builder.append("}");

        return ApiService.getInstance().savePhotoSort(builder.toString());
    }

    // ----- 事件回调 -----

    private static class PhotoListLoader implements Consumer<List<PhotoInfo>> {
        /**
         * A weak reference, so a late response does not keep a destroyed fragment alive; a cleared
         * reference drops the result.
         */
        WeakReference<UserFragment> fragmentRef;

        PhotoListLoader(UserFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(List<PhotoInfo> response) {
            if (fragmentRef == null || fragmentRef.get() == null) return;
            UserFragment fragment = fragmentRef.get();
            fragment.uploadType = -1;
            // The adapter gets the new items before photoList is extended; the parent relayout
            // lets the height-capped grid resize to fit them.
            fragment.albumAdapter.addPhotos(response);  //先更新上传小图
            fragment.mTvSort.setVisibility(View.VISIBLE);
            fragment.photoList.addAll(response);   // 照片列表
            fragment.mRecycler.getParent().requestLayout();
            fragment.mLayoutPhotoEmpty.setVisibility(View.GONE);
            fragment.mRecycler.setVisibility(View.VISIBLE);
            fragment.dismissLoading();
        }
    }

    private static class AvatarUploadHandler implements Consumer<UserInfo> {
        WeakReference<UserFragment> fragmentRef;
        String avatarPath;

        AvatarUploadHandler(UserFragment fragment, String path) {
            fragmentRef = new WeakReference<>(fragment);
            avatarPath = path;
        }

        @Override
        public void accept(UserInfo response) {
            if (fragmentRef == null || fragmentRef.get() == null) return;
            // Marks that the user no longer has the default avatar, then clears the busy state and
            // reloads the user center to redraw the header.
            GuestState.defaultAvatar = false;
            UserFragment fragment = fragmentRef.get();
            fragment.uploadType = -1;
            // The static currentUserInfo takes the returned profile directly.
            currentUserInfo = response;
            fragment.loadUserCenter(false);
            fragment.dismissLoading();
        }
    }

    private static class InviteUrlHandler implements Consumer<InviteUrlBean> {
        WeakReference<UserFragment> fragmentRef;
        /**
         * Mirrors loadShareInfo's flag; when it is true the response only dismisses the tip.
         */
        boolean needJump;

        InviteUrlHandler(UserFragment fragment, boolean needJump) {
            fragmentRef = new WeakReference<>(fragment);
            this.needJump = needJump;
        }

        @Override
        public void accept(InviteUrlBean response) {
            if (fragmentRef == null || fragmentRef.get() == null) return;
            UserFragment fragment = fragmentRef.get();
            fragment.dismissTip();
            // Type 2 leads to the share dialog, and any other type opens the returned url, both
            // only for a user-triggered share.
            if (response.getType() == 2) {
                if (!needJump) {  // 弹出分享界面
                    fragment.loadVipPromo();
                }
            } else {
                if (!needJump) WebActivity.start5(fragment.activity, response.getUrl());
            }
        }
    }

    private static class UploadCallbackHandler implements UploadListener {
        /**
         * Bridges UploadManager callbacks to the fragment; progress reaches the loading dialog
         * only while that dialog is showing.
         */
        WeakReference<UserFragment> fragmentRef;

        UploadCallbackHandler(UserFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onProgress(int progress) {
            if (fragmentRef == null || fragmentRef.get() == null) return;
            UserFragment fragment = fragmentRef.get();
            UploadProgressDialog loadingDialog = fragment.loadingDialog;
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.setUploadProgress(progress);
            }
        }

        @Override
        public void onImagesUploaded(List<OSSImageBean> images, int fail) {
            if (fragmentRef == null || fragmentRef.get() == null) return;
            UserFragment fragment = fragmentRef.get();
            // uploadType picks the follow-up step: 0 for avatar, 1 for album; any other value
            // ignores the result.
            switch (fragment.uploadType) {
                case 0: // 上传头像
                    if (images == null || images.isEmpty()) {
                        fragment.uploadType = -1;
                        fragment.dismissLoading();
                        ToastHelper.showBottom(App.getInstance(), "头像上传失败，晚点再试试");
                    } else {
                        OSSImageBean bean = images.get(0);
                        // The first uploaded image becomes the avatar; its thumbnail path is the
                        // url with "thumbnail/" prefixed.
                        fragment.uploadAvatarInfo("thumbnail/" + bean.getUrl(), bean.getUrl(), bean.getOriginId(), bean.getThumbnailId(), bean.getPath());
                    }
                    break;
                case 1: // 上传照片相册
                    if (images == null || images.isEmpty()) {
                        fragment.dismissLoading();
                        ToastHelper.showBottom(App.getInstance(), "网络异常，请重试");
                        fragment.uploadType = -1;
                        return;
                    }
                    // A partial failure still submits the successful files, after a toast with the
                    // number that failed.
                    if (fail > 0) {
                        ToastHelper.showBottom(App.getInstance(), String.format(Locale.CHINESE, "有%d个文件上传失败", fail));
                    }
                    StringBuilder builder = new StringBuilder();
                    builder.append("[");
                    boolean isMp4;
                    for (int i = 0; i < images.size(); i++) {
                        OSSImageBean result = images.get(i);
                        String url = result.getUrl();
                        String narrowPath;
                        // For mp4 uploads the thumbnail and blurred paths use the same name with
                        // .png, e.g. "a/b.mp4" gives "thumbnail/a/b.png" and "blur/a/b.png" with
                        // type 2. Images keep their url under those prefixes with type 1, and
                        // every entry is sent with fire 0.
                        isMp4 = url.toLowerCase().endsWith(".mp4");
                        if (isMp4) {
                            narrowPath = url.substring(0, url.lastIndexOf(".")) + ".png";
                        } else {
                            narrowPath = url;
                        }
                        builder.append("{\"narrowPath\":\"");
                        builder.append("thumbnail/").append(isMp4 ? narrowPath : url);
                        builder.append("\",\"originPath\":\"");
                        builder.append(url);
                        builder.append("\",\"blurPath\":\"");
                        builder.append("blur/").append(isMp4 ? narrowPath : url);
                        builder.append("\",\"narrowPathRequestId\":\"");
                        builder.append(result.getThumbnailId());
                        builder.append("\",\"originPathRequestId  \":\"");
                        builder.append(result.getOriginId());
                        builder.append("\",\"blurPathRequestId \":\"");
                        builder.append(result.getBlurId());
                        builder.append("\",\"type\":\"");
                        builder.append(isMp4 ? 2 : 1);
                        builder.append("\",\"fire\":0},");
                    }
                    //减少尾部多余的","号
                    builder.deleteCharAt(builder.length() - 1);
                    builder.append("]");
                    // The list is non-empty at this point, so removing the last comma leaves a
                    // well-formed array.
                    fragment.uploadPhotoAttachment(builder.toString());
                    break;
                default:
                    break;
            }
        }
    }
    // ------------- 分享配置 -------------

    private static class ShareConfigLoader implements Consumer<GlobalBean.ShareConfigBean> {
        WeakReference<UserFragment> fragmentRef;

        ShareConfigLoader(UserFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(GlobalBean.ShareConfigBean response) {
            if (fragmentRef == null || fragmentRef.get() == null) return;
            UserFragment fragment = fragmentRef.get();
            // A null config shows nothing.
            if (response == null) return;
            fragment.showShareDialog(response);
        }
    }

    private static class UserCenterHandler implements Consumer<UserCenter> {
        WeakReference<UserFragment> fragmentRef;
        /**
         * Starts with the caller's flag and is forced to true when the server album differs in
         * size or review counts from photoList.
         */
        boolean refresh;

        UserCenterHandler(UserFragment fragment, boolean refresh) {
            fragmentRef = new WeakReference<>(fragment);
            this.refresh = refresh;
        }

        @Override
        public void accept(UserCenter response) {
            if (fragmentRef == null || fragmentRef.get() == null) return;
            UserFragment fragment = fragmentRef.get();

            fragment.userCenter = response;

            if (fragment.userCenter.getPhotoList() != null && fragment.photoList != null && !fragment.isSamePhotoList(fragment.photoList, fragment.userCenter.getPhotoList())) {
                refresh = true;
            }
            // photoList is replaced by the server list; when refreshAlbum runs, it then rebuilds
            // the list again from UserManager's cache.
            fragment.photoList.clear();  //重新加载相册数据
            if (fragment.userCenter.getPhotoList() != null) {
                fragment.photoList.addAll(fragment.userCenter.getPhotoList());
            }
            if (refresh) fragment.refreshAlbum();
            // Header views are redrawn before bindUserInfo, whose banner texts read the new
            // userCenter, and the goddess dialog check runs last.
            fragment.refreshUserCenterViews();
            fragment.bindUserInfo(response.getUserInfo());
            fragment.showGoddessVerifyDialog(response);
        }
    }

    /**
     * 女神认证弹框，当天未展示过时显示
     */
    private void showGoddessVerifyDialog(UserCenter response) {
        // Applies to gender 1 users with a nonzero verify status who have no goddess video url,
        // and is further gated by DateUtils.isDateChanged under the key
        // "isTodayShowGoddessVerify". Confirming taps the verification row, which opens
        // VerifyActivity.
        UserInfo userInfo = response.getUserInfo();
        if (userInfo.getGender() == 1 && userInfo.getVerifyStatus() != 0) { // 女生
            if ((response.getVideo() == null || TextUtils.isEmpty(response.getVideo().getVideoUrl())) && DateUtils.isDateChanged("isTodayShowGoddessVerify")) { // 当前用户没有女神认证视频
                // A new dialog is built on each qualifying call rather than reused.
                MainDialog verifyDialog = new MainDialog(activity);
                verifyDialog.showTitle("女神认证");
                verifyDialog.showContent("全新女神邀你认证悦见女神！\n更多曝光，更多收益~");
                if (userInfo.getGoddessStatus() == 1) {
                    verifyDialog.setConfirmText("去更新");
                } else {
                    verifyDialog.setConfirmText("去申请");
                }
                verifyDialog.setListener(new CancelableProgress() {
                    @Override
                    public void onProgress(int progress) {
                        mLlVerify.callOnClick();
                    }

                    @Override
                    public void cancel() {

                    }
                });
                verifyDialog.show();
            }
        }
    }

    private static class BurnCountHandler implements Consumer<ResultObject> {
        WeakReference<UserFragment> fragmentRef;

        BurnCountHandler(UserFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(ResultObject response) {
            // The success toast appears even when the fragment is gone, while the count reset
            // needs the fragment to still exist.
            if (fragmentRef != null && fragmentRef.get() != null) {
                UserFragment fragment = fragmentRef.get();
                fragment.firePhotoLookNum = 0;
                fragment.mTvBurn.setText(fragment.getString(R.string.user_center_have_burned, fragment.firePhotoLookNum));
            }
            ToastHelper.showBottom(App.getInstance(), "恢复已焚毁的照片成功");
        }
    }

    /**
     * The changed info is not read; the page reloads the user center with refresh forced.
     */
    private void onUserInfoChanged(UserInfo userInfo) {
        loadUserCenter(true);
    }

    private void showShareDialog(GlobalBean.ShareConfigBean bean) {
        if (getActivity() == null) return;
        if (shareDialog == null) {
            shareDialog = new ShareDialog(getActivity());
        }
        // The config is applied on every call, so a dialog that is already showing updates in
        // place instead of being shown again.
        shareDialog.applyConfig(bean);
        if (shareDialog.isShowing()) return;
        shareDialog.show();
    }

}
