/*
 * Fixed-width dialog with an avatar, a title, a tip line or hint bubble, and up to two confirm
 * buttons. The caller picks one setup method for the layout, sets a CancelableProgress listener
 * and shows the dialog. Each setup method changes only the views it touches, so styling from an
 * earlier setup on the same instance can remain. All three buttons share one guarded click
 * listener. show and dismiss are ignored once the host activity is finishing or destroyed.
 */
package com.landavik.lanjingyu.widget;

import app.util.DisplayUtils;
import app.util.ImageLoader;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.fragment.CityFragment;

import app.callback2.CancelableProgress;
import app.callback2.GuardedClickListener;

public class PersonalDetailPayDialog extends Dialog {
  public Activity activity;
  @BindView(R.id.iv_head)
  public ImageView mIvHead;
  @BindView(R.id.tv_title)
  public TextView mTvTitle;
  @BindView(R.id.tv_tip)
  public TextView mTvTip;
  @BindView(R.id.tv_hint)
  public TextView mTvHint;
  @BindView(R.id.iv_triangle)
  public ImageView mIvTriangle;
  @BindView(R.id.confirm)
  public TextView mConfirm;
  @BindView(R.id.confirm2)
  public TextView mConfirm2;
  @BindView(R.id.cancel)
  public View mCancel;

  public CancelableProgress listener;
  /**
   * When false, button clicks still reach the listener but leave the dialog open.
   */
  public boolean cancelable = true;

  public PersonalDetailPayDialog(Activity context) {
    super(context, R.style.CommonDialogTheme);
    this.activity = context;
    View view = LayoutInflater.from(activity).inflate(R.layout.dialog_personal_detail_pay, null);
    setContentView(view);
    ButterKnife.bind(this, view);
    GuardedClickListener clickListener = new GuardedClickListener() {
      @Override
      public void onGuardedClick(View v) {
        // Dismissal comes before the callback, so the listener runs with the dialog already closed
        // whenever cancelable is true.
        if (cancelable) {
          PersonalDetailPayDialog.this.dismiss();
        }
        if (listener != null) {
          // confirm reports progress 0 and confirm2 reports progress 1.
          if (v.getId() == R.id.confirm) {
            listener.onProgress(0);
          } else if (v.getId() == R.id.confirm2) {
            listener.onProgress(1);
          } else {
            // Of the three views given this listener, only the cancel view reaches this branch.
            listener.cancel();
          }
        }
      }
    };
    mCancel.setOnClickListener(clickListener);
    mConfirm.setOnClickListener(clickListener);
    mConfirm2.setOnClickListener(clickListener);
    setCanceledOnTouchOutside(false);
    Window dialogWindow = getWindow();
    // With no window, only the 280dp width is skipped; the click wiring above is already done.
    if (dialogWindow == null) {
      return;
    }
    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
    lp.width = DisplayUtils.dp2px(280.0F);
    dialogWindow.setAttributes(lp);
  }

  public void setupWithTip(String picUrl, String title, String btnLeft, String tipMsg) {
    Glide.with(activity)
        .load(picUrl)
        .apply(ImageLoader.defaultAvatarOptions())
        .into(mIvHead);
    mTvTitle.setText(title);
    // The tip colour follows a shared static flag on CityFragment: 0 picks color_FF737E and any
    // other value picks yellow_DCB17E.
    if (CityFragment.genderFlag == 0) {
      mTvTip.setTextColor(ContextCompat.getColor(activity, R.color.color_FF737E));
    } else {
      mTvTip.setTextColor(ContextCompat.getColor(activity, R.color.yellow_DCB17E));
    }
    mConfirm.setText(btnLeft);
    mConfirm2.setVisibility(View.GONE);

    // An empty or null tipMsg hides the tip line instead of showing blank text; the hint and its
    // triangle are hidden in either case.
    if (!TextUtils.isEmpty(tipMsg)) {
      mTvTip.setText(tipMsg);
      mTvTip.setVisibility(View.VISIBLE);
    } else {
      mTvTip.setVisibility(View.GONE);
    }

    mTvHint.setVisibility(View.GONE);
    mIvTriangle.setVisibility(View.GONE);
  }

  /**
   * Like setupWithTip, but the message goes into the hint bubble with its triangle, the tip line
   * is always hidden, and the tip colour is left alone.
   */
  public void setupWithHint(String picUrl, String title, String btnLeft, String tipMsg) {
    Glide.with(activity)
        .load(picUrl)
        .apply(ImageLoader.defaultAvatarOptions())
        .into(mIvHead);
    mTvTitle.setText(title);
    mConfirm.setText(btnLeft);
    mConfirm2.setVisibility(View.GONE);

    if (!TextUtils.isEmpty(tipMsg)) {
      mTvHint.setText(tipMsg);
      mTvHint.setVisibility(View.VISIBLE);
      mIvTriangle.setVisibility(View.VISIBLE);
    } else {
      mTvHint.setVisibility(View.GONE);
      mIvTriangle.setVisibility(View.GONE);
    }

    mTvTip.setVisibility(View.GONE);
  }

  /**
   * Two-button layout: confirm2 is shown with btnRight and the tip line is hidden.
   */
  public void setupWithTwoButtons(String picUrl, String title, String tipMsg, String btnLeft, String btnRight) {
    Glide.with(activity)
        .load(picUrl)
        .apply(ImageLoader.defaultAvatarOptions())
        .into(mIvHead);
    mTvTitle.setText(title);
    mTvHint.setText(tipMsg);
    mTvHint.setVisibility(View.GONE);
    mIvTriangle.setVisibility(View.VISIBLE);
    mConfirm.setText(btnLeft);
    mConfirm2.setText(btnRight);
    mConfirm2.setVisibility(View.VISIBLE);

    mTvTip.setVisibility(View.GONE);
  }

  /**
   * The female styling changes the hint background, text colour and triangle image; these changes
   * stay on this instance if another setup method runs later.
   */
  public void setupFemale(String picUrl, String title, String btnLeft, String tipMsg) {
    Glide.with(activity)
        .load(picUrl)
        .apply(ImageLoader.defaultAvatarOptions())
        .into(mIvHead);
    mTvTitle.setText(title);
    mConfirm.setText(btnLeft);
    mConfirm2.setVisibility(View.GONE);
    mTvHint.setText(tipMsg);
    mTvHint.setVisibility(View.VISIBLE);
    mTvHint.setBackgroundResource(R.drawable.shape_personal_detail_pay_female_hint);
    mTvHint.setTextColor(ContextCompat.getColor(activity, R.color.color_C460F7));
    mIvTriangle.setImageResource(R.mipmap.icon_pay_female_triangle);
    mIvTriangle.setVisibility(View.VISIBLE);

    mTvTip.setVisibility(View.GONE);
  }

  /**
   * Layout without an avatar, and with parameter roles unlike the other setup methods. tipMsg
   * labels confirm and hides it when empty. btnLeft labels confirm2. btnRight fills the hint
   * bubble and hides it and the triangle when empty.
   */
  public void setupTitleOnly(String title, String tipMsg, String btnLeft, String btnRight) {
    mIvHead.setVisibility(View.GONE);
    // The cast requires mTvTitle's parent to be a LinearLayout; the 24dp top margin makes up for
    // the hidden avatar.
    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTvTitle.getLayoutParams();
    params.topMargin = DisplayUtils.dp2px(24.0F);
    mTvTitle.setText(title);
    if (TextUtils.isEmpty(tipMsg)) {
      mConfirm.setVisibility(View.GONE);
    } else {
      mConfirm.setVisibility(View.VISIBLE);
      mConfirm.setText(tipMsg);
    }
    mConfirm2.setText(btnLeft);
    if (TextUtils.isEmpty(btnRight)) {
      mTvHint.setVisibility(View.GONE);
      mIvTriangle.setVisibility(View.GONE);
    } else {
      mTvHint.setText(btnRight);
      mTvHint.setVisibility(View.VISIBLE);
      mIvTriangle.setVisibility(View.VISIBLE);
    }

    mTvTip.setVisibility(View.GONE);
  }


  public void setListener(CancelableProgress listener) {
    this.listener = listener;
  }

  @Override
  public void show() {
    // Returns early when the host activity is finishing or destroyed and when the dialog is
    // already showing, so late or repeated calls do nothing.
    if (this.activity == null || this.activity.isFinishing() || this.activity.isDestroyed()) {
      return;
    }
    if (isShowing()) {
      return;
    }
    super.show();
  }

  @Override
  public void dismiss() {
    // The same guard applies to dismiss, so a dialog whose activity is finishing is not dismissed
    // through this method.
    if (this.activity == null || this.activity.isFinishing() || this.activity.isDestroyed()) {
      return;
    }
    if (!isShowing()) {
      return;
    }
    super.dismiss();
  }

  /**
   * Sets both the flag that the shared click listener checks and the Dialog's own cancelability
   * through setCancelable.
   */
  public void setCancelableFlag(boolean cancelableFlag) {
    this.cancelable = cancelableFlag;
    setCancelable(cancelableFlag);
  }
}
