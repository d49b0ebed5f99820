/*
 * Connects a PreviewInfoActivity's view fields to views found inside a given root view, and lets
 * unbind() undo that later. The constructor fills each field and gives the right-hand button and
 * the back icon click listeners that both call target.onClick. unbind() clears the fields and
 * removes those two listeners. unbind() works only once after construction. A second call throws,
 * because the target reference is cleared on the first call.
 */
package com.landavik.lanjingyu.activity;

import android.view.View;
import android.widget.Button;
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

public class PreviewInfoActivity_ViewBinding implements Unbinder {

    /**
     * Set in the constructor and nulled by unbind(). Null here is how unbind() knows the bindings
     * are already gone.
     */
    public PreviewInfoActivity target;

    /**
     * Holds the btn_right view, which is both the mTvRight field and a click source, so unbind()
     * can remove its listener.
     */
    public View btnRightView;

    public View ivImageView;

    @UiThread
    public PreviewInfoActivity_ViewBinding(final PreviewInfoActivity target, View source) {
        this.target = target;

        View view;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        // btn_right is looked up once as a plain View and then cast. The same instance becomes the
        // mTvRight field and also gets the click listener, so the two can never point at different
        // views.
        view = Utils.findRequiredView(source, R.id.btn_right, "field 'mTvRight' and method 'onClick'");
        target.mTvRight = Utils.castView(view, R.id.btn_right, "field 'mTvRight'", TextView.class);
        btnRightView = view;
        // ButterKnife's debouncing listener ignores a second click that arrives before the first
        // has been handled, so a fast double tap calls onClick once. Both listeners call the same
        // target.onClick, which has to tell the buttons apart by the clicked view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.mIvBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'mIvBanner'", ImageView.class);
        target.mIvPhoto = Utils.findRequiredViewAsType(source, R.id.head_photo, "field 'mIvPhoto'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'mTvName'", TextView.class);
        target.mTvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'mTvAge'", TextView.class);
        target.mIvVerify = Utils.findRequiredViewAsType(source, R.id.iv_verify, "field 'mIvVerify'", ImageView.class);
        target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
        target.mTvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'mTvDistance'", TextView.class);
        target.mTvLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_likeNum, "field 'mTvLikeNum'", TextView.class);
        target.mTvNoPhoto = Utils.findRequiredViewAsType(source, R.id.tv_no_photo, "field 'mTvNoPhoto'", TextView.class);
        target.mRvPhoto = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'mRvPhoto'", RecyclerView.class);
        target.mLayoutAlbumMask = Utils.findRequiredViewAsType(source, R.id.layout_album_mask, "field 'mLayoutAlbumMask'", LinearLayout.class);
        target.mBtPayAlbum = Utils.findRequiredViewAsType(source, R.id.bt_pay_album, "field 'mBtPayAlbum'", Button.class);
        target.mTvAlbum = Utils.findRequiredViewAsType(source, R.id.tv_album, "field 'mTvAlbum'", TextView.class);
        target.mRvAppraise = Utils.findRequiredViewAsType(source, R.id.rv_appraise, "field 'mRvAppraise'", RecyclerView.class);
        target.mtvSound = Utils.findRequiredViewAsType(source, R.id.tv_sound, "field 'mtvSound'", TextView.class);
        target.mIvSoundPlay = Utils.findRequiredViewAsType(source, R.id.iv_soundPlay, "field 'mIvSoundPlay'", ImageView.class);
        // These two lookups skip the type cast, so the fields only need to accept a plain View.
        target.mFlSoundPlay = Utils.findRequiredView(source, R.id.fl_soundPlay, "field 'mFlSoundPlay'");
        target.mRlAppraise = Utils.findRequiredView(source, R.id.rl_appraise, "field 'mRlAppraise'");
        target.mTvDynamic = Utils.findRequiredViewAsType(source, R.id.tv_dynamic, "field 'mTvDynamic'", TextView.class);
        // iv_back has no field, only a click handler; the reference is kept solely so unbind can
        // detach the listener.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        ivImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying to a local and nulling the field before the clearing starts makes any later call
        // hit the "already cleared" check.
        PreviewInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mTvRight = null;
        target.mIvBanner = null;
        target.mIvPhoto = null;
        target.mTvName = null;
        target.mTvAge = null;
        target.mIvVerify = null;
        target.mTvLocation = null;
        target.mTvDistance = null;
        target.mTvLikeNum = null;
        target.mTvNoPhoto = null;
        target.mRvPhoto = null;
        target.mLayoutAlbumMask = null;
        target.mBtPayAlbum = null;
        target.mTvAlbum = null;
        target.mRvAppraise = null;
        target.mtvSound = null;
        target.mIvSoundPlay = null;
        target.mFlSoundPlay = null;
        target.mRlAppraise = null;
        target.mTvDynamic = null;

        // Removing the listeners stops a late click from calling onClick on an activity whose view
        // fields are now null.
        btnRightView.setOnClickListener(null);
        btnRightView = null;
        ivImageView.setOnClickListener(null);
        ivImageView = null;

    }
}
