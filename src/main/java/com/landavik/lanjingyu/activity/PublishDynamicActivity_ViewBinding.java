/*
 * Looks up fifteen views by id inside source and stores them, cast to their declared types, on
 * PublishDynamicActivity's fields. Three of them, iv_image, tv_publilsh_sure and tv_more_talk,
 * also get debouncing click listeners that all call the same target.onViewClicked with the clicked
 * view. The binding keeps its own reference to each of those three views so unbind can detach the
 * listeners after nulling the activity's fields. unbind may run once; a second call throws.
 */
package com.landavik.lanjingyu.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.widget.EditTextWithScrollView;
import com.landavik.lanjingyu.widget.LabelView;
import com.landavik.lanjingyu.widget.SwitchView;

public class PublishDynamicActivity_ViewBinding implements Unbinder {
  public PublishDynamicActivity target;

  /**
   * These three view references exist only so unbind can remove listeners; they are not the
   * activity's fields and survive its fields being cleared.
   */
  public View mIvImageView;

  public View btPublilshSureView;

  public View tvMoreTalkView;

  @UiThread
  public PublishDynamicActivity_ViewBinding(final PublishDynamicActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or, through castView, if the view has
    // another type; a failure partway leaves earlier fields already set and earlier listeners
    // attached.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.ic_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTvTitle'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
    target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    mIvImageView = view;
    // Captures the final constructor parameter target, so the listener keeps a path to the
    // activity until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.etPublishInstruction = Utils.findRequiredViewAsType(source, R.id.et_publish_instruction, "field 'etPublishInstruction'", EditTextWithScrollView.class);
    target.rcvPublishPhotos = Utils.findRequiredViewAsType(source, R.id.rcv_publish_photos, "field 'rcvPublishPhotos'", RecyclerView.class);
    target.svPublishHide = Utils.findRequiredViewAsType(source, R.id.sv_publish_hide, "field 'svPublishHide'", SwitchView.class);
    target.svPublishForbid = Utils.findRequiredViewAsType(source, R.id.sv_publish_forbid, "field 'svPublishForbid'", SwitchView.class);
    target.tvPublilshCostTips = Utils.findRequiredViewAsType(source, R.id.tv_publilsh_cost_tips, "field 'tvPublilshCostTips'", TextView.class);
    // The local view variable is reused: by here its first value is already saved in mIvImageView,
    // so overwriting it loses nothing.
    view = Utils.findRequiredView(source, R.id.tv_publilsh_sure, "field 'btPublilshSure' and method 'onViewClicked'");
    target.btPublilshSure = Utils.castView(view, R.id.tv_publilsh_sure, "field 'btPublilshSure'", TextView.class);
    btPublilshSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvSelectedNum = Utils.findRequiredViewAsType(source, R.id.tv_selectedNum, "field 'tvSelectedNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_more_talk, "field 'tvMoreTalk' and method 'onViewClicked'");
    target.tvMoreTalk = Utils.castView(view, R.id.tv_more_talk, "field 'tvMoreTalk'", TextView.class);
    tvMoreTalkView = view;
    // Same handler as the two above; onViewClicked has only the passed view to tell tv_more_talk
    // apart from iv_image and tv_publilsh_sure.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.lvTalk = Utils.findRequiredViewAsType(source, R.id.lv_talk, "field 'lvTalk'", LabelView.class);
    target.rvSelected = Utils.findRequiredViewAsType(source, R.id.rv_selected, "field 'rvSelected'", RecyclerView.class);
    target.llTalk = Utils.findRequiredViewAsType(source, R.id.ll_talk, "field 'llTalk'", LinearLayout.class);
    target.tvContentCount = Utils.findRequiredViewAsType(source, R.id.tv_content_count, "field 'tvContentCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishDynamicActivity target = this.target;
    // this.target doubles as the bound flag: it is non-null only between construction and the
    // first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvTitle = null;
    target.mIvImage = null;
    target.etPublishInstruction = null;
    target.rcvPublishPhotos = null;
    target.svPublishHide = null;
    target.svPublishForbid = null;
    target.tvPublilshCostTips = null;
    target.btPublilshSure = null;
    target.tvSelectedNum = null;
    target.tvMoreTalk = null;
    target.lvTalk = null;
    target.rvSelected = null;
    target.llTalk = null;
    target.tvContentCount = null;

    // Listeners are removed through this binding's own references, since the activity fields
    // pointing at the same views were nulled above.
    mIvImageView.setOnClickListener(null);
    mIvImageView = null;

    btPublilshSureView.setOnClickListener(null);
    btPublilshSureView = null;

    tvMoreTalkView.setOnClickListener(null);
    tvMoreTalkView = null;
  }
}
