/*
 * Connects the settings screen's views to a SettingActivity and sends their clicks to one handler.
 * The constructor looks up each view by id inside the source view. It stores five of those views
 * in the activity's fields, cast to UserCenterItem or TextView. For each of the eighteen clickable
 * views, it keeps the view in its own field and attaches a debouncing listener that calls
 * target.onViewClicked. The constructor must run before unbind, and unbind may succeed only once:
 * it clears the activity's fields and detaches those eighteen listeners.
 */
package com.landavik.lanjingyu.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.widget.UserCenterItem;

/**
 * Implements Unbinder, so whoever holds this binding can release it through unbind when the
 * activity's views go away.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the views and clicks. unbind sets it to null and then treats null
   * as "already unbound".
   */
  public SettingActivity target;

  /**
   * Each view field keeps a clickable view so that unbind can remove its listener later. Each
   * listener is an anonymous class that captures target.
   */
  public View viewLayoutPhone;

  public View viewLayoutClear;

  public View viewLayoutPassword;

  public View viewBtnLogoff;

  public View viewBtnBack;

  public View viewLayoutAccountSafe;

  public View viewLayoutMessagePush;

  public View viewLayoutGesturePassword;

  public View viewLayoutAppraise;

  public View viewLayoutTeenagers;

  public View viewLayoutAbout;

  public View viewLayoutPersonInfoOrder;

  public View viewLayoutThirdShareInfoOrder;

  public View viewLayoutLogout;

  public View viewBtnLogout;

  public View viewLayoutPrivacy;

  public View viewLayoutBlickList;

  public View viewLayoutLocationFeedback;

  /**
   * Must run on the UI thread. findRequiredView throws if source has no view with the id, and the
   * description string names the field or method in that error.
   */
  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    // One local variable is reused for every lookup. Each block copies it into its own field
    // before the next lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.layout_phone, "field 'mLayoutPhone' and method 'onViewClicked'");
    // castView fails if the view with this id is not a UserCenterItem. Changing the layout's view
    // type therefore breaks binding here, not later at use.
    target.mLayoutPhone = Utils.castView(view, R.id.layout_phone, "field 'mLayoutPhone'", UserCenterItem.class);
    viewLayoutPhone = view;
    // DebouncingOnClickListener ignores a click that comes before its reset runs. A fast double
    // tap on this row therefore calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view goes to this same method with the clicked view as v. onViewClicked
        // must tell the views apart by v's id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_clear, "field 'mLayoutClear' and method 'onViewClicked'");
    target.mLayoutClear = Utils.castView(view, R.id.layout_clear, "field 'mLayoutClear'", UserCenterItem.class);
    viewLayoutClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_password, "field 'mLayoutPassword' and method 'onViewClicked'");
    target.mLayoutPassword = Utils.castView(view, R.id.layout_password, "field 'mLayoutPassword'", UserCenterItem.class);
    viewLayoutPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The title is bound only as a field and gets no listener. For that reason, no view field is
    // kept for it and unbind does not touch its listener.
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_logoff, "field 'mBtnLogoff' and method 'onViewClicked'");
    // The logoff button is both stored in the activity as a TextView and made clickable, so it
    // appears in both halves of unbind.
    target.mBtnLogoff = Utils.castView(view, R.id.btn_logoff, "field 'mBtnLogoff'", TextView.class);
    viewBtnLogoff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on, the views are bound only for clicks. The activity has no field for them and
    // sees them only as v in onViewClicked.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_account_safe, "method 'onViewClicked'");
    viewLayoutAccountSafe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_message_push, "method 'onViewClicked'");
    viewLayoutMessagePush = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_gesture_password, "method 'onViewClicked'");
    viewLayoutGesturePassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_appraise, "method 'onViewClicked'");
    viewLayoutAppraise = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_teenagers, "method 'onViewClicked'");
    viewLayoutTeenagers = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_about, "method 'onViewClicked'");
    viewLayoutAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_person_info_order, "method 'onViewClicked'");
    viewLayoutPersonInfoOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_third_share_info_order, "method 'onViewClicked'");
    viewLayoutThirdShareInfoOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_logout, "method 'onViewClicked'");
    viewLayoutLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onViewClicked'");
    viewBtnLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_privacy, "method 'onViewClicked'");
    viewLayoutPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The id is written exactly as the layout declares it. Renaming it in one place but not the
    // other makes findRequiredView throw.
    view = Utils.findRequiredView(source, R.id.layout_blickList, "method 'onViewClicked'");
    viewLayoutBlickList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This is the last lookup. If any earlier required id is missing, the constructor stops there,
    // and the views after it get no listener.
    view = Utils.findRequiredView(source, R.id.layout_location_feedback, "method 'onViewClicked'");
    viewLayoutLocationFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Releases the activity. Callers must not call it a second time.
   */
  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second call finds target already null and throws, instead of calling setOnClickListener on
    // view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means that if anything below throws, this binding still counts as
    // released.
    this.target = null;

    // These are exactly the five activity fields the constructor assigned. After this point, the
    // activity must not read them.
    target.mLayoutPhone = null;
    target.mLayoutClear = null;
    target.mLayoutPassword = null;
    target.mTxtTitle = null;
    target.mBtnLogoff = null;

    // Removing each listener drops the captured reference to the activity, so views that outlive
    // the activity no longer keep it alive or call it.
    viewLayoutPhone.setOnClickListener(null);
    viewLayoutPhone = null;
    viewLayoutClear.setOnClickListener(null);
    viewLayoutClear = null;
    viewLayoutPassword.setOnClickListener(null);
    viewLayoutPassword = null;
    viewBtnLogoff.setOnClickListener(null);
    viewBtnLogoff = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewLayoutAccountSafe.setOnClickListener(null);
    viewLayoutAccountSafe = null;
    viewLayoutMessagePush.setOnClickListener(null);
    viewLayoutMessagePush = null;
    viewLayoutGesturePassword.setOnClickListener(null);
    viewLayoutGesturePassword = null;
    viewLayoutAppraise.setOnClickListener(null);
    viewLayoutAppraise = null;
    viewLayoutTeenagers.setOnClickListener(null);
    viewLayoutTeenagers = null;
    viewLayoutAbout.setOnClickListener(null);
    viewLayoutAbout = null;
    viewLayoutPersonInfoOrder.setOnClickListener(null);
    viewLayoutPersonInfoOrder = null;
    viewLayoutThirdShareInfoOrder.setOnClickListener(null);
    viewLayoutThirdShareInfoOrder = null;
    viewLayoutLogout.setOnClickListener(null);
    viewLayoutLogout = null;
    viewBtnLogout.setOnClickListener(null);
    viewBtnLogout = null;
    viewLayoutPrivacy.setOnClickListener(null);
    viewLayoutPrivacy = null;
    viewLayoutBlickList.setOnClickListener(null);
    viewLayoutBlickList = null;
    viewLayoutLocationFeedback.setOnClickListener(null);
    // This is the last of the eighteen view fields. Any clickable view added to the constructor
    // needs a matching pair of lines here.
    viewLayoutLocationFeedback = null;
  }
}
