/*
 * Lays out a post's photo grid, sizing each image cell by how many photos the post has, loading it
 * with rounded corners and opening a preview on tap. Sizing reads photoUrls and the static
 * dimension fields, so both must be set before rows bind. A tap rebuilds the whole photo list and
 * starts the preview at the tapped position.
 */
package com.landavik.lanjingyu.adapter;

import com.bumptech.glide.request.RequestOptions;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.activity.AlbumPreviewActivity;
import com.landavik.lanjingyu.bean.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

import app.ui.RoundedCornersTransformation;

public class DynamicPhotosAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public Activity activity;
    public List<String> photoUrls;
    public RequestOptions requestOptions;
    /**
     * Cell sizes shared by all instances. One photo uses oneImageWidth by oneImageHeight, and two
     * photos use twoImageHeight. Three photos use threeFirstHeight for the first cell and
     * threeOtherHeight for the rest, and four or more use squareSize for both sides.
     */
    public static int oneImageWidth;
    public static int oneImageHeight;
    public static int squareSize;
    public static int twoImageHeight;
    public static int threeFirstHeight;
    public static int threeOtherHeight;

    @Override
    public void convert(BaseViewHolder helper, String item) {
        ImageView view = helper.getView(R.id.iv_item_photo);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        // The layout follows the size of the whole list, not the item. For 2 and 3 photos only the
        // height is set, so the width comes from the item layout.
        switch (photoUrls.size()) {
            case 1:
                layoutParams.width = oneImageWidth;
                layoutParams.height = oneImageHeight;
                break;
            case 2:
                layoutParams.height = twoImageHeight;
                break;
            case 3:
                if (helper.getAdapterPosition() == 0) {
                    layoutParams.height = threeFirstHeight;
                } else {
                    layoutParams.height = threeOtherHeight;
                }
                break;
            default:
                layoutParams.height = layoutParams.width = squareSize;
                break;
        }

        view.setTag(R.id.iv_item_photo,item);
        if (activity != null) {
            Object tag = view.getTag(R.id.iv_item_photo);
            // The image loads only when the tag read back under the view id is the same String
            // instance as item.
            if (tag != null && item == tag) {
                Glide.with(activity)
                        .load(item)
                        .apply(requestOptions)
                        .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(8)))
                        .into(view);
            }
        }
        // The listener is replaced on each bind, and the position is read from the holder when the
        // click happens.
        view.setOnClickListener(v -> openPreview(helper, v));
    }

    private void openPreview(BaseViewHolder helper, View view) {
        ArrayList<PhotoInfo> photos = new ArrayList<>();
        for (String use2 : photoUrls) {
            PhotoInfo photoinfo = new PhotoInfo();
            photoinfo.setUrl(use2);
            photos.add(photoinfo);
        }

        // Each URL is wrapped in a PhotoInfo, and the preview opens at the holder's current
        // adapter position.
        AlbumPreviewActivity.startPreview(activity, photos, helper.getAdapterPosition());
    }

    protected DynamicPhotosAdapter() {
        super(0);
    }
}
