/*
 * A BaseDialog that shows dialog_notification at 280dp wide, with its confirm and cancel buttons
 * forwarded to an optional CancelableProgress listener.
 */
package com.landavik.lanjingyu.widget;

import app.util.DisplayUtils;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.OnClick;

import com.landavik.lanjingyu.R;

import app.callback2.CancelableProgress;

import app.ui.BaseDialog;

public class NotificationDialog extends BaseDialog {

  public CancelableProgress listener;

  public NotificationDialog(@NonNull Activity activity) {
    super(activity);
  }

  @Override
  public int getLayoutId() {
    return R.layout.dialog_notification;
  }

  @Override
  public void initViews() {
    setWidth(DisplayUtils.dp2px(280.0F));
  }

  public void setListener(CancelableProgress l) {
    listener = l;
  }

  @OnClick({R.id.confirm, R.id.cancel})
  public void onclick(View v) {
    // Confirm maps to onProgress(0) and cancel to cancel(); the dialog is dismissed after either
    // click, even when no listener is set.
    if (listener != null)
      switch (v.getId()) {
        case R.id.cancel:
          listener.cancel();
          break;
        case R.id.confirm:
          listener.onProgress(0);
          break;
      }
    dismiss();
  }
}
