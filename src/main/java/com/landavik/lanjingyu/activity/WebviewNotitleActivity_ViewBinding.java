/*
 * Binds WebviewNotitleActivity's webView field to the R.id.webView view of the inflated layout,
 * failing if that view is missing or not a WebView, and nulls the field again in unbind. A second
 * unbind throws, because the first one clears target.
 */
package com.landavik.lanjingyu.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class WebviewNotitleActivity_ViewBinding implements Unbinder {
  public WebviewNotitleActivity target;

  @UiThread
  public WebviewNotitleActivity_ViewBinding(WebviewNotitleActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebviewNotitleActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.webView = null;
  }
}
