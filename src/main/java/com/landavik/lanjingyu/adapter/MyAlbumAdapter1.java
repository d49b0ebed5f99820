/*
 * Shows an album as a grid of square photo cells, capped at maxCount visible cells, with optional
 * footer views after them and drag-to-reorder. setData or addPhotos fill the photos list, while
 * totalCount keeps the full number received, so the last visible cell can show how many more exist
 * as a "+N" badge. onCreateViewHolder and onBindViewHolder choose header, body or footer by
 * position through getItemViewType, and BodyViewHolder.bind draws one PhotoInfo with its review
 * and type labels. Taps, add-cell taps and reorder results go out through AlbumListener. Dragging
 * starts from a long press via the ItemTouchHelper set on the adapter, and each move is applied in
 * onItemMove.
 */
package com.landavik.lanjingyu.adapter;

import com.bumptech.glide.request.RequestOptions;

import app.util.DisplayUtils;
import app.util.AppFeatureHelper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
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

import app.ui.RoundedCornersTransformation;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import touch.ItemTouchAdapter;

public class MyAlbumAdapter1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchAdapter {
    public Context context;
    public AlbumListener listener;
    public ArrayList<PhotoInfo> photos;
    public ItemTouchHelper itemTouchHelper;
    public final int itemWidth;
    public final RequestOptions imageRequest;

    public int albumType;

    /**
     * Shared by every instance and read only when the constructor computes itemWidth, so a change
     * affects only adapters built afterwards.
     */
    public static int columnCount = 4;  //默认每行显示4张

    /**
     * Callbacks for cell taps, the add cell and reordering; onPhotoClick gets the live list and
     * the tapped photo's current index in it.
     */
    public static interface AlbumListener {

        public void onPhotoClick(ArrayList<PhotoInfo> photos, int position);

        public void onAddClick();

        void onOrderChanged(List<PhotoInfo> infos);//拖动排序回调

    }

    public MyAlbumAdapter1(Context context, AlbumListener listener, int albumType) {
        // Uses a cap of 17 visible cells.
        this(context, 17, listener, albumType);
    }

    /**
     * Number of cells actually kept in photos; the constructor also uses it as the list's initial
     * capacity.
     */
    public int maxCount;
    public int totalCount;//图片的总数量， 显示的总数量=maxCount

    @Override
    public void removeItem(int position) {
        photos.remove(position);
        notifyItemRemoved(position);
    }

    public void addPhotos(List<PhotoInfo> datas) {
        // totalCount grows by the whole batch even when only part of it, or none, is shown, and
        // that total feeds the "+N" badge.
        int num = photos.size();

        totalCount += datas.size();
        //如果全部大于等于最大上限，则不显示数据
        if (num >= maxCount) {
            // The list is already full, so nothing is added; only the last cell is redrawn so its
            // badge picks up the new totalCount.
            notifyItemChanged(maxCount - 1);
        } else if ((num + datas.size()) <= maxCount) {
            photos.addAll(datas);
            notifyItemRangeInserted(num, datas.size());
        } else {
            // Only the room that is left gets filled: with maxCount 17, 15 photos present and 5
            // new ones, s is 2, so two are appended at positions 15 and 16 and totalCount rises by
            // 5.
            int s = maxCount - num;
            for (int i = 0; i < s; i++) {
                photos.add(datas.get(i));
            }

            notifyItemRangeInserted(num, s);
        }

    }

    public int headerCount;
    public int footerCount;
    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder.
     */
    public final int bodyViewType = 101;
    public final int headerViewType = 102;
    public final int footerViewType = 103;
    public List<View> footerViews = new ArrayList<>();
    public List<View> headerViews = new ArrayList<>();
    /**
     * Index of the next unused view in footerViews or headerViews; each footer or header holder
     * that is created takes one view and advances the index.
     */
    public int footerIndex, headerIndex;

    public RecyclerView.ViewHolder createBodyViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_grid_my_album, parent, false);
        return new BodyViewHolder(view);
    }

    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, View headerView) {
        return null;
    }

    public RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent, View footerViews, int viewType) {
        return new PhotoViewHolder(footerViews, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the last photo go to footers: with no headers, 3 photos and one footer,
        // positions 0 to 2 are body cells and position 3 is the footer.
        if (footerCount > 0 && position > photos.size() - 1 + headerCount) {
            return footerViewType;
        }
        // Headers, when present, occupy positions 0 to headerCount - 1.
        if (headerCount > 0 && position < headerCount) {
            return headerViewType;
        }
        return bodyViewType;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gm = (GridLayoutManager) manager;
            GridLayoutManager.SpanSizeLookup spanSizeLookup = gm.getSpanSizeLookup();
            // Replaces the grid's span lookup so that every cell, whatever its type, takes exactly
            // one span.
            gm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int viewType = getItemViewType(position);
                    if (viewType == bodyViewType) {
                        return 1;
                    } else {
                        return 1;
                    }
                }
            });
        }
    }

    public void bindBodyViewHolder(BodyViewHolder holder, int position) {
        holder.bind(photos.get(position), position);
    }

    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    public void bindFooterViewHolder(PhotoViewHolder holder, int position) {

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case bodyViewType:
                // Body positions are shifted back by headerIndex to index into photos.
                bindBodyViewHolder((BodyViewHolder) holder, position - headerIndex);
                break;
            case footerViewType:
                bindFooterViewHolder((PhotoViewHolder) holder, position);
                break;
            case headerViewType:
                bindHeaderViewHolder(holder, position);
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == footerViewType) {
            // Footer views are handed out in the order addFooterView added them, one for each
            // holder created.
            View footerView = footerViews.get(footerIndex++);
            return createFooterViewHolder(parent, footerView, viewType);
        } else if (viewType == headerViewType) {
            View headerView = headerViews.get(headerIndex++);
            return createHeaderViewHolder(parent, headerView);
        } else {
            return createBodyViewHolder(parent);
        }
    }

    /**
     * footerCount grows along with the list, so getItemCount and getItemViewType include the new
     * footer.
     */
    public void addFooterView(View footerView) {
        footerViews.add(footerView);
        footerCount++;
    }

    public MyAlbumAdapter1(Context context, int maxCount, AlbumListener listener, int albumType) {
        this.albumType = albumType;
        this.maxCount = maxCount;
        photos = new ArrayList<>(this.maxCount);
        this.context = context;
        this.listener = listener;
        // The width left for photos is the screen width minus the album's left and right margins
        // and 5dp per column.
        int padding = DisplayUtils.dp2px(5.0f);
        int itemSpaceTotalWidth = context.getResources().getDimensionPixelSize(R.dimen.album_margin_left)
                + context.getResources().getDimensionPixelSize(R.dimen.album_margin_right)
                + padding * columnCount;

        // Example: on a 1080px screen with 30px margins on each side and 5dp converted to 15px,
        // the spacing is 30 + 30 + 60 = 120, so each cell is (1080 - 120) / 4 - 3 = 237px wide.
        itemWidth = (DisplayUtils.getScreenWidth() - itemSpaceTotalWidth) / columnCount - 3;
        // Shared load options for every photo: a placeholder while loading, an error image on
        // failure, corners rounded by 8, and automatic disk caching.
        imageRequest = RequestOptions.placeholderOf(R.mipmap.icon_tupian).error(R.mipmap.icon_jzsb)
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(8)))
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
    }

    @Override
    public int getItemCount() {
        // A null photos list counts as empty, so headers and footers are still counted.
        int count = photos == null ? headerCount : headerCount + photos.size();
        return count + footerCount;
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView photoView;

        public PhotoViewHolder(View itemView, int viewType) {
            super(itemView);
            photoView = itemView.findViewById(R.id.photo);
        }
    }

    /**
     * Holder for one square photo cell. ButterKnife fills the annotated views, and the holder
     * remembers the PhotoInfo it last drew so that taps act on that photo.
     */
    public class BodyViewHolder extends RecyclerView.ViewHolder {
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

        public PhotoInfo photoInfo;
        public final ViewGroup.LayoutParams layoutParams;

        public BodyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The cell's layout params are set to itemWidth in both directions, which makes the
            // cells square, and are kept so bind can apply them again.
            layoutParams = itemView.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = itemWidth;
            itemView.setOnClickListener(new GuardedClickListener() {
                @Override
                public void onGuardedClick(View view) {
                    if (listener != null) {
                        // A PhotoInfo with isAdd 1 is the add cell; any other value is a real
                        // photo.
                        if (photoInfo.getIsAdd() != 1) {
                            // The index is looked up at tap time because dragging or removal may
                            // have moved the photo since it was bound; -1 means it is gone and the
                            // tap is ignored.
                            int pos = photos.indexOf(photoInfo);
                            if (pos != -1) {
                                listener.onPhotoClick(photos, pos);
                            }
                        } else {
                            listener.onAddClick();
                        }
                    }
                }
            });
            itemView.setOnLongClickListener(new DragLongClickListener(this));
        }

        public void bind(PhotoInfo photoInfo, int position) {
            this.photoInfo = photoInfo;
            // The video marker appears only when the file type is exactly "video".
            boolean isVideo = "video".equals(photoInfo.getFileType());
            mVideo.setVisibility(isVideo ? View.VISIBLE : View.GONE);
            itemView.setLayoutParams(layoutParams);
            // The add cell shows only the add icon, chosen by albumType, and returns early, so no
            // photo, status label or count badge is drawn.
            if (photoInfo.getIsAdd() == 1) {
                flSim.setVisibility(View.GONE);
                if (albumType == 0) {
                    Glide.with(context).load(R.mipmap.icon_add_image).into(mPhoto);
                } else {
                    Glide.with(context).load(R.mipmap.icon_add_image1).into(mPhoto);
                }
                llStatus.setVisibility(View.GONE);
                return;
            } else {
                // The similarity overlay appears only for a positive sim value, shown as a
                // percentage such as "85%".
                if (photoInfo.getSim() > 0) {
                    flSim.setVisibility(View.VISIBLE);
                    tvSimCount.setText(photoInfo.getSim() + "%");
                } else {
                    flSim.setVisibility(View.GONE);
                }
                llStatus.setVisibility(View.VISIBLE);
                int fireStatus = photoInfo.getFire();
                int redType = photoInfo.getType();
                mPhoto.setCornerRadius(DisplayUtils.dp2px(8.0f));
                if (photoInfo.getSim() > 0) {
                    flSim.setVisibility(View.VISIBLE);
                    tvSimCount.setText(photoInfo.getSim() + "%");
                } else {
                    flSim.setVisibility(View.GONE);
                }
                // Review statuses 0 and 2 always show the status row, labelled "under review" or
                // "review failed", with an icon marking a red-envelope or burn-after-reading
                // photo. Any other status shows a label only for those two kinds and hides the row
                // otherwise.
                switch (photoInfo.getReviewStatus()) {
                    default:
                        ivStatus.setVisibility(View.VISIBLE);
                        // Type 1 (red envelope) takes priority over the burn flag when both are
                        // set.
                        if (redType == 1) {
                            llStatus.setVisibility(View.VISIBLE);
                            ivStatus.setImageResource(R.mipmap.album_red);
                            tvStatus.setText("红包照片");
                        } else if (fireStatus == 1) {
                            // When AppFeatureHelper.isAlwaysAllowed() is true, the
                            // burn-after-reading marker is not shown.
                            if (AppFeatureHelper.isAlwaysAllowed()) {
                                llStatus.setVisibility(View.GONE);
                            } else {
                                llStatus.setVisibility(View.VISIBLE);
                                ivStatus.setImageResource(R.mipmap.album_fire);
                                tvStatus.setText("阅后即焚");
                            }
                        } else {
                            llStatus.setVisibility(View.GONE);
                        }
                        break;
                    case 0:
                        llStatus.setVisibility(View.VISIBLE);
                        tvStatus.setText("审核中");
                        ivStatus.setVisibility(View.VISIBLE);
                        if (redType == 1) {
                            ivStatus.setImageResource(R.mipmap.album_red);
                        } else if (fireStatus == 1) {
                            if (AppFeatureHelper.isAlwaysAllowed()) {
                                ivStatus.setVisibility(View.GONE);
                            } else {
                                ivStatus.setVisibility(View.VISIBLE);
                                ivStatus.setImageResource(R.mipmap.album_fire);
                            }
                        } else {
                            ivStatus.setVisibility(View.GONE);
                        }
                        break;
                    case 2:
                        llStatus.setVisibility(View.VISIBLE);
                        tvStatus.setText("审核失败");
                        ivStatus.setVisibility(View.VISIBLE);
                        if (redType == 1) {
                            ivStatus.setImageResource(R.mipmap.album_red);
                        } else if (fireStatus == 1) {
                            if (AppFeatureHelper.isAlwaysAllowed()) {
                                ivStatus.setVisibility(View.GONE);
                            } else {
                                ivStatus.setVisibility(View.VISIBLE);
                                ivStatus.setImageResource(R.mipmap.album_fire);
                            }
                        } else {
                            ivStatus.setVisibility(View.GONE);
                        }
                        break;
                }
            }

            // The thumbnail is loaded as a bitmap from the narrow image URL, using the shared
            // rounded-corner options.
            Glide.with(context)
                    .asBitmap()
                    .load(photoInfo.getImgNarrowUrl())
                    .apply(imageRequest)
                    .into(mPhoto);
            // With maxCount 16 the count badge is left untouched; otherwise only the last visible
            // cell may show it.
            if (maxCount != 16) {
                if (position == maxCount - 1) {
                    //如果图片的总数量大于等于显示的最大数量
                    if (totalCount >= maxCount) {
                        // The badge counts the last visible cell plus the photos not shown: with
                        // maxCount 17 and totalCount 20 it reads "+4".
                        mNumber.setText("+" + (totalCount - maxCount + 1));
                        mNumber.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Other positions hide the badge, which matters because a recycled holder may
                    // still be showing it.
                    mNumber.setVisibility(View.GONE);
                }
            }

        }
    }

    public void setData(List<PhotoInfo> list) {

        // A null list leaves the current contents in place.
        if (list == null) return;

        // totalCount keeps the full size even when only the first maxCount entries are kept.
        totalCount = list.size();

        //先清理， 再添加
        photos.clear();

        //超过最大上限时只保留前maxCount张
        if (list.size() > maxCount) {
            for (int i = 0; i < maxCount; i++) {
                photos.add(list.get(i));
            }
        } else {
            photos.addAll(list);
        }

        // A full refresh is used instead of ranged notifications because the whole list has been
        // replaced.
        notifyDataSetChanged();
    }

    /**
     * Starts a drag of its holder on a long press, but only when an ItemTouchHelper has been set
     * and the pressed view carries a tag. Returning false leaves the long press unconsumed.
     */
    public class DragLongClickListener implements View.OnLongClickListener {

        public BodyViewHolder holder;

        public DragLongClickListener(BodyViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public boolean onLongClick(View v) {
            if (itemTouchHelper == null || v.getTag() == null) return false;
            itemTouchHelper.startDrag(holder);
            return false;
        }
    }

    /**
     * Long-press dragging needs this call; until it is made, onLongClick returns without starting
     * a drag.
     */
    public void setItemTouchHelper(ItemTouchHelper itemTouchHelper) {
        this.itemTouchHelper = itemTouchHelper;
    }


    /**
     * The last-cell guard applies only when maxCount is not 16, the same condition under which
     * bind manages the count badge.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        //最后一格用于显示剩余数量，不可拖动
        if (maxCount != 16 && (fromPosition == maxCount - 1 || toPosition == maxCount - 1))
            return false;

        // The photo is removed and reinserted at toPosition: moving position 0 to 2 in [A, B, C]
        // gives [B, C, A].
        PhotoInfo info = photos.get(fromPosition);
        photos.remove(fromPosition);
        photos.add(toPosition, info);
        notifyItemMoved(fromPosition, toPosition);
        // The listener receives the adapter's live list after each accepted move.
        listener.onOrderChanged(photos);
        return true;
    }

    /**
     * Returns the adapter's own list rather than a copy, so changes a caller makes reach the
     * adapter without any notification.
     */
    public ArrayList<PhotoInfo> getPhotos() {
        return photos;
    }
}
