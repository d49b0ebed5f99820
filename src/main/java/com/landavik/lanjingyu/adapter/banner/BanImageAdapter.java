/*
 * Feeds banner entries into a carousel. onCreateHolder builds each page view in code as a rounded
 * image that fills its parent, and onBindView loads the entry's bannerUrl into it. No layout
 * resource is used, so the corner radius and scaling are set only here.
 */
package com.landavik.lanjingyu.adapter.banner;

import app.util.DisplayUtils;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.bean.respond.BannerListBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class BanImageAdapter extends BannerAdapter<BannerListBean.BannerDataListBean, BanImageAdapter.BanImageHolder> {


    public BanImageAdapter(List<BannerListBean.BannerDataListBean> mDatas) {
        super(mDatas);
    }

    @Override
    public void onBindView(BanImageHolder holder, BannerListBean.BannerDataListBean data, int position, int size) {
        // The request context is the instance from App.getInstance() rather than the holder's
        // view.
        Glide.with(App.getInstance())
                .load(data.bannerUrl)
                .into(holder.imageView);
    }

    public class BanImageHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public BanImageHolder(@NonNull ImageView view) {
            super(view);
            imageView = view;
        }
    }


    @Override
    public BanImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        RoundedImageView imageView = new RoundedImageView(parent.getContext());
        // A 7 dp radius combined with center-crop keeps the corners rounded while filling the page
        // whatever the image's aspect ratio.
        imageView.setCornerRadius(DisplayUtils.dp2px(7.0F));
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BanImageHolder(imageView);
    }
}
