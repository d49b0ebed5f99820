/*
 * Shows a user's album as a grid of square cells in a RecyclerView, with drag reordering and a
 * status badge on each photo. setData copies at most maxCount photos into photoList, while
 * photoCount keeps the full count. onBindViewHolder passes each PhotoInfo to ViewHolder.bindData,
 * which picks the overlays and loads the thumbnail with Glide. Clicks go to the
 * OnPhotoActionListener, and long presses go to the ItemTouchHelper, so setItemTouchHelper must be
 * called before a drag can start. onItemMove reorders photoList in place and reports the new order
 * through onPhotosChanged.
 */
package com.landavik.lanjingyu.adapter;

import com.bumptech.glide.request.RequestOptions;

import app.util.AppFeatureHelper;
import app.util.DisplayUtils;
import app.util.ImageLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

import app.callback2.GuardedClickListener;

import com.bumptech.glide.RequestBuilder;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import touch.ItemTouchAdapter;

public class UserAlbumAdapter
        extends RecyclerView.Adapter<UserAlbumAdapter.ViewHolder>
        implements ItemTouchAdapter {
    /**
     * Null until setItemTouchHelper is called; until then, long presses return early without
     * starting a drag.
     */
    public ItemTouchHelper itemTouchHelper;
    public ArrayList<PhotoInfo> photoList;
    public Context context;
    /**
     * Size of the last list given to setData, before it was cut to maxCount; bindData compares the
     * two to show how many photos were left out.
     */
    public int photoCount;
    public int maxCount;
    /**
     * Edge of each square cell in pixels, computed once in the constructor from the screen width.
     */
    public final int itemSize;
    public OnPhotoActionListener listener;
    /**
     * Number of columns the width is divided by; because the field is static, a change only
     * affects adapters constructed afterwards.
     */
    public static int spanCount = 4;
    /**
     * Shared thumbnail options: a placeholder while loading, an error image on failure, and no
     * disk cache, so thumbnails are never read from or written to disk.
     */
    public final RequestOptions options = RequestOptions.placeholderOf(R.mipmap.icon_tupian)
            .error(R.mipmap.icon_jzsb)
            .diskCacheStrategy(DiskCacheStrategy.NONE);

    public interface OnPhotoActionListener {
        void onAddPhoto();

        void onPhotosChanged(List<PhotoInfo> photos);

        void onPhotoClick(ArrayList<PhotoInfo> photos, int position);
    }

    public UserAlbumAdapter(Context context, OnPhotoActionListener listener) {
        // Defaults to showing at most 17 photos.
        this(context, 17, listener);
    }

    public UserAlbumAdapter(Context context, int maxCount, OnPhotoActionListener listener) {
        this.maxCount = maxCount;
        // maxCount is only an initial capacity here; the real limit is enforced in setData.
        photoList = new ArrayList<>(this.maxCount);
        this.context = context;
        this.listener = listener;
        int space = DisplayUtils.dp2px(6.0F);
        // Example: a 1080 px screen, margins of 30 px each and a 6 dp space of 18 px give 1080 −
        // 30 − 30 − 18·4 = 948.
        int leftWidth =
                DisplayUtils.getScreenWidth()
                        - context.getResources().getDimensionPixelSize(R.dimen.album_margin_left)
                        - context.getResources().getDimensionPixelSize(R.dimen.album_margin_right)
                        - space * spanCount;
        // Continuing the example, 948 / 4 = 237, minus 3 gives a 234 px cell; the division
        // truncates any remainder.
        itemSize = leftWidth / spanCount - 3;
    }

    @Override
    public int getItemCount() {
        return photoList == null ? 0 : photoList.size();
    }

    public void setItemTouchHelper(ItemTouchHelper itemTouchHelper) {
        this.itemTouchHelper = itemTouchHelper;
    }

    public void setData(List<PhotoInfo> photos) {
        // A null list leaves both photoList and photoCount as they were.
        if (photos == null) {
            return;
        }
        photoCount = photos.size();
        photoList.clear();
        // Example: 20 photos with maxCount 17 keep the first 17, set photoCount to 20, and the
        // last cell later shows "+3".
        if (photos.size() > maxCount) {
            for (int i = 0; i < maxCount; i++) {
                photoList.add(photos.get(i));
            }
        } else {
            photoList.addAll(photos);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_grid_my_album, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // The item is removed before it is inserted, so toPosition refers to the shortened list.
        // Example: moving 0 to 2 in [A,B,C] gives [B,C] and then [B,C,A].
        PhotoInfo item = photoList.get(fromPosition);
        photoList.remove(fromPosition);
        photoList.add(toPosition, item);
        notifyItemMoved(fromPosition, toPosition);
        // The listener receives photoList itself rather than a copy. Unlike the click handler,
        // there is no null check here, so a non-null listener is required.
        listener.onPhotosChanged(photoList); // 通知外部同步顺序
        return true;
    }

    @Override
    public void removeItem(int position) {
        // Only the list and the RecyclerView are updated; photoCount and the listener are not
        // touched.
        photoList.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void onBindViewHolder(
            @NonNull UserAlbumAdapter.ViewHolder holder, int position) {
        PhotoInfo photo = photoList.get(position);
        holder.bindData(photo, position);
    }

    public class ItemLongClickListener implements View.OnLongClickListener {
        public ViewHolder holder;

        public ItemLongClickListener(ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public boolean onLongClick(View v) {
            // Every path returns false, so the long press is reported as not consumed, even when a
            // drag starts.
            if (itemTouchHelper == null) {
                return false;
            }
            // Only a view that carries a tag can start a drag; an untagged view returns here.
            if (v.getTag() == null) {
                return false;
            }
            itemTouchHelper.startDrag(holder);
            return false;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.photo)
        public RoundedImageView mPhoto;
        @BindView(R.id.video)
        public ImageView mVideo;
        @BindView(R.id.fl_sim)
        public FrameLayout flSim;

        @BindView(R.id.tv_sim_count)
        public TextView tvSimCount;
        @BindView(R.id.tv_number)
        public TextView mNumber;
        @BindView(R.id.ll_status)
        public LinearLayout llStatus;
        @BindView(R.id.iv_status)
        public ImageView ivStatus;
        @BindView(R.id.tv_status)
        public TextView tvStatus;

        /**
         * Taken once from the inflated item and reapplied on every bind, which keeps each cell
         * itemSize pixels square.
         */
        public final ViewGroup.LayoutParams layoutParams;

        public PhotoInfo photoInfo;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Non-null because the item was inflated against the parent with attachToRoot false.
            layoutParams = itemView.getLayoutParams();
            layoutParams.width = itemSize;
            layoutParams.height = itemSize;
            itemView.setOnClickListener(
                    new GuardedClickListener() {
                        @Override
                        public void onGuardedClick(View v) {
                            if (listener != null) {
                                // photoInfo is whatever the last bindData stored. An add cell
                                // (isAdd 1) asks the listener to add a photo.
                                if (photoInfo.getIsAdd() == 1) {
                                    listener.onAddPhoto();
                                } else {
                                    // The index is looked up at click time because drags move
                                    // items without rebinding them, so the bound position can be
                                    // stale. indexOf returns -1 once the photo is no longer in the
                                    // list, and then nothing is reported.
                                    int position = photoList.indexOf(photoInfo);
                                    if (position != -1) {
                                        listener.onPhotoClick(photoList, position);
                                    }
                                }
                            }
                        }
                    });

            itemView.setOnLongClickListener(new ItemLongClickListener(this));
        }

        public void bindData(PhotoInfo photo, int position) {
            this.photoInfo = photo;
            itemView.setLayoutParams(layoutParams);
            // The add cell hides every overlay and returns before the badge, thumbnail and count
            // logic.
            if (photo.getIsAdd() == 1) {
                flSim.setVisibility(View.GONE);
                Glide.with(context).load(R.mipmap.icon_add_image).into(mPhoto);
                llStatus.setVisibility(View.GONE);
                mVideo.setVisibility(View.GONE);
                mNumber.setVisibility(View.GONE);
                return;
            }
            // Example: a sim value of 85 shows the overlay with "85%"; 0 or a negative value hides
            // it.
            if (photoInfo.getSim() > 0) {
                flSim.setVisibility(View.VISIBLE);
                tvSimCount.setText(photoInfo.getSim() + "%");
            } else {
                flSim.setVisibility(View.GONE);
            }

            // Shown by default; the review-status switch below may hide it again.
            llStatus.setVisibility(View.VISIBLE);

            int fire = photo.getFire();
            int isLook = photo.getIsLook();
            int type = photo.getType();
            mPhoto.setCornerRadius(DisplayUtils.dp2px(6.0F));
            // Stays null unless the photo is type 1, or is a fire photo shown with its badge; only
            // then are rounded-corner options added before the shared options.
            RequestOptions round = null;

            if (photoInfo.getSim() > 0) {
                flSim.setVisibility(View.VISIBLE);
                tvSimCount.setText(photoInfo.getSim() + "%");
            } else {
                flSim.setVisibility(View.GONE);
            }
            // Status 0 and status 2 show only their text with no icon. Status 1 and any unknown
            // value fall through to the type and fire checks, where type 1 takes precedence over
            // fire.
            switch (photo.getReviewStatus()) {
                case 0:
                    llStatus.setVisibility(View.VISIBLE);
                    ivStatus.setVisibility(View.GONE);
                    tvStatus.setText("审核中");
                    break;
                case 2:
                    llStatus.setVisibility(View.VISIBLE);
                    ivStatus.setVisibility(View.GONE);
                    tvStatus.setText("审核失败");
                    break;
                case 1:
                default:
                    ivStatus.setVisibility(View.VISIBLE);
                    if (type == 1) {
                        llStatus.setVisibility(View.VISIBLE);
                        ivStatus.setImageResource(R.mipmap.album_red);
                        tvStatus.setText("红包照片");
                        round = ImageLoader.roundedCornerOptions();
                    } else if (fire == 1) {
                        // When AppFeatureHelper.isAlwaysAllowed() is true, a fire photo gets no
                        // badge and no rounded options.
                        if (AppFeatureHelper.isAlwaysAllowed()) {
                            llStatus.setVisibility(View.GONE);
                        } else {
                            // isLook 1 selects the second fire icon and text; any other value
                            // selects the first.
                            if (isLook == 1) {
                                llStatus.setVisibility(View.VISIBLE);
                                ivStatus.setImageResource(R.mipmap.album_fire1);
                                tvStatus.setText("已焚毁");
                            } else {
                                llStatus.setVisibility(View.VISIBLE);
                                ivStatus.setImageResource(R.mipmap.album_fire);
                                tvStatus.setText("阅后即焚");
                            }
                            round = ImageLoader.roundedCornerOptions();
                        }
                    } else {
                        llStatus.setVisibility(View.GONE);
                    }
                    break;
            }

            RequestBuilder<Bitmap> builder =
                    Glide.with(context).asBitmap().load(photo.getImgNarrowUrl());
            if (round != null) {
                builder.apply(round);
            }
            // The shared options are applied last, so where both option sets configure the same
            // setting, the shared options take precedence.
            builder.apply(options).into(mPhoto);

            // Exact, case-sensitive match; any other fileType, or null, hides the video icon.
            boolean isVideo = "video".equals(photo.getFileType());
            mVideo.setVisibility(isVideo ? View.VISIBLE : View.GONE);

            // When maxCount is 16 this block is skipped, and mNumber's visibility is not changed
            // here.
            if (maxCount != 16) {
                // Only the last visible cell can show the hidden count. Example: with maxCount 17
                // and photoCount 20, position 16 shows "+3"; with 17 or fewer photos the count
                // stays hidden.
                if (position == maxCount - 1) {
                    if (photoCount > maxCount) {
                        mNumber.setText("+" + (photoCount - maxCount));
                        mNumber.setVisibility(View.VISIBLE);
                    } else {
                        mNumber.setVisibility(View.GONE);
                    }
                } else {
                    mNumber.setVisibility(View.GONE);
                }
            }
        }
    }
}
