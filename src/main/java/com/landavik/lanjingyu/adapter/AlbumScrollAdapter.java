/*
 * Binds each photo of a scrolling preview strip: a top view hidden only on the highlighted row, a
 * video mark, a similarity badge, review, red-packet or burn status, and a Glide thumbnail.
 * BaseQuickAdapter inflates item_rv_album_scroll and calls convert for each row.
 * setHighlightPosition moves the highlight and redraws every row. The status rules follow
 * AlbumAdapter's bind, except that status 0 shows the status strip with its text.
 */
package com.landavik.lanjingyu.adapter;

import com.bumptech.glide.request.RequestOptions;

import app.util.AppFeatureHelper;
import app.util.ImageLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.PhotoInfo;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.bumptech.glide.RequestBuilder;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 相册预览-滚动选择适配器
 */
public class AlbumScrollAdapter extends BaseQuickAdapter<PhotoInfo, BaseViewHolder> {

    /**
     * Compared with each row's layout position; the matching row has its top view hidden.
     */
    private int highlightPosition;
    private Context context;
    private final RequestOptions requestOptions;
    /**
     * Emptied whenever a new list is set.
     */
    private Set<Long> selectedIds = new HashSet<>();

    public AlbumScrollAdapter(Context context,int highlightPosition) {
        super(R.layout.item_rv_album_scroll);
        this.context=context;
        this.highlightPosition=highlightPosition;
        requestOptions = RequestOptions.placeholderOf(R.mipmap.icon_tupian)
                .error(R.mipmap.icon_jzsb)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }


    @Override
    public void setNewData(@Nullable List<PhotoInfo> data) {
        // Cleared before the list is replaced, so no id from the old list carries over.
        selectedIds.clear();
        super.setNewData(data);
    }

    @Override
    public void convert(BaseViewHolder holder, PhotoInfo photoInfo) {
        // Views are fetched by id through the holder on every bind, so each one must be reset
        // below.
        View viewTop =holder.getView(R.id.view_top);
        ImageView imgPhoto=holder.getView(R.id.photo);
        ImageView imgVideo=holder.getView(R.id.video);
        LinearLayout llStatus=holder.getView(R.id.ll_status);
        ImageView ivStatus=holder.getView(R.id.iv_status);
        TextView tvStatus=holder.getView(R.id.tv_status);
        // With a highlight of 2, the third row hides its top view and every other row shows it.
        if(holder.getLayoutPosition()==highlightPosition){
            viewTop.setVisibility(View.GONE);
        }else {
            viewTop.setVisibility(View.VISIBLE);
        }
        int isAnimTrans = photoInfo.getFire();
        int isBag = photoInfo.getType();
        int isFire = photoInfo.getIsLook();
        imgVideo.setVisibility("video".equals(photoInfo.getFileType()) ? View.VISIBLE : View.GONE);

        FrameLayout flDetailSim = holder.getView(R.id.fl_sim);
        // Hidden first so a recycled row never keeps an old badge; a sim of 87 then shows "87%".
        flDetailSim.setVisibility(View.GONE);
        if (photoInfo.getSim() > 0) {
            flDetailSim.setVisibility(View.VISIBLE);
            TextView detailSimCount = holder.getView(R.id.tv_sim_count);
            detailSimCount.setText(photoInfo.getSim() + "%");
        }
        RequestOptions requestOptSpecial = null;

        // Status 0 and 2 both show the strip with text and no icon; other values fall to the badge
        // rules.
        switch (photoInfo.getReviewStatus()) {

            case 0: //审核中
                llStatus.setVisibility(View.VISIBLE);
                ivStatus.setVisibility(View.GONE);
                tvStatus.setText("审核中");
                break;
            case 2://审核失败
                llStatus.setVisibility(View.VISIBLE);
                ivStatus.setVisibility(View.GONE);
                tvStatus.setText("审核失败");
                break;
            default:
                ivStatus.setVisibility(View.VISIBLE);
                // Red packet takes priority when both isBag and isAnimTrans are 1.
                if (isBag == 1) {
                    llStatus.setVisibility(View.VISIBLE);
                    ivStatus.setImageResource(R.mipmap.album_red);
                    tvStatus.setText("红包照片");
                    requestOptSpecial = ImageLoader.roundedCornerOptions();
                } else if (isAnimTrans == 1) {
                    // When this returns true the burn badge and its rounded corners are both
                    // skipped.
                    if (AppFeatureHelper.isAlwaysAllowed()){
                        llStatus.setVisibility(View.GONE);
                    } else {
                        if (isFire == 1) {
                            llStatus.setVisibility(View.VISIBLE);
                            ivStatus.setImageResource(R.mipmap.album_fire1);
                            tvStatus.setText("已焚毁");
                        } else {
                            llStatus.setVisibility(View.VISIBLE);
                            ivStatus.setImageResource(R.mipmap.album_fire);
                            tvStatus.setText("阅后即焚");
                        }
                        requestOptSpecial = ImageLoader.roundedCornerOptions();
                    }

                } else {
                    llStatus.setVisibility(View.GONE);
                }
                break;
        }

        // There is no separate cache option here, so disk caching comes only from requestOptions.
        RequestBuilder<Bitmap> thumbnailRequest = Glide.with(context)
                .asBitmap()
                .load(photoInfo.getImgNarrowUrl());

        if (requestOptSpecial != null) {
            thumbnailRequest.apply(requestOptSpecial);
        }
        // Shared options go last, so their placeholder, error image and caching replace any
        // conflicting values from the rounded-corner options.
        thumbnailRequest.apply(requestOptions)
                .into(imgPhoto);
    }

    /**
     * Redraws every row because both the old and new highlighted rows change; a value matching no
     * row leaves every top view visible.
     */
    public void setHighlightPosition(int pos){
        this.highlightPosition=pos;
        notifyDataSetChanged();
    }
}
