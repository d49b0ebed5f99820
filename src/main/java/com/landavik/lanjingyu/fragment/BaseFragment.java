/*
 * Base for the app's fragments: subclasses build their view in createView and load data in
 * initData, which runs from onActivityCreated. It owns a CompositeDisposable for Rx subscriptions,
 * which is disposed in onDestroy. It also holds two lazily created dialogs, one for a hint and one
 * for progress, which are dismissed when the view is destroyed. It reports page start and end to
 * the analytics agent on resume and pause, keyed by the class's simple name.
 */
package com.landavik.lanjingyu.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.landavik.lanjingyu.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.CompositeDisposable;

import app.ui.LoadingDialog;
import app.ui.UploadProgressDialog;

public abstract class BaseFragment extends Fragment {
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Created in onCreate, so subscriptions must not be added before onCreate runs.
    disposables = new CompositeDisposable();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return createView(inflater, container);
  }

  public abstract View createView(LayoutInflater inflater, ViewGroup container);

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // activity is set only when the host is a BaseActivity; otherwise it stays null.
    if (getActivity() != null) {
      if (getActivity() instanceof BaseActivity) {
        activity = getActivity();
      }
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    initData();
  }

  public abstract void initData();

  @Override
  public void onDestroy() {
    if (disposables != null && !disposables.isDisposed()) {
      // Once disposed, anything later added to the container is disposed at once.
      disposables.dispose();
      disposables.clear();
    }
    super.onDestroy();
  }

  @Override
  public void onDestroyView() {
    // Dismissed before the view goes away, so the dialogs do not outlive their window.
    Dialog dialog = messageDialog;
    if (dialog != null && dialog.isShowing()) {
      messageDialog.dismiss();
    }
    dismissLoading();
    super.onDestroyView();
  }

  public Activity activity;
  public CompositeDisposable disposables;

  public LoadingDialog messageDialog;

  public UploadProgressDialog loadingDialog;

  public void showTip(String msg) {
    if (getActivity() == null) {
      return;
    }
    // One hint dialog is created per fragment and reused for each message.
    if (messageDialog == null) {
      messageDialog = new LoadingDialog(getActivity());
    }
    messageDialog.showWithHint(msg);
  }

  public void dismissTip() {
    Dialog dialog = messageDialog;
    if (dialog != null && dialog.isShowing()) {
      messageDialog.dismiss();
    }
  }

  public void showLoading() {
    if (getActivity() == null) {
      return;
    }
    if (loadingDialog == null) {
      loadingDialog = new UploadProgressDialog(getActivity());
    }
    // Resets the progress to zero with an empty prefix, so a reused dialog does not show a
    // previous value.
    loadingDialog.setUploadProgressWithPrefix("", 0);
    loadingDialog.show();
  }

  public void dismissLoading() {
    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    MobclickAgent.onPageStart(getClass().getSimpleName()); //统计页面
  }

  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd(getClass().getSimpleName());
  }

}
