/*
 * Shows banner slides as full-size, centered images loaded through Glide with the context passed
 * to the constructor. onCreateHolder builds each page as a bare ImageView, and onBindView picks a
 * load source from the runtime type of each data item, so one list may mix bean items and Integer
 * items.
 */
package com.landavik.lanjingyu.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.landavik.lanjingyu.bean.respond.BannerListBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * Item type is Object rather than one bean class so the same list can carry both kinds of banner
 * data that onBindView recognizes.
 */
public class BannerImageAdapter extends BannerAdapter<Object, BannerImageAdapter.BannerViewHolder> {

    public Context context;

    public BannerImageAdapter(List<Object> datas, Context context) {
        super(datas);
        this.context = context;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The view is created in code with no layout file; the holder keeps a direct reference to
        // it.
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new BannerViewHolder(imageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, Object data, int position, int size) {
        // Bean items load their bannerUrl, Integer items are handed to Glide as the model itself,
        // and any other type binds nothing.
        if (data instanceof BannerListBean.BannerDataListBean) {
            BannerListBean.BannerDataListBean bean = (BannerListBean.BannerDataListBean) data;
            Glide.with(context).load(bean.bannerUrl).into(holder.imageView);
        } else if (data instanceof Integer) {
            Glide.with(context).load(data).into(holder.imageView);
        }
    }


    public class BannerViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public BannerViewHolder(@NonNull ImageView view) {
            super(view);
            this.imageView = view;
        }
    }
}
