/*
 * Connects a CityFragment to the views of its layout, following Butter Knife's binding pattern.
 * The constructor finds each view by id and assigns it to the fragment's fields. It routes nine
 * clickable views to the fragment's single onViewClicked method: the three tv city tab labels,
 * search, the location failure row, menu, map, home location and banner. unbind nulls all nineteen
 * view fields and removes those nine listeners. The constructor runs once with the layout root,
 * and unbind may follow once.
 */
package com.landavik.lanjingyu.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.widget.ViewPagerFixed;

public class CityFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  public CityFragment target;

  /**
   * Each of these nine View fields holds a clickable view only so unbind can detach its listener;
   * none is read elsewhere in this class.
   */
  public View tvCitiyTab2View;

  public View tvCitiyTab1View;

  public View tvCitiyTab0View;

  public View ivSearchView;

  public View llLocationFailView;

  public View ivMenuView;

  public View ivMapView;

  public View tvHomeLocationView;

  public View ivBannerView;

  @UiThread
  public CityFragment_ViewBinding(CityFragment target, View source) {
    this.target = target;

    target.tlCityTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_city_tabLayout, "field 'tlCityTabLayout'", TabLayout.class);
    target.vpCityContent = Utils.findRequiredViewAsType(source, R.id.vp_city_content, "field 'vpCityContent'", ViewPagerFixed.class);
    // mLlTab2 and the three vCitiyTab views are stored as plain View with no cast.
    target.mLlTab2 = Utils.findRequiredView(source, R.id.ll_tab2, "field 'mLlTab2'");
    target.vCitiyTab2 = Utils.findRequiredView(source, R.id.v_citiy_tab2, "field 'vCitiyTab2'");
    View view;
    // Clickable views are fetched once as View and cast for the field, and that same instance
    // receives the listener.
    view = Utils.findRequiredView(source, R.id.tv_citiy_tab2, "field 'tvCitiyTab2' and method 'onViewClicked'");
    target.tvCitiyTab2 = Utils.castView(view, R.id.tv_citiy_tab2, "field 'tvCitiyTab2'", TextView.class);
    tvCitiyTab2View = view;
    // Debouncing drops taps that arrive before the previous click has been handled. Because every
    // listener calls the same onViewClicked, the fragment has to branch on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The tab labels are bound in the order 2, 1, 0; the order has no effect, since each lookup is
    // independent.
    view = Utils.findRequiredView(source, R.id.tv_citiy_tab1, "field 'tvCitiyTab1' and method 'onViewClicked'");
    target.tvCitiyTab1 = Utils.castView(view, R.id.tv_citiy_tab1, "field 'tvCitiyTab1'", TextView.class);
    tvCitiyTab1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vCitiyTab1 = Utils.findRequiredView(source, R.id.v_citiy_tab1, "field 'vCitiyTab1'");
    target.vCitiyTab0 = Utils.findRequiredView(source, R.id.v_citiy_tab0, "field 'vCitiyTab0'");
    view = Utils.findRequiredView(source, R.id.tv_citiy_tab0, "field 'tvCitiyTab0' and method 'onViewClicked'");
    target.tvCitiyTab0 = Utils.castView(view, R.id.tv_citiy_tab0, "field 'tvCitiyTab0'", TextView.class);
    tvCitiyTab0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'mIvSearch' and method 'onViewClicked'");
    target.mIvSearch = Utils.castView(view, R.id.iv_search, "field 'mIvSearch'", ImageView.class);
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The location failure row is a LinearLayout, so the whole row, not only its text, receives
    // clicks.
    view = Utils.findRequiredView(source, R.id.ll_location_fail, "field 'mLlLocationFail' and method 'onViewClicked'");
    target.mLlLocationFail = Utils.castView(view, R.id.ll_location_fail, "field 'mLlLocationFail'", LinearLayout.class);
    llLocationFailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvLocationMsg = Utils.findRequiredViewAsType(source, R.id.tv_locationMsg, "field 'mTvLocationMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_menu, "field 'mIvMenu' and method 'onViewClicked'");
    target.mIvMenu = Utils.castView(view, R.id.iv_menu, "field 'mIvMenu'", ImageView.class);
    ivMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_map, "field 'mIvMap' and method 'onViewClicked'");
    target.mIvMap = Utils.castView(view, R.id.iv_map, "field 'mIvMap'", ImageView.class);
    ivMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_location, "field 'tvHomeLocation' and method 'onViewClicked'");
    target.tvHomeLocation = Utils.castView(view, R.id.tv_home_location, "field 'tvHomeLocation'", TextView.class);
    tvHomeLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_banner, "field 'mIvBanner' and method 'onViewClicked'");
    // Cast to LottieAnimationView, so the layout must declare that class at iv_banner or the cast
    // throws.
    target.mIvBanner = Utils.castView(view, R.id.iv_banner, "field 'mIvBanner'", LottieAnimationView.class);
    ivBannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last two views are stored without click handling.
    target.lyContent = Utils.findRequiredViewAsType(source, R.id.ly_content, "field 'lyContent'", LinearLayout.class);
    target.ivTopBg = Utils.findRequiredViewAsType(source, R.id.iv_top_bg, "field 'ivTopBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityFragment target = this.target;
    // Reading target into a local and nulling the field first means a second unbind fails here
    // instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the view hierarchy be collected while the fragment object survives,
    // such as on a back stack.
    target.tlCityTabLayout = null;
    target.vpCityContent = null;
    target.mLlTab2 = null;
    target.vCitiyTab2 = null;
    target.tvCitiyTab2 = null;
    target.tvCitiyTab1 = null;
    target.vCitiyTab1 = null;
    target.vCitiyTab0 = null;
    target.tvCitiyTab0 = null;
    target.mIvSearch = null;
    target.mLlLocationFail = null;
    target.mTvLocationMsg = null;
    target.mIvMenu = null;
    target.mFlContent = null;
    target.mIvMap = null;
    target.tvHomeLocation = null;
    target.mIvBanner = null;
    target.lyContent = null;
    target.ivTopBg = null;

    // Each listener is an anonymous class that captures the fragment, so it is removed before the
    // view reference is dropped; otherwise the views would keep the fragment reachable.
    tvCitiyTab2View.setOnClickListener(null);
    tvCitiyTab2View = null;
    tvCitiyTab1View.setOnClickListener(null);
    tvCitiyTab1View = null;
    tvCitiyTab0View.setOnClickListener(null);
    tvCitiyTab0View = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    llLocationFailView.setOnClickListener(null);
    llLocationFailView = null;
    ivMenuView.setOnClickListener(null);
    ivMenuView = null;
    ivMapView.setOnClickListener(null);
    ivMapView = null;
    tvHomeLocationView.setOnClickListener(null);
    tvHomeLocationView = null;
    ivBannerView.setOnClickListener(null);
    ivBannerView = null;
  }
}
