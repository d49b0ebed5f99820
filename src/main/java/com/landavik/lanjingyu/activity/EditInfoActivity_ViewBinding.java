/*
 * Binds the views of an EditInfoActivity layout into the activity's fields and sends clicks on
 * fifteen views to the single target.onViewClicked(View) handler. The constructor finds each view
 * by id and casts it to the field's type. For each clickable view, it also stores the view in this
 * object and attaches a debouncing listener. unbind reverses this: it nulls every activity field,
 * removes each stored listener and drops the stored views. It may be called only once.
 */
package com.landavik.lanjingyu.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.widget.LabelView;
import com.landavik.lanjingyu.widget.SelectItemView;

/**
 * Keeps the clickable views itself so unbind can remove their listeners after the activity's own
 * fields are cleared. Two of them, the back button and the avatar row, have no activity field at
 * all.
 */
public class EditInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by the first unbind call; a null value marks the bindings
   * as already released.
   */
  public EditInfoActivity target;

  /**
   * Each of these fields holds the view that one click listener was attached to, and is nulled in
   * unbind after that listener is removed.
   */
  public View rightButtonView;
  public View professionView;
  public View meetCityView;
  public View ageView;
  public View heightView;
  public View weightView;
  public View meetConditionView;
  public View meetShapeView;
  public View wechatLayoutView;
  public View wechatEditView;
  public View meetIntroductionView;
  public View meetLabelView;
  public View meetCharacterView;
  public View backView;
  public View avatarLayoutView;

  /**
   * Must run on the main thread. Every lookup is required: ButterKnife's findRequiredView throws
   * IllegalStateException, quoting the description string, when the id is missing from source.
   * castView throws when the view isn't the field's type. So a layout change that drops or retypes
   * one of these ids fails here at bind time.
   */
  @UiThread
  public EditInfoActivity_ViewBinding(EditInfoActivity target, View source) {
    this.target = target;
    // The title is looked up by a raw numeric id instead of an R constant, and it gets no
    // listener.
    target.mTxtTitle = Utils.findRequiredViewAsType(source, 2131297880, "field 'mTxtTitle'", TextView.class);
    // One local view variable is reused for every clickable lookup. Each view is copied into its
    // own field before the variable is reassigned, or unbind would lose the reference it needs to
    // remove the listener.
    View view = Utils.findRequiredView(source, R.id.btn_right, "field 'mBtnRight' and method 'onViewClicked'");
    target.mBtnRight = Utils.castView(view, R.id.btn_right, "field 'mBtnRight'", TextView.class);
    this.rightButtonView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls onViewClicked
    // once. Every listener forwards the clicked view, so the handler must branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Avatar and nickname are bound without listeners; taps on the avatar area come from
    // rl_avatar, bound near the end.
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", RoundedImageView.class);
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'mNickName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.profession, "field 'mProfession' and method 'onViewClicked'");
    target.mProfession = Utils.castView(view, R.id.profession, "field 'mProfession'", SelectItemView.class);
    this.professionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.meet_city, "field 'mMeetCity' and method 'onViewClicked'");
    target.mMeetCity = Utils.castView(view, R.id.meet_city, "field 'mMeetCity'", SelectItemView.class);
    this.meetCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.age, "field 'mAge' and method 'onViewClicked'");
    target.mAge = Utils.castView(view, R.id.age, "field 'mAge'", SelectItemView.class);
    this.ageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.height, "field 'mHeight' and method 'onViewClicked'");
    target.mHeight = Utils.castView(view, R.id.height, "field 'mHeight'", SelectItemView.class);
    this.heightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.weight, "field 'mWeight' and method 'onViewClicked'");
    target.mWeight = Utils.castView(view, R.id.weight, "field 'mWeight'", SelectItemView.class);
    this.weightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.meet_condition, "field 'mMeetCondition' and method 'onViewClicked'");
    target.mMeetCondition = Utils.castView(view, R.id.meet_condition, "field 'mMeetCondition'", SelectItemView.class);
    this.meetConditionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.meet_shape, "field 'mMeetShape' and method 'onViewClicked'");
    target.mMeetShape = Utils.castView(view, R.id.meet_shape, "field 'mMeetShape'", SelectItemView.class);
    this.meetShapeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The WeChat row and its text field each get a listener, so a tap on either one reaches
    // onViewClicked with a different id.
    view = Utils.findRequiredView(source, R.id.ll_wechat, "field 'mLlWechat' and method 'onViewClicked'");
    target.mLlWechat = Utils.castView(view, R.id.ll_wechat, "field 'mLlWechat'", LinearLayout.class);
    this.wechatLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_wechat, "field 'mEtWechat' and method 'onViewClicked'");
    // et_wechat is bound as a TextView, so only TextView methods are available through mEtWechat.
    target.mEtWechat = Utils.castView(view, R.id.et_wechat, "field 'mEtWechat'", TextView.class);
    this.wechatEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.meet_introduction, "field 'mMeetIntroduction' and method 'onViewClicked'");
    target.mMeetIntroduction = Utils.castView(view, R.id.meet_introduction, "field 'mMeetIntroduction'", SelectItemView.class);
    this.meetIntroductionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.meet_label, "field 'mMeetLabel' and method 'onViewClicked'");
    target.mMeetLabel = Utils.castView(view, R.id.meet_label, "field 'mMeetLabel'", SelectItemView.class);
    this.meetLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The two LabelViews, the content layout and the divider are plain lookups with no click
    // handling.
    target.mLvLable = Utils.findRequiredViewAsType(source, R.id.lv_lable, "field 'mLvLable'", LabelView.class);
    view = Utils.findRequiredView(source, R.id.meet_character, "field 'mMeetCharacter' and method 'onViewClicked'");
    target.mMeetCharacter = Utils.castView(view, R.id.meet_character, "field 'mMeetCharacter'", SelectItemView.class);
    this.meetCharacterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLvCharacter = Utils.findRequiredViewAsType(source, R.id.lv_character, "field 'mLvCharacter'", LabelView.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    // The divider is kept as a plain View, so findRequiredView is used without a cast.
    target.mVLine = Utils.findRequiredView(source, R.id.v_line, "field 'mVLine'");
    // The back button and avatar row only need click handling, so the description names just the
    // method and no activity field is set.
    view = Utils.findRequiredView(source, R.id.btn_left, "method 'onViewClicked'");
    this.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_avatar, "method 'onViewClicked'");
    this.avatarLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Subclasses that override unbind must call super so these references are released.
   */
  @CallSuper
  public void unbind() {
    EditInfoActivity activity = this.target;
    // A second call finds target already null and throws instead of doing nothing.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      // Cleared first, so any later call fails at the check above.
      this.target = null;
      // All twenty activity fields set in the constructor are nulled, in binding order, so the
      // activity keeps no view references after unbinding.
      activity.mTxtTitle = null;
      activity.mBtnRight = null;
      activity.mAvatar = null;
      activity.mNickName = null;
      activity.mProfession = null;
      activity.mMeetCity = null;
      activity.mAge = null;
      activity.mHeight = null;
      activity.mWeight = null;
      activity.mMeetCondition = null;
      activity.mMeetShape = null;
      activity.mLlWechat = null;
      activity.mEtWechat = null;
      activity.mMeetIntroduction = null;
      activity.mMeetLabel = null;
      activity.mLvLable = null;
      activity.mMeetCharacter = null;
      activity.mLvCharacter = null;
      activity.mLlContent = null;
      activity.mVLine = null;
      // Each listener is removed before its view is dropped. The anonymous listener refers to the
      // target activity, so leaving it on the view would keep the activity reachable through that
      // view.
      this.rightButtonView.setOnClickListener(null);
      this.rightButtonView = null;
      this.professionView.setOnClickListener(null);
      this.professionView = null;
      this.meetCityView.setOnClickListener(null);
      this.meetCityView = null;
      this.ageView.setOnClickListener(null);
      this.ageView = null;
      this.heightView.setOnClickListener(null);
      this.heightView = null;
      this.weightView.setOnClickListener(null);
      this.weightView = null;
      this.meetConditionView.setOnClickListener(null);
      this.meetConditionView = null;
      this.meetShapeView.setOnClickListener(null);
      this.meetShapeView = null;
      this.wechatLayoutView.setOnClickListener(null);
      this.wechatLayoutView = null;
      this.wechatEditView.setOnClickListener(null);
      this.wechatEditView = null;
      this.meetIntroductionView.setOnClickListener(null);
      this.meetIntroductionView = null;
      this.meetLabelView.setOnClickListener(null);
      this.meetLabelView = null;
      this.meetCharacterView.setOnClickListener(null);
      this.meetCharacterView = null;
      this.backView.setOnClickListener(null);
      this.backView = null;
      // The last two views have no activity field, so this is where their listeners are removed.
      this.avatarLayoutView.setOnClickListener(null);
      this.avatarLayoutView = null;
    }
  }
}
