/*
 * Shows a fixed-width dialog describing a user's verification badge. The constructor inflates the
 * layout, has ButterKnife fill the @BindView fields through FemaleStatusDialog_ViewBinding, makes
 * the confirm button dismiss, and sets the window to 280dp wide. showStatus fills avatar, name,
 * badge and text and can be called before or while the dialog is showing; show and dismiss do
 * nothing once the host activity is finishing or destroyed.
 */
package com.landavik.lanjingyu.widget;

import app.util.ImageLoader;
import app.util.DisplayUtils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.landavik.lanjingyu.R;

import app.ui.CenteredImageSpan;

public class FemaleStatusDialog extends Dialog {

    @BindView(R.id.iv_head)
    public ImageView mIvHead;
    @BindView(R.id.tv_name)
    public TextView mTvName;
    @BindView(R.id.iv_verify)
    public ImageView mIvVerify;
    @BindView(R.id.tv_verify)
    public TextView mTvVerify;
    @BindView(R.id.tv_content)
    public TextView mTvContent;
    @BindView(R.id.confirm)
    public TextView mTvConfirm;

    /**
     * Host activity, used for the lifecycle checks in show and dismiss and as the context for
     * Glide and colors; a null value makes show and dismiss do nothing.
     */
    public Activity activity;

    public FemaleStatusDialog(Activity activity) {
        super(activity, R.style.CommonDialogTheme);
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_female_status, null);
        setContentView(view);
        ButterKnife.bind(this, view);

        mTvConfirm.setOnClickListener(v -> onConfirmClick(v));

        Window window = getWindow();

        // Without a window the width step is skipped and the dialog keeps the theme's size.
        if (window == null)
            return;

        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.width = DisplayUtils.dp2px(280.0F);
        window.setAttributes(windowParams);
    }

    @Override
    public void show() {
        if (activity == null)
            return;
        if (activity.isFinishing())
            return;
        if (activity.isDestroyed())
            return;
        // The isShowing check means repeated show calls display the dialog only once.
        if (!isShowing())
            super.show();
    }

    @Override
    public void dismiss() {
        if (activity == null)
            return;
        if (activity.isFinishing())
            return;
        if (activity.isDestroyed())
            return;
        if (isShowing())
            super.dismiss();
    }

    public void showStatus(String headImg, String nickName, int verifyType) {
        Glide.with(activity)
                .load(headImg)
                .apply(ImageLoader.defaultAvatarOptions())
                .into(mIvHead);
        mTvName.setText(nickName);
        // 1：女神  其他：真人
        if (verifyType == 1) {
            mIvVerify.setImageResource(R.mipmap.icon_verify_goddess);
            mTvVerify.setText("女神");
            mTvVerify.setTextColor(ContextCompat.getColor(activity, R.color.purple_AC53FF));
            mTvContent.setText("她已通过「真人」+ 官方一对一「女神」认证，优质高颜，约会有保障");
        } else {
            mIvVerify.setImageResource(R.mipmap.icon_verify_face);
            mTvVerify.setText("真人");
            mTvVerify.setTextColor(ContextCompat.getColor(activity, R.color.color_C460F7));
            SpannableString spannableString = new SpannableString("她已通过「面容识别+人工审核」验证真实性，相册中   标识的照片为用户本人");
            Drawable drawable = activity.getResources().getDrawable(R.mipmap.icon_self);
            // The drawable needs bounds before the span can measure and draw it, so its intrinsic
            // size is used.
            drawable.setBounds(
                    0,
                    0,
                    drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight()
            );
            // Offsets 25 to 26 cover the middle of the three spaces after 相册中, so the icon sits
            // between them; editing the sentence above shifts these offsets and the span must be
            // moved to match.
            spannableString.setSpan(
                    new CenteredImageSpan(drawable),
                    25, 26,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            );
            mTvContent.setText(spannableString);
        }
    }

    private void onConfirmClick(View v) {
        dismiss();
    }
}
