/*
 * Attaches the edit-WeChat screen's views to fields of EditWechatActivity and sends clicks on four
 * of those views to the activity's single onViewClicked handler. The constructor does all the
 * lookups and listener setup in one pass. unbind undoes that work exactly once: it clears the
 * activity's view fields, detaches the four listeners and drops this object's own references.
 */
package com.landavik.lanjingyu.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class EditWechatActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only while bound; unbind uses a null value here to detect that the bindings were
     * already cleared.
     */
    public EditWechatActivity activity;
    /**
     * The four view fields exist only so that unbind can later detach the click listeners set in
     * the constructor.
     */
    public View qrCodeView;
    public View backView;
    public View copyView;
    public View keepView;

    @UiThread
    public EditWechatActivity_ViewBinding(EditWechatActivity activity, View view) {
        this.activity = activity;
        // Utils.findRequiredViewAsType fails with an error that includes the quoted description
        // when the id is absent from the layout or the view is of the wrong type.
        activity.mToolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        activity.mTxtTitle = Utils.findRequiredViewAsType(view, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
        activity.mEtWechat = Utils.findRequiredViewAsType(view, R.id.et_wechat, "field 'mEtWechat'", EditText.class);
        // The QR code image is both a field and a click target, so it is looked up once as a plain
        // View, then cast for the field and kept for listener removal.
        View view2 = Utils.findRequiredView(view, R.id.iv_wx_qcode, "field 'ivWxQcode' and method 'onViewClicked'");
        activity.ivWxQcode = Utils.castView(view2, R.id.iv_wx_qcode, "field 'ivWxQcode'", ImageView.class);
        qrCodeView = view2;
        // ButterKnife's debouncing listener ignores further clicks until the re-enable it posts to
        // the main thread has run, so a rapid double tap fires once.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All four targets share one handler, and the activity tells them apart by the
                // clicked view's id.
                activity.onViewClicked(v);
            }
        });
        view2 = Utils.findRequiredView(view, R.id.btn_back, "method 'onViewClicked'");
        backView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        view2 = Utils.findRequiredView(view, R.id.tv_copy, "method 'onViewClicked'");
        copyView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        view2 = Utils.findRequiredView(view, R.id.tv_keep_wechat, "method 'onViewClicked'");
        keepView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EditWechatActivity activity = this.activity;
        // A second unbind call fails here instead of silently doing nothing.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        activity.mToolbar = null;
        activity.mTxtTitle = null;
        activity.mEtWechat = null;
        activity.ivWxQcode = null;
        // Each listener is detached before its reference is dropped, so a click after unbind can
        // no longer reach the released activity.
        qrCodeView.setOnClickListener(null);
        qrCodeView = null;
        backView.setOnClickListener(null);
        backView = null;
        copyView.setOnClickListener(null);
        copyView = null;
        keepView.setOnClickListener(null);
        keepView = null;
    }
}
