/*
 * Connects WatchSnapChatActivity's view fields to the views in the layout and routes clicks on the
 * back and VIP buttons to its onViewClicked. The constructor looks up every view, casts it and
 * attaches the click listeners; unbind clears those fields and listeners again and may run only
 * once.
 */
package com.landavik.lanjingyu.message.chat.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.luck.picture.lib.photoview.PhotoView;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.widget.CircleTextProgressbar;

public class WatchSnapChatActivity_ViewBinding implements Unbinder {
    public WatchSnapChatActivity target;

    /**
     * The clicked views are kept here so that unbind can detach their listeners after the target's
     * fields are cleared.
     */
    public View ivBackView;
    public View tvVipView;

    /**
     * Each findRequired call fails with an exception naming the field when the view id is missing
     * from the layout, so a layout edit that drops an id fails at bind time instead of later.
     */
    @UiThread
    public WatchSnapChatActivity_ViewBinding(WatchSnapChatActivity target, View source) {
        this.target = target;

        View view;
        target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", PhotoView.class);
        target.mLayoutMask = Utils.findRequiredView(source, R.id.layout_mask, "field 'mLayoutMask'");
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // The debouncing listener drops repeat clicks that arrive before the pending one has been
        // handled, so a double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_vip, "field 'tvVip' and method 'onViewClicked'");
        target.tvVip = Utils.castView(view, R.id.tv_vip, "field 'tvVip'", TextView.class);
        tvVipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressbar'", CircleTextProgressbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WatchSnapChatActivity target = this.target;
        // A second unbind throws, because target is cleared before the fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.photoView = null;
        target.mLayoutMask = null;
        target.progress = null;
        target.ivBack = null;
        target.ivType = null;
        target.tvType = null;
        target.tvTip = null;
        target.tvVip = null;
        target.mProgressbar = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvVipView.setOnClickListener(null);
        tvVipView = null;
    }
}
