/*
 * Binds the appraise page: the constructor looks up each view by id in source and assigns it to
 * the matching target field. For four views it also installs a debouncing listener that forwards
 * to target.onViewClicked. Those four clickable views are kept in fields of this binding so unbind
 * can detach their listeners; unbind nulls every target field and can run only once.
 */
package com.landavik.lanjingyu.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.widget.RoundAngleImageView;

/**
 * Binds the appraise page views and routes the back, report, custom-tag and submit clicks to
 * onViewClicked. unbind() undoes this.
 */
public class AppraiseAddActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a second unbind is detected.
   */
  public AppraiseAddActivity target;

  /**
   * These clickable views are held only so unbind can remove their listeners.
   */
  public View viewReport;

  public View viewAddCustomAppraise;

  public View viewBack;

  public View viewAppraise;

  @UiThread
  public AppraiseAddActivity_ViewBinding(final AppraiseAddActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is not in source or the view has another type; the
    // quoted text names the field in that error.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", RoundAngleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    // The lookup is split into findRequiredView and castView because the same view is both stored
    // in a field and given a click listener.
    view = Utils.findRequiredView(source, R.id.tv_report, "field 'tvReport' and method 'onViewClicked'");
    target.tvReport = Utils.castView(view, R.id.tv_report, "field 'tvReport'", TextView.class);
    viewReport = view;
    // DebouncingOnClickListener ignores a click that comes right after another, so a quick double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same method with the clicked view, so onViewClicked has to
        // tell the views apart by that view.
        target.onViewClicked(p0);
      }
    });
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.mIvSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'mIvSex'", ImageView.class);
    target.mTvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'mTvLabel'", TextView.class);
    target.receiveTab = Utils.findRequiredViewAsType(source, R.id.receive_tab, "field 'receiveTab'", FlexboxLayout.class);
    target.mTvAppraise = Utils.findRequiredViewAsType(source, R.id.tv_appraise, "field 'mTvAppraise'", TextView.class);
    target.availableTab = Utils.findRequiredViewAsType(source, R.id.available_tab, "field 'availableTab'", FlexboxLayout.class);
    target.selectedTab = Utils.findRequiredViewAsType(source, R.id.selected_tab, "field 'selectedTab'", FlexboxLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_add_custom_appraise, "field 'tvAddCustomAppraise' and method 'onViewClicked'");
    target.tvAddCustomAppraise = Utils.castView(view, R.id.tv_add_custom_appraise, "field 'tvAddCustomAppraise'", TextView.class);
    viewAddCustomAppraise = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSelectedNum = Utils.findRequiredViewAsType(source, R.id.tv_selected_num, "field 'tvSelectedNum'", TextView.class);
    target.tvEmptySelectedTab = Utils.findRequiredViewAsType(source, R.id.tv_empty_selected_tab, "field 'tvEmptySelectedTab'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.tvEmptyReceiveTab = Utils.findRequiredViewAsType(source, R.id.tv_empty_receive_tab, "field 'tvEmptyReceiveTab'", TextView.class);
    // iv_image and btn_appraise have no target field; only their listeners are bound, and the
    // views are held in viewBack and viewAppraise.
    view = Utils.findRequiredView(source, R.id.iv_image, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_appraise, "method 'onViewClicked'");
    viewAppraise = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppraiseAddActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are, so this binding no longer refers to the activity.
    this.target = null;

    target.ivAvatar = null;
    target.tvName = null;
    target.ivStatus = null;
    target.tvReport = null;
    target.tvInfo = null;
    target.mIvSex = null;
    target.mTvLabel = null;
    target.receiveTab = null;
    target.mTvAppraise = null;
    target.availableTab = null;
    target.selectedTab = null;
    target.tvAddCustomAppraise = null;
    target.tvSelectedNum = null;
    target.tvEmptySelectedTab = null;
    target.btnRight = null;
    target.txtTitle = null;
    target.tvEmptyReceiveTab = null;

    // Removing the listeners means the views no longer reach the activity through the target each
    // anonymous listener captured.
    viewReport.setOnClickListener(null);
    viewReport = null;
    viewAddCustomAppraise.setOnClickListener(null);
    viewAddCustomAppraise = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewAppraise.setOnClickListener(null);
    viewAppraise = null;
  }
}
