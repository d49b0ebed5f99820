/*
 * Binds the fixed set of views in the default chat row into the holder's fields and clears them
 * again. The constructor looks up each view by id and checks its type, so a layout missing any of
 * them fails at bind time rather than later. unbind may run only once.
 */
package com.landavik.lanjingyu.message.chat.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class ChatMessageDefaultViewHolder_ViewBinding implements Unbinder {
    public ChatMessageDefaultViewHolder target;

    @UiThread
    public ChatMessageDefaultViewHolder_ViewBinding(ChatMessageDefaultViewHolder target, View source) {
        this.target = target;

        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'",
                TextView.class);
        target.ivStartAvatar =
                Utils.findRequiredViewAsType(source, R.id.iv_start_avatar,
                        "field 'ivStartAvatar'", ImageView.class);
        target.ivEndAvatar = Utils.findRequiredViewAsType(source, R.id.iv_end_avatar,
                "field 'ivEndAvatar'", ImageView.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress,
                "field 'progress'", ProgressBar.class);
        target.ivFailed = Utils.findRequiredViewAsType(source, R.id.iv_failed,
                "field 'ivFailed'", ImageView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status,
                "field 'tvStatus'", TextView.class);
        target.flContent =
                Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'",
                        FrameLayout.class);
        target.llBody = Utils.findRequiredViewAsType(source, R.id.ll_body, "field 'llBody'",
                LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind finds target already null and throws instead of clearing twice.
        ChatMessageDefaultViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is dropped before its fields are nulled, so the binding no longer refers to
        // the holder once this returns.
        this.target = null;

        target.tvTime = null;
        target.ivStartAvatar = null;
        target.ivEndAvatar = null;
        target.progress = null;
        target.ivFailed = null;
        target.tvStatus = null;
        target.flContent = null;
        target.llBody = null;
    }
}
