/*
 * Assigns the dialog's five view fields from the source view by id and nulls them again on unbind.
 * Each lookup fails when the view is missing, and the typed lookups also fail when the view has
 * another class.
 */
package com.landavik.lanjingyu.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;

public class VerifyResultDialog_ViewBinding implements Unbinder {
    public VerifyResultDialog target;

    @UiThread
    public VerifyResultDialog_ViewBinding( VerifyResultDialog target, View source) {
        this.target = target;

        target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        // Bound by a literal id that matches the field's @BindView value in VerifyResultDialog.
        target.mTvContent = Utils.findRequiredViewAsType(source, 2131297633, "field 'mTvContent'", TextView.class);
        target.mCancel = Utils.findRequiredView(source, R.id.cancel, "field 'mCancel'");
        target.mConfirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'mConfirm'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy keeps the dialog reachable after the field is cleared, so its views can
        // still be nulled. A second call throws.
        VerifyResultDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvIcon = null;
        target.mTvTitle = null;
        target.mTvContent = null;
        target.mCancel = null;
        target.mConfirm = null;
    }
}
