/*
 * Shows a four-column grid of square photo thumbnails and lets the user mark at most one photo as
 * selected. The constructor computes the cell size and the shared Glide options once. Each
 * ViewHolder applies that size when it is created, and bindPhoto draws a photo's thumbnail,
 * selection badge and video marker from the PhotoInfo fields. A tap on the badge rewrites the type
 * flags across photoList and redraws the whole list. selectedPhoto holds the current choice and is
 * read back through getSelectedPhoto.
 */
package com.landavik.lanjingyu.adapter;

import com.bumptech.glide.request.RequestOptions;

import app.util.DisplayUtils;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.PhotoInfo;

import java.util.ArrayList;

import app.ui.RoundedCornersTransformation;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class AlbumSetAdapter extends RecyclerView.Adapter<AlbumSetAdapter.ViewHolder> {

    public Context context;
    public ArrayList<PhotoInfo> photoList;
    public RecyclerView recyclerView;
    public final RequestOptions requestOptions;
    public final int itemSize;

    public PhotoInfo selectedPhoto;

    public AlbumSetAdapter(Context context, ArrayList<PhotoInfo> photoList, RecyclerView recyclerView) {
        this.context = context;
        this.photoList = photoList;
        this.recyclerView = recyclerView;
        int dp6 = DisplayUtils.dp2px(6.0F);
        // Splits the width left after both album margins and four 6dp gaps into four equal cells;
        // for example, a 1080px screen with 30px margins and 18px gaps gives (1080 - 30 - 30 - 72)
        // / 4 = 237px.
        itemSize = (DisplayUtils.getScreenWidth() - context.getResources().getDimensionPixelSize(R.dimen.album_margin_left) -
                context.getResources().getDimensionPixelSize(R.dimen.album_margin_right) - dp6 * 4) / 4;
        // One options object is reused for every cell: a placeholder while loading, an error image
        // on failure, 4px rounded corners, and disk caching of the original source data.
        requestOptions = ((RequestOptions) RequestOptions.placeholderOf(R.mipmap.icon_tupian)
                .error(R.mipmap.icon_jzsb))
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(4)))
                .diskCacheStrategy(DiskCacheStrategy.DATA);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_album_set, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the grid can be built before photos arrive.
        return photoList == null ? 0 : photoList.size();
    }

    public PhotoInfo getSelectedPhoto() {
        // Holds the most recent photo chosen by a tap or seen with type 1 during binding; it is
        // null until one of those happens.
        return selectedPhoto;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bindPhoto(photoList.get(position));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_photo)
        public RoundedImageView mIvPhoto;
        @BindView(R.id.iv_red)
        public ImageView mIvRed;
        @BindView(R.id.video)
        public ImageView mVideo;

        public PhotoInfo photo;

        public final ViewGroup.LayoutParams layoutParams;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The view was inflated with its parent and attachToRoot false, so it already carries
            // layout params that can be reused here to force a square cell of itemSize.
            layoutParams = itemView.getLayoutParams();
            layoutParams.width = itemSize;
            layoutParams.height = itemSize;
            itemView.setLayoutParams(layoutParams);

            mIvRed.setOnClickListener(this::onRedClick);
        }

        private void onRedClick(View v) {
            // Type 1 marks the selected photo, so tapping an already selected photo changes
            // nothing.
            if (photo.getType() == 1) return;
            if (selectedPhoto != null) {
                selectedPhoto.setType(0);
            }
            // Clearing every type-1 entry, and not only selectedPhoto, keeps the single-selection
            // rule even when several items arrived already flagged.
            for (PhotoInfo item : photoList) {
                if (item.getType() == 1) item.setType(0);
            }
            photo.setType(1);
            selectedPhoto = photo;
            // A full refresh is needed because the previously selected cell may be anywhere in the
            // list and has to redraw its badge.
            notifyDataSetChanged();
        }

        public void bindPhoto(PhotoInfo photo) {
            this.photo = photo;
            // An isShow of 0 draws a fixed image in place of the photo, hides the video marker and
            // disables the badge, so these cells cannot be selected.
            if (photo.getIsShow() == 0) {
                mVideo.setVisibility(View.GONE);
                mIvRed.setImageResource(R.mipmap.btn_weixuanz);
                mIvRed.setEnabled(false);

                Glide.with(context).asBitmap()
                        .load((R.mipmap.icon_mgnr))
                        .apply(requestOptions)
                        .into(mIvPhoto);
            } else {
                Glide.with(context).asBitmap()
                        .load(photo.getImgNarrowUrl())
                        .apply(requestOptions)
                        .thumbnail(0.4f)
                        .into(mIvPhoto);
                mIvRed.setEnabled(true);

                if (photo.getType() == 1) {
                    mIvRed.setImageResource(R.mipmap.btn_xuanzhong);
                    // Binding a flagged photo also records it as the selection, so
                    // getSelectedPhoto reflects the server-flagged choice before any tap.
                    selectedPhoto = photo;
                } else {
                    mIvRed.setImageResource(R.mipmap.btn_weixuanz);
                }

                String media_url = photo.getUrl();
                // The video marker appears only when the media url is non-empty and the file type
                // equals "video"; otherwise it stays hidden.
                if (TextUtils.isEmpty(media_url)) {
                    mVideo.setVisibility(View.GONE);
                } else {
                    if ("video".equals(photo.getFileType())) {
                        mVideo.setVisibility(View.VISIBLE);
                    } else {
                        mVideo.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}
