/*
 * Builds a modal from dialog_visitor with an avatar, a title and up to two confirm buttons.
 * Callers fill in the content through setVisitorInfo or loadAvatar, which load the avatar with
 * Glide using rounded-corner options. Callers also attach their own listeners to both confirm
 * buttons, while the cancel view only dismisses. show and dismiss both check the owning activity
 * first, so neither runs once it is finishing or destroyed.
 */
package com.landavik.lanjingyu.widget;

import app.util.ImageLoader;
import app.util.DisplayUtils;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.landavik.lanjingyu.R;

public class VisitorDialog extends Dialog {

    public Activity activity;
    @BindView(R.id.iv_head)
    public ImageView mIvHead;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.confirm)
    public Button mConfirm;
    @BindView(R.id.confirm2)
    public Button mConfirm2;
    @BindView(R.id.cancel)
    public View mCancel;
    public VisitorDialog(Activity activity, int gender) {
        super(activity, R.style.CommonDialogTheme);
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_visitor, null);
        setContentView(view);
        ButterKnife.bind(this, view);

        mCancel.setOnClickListener(this::onCancelClick);
        // Gender 1 swaps in a different title string; any other value keeps the title from the
        // layout.
        if(gender == 1){
            mTvTitle.setText(R.string.visitor_empty_female_dialog_title);
        }


        setCanceledOnTouchOutside(false);


        Window window = getWindow();
        if (null == window) {
            return;
        }

        WindowManager.LayoutParams attributes = window.getAttributes();
        // 280 dp is converted to pixels for the current screen density.
        attributes.width = DisplayUtils.dp2px(280.0F);
        window.setAttributes(attributes);

    }

    @Override
    public void dismiss() {
        if (null == activity || activity.isFinishing() || activity.isDestroyed() || !isShowing()) {
            return;
        }
        super.dismiss();
    }

    @Override
    public void show() {
        // Also skips a second show while the dialog is already visible.
        if (null == activity || activity.isFinishing() || activity.isDestroyed() || isShowing()) {
            return;
        }
        super.show();
    }

    public void setSecondButtonText(CharSequence text){
        // The second button appears only once text is set here.
        mConfirm2.setVisibility(View.VISIBLE);
        mConfirm2.setText(text);
    }

    public void setVisitorInfo(String avatar,String titleStr,String buttonTxt) {
        mTvTitle.setText(titleStr);
        mConfirm.setText(buttonTxt);
        // Glide.with(activity) ties the image request to that activity's lifecycle.
        Glide.with(activity).load(avatar).apply(ImageLoader.roundedCornerOptions()).into(mIvHead);
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    public void setConfirmClickListener(View.OnClickListener listener){
        mConfirm.setOnClickListener(listener);
    }
    public void setSecondConfirmClickListener(View.OnClickListener listener){
        mConfirm2.setOnClickListener(listener);
    }

    public void loadAvatar(String visitorAvatar) {
        Glide.with(activity).load(visitorAvatar).apply(ImageLoader.roundedCornerOptions()).into(mIvHead);
    }
}
