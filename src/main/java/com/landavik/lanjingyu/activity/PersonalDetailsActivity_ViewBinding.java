/*
 * Binds the views of PersonalDetailsActivity's inflated layout into that activity's fields and
 * routes nine clickable views to its onViewClicked handler. The constructor looks up each view by
 * id inside source and casts it to the field's type. For each clickable view it also keeps the raw
 * View in a field of this binding, so the listener can be detached later. unbind reverses this: it
 * clears the target reference, nulls every activity field the constructor set, and removes all
 * nine click listeners. Every lookup must succeed when the binding is built, and unbind may run
 * only once per binding.
 */
package com.landavik.lanjingyu.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class PersonalDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views. unbind sets it to null, and that null then marks the
   * bindings as already cleared.
   */
  public PersonalDetailsActivity target;

  /**
   * This field and the other View fields below hold each clickable view exactly as it was found,
   * apart from the activity's fields. unbind can therefore still detach a listener after the
   * matching activity field has been nulled.
   */
  public View viewIvBack;

  public View viewIvMore;

  public View viewLlAccount;

  public View viewBtApplyView;

  public View viewBtPayAlbum;

  public View viewTvAppraise;

  public View viewLlLookWx;

  public View viewTvTipBack;

  /**
   * ll_chat has no matching activity field, so this reference is the only one held and exists just
   * to detach its listener.
   */
  public View viewLlChat;

  /**
   * Every lookup is required. If an id is missing from source, or the view there has a different
   * class than requested, the ButterKnife Utils helpers throw an IllegalStateException whose
   * message includes the quoted description. Binding therefore fails at once rather than leaving a
   * null field to crash later.
   */
  @UiThread
  public PersonalDetailsActivity_ViewBinding(final PersonalDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // Clickable views are fetched as a plain View and cast in a separate step, because the same
    // uncast reference is needed for the listener and for the viewIvBack field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap calls
    // onViewClicked once. Every clickable view shares that one handler, which receives the clicked
    // view so the sources can be told apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'mIvMore' and method 'onViewClicked'");
    target.mIvMore = Utils.castView(view, R.id.iv_more, "field 'mIvMore'", ImageView.class);
    viewIvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mTvAlbum = Utils.findRequiredViewAsType(source, R.id.tv_album, "field 'mTvAlbum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_account, "field 'mLlAccount' and method 'onViewClicked'");
    target.mLlAccount = Utils.castView(view, R.id.ll_account, "field 'mLlAccount'", LinearLayout.class);
    viewLlAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvAccount = Utils.findRequiredViewAsType(source, R.id.iv_account, "field 'mIvAccount'", ImageView.class);
    target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'mTvAccount'", TextView.class);
    // Looked up without a type, so the field only needs to be a View and no class check is made.
    target.mLayoutLimit = Utils.findRequiredView(source, R.id.layout_limit, "field 'mLayoutLimit'");
    target.mTvLimitTip = Utils.findRequiredViewAsType(source, R.id.tv_limit_tip, "field 'mTvLimitTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_apply_view, "field 'mTvApplyView' and method 'onViewClicked'");
    // Cast to Button, so the view at bt_apply_view must be a Button or a subclass, or binding
    // throws.
    target.mTvApplyView = Utils.castView(view, R.id.bt_apply_view, "field 'mTvApplyView'", Button.class);
    viewBtApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLayoutBlack = Utils.findRequiredViewAsType(source, R.id.layout_black, "field 'mLayoutBlack'", TextView.class);
    target.mLayoutContent = Utils.findRequiredView(source, R.id.layout_content, "field 'mLayoutContent'");
    target.tvLookWx = Utils.findRequiredViewAsType(source, R.id.tv_look_wx, "field 'tvLookWx'", TextView.class);
    target.mTvNoPhoto = Utils.findRequiredViewAsType(source, R.id.tv_no_photo, "field 'mTvNoPhoto'", TextView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.tvAlbumCount = Utils.findRequiredViewAsType(source, R.id.tv_album_count, "field 'tvAlbumCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_pay_album, "field 'mTvPayAlbum' and method 'onViewClicked'");
    target.mTvPayAlbum = Utils.castView(view, R.id.bt_pay_album, "field 'mTvPayAlbum'", Button.class);
    viewBtPayAlbum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvAlbumTip = Utils.findRequiredViewAsType(source, R.id.tv_album_tip, "field 'mTvAlbumTip'", TextView.class);
    target.mLayoutAlbumMask = Utils.findRequiredViewAsType(source, R.id.layout_album_mask, "field 'mLayoutAlbumMask'", LinearLayout.class);
    target.mLayoutNavi = Utils.findRequiredView(source, R.id.layout_navi, "field 'mLayoutNavi'");
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    target.mTvImpress = Utils.findRequiredViewAsType(source, R.id.tv_impress, "field 'mTvImpress'", TextView.class);
    target.rvUserInfo = Utils.findRequiredViewAsType(source, R.id.rv_user_info, "field 'rvUserInfo'", RecyclerView.class);
    target.tvPersonalIntro = Utils.findRequiredViewAsType(source, R.id.tv_personal_intro, "field 'tvPersonalIntro'", TextView.class);
    target.tvPersonalLael = Utils.findRequiredViewAsType(source, R.id.tv_personal_label, "field 'tvPersonalLael'", TextView.class);
    target.llPersonalLael = Utils.findRequiredViewAsType(source, R.id.ll_personal_label, "field 'llPersonalLael'", LinearLayout.class);
    target.rvUserLabel = Utils.findRequiredViewAsType(source, R.id.rv_user_label, "field 'rvUserLabel'", RecyclerView.class);
    target.mRvAppraise = Utils.findRequiredViewAsType(source, R.id.rv_appraise, "field 'mRvAppraise'", RecyclerView.class);
    target.mRlAppraise = Utils.findRequiredView(source, R.id.rl_appraise, "field 'mRlAppraise'");
    view = Utils.findRequiredView(source, R.id.tv_appraise, "field 'mTvAppraise' and method 'onViewClicked'");
    target.mTvAppraise = Utils.castView(view, R.id.tv_appraise, "field 'mTvAppraise'", TextView.class);
    viewTvAppraise = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Requires a RoundedImageView, from the makeramen library, at iv_avatar; a plain ImageView
    // there would fail the type check.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", RoundedImageView.class);
    target.mLlViewPagerContent = Utils.findRequiredViewAsType(source, R.id.ll_viewPagerContent, "field 'mLlViewPagerContent'", LinearLayout.class);
    target.tvUserWx = Utils.findRequiredViewAsType(source, R.id.tv_user_wx, "field 'tvUserWx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_look_wx, "field 'llLookWx' and method 'onViewClicked'");
    target.llLookWx = Utils.castView(view, R.id.ll_look_wx, "field 'llLookWx'", LinearLayout.class);
    viewLlLookWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBaseInfo = Utils.findRequiredViewAsType(source, R.id.ll_base_info, "field 'llBaseInfo'", LinearLayout.class);
    target.llTipView = Utils.findRequiredViewAsType(source, R.id.ll_tip_view, "field 'llTipView'", LinearLayout.class);
    target.ivTip = Utils.findRequiredViewAsType(source, R.id.iv_tip, "field 'ivTip'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_tip_back, "field 'tvTipBack' and method 'onViewClicked'");
    target.tvTipBack = Utils.castView(view, R.id.tv_tip_back, "field 'tvTipBack'", TextView.class);
    viewTvTipBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Requires the project's own PullLoadMoreRecyclerView widget at pm_recyclerView, not a plain
    // RecyclerView.
    target.mPmRecyclerView = Utils.findRequiredViewAsType(source, R.id.pm_recyclerView, "field 'mPmRecyclerView'", PullLoadMoreRecyclerView.class);
    target.nslDynamic = Utils.findRequiredViewAsType(source, R.id.nsl_dynamic, "field 'nslDynamic'", NestedScrollView.class);
    target.mFlTop = Utils.findRequiredViewAsType(source, R.id.fl_top, "field 'mFlTop'", FrameLayout.class);
    target.tvBaseInfo = Utils.findRequiredViewAsType(source, R.id.tv_base_info, "field 'tvBaseInfo'", TextView.class);
    target.tvPersonalDynamic = Utils.findRequiredViewAsType(source, R.id.tv_personal_dynamic, "field 'tvPersonalDynamic'", TextView.class);
    // Bound only for clicks, so the description names just the method and nothing is assigned on
    // target.
    view = Utils.findRequiredView(source, R.id.ll_chat, "method 'onViewClicked'");
    viewLlChat = view;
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
    PersonalDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field first turns the null check above into the guard against unbinding twice.
    // The local copy is still used below to null the activity's fields.
    this.target = null;

    target.mToolbar = null;
    target.mIvBack = null;
    target.mIvMore = null;
    target.mTvTitle = null;
    target.mLlContent = null;
    target.mTvAlbum = null;
    target.mLlAccount = null;
    target.mIvAccount = null;
    target.mTvAccount = null;
    target.mLayoutLimit = null;
    target.mTvLimitTip = null;
    target.mTvApplyView = null;
    target.mLayoutBlack = null;
    target.mLayoutContent = null;
    target.tvLookWx = null;
    target.mTvNoPhoto = null;
    target.mRecycler = null;
    target.tvAlbumCount = null;
    target.mTvPayAlbum = null;
    target.mTvAlbumTip = null;
    target.mLayoutAlbumMask = null;
    target.mLayoutNavi = null;
    target.mAppBarLayout = null;
    target.mFlContent = null;
    target.mTvImpress = null;
    target.rvUserInfo = null;
    target.tvPersonalIntro = null;
    target.tvPersonalLael = null;
    target.llPersonalLael = null;
    target.rvUserLabel = null;
    target.mRvAppraise = null;
    target.mRlAppraise = null;
    target.mTvAppraise = null;
    target.mIvAvatar = null;
    target.mLlViewPagerContent = null;
    target.tvUserWx = null;
    target.llLookWx = null;
    target.llBaseInfo = null;
    target.llTipView = null;
    target.ivTip = null;
    target.tvTipBack = null;
    target.mPmRecyclerView = null;
    target.nslDynamic = null;
    target.mFlTop = null;
    target.tvBaseInfo = null;
    target.tvPersonalDynamic = null;

    // The anonymous listeners capture target, so leaving them attached would keep the activity
    // reachable from its views. They are removed through this binding's own references.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvMore.setOnClickListener(null);
    viewIvMore = null;
    viewLlAccount.setOnClickListener(null);
    viewLlAccount = null;
    viewBtApplyView.setOnClickListener(null);
    viewBtApplyView = null;
    viewBtPayAlbum.setOnClickListener(null);
    viewBtPayAlbum = null;
    viewTvAppraise.setOnClickListener(null);
    viewTvAppraise = null;
    viewLlLookWx.setOnClickListener(null);
    viewLlLookWx = null;
    viewTvTipBack.setOnClickListener(null);
    viewTvTipBack = null;
    viewLlChat.setOnClickListener(null);
    viewLlChat = null;
  }
}
