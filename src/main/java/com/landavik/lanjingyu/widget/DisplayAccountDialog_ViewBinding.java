/*
 * Connects DisplayAccountDialog's view fields to views in its inflated layout and routes clicks on
 * five buttons to its onViewClicked. The constructor looks up each id in source and assigns the
 * typed view to the dialog's field. For clickable ids it also keeps the view in its own field, so
 * unbind can later remove the listener. unbind reverses all of this once; afterwards the dialog's
 * view fields are null, so the dialog must not touch its views after unbinding.
 */
package com.landavik.lanjingyu.widget;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.landavik.lanjingyu.R;

public class DisplayAccountDialog_ViewBinding implements Unbinder {
    public DisplayAccountDialog target;

    /**
     * Views carrying click listeners, kept only so unbind can clear them.
     */
    public View viewWechatCopy;
    public View viewQqCopy;
    public View viewSend;
    public View viewReport;
    public View viewClose;

    @UiThread
    public DisplayAccountDialog_ViewBinding(DisplayAccountDialog target, View source) {
        this.target = target;

        View view;
        // Each lookup throws with the given field description if the id is missing from source or
        // the view has another type, so the layout must contain every id bound here.
        target.mNickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'mNickName'", TextView.class);
        target.mTvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'mTvWechat'", TextView.class);
        // Found once as a plain View, then cast for the field and reused for the listener, because
        // this id serves both a field and the click method.
        view = Utils.findRequiredView(source, R.id.tv_wechat_copy, "field 'mTvWechatCopy' and method 'onViewClicked'");
        target.mTvWechatCopy = Utils.castView(view, R.id.tv_wechat_copy, "field 'mTvWechatCopy'", TextView.class);
        viewWechatCopy = view;
        // DebouncingOnClickListener ignores a click that arrives while a previous click from any
        // such listener is still pending, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLayoutWechat = Utils.findRequiredViewAsType(source, R.id.layout_wechat, "field 'mLayoutWechat'", FrameLayout.class);
        target.mTvQq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'mTvQq'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_qq_copy, "field 'mTvQqCopy' and method 'onViewClicked'");
        target.mTvQqCopy = Utils.castView(view, R.id.tv_qq_copy, "field 'mTvQqCopy'", TextView.class);
        viewQqCopy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLayoutQq = Utils.findRequiredViewAsType(source, R.id.layout_qq, "field 'mLayoutQq'", FrameLayout.class);
        target.mEtWechat = Utils.findRequiredViewAsType(source, R.id.et_wechat, "field 'mEtWechat'", EditText.class);
        target.mEtQq = Utils.findRequiredViewAsType(source, R.id.et_qq, "field 'mEtQq'", EditText.class);
        target.mLayoutInput = Utils.findRequiredViewAsType(source, R.id.layout_input, "field 'mLayoutInput'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'onViewClicked'");
        target.mBtnSend = Utils.castView(view, R.id.btn_send, "field 'mBtnSend'", Button.class);
        viewSend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", RoundedImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_report, "field 'mTvReport' and method 'onViewClicked'");
        target.mTvReport = Utils.castView(view, R.id.tv_report, "field 'mTvReport'", TextView.class);
        viewReport = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
        // btn_close is bound only for its click, and the dialog holds no field for it.
        view = Utils.findRequiredView(source, R.id.btn_close, "method 'onViewClicked'");
        viewClose = view;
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
        // A second unbind finds target already null and throws, so each binding can be unbound
        // only once.
        DisplayAccountDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNickName = null;
        target.mTvWechat = null;
        target.mTvWechatCopy = null;
        target.mLayoutWechat = null;
        target.mTvQq = null;
        target.mTvQqCopy = null;
        target.mLayoutQq = null;
        target.mEtWechat = null;
        target.mEtQq = null;
        target.mLayoutInput = null;
        target.mBtnSend = null;
        target.mAvatar = null;
        target.mTvReport = null;
        target.mTvHint = null;

        // Removing the listeners drops their captured reference to the dialog, and the stored
        // views are then released.
        viewWechatCopy.setOnClickListener(null);
        viewWechatCopy = null;
        viewQqCopy.setOnClickListener(null);
        viewQqCopy = null;
        viewSend.setOnClickListener(null);
        viewSend = null;
        viewReport.setOnClickListener(null);
        viewReport = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
    }
}
