/*
 * ButterKnife binding for the report activity: the constructor looks up each required view in the
 * source view, assigns it to the activity's fields, and routes clicks on the back image and submit
 * button to onViewClicked through debouncing listeners. unbind reverses this, nulling the fields
 * and removing both listeners, and may run once only.
 */
package com.landavik.lanjingyu.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.widget.SingleSelectView;

public class PersonalDetailReportActivity_ViewBinding implements Unbinder {
    public PersonalDetailReportActivity activity;

    /**
     * Clickable views kept so unbind can detach their listeners.
     */
    public View ivImageView;
    public View btnSubmitView;

    @UiThread
    public PersonalDetailReportActivity_ViewBinding(PersonalDetailReportActivity target, View source) {
        this.activity = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        // Utils.findRequiredView throws if the id is absent from the layout, so a missing view
        // fails at bind time rather than later.
        View view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
        target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
        ivImageView = view;
        // The debouncing listener drops a click that arrives before the previous one has been
        // handled, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
        target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
        target.mSelectorView = Utils.findRequiredViewAsType(source, R.id.selector_view, "field 'mSelectorView'", SingleSelectView.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
        target.mEtInputMessage = Utils.findRequiredViewAsType(source, R.id.et_input_message, "field 'mEtInputMessage'", EditText.class);

        // The submit button has no field; it is looked up only to attach its click handler.
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
        btnSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        PersonalDetailReportActivity target = activity;
        // A second unbind throws, because activity is already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        activity = null;
        target.mToolbar = null;
        target.mIvImage = null;
        target.mTxtTitle = null;
        target.mTvHint = null;
        target.mSelectorView = null;
        target.mRecycler = null;
        target.mEtInputMessage = null;

        // Removing the listeners stops the views from referencing the activity after unbinding.
        ivImageView.setOnClickListener(null);
        ivImageView = null;
        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;
    }
}
