/*
 * Runs the account settings screen: it shows the signed-in user's masked phone, password state and
 * image cache size, and sends each row tap to another screen, a confirm dialog or an action. The
 * user is read from UserManager by the uid stored in PrefsStore, and refreshUserInfo rereads it
 * after a phone bind. Logout and account deletion share one shape: a server call, a doOnNext step
 * that wipes local user data, then logoutNormally on success or error, which signs out of NIM and
 * starts the one-key login. Dialogs are built once and reused. Every Rx subscription is added to
 * the inherited requestManager.
 */
package com.landavik.lanjingyu.activity;

import app.analytics.UmengAnalytics;

import app.push.OneKeyLoginManager;

import transformer.TransformerHelper;

import app.util.FileUtils2;
import app.util.ToastHelper;
import app.util.GesturePasswordManager;
import app.util.Logger;
import app.util.PrefsStore;

import network.ApiCallback;

import app.login.NimLoginHelper;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.ResultObject;
import com.landavik.lanjingyu.bean.UserCenter;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.exception.ForestException;
import com.landavik.lanjingyu.widget.MainDialog;
import com.landavik.lanjingyu.widget.RececiveAppraiseDialog;
import com.landavik.lanjingyu.widget.UserCenterItem;

import java.lang.ref.WeakReference;
import java.util.List;

import app.callback2.CancelableProgress;

import app.api.ApiService;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import io.reactivex.Observable;

import app.config.AppConstants;

import user.UserManager;

import io.reactivex.schedulers.Schedulers;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.layout_phone)
    public UserCenterItem mLayoutPhone;
    @BindView(R.id.layout_password)
    public UserCenterItem mLayoutPassword;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.layout_clear)
    public UserCenterItem mLayoutClear;
    @BindView(R.id.btn_logoff)
    public TextView mBtnLogoff;
    /**
     * Set by refreshUserInfo. It stays null when UserManager has no record for the stored uid,
     * which the phone and password rows and onActivityResult must all allow for.
     */
    public UserInfo userInfo;
    /**
     * Built on the first tap of the appraise row, and only when commentTabs is non-null; later
     * taps reuse the same instance.
     */
    public RececiveAppraiseDialog appraiseDialog;
    /**
     * Comes from the launching intent's "data" extra. When the extra is absent this stays null and
     * the appraise row does nothing.
     */
    public List<UserCenter.CommentTabBean> commentTabs;
    /**
     * Each dialog is built on first use and its listener is attached only then, so the same
     * callback runs on every later confirm.
     */
    public MainDialog phoneDialog, logoutDialog, logoffDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding must come before refreshUserInfo, which writes into mLayoutPhone,
        // mLayoutPassword and mLayoutClear.
        ButterKnife.bind(this);
        if (getIntent() != null) {
            commentTabs = getIntent().getParcelableArrayListExtra("data");
        }
        mTxtTitle.setText("设置");
        refreshUserInfo();
    }

    @OnClick({R.id.img_back, R.id.layout_person_info_order, R.id.layout_third_share_info_order,
            R.id.layout_phone, R.id.layout_password, R.id.layout_account_safe, R.id.btn_logout,
            R.id.layout_location_feedback, R.id.layout_privacy, R.id.layout_clear,
            R.id.layout_about, R.id.layout_blickList, R.id.layout_message_push,
            R.id.layout_appraise, R.id.layout_teenagers, R.id.layout_gesture_password, R.id.layout_logout,
            R.id.btn_logoff})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.layout_gesture_password: {
                UmengAnalytics.reportSimpleEvent("设置-设置开锁密码", 6021);
                Intent intent = new Intent(this, AppLockActivity.class);
                intent.putExtra("from", "SettingActivity");
                startActivity(intent);
            }
            break;
            case R.id.layout_location_feedback:
                startActivity(new Intent(SettingActivity.this, FeedbackLocationActivity.class));
                break;
            case R.id.layout_person_info_order: {
                //个人信息收集
                Intent intent = new Intent(this, UserAgreementActivity.class);
                // The stored token goes on the personal-info URL as a plain token query parameter;
                // the third-party list below opens a fixed URL with no token.
                String token = PrefsStore.getStringOrEmpty("token");
                String privacyUrl = AppConstants.PRIVACY_PERSONAL_INFO_URL + "?token=" + token;
                intent.putExtra("protocol", privacyUrl);
                intent.putExtra("title", "已收集个人信息清单");
                startActivity(intent);
            }
            break;
            case R.id.layout_third_share_info_order: {
                Intent intent = new Intent(this, UserAgreementActivity.class);
                intent.putExtra("protocol", AppConstants.PRIVACY_SDK_URL);
                intent.putExtra("title", "第三方共享个人信息清单");
                startActivity(intent);
            }
            break;
            case R.id.layout_phone: {
                //已绑定手机号则确认是否修改，否则直接去绑定
                if (userInfo == null || TextUtils.isEmpty(userInfo.getAccount())) {
                    Intent intent = new Intent(SettingActivity.this, BindPhoneActivity.class);
                    intent.putExtra("type", 3);
                    startActivityForResult(intent, 64);
                } else {
                    confirmChangePhone();
                }
            }
            break;
            case R.id.layout_password: {
                // This break leaves the whole switch, so the tap is ignored until a user has been
                // loaded.
                if (userInfo == null) {
                    break;
                }
                Intent intent = new Intent(this, SetPasswordActivity.class);
                // The current password flag tells the next screen whether a password already
                // exists. Request code 65 is then handled in onActivityResult.
                intent.putExtra("isSetPasswd", userInfo.getIsSetPasswd());
                startActivityForResult(intent, 65);
            }
            break;
            // The button and the row both open the same logout confirmation.
            case R.id.btn_logout:
            case R.id.layout_logout:
                showLogoutDialog();
                break;
            case R.id.btn_logoff:
                showLogoffDialog();
                break;
            case R.id.layout_privacy:
                startActivity(new Intent(SettingActivity.this, PrivacyActivity.class));
                break;
            case R.id.layout_account_safe:
                startActivity(new Intent(SettingActivity.this, AccountSafeActivity.class));
                break;
            case R.id.layout_about:
                openActivity(AboutActivity.class);
                break;
            case R.id.layout_clear:
                clearCache();
                break;
            case R.id.layout_blickList:
                startActivity(new Intent(SettingActivity.this, BlacklistActivity.class));
                break;
            case R.id.layout_teenagers:
                startActivity(new Intent(SettingActivity.this, SetTeenagersActivity.class));//青少年模式
                break;
            case R.id.layout_appraise:
                UmengAnalytics.reportSimpleEvent("个人中心-我的评价", 6003);
                // Without tabs from the intent this tap only reports the analytics event.
                if (commentTabs != null) {
                    if (appraiseDialog == null) {
                        appraiseDialog = new RececiveAppraiseDialog(SettingActivity.this, commentTabs);
                    }
                    appraiseDialog.show();
                }
                break;
            case R.id.layout_message_push:
                startActivity(new Intent(SettingActivity.this, MessagePushActivity.class));
                break;
            default:
                break;
        }
    }


    /**
     * The notice is left-aligned at 12sp and the confirm button is relabelled. Confirming calls
     * requestLogoff; cancelling only closes the dialog.
     */
    public final void showLogoffDialog() {
        if (logoffDialog == null) {
            logoffDialog = new MainDialog(this);
            logoffDialog.showTitle("注销须知");
            String tip = "      注销后，您将无法登录、使用该账号，" +
                    "也无法找回或处置该账号中及账号相关的任何内容、信息或资产（包括但不限于：" +
                    "1.您的会员服务时长将被清零，" +
                    "2.声币将被清空，" +
                    "3.其它所有权益与信息也将被一并清除等等），" +
                    "您对示例账号的注销行为将视为您自愿、主动放弃包括前述的所有内容、信息和资产，还请确认！";
            TextView textView = logoffDialog.showContent(tip);
            textView.setGravity(Gravity.START);
            textView.setTextSize(12);
            logoffDialog.setConfirmText("确认注销");
            logoffDialog.setListener(new CancelableProgress() {
                @Override
                public void onProgress(int progress) {
                    requestLogoff();
                }

                @Override
                public void cancel() {

                }
            });
        }
        logoffDialog.show();
    }

    public final void requestLogoff() {
        // exitToLogin runs in doOnNext for each item the server emits, before the subscriber. On
        // an error no item is emitted, so only logoutNormally runs and exitToLogin does not.
        Disposable disposable = ApiService.getInstance().logoffAccount()
                .doOnNext(new Consumer() {
                    @Override
                    public void accept(Object object) throws Exception {
                        exitToLogin(object);
                    }
                })
                .compose(TransformerHelper.applySchedulers())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object object) throws Exception {
                        logoutNormally();
                    }
                }, new ApiCallback("") {
                    // Failures are also sent to logoutNormally, so the user leaves this screen
                    // whether or not the server call succeeds.
                    @Override
                    public void onError(ForestException exception) {
                        logoutNormally();
                    }
                });

        requestManager.add(disposable);
    }

    //清除缓存
    public final void clearCache() {
        // Memory is cleared on the calling thread, while disk clearing goes to the io scheduler,
        // because Glide's clearDiskCache must not run on the main thread.
        Glide.get(App.getInstance()).clearMemory();
        //清除使用过的缓存图片
        Disposable disposable = Observable.just("")
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        clearGlideCache(s);
                    }
                })
                .subscribeOn(Schedulers.io())
                .compose(TransformerHelper.applySchedulers())
                .subscribe(new CacheClearConsumer(this), new ApiCallback(""));
        requestManager.add(disposable);
    }

    public final void showLogoutDialog() {
        if (logoutDialog == null) {
            logoutDialog = new MainDialog(this);
            logoutDialog.showTitle("确定退出登录吗？");
            logoutDialog.setListener(new CancelableProgress() {
                @Override
                public void onProgress(int progress) {
                    requestLogout();
                }

                @Override
                public void cancel() {

                }
            });
        }
        logoutDialog.show();
    }

    /**
     * 更改绑定手机
     */
    public final void confirmChangePhone() {
        if (phoneDialog == null) {
            phoneDialog = new MainDialog(this);
            phoneDialog.showTitle("你想修改绑定的手机号码吗？");
            phoneDialog.setListener(new CancelableProgress() {
                @Override
                public void onProgress(int progress) {
                    Intent intent = new Intent(SettingActivity.this, BindPhoneActivity.class);
                    intent.putExtra("type", 3);
                    startActivityForResult(intent, 64);
                }

                @Override
                public void cancel() {

                }
            });
        }
        // Unlike the other two dialogs, this one checks isShowing, so a repeated tap does not show
        // it a second time.
        if (phoneDialog.isShowing()) {
            return;
        }
        phoneDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed child screen changes nothing for either request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 64: {//绑定手机号码
                // The user record is reread so the newly bound account appears masked.
                refreshUserInfo();
            }
            break;
            case 65: {//设置密码
                // The flag only moves from 0 to 1 and is saved through saveUser, with the row
                // relabelled to change the password. If a password was already set, nothing is
                // updated.
                if (userInfo.getIsSetPasswd() == 0) {
                    userInfo.setIsSetPasswd(1);
                    UserManager.getInstance().saveUser(userInfo);
                    mLayoutPassword.setLabel("修改密码");
                }
            }
            break;
            default:
                break;
        }
    }

    public final void refreshUserInfo() {
        // When no uid is stored, the lookup uses 0. If it finds no user, the phone and password
        // rows keep their layout defaults.
        userInfo = UserManager.getInstance().getUserInfo(PrefsStore.getLong2("uid", 0L));
        if (userInfo != null) {
            String phone = userInfo.getAccount();
            if (!TextUtils.isEmpty(phone)) {
                // Masks the middle of the bound account, keeping the first three and everything
                // from index 7 on, e.g. "13812345678" shows as "138****5678". An account shorter
                // than seven characters keeps the layout default.
                if (phone.length() >= 7) {
                    mLayoutPhone.setContent(phone.substring(0, 3) + "****" + phone.substring(7));
                }
            } else {
                mLayoutPhone.setContent("未绑定");
            }
            // The label is only replaced when no password is set; otherwise the layout's own label
            // stays.
            if (userInfo.getIsSetPasswd() == 0) {
                mLayoutPassword.setLabel("密码设置");
            }
        }
        // The cache size is refreshed even when no user was found.
        mLayoutClear.setContent(FileUtils2.getTotalCacheSize());
    }

    public final void requestLogout() {
        // Works like requestLogoff, but uses the typed ResultObject stream, exitToLoginWithResult
        // for cleanup, and LogoutConsumer on success.
        Disposable disposable = ApiService.getInstance().logout()
                .doOnNext(new Consumer<ResultObject>() {
                    @Override
                    public void accept(ResultObject o) throws Exception {
                        exitToLoginWithResult(o);//清理数据
                    }
                })
                .compose(TransformerHelper.applySchedulers())
                .subscribe(new LogoutConsumer(this), new ApiCallback("") {
                    @Override
                    public void onError(ForestException exception) {
                        logoutNormally();
                    }
                });
        requestManager.add(disposable);
    }

    /**
     * Static with a weak reference, so the subscription holds no hidden link to the activity; if
     * the activity has been collected, accept simply returns.
     */
    public static class LogoutConsumer implements Consumer<ResultObject> {
        public WeakReference<SettingActivity> activityRef;

        public LogoutConsumer(SettingActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject o) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            activityRef.get().logoutNormally();
        }
    }

    /**
     * This is the final step for logout and account deletion, whether the call succeeds or fails.
     * It signs out of NIM, drops Glide's memory cache, starts the one-key login flow with this
     * activity, then calls App.finishOtherActivities with this activity and its class.
     */
    public final void logoutNormally() {
        Logger.error("SettingActivity", "doNext: 清理数据3 退出到登录界面");
        UmengAnalytics.reportSimpleEvent("正常退出登录", 11003);
        //退出网易云
        NimLoginHelper.logoutNim();
        //清除glide 内存缓存
        Glide.get(App.getInstance()).clearMemory();
        OneKeyLoginManager.getInstance().login(this);
        App.finishOtherActivities(this, SettingActivity.class);
    }

    /**
     * The String parameter is unused; it exists only so the method fits the Consumer<String> step
     * in clearCache. It must run off the main thread because of clearDiskCache.
     */
    public static void clearGlideCache(String s) throws Exception {
        Glide.get(App.getInstance()).clearDiskCache();
        FileUtils2.clearImageCache();
    }

    /**
     * Takes Object to match the untyped stream from logoffAccount. It clears the gesture lock
     * pattern, the cached user, stored user preferences and the image cache, in that order.
     */
    public static void exitToLogin(Object o) throws Exception {
        UmengAnalytics.reportLogout();
        Logger.error("SettingActivity", "doNext: 清理数据 退出到登录界面");
        new GesturePasswordManager().clearPattern();
        //清除用户数据
        UserManager.getInstance().clear();
        PrefsStore.clearUserData();
        FileUtils2.clearImageCache();
    }

    /**
     * Does the same cleanup as exitToLogin, typed for the ResultObject items that logout emits.
     */
    public static void exitToLoginWithResult(ResultObject o) throws Exception {
        UmengAnalytics.reportLogout();
        Logger.error("SettingActivity", "doNext: 清理数据0 退出到登录界面");
        new GesturePasswordManager().clearPattern();
        //清除用户数据
        UserManager.getInstance().clear();
        PrefsStore.clearUserData();
        FileUtils2.clearImageCache();
    }

    /**
     * Runs after the disk cache has been cleared and returns silently if the activity is gone.
     */
    public static class CacheClearConsumer implements Consumer<String> {
        public WeakReference<SettingActivity> activityRef;

        public CacheClearConsumer(SettingActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(String s) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            // The label is set straight to "0KB" rather than measured again with
            // getTotalCacheSize.
            activityRef.get().mLayoutClear.setContent("0KB");
            ToastHelper.showBottom(App.getInstance(), "已清除图片缓存");
        }
    }
}
