package com.landavik.lanjingyu.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.widget.ViewPagerFixed;

/**
 * Binds the views of MessageFragment. The three clickable views are kept so unbind can remove
 * their listeners.
 */
public class MessageFragment_ViewBinding implements Unbinder {
    public MessageFragment target;

    public View viewPushSetting;
    public View viewMessage;
    public View viewSystem;

    /**
     * Runs on the UI thread only. A missing id or a wrong view type throws IllegalStateException
     * with the quoted field name.
     */
    @UiThread
    public MessageFragment_ViewBinding(final MessageFragment target, View source) {
        this.target = target;

        View view;
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
        target.vpMessage = Utils.findRequiredViewAsType(source, R.id.vp_message, "field 'vpMessage'", ViewPagerFixed.class);
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
        // Bound as a plain View, so no type check is made for this id or the unread points.
        target.vMessage = Utils.findRequiredView(source, R.id.v_message, "field 'vMessage'");
        target.tvSystem = Utils.findRequiredViewAsType(source, R.id.tv_system, "field 'tvSystem'", TextView.class);
        target.tvChatUnreadNum = Utils.findRequiredView(source, R.id.v_chat_unread_point, "field 'tvChatUnreadNum'");
        target.tvSystemUnreadNum = Utils.findRequiredView(source, R.id.v_system_unread_point, "field 'tvSystemUnreadNum'");
        target.vSystem = Utils.findRequiredView(source, R.id.v_system, "field 'vSystem'");
        view = Utils.findRequiredView(source, R.id.iv_pushSetting, "method 'onViewClicked'");
        viewPushSetting = view;
        // All three views forward to the same onViewClicked, which branches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_message, "method 'onViewClicked'");
        viewMessage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_system, "method 'onViewClicked'");
        viewSystem = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Throws if called twice, because target is cleared first.
     */
    @CallSuper
    @Override
    public void unbind() {
        MessageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.vpMessage = null;
        target.tvMessage = null;
        target.vMessage = null;
        target.tvSystem = null;
        target.tvChatUnreadNum = null;
        target.tvSystemUnreadNum = null;
        target.vSystem = null;

        // The listeners hold the fragment, so they are detached together with the stored views.
        viewPushSetting.setOnClickListener(null);
        viewPushSetting = null;
        viewMessage.setOnClickListener(null);
        viewMessage = null;
        viewSystem.setOnClickListener(null);
        viewSystem = null;
    }
}
