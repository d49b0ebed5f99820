/*
 * Binds a photo grid of square tiles sized to about a third of the screen width. An item whose
 * host is "add" is drawn as the add-image tile with its delete button hidden. Other items load
 * host plus url with rounded corners and an error image. Delete and tile taps go to an optional
 * OnPictureActionListener.
 */
package com.landavik.lanjingyu.adapter;

import com.bumptech.glide.request.RequestOptions;

import app.util.ScreenUtils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

import app.ui.RoundedCornersTransformation;

public class WithPictureAdapter extends BaseQuickAdapter<PhotoInfo, BaseViewHolder> {
    public final int imageSize;
    public Context context;
    public List<PhotoInfo> photos;
    public OnPictureActionListener listener;

    public WithPictureAdapter(Context context, int layoutResId, @Nullable List<PhotoInfo> data, int screenWidth) {
        super(layoutResId, data);
        this.photos = new ArrayList<>();
        this.context = context;
        this.photos = data;
        // For example, a 1080 px width gives 360, and if dp2px returns 18 for 6 dp, each tile is
        // 342 px square.
        imageSize = screenWidth / 3 - ScreenUtils.dp2px(context, 6.0F);     // 根据屏幕宽度来动态设置图片显示尺寸
    }

    public WithPictureAdapter setListener(OnPictureActionListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void convert(BaseViewHolder helper, final PhotoInfo item) {
        final ImageView iv_item = helper.getView(R.id.iv_itme_picture);
        ImageView iv_item_del = helper.getView(R.id.iv_itme_delete);
        // The cast requires the picture view's parent to be a RelativeLayout. The params object is
        // edited in place, so the new size applies at the next layout pass.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_item.getLayoutParams();
        layoutParams.width = imageSize;
        layoutParams.height = imageSize;
        if ("add".equals(item.getHost())) {
            iv_item_del.setVisibility(View.INVISIBLE);
            Glide.with(context)
                    .load(R.mipmap.add_image)
                    .into(iv_item);
        } else {
            iv_item_del.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(item.getHost() + item.getUrl())
                    .apply(RequestOptions.errorOf(R.mipmap.icon_jzsb))
                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(4)))
                    .into(iv_item);
        }
        // The video marker's visibility follows whether the file type equals "video", whether or
        // not the item is the add tile.
        helper.setGone(R.id.iv_video, "video".equals(item.getFileType()));

        iv_item_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener is read at click time, so it may be set after rows are bound. If none
                // is set, taps do nothing.
                if (listener != null) listener.onDelete(item);
            }
        });
        iv_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it reflects any moves since the row was
                // bound.
                if (listener != null) listener.onPictureClick(item, helper.getAdapterPosition());
            }
        });
    }

    public interface OnPictureActionListener {
        void onDelete(PhotoInfo photoInfo);

        void onPictureClick(PhotoInfo item, int position);
    }


}
