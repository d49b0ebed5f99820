/*
 * Binds the views of a UserFragment's layout into the fragment's fields and sends clicks on twenty
 * of those views to the fragment's single onViewClicked handler, using the ButterKnife Utils and
 * Unbinder types. The constructor looks up each view in the source hierarchy by resource id and
 * casts it to the field's type. For each clickable view it also keeps the View in a field of this
 * class and attaches a debouncing click listener. unbind reverses all of this: it nulls the
 * fragment's view fields, detaches each listener and drops the held views. It may be called only
 * once per binding.
 */
package com.landavik.lanjingyu.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.landavik.lanjingyu.R;

/**
 * One instance belongs to one fragment and one inflated view; the fragment is expected to keep the
 * returned Unbinder and call unbind when that view goes away.
 */
public class UserFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind sets it to null, and unbind uses that null as its marker
   * that bindings were already cleared.
   */
  public UserFragment target;

  /**
   * Each view* field keeps a clickable view that received a listener, so unbind can remove that
   * listener later; some, such as viewWallet, have no matching field on the fragment and exist
   * only for this purpose.
   */
  public View viewHeadPhoto;

  public View viewVerify;

  public View viewAlbumRed;

  public View viewAlbumUpload;

  public View viewTask;

  public View viewAlbum;

  public View viewDynamic;

  public View viewWallet;

  public View viewVip;

  public View viewOfficialAccount;

  public View viewShare;

  public View viewAutoReply;

  public View viewBroadcast;

  public View viewFavorite;

  public View viewSetting;

  public View viewService;

  public View viewEditInfo;

  public View viewVisitor;

  public View viewEditVoice;

  public View viewRecover;

  @UiThread
  public UserFragment_ViewBinding(final UserFragment target, View source) {
    this.target = target;

    // Reused for every clickable view, so each block must finish its cast, field store and
    // listener setup before the next lookup overwrites it.
    View view;
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'mNickName'", TextView.class);
    target.mBaseInfo = Utils.findRequiredViewAsType(source, R.id.base_info, "field 'mBaseInfo'", TextView.class);
    target.mLlVoiceSign = Utils.findRequiredViewAsType(source, R.id.ll_voice_sign, "field 'mLlVoiceSign'", LinearLayout.class);
    target.mTvVoiceSign = Utils.findRequiredViewAsType(source, R.id.tv_voice_sign, "field 'mTvVoiceSign'", TextView.class);
    target.mIvVoiceSign = Utils.findRequiredViewAsType(source, R.id.iv_voice_sign, "field 'mIvVoiceSign'", ImageView.class);
    // Looked up as a plain View first and cast separately, because the same instance is needed
    // both for the typed fragment field and for attaching the click listener.
    view = Utils.findRequiredView(source, R.id.head_photo, "field 'mHeadPhoto' and method 'onViewClicked'");
    target.mHeadPhoto = Utils.castView(view, R.id.head_photo, "field 'mHeadPhoto'", RoundedImageView.class);
    viewHeadPhoto = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap on the photo
    // produces one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this constructor calls the same method, so onViewClicked must tell the
        // views apart by the id of v; the call goes through the captured constructor parameter,
        // not through this.target.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_verify, "field 'mLlVerify' and method 'onViewClicked'");
    target.mLlVerify = Utils.castView(view, R.id.ll_verify, "field 'mLlVerify'", LinearLayout.class);
    viewVerify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views are only stored on the fragment and get no listener, so they need no view* field
    // here.
    target.mTvVipTime = Utils.findRequiredViewAsType(source, R.id.tv_vipTime, "field 'mTvVipTime'", TextView.class);
    target.mTvVipPay = Utils.findRequiredViewAsType(source, R.id.tv_vipPay, "field 'mTvVipPay'", TextView.class);
    target.mTvVisitor = Utils.findRequiredViewAsType(source, R.id.tv_visitor, "field 'mTvVisitor'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_album_red, "field 'mTvAlbumRed' and method 'onViewClicked'");
    target.mTvAlbumRed = Utils.castView(view, R.id.tv_album_red, "field 'mTvAlbumRed'", TextView.class);
    viewAlbumRed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound as a plain View with no cast, so any view type with this id is accepted.
    target.mVLine = Utils.findRequiredView(source, R.id.v_line, "field 'mVLine'");
    target.mIvVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'mIvVip'", ImageView.class);
    target.mTvInfoHint = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfoHint'", TextView.class);
    target.mTvWallet = Utils.findRequiredViewAsType(source, R.id.tv_wallet, "field 'mTvWallet'", TextView.class);
    target.mTvLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_likeNum, "field 'mTvLikeNum'", TextView.class);
    target.mTvVisitorUnread = Utils.findRequiredViewAsType(source, R.id.tv_visitorUnread, "field 'mTvVisitorUnread'", TextView.class);
    target.mTvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'mTvId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_album_upload, "field 'mTvAlbumUpload' and method 'onViewClicked'");
    target.mTvAlbumUpload = Utils.castView(view, R.id.tv_album_upload, "field 'mTvAlbumUpload'", TextView.class);
    viewAlbumUpload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // layout_task is stored on the fragment as a raw View without castView, which means
    // mLayoutTask is declared with a View type rather than a specific layout class.
    view = Utils.findRequiredView(source, R.id.layout_task, "field 'mLayoutTask' and method 'onViewClicked'");
    target.mLayoutTask = view;
    viewTask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The two grid views are bound untyped, like mVLine, and are not clickable.
    target.mVGrid1 = Utils.findRequiredView(source, R.id.v_grid1, "field 'mVGrid1'");
    target.mVGrid2 = Utils.findRequiredView(source, R.id.v_grid2, "field 'mVGrid2'");
    view = Utils.findRequiredView(source, R.id.ll_album, "field 'llAlbum' and method 'onViewClicked'");
    target.llAlbum = Utils.castView(view, R.id.ll_album, "field 'llAlbum'", LinearLayout.class);
    viewAlbum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAlbum = Utils.findRequiredViewAsType(source, R.id.tv_album, "field 'tvAlbum'", TextView.class);
    target.ivAlbum = Utils.findRequiredViewAsType(source, R.id.iv_album, "field 'ivAlbum'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_dynamic, "field 'llDynamic' and method 'onViewClicked'");
    target.llDynamic = Utils.castView(view, R.id.ll_dynamic, "field 'llDynamic'", LinearLayout.class);
    viewDynamic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvDynamic = Utils.findRequiredViewAsType(source, R.id.tv_dynamic, "field 'tvDynamic'", TextView.class);
    target.ivDynamic = Utils.findRequiredViewAsType(source, R.id.iv_dynamic, "field 'ivDynamic'", ImageView.class);
    target.ivGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'ivGender'", ImageView.class);
    target.ivVerify = Utils.findRequiredViewAsType(source, R.id.iv_verify, "field 'ivVerify'", ImageView.class);
    target.mLayoutPhotoEmpty = Utils.findRequiredViewAsType(source, R.id.layout_photo_empty, "field 'mLayoutPhotoEmpty'", RelativeLayout.class);
    target.mTvPhotoEmpty = Utils.findRequiredViewAsType(source, R.id.tv_photo_empty, "field 'mTvPhotoEmpty'", TextView.class);
    target.mTvPhotoTip = Utils.findRequiredViewAsType(source, R.id.tv_photo_tip, "field 'mTvPhotoTip'", TextView.class);
    // Only the RecyclerView itself is bound here; nothing in this class sets its adapter or layout
    // manager.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mTvSort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'mTvSort'", TextView.class);
    // layout_burn is stored in mFlBurn untyped, so changing that layout's root type needs no
    // change here.
    target.mFlBurn = Utils.findRequiredView(source, R.id.layout_burn, "field 'mFlBurn'");
    target.mTvBurn = Utils.findRequiredViewAsType(source, R.id.tv_burn, "field 'mTvBurn'", TextView.class);
    target.clAlbum = Utils.findRequiredViewAsType(source, R.id.cl_album, "field 'clAlbum'", ConstraintLayout.class);
    target.tvWechatAccount = Utils.findRequiredViewAsType(source, R.id.tv_wechat_account, "field 'tvWechatAccount'", TextView.class);
    // From here on the clickable views have no fragment field; the description mentions only the
    // method, and the view reference lives solely in this class.
    view = Utils.findRequiredView(source, R.id.layout_wallet, "method 'onViewClicked'");
    viewWallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_vip, "method 'onViewClicked'");
    viewVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_official_account, "method 'onViewClicked'");
    viewOfficialAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_share, "method 'onViewClicked'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_auto_reply, "method 'onViewClicked'");
    viewAutoReply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_broadcast, "method 'onViewClicked'");
    viewBroadcast = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_favorite, "method 'onViewClicked'");
    viewFavorite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_setting, "method 'onViewClicked'");
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_service, "method 'onViewClicked'");
    viewService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_info, "method 'onViewClicked'");
    viewEditInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_visitor, "method 'onViewClicked'");
    viewVisitor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The voice edit icon shares onViewClicked with the rest; adding a new clickable id means
    // adding a view* field, a listener block here and a matching cleanup pair in unbind.
    view = Utils.findRequiredView(source, R.id.iv_edit_voice, "method 'onViewClicked'");
    viewEditVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recover, "method 'onViewClicked'");
    viewRecover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Subclasses that override unbind must call this version, because it is the only place that
   * clears the fragment's fields and detaches the listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Read into a local first so the field can be nulled immediately while the fragment's fields
    // are still reachable for clearing.
    UserFragment target = this.target;
    // A second call finds the field already null and throws, so callers must not unbind the same
    // binding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields releases the fragment's hold on the old view hierarchy; any fragment
    // code that touches them after unbind sees null.
    target.mNickName = null;
    target.mBaseInfo = null;
    target.mLlVoiceSign = null;
    target.mTvVoiceSign = null;
    target.mIvVoiceSign = null;
    target.mHeadPhoto = null;
    target.mLlVerify = null;
    target.mTvVipTime = null;
    target.mTvVipPay = null;
    target.mTvVisitor = null;
    target.mTvAlbumRed = null;
    target.mVLine = null;
    target.mIvVip = null;
    target.mTvInfoHint = null;
    target.mTvWallet = null;
    target.mTvLikeNum = null;
    target.mTvVisitorUnread = null;
    target.mTvId = null;
    target.mTvAlbumUpload = null;
    target.mLayoutTask = null;
    target.mVGrid1 = null;
    target.mVGrid2 = null;
    target.llAlbum = null;
    target.tvAlbum = null;
    target.ivAlbum = null;
    target.llDynamic = null;
    target.tvDynamic = null;
    target.ivDynamic = null;
    target.ivGender = null;
    target.ivVerify = null;
    target.mLayoutPhotoEmpty = null;
    target.mTvPhotoEmpty = null;
    target.mTvPhotoTip = null;
    target.mRecycler = null;
    target.mTvSort = null;
    target.mFlBurn = null;
    target.mTvBurn = null;
    target.clAlbum = null;
    target.tvWechatAccount = null;

    // Removing the listeners is needed beyond nulling this.target, because each anonymous listener
    // captured the constructor's target parameter and would otherwise keep the fragment reachable
    // from the view. Each view* field is set in the constructor, so none of these calls sees null
    // on the first unbind.
    viewHeadPhoto.setOnClickListener(null);
    viewHeadPhoto = null;
    viewVerify.setOnClickListener(null);
    viewVerify = null;
    viewAlbumRed.setOnClickListener(null);
    viewAlbumRed = null;
    viewAlbumUpload.setOnClickListener(null);
    viewAlbumUpload = null;
    viewTask.setOnClickListener(null);
    viewTask = null;
    viewAlbum.setOnClickListener(null);
    viewAlbum = null;
    viewDynamic.setOnClickListener(null);
    viewDynamic = null;
    viewWallet.setOnClickListener(null);
    viewWallet = null;
    viewVip.setOnClickListener(null);
    viewVip = null;
    viewOfficialAccount.setOnClickListener(null);
    viewOfficialAccount = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewAutoReply.setOnClickListener(null);
    viewAutoReply = null;
    viewBroadcast.setOnClickListener(null);
    viewBroadcast = null;
    viewFavorite.setOnClickListener(null);
    viewFavorite = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewService.setOnClickListener(null);
    viewService = null;
    viewEditInfo.setOnClickListener(null);
    viewEditInfo = null;
    viewVisitor.setOnClickListener(null);
    viewVisitor = null;
    viewEditVoice.setOnClickListener(null);
    viewEditVoice = null;
    viewRecover.setOnClickListener(null);
    // After this last pair, the binding holds no views, no listeners that it attached, and no
    // fragment.
    viewRecover = null;
  }
}
