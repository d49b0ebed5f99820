/*
 * Runs China Telecom one-key login as a singleton. The login method checks a daily attempt limit
 * and mobile data, then pre-fetches the number. On success it opens the SDK auth page that
 * buildAuthPageConfig describes. handleLoginResponse counts the attempt and exchanges the SDK
 * codes with the server. LoginResultConsumer then sends the user to the next screen. The shared
 * activity field must be set by login before any later step runs, and every failure falls back to
 * the normal LoginActivity.
 */
package app.push;

import app.analytics.AnalyticsEvents;
import app.analytics.UmengAnalytics;
import app.api.ApiClient;
import app.api.ApiService;
import io.reactivex.functions.Consumer;
import app.login.NimLoginHelper;
import network.ApiCallback;
import app.util.PrefsStore;
import app.util.ToastHelper;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.com.chinatelecom.account.sdk.AuthPageConfig;
import cn.com.chinatelecom.account.sdk.CtAuth;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mmkv.MMKV;
import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.activity.AppBaseActivity;
import com.landavik.lanjingyu.activity.BindPhoneActivity;
import com.landavik.lanjingyu.activity.InvitationCodeActivity;
import com.landavik.lanjingyu.activity.LoginActivity;
import com.landavik.lanjingyu.activity.MainActivity;
import com.landavik.lanjingyu.activity.PerfectInfoActivity;
import com.landavik.lanjingyu.activity.UserAgreementActivity;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.bean.respond.LoginBean;
import com.landavik.lanjingyu.exception.ForestException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 一键登录管理类：电信sdk
 */
public class OneKeyLoginManager {

  public static OneKeyLoginManager instance;
  /**
   * This is the host screen used by the click handlers, the response handler and the consumer. It
   * is assigned in login before the async pre-login call.
   */
  public AppBaseActivity activity;
  /**
   * Shows the server error message, or fixed fallback text when the message is empty.
   */
  public ApiCallback preLoginCallback = new ApiCallback("") {
    @Override
    public void onError(ForestException e) {
      String msg = e.getMessage();
      ToastHelper.showBottom(App.getInstance(), TextUtils.isEmpty(msg) ? "登录失败" : msg);
    }
  };

  /**
   * Double-checked locking creates the instance once, so the activity field is shared by every
   * caller.
   */
  public static OneKeyLoginManager getInstance() {
    if (instance == null) {
      synchronized (OneKeyLoginManager.class) {
        if (instance == null) {
          instance = new OneKeyLoginManager();
        }
      }
    }
    return instance;
  }

  /**
   * Enforces a per-day login limit stored in MMKV. When the stored date differs from today, the
   * counter is reset to 0. Attempts are allowed while the count is below 20, so 19 returns true
   * and 20 returns false. With no MMKV there is no limit.
   */
  public static boolean canAttemptLogin() {
    MMKV myKV = MMKV.defaultMMKV();
    if (myKV == null) {
      return true;
    }
    // The yyyy-MM-dd format makes the stored date change exactly when the calendar day changes, so
    // a plain string comparison detects a new day.
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
    String currentDate = simpleDateFormat.format(new Date());
    String saveDate = myKV.decodeString("loginDate", "");
    if (!saveDate.equals(currentDate)) {
      myKV.encode("loginNumber", 0);
      myKV.encode("loginDate", currentDate);
    }
    int saveNumber = myKV.decodeInt("loginNumber", 0);
    return saveNumber < 20;
  }

  public void login(AppBaseActivity activity) {
    // A destroyed activity can't start screens, so LoginActivity is launched from the application
    // context, which needs NEW_TASK.
    if (NimLoginHelper.isActivityDestroyed(activity)) {
      Intent intent = new Intent(App.getInstance(), LoginActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      App.getInstance().startActivity(intent);
      return;
    }
    // When the daily limit is reached or mobile data is off, the user goes straight to the normal
    // login screen.
    if (!canAttemptLogin() || !CtAuth.getInstance().isMobileDataEnabled()) {
      activity.startActivity(new Intent(activity, LoginActivity.class));
      activity.finish();
      return;
    }
    this.activity = activity;
    //一键登录预取号接口
    activity.showProgressDialog("");
    // The SDK returns a JSON string whose "result" field is 0 on success. The progress dialog is
    // dismissed in both branches.
    CtAuth.getInstance().requestPreLogin(null, result -> {
      int resultCode = JSON.parseObject(result).getIntValue("result");
      activity.dismissProgressDialog();
      if (resultCode == 0) {
        startOneKeyLogin();
      } else {
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.finish();
      }
    });
  }

  /**
   * 执行一键登录
   */
  public final void startOneKeyLogin() {
    // This relies on login having set activity first, because the auth page is opened on that
    // activity.
    UmengAnalytics.reportSimpleEvent("登录页-一键登录", 1301);
    App.getInstance().initOpenInstall();
    CtAuth.getInstance().openAuthActivity(activity, buildAuthPageConfig(), result -> handleLoginResponse(result));
  }

  /**
   * The view ids are passed by position, so their order must match what the SDK expects, and the
   * seventh position is given 0. The three extend views wire phone login, user agreement and
   * privacy policy to this class's handlers.
   */
  public final AuthPageConfig buildAuthPageConfig() {
    return new AuthPageConfig.Builder()
        .setAuthActivityLayoutId(R.layout.activity_ty_login)
        .setAuthActivityViewIds(
            R.id.iv_clear
            , R.id.tv_phoneNumber
            , R.id.tv_brand
            , R.id.ll_login
            , R.id.iv_loading
            , R.id.tv_loginText
            , 0
            , R.id.cb_protocol
            , R.id.tv_privacy)
        .setPrivacyDialogLayoutId(R.layout.ct_account_privacy_dialog)
        .setPrivacyDialogViewIds(
            R.id.tv_title
            , R.id.bt_cancel
            , R.id.bt_yes)
        .setWebviewActivityLayoutId(R.layout.activity_privacy_webview)
        .setWebviewActivityViewIds(
            R.id.ct_account_webview_goback
            , R.id.ct_account_progressbar_gradient
            , R.id.ct_account_webview)
        //phone登录
        .setExtendView1(R.id.tv_phone, this::onPhoneLoginClick)
        //《用户协议》
        .setExtendView2(R.id.tv_userAgreement, this::onUserAgreementClick)
        //《隐私政策》
        .setExtendView3(R.id.tv_privacyPolicy, this::onPrivacyPolicyClick).build();
  }

  /**
   * Switches to the normal login screen and closes both the SDK page and the host activity.
   */
  private void onPhoneLoginClick(View view) {
    activity.startActivity(new Intent(activity, LoginActivity.class));
    CtAuth.getInstance().finishAuthActivity();
    activity.finish();
  }

  private void onUserAgreementClick(View view) {
    Intent intent = new Intent(activity, UserAgreementActivity.class);
    // The agreement URL is read from preferences, with a path under ApiClient.baseUrl as the
    // fallback.
    intent.putExtra("protocol", PrefsStore.getString2("urlPact", ApiClient.baseUrl + "/privacy/crazycall/user.html"));
    intent.putExtra("title", activity.getString(R.string.user_center_user_agreement));
    activity.startActivity(intent);
  }


  private void onPrivacyPolicyClick(View view) {
    Intent intent = new Intent(activity, UserAgreementActivity.class);
    intent.putExtra("protocol", PrefsStore.getString2("urlPolicy", ApiClient.baseUrl + "/privacy/crazycall/policy.html"));
    intent.putExtra("title", activity.getString(R.string.user_center_user_conceal));
    activity.startActivity(intent);
  }


  private void handleLoginResponse(String loginResult) {
    // The event is reported before the result is checked, so it counts failed callbacks too.
    UmengAnalytics.reportSimpleEvent("一键登录-点击手机号码登录", 1302);
    JSONObject loginJson = JSON.parseObject(loginResult);
    int resultCode = loginJson.getIntValue("result");
    if (resultCode == 0) {
      MMKV myKV = MMKV.defaultMMKV();
      // Raises the counter that canAttemptLogin checks, so a fifth success of the day stores 6.
      if (myKV != null) {
        int number = myKV.decodeInt("loginNumber", 1);
        myKV.encode("loginNumber", number + 1);
      }
      // The SDK data carries accessCode and authCode, which the server exchanges for a login.
      // Success goes to LoginResultConsumer with type 1, and errors go to preLoginCallback.
      JSONObject data = loginJson.getJSONObject("data");
      ApiService.getInstance().loginByAccessCode(data.getString("accessCode"), data.getString("authCode"))
          .subscribe(new LoginResultConsumer(1), preLoginCallback);
    } else {
      activity.startActivity(new Intent(activity, LoginActivity.class));
      CtAuth.getInstance().finishAuthActivity();
      activity.finish();
    }
  }

  /**
   * Handles a server login. Type 0 with an empty account opens phone binding and leaves the SDK
   * page and host open. Any other case opens the next screen and closes both. In this file it is
   * only created with type 1.
   */
  public class LoginResultConsumer implements Consumer<LoginBean> {

    public int type;

    public LoginResultConsumer(int type) {
      this.type = type;
    }

    @Override
    public void accept(LoginBean loginBean) {
      // If the host is gone, it returns before any user update or reporting.
      if (NimLoginHelper.isActivityDestroyed(activity)) {
        return;
      }
      NimLoginHelper.onUserInfoUpdated(loginBean.getUserInfo());
      AnalyticsEvents.logLoginSuccess(loginBean.getUserInfo().getUid());
      UmengAnalytics.reportSimpleEvent("一键登录-登录成功", 1307);
      UmengAnalytics.reportLogin(loginBean.getUserInfo().getUid());
      PushInitializer.initUmeng(App.getInstance());
      if (type == 0 && TextUtils.isEmpty(loginBean.getUserInfo().getAccount())) {
        Intent intent = new Intent(activity, BindPhoneActivity.class);
        intent.putExtra("type", 2);
        activity.startActivity(intent);
      } else {
        UserInfo userInfo = loginBean.getUserInfo();
        // Routing order: an incomplete profile comes first, then an unverified invite code (shown
        // with a toast), and otherwise the main screen.
        if (userInfo.getIsComplete() == 0) {
          PerfectInfoActivity.start3(activity);
        } else if (userInfo.getIsVerifyCode() == 0) {
          InvitationCodeActivity.Companion.start(activity);
          ToastHelper.showBottom(activity, "上次注册未完成，请继续");
        } else {
          activity.startActivity(new Intent(activity, MainActivity.class));
        }
        CtAuth.getInstance().finishAuthActivity();
        activity.finish();
      }
    }
  }
}
