/*
 * Binds PiazzaFragment's annotated fields to views found under a given root, and routes clicks on
 * the three tab labels and the filter, publish and my-play views to onViewClicked. The constructor
 * keeps each clickable view in a field of its own so that unbind can later remove its listener.
 * unbind nulls the fragment's view fields so the fragment no longer holds the views, and a second
 * call throws.
 */
package com.landavik.lanjingyu.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.widget.ViewPagerFixed;

public class PiazzaFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; unbind clears it, and a null value marks the binding as already
     * released.
     */
    public PiazzaFragment target;

    /**
     * The clickable views are kept apart from the fragment's fields, because unbind nulls those
     * fields before it removes the listeners.
     */
    public View tvDynamicView;
    public View tvNearbyView;
    public View tvCareView;
    public View ivFilterView;
    public View ivPublishView;
    public View tvMyPlayView;

    /**
     * Each required lookup throws if the view id is absent from source, and the typed lookups also
     * check the view's class; the description strings name the field and method for that error
     * message.
     */
    @UiThread
    public PiazzaFragment_ViewBinding(PiazzaFragment target, View source) {
        this.target = target;

        target.mFlTitle = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'mFlTitle'", FrameLayout.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
        target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPagerFixed.class);
        // Each clickable view is found untyped first, then cast for its typed field, then given a
        // debouncing listener that forwards the click to onViewClicked.
        View tv_dynamic = Utils.findRequiredView(source, R.id.tv_dynamic, "field 'tvDynamic' and method 'onViewClicked'");
        target.tvDynamic = Utils.castView(tv_dynamic, R.id.tv_dynamic, "field 'tvDynamic'", TextView.class);
        tvDynamicView = tv_dynamic;
        tv_dynamic.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View tv_nearby = Utils.findRequiredView(source, R.id.tv_nearby, "field 'tvNearby' and method 'onViewClicked'");
        target.tvNearby = Utils.castView(tv_nearby, R.id.tv_nearby, "field 'tvNearby'", TextView.class);
        tvNearbyView = tv_nearby;
        tv_nearby.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View tv_care = Utils.findRequiredView(source, R.id.tv_care, "field 'tvCare' and method 'onViewClicked'");
        target.tvCare = Utils.castView(tv_care, R.id.tv_care, "field 'tvCare'", TextView.class);
        tvCareView = tv_care;
        tv_care.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // mFlContent and the three indicator views are bound without listeners, since
        // onViewClicked handles no clicks for them.
        target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
        View iv_filter = Utils.findRequiredView(source, R.id.iv_filter, "field 'mIvFilter' and method 'onViewClicked'");
        target.mIvFilter = iv_filter;
        ivFilterView = iv_filter;
        iv_filter.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View iv_publish = Utils.findRequiredView(source, R.id.iv_publish, "field 'mIvPublish' and method 'onViewClicked'");
        target.mIvPublish = iv_publish;
        ivPublishView = iv_publish;
        iv_publish.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View tv_myPlay = Utils.findRequiredView(source, R.id.tv_myPlay, "field 'mTvMyPlay' and method 'onViewClicked'");
        target.mTvMyPlay = tv_myPlay;
        tvMyPlayView = tv_myPlay;
        tv_myPlay.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.viewTab1 = Utils.findRequiredView(source, R.id.view_tab1, "field 'viewTab1'");
        target.viewTab2 = Utils.findRequiredView(source, R.id.view_tab2, "field 'viewTab2'");
        target.viewTab3 = Utils.findRequiredView(source, R.id.view_tab3, "field 'viewTab3'");
    }

    @Override
    @CallSuper
    public void unbind() {
        PiazzaFragment target = this.target;
        // A second call finds target null and throws, so callers must unbind only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFlTitle = null;
        target.mTabLayout = null;
        target.vpContent = null;
        target.tvDynamic = null;
        target.tvNearby = null;
        target.tvCare = null;
        target.mFlContent = null;
        target.mIvFilter = null;
        target.mIvPublish = null;
        target.mTvMyPlay = null;
        target.viewTab1 = null;
        target.viewTab2 = null;
        target.viewTab3 = null;

        // The listeners are removed through the saved view references, since the fragment's fields
        // were nulled above; this drops each listener's reference back to the fragment.
        tvDynamicView.setOnClickListener(null);
        tvDynamicView = null;
        tvNearbyView.setOnClickListener(null);
        tvNearbyView = null;
        tvCareView.setOnClickListener(null);
        tvCareView = null;
        ivFilterView.setOnClickListener(null);
        ivFilterView = null;
        ivPublishView.setOnClickListener(null);
        ivPublishView = null;
        tvMyPlayView.setOnClickListener(null);
        tvMyPlayView = null;
    }
}
