/*
 * Wires the views of one RechargeAdapter.ViewHolder. The constructor looks up five child views of
 * the row by id and stores them in the holder's fields, and unbind releases them again.
 * ButterKnife.bind, called in the holder's constructor, finds this class by its name.
 */
package com.landavik.lanjingyu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class RechargeAdapter$ViewHolder_ViewBinding implements Unbinder {
    public RechargeAdapter.ViewHolder target;

    @UiThread
    public RechargeAdapter$ViewHolder_ViewBinding(RechargeAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup fails at bind time if the id is missing or the view has the wrong type. The
        // quoted field name goes into that error.
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.mTvForest = Utils.findRequiredViewAsType(source, R.id.tv_forest, "field 'mTvForest'", TextView.class);
        target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        target.mVLine = Utils.findRequiredView(source, R.id.v_line, "field 'mVLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        RechargeAdapter.ViewHolder target = this.target;
        // A second unbind call throws, since the first call already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivIcon = null;
        target.mTvForest = null;
        target.mTvPrice = null;
        target.mTvContent = null;
        target.mVLine = null;
    }
}
