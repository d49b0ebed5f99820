/*
 * Shows a paged list of users who viewed the current user, fetching 20 items per page from
 * ApiService and showing them through VisitorListAdapter inside a pull-to-refresh list. onCreate
 * loads the user record by the stored uid, and initView then sets the isVip flag and starts
 * loadData. VisitorDataCallback passes each response to updateList, which creates the adapter or
 * replaces or appends data depending on pageNo. While isVip is true, item taps and the pay button
 * lead to NewVipActivity with request code 16, and onActivityResult re-reads the user and
 * recomputes the flag. onBackPressed returns isUpdateData to the caller.
 */
package com.landavik.lanjingyu.activity;

import user.UserManager;

import app.util.PrefsStore;
import app.util.ToastHelper;

import network.ApiCallback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.analytics.UmengAnalytics;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.adapter.VisitorListAdapter;
import com.landavik.lanjingyu.bean.CityForestListBean;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.bean.VisitorBean;
import com.landavik.lanjingyu.exception.ForestException;
import com.landavik.lanjingyu.widget.VisitorDialog;
import com.landavik.lanjingyu.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.TreeMap;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import app.api.ApiService;

/** <p>功能：历史访客</p> */
public class VisitorActivity extends BaseActivity
    implements PullLoadMoreRecyclerView.OnPullLoadMoreListener {
  @BindView(R.id.plm_recycler)
  public PullLoadMoreRecyclerView mPlmRecycler;

  @BindView(com.landavik.lanjingyu.R.id.iv_image)
  public ImageView mIvImage;

  @BindView(com.landavik.lanjingyu.R.id.txt_title)
  public TextView mTxtTitle;

  @BindView(R.id.ll_nodatas)
  public LinearLayout llNoData;

  @BindView(R.id.ll_vip)
  public LinearLayout mLlVip;

  @BindView(R.id.tv_number)
  public TextView mTvNumber;

  @BindView(R.id.tv_location)
  public TextView mTvLocation;

  @BindView(R.id.tv_pay)
  public TextView mTvPay;

  @BindView(R.id.tv_emptyContent)
  public TextView mTvEmptyContent;

  @BindView(R.id.tv_empty)
  public TextView mTvEmpty;

  /**
   * Static, so one value is shared by every instance; updateList formats it into the visitor count
   * text.
   */
  public static int visitorCount;
  /**
   * Set in onCreate and subtracted in reportStayTime to get the seconds spent on this page.
   */
  public long startTime;
  /**
   * Page index sent to fetchVisitors, starting at 1; onRefresh resets it and onLoadMore increments
   * it before each request, and updateList reads it to choose between replacing and appending.
   */
  public int pageNo = 1;
  // 为 true 时表示当前用户不是会员，需付费查看访客
  public boolean isVip;
  /**
   * Always the negation of isVip, so it is true when the user is a member; onBackPressed sends it
   * back as the isUpdateData extra.
   */
  public boolean isUpdateData;
  /**
   * Built lazily by showPayDialog and reused for later taps.
   */
  public VisitorDialog visitorDialog;
  /**
   * Null until the first successful response; updateList creates it then.
   */
  public VisitorListAdapter visitorAdapter;
  public UserInfo userInfo;

  /**
   * Static, so the listener lambda passes the activity in explicitly. While isVip is true the tap
   * opens the pay dialog with the tapped user's avatar. Otherwise a same-gender entry shows a
   * toast chosen by whether the own gender is 1, and any other entry opens PersonalDetailsActivity
   * with the fixed argument 6.
   */
  private static void onItemClick(final VisitorActivity activity, BaseQuickAdapter adapter, View view, int position) {
    CityForestListBean bean = (CityForestListBean) adapter.getData().get(position);
    // Taps do nothing while no user record is loaded.
    if (activity.userInfo == null) {
      return;
    }
    if (activity.isVip) {
      activity.showPayDialog(bean.getUserInfo().getAvatar());
    } else {
      if (bean.getUserInfo().getGender() == activity.userInfo.getGender()) {
        if (activity.userInfo.getGender() == 1) {
          ToastHelper.showCenter(activity, activity.getResources().getString(R.string.sorry_to_see_other_ms_info));
        } else {
          ToastHelper.showCenter(activity, activity.getResources().getString(R.string.sorry_to_see_other_men_info));
        }
      } else {
        UserInfo user = bean.getUserInfo();
        // The uid is narrowed to int for launch, so a value outside int range wraps.
        PersonalDetailsActivity.launch(activity, user.getAvatar(), user.getNickname(), (int) user.getUid(), 6);
      }
    }
  }

  // 点击了弹框的“成为会员”
  private static void onDialogPayClick(VisitorActivity activity,
      View view) {
    // Reports the tap to analytics and opens NewVipActivity with request code 16, so a successful
    // payment reaches onActivityResult. It then closes the dialog.
    UmengAnalytics.reportSimpleEvent("谁看过我-条目-成为会员",80102);
    UmengAnalytics.reportUmengSimpleEvent(activity,"visitor_item_pay_view_open");
    Intent payIntent = new Intent(activity, NewVipActivity.class);
    payIntent.putExtra("eventCode", 52);
    activity.startActivityForResult(payIntent, 16);
    activity.visitorDialog.dismiss();
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_visitor);
    ButterKnife.bind(this);
    startTime = System.currentTimeMillis();
    // The uid comes from preferences with 0 as the fallback; if no user is found, userInfo stays
    // null and isNotVip returns false.
    userInfo = UserManager.getInstance().getUserInfo(PrefsStore.getLong2("uid", 0));
    initView();
  }

  @Override public void onDestroy() {
    // Runs on every destroy, so each visit sends one stay-time event.
    reportStayTime();
    super.onDestroy();
  }

  /** 历史访客页面停留时间上报 */
  public final void reportStayTime() {
    TreeMap<String, Object> extras = new TreeMap<>();
    long endTime = System.currentTimeMillis();
    // Integer division truncates to whole seconds, for example 125400 ms gives 125.
    extras.put("stay_time", (endTime - startTime) / 1000);
    UmengAnalytics.sendEvent("历史访客停留", 7302, extras);
  }

  @Override public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a successful return from the pay flow (code 16) updates state. It re-reads the user,
    // recomputes the flag, tells the adapter whether to hide info and toggles the banner. The list
    // is not reloaded.
    if (resultCode == RESULT_OK && requestCode == 16) {
      userInfo = UserManager.getInstance().getUserInfo(PrefsStore.getLong2("uid", 0));
      isVip = isNotVip();
      isUpdateData = !isVip;
      visitorAdapter.setHideInfo(isVip);
      mLlVip.setVisibility(isVip ? View.VISIBLE : View.GONE);
    }
  }

  /**
   * True only when a user is loaded and its isVip value is 0; a null user yields false, so the
   * list is shown without hiding.
   */
  public final boolean isNotVip() {
    return userInfo != null && userInfo.getIsVip() == 0;
  }

  @Override public void onRefresh() {
    pageNo = 1;
    loadData();
  }

  @Override public void onLoadMore() {
    pageNo++;
    loadData();
  }

  public static void launch(Activity activity) {
    activity.startActivity(new Intent(activity, VisitorActivity.class));
  }

  /**
   * Uses request code 5; the result comes from onBackPressed or from the empty-state button.
   */
  public static void launchFromFragment(Fragment fragment) {
    fragment.startActivityForResult(new Intent(fragment.getContext(), VisitorActivity.class), 5);
  }

  @OnClick({ com.landavik.lanjingyu.R.id.iv_image, R.id.tv_pay, R.id.tv_empty }) public void onViewClicked(
      View view) {
    switch (view.getId()) {
      case com.landavik.lanjingyu.R.id.iv_image:
        onBackPressed();
        break;
      case R.id.tv_pay:
        Intent userInfoIntent;
        if (userInfo.getGender() == 0) {
          UmengAnalytics.reportSimpleEvent("谁看过我-成为会员", 80106);
          UmengAnalytics.reportUmengSimpleEvent(this,"visitor_pay_view_open");
          userInfoIntent = new Intent(this, NewVipActivity.class);
          userInfoIntent.putExtra("eventCode", 21);
        } else {
          UmengAnalytics.reportSimpleEvent("谁看过我-成为会员", 80106);
          UmengAnalytics.reportUmengSimpleEvent(this,"visitor_pay_view_open");
          userInfoIntent = new Intent(VisitorActivity.this, NewVipActivity.class);
          userInfoIntent.putExtra("eventCode", 21);
        }
        startActivityForResult(userInfoIntent, 16);
        break;
      // With no user or gender 0 this only sets RESULT_OK. Otherwise it opens EditInfoActivity
      // with gender 1 and isUpdateInfo. Either way the page finishes.
      case R.id.tv_empty:
        if (userInfo == null || userInfo.getGender() == 0) {
          setResult(RESULT_OK);
        } else {
          Intent editIntent = new Intent(this, EditInfoActivity.class);
          editIntent.putExtra("gender", 1);
          editIntent.putExtra("isUpdateInfo", true);
          startActivity(editIntent);
        }
        finish();
        break;
      default:
        break;
    }
  }

  /**
   * The result code is always RESULT_OK and the extra is added only when isUpdateData is true, so
   * callers must read the extra rather than the code.
   */
  @Override public void onBackPressed() {
    Intent data = new Intent();
    if (isUpdateData) {
      data.putExtra("isUpdateData", true);
    }
    setResult(Activity.RESULT_OK, data);
    super.onBackPressed();
  }

  public final void initView() {
    mTxtTitle.setText(R.string.user_center_history);
    mIvImage.setVisibility(View.VISIBLE);
    isVip = isNotVip();
    isUpdateData = !isVip;
    mPlmRecycler.getRecyclerView().setVerticalScrollBarEnabled(true);
    // The refresh indicator and the progress dialog stay up until VisitorDataCallback or onError
    // stops them.
    mPlmRecycler.setRefreshing(true);
    mPlmRecycler.setPushRefreshEnable(true);
    mPlmRecycler.setLinearLayout();
    mPlmRecycler.setOnPullLoadMoreListener(this);
    mPlmRecycler.setLinearLayout();
    showProgressDialog(null);
    loadData();
  }

  /**
   * Success goes to VisitorDataCallback and failure to the inline onError; the disposable is added
   * to requestManager so it is tracked with the activity's other requests.
   */
  public final void loadData() {
    Disposable disposable = ApiService.getInstance()
        .fetchVisitors(pageNo, 20)
        .subscribe(new VisitorDataCallback(this), new ApiCallback("/c3/kzpi/cwzwori-uwzo") {
          @Override
          public void onError(ForestException e) {
            dismissProgressDialog();
            final String msg = e.getMessage();
            // Shows the server message when it is present and a fixed fallback otherwise, using
            // the application context.
            ToastHelper.showBottom(App.getInstance(),TextUtils.isEmpty(msg) ? "获取历史访客失败，请重试" : msg);
            mPlmRecycler.stopRefresh();
          }
        });
    requestManager.add(disposable);
  }

  /**
   * Holds the activity weakly, so a response that arrives after the activity is collected is
   * dropped without touching views.
   */
  public static class VisitorDataCallback implements Consumer<VisitorBean> {
    public WeakReference<VisitorActivity> activityRef;

    public VisitorDataCallback(VisitorActivity activity) {
      this.activityRef = new WeakReference<>(activity);
    }

    @Override public void accept(VisitorBean visitorBean) {
      if (activityRef == null || activityRef.get() == null) {
        return;
      }
      VisitorActivity activity = activityRef.get();
      bindList(activity, visitorBean.getList());
      // Written only on page 1, only while isVip is true and only with a positive count; count 3
      // and distance 5 give 有3位与你仅5km以内.
      if (getPage(activity) == 1 && isActivityVip(activity) && visitorBean.getNearbyCount() > 0) {
        activity.mTvLocation.setText(
            String.format("有%d位与你仅%dkm以内", visitorBean.getNearbyCount(),
                visitorBean.getDistance()));
      }
      activity.mPlmRecycler.stopRefresh();
      activity.dismissProgressDialog();
    }
  }

  public static int getPage(VisitorActivity activity) {
    return activity.pageNo;
  }

  public static boolean isActivityVip(VisitorActivity activity) {
    return activity.isVip;
  }

  public static void bindList(VisitorActivity activity,
      List<CityForestListBean> list) {
    activity.updateList(list);
  }

  /**
   * The first response creates the adapter with isVip controlling hidden info and attaches the
   * item listener. Later responses replace the data on page 1 and append on other pages.
   */
  public final void updateList(List<CityForestListBean> list) {
    if (visitorAdapter == null) {
      visitorAdapter = new VisitorListAdapter(this, list, isVip);
      mPlmRecycler.setAdapter(visitorAdapter);
      visitorAdapter.setOnItemClickListener((adapter, view, position) ->
              onItemClick(this, adapter, view, position)
      );
    } else {
      if (pageNo == 1) {
        visitorAdapter.setNewData(list);
      } else {
        visitorAdapter.addData(list);
      }
    }
    // Any non-empty page keeps load-more enabled, even a page shorter than 20, so one more request
    // returning an empty list is needed to turn it off.
    boolean haveMoreData = true;
    if (list == null || list.isEmpty()) {
      haveMoreData = false;
    }
    mPlmRecycler.setPushRefreshEnable(haveMoreData);
    // The empty view and the banner are set only for page 1, so an empty later page leaves the
    // list visible.
    if (pageNo == 1) {
      if (list != null && !list.isEmpty()) {
        llNoData.setVisibility(View.GONE);
        mPlmRecycler.setVisibility(View.VISIBLE);
        if (isVip) {
          mLlVip.setVisibility(View.VISIBLE);
          if (userInfo != null) {
            int stringId;
            if (userInfo.getGender() == 0) {
              UmengAnalytics.reportSimpleEvent("谁看过我-引导付费弹窗", 80105);
              UmengAnalytics.reportUmengSimpleEvent(this,"visitor_pay_view");
              stringId = R.string.visitor_number_male;
            } else {
              stringId = R.string.visitor_number_female;
              mTvPay.setTextColor(ContextCompat.getColor(this, R.color.white));
              mTvPay.setBackgroundResource(R.drawable.selector_btn_ripple_orange_round);
            }
            mTvNumber.setText(getString(stringId,visitorCount));
          }
        }
      } else {
        llNoData.setVisibility(View.VISIBLE);
        // userInfo is checked for null here, as in the non-empty branch.
        if (userInfo != null && userInfo.getGender() == 1) {
          mTvEmptyContent.setText(R.string.visitor_empty_female);
          mTvEmpty.setText(R.string.visitor_empty_female_bt);
          mTvEmpty.setTextColor(ContextCompat.getColor(this, R.color.white));
        }
        mPlmRecycler.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Reached from onItemClick only after userInfo is checked for null. The dialog is built once
   * with that user's gender; each call reports the impression, loads the tapped avatar and shows
   * the dialog.
   */
  public final void showPayDialog(String pic) {
    if (visitorDialog == null) {
      visitorDialog = new VisitorDialog(this, userInfo.getGender());
      visitorDialog.setConfirmClickListener(view -> onDialogPayClick(VisitorActivity.this, view));
    }
    UmengAnalytics.reportSimpleEvent("谁看过我-条目-引导付费弹窗",80101);
    UmengAnalytics.reportUmengSimpleEvent(this,"visitor_item_pay_view");
    visitorDialog.loadAvatar(pic);
    visitorDialog.show();
  }
}
