/*
 * Shows the user's task list in a RecyclerView and lets them claim rewards or jump to the screen
 * that completes a task. Each resume reloads the list from the API. buildTaskItems flattens the
 * novice and daily groups into one list, with a header row (item type 1) before each non-empty
 * group and a blank row at the end, and tags every task with view type 1 or 2. A tap on a task's
 * button sets selectedItem. Status 2 then claims the reward, and status 1 routes by view type and
 * task type to another screen, to a publish-fee check, or to finishing with a result code. A
 * successful claim sets claimed, which makes back return RESULT_OK.
 */
package com.landavik.lanjingyu.activity;

import app.util.ToastHelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.adapter.TaskListAdapter;
import com.landavik.lanjingyu.bean.ResultObject;
import com.landavik.lanjingyu.bean.TaskListBean;
import com.landavik.lanjingyu.bean.respond.CheckPublishBean;
import com.landavik.lanjingyu.exception.ForestException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import app.ui.TaskDialog;

import io.reactivex.functions.Consumer;

import app.api.ApiService;

import network.ApiCallback;

public class TaskListActivity extends BaseActivity {
  private TaskListAdapter adapter;
  @BindView(R.id.iv_image) ImageView mIvImage;
  @BindView(R.id.tv_title) TextView mTvTitle;
  @BindView(R.id.btn_right) TextView mTvRight;
  @BindView(R.id.recyclerView) RecyclerView mRecyclerView;
  /**
   * Task whose button was tapped last; read by handleTaskAction and claimReward, and set to status
   * 3 by ClaimRewardConsumer once the claim succeeds.
   */
  private TaskListBean.ListBean selectedItem;
  /**
   * Set only by a successful claim; onBackPressed then reports RESULT_OK so the caller knows
   * something changed.
   */
  private boolean claimed;
  private TaskDialog ruleDialog;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_task_list);
    ButterKnife.bind(this);
    // initView must run first because it creates the adapter that bindItemClicks attaches its
    // listener to.
    initView();
    bindItemClicks();
  }

  @Override public void onResume() {
    super.onResume();
    // Loading here rather than in onCreate refreshes task statuses each time the user returns from
    // a screen opened by handleTaskAction.
    loadTaskList();
  }

  private void loadTaskList() {
    // The response is flattened by mapTaskList and shown by TaskListConsumer; failures go to
    // errorCallback, which toasts the message.
    Disposable disposable = ApiService.getInstance()
        .fetchTaskList()
        .map(this::mapTaskList)
        .subscribe(new TaskListConsumer(this), errorCallback);
    compositeDisposable.add(disposable);
  }

  private void bindItemClicks() {
    adapter.setOnItemChildClickListener((adapter, view, position) -> {
      // Header and footer rows carry item type 1, so only item type 0 reacts. Any status other
      // than 1 or 2 (such as 3 after claiming) makes the tap do nothing.
      if (view.getId() == R.id.tv_button) {
        selectedItem = (TaskListBean.ListBean) this.adapter.getData().get(position);
        if (selectedItem.getItemType() == 0) {
          if (selectedItem.getStatus() == 2) {
            // The tapped view is passed on so the claim consumer can restyle that exact button.
            claimReward((TextView) view);
          } else if (selectedItem.getStatus() == 1) {
            handleTaskAction();
          }
        }
      }
    });
  }

  private void handleTaskAction() {
    // view type 1 marks novice tasks, the others are daily tasks
    if (selectedItem.getViewType() == 1) {
      // Novice types 1 to 3 share the profile editor in update mode, and 5 and 7 both open
      // VerifyActivity, with 7 adding eventCode 2. Unlisted types are ignored.
      switch (selectedItem.getType()) {
        case 1:
        case 2:
        case 3:
          Intent updateInfo = new Intent(this, EditInfoActivity.class);
          updateInfo.putExtra("gender", 1);
          updateInfo.putExtra("isUpdateInfo", true);
          startActivity(updateInfo);
          break;
        case 4:
          finishWithType(65);
          break;
        case 5:
          Intent faceIntent = new Intent(this, VerifyActivity.class);
          startActivity(faceIntent);
          break;
        case 6:
          MyDynamicActivity.start(this);
          break;
        case 7:
          Intent verifyIntent = new Intent(this, VerifyActivity.class);
          verifyIntent.putExtra("eventCode", 2);
          startActivity(verifyIntent);
          break;
      }
    } else {
      // Among daily tasks, only type 1 needs a server round trip first, and 4 and 6 return the
      // same code. Other types do nothing.
      switch (selectedItem.getType()) {
        case 1:
          requestPublishCheck();
          break;
        case 4:
        case 6:
          finishWithType(66);
          break;
        case 5:
          finishWithType(67);
          break;
      }
    }
  }

  /**
   * Returns RESULT_OK with the code in the "type" extra and closes this screen, so the launching
   * screen decides what to open next.
   */
  private void finishWithType(int code) {
    final Intent data = new Intent();
    data.putExtra("type", code);
    setResult(RESULT_OK, data);
    finish();
  }

  @Override public void onBackPressed() {
    // Without a claim the result stays at its default (RESULT_CANCELED), unless finishWithType
    // already set one.
    if (claimed) {
      setResult(RESULT_OK);
    }
    super.onBackPressed();
  }

  private void requestPublishCheck() {
    // The dialog is dismissed on both paths: in onPublishCheck on success and in onError on
    // failure.
    showProgressDialog("");
    Disposable disposable =
        ApiService.getInstance().fetchCheckPublish(1).subscribe(
            this::onPublishCheck, new ApiCallback("/c3/quvav/kzpi-xfhvgwm") {
              @Override public void onError(ForestException e) {
                dismissProgressDialog();
                // A failed check still opens the publisher, with a fixed fee of 120 in place of
                // the server's value.
                startPublishDynamic(120);
              }
            });
    compositeDisposable.add(disposable);
  }

  private void onPublishCheck(CheckPublishBean response) throws Exception {
    dismissProgressDialog();
    // The server's coin value becomes the publisher's "fee" extra.
    startPublishDynamic(response.getCoin());
  }

  private void startPublishDynamic(int coin) {
    Intent publishDynamic = new Intent(this, PublishDynamicActivity.class);
    publishDynamic.putExtra("fee", coin);
    startActivityForResult(publishDynamic, 1001);
  }

  private void initView() {
    mTvTitle.setText("任务列表");
    mTvRight.setText("任务说明");
    mTvRight.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
    adapter = new TaskListAdapter();
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    mRecyclerView.setAdapter(adapter);
  }

  /**
   * Uses plain startActivity, so the codes from finishWithType and onBackPressed reach no caller
   * when the screen is opened this way.
   */
  public static void start(Context context) {
    Intent intent = new Intent(context, TaskListActivity.class);
    context.startActivity(intent);
  }

  @OnClick({ R.id.iv_image, R.id.btn_right }) public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_image:
        // Back goes through onBackPressed so the claimed result still applies.
        onBackPressed();
        break;
      case R.id.btn_right:
        showRuleDialog();
        break;
    }
  }

  private void showRuleDialog() {
    // Created on the first tap and reused afterwards.
    if (ruleDialog == null) {
      ruleDialog = new TaskDialog(this);
    }
    ruleDialog.show();
  }

  private void claimReward(TextView button) {
    showProgressDialog("");
    // Sends the selected task's view type and type. Success is handled by ClaimRewardConsumer with
    // the tapped button, and failure by the shared errorCallback.
    Disposable disposable = ApiService.getInstance()
        .fetchBigTypeList(selectedItem.getViewType(), selectedItem.getType())
        .subscribe(new ClaimRewardConsumer(this, button), errorCallback);
    compositeDisposable.add(disposable);
  }

  /**
   * Shared by loading and claiming. It dismisses the progress dialog and toasts the exception
   * message, or a fixed fallback text when the message is empty.
   */
  private ApiCallback errorCallback = new ApiCallback("/c3/ovzl/uwzo") {
    @Override public void onError(ForestException e) {
      dismissProgressDialog();
      ToastHelper.showBottom(TaskListActivity.this,
          TextUtils.isEmpty(e.getMessage()) ? "服务器开小差了" : e.getMessage());
    }
  };

  private List<TaskListBean.ListBean> mapTaskList(TaskListBean data) throws Exception {
    return buildTaskItems(data);
  }

  /**
   * Example: 2 novice and 3 daily tasks give header, 2 tasks, header, 3 tasks and footer, which is
   * 8 rows. A null or empty group adds no header, so an empty response yields only the footer.
   */
  private List<TaskListBean.ListBean> buildTaskItems(TaskListBean data) {
    List<TaskListBean.ListBean> result = new ArrayList<>();
    List<TaskListBean.ListBean> novices = data.getNoviceList();
    if (novices != null && !novices.isEmpty()) {
      TaskListBean.ListBean novice = new TaskListBean.ListBean();
      novice.setTitle("新手任务");
      novice.setItemType(1);
      result.add(novice);
      for (TaskListBean.ListBean n : novices) {
        // Tags the server objects themselves so later taps can tell which group a task belongs to.
        n.setViewType(1);
        result.add(n);
      }
    }

    List<TaskListBean.ListBean> dailies = data.getDailyList();
    if (dailies != null && !dailies.isEmpty()) {
      TaskListBean.ListBean novice = new TaskListBean.ListBean();
      novice.setTitle("每日任务");
      novice.setItemType(1);
      result.add(novice);
      for (TaskListBean.ListBean n : dailies) {
        n.setViewType(2);
        result.add(n);
      }
    }
    // Always appended, even when both groups are empty.
    TaskListBean.ListBean footer = new TaskListBean.ListBean();
    footer.setTitle("");
    footer.setItemType(1);
    result.add(footer);
    return result;
  }

  /**
   * Holds the activity weakly so a late response doesn't keep a closed screen alive; if the
   * activity is gone, the list is dropped.
   */
  private static class TaskListConsumer implements Consumer<List<TaskListBean.ListBean>> {
    private WeakReference<TaskListActivity> activityRef;

    TaskListConsumer(TaskListActivity activity) {
      activityRef = new WeakReference<>(activity);
    }

    @Override public void accept(List<TaskListBean.ListBean> listBeans) throws Exception {
      if (activityRef != null && activityRef.get() != null) {
        TaskListActivity activity = activityRef.get();
        activity.dismissProgressDialog();
        activity.adapter.setNewData(listBeans);
      }
    }
  }

  /**
   * Restyles the tapped button as claimed and moves the task to status 3, so later taps on it fall
   * through the click handler's status checks.
   */
  private static class ClaimRewardConsumer implements Consumer<ResultObject> {
    private WeakReference<TaskListActivity> activityRef;
    private TextView button;

    ClaimRewardConsumer(TaskListActivity activity, TextView button) {
      this.activityRef = new WeakReference<>(activity);
      this.button = button;
    }

    @Override public void accept(ResultObject resultObject) throws Exception {
      if (activityRef != null && activityRef.get() != null) {
        TaskListActivity activity = activityRef.get();
        activity.claimed = true;
        activity.dismissProgressDialog();
        button.setText("已领取");
        button.setTextColor(ContextCompat.getColor(activity, R.color.color_999999));
        button.setBackgroundResource(R.drawable.shape_task_status_complete);
        activity.selectedItem.setStatus(3);
      }
    }
  }
}
