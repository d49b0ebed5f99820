/*
 * Collects a new user's avatar, nickname, age, gender and optional invite code, then submits them
 * as a profile and moves on to the main screen. Clicks are routed through onViewClicked. The
 * avatar path runs from the image picker to onActivityResult, then to an upload, then to
 * AvatarUploadListener, which stores avatarUrl and the two request ids on the activity. The age
 * wheel writes its choice into mTvAge. validateAndSubmit reads the nickname, age and avatar state,
 * and submitProfile sends them with gender in one request. SubmitInfoConsumer handles the reply,
 * and both callback classes hold the activity only weakly.
 */
package com.landavik.lanjingyu.activity;

import app.analytics.UmengAnalytics;

import app.api.ApiService;
import app.api.GlideImageEngine;
import app.api.UploadListener;
import app.api.UploadManager;

import com.bumptech.glide.request.RequestOptions;

import app.login.NimLoginHelper;

import network.ApiCallback;

import permission.PermissionRequester;

import app.push.OneKeyLoginManager;

import app.ui.UploadProgressDialog;

import app.util.AppFeatureHelper;
import app.util.ColorTextUtil;
import app.util.FileUtils2;
import app.util.PictureStyleHelper;
import app.util.PlusSignInputFilter;
import app.util.PrefsStore;
import app.util.ToastHelper;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.OSSImageBean;
import com.landavik.lanjingyu.bean.UploadFileType;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.exception.ForestException;
import com.landavik.lanjingyu.widget.WheelPickerPopup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

/**
 * 完善资料页面
 */
public class PerfectInfoActivity extends BaseActivity {
    /**
     * Request code passed to the picker's forResult; onActivityResult handles only results with
     * this code.
     */
    private static final int REQUEST_CODE_CARD = 188;
    // 默认头像地址
    public String defaultAvatarUrl = "";
    @BindView(R.id.iv_photo)
    public RoundedImageView mIvPhoto;
    @BindView(R.id.et_nickname)
    public EditText mEtNickname;
    @BindView(R.id.tv_age)
    public TextView mTvAge;
    @BindView(R.id.ll_female)
    public LinearLayout mLlFemale;
    @BindView(R.id.iv_female)
    public ImageView mIvFemale;
    @BindView(R.id.tv_female)
    public TextView mTvFemale;
    @BindView(R.id.ll_male)
    public LinearLayout mLlMale;
    @BindView(R.id.iv_male)
    public ImageView mIvMale;
    @BindView(R.id.tv_male)
    public TextView mTvMale;
    @BindView(R.id.bt_next)
    public Button mBtNext;
    @BindView(R.id.et_invite_code)
    public EditText etInviteCode;

    /**
     * Stays -1 until a gender row is tapped; onViewClicked sets 0 for the male row and 1 for the
     * female row.
     */
    public int gender = -1;
    /**
     * Starts as defaultAvatarUrl in onCreate and is replaced by the uploaded URL. submitProfile
     * compares it with defaultAvatarUrl to pick the avatar form.
     */
    public String avatarUrl;
    /**
     * Both request ids are set only by a successful upload; while they are null, submitProfile
     * leaves their keys out of the request.
     */
    public String avatarRequestId;
    public String blurAvatarRequestId;

    // 埋点参数
    public Map<String, Object> trackParams = new HashMap<>();

    /**
     * Plain launch with no extras; the page needs nothing passed in.
     */
    public static void start3(Context context) {
        Intent intent = new Intent(context, PerfectInfoActivity.class);
        context.startActivity(intent);
    }

    // 添加状态栏样式
    @Override
    public void initImmersionBar() {
        // keyboardEnable lets the bar library resize the content when the soft keyboard opens, so
        // the fields are not hidden.
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .keyboardEnable(true)
                .keyboardMode(19)  //单独指定软键盘模式
                .transparentStatusBar()//透明状态栏
                .statusBarDarkFont(true)//状态栏字体是深色
                .navigationBarEnable(false)
                .init();
    }

    public final void hideKeyboard() {
        // peekDecorView returns null before the window decor exists; in that case there is no
        // window token and nothing is hidden.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 打开图片选择器
     */
    public final void openImagePicker() {    // 相册选择
        // Min and max select are both 1, so the result list holds one image, which
        // onActivityResult reads at index 0. The result comes back under REQUEST_CODE_CARD.
        PictureSelector.create(PerfectInfoActivity.this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideImageEngine.getInstance())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)// 设置竖屏显示
                .setSelectorUIStyle(PictureStyleHelper.getSelectorStyle())
                .setMaxSelectNum(1)
                .setMinSelectNum(1)
                .setImageSpanCount(4)
                .isDisplayCamera(true)
                .isPreviewImage(true)
                .isPreviewVideo(true)
                .isSelectZoomAnim(true) // 图片列表点击缩放效果
                .isMaxSelectEnabledMask(true)   // 选择到最大张数时列表中是否显示蒙层
                .setPermissionDescriptionListener(PictureStyleHelper.getPermissionDescriptionListener(true))
                .setCropEngine(PictureStyleHelper.getCropEngine(true, 97))
                .setCompressEngine(PictureStyleHelper.getCompressEngine(true, 100))
                .setFilterVideoMaxSecond(16)
                .setRecordVideoMaxSecond(15)
                .forResult(REQUEST_CODE_CARD);
    }

    @OnClick({R.id.iv_photo, R.id.tv_age, R.id.ll_female, R.id.ll_male, R.id.bt_next, R.id.iv_back})
    public void onViewClicked(View view) {
        // Each case first reports its own analytics event and then acts.
        switch (view.getId()) {
            case R.id.iv_photo: // 上传头像
                UmengAnalytics.reportSimpleEvent("\u6ce8\u518c\u5b8c\u5584\u8d44\u6599\u98751-\u5934\u50cf", 1501);
                openImagePicker();
                break;
            case R.id.tv_age:   // 年龄
                UmengAnalytics.reportSimpleEvent("\u6ce8\u518c\u5b8c\u5584\u8d44\u6599\u98751-\u5e74\u9f84", 1505);
                hideKeyboard();
                showAgePicker();
                break;
            case R.id.ll_male:
                UmengAnalytics.reportSimpleEvent("\u6ce8\u518c\u5b8c\u5584\u8d44\u6599\u98751-\u6027\u522b\u9009\u62e9-\u7537\u6027", 1506);
                // The two gender cases set opposite selected states on the row, icon and label, so
                // only one gender shows as chosen at a time.
                gender = 0;
                mLlMale.setSelected(true);
                mIvMale.setSelected(true);
                mTvMale.setSelected(true);
                mLlFemale.setSelected(false);
                mIvFemale.setSelected(false);
                mTvFemale.setSelected(false);
                break;
            case R.id.ll_female:
                UmengAnalytics.reportSimpleEvent("\u6ce8\u518c\u5b8c\u5584\u8d44\u6599\u98751-\u6027\u522b\u9009\u62e9-\u5973\u6027", 1507);
                gender = 1;
                mLlFemale.setSelected(true);
                mIvFemale.setSelected(true);
                mTvFemale.setSelected(true);
                mLlMale.setSelected(false);
                mIvMale.setSelected(false);
                mTvMale.setSelected(false);
                break;
            case R.id.bt_next:  // 下一步
                validateAndSubmit();
                break;
            case R.id.iv_back:
                // Back hands control to the one-key login manager instead of simply finishing this
                // page.
                OneKeyLoginManager.getInstance().login(this);
                break;
            default:
                break;
        }
    }

    /**
     * 年龄选择器
     */
    public WheelPickerPopup<String> agePicker;

    // 年龄选择器 滚轮选择器
    public final void showAgePicker() {
        // 懒加载 创建对象
        if (agePicker != null) {
            // The popup is built once and reused, so reopening it keeps the age chosen last time.
            if (!agePicker.isShowing()) {
                agePicker.show();
            }
            return;
        }

        // Ages 18 to 50 inclusive give 33 entries; index 2 below preselects "20".
        List<String> list = new ArrayList<>();
        int startAge = 18;
        int endAge = 50;
        for (int i = startAge; i <= endAge; i++) {
            list.add(String.valueOf(i));
        }

        agePicker = new WheelPickerPopup<>(this, list);
        agePicker.setSelectedIndex(2);
        agePicker.setTitle("\u5c81");
        agePicker.setTipText("\u9009\u62e9\u5e74\u9f84");
        // The listener copies the chosen item into mTvAge, which validateAndSubmit checks and
        // submitProfile sends.
        agePicker.setItemChangeListener((optionIndex, item) -> setAge(optionIndex, item));
        agePicker.show();
    }

    /**
     * Only the item text is used; optionIndex is ignored.
     */
    private void setAge(int optionIndex, String item) {
        mTvAge.setText(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选择图片或视频后，获取数据
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CARD:
                    List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                    UmengAnalytics.reportSimpleEvent("\u6ce8\u518c\u5b8c\u5584\u8d44\u6599\u98751-\u5934\u50cf-\u5b8c\u6210", 1502);
                    String path = FileUtils2.getMediaPath(selectList.get(0));
                    // 上传头像
                    showLoadingDialog();
                    UploadManager.with(new AvatarUploadListener(this)).uploadFile(UploadFileType.AVATAR, path);
                    break;
            }
        }
    }

    /**
     * Holds the activity weakly so an upload still running does not keep a closed page alive.
     * Every callback returns early once the activity has been collected.
     */
    public static class AvatarUploadListener implements UploadListener {
        public WeakReference<PerfectInfoActivity> activityRef;

        public AvatarUploadListener(PerfectInfoActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onProgress(int currentBytes) {
            if (activityRef == null || activityRef.get() == null) return;
            // Progress is applied only while the loading dialog is showing; updates after it
            // closes are dropped.
            UploadProgressDialog dialog = activityRef.get().loadingDialog;
            if (dialog != null && dialog.isShowing()) {
                dialog.setUploadProgress(currentBytes);
            }
        }

        @Override
        public void onImagesUploaded(@Nullable List<OSSImageBean> imageList, int hasAudio) {
            if (activityRef == null || activityRef.get() == null) return;
            PerfectInfoActivity activity = activityRef.get();

            // A null or empty list counts as failure: the dialog closes, a toast is shown, and
            // avatarUrl keeps its previous value.
            if (imageList == null || imageList.isEmpty()) {
                activity.dismissLoadingDialog();
                ToastHelper.showBottom(App.getInstance(), "\u5934\u50cf\u4e0a\u4f20\u5931\u8d25\uff0c\u665a\u70b9\u518d\u8bd5\u8bd5");
                return;
            }

            UmengAnalytics.reportSimpleEvent("\u6ce8\u518c\u5b8c\u5584\u8d44\u6599\u98751-\u5934\u50cf-\u4e0a\u4f20\u5b8c\u6210", 1503);
            // 上传成功后
            OSSImageBean imageBean = imageList.get(0);
            // Once this new URL replaces the default, submitProfile sends it with the "thumbnail/"
            // prefix together with both request ids.
            activity.avatarUrl = imageBean.getUrl();
            activity.avatarRequestId = imageBean.getOriginId();
            activity.blurAvatarRequestId = imageBean.getThumbnailId();
            // The preview loads the bean's path, not its URL, with the default-avatar placeholder
            // shown while it loads.
            Glide.with(App.getInstance())
                    .load(imageList.get(0).getPath())
                    .apply(RequestOptions.placeholderOf(R.mipmap.icon_mrtx))
                    .apply(RequestOptions.centerCropTransform())
                    .into(activity.mIvPhoto);

            activity.dismissLoadingDialog();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect_info);
        // Binding must come before any use of the @BindView fields below.
        ButterKnife.bind(this);
        // 昵称保存过滤
        mEtNickname.setFilters(new InputFilter[]{
                new PlusSignInputFilter(),
                new InputFilter.LengthFilter(8)
        });
        // LengthFilter(8) caps the nickname at 8 characters before validation ever runs.
        initNicknameTouch();

        UmengAnalytics.reportSimpleEvent("\u8fdb\u5165\u5b8c\u5584\u8d44\u6599\u98751", 1500);
        // 设置默认头像
        defaultAvatarUrl = PrefsStore.getString2("defaultAvatar", "");
        // Because avatarUrl starts as the stored default, the "upload an avatar" check in
        // validateAndSubmit fails only when no default was stored.
        avatarUrl = defaultAvatarUrl;
        // 绑定默认头像
        Glide.with(App.getInstance())
                .load(PrefsStore.getString2( "ossImageUrl", "") + defaultAvatarUrl)
                .apply(RequestOptions.placeholderOf(R.mipmap.icon_perfect_photo))
                .apply(RequestOptions.centerCropTransform())
                .into(mIvPhoto);

        // Requested on every create, but the method itself decides whether to ask.
        requestStoragePermission();
    }

    public final void initNicknameTouch() {
        mEtNickname.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                UmengAnalytics.reportSimpleEvent("\u6ce8\u518c\u5b8c\u5584\u8d44\u6599\u98751-\u6635\u79f0", 1504);
            }
            // Returning false lets the EditText still take focus and place the cursor; the
            // listener only reports the first touch.
            return false; // 必须返回false以允许后续事件传递
        });
    }

    // 验证并提交信息
    public final void validateAndSubmit() {
        // The button is disabled first to block double submits. Each early return re-enables it,
        // and on the submit path the request callbacks re-enable it.
        UmengAnalytics.reportUmengEvent(this, "perfect_info_view_two_confirm", trackParams);
        mBtNext.setEnabled(false);
        UmengAnalytics.reportSimpleEvent("\u6ce8\u518c\u5b8c\u5584\u8d44\u6599\u98751-\u4e0b\u4e00\u6b65", 1508);
        if (TextUtils.isEmpty(avatarUrl)) {
            ToastHelper.showBottom(App.getInstance(), "\u8bf7\u4e0a\u4f20\u5934\u50cf");
            mBtNext.setEnabled(true);
            return;
        }

        String nickname = mEtNickname.getText().toString().trim();
        // Passed to ColorTextUtil.shouldShowPrompt as the message to show; a true result means the
        // nickname was rejected and submission stops.
        String errorText = "\u4fdd\u5b58\u5931\u8d25\uff0c\u6635\u79f0\u542b\u6709\u8fdd\u89c4\u4fe1\u606f\uff01";
        if (nickname.isEmpty()) {
            ToastHelper.showBottom(this, "\u8bf7\u8f93\u5165\u6635\u79f0");
            mBtNext.setEnabled(true);
            return;
        }
        if (ColorTextUtil.shouldShowPrompt(this, nickname, errorText)) {
            mBtNext.setEnabled(true);
            return;
        }
        String ageText = mTvAge.getText().toString();
        // mTvAge stays empty until a value is chosen in the age wheel.
        if (ageText.isEmpty()) {
            ToastHelper.showBottom(this, R.string.perfect_info_age_hint);
            mBtNext.setEnabled(true);
            return;
        }
        // 提交信息
        submitProfile();
    }

    // 提交个人资料
    public final void submitProfile() {
        showProgressDialog("");
        Comparator<String> customComparator = String::compareTo;
        // The comparator gives the same natural key order as a plain TreeMap, so the params always
        // iterate in alphabetical key order.
        TreeMap<String, Object> params = new TreeMap<>(customComparator);
        params.put("gender", gender);
        params.put("age", mTvAge.getText().toString());
        params.put("nickname", mEtNickname.getText().toString().trim());
        // Example: the default "x.png" is sent as "x.png", while an uploaded "a/b.jpg" becomes
        // "thumbnail/a/b.jpg". blurAvatar always gets the unprefixed value.
        if (avatarUrl.equals(defaultAvatarUrl)) {
            params.put("avatar", avatarUrl);
        } else {
            params.put("avatar", "thumbnail/" + avatarUrl);
        }
        params.put("blurAvatar", avatarUrl);
        if (avatarRequestId != null) {
            params.put("avatarRequestId", avatarRequestId);
        }
        if (blurAvatarRequestId != null) {
            params.put("blurAvatarRequestId", blurAvatarRequestId);
        }
        // 上传分享码
        params.put("shareUid", MainActivity.pendingInternalUrl);
        // 获取用户输入的邀请码
        String inviteCode = etInviteCode.getText().toString().trim();
        // inviteCode is always sent, as an empty string when the field is blank.
        if (!TextUtils.isEmpty(inviteCode)) {
            params.put("inviteCode", inviteCode);
        } else {
            params.put("inviteCode", "");
        }

        // Success goes to SubmitInfoConsumer. The error callback re-enables the button, closes the
        // dialog and shows the server message, or a fixed fallback when that message is empty.
        Disposable disposable = ApiService.getInstance().fetchNearbyUser(params)
                .subscribe(new SubmitInfoConsumer(this), new ApiCallback("/c3/kzpi/mrgqupop") {
                    @Override
                    public void onError(ForestException e) {
                        PerfectInfoActivity.this.mBtNext.setEnabled(true);
                        PerfectInfoActivity.this.dismissProgressDialog();
                        String errMsg = e.getMessage();
                        ToastHelper.showBottom(App.getInstance(), TextUtils.isEmpty(errMsg) ? "\u5b8c\u5584\u8d44\u6599\u5931\u8d25" : errMsg);
                    }
                });
        // The subscription is added to requestManager so it can be managed with the activity's
        // other requests.
        requestManager.add(disposable);
    }

    /**
     * 静态内部类 SubmitInfoConsumer：只持有页面的弱引用
     */
    public static class SubmitInfoConsumer implements Consumer<UserInfo> {
        public WeakReference<PerfectInfoActivity> activityRef;

        public SubmitInfoConsumer(PerfectInfoActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(UserInfo userInfo) {
            NimLoginHelper.onUserInfoUpdated(userInfo);
            if (activityRef == null || activityRef.get() == null) return;

            PerfectInfoActivity activity = activityRef.get();
            activity.dismissProgressDialog();
            activity.mBtNext.setEnabled(true);

            MainActivity.start(activity, true);
            // Starts MainActivity and then finishes every other activity except MainActivity,
            // which removes this page from the back stack.
            App.finishOtherActivities(activity, MainActivity.class);

            // 上报埋点
            if (userInfo != null && userInfo.getGender() == 1) {
                UmengAnalytics.reportUmengSimpleEvent(App.getInstance(), "today_newly_increased_female_total");
            } else {
                UmengAnalytics.reportUmengSimpleEvent(App.getInstance(), "today_newly_increased_male_total");
            }
        }
    }

    /**
     * Three guards run in order: the feature check, a destroyed-page check, and a once-per-day
     * check. Only if all pass are both storage permissions requested together.
     */
    public void requestStoragePermission() {
        if (AppFeatureHelper.isAlwaysEnabled()) return;

        // 页面存在性检查
        if (NimLoginHelper.isActivityDestroyed(this)) {
            return;
        }

        if (!AppFeatureHelper.isFirstRequestToday(this, 6)) {
            return;
        }

        // 一次申请读写两个权限
        PermissionRequester.with(this)
                .request()
                .permissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onGranted(data -> onStoragePermissionGranted(data))
                .onDenied(data -> onStoragePermissionDenied(data))
                .start();
    }

    /**
     * Static and stateless: both permission callbacks only report analytics, and the granted and
     * denied lists are not read.
     */
    public static void onStoragePermissionGranted(List<String> grantedList) {
        UmengAnalytics.reportSimpleEvent("\u540c\u610f\u8bfb\u5199\u6743\u9650", 1205);
    }

    public static void onStoragePermissionDenied(List<String> deniedList) {
        UmengAnalytics.reportSimpleEvent("\u62d2\u7edd\u8bfb\u5199\u6743\u9650", 1206);
    }
}
