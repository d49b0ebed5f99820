/*
 * Attaches the chat screen's views to ChatMessageActivity fields when constructed with the
 * inflated source view. It keeps the two clickable views itself so unbind can strip their
 * listeners. Every lookup goes through ButterKnife's required-view helpers, which throw if an id
 * is missing or has the wrong type. unbind nulls each bound field and detaches the listeners, and
 * it can succeed only once.
 */
package com.landavik.lanjingyu.message.chat.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

/**
 * Binds chat screen views to ChatMessageActivity fields. iv_back and btn_right both go to
 * onViewClicked, which must tell them apart by id.
 */
public class ChatMessageActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, and that null doubles as the already-unbound marker.
     */
    public ChatMessageActivity target;
    public View viewImage;
    public View viewRight;

    /**
     * Runs on the UI thread after the layout holding every listed id has been inflated. If one id
     * is missing, binding stops at that point, and the fields assigned before it stay set.
     */
    @UiThread
    public ChatMessageActivity_ViewBinding(ChatMessageActivity target, View source) {
        this.target = target;
        target.mLlBizcardEditBox = Utils.findRequiredViewAsType(source, R.id.ll_bizcard_edit_box, "field 'mLlBizcardEditBox'", LinearLayout.class);
        target.rvMessage = Utils.findRequiredViewAsType(source, R.id.rv_message, "field 'rvMessage'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivImage' and method 'onViewClicked'");
        // castView throws unless the view found at iv_back is an ImageView.
        target.ivImage = Utils.castView(view, R.id.iv_back, "field 'ivImage'", ImageView.class);
        this.viewImage = view;
        // Debounced, so a second tap that arrives before the debounce resets is ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.tv_verifyHint = Utils.findRequiredViewAsType(source, R.id.tv_verifyHint, "field 'tv_verifyHint'", TextView.class);
        target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
        target.tvUserCity = Utils.findRequiredViewAsType(source, R.id.tv_user_city, "field 'tvUserCity'", TextView.class);
        target.tvSameCity = Utils.findRequiredViewAsType(source, R.id.tv_same_city, "field 'tvSameCity'", TextView.class);
        target.mIvVerify = Utils.findRequiredViewAsType(source, R.id.iv_verify, "field 'mIvVerify'", ImageView.class);
        target.mIvVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'mIvVip'", ImageView.class);
        target.mTvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'mTvDistance'", TextView.class);
        target.mTvOnline = Utils.findRequiredViewAsType(source, R.id.tv_online, "field 'mTvOnline'", TextView.class);
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        target.tvOneSendTip = Utils.findRequiredViewAsType(source, R.id.tv_one_send_tip, "field 'tvOneSendTip'", TextView.class);
        // btn_right has no field on the activity, so viewRight is the only reference to it.
        View view2 = Utils.findRequiredView(source, R.id.btn_right, "method 'onViewClicked'");
        this.viewRight = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatMessageActivity target = this.target;
        if (target != null) {
            // Nulling target before clearing the fields means a second unbind reaches the throw
            // below.
            this.target = null;
            target.mLlBizcardEditBox = null;
            target.rvMessage = null;
            target.ivImage = null;
            target.txtTitle = null;
            target.tv_verifyHint = null;
            target.mEtContent = null;
            target.tvUserCity = null;
            target.tvSameCity = null;
            target.mIvVerify = null;
            target.mIvVip = null;
            target.mTvDistance = null;
            target.mTvOnline = null;
            target.tvHint = null;
            target.tvOneSendTip = null;
            // viewImage and viewRight are dereferenced without null checks, so both must have been
            // set by a constructor that completed.
            this.viewImage.setOnClickListener(null);
            this.viewImage = null;
            this.viewRight.setOnClickListener(null);
            this.viewRight = null;
            return;
        }
        // Thrown when unbind runs again after target has already been cleared.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
