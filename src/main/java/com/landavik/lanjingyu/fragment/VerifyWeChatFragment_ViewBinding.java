/*
 * Binds VerifyWeChatFragment's WeChat input and QR ImageView to its fields and sends clicks on the
 * QR image, next and copy to onViewClicked. unbind clears those fields, removes the three
 * listeners, and throws if it is called a second time.
 */
package com.landavik.lanjingyu.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class VerifyWeChatFragment_ViewBinding implements Unbinder {
  public VerifyWeChatFragment target;

  public View qcodeView;

  public View nextView;

  public View copyView;

  @UiThread
  public VerifyWeChatFragment_ViewBinding(final VerifyWeChatFragment target, View source) {
    this.target = target;

    View view;
    // The input is bound only as a field and gets no click listener.
    target.mEtWechat = Utils.findRequiredViewAsType(source, R.id.et_wechat, "field 'mEtWechat'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_wx_qcode, "field 'ivWxQcode' and method 'onViewClicked'");
    target.ivWxQcode = Utils.castView(view, R.id.iv_wx_qcode, "field 'ivWxQcode'", ImageView.class);
    qcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // next and copy are bound only for clicks, so their views are kept here just so unbind can
    // detach them.
    view = Utils.findRequiredView(source, R.id.iv_next, "method 'onViewClicked'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onViewClicked'");
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyWeChatFragment target = this.target;
    // Once target is null the bindings have already been released, so a repeat call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtWechat = null;
    target.ivWxQcode = null;

    qcodeView.setOnClickListener(null);
    qcodeView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    copyView.setOnClickListener(null);
    copyView = null;
  }
}
