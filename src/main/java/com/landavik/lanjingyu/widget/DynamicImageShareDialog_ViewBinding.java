/*
 * Connects the dialog's annotated fields and click handler to views in its inflated layout. The
 * constructor looks up each required view, casts it, and assigns it to the dialog. It gives the
 * share button and the content root debounced listeners that forward to onClick. unbind clears
 * those fields and listeners and may run only once.
 */
package com.landavik.lanjingyu.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class DynamicImageShareDialog_ViewBinding
        implements Unbinder {
    /**
     * Cleared by unbind; null means the bindings are already gone.
     */
    public DynamicImageShareDialog target;

    /**
     * Kept only so unbind can detach the click listener.
     */
    public View shareButtonView;

    public View contentView;

    @UiThread
    public DynamicImageShareDialog_ViewBinding(DynamicImageShareDialog target, View source) {
        this.target = target;

        target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
        target.mIvType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'mIvType'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        // Looked up once because the same view serves as the mBtShare field and as a click source.
        View view = Utils.findRequiredView(source, R.id.bt_share, "field 'mBtShare' and method 'onClick'");
        target.mBtShare = Utils.castView(view, R.id.bt_share, "field 'mBtShare'", Button.class);
        shareButtonView = view;
        // The debouncing listener drops rapid repeat taps, so one burst of taps triggers one
        // render and share.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mIvCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'mIvCode'", ImageView.class);
        target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
        target.mIvVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'mIvVideo'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_content, "method 'onClick'");
        contentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The list order matches the slot index that bindInfo uses for image i.
        target.mIvIcons = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.iv_icon1, "field 'mIvIcons'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_icon2, "field 'mIvIcons'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_icon3, "field 'mIvIcons'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_icon4, "field 'mIvIcons'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_icon5, "field 'mIvIcons'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_icon6, "field 'mIvIcons'", ImageView.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        DynamicImageShareDialog target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvIcon = null;
        target.mIvType = null;
        target.mTvName = null;
        target.mTvInfo = null;
        target.mTvContent = null;
        target.mBtShare = null;
        target.mIvCode = null;
        target.mTvHint = null;
        target.mIvVideo = null;
        target.mIvIcons = null;

        shareButtonView.setOnClickListener(null);
        shareButtonView = null;
        contentView.setOnClickListener(null);
        contentView = null;
    }
}
