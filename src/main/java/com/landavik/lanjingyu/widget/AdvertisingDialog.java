/*
 * Full-width advertisement dialog built on BaseDialog: the caller sets the ad bitmap and a click
 * listener. A tap on the image forwards to that listener, and a tap on either the image or the
 * close button dismisses the dialog.
 */
package com.landavik.lanjingyu.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.landavik.lanjingyu.R;

import app.ui.BaseDialog;

public class AdvertisingDialog extends BaseDialog {
    public View.OnClickListener clickListener;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_advertising;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public AdvertisingDialog(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public void initViews() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @BindView(R.id.iv_advertising)
    public ImageView mTvContent;

    /**
     * clickListener is called without a null check, so setClickListener must run before the image
     * can be tapped; both views dismiss afterwards.
     */
    @OnClick({R.id.iv_advertising, R.id.iv_cancel})
    public void onClick(View view) {
        if (view.getId() == R.id.iv_advertising) {
            clickListener.onClick(view);
        }
        dismiss();

    }
    public void setAdImage(Bitmap bitmap){
        mTvContent.setImageBitmap(bitmap);
    }
}
