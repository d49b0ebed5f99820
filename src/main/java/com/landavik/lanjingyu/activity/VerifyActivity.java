/*
 * Runs the verification center screen, with one button for real-person verification and one for
 * goddess verification. On create it reads the cached user for the stored uid and marks the
 * real-person button done when that user is already verified. It then fetches authentication
 * details behind a progress dialog; the success callback stores them and redraws the goddess
 * button. A goddess click is checked in order: real-person verification, then a pending review
 * (0), then -1; only when all pass does the upload dialog open, and its submit posts the image
 * path and marks the review pending. Network callbacks hold the activity weakly and each
 * subscription is added to requestManager.
 */
package com.landavik.lanjingyu.activity;

import app.analytics.UmengAnalytics;

import user.UserManager;

import app.util.ToastHelper;
import app.util.PrefsStore;

import network.ApiCallback;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.AuthenticateInfo;
import com.landavik.lanjingyu.bean.ResultObject;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.exception.ForestException;
import com.landavik.lanjingyu.widget.GoddessDialog;
import com.landavik.lanjingyu.widget.VerifyResultDialog;

import java.lang.ref.WeakReference;

import app.callback2.CancelableProgress;

import io.reactivex.functions.Consumer;

import app.api.ApiService;

import io.reactivex.disposables.Disposable;

public class VerifyActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    public Toolbar               toolbar;
    @BindView(R.id.tv_title)
    public TextView mTxtTitle;
    @BindView(R.id.tv_real)
    public TextView              mTvReal;      // 真人认证
    @BindView(R.id.tv_goddess)
    public TextView              mTvGoddess;   // 女神认证

    /**
     * Cached profile for the stored uid; its verifyStatus gates the goddess flow, and it is
     * re-read after a successful real-person result.
     */
    private UserInfo         userInfo;
    /**
     * Created once on first use, so the goddessStatus it was opened with is never refreshed for
     * later shows.
     */
    private GoddessDialog    goddessDialog;

    //认证来源
    private int                  eventCode;
    //是否认证女神
    private int                  goddessStatus;
    /**
     * Stays null until the details fetch succeeds; every check below treats null as having no
     * details rather than failing.
     */
    private AuthenticateInfo     authenticateInfo;

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).fitsSystemWindows(false).keyboardEnable(true)
                .transparentStatusBar().statusBarDarkFont(true).navigationBarEnable(false).init();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify);
        ButterKnife.bind(this);
        mTxtTitle.setText(getString(R.string.verify_title));
        // Falls back to uid 0 when no uid has been stored.
        userInfo = UserManager.getInstance().getUserInfo(PrefsStore.getLong2("uid", 0L));
        // Any nonzero status counts as verified, so the button is disabled before the network
        // details arrive.
        if (userInfo.getVerifyStatus() != 0) {
            mTvReal.setText("已认证");
            mTvReal.setEnabled(false);
            mTvReal.setBackgroundResource(R.mipmap.shape_goddess_verify_bg);
        }
        loadAuthenticateInfo();

        // Defaults to 1 when the caller passes no source code; the value is only reported with the
        // entry event.
        eventCode = getIntent().getIntExtra("eventCode", 1);
        //界面事件统计
        UmengAnalytics.reportEntryEventNoBuid("认证中心", 21, eventCode);
        trackVerifyEvent(false);
    }

    private void trackVerifyEvent(boolean isSuccess) {
        // Only isNew == 1 selects the new-user event names; for example isNew 1 with isSuccess
        // false reports today_new_female_enter_verify_view, and every other isNew value uses the
        // regular names.
        if(userInfo.getIsNew() != 1)
            UmengAnalytics.reportUmengSimpleEvent(this, isSuccess ? "today_female_enter_verify_success" : "today_female_enter_verify_view");
        else
            UmengAnalytics.reportUmengSimpleEvent(this, isSuccess ? "today_new_female_enter_verify_success" : "today_new_female_enter_verify_view");
    }

    @OnClick({R.id.iv_back, R.id.tv_real, R.id.tv_goddess})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_real:
                //进入真人认证
                FaceAuthenticationActivity.start(VerifyActivity.this);
                break;
            case R.id.tv_goddess:
                //判断有无进行真人认证
                if (userInfo.getVerifyStatus() == 0) {
                    if(authenticateInfo != null && !TextUtils.isEmpty(authenticateInfo.getAuditContent())) {
                        ToastHelper.showBottom(this, authenticateInfo.getAuditContent());
                    }else {
                        ToastHelper.showBottom(this, "您还未通过真人认证，无法进行女神认证");
                    }

                    showResultDialog();
                    return;
                }

                // If the details never loaded (null), a verified user skips both status checks and
                // goes straight to the upload dialog.
                if(authenticateInfo != null && authenticateInfo.getIsGoddess() == 0){
                    ToastHelper.showBottom(this, "您的申请尚在审核中，请耐心等待！");
                    return;
                }

                if(authenticateInfo != null && authenticateInfo.getIsGoddess() == -1){
                    ToastHelper.showBottom(this, "您未满足女神认证申请条件！");
                    showResultDialog();
                    return;
                }

                // 显示女神认证对话框
                showGoddessDialog();
                break;
            default:
                break;
        }
    }

    private void showGoddessDialog() {
        // The dialog is built and wired to submitGoddess only once, then reused on every later
        // click.
        if (goddessDialog == null) {
            goddessDialog = new GoddessDialog(this);
            goddessDialog.open(goddessStatus, this::submitGoddess);
        }
        goddessDialog.show();
    }

    private VerifyResultDialog resultDialog = null;
    private void showResultDialog(){
        if(resultDialog == null){
            resultDialog = new VerifyResultDialog(this);
            resultDialog.setListener(new CancelableProgress() {
                @Override
                public void cancel() {

                }

                @Override
                public void onProgress(int i) {
                    // Nothing happens on confirm while details are missing or the status is -1;
                    // otherwise an unverified user gets the audit message or the fallback text.
                    if(authenticateInfo == null) return;

                    if(authenticateInfo.getIsGoddess() == -1) {
                        //不能申请
                        return;
                    }

                    if(userInfo.getVerifyStatus() == 0){

                        if(TextUtils.isEmpty(authenticateInfo.getAuditContent())) {
                            ToastHelper.showBottom(VerifyActivity.this, "您还未通过真颜认证，无法进行女神认证");
                        }else {
                            ToastHelper.showBottom(VerifyActivity.this, authenticateInfo.getAuditContent());
                        }
                    }
                }
            });
            resultDialog.setContentGravity(Gravity.START);
        }

        // Confirm text is reset on every show, because the dialog instance is reused while the
        // status may change between shows.
        if(authenticateInfo != null && authenticateInfo.getIsGoddess() == -1){
            resultDialog.setConfirmText("知道了");
            ToastHelper.showBottom(this, "您未满足女神认证申请条件！");
        }else{
            resultDialog.setConfirmText("立即录制");
        }

        // Uses the server's confirm text when it is non-empty, otherwise the bundled hint string.
        String text = (authenticateInfo != null && !TextUtils.isEmpty(authenticateInfo.getGoddessConfirmTxt()))? authenticateInfo.getGoddessConfirmTxt():getString(R.string.goddess_dialog_hint);
        resultDialog.showResult(R.mipmap.icon_new_verify_goddess1, getString(R.string.goddess_dialog_title), text);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 17 is handled; every other result leaves the
        // screen unchanged.
        if (resultCode == RESULT_OK) {
            // The button changes here and the user is fetched again so userInfo's verifyStatus is
            // current.
            if (17 == requestCode) {   // 真人认证完成
                // The response value is ignored; on success the profile is re-read from
                // UserManager by uid, which supplies the fresh verifyStatus.
                Disposable disposable = ApiService.getInstance().fetchUserCenter()
                        .subscribe(center -> userInfo = UserManager.getInstance().getUserInfo(PrefsStore.getLong2("uid", 0L)),
                                new ApiCallback("/c3/kzpi/mphopi"));
                requestManager.add(disposable);
                // The button is marked verified at once, without waiting for the refetch to
                // finish.
                mTvReal.setText("已认证");
                mTvReal.setEnabled(false);
                mTvReal.setBackgroundResource(R.mipmap.shape_goddess_verify_bg);
            }
        }
    }

    // 女神认证回调
    private void submitGoddess(String imgPath) {
        Disposable disposable = ApiService.getInstance().submitGoddessVerify(imgPath)
                .subscribe(new SubmitCallback(this), new ApiCallback("/c3/kzpi/vqquf-drxxpzz") {
                    @Override
                    public void onError(ForestException e) {
                        // The toast uses the application context and falls back to fixed text when
                        // the error has no message.
                        ToastHelper.showBottom(App.getInstance(), TextUtils.isEmpty(e.getMessage()) ? "提交失败请重试!" : e.getMessage());
                    }
                });
        requestManager.add(disposable);
    }

    private void loadAuthenticateInfo() {
        // Closed by the success callback or by onError, whichever runs.
        showProgressDialog(null);
        Disposable disposable = ApiService.getInstance().fetchAuthenticateInfo()
                .subscribe(new AuthenticateCallback(this), new ApiCallback("/c3/vkotphowmvop/vkotphowmvop-xpovwuz") {
                    @Override
                    public void onError(ForestException e) {
                        dismissProgressDialog();
                        String msg = e.getMessage();
                        ToastHelper.showBottom(App.getInstance(), TextUtils.isEmpty(msg) ? "获取认证详情失败" : msg);
                    }
                });
        requestManager.add(disposable);
    }

    /**
     * Codes -1 and 3 share the apply label; only 1 disables the button, and no case re-enables it;
     * unknown codes leave the button as it was.
     */
    private void updateGoddessButton(int status) {
        //0：未审核，1：审核通过，2：审核未通过
        switch (status) {
            case -1:
            case 3:
                mTvGoddess.setText(R.string.verify_goddess_go);
                mTvGoddess.setBackgroundResource(R.mipmap.shape_verify_bg);
                break;
            case 0:
                mTvGoddess.setText("审核中");
                mTvGoddess.setBackgroundResource(R.mipmap.shape_verify_bg);
                break;
            case 1:
                mTvGoddess.setText("已通过");
                mTvGoddess.setEnabled(false);
                mTvGoddess.setBackgroundResource(R.mipmap.shape_goddess_verify_bg);
                break;
            case 2:
                mTvGoddess.setText("未通过");
                mTvGoddess.setBackgroundResource(R.mipmap.shape_goddess_verify_bg);
                break;
            default:
                break;
        }
    }

    /**
     * If the activity has already been collected, the result is dropped, including the
     * progress-dialog dismissal.
     */
    private static class AuthenticateCallback implements Consumer<AuthenticateInfo> {
        private WeakReference<VerifyActivity> activityRef;

        AuthenticateCallback(VerifyActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(AuthenticateInfo authenticateInfo) {
            if (null != activityRef && null != activityRef.get()) {
                VerifyActivity activity = activityRef.get();
                activity.dismissProgressDialog();
                activity.authenticateInfo = authenticateInfo;
                // Copied into goddessStatus so the upload dialog can be opened with it.
                activity.goddessStatus = authenticateInfo.getIsGoddess();
                activity.updateGoddessButton(authenticateInfo.getIsGoddess());
            }
        }
    }

    private static class SubmitCallback implements Consumer<ResultObject> {
        private WeakReference<VerifyActivity> activityRef;

        SubmitCallback(VerifyActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject result) throws Exception {
            if (null == activityRef || null == activityRef.get()) {
                return;
            }
            VerifyActivity activity = activityRef.get();
            if(activity.authenticateInfo != null){
                activity.authenticateInfo.setIsGoddess(0);
            }

            activity.updateGoddessButton(0);
        }
    }
}
