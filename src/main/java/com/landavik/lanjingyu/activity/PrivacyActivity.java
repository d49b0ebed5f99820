/*
 * Privacy settings screen where the user picks one privacy mode from a single-choice selector.
 * onCreate loads the stored user, counts photos with review status 1, fills the selector with
 * options for the user's gender, and turns the stored privacy status into a selector index. A tap
 * goes through handleSelection, which picks a status code and pushes it into statusSubject. After
 * a 200 ms quiet period, handleStatus either saves the status directly or first shows a dialog
 * (uncertified, album price, identity check or VIP). updatePrivacySetting sends the change to the
 * server. On success the new status is written into userInfo; on error the selector is reverted.
 * onStop saves userInfo.
 */
package com.landavik.lanjingyu.activity;

import app.analytics.UmengAnalytics;

import io.reactivex.subjects.PublishSubject;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.util.MessageUtils;
import app.util.ToastHelper;
import app.util.Logger;
import app.util.PrefsStore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.PhotoInfo;
import com.landavik.lanjingyu.bean.ResultObject;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.exception.ForestException;
import com.landavik.lanjingyu.widget.AlbumPaymentDialog;
import com.landavik.lanjingyu.widget.MainDialog;
import com.landavik.lanjingyu.widget.SingleSelectView;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.callback2.CancelableProgress;

import io.reactivex.schedulers.Schedulers;

import app.ui.VipPromptDialog;

import app.api.ApiService;

import user.UserManager;

import network.ApiCallback;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class PrivacyActivity extends BaseActivity {

    @BindView(R.id.toolbar) public Toolbar toolbar;
    @BindView(R.id.tv_title) public TextView mTxtTitle;
    @BindView(R.id.iv_image) public ImageView mIvImage;
    @BindView(R.id.personal_select) public SingleSelectView mPersonalSelect;

    /**
     * Loaded for the uid in preferences. It can be null, in which case the selector gets no
     * options and no status is shown.
     */
    public UserInfo userInfo;
    public int gender;
    public String nickname, avatar;
    /**
     * -1 means no album price has been confirmed on this screen. onStop writes the price only when
     * it is 0 or higher.
     */
    public int photoLookCash = -1;

    public MainDialog verifyDialog;
    public MainDialog payDialog;
    public MainDialog verifyTipDialog;
    public VipPromptDialog vipDialog;
    public AlbumPaymentDialog albumPaymentDialog;

    /**
     * Count of the user's photos with review status 1. handleSelection requires at least 4 before
     * it allows status 2.
     */
    public int passedPhotoCount;

    /**
     * Carries status codes from handleSelection to handleStatus. refreshPrivacyStatus subscribes
     * to it, so that subscription must exist before any tap matters.
     */
    public PublishSubject<Integer> statusSubject;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        ButterKnife.bind(this);
        statusSubject = PublishSubject.create();
        userInfo = UserManager.getInstance().getUserInfo(PrefsStore.getLong2("uid", 0L));
        List<PhotoInfo> list = UserManager.getInstance().getPhotoList();
        if (list != null) {
            for (PhotoInfo photoInfo : list) {
                if (photoInfo.getReviewStatus() == 1) {
                    passedPhotoCount++;
                }
            }
        }
        initView();
        refreshPrivacyStatus();
    }

    /**
     * Does nothing when userInfo is null, and then also sets up no status subscription.
     */
    public final void refreshPrivacyStatus() {
        if (userInfo == null) return;
        gender = userInfo.getGender();
        nickname = MessageUtils.removeNewlines(userInfo.getNickname());
        avatar = userInfo.getAvatar();
        int status = userInfo.getPrivacyStatus();
        int personalStatus = userInfo.getLocationStatus();
        int albumStatus = userInfo.getAccountStatus();
        int videoStatus = userInfo.getVideoVerifyStatus();
        // Turns the stored status into a selector index. For gender 0, which has two options, 1→0
        // and 4→1. For other genders, 1→0, 2→1 and 4→2. Any other value is passed on unchanged as
        // the index. handleSelection does the reverse mapping.
        if (userInfo.getGender() == 0) {
            if (status == 1) {
                status = 0;
            } else if (status == 4) {
                status = 1;
            }
        } else {
            if (status == 1) {
                status = 0;
            } else if (status == 2) {
                status = 1;
            } else if (status == 4) {
                status = 2;
            }
        }
        mPersonalSelect.setSelect(status);
        // throttleWithTimeout only emits a value after 200 ms with no newer value, so quick taps
        // across options send just the last choice. observeOn the main thread lets handleStatus
        // show dialogs and change the selector safely.
        Disposable disposable = statusSubject.throttleWithTimeout(200, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(statusData -> handleStatus(statusData));
        cancelDisposable.add(disposable);
    }

    /**
     * Status 2 (paid album) needs verify status 2. Without it, gender 1 gets the verification
     * prompt, and any other gender gets a toast and a reverted selector. Status 4 is always
     * reported to analytics. For gender 1 without VIP it opens the VIP prompt and does not save.
     * All other cases are saved straight away with no price (-1).
     */
    private void handleStatus(Integer status) throws Exception {
        if (status == 2) {
            if (userInfo.getVerifyStatus() != 2) {
                if (gender == 1) {
                    showUncertifiedDialog(0);
                } else {
                    ToastHelper.showBottom(App.getInstance(), "非可靠用户，请先完善资料");
                    mPersonalSelect.revertSelect();
                    Logger.error("PrivacyActivity", "initData: 数据错误：当前男性用户未认证，不符合注册即可靠状态");
                }
            } else {
                showAlbumPaidDialog();
            }
        } else if (status == 3) {
            showVerifyDialog();
        } else {
            if (status == 4) {
                UmengAnalytics.reportSimpleEvent("点击隐身", 128);
            }
            if (status == 4 && userInfo.getGender() == 1 && userInfo.getIsVip() == 0) {
                showVipDialog();
                return;
            }
            setPrivacy(status, -1);
        }
    }

    /**
     * The dialog is built once and reused. Both of its paths revert the selector, so nothing
     * changes here. Confirming opens the VIP screen with request code 22, which onActivityResult
     * handles.
     */
    public final void showVipDialog() {
        if (vipDialog == null) {
            vipDialog = new VipPromptDialog(this, "会员才可开启隐身哦");
            vipDialog.setListener(new CancelableProgress() {
                @Override
                public void onProgress(int data) {
                    Intent intent = new Intent(PrivacyActivity.this, NewVipActivity.class);
                    startActivityForResult(intent, 22);
                    mPersonalSelect.revertSelect();
                }

                @Override
                public void cancel() {
                    mPersonalSelect.revertSelect();
                }
            });
        }
        vipDialog.show();
    }

    public final void initView() {
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        mTxtTitle.setText("隐私设置");
        mIvImage.setImageResource(R.mipmap.arrow_left_no_padding);
        mIvImage.setVisibility(View.VISIBLE);

        if (userInfo != null) {
            String[] data;
            if (userInfo.getGender() == 0) {
                data = getResources().getStringArray(R.array.man_privacy_personal_detail);
            } else {
                data = getResources().getStringArray(R.array.woman_privacy_personal_detail);
            }
            // The option order in these string arrays must match the indexes used in
            // handleSelection and refreshPrivacyStatus.
            mPersonalSelect.setData(Arrays.asList(data));
        }

        mPersonalSelect.setChooseListener(index -> handleSelection(index));
    }

    /**
     * Example for a non-zero gender: index 1 with 3 passed photos shows the toast, reverts the
     * selector and emits nothing. With 4 photos it emits 2. Indexes outside the switch emit
     * nothing.
     */
    private void handleSelection(int index) {
        if (userInfo.getGender() == 0) {
            // 男用户
            if (index == 0) {
                statusSubject.onNext(1);
            } else {
                statusSubject.onNext(4);
            }
        } else {
            // 女用户
            switch (index) {
                case 0:
                    statusSubject.onNext(1);
                    break;

                case 1:
                    if (passedPhotoCount < 4) {
                        ToastHelper.showBottom(this, "请添加4张审核通过的照片");
                        mPersonalSelect.revertSelect();
                        return;
                    }
                    statusSubject.onNext(2);
                    break;

                case 2:
                    statusSubject.onNext(4);
                    break;
            }
        }
    }

    /**
     * Confirming saves status 3 with no price. Cancelling reverts the selector. The isShowing
     * check stops a second show while the dialog is already open.
     */
    public final void showVerifyDialog() {
        if (verifyDialog == null) {
            verifyDialog = new MainDialog(this);
            verifyDialog.showTitle("所有人都必须发照片让你验证身份后才能浏览你的主页，确定吗？");
            verifyDialog.setCancelable(false);
            verifyDialog.setListener(new CancelableProgress() {
                @Override
                public void onProgress(int data) {
                    setPrivacy(3, -1);
                }

                @Override
                public void cancel() {
                    mPersonalSelect.revertSelect();
                }
            });
        }
        if (verifyDialog.isShowing()) {
            return;
        }
        verifyDialog.show();
    }

    /**
     * The title is built once, using the gender at the moment of first creation. A confirm value
     * of 0 moves on to choosing the price. Any other value, or cancelling, reverts the selector.
     */
    public final void showAlbumPaidDialog() {
        if (payDialog == null) {
            payDialog = new MainDialog(this);
            payDialog.showTitle("所有" + ((gender == 1) ? "男" : "女") + "士必须付费才能查看你的相册，费用由你定价，这有可能会降低你的访问量");
            payDialog.setCancelable(false);
            payDialog.setListener(new CancelableProgress() {
                @Override
                public void onProgress(int data) {
                    if (data == 0) {
                        showAlbumPayment();
                    } else {
                        mPersonalSelect.revertSelect();
                    }
                }

                @Override
                public void cancel() {
                    mPersonalSelect.revertSelect();
                }
            });
        }
        if (payDialog.isShowing()) {
            return;
        }
        payDialog.show();
    }

    /**
     * The listener is replaced on every call, while the dialog itself is kept. Confirming a price
     * stores it in photoLookCash and saves status 2 with that price.
     */
    public final void showAlbumPayment() {
        if (albumPaymentDialog == null) {
            albumPaymentDialog = new AlbumPaymentDialog(this, nickname, avatar);
        }
        albumPaymentDialog.setListener(new AlbumPaymentDialog.PaymentListener() {
            @Override
            public void onConfirm(int money) {
                photoLookCash = money;
                setPrivacy(2, photoLookCash);
            }

            @Override
            public void cancel() {
            }
        });
        if (albumPaymentDialog.isShowing()) {
            return;
        }
        albumPaymentDialog.show();
    }

    /**
     * Fills the four extra settings with -1 and sends only the status and price.
     */
    public final void setPrivacy(int type, int money) {
        updatePrivacySetting(type, money, -1, -1, -1, -1);
    }

    /**
     * The request's result goes to PrivacySetStatusConsumer, which records the status, and its
     * failure goes to PrivacyErrorHandler, which also receives the type for its revert check. The
     * subscription is added to cancelDisposable together with the status subscription.
     */
    public final void updatePrivacySetting(int type, int money, int extra1, int extra2, int extra3, int extra4) {
        Disposable disposable = ApiService.getInstance().updatePrivacySettings(type, money, extra1, extra2, extra3, extra4)
                .subscribe(new PrivacySetStatusConsumer(this, type),
                        new PrivacyErrorHandler(this, type, "/c3/kzpi/qiwcvmf"));
        cancelDisposable.add(disposable);
    }

    /**
     * Type 0 shows the album-payment message and any other type shows the video message. The
     * shared callback is attached only when the dialog is first created.
     */
    public final void showUncertifiedDialog(int type) {
        if (verifyTipDialog == null) {
            verifyTipDialog = new MainDialog(this);
            verifyTipDialog.setListener(chooseCallback);
        }
        if (type == 0) {
            verifyTipDialog.showTitle("你还没有进行认证");
            verifyTipDialog.showContent("认证你的真实性后，才能设置相册付费查看。");
        } else {
            verifyTipDialog.showTitle("你还没有进行认证");
            verifyTipDialog.showContent("女神认证通过后，才能设置视频付费查看。");
        }
        if (verifyTipDialog.isShowing()) {
            return;
        }
        verifyTipDialog.show();
    }

    /**
     * Both buttons revert the selector. Confirming also opens the verification screen with
     * eventCode 7 and closes this screen, so the user has to open it again afterwards.
     */
    public CancelableProgress chooseCallback = new CancelableProgress() {
        @Override
        public void onProgress(int data) {
            mPersonalSelect.revertSelect();
            Intent intent = new Intent(PrivacyActivity.this, VerifyActivity.class);
            intent.putExtra("eventCode", 7);
            startActivity(intent);
            finish();
        }

        @Override
        public void cancel() {
            mPersonalSelect.revertSelect();
        }
    };

    @OnClick(R.id.iv_image)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_image) {
            onBackPressed();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Saves the stored user info each time the screen stops. photoLookCash is -1 unless a price
        // was confirmed in this session, and only a confirmed price is written. Open payment
        // dialogs are also dismissed.
        if (userInfo != null) {
            if (photoLookCash >= 0) {
                userInfo.setPhotoLookCash(photoLookCash);
            }
            UserManager.getInstance().saveUser(userInfo);
        }
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
        }
        if (albumPaymentDialog != null && albumPaymentDialog.isShowing()) {
            albumPaymentDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 22 is the VIP screen started from showVipDialog. Only userInfo is reloaded. gender,
        // nickname and avatar keep the values read in refreshPrivacyStatus.
        if (requestCode == 22 && resultCode == Activity.RESULT_OK) {
            userInfo = UserManager.getInstance().getUserInfo(PrefsStore.getLong2("uid", 0L));
        }
    }

    /**
     * Holds the activity through a WeakReference, so a request still in progress does not keep the
     * activity reachable. pendingStatus is the status that was being set.
     */
    public static class PrivacyErrorHandler extends ApiCallback {
        public WeakReference<PrivacyActivity> activityRef;
        public int pendingStatus;

        public PrivacyErrorHandler(PrivacyActivity activity, int status, String apiDetail) {
            super(apiDetail);
            activityRef = new WeakReference<>(activity);
            pendingStatus = status;
        }

        @Override
        public void onError(ForestException e) {
            // Shows the server's message, or a default text when it is empty. The selector is
            // reverted only if the activity still exists and pendingStatus is positive.
            ToastHelper.showBottom(App.getInstance(), TextUtils.isEmpty(e.getMessage()) ? "设置失败" : e.getMessage());
            if (activityRef != null && activityRef.get() != null) {
                PrivacyActivity activity = activityRef.get();
                if (pendingStatus > 0) {
                    activity.mPersonalSelect.revertSelect();
                }
            }
        }
    }

    /**
     * On success the confirmed status is written into the in-memory userInfo only. onStop is what
     * saves it to storage.
     */
    public static class PrivacySetStatusConsumer implements Consumer<ResultObject> {
        public WeakReference<PrivacyActivity> activityRef;
        public int status;

        public PrivacySetStatusConsumer(PrivacyActivity activity, int status) {
            activityRef = new WeakReference<>(activity);
            this.status = status;
        }

        @Override
        public void accept(ResultObject resultObject) {
            // Does nothing, not even a toast, if the activity has already been collected.
            if (activityRef == null || activityRef.get() == null) return;
            ToastHelper.showBottom(App.getInstance(), "设置成功");
            activityRef.get().userInfo.setPrivacyStatus(status);
        }
    }
}
