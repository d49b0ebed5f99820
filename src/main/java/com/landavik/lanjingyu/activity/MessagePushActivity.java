/*
 * Builds the push-notification settings screen: server-side switches are loaded through
 * ApiService, and each later toggle is sent back one setting at a time. After binding views,
 * initView sets up the locally stored message-dialog switch, and initSubscriptions wires one
 * debounced PublishSubject per server switch and then starts loadPushSettings. When the list
 * arrives, applyPushList sets each switch from its numeric type code and status, and only then
 * does refreshSwitches attach checkedListener. From that point a toggle flows listener → subject →
 * 800 ms quiet period → io scheduler → onXxxChanged → updatePushSetting or setNoDisturb. Every
 * subscription and request goes into the same disposable container, which onDestroy disposes.
 */
package com.landavik.lanjingyu.activity;

import io.reactivex.subjects.PublishSubject;

import app.api.ApiService;
import network.ApiCallback;
import app.util.PrefsStore;
import app.util.ToastHelper;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.PushBean;
import com.landavik.lanjingyu.bean.ResultObject;
import com.landavik.lanjingyu.exception.ForestException;
import com.landavik.lanjingyu.widget.SwitchItem;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.functions.Consumer;

/***
 * 消息推送页面
 */

public class MessagePushActivity extends BaseActivity {
    /**
     * Views injected by ButterKnife.bind in onCreate; they are null until that call, so initView
     * and initSubscriptions must run after it.
     */
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.layout_revenue_alert)
    public SwitchItem mLayoutRevenueAlert;
    @BindView(R.id.layout_view_application)
    public SwitchItem mLayoutViewApplication;
    @BindView(R.id.layout_broadcast)
    public SwitchItem mLayoutBroadcast;
    @BindView(R.id.layout_connect_mic)
    public SwitchItem mLayoutConnectMic;
    @BindView(R.id.layout_forest)
    public SwitchItem mLayoutForest;
    @BindView(R.id.layout_appraise_notice)
    public SwitchItem mLayoutAppraiseNotice;
    @BindView(R.id.layout_account)
    public SwitchItem mLayoutAccount;
    @BindView(R.id.layout_like)
    public SwitchItem mLayoutLike;
    @BindView(R.id.layout_comment)
    public SwitchItem mLayoutComment;
    @BindView(R.id.layout_favorite)
    public SwitchItem mLayoutFavorite;
    @BindView(R.id.layout_sign_up)
    public SwitchItem mLayoutSignUp;
    @BindView(R.id.layout_private)
    public SwitchItem mLayoutPrivate;
    /**
     * The SMS and WeChat switches map to server type codes 120 and 121, not the 101–111 range the
     * other server switches use.
     */
    @BindView(R.id.layout_sms)
    public SwitchItem mLayoutSMS;
    @BindView(R.id.layout_wechat)
    public SwitchItem mLayoutWechat;
    /**
     * The only switch handled purely on the device: its state lives in PrefsStore, not on the
     * server, and it never passes through checkedListener.
     */
    @BindView(R.id.layout_msg_dialog)
    public SwitchItem mLayoutMsgDialog;


    /**
     * One subject per switch that goes through checkedListener; created in initSubscriptions, and
     * each is read only by its own debounced subscription.
     */
    public PublishSubject<Boolean> revenueAlertSubject;
    public PublishSubject<Boolean> viewApplicationSubject;
    public PublishSubject<Boolean> broadcastSubject;
    public PublishSubject<Boolean> connectMicSubject;
    public PublishSubject<Boolean> appraiseNoticeSubject;
    public PublishSubject<Boolean> forestSubject;
    public PublishSubject<Boolean> accountSubject;
    public PublishSubject<Boolean> likeSubject;
    public PublishSubject<Boolean> commentSubject;
    public PublishSubject<Boolean> favoriteSubject;
    public PublishSubject<Boolean> signUpSubject;
    public PublishSubject<Boolean> privateSubject;
    public PublishSubject<Boolean> smsSubject;
    public PublishSubject<Boolean> wechatSubject;

    /**
     * Shared by every server-backed switch and routes a toggle to the matching subject by view id.
     * It is attached only in refreshSwitches, so the subjects already exist by the time it can
     * fire; an id with no case, such as the message-dialog switch, is ignored.
     */
    public SwitchItem.OnCheckedChangeListener checkedListener = new SwitchItem.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(int id, boolean isChecked) {
            switch (id) {
                case R.id.layout_revenue_alert:
                    revenueAlertSubject.onNext(isChecked);
                    break;
                case R.id.layout_view_application:
                    viewApplicationSubject.onNext(isChecked);
                    break;
                case R.id.layout_broadcast:
                    broadcastSubject.onNext(isChecked);
                    break;
                case R.id.layout_connect_mic:
                    connectMicSubject.onNext(isChecked);
                    break;
                case R.id.layout_appraise_notice:
                    appraiseNoticeSubject.onNext(isChecked);
                    break;
                case R.id.layout_forest:
                    forestSubject.onNext(isChecked);
                    break;
                case R.id.layout_account:
                    accountSubject.onNext(isChecked);
                    break;
                case R.id.layout_like:
                    likeSubject.onNext(isChecked);
                    break;
                case R.id.layout_comment:
                    commentSubject.onNext(isChecked);
                    break;
                case R.id.layout_favorite:
                    favoriteSubject.onNext(isChecked);
                    break;
                case R.id.layout_sign_up:
                    signUpSubject.onNext(isChecked);
                    break;
                case R.id.layout_private:
                    privateSubject.onNext(isChecked);
                    break;
                case R.id.layout_sms:
                    smsSubject.onNext(isChecked);
                    break;
                case R.id.layout_wechat:
                    wechatSubject.onNext(isChecked);
                    break;
            }
        }
    };

    /**
     * Holds the value read from preferences in initView; the dialog switch's listener writes
     * preferences directly and does not update this field.
     */
    public boolean msgDialogShow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_push);
        // Binding must come before initView, which dereferences the injected views at once.
        ButterKnife.bind(this);
        initView();
        // Runs after initView, so the subjects exist before loadPushSettings can lead to
        // refreshSwitches attaching listeners.
        initSubscriptions();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing the container ends all fourteen debounce subscriptions and any pending fetch
        // or update, so no callback reaches the activity after it is destroyed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Two ids are bound, but the switch below handles only the back image; a click on the other
     * bound view matches no case and does nothing here.
     */
    @OnClick({R.id.iv_image, 2131296441})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                onBackPressed();
                break;
        }
    }

    public final void initView() {
        mTxtTitle.setText("推送设置");
        mIvImage.setVisibility(View.VISIBLE);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));

        // Defaults to true when nothing is stored yet, so the dialog switch starts on for a fresh
        // install.
        msgDialogShow = PrefsStore.getBoolean2("app_msg_dialog_show", true);
        mLayoutMsgDialog.setChecked(msgDialogShow);
        // The listener is set after setChecked, so restoring the saved value does not itself go
        // through this listener.
        mLayoutMsgDialog.setOnCheckedChangeListener(new SwitchItem.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(int id, boolean isChecked) {
                if (isChecked) {
                    PrefsStore.putBoolean2("app_msg_dialog_show", true);
                } else {
                    PrefsStore.putBoolean2("app_msg_dialog_show", false);
                }
            }
        });
    }

    /**
     * Order inside this method matters: subjects first, then their subscriptions, then the
     * no-disturb state, and the server fetch last.
     */
    public final void initSubscriptions() {
        revenueAlertSubject = PublishSubject.create();
        viewApplicationSubject = PublishSubject.create();
        broadcastSubject = PublishSubject.create();
        connectMicSubject = PublishSubject.create();
        appraiseNoticeSubject = PublishSubject.create();
        forestSubject = PublishSubject.create();
        accountSubject = PublishSubject.create();
        likeSubject = PublishSubject.create();
        commentSubject = PublishSubject.create();
        favoriteSubject = PublishSubject.create();
        signUpSubject = PublishSubject.create();
        privateSubject = PublishSubject.create();
        smsSubject = PublishSubject.create();
        wechatSubject = PublishSubject.create();

        // 开关变化在 800ms 内无新变化后才提交
        Disposable revenueAlert = revenueAlertSubject.throttleWithTimeout(800, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .subscribe(this::onRevenueAlertChanged);
        // Each switch repeats the same pipeline: throttleWithTimeout keeps only the last value and
        // emits it once 800 ms pass with no newer toggle. For example, a switch flipped on, off,
        // on within half a second sends one request, for "on", 800 ms after the last flip.
        // observeOn(Schedulers.io()) then moves the handler call off the emitting thread.
        Disposable viewApplication = viewApplicationSubject.throttleWithTimeout(800, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .subscribe(this::onViewApplicationChanged);

        Disposable broadcast = broadcastSubject.throttleWithTimeout(800, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .subscribe(this::onBroadcastChanged);

        Disposable connectMic = connectMicSubject.throttleWithTimeout(800, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .subscribe(this::onConnectMicChanged);
        Disposable appraiseNotice = appraiseNoticeSubject.throttleWithTimeout(800, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .subscribe(this::onAppraiseNoticeChanged);

        Disposable forest = forestSubject.throttleWithTimeout(800, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .subscribe(this::onForestChanged);

        Disposable account = accountSubject.throttleWithTimeout(800, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .subscribe(this::onAccountChanged);

        Disposable like = likeSubject.throttleWithTimeout(800, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .subscribe(this::onLikeChanged);

        Disposable comment = commentSubject.throttleWithTimeout(800, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .subscribe(this::onCommentChanged);

        Disposable favorite = favoriteSubject.throttleWithTimeout(800, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .subscribe(this::onFavoriteChanged);

        Disposable signUp = signUpSubject.throttleWithTimeout(800, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .subscribe(this::onSignUpChanged);

        Disposable onPrivate = privateSubject.throttleWithTimeout(800, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .subscribe(this::onPrivateChanged);

        Disposable sms = smsSubject.throttleWithTimeout(800, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .subscribe(this::onSmsChanged);

        Disposable wechat = wechatSubject.throttleWithTimeout(800, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .subscribe(this::onWechatChanged);


        // All fourteen handles share one container, so the single dispose in onDestroy tears them
        // all down.
        disposable.add(revenueAlert);
        disposable.add(viewApplication);
        disposable.add(broadcast);
        disposable.add(connectMic);
        disposable.add(appraiseNotice);
        disposable.add(forest);
        disposable.add(account);
        disposable.add(like);
        disposable.add(comment);
        disposable.add(favorite);
        disposable.add(signUp);
        disposable.add(onPrivate);
        disposable.add(sms);
        disposable.add(wechat);

        // The private switch shows the inverse of the NIM no-disturb flag: no-disturb open means
        // the switch is off. It is set here from the local NIM config, not from the server list.
        boolean b = NIMClient.getService(MixPushService.class).getPushNoDisturbConfig().isOpen();
        mLayoutPrivate.setChecked(!b);

        // Started last, so the switches are filled from the server before any listener is
        // attached.
        loadPushSettings();
    }

    /**
     * Holds the activity only weakly, so a slow fetch does not keep a finished activity in memory;
     * if the activity has been collected, the result is dropped without touching views or the
     * dialog.
     */
    public static class PushListConsumer implements Consumer<List<PushBean>> {
        public WeakReference<MessagePushActivity> activityRef;

        public PushListConsumer(MessagePushActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(List<PushBean> pushBeans) {
            if (activityRef != null && activityRef.get() != null) {
                MessagePushActivity activity = activityRef.get();
                // Apply first, then dismiss, so the progress dialog stays up until the switches
                // show the server state and listeners are attached.
                activity.applyPushList(pushBeans);
                activity.dismissProgressDialog();
            }
        }
    }

    /**
     * Turns an update response into a toast: ret 0 reads as success, and any other value as
     * failure. Unlike the error path, a nonzero ret does not revert the switch.
     */
    public static class SaveResultConsumer implements Consumer<ResultObject> {
        public WeakReference<MessagePushActivity> activityRef;

        public SaveResultConsumer(MessagePushActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject result) {
            if (activityRef != null && activityRef.get() != null) {
                // App.getInstance() is used instead of the activity, so the toast does not need
                // the weakly held activity.
                ToastHelper.showBottom(App.getInstance(), "设置" + (result.getRet() == 0 ? "成功" : "失败"));
            }
        }
    }


    public final void loadPushSettings() {
        // The dialog is dismissed either by PushListConsumer after applying the list or by onError
        // below.
        showProgressDialog(null);
        Disposable apiDisposable = ApiService.getInstance().fetchPushList().subscribe(
                new PushListConsumer(this),
                new ApiCallback("/c3/kzpi/qkzt-uwzo") {
                    @Override
                    public void onError(ForestException e) {
                        dismissProgressDialog();
                        String toast = e.getMessage();
                        if (TextUtils.isEmpty(toast)) {
                            toast = "读取推送设置失败";
                        }
                        ToastHelper.showBottom(App.getInstance(), toast);
                        // Listeners are attached even when loading fails, so the user can still
                        // toggle; the switches then keep their layout defaults plus the private
                        // switch's NIM state.
                        refreshSwitches();
                    }
                }
        );
        // Kept in the container so that leaving the screen cancels an unfinished fetch.
        disposable.add(apiDisposable);
    }

    /**
     * Maps each server entry to a switch by type code; status 1 means checked, and any other
     * status unchecked. Unknown codes are skipped, and a duplicate code leaves the last entry's
     * status in place. Example: {type 108, status 0} unchecks the like switch.
     */
    public final void applyPushList(List<PushBean> pushBeanList) {
        for (PushBean pushBean : pushBeanList) {
            switch (pushBean.getType()) {
                case 101:
                    mLayoutRevenueAlert.setChecked(pushBean.getStatus() == 1);
                    break;
                case 102:
                    mLayoutViewApplication.setChecked(pushBean.getStatus() == 1);
                    break;
                case 103:
                    mLayoutBroadcast.setChecked(pushBean.getStatus() == 1);
                    break;
                case 104:
                    mLayoutConnectMic.setChecked(pushBean.getStatus() == 1);
                    break;
                case 105:
                    mLayoutAppraiseNotice.setChecked(pushBean.getStatus() == 1);
                    break;
                case 106:
                    mLayoutForest.setChecked(pushBean.getStatus() == 1);
                    break;
                case 107:
                    mLayoutAccount.setChecked(pushBean.getStatus() == 1);
                    break;
                case 108:
                    mLayoutLike.setChecked(pushBean.getStatus() == 1);
                    break;
                case 109:
                    mLayoutComment.setChecked(pushBean.getStatus() == 1);
                    break;
                // Code 110 is sign-up and 111 is favorite here; the handlers below send the same
                // codes, so both mappings must change together.
                case 110:
                    mLayoutSignUp.setChecked(pushBean.getStatus() == 1);
                    break;
                case 111:
                    mLayoutFavorite.setChecked(pushBean.getStatus() == 1);
                    break;
                case 120:
                    mLayoutSMS.setChecked(pushBean.getStatus() == 1);
                    break;
                case 121:
                    mLayoutWechat.setChecked(pushBean.getStatus() == 1);
                    break;
            }
        }
        // Listeners go on only after every setChecked above, so the loaded states are in place
        // before any toggle is routed to a subject.
        refreshSwitches();
    }

    /**
     * Also covers the private switch, whose subject leads to setNoDisturb instead of a server
     * call.
     */
    public final void refreshSwitches() {
        mLayoutRevenueAlert.setOnCheckedChangeListener(checkedListener);
        mLayoutViewApplication.setOnCheckedChangeListener(checkedListener);
        mLayoutBroadcast.setOnCheckedChangeListener(checkedListener);
        mLayoutConnectMic.setOnCheckedChangeListener(checkedListener);
        mLayoutAppraiseNotice.setOnCheckedChangeListener(checkedListener);
        mLayoutForest.setOnCheckedChangeListener(checkedListener);
        mLayoutAccount.setOnCheckedChangeListener(checkedListener);
        mLayoutLike.setOnCheckedChangeListener(checkedListener);
        mLayoutComment.setOnCheckedChangeListener(checkedListener);
        mLayoutFavorite.setOnCheckedChangeListener(checkedListener);
        mLayoutSignUp.setOnCheckedChangeListener(checkedListener);
        mLayoutPrivate.setOnCheckedChangeListener(checkedListener);
        mLayoutSMS.setOnCheckedChangeListener(checkedListener);
        mLayoutWechat.setOnCheckedChangeListener(checkedListener);
    }

    /**
     * Each handler runs on the io scheduler after debouncing and maps checked to status 1 and
     * unchecked to 0, sent with the switch's type code, here 101.
     */
    private void onRevenueAlertChanged(Boolean checked) throws Exception {
        int status = checked ? 1 : 0;
        updatePushSetting(mLayoutRevenueAlert, 101, status);
    }

    private void onViewApplicationChanged(Boolean checked) throws Exception {
        int status = checked ? 1 : 0;
        updatePushSetting(mLayoutViewApplication, 102, status);
    }

    private void onBroadcastChanged(Boolean checked) throws Exception {
        int status = checked ? 1 : 0;
        updatePushSetting(mLayoutBroadcast, 103, status);
    }

    private void onConnectMicChanged(Boolean checked) throws Exception {
        int status = checked ? 1 : 0;
        updatePushSetting(mLayoutConnectMic, 104, status);
    }

    private void onAppraiseNoticeChanged(Boolean checked) throws Exception {
        int status = checked ? 1 : 0;
        updatePushSetting(mLayoutAppraiseNotice, 105, status);
    }

    private void onForestChanged(Boolean checked) throws Exception {
        int status = checked ? 1 : 0;
        updatePushSetting(mLayoutForest, 106, status);
    }

    private void onAccountChanged(Boolean checked) throws Exception {
        int status = checked ? 1 : 0;
        updatePushSetting(mLayoutAccount, 107, status);
    }

    private void onLikeChanged(Boolean checked) throws Exception {
        int status = checked ? 1 : 0;
        updatePushSetting(mLayoutLike, 108, status);
    }

    private void onCommentChanged(Boolean checked) throws Exception {
        int status = checked ? 1 : 0;
        updatePushSetting(mLayoutComment, 109, status);
    }

    private void onFavoriteChanged(Boolean checked) throws Exception {
        int status = checked ? 1 : 0;
        updatePushSetting(mLayoutFavorite, 111, status);
    }

    private void onSignUpChanged(Boolean checked) throws Exception {
        int status = checked ? 1 : 0;
        updatePushSetting(mLayoutSignUp, 110, status);
    }

    /**
     * No server code: the private switch is applied through the NIM SDK instead.
     */
    private void onPrivateChanged(Boolean checked) throws Exception {
        setNoDisturb(mLayoutPrivate, checked);
    }

    private void onSmsChanged(Boolean checked) throws Exception {
        int status = checked ? 1 : 0;
        updatePushSetting(mLayoutSMS, 120, status);
    }

    private void onWechatChanged(Boolean checked) throws Exception {
        int status = checked ? 1 : 0;
        updatePushSetting(mLayoutWechat, 121, status);
    }

    /**
     * 网易云免打扰设置
     */
    public final void setNoDisturb(SwitchItem switchItem, boolean checked) {
        // Passes the inverse of the switch, matching the inversion in initSubscriptions: switch on
        // means no-disturb off. The success toast is shown right after the call and does not
        // depend on any result.
        NIMClient.getService(MixPushService.class).setPushNoDisturbConfig(!checked, "00:00", "00:01");
        ToastHelper.showBottom(App.getInstance(), "设置成功");
    }

    /**
     * Sends one type/status pair. On error the switch is set to the opposite of what was
     * requested, putting it back where it was: a failed attempt to turn type 108 on (status 1)
     * calls setChecked(false).
     */
    public final void updatePushSetting(SwitchItem switchItem, int type, int status) {
        Disposable apiDisposable = ApiService.getInstance()
                .updateStatus(type, status)
                .subscribe(
                        new SaveResultConsumer(this),
                        new ApiCallback("/c3/kzpi/qkzt-zpo") {
                            @Override
                            public void onError(ForestException e) {
                                ToastHelper.showBottom(App.getInstance(), "设置失败");
                                // The reverting setChecked may fire checkedListener again, which
                                // would start a new debounced update with the reverted value.
                                switchItem.setChecked(status == 0);
                            }
                        }
                );
        // Added to the shared container, so an update still in flight when the screen closes is
        // cancelled and its callbacks never run.
        disposable.add(apiDisposable);
    }
}
