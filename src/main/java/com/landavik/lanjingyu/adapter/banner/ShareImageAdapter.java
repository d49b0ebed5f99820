/*
 * Shows already decoded bitmaps as carousel pages and builds each page as a rounded,
 * center-cropped image that fills its parent. Binding needs no loading step, because it sets the
 * bitmap directly.
 */
package com.landavik.lanjingyu.adapter.banner;

import app.util.DisplayUtils;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ShareImageAdapter extends BannerAdapter<Bitmap, ShareImageAdapter.ShareImageHolder> {


    public ShareImageAdapter(List<Bitmap> mDatas) {
        super(mDatas);
    }

    @Override
    public void onBindView(ShareImageHolder holder, Bitmap data, int position, int size) {
        // The bitmap is shown as passed. This adapter never recycles it, so the list's owner
        // controls its memory.
        holder.imageView.setImageBitmap(data);
    }

    public class ShareImageHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ShareImageHolder(@NonNull ImageView view) {
            super(view);
            imageView = view;
        }
    }

    @Override
    public ShareImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        RoundedImageView imageView = new RoundedImageView(parent.getContext());
        // The corner radius matches the 7 dp used by the banner image adapter.
        imageView.setCornerRadius(DisplayUtils.dp2px(7.0F));
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ShareImageHolder(imageView);
    }
}
