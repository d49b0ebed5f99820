/*
 * Runs the identity verification flow as a series of fragment pages. onCreate looks up the stored
 * user, reports entry analytics and requests the verification progress. ProgressConsumer hands the
 * server result to handleVerifyProgress, which chooses a step from verifyStatus. showStep saves
 * that step to PrefsStore under "VerifySteps", lazily creates the matching fragment, updates the
 * step indicators and swaps the fragment into frameLayout. exitConfirmNeeded decides whether
 * leaving goes through a confirmation dialog.
 */
package com.landavik.lanjingyu.activity;

import user.UserManager;

import app.util.PrefsStore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.analytics.UmengAnalytics;
import app.api.ApiService;
import app.callback2.CancelableProgress;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.bean.VerifyProgressBean;
import com.landavik.lanjingyu.exception.ForestException;
import com.landavik.lanjingyu.fragment.BaseFragment;
import com.landavik.lanjingyu.fragment.VerifyFragment;
import com.landavik.lanjingyu.fragment.VerifyPublicNumberFragment;
import com.landavik.lanjingyu.fragment.VerifyResultFragment;
import com.landavik.lanjingyu.fragment.VerifyUserInfoFragment;
import com.landavik.lanjingyu.fragment.VerifyWeChatFragment;
import com.landavik.lanjingyu.widget.ReminderDialog;

import java.lang.ref.WeakReference;

import network.ApiCallback;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

/**
 * 人脸识别
 */
public class FaceAuthenticationActivity extends BaseActivity {
    /**
     * The view fields are filled by ButterKnife.bind in onCreate, so they are null before that
     * call.
     */
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.ll_next)
    public LinearLayout mLlNext;
    @BindView(R.id.tv_two)
    public TextView mTvTwo;
    @BindView(R.id.tv_three)
    public TextView mTvThree;
    @BindView(R.id.tv_four)
    public TextView mTvFour;
    /**
     * Looked up from the stored uid in onCreate; trackVerifyEvent dereferences it right
     * afterwards.
     */
    public UserInfo userInfo;
    public FragmentManager fragmentManager;
    public int eventCode;
    /**
     * Latest server result, saved before showStep runs, because showStep reads imgUrl,
     * subscribeStatus, wxQrCode, verifyStatus and remark from it.
     */
    public VerifyProgressBean progressBean;

    /**
     * Each step fragment is created on its first showStep call and reused afterwards, so the
     * arguments it was built with stay fixed for the life of the activity.
     */
    public VerifyFragment verifyFragment;
    public VerifyUserInfoFragment userInfoFragment;
    public VerifyWeChatFragment weChatFragment;
    public VerifyPublicNumberFragment publicNumberFragment;
    public VerifyResultFragment resultFragment;

    /**
     * While true, back and the toolbar back button open exitDialog instead of leaving;
     * handleVerifyProgress clears it for statuses 1, 2 and 3.
     */
    public boolean exitConfirmNeeded = true;
    /**
     * Built on first use and reused for later back presses.
     */
    public ReminderDialog exitDialog;

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Draws content under a transparent status bar with dark icons, does not pad for system
        // windows, and lets the keyboard resize the layout.
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .keyboardEnable(true)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, FaceAuthenticationActivity.class);
        // Started for a result, so the calling activity receives this screen's outcome in
        // onActivityResult.
        activity.startActivityForResult(intent, 17);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_authentication);
        ButterKnife.bind(this);
        long uid = PrefsStore.getLong2("uid", 0L);
        userInfo = UserManager.getInstance().getUserInfo(uid);
        // Falls back to 1 when the caller set no "eventCode" extra; the value is used for
        // analytics and for VerifyFragment.
        eventCode = getIntent().getIntExtra("eventCode", 1);
        UmengAnalytics.reportEntryEventNoBuid("认证中心", 21, eventCode);
        // false reports the "view" variant of the entry event; the "success" variant is never sent
        // from this class.
        trackVerifyEvent(false);
        // fragmentManager has to be set before the request starts, because the response path ends
        // in showFragment.
        fragmentManager = getSupportFragmentManager();
        loadVerifyProgress();
    }

    public final void loadVerifyProgress() {
        // Success goes to ProgressConsumer; on error onError only dismisses the progress dialog,
        // so no step page is shown. The Disposable is kept in the inherited requestDisposable
        // container.
        Disposable d = ApiService.getInstance().fetchVerifyProgress().subscribe(new ProgressConsumer(this),
                new ApiCallback("/c3/vkotphowmvop/cpiwjf-qirdipzz") {
                    @Override
                    public void onError(ForestException ex) {
                        FaceAuthenticationActivity.this.dismissProgressDialog();
                    }
                });
        requestDisposable.add(d);
    }

    /**
     * Holds the activity weakly so a pending request does not keep it alive; if the activity has
     * been collected, the result is dropped.
     */
    public static class ProgressConsumer implements Consumer<VerifyProgressBean> {
        public WeakReference<FaceAuthenticationActivity> activityRef;

        public ProgressConsumer(FaceAuthenticationActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(VerifyProgressBean progressBean) throws Exception {
            if (null != activityRef && null != activityRef.get()) {
                FaceAuthenticationActivity activity = activityRef.get();
                activity.dismissProgressDialog();
                activity.handleVerifyProgress(progressBean);
            }
        }
    }


    public void handleVerifyProgress(VerifyProgressBean progressBean) {
        // Stored first because every showStep branch reads from this bean.
        this.progressBean = progressBean;
        // 0--未认证 1--认证成功 2--认证失败 3--审核中
        switch (progressBean.verifyStatus) {
            case 0:
                exitConfirmNeeded = true;
                // For steps 1 to 3, showStep replaces this title with verify_check straight
                // afterwards.
                mTxtTitle.setText(this.getString(R.string.verify_title));
                // With an image and isVerified non-zero, the flow resumes at the last saved step
                // (default 2). VerifySteps holds whatever showStep last stored; a stored -1
                // (result page) resumes at step 2 instead. Otherwise it starts at step 1.
                if (!TextUtils.isEmpty(progressBean.imgUrl) && progressBean.isVerified != 0) {
                    int savedStep = PrefsStore.getInt2("VerifySteps", 2);
                    showStep(savedStep == -1 ? 2 : savedStep);
                } else {
                    showStep(1);
                }
                break;
            // Statuses 1, 2 and 3 all open the result page and allow leaving without confirmation;
            // they differ only in the title text.
            case 1:
                mTxtTitle.setText("认证成功");
                exitConfirmNeeded = false;
                showStep(-1);
                break;
            case 2:
                exitConfirmNeeded = false;
                mTxtTitle.setText("认证失败");
                showStep(-1);
                break;
            case 3:
                exitConfirmNeeded = false;
                mTxtTitle.setText("审核中");
                showStep(-1);
                break;
            // An unknown status changes nothing, including exitConfirmNeeded.
            default:
                break;
        }
    }

    public void showStep(int step) {
        // The step is saved before the switch, so even a value with no matching case becomes the
        // resume point for the next visit.
        PrefsStore.putInt2("VerifySteps", step);
        BaseFragment fragment = null;
        switch (step) {
            case 1:
                if (null == verifyFragment) {
                    verifyFragment = VerifyFragment.newInstance(eventCode, progressBean.imgUrl);
                }
                fragment = verifyFragment;
                break;
            case 2:
                // Steps 2 and 3 paint the step indicators white on a red circle. No branch resets
                // them, so indicators coloured earlier stay coloured, for example tv_four after
                // going from step 3 back to step 2.
                mTvTwo.setTextColor(getResources().getColor(R.color.white));
                mTvThree.setTextColor(getResources().getColor(R.color.white));
                mTvTwo.setBackgroundResource(R.mipmap.shape_verify_red_circle);
                mTvThree.setBackgroundResource(R.mipmap.shape_verify_red_circle);
                if (null == userInfoFragment) {
                    userInfoFragment = VerifyUserInfoFragment.newInstance();
                }
                fragment = userInfoFragment;
                break;
            case 3:
                mTvTwo.setTextColor(getResources().getColor(R.color.white));
                mTvThree.setTextColor(getResources().getColor(R.color.white));
                mTvFour.setTextColor(getResources().getColor(R.color.white));
                mTvTwo.setBackgroundResource(R.mipmap.shape_verify_red_circle);
                mTvThree.setBackgroundResource(R.mipmap.shape_verify_red_circle);
                mTvFour.setBackgroundResource(R.mipmap.shape_verify_red_circle);
                if (null == weChatFragment) {
                    // Built from the subscribeStatus and wxQrCode of the first bean seen; later
                    // beans do not change them.
                    weChatFragment = VerifyWeChatFragment.newInstance(progressBean.subscribeStatus, progressBean.wxQrCode);
                }
                fragment = weChatFragment;
                break;
            case 4:
                if (null == publicNumberFragment) {
                    publicNumberFragment = VerifyPublicNumberFragment.newInstance();
                }
                fragment = publicNumberFragment;
                break;
            case -1:
                if (null == resultFragment) {
                    resultFragment = VerifyResultFragment.newInstance(progressBean.verifyStatus, progressBean.remark);
                } else {
                    // On reuse only the status is refreshed, and the remark passed at creation
                    // stays.
                    resultFragment.setVerifyStatus(progressBean.verifyStatus);
                }
                fragment = resultFragment;

                break;
            default:
                break;
        }

        // Steps 1 to 3 show the next bar and the verify_check title. Steps 4 and -1 hide the bar
        // and keep the current title. An unmatched step also lands in the first branch, but
        // showFragment then leaves the page unchanged.
        if (step != -1 && step != 4) {
            //验证输入页面
            mLlNext.setVisibility(View.VISIBLE);
            mTxtTitle.setText(getString(R.string.verify_check));
        } else {
            mLlNext.setVisibility(View.GONE);
        }
        showFragment(fragment);
    }

    /**
     * 显示fragment的方法
     */
    public final void showFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes whatever fragment frameLayout currently holds, so only one step page is
        // ever attached.
        fragmentTransaction.replace(R.id.frameLayout, fragment);
        // Allows the commit after the activity state has been saved, which commit() rejects.
        fragmentTransaction.commitAllowingStateLoss();
    }


    public final void trackVerifyEvent(boolean isSuccess) {
        // Picks one of four event keys: getIsNew() == 1 gives the "today_new_female…" keys and any
        // other value gives "today_female…". isSuccess chooses between "_success" and "_view", so
        // a new user on entry reports "today_new_female_enter_verify_view".
        if (userInfo.getIsNew() != 1) {
            UmengAnalytics.reportUmengSimpleEvent(this, isSuccess ? "today_female_enter_verify_success" : "today_female_enter_verify_view");
        } else {
            UmengAnalytics.reportUmengSimpleEvent(this, isSuccess ? "today_new_female_enter_verify_success" : "today_new_female_enter_verify_view");
        }
    }

    @Override
    public void onBackPressed() {
        if (this.exitConfirmNeeded) {
            this.showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    public final void showExitDialog() {
        if (exitDialog == null) {
            exitDialog = new ReminderDialog(this);
            exitDialog.setTitleText("确定退出吗？");
            exitDialog.setContent("");
            exitDialog.setLeftText("退出");
            exitDialog.setRightText("继续");
            // The dialog reports its choice through onProgress; only the value 0 acts, and cancel
            // does nothing.
            exitDialog.setReminderListener(new CancelableProgress() {
                @Override
                public void cancel() {
                }

                @Override
                public void onProgress(int progress) {
                    switch (progress) {
                        case 0:
                            // Calls the superclass directly, because this class's onBackPressed
                            // would only reopen the dialog while exitConfirmNeeded is still true.
                            FaceAuthenticationActivity.super.onBackPressed();
                            break;
                        default:
                            break;
                    }
                }
            });

        }
        exitDialog.show();
    }

    /**
     * The toolbar back button goes through onBackPressed, so it gets the same exit confirmation as
     * the system back key.
     */
    @OnClick(R.id.back)
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            default:
                break;
        }
    }
}
