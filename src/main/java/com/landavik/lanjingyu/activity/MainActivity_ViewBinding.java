/*
 * Binds the main screen's views into MainActivity's fields and routes taps from the lottie view
 * and the four tab views to onClick, keeping each tapped view in a field of its own so unbind()
 * can detach its listener. The lottie view calls the no-argument onClick while the tabs call
 * onClick with the tapped view, so the activity handles the lottie tap on its own and tells the
 * tabs apart by view. Every lookup is required: a layout missing any of these ids throws during
 * binding. After unbind() all bound fields of the activity are null.
 */
package com.landavik.lanjingyu.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.widget.ViewSwapper;
import com.landavik.lanjingyu.widget.lottieview.LottieTabView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind(), which makes any second call fail.
   */
  public MainActivity target;

  /**
   * Views holding listeners; only unbind() reads them.
   */
  public View viewLottieView;

  public View viewTabViewHome;

  public View viewTabViewDynamic;

  public View viewTabViewMsg;

  public View viewTabViewMine;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    // Fetched as a plain View because it serves both as a field and as a click source, then cast
    // to its Lottie type.
    view = Utils.findRequiredView(source, R.id.lottie_view, "field 'mLottieAnimationView' and method 'onClick'");
    target.mLottieAnimationView = Utils.castView(view, R.id.lottie_view, "field 'mLottieAnimationView'", LottieAnimationView.class);
    viewLottieView = view;
    // Debounced, so a tap arriving before the previous one has been handled is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // The radio group and the four radio buttons are bound as fields only, with no click routing
    // here.
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.tabs_rg, "field 'mRadioGroup'", RadioGroup.class);
    target.mRbCity = Utils.findRequiredViewAsType(source, R.id.rb_city, "field 'mRbCity'", RadioButton.class);
    target.mRbAppointment = Utils.findRequiredViewAsType(source, R.id.rb_appointment, "field 'mRbAppointment'", RadioButton.class);
    target.mRbMessage = Utils.findRequiredViewAsType(source, R.id.rb_message, "field 'mRbMessage'", RadioButton.class);
    target.mRbUser = Utils.findRequiredViewAsType(source, R.id.rb_user, "field 'mRbUser'", RadioButton.class);
    // Bound as a plain View, with no type cast.
    target.mView = Utils.findRequiredView(source, R.id.view, "field 'mView'");
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    // The four tab views follow one pattern: field, kept view, and a debounced listener calling
    // onClick with the tapped view.
    view = Utils.findRequiredView(source, R.id.tab_view_home, "field 'tabViewHome' and method 'onClick'");
    target.tabViewHome = Utils.castView(view, R.id.tab_view_home, "field 'tabViewHome'", LottieTabView.class);
    viewTabViewHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_view_dynamic, "field 'tabViewDynamic' and method 'onClick'");
    target.tabViewDynamic = Utils.castView(view, R.id.tab_view_dynamic, "field 'tabViewDynamic'", LottieTabView.class);
    viewTabViewDynamic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_view_msg, "field 'tabViewMsg' and method 'onClick'");
    target.tabViewMsg = Utils.castView(view, R.id.tab_view_msg, "field 'tabViewMsg'", LottieTabView.class);
    viewTabViewMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_view_mine, "field 'tabViewMine' and method 'onClick'");
    target.tabViewMine = Utils.castView(view, R.id.tab_view_mine, "field 'tabViewMine'", LottieTabView.class);
    viewTabViewMine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last two are plain fields with no listener.
    target.viewSwapper = Utils.findRequiredViewAsType(source, R.id.view_swapper, "field 'viewSwapper'", ViewSwapper.class);
    target.mUnreadPointView = Utils.findRequiredViewAsType(source, R.id.tv_unread_point, "field 'mUnreadPointView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the rest means the check above catches any later call.
    this.target = null;

    target.mFlContent = null;
    target.mLottieAnimationView = null;
    target.mRadioGroup = null;
    target.mRbCity = null;
    target.mRbAppointment = null;
    target.mRbMessage = null;
    target.mRbUser = null;
    target.mView = null;
    target.mTvCenter = null;
    target.tabViewHome = null;
    target.tabViewDynamic = null;
    target.tabViewMsg = null;
    target.tabViewMine = null;
    target.viewSwapper = null;
    target.mUnreadPointView = null;

    // Listeners are removed through the kept views, since the activity's tab fields were nulled
    // above.
    viewLottieView.setOnClickListener(null);
    viewLottieView = null;
    viewTabViewHome.setOnClickListener(null);
    viewTabViewHome = null;
    viewTabViewDynamic.setOnClickListener(null);
    viewTabViewDynamic = null;
    viewTabViewMsg.setOnClickListener(null);
    viewTabViewMsg = null;
    viewTabViewMine.setOnClickListener(null);
    viewTabViewMine = null;
  }
}
