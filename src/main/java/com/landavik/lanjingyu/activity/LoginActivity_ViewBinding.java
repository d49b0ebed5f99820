/*
 * The constructor resolves five required views into LoginActivity's fields and attaches a listener
 * to four tappable views, keeping each of those in its own field for unbind(). All four listeners
 * pass the tapped view to the same onViewClicked, so the activity tells them apart by that view.
 * Every lookup is required: a missing id throws during binding.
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

import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.widget.ClearEditText;
import com.landavik.lanjingyu.widget.ProtocolLayout;

/**
 * Binds the login form views and routes the back, send-code, login and password-login clicks to
 * onViewClicked. unbind() undoes this.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  public LoginActivity target;

  /**
   * These four fields hold the views that carry listeners; of them only the code button is also
   * stored on the activity, so unbind() needs these to reach the rest.
   */
  public View viewFetchCode;

  public View viewBack;

  public View viewLogin;

  public View viewPasswordLogin;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", ClearEditText.class);
    target.verificationCode = Utils.findRequiredViewAsType(source, R.id.verification_code, "field 'verificationCode'", EditText.class);
    // The code button is both a field and a click source, so it is fetched once as a plain View
    // and then cast.
    view = Utils.findRequiredView(source, R.id.fetch_code, "field 'mFetchCode' and method 'onViewClicked'");
    target.mFetchCode = Utils.castView(view, R.id.fetch_code, "field 'mFetchCode'", TextView.class);
    viewFetchCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mFlLoginProtocol = Utils.findRequiredViewAsType(source, R.id.layout_loginProtocol, "field 'mFlLoginProtocol'", ProtocolLayout.class);
    // This view and the next two are bound by numeric id with only a click listener; no activity
    // field receives them.
    view = Utils.findRequiredView(source, 2131296765, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297102, "method 'onViewClicked'");
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297745, "method 'onViewClicked'");
    viewPasswordLogin = view;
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
    LoginActivity target = this.target;
    // A second unbind() fails here rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhone = null;
    target.verificationCode = null;
    target.mFetchCode = null;
    target.mLlContent = null;
    target.mFlLoginProtocol = null;

    // Listeners are removed through the kept views, since the activity's fields are already null
    // by this point.
    viewFetchCode.setOnClickListener(null);
    viewFetchCode = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewPasswordLogin.setOnClickListener(null);
    viewPasswordLogin = null;
  }
}
