/*
 * Lets a newly registered user pick a gender on a two-button screen and records the choice in the
 * gender field. Each change animates the chosen illustration in and the other one out. Confirming
 * opens a dialog whose listener either submits a default profile right away (gender 0) or passes
 * the gender to the next profile page. Backing out opens a dialog that clears stored user data and
 * restarts login. A submitted profile's result goes to UserInfoCallback, which updates the login
 * helper and moves on to the invitation-code screen; a failure shows a toast.
 */
package com.landavik.lanjingyu.activity;

import app.api.ApiService;
import app.analytics.UmengAnalytics;
import app.login.NimLoginHelper;
import app.push.OneKeyLoginManager;
import app.util.PrefsStore;
import app.util.ToastHelper;

import network.ApiCallback;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.AnimRes;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.exception.ForestException;
import com.landavik.lanjingyu.widget.MainDialog;

import java.lang.ref.WeakReference;
import java.util.TreeMap;

import io.reactivex.disposables.Disposable;

import app.callback2.CancelableProgress;

import io.reactivex.functions.Consumer;

public class ChooseGenderActivity extends BaseActivity {
    @BindView(R.id.iv_male)
    public ImageView mIvMale;
    @BindView(R.id.iv_female)
    public ImageView mIvFemale;
    @BindView(R.id.iv_clickMale)
    public ImageView mIvClickMale;
    @BindView(R.id.iv_clickFemale)
    public ImageView mIvClickFemale;

    /**
     * Current selection: 0 for the male button, 1 for the female button. It starts at 0, so
     * initView pre-selects the male button to match.
     */
    public int gender = 0;

    /**
     * clearAnimation first cancels any animation left over from a previous tap. The target
     * visibility is applied only in onAnimationEnd, so an exiting image stays visible while it
     * animates out and only then becomes GONE.
     */
    public final void animateImage(final ImageView imageView, final int visibility, @AnimRes int anim) {
        imageView.clearAnimation();
        Animation animation = AnimationUtils.loadAnimation(this, anim);
        imageView.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imageView.setVisibility(visibility);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Must run after ButterKnife.bind, because it uses the bound button views. The selected states
     * mirror the initial gender of 0.
     */
    public final void initView() {
        mIvClickMale.setSelected(true);
        mIvClickFemale.setSelected(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_gender);
        ButterKnife.bind(this);
        initView();
        UmengAnalytics.reportUmengSimpleEvent(this, "perfect_info_view_one");
    }

    /**
     * A single handler for the back control, both gender buttons and confirm; the clicks reach it
     * through the generated binding class.
     */
    @OnClick({2131296814, R.id.iv_clickMale, R.id.iv_clickFemale, R.id.confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case 2131296814:
                showBackDialog();
                break;
            case R.id.iv_clickMale:
                // Tapping the gender that is already selected does nothing, so the analytics event
                // and the animations are not repeated.
                if (gender == 0) {
                    return;
                }
                UmengAnalytics.reportSimpleEvent("注册完善资料页1-性别选择-男性",
                        1506);
                gender = 0;
                mIvClickMale.setSelected(true);
                mIvClickFemale.setSelected(false);
                // The incoming image is made visible before its animation starts, because an
                // earlier exit animation may have left it GONE.
                mIvMale.setVisibility(View.VISIBLE);
                animateImage(mIvMale, View.VISIBLE, R.anim.anim_enter_choose_gender);
                animateImage(mIvFemale, View.GONE, R.anim.anim_exit_choose_gender);
                break;
            case R.id.iv_clickFemale:
                if (gender == 1) {
                    return;
                }
                UmengAnalytics.reportSimpleEvent("注册完善资料页1-性别选择-女性",
                        1507);
                gender = 1;
                mIvClickFemale.setSelected(true);
                mIvClickMale.setSelected(false);
                mIvFemale.setVisibility(View.VISIBLE);
                animateImage(mIvFemale, View.VISIBLE, R.anim.anim_enter_choose_gender);
                animateImage(mIvMale, View.GONE, R.anim.anim_exit_choose_gender);
                break;
            case R.id.confirm:
                showAffirmDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Created lazily on first use and then reused. The isShowing check below keeps repeated back
     * taps from calling show again on an open dialog.
     */
    public MainDialog backDialog;
    public final void showBackDialog() {
        UmengAnalytics.reportSimpleEvent("注册完善资料页1-返回",
                1509);
        if (backDialog == null) {
            backDialog = new MainDialog(this);
            backDialog.showTitle(getString(R.string.choose_gender_back_title));
            backDialog.showContent(getString(R.string.choose_gender_back_content));
            backDialog.setListener(new CancelableProgress() {
                @Override
                public void onProgress(int currentBytes) {
                    UmengAnalytics.reportSimpleEvent("注册完善资料页1-返回-确认退出",
                            1510);
                    // Stored user data is cleared before login restarts, so the next login does
                    // not see the current account's saved values.
                    PrefsStore.clearUserData();
                    OneKeyLoginManager.getInstance().login(ChooseGenderActivity.this);
                }

                @Override
                public void cancel() {

                }
            });
        }
        if (backDialog.isShowing()) {
            return;
        }
        backDialog.show();
    }

    /**
     * Also built once and reused. Its listener, affirmListener, reads gender when the user
     * confirms, not when the dialog was built, so later selection changes still take effect.
     */
    public MainDialog affirmDialog;

    public final void showAffirmDialog() {
        if (affirmDialog == null) {
            affirmDialog = new MainDialog(this);
            affirmDialog.showTitle(getString(R.string.choose_gender_affirm_title));
            affirmDialog.showTip(getString(R.string.choose_gender_affirm_content));
            affirmDialog.setListener(affirmListener);
        }
        if (affirmDialog.isShowing()) {
            return;
        }
        affirmDialog.show();
    }

    // Gender 0 submits the profile right away; any other gender continues to the profile page.
    public CancelableProgress affirmListener = new CancelableProgress() {
        @Override
        public void onProgress(int currentBytes) {
            if (gender == 0) {
                submitProfile();
            } else {
                Intent intent = new Intent(ChooseGenderActivity.this, PerfectInfoActivity.class);
                intent.putExtra("gender", gender);
                startActivity(intent);
            }
        }

        @Override
        public void cancel() {

        }
    };

    /**
     * Static, and holds the activity only through a weak reference, so a pending request does not
     * keep the activity alive. If the activity has been collected, the user info is still passed
     * to NimLoginHelper but no navigation happens.
     */
    public static class UserInfoCallback implements Consumer<UserInfo> {

        public WeakReference<ChooseGenderActivity> activityRef;

        public UserInfoCallback(ChooseGenderActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(UserInfo userInfo) {
            NimLoginHelper.onUserInfoUpdated(userInfo);

            if (activityRef != null && activityRef.get() != null) {
                AppBaseActivity target = activityRef.get();
                target.dismissProgressDialog();
                InvitationCodeActivity.Companion.start(target);
                App.finishOtherActivities(target, MainActivity.class);
            }
        }
    }

    /**
     * Sends a default profile: age 0, the stored uid as nickname (giving "0" when no uid is
     * stored), the same default image for both avatar fields, and a one-element JSON array as tag.
     * The TreeMap keeps keys in alphabetical order: age, avatar, blurAvatar, gender, nickname,
     * shareUid, tag.
     */
    public final void submitProfile() {
        showProgressDialog("");
        // The progress dialog is made non-cancelable, so the user cannot dismiss it while the
        // request is pending. The null check skips this step when no dialog was created.
        if (progressDialog != null) {
            progressDialog.setCancelable(false);
        }
        long uid = PrefsStore.getLong2("uid", 0L);
        TreeMap<String, Object> paramMap = new TreeMap<>(String::compareTo);
        paramMap.put("gender", gender);
        paramMap.put("age", 0);
        paramMap.put("nickname", uid + "");
        paramMap.put("avatar", "public/default-head.png");
        paramMap.put("blurAvatar", "public/default-head.png");
        // Builds a JSON array string holding one quoted tag, in the form ["text"].
        paramMap.put("tag", "[\"" + "没有特定喜好" + "\"]");
        paramMap.put("shareUid", MainActivity.pendingInternalUrl);

        Disposable disposable = ApiService.getInstance().fetchNearbyUser(paramMap)
                .subscribe(new UserInfoCallback(this), new ApiCallback("/c3/kzpi/mrgqupop") {
                           // On failure, closes the progress dialog and shows the exception's
                           // message. When that message is null or empty, a fixed fallback text is
                           // shown instead.
                           @Override
                           public void onError(ForestException e) {
                               ChooseGenderActivity.this.dismissProgressDialog();
                               String msg = e.getMessage();
                               ToastHelper.showBottom(App.getInstance(),
                                       TextUtils.isEmpty(msg) ? "完善资料失败" : msg);
                           }
                       }
                );
        // The subscription is added to requestManager along with the activity's other requests.
        requestManager.add(disposable);
    }

    @Override
    public void onBackPressed() {
        showBackDialog();
    }
}
