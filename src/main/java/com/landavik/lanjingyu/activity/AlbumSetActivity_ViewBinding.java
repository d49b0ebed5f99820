/*
 * Binds AlbumSetActivity's annotated view fields by id and routes clicks on the back image and the
 * right button to its onViewClicked through ButterKnife's debouncing listener. unbind reverses
 * this: it clears the fields and detaches both listeners, and it may be called only once.
 */
package com.landavik.lanjingyu.activity;

import android.view.View;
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

public class AlbumSetActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    public AlbumSetActivity target;

    /**
     * Kept only so unbind can remove the click listeners.
     */
    public View ivImageView;
    public View btnRightView;

    @UiThread
    public AlbumSetActivity_ViewBinding(final AlbumSetActivity target, View source) {
        this.target = target;

        // Throws if the layout lacks this view; the text names the field and method in that error.
        View view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
        target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
        ivImageView = view;
        // The debouncing listener ignores clicks that follow one another too quickly, so a fast
        // double tap on confirm does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        // Views with no click binding are looked up and cast in one step.
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);

        view = Utils.findRequiredView(source, R.id.btn_right, "field 'mBtnRight' and method 'onViewClicked'");
        target.mBtnRight = Utils.castView(view, R.id.btn_right, "field 'mBtnRight'", TextView.class);
        btnRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
        target.mLlEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mLlEmptyView'", LinearLayout.class);
        target.mTvEmptyContent = Utils.findRequiredViewAsType(source, R.id.tv_emptyContent, "field 'mTvEmptyContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AlbumSetActivity target = this.target;
        // A second call fails loudly instead of silently clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvImage = null;
        target.mTxtTitle = null;
        target.mBtnRight = null;
        target.mTvHint = null;
        target.mRecycler = null;
        target.mLlEmptyView = null;
        target.mTvEmptyContent = null;

        // Removing the listeners drops the anonymous classes' reference to the target activity.
        ivImageView.setOnClickListener(null);
        ivImageView = null;
        btnRightView.setOnClickListener(null);
        btnRightView = null;

    }
}
