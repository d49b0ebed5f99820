/*
 * Feeds an endlessly scrolling strip of six fixed banner images to a RecyclerView. getItemCount
 * reports Integer.MAX_VALUE and each position maps onto the image list by remainder, so the same
 * six images repeat. Every image is sized to a square, so five fit across the screen with four
 * gaps.
 */
package com.landavik.lanjingyu.adapter;

import app.util.DisplayUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.landavik.lanjingyu.R;

import java.util.ArrayList;
import java.util.List;

public class RegisterPayBannerAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public final Context context;
    public List<Integer> bannerImages = new ArrayList<>();
    public final int itemSize;

    public RegisterPayBannerAdapter(Context context) {
        this.context = context;
        // Screen width minus four 8 dp gaps, split five ways. With a width of 1080 and dp2px(8.0f)
        // of 24, this is (1080 - 96) / 5 = 196.
        itemSize = (DisplayUtils.getScreenWidth()-DisplayUtils.dp2px(8.0f)*4)/5;
        bannerImages.add(R.mipmap.icon_register_pay_banner1);
        bannerImages.add(R.mipmap.icon_register_pay_banner2);
        bannerImages.add(R.mipmap.icon_register_pay_banner3);
        bannerImages.add(R.mipmap.icon_register_pay_banner4);
        bannerImages.add(R.mipmap.icon_register_pay_banner5);
        bannerImages.add(R.mipmap.icon_register_pay_banner6);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        ImageView imageView = holder.getView(R.id.iv_icon);
        // The cast needs the image's parent in the row layout to be a FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        params.width = itemSize;
        params.height = itemSize;
        // Position 7 shows the second image, since 7 % 6 = 1.
        imageView.setImageResource(bannerImages.get(holder.getLayoutPosition() % bannerImages.size()));
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_register_pay_banner, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }
}
