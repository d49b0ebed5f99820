/*
 * Shows at most six photos of an album in a grid and hands taps back to a listener for preview.
 * setData keeps every photo in allPhotos and copies up to the first six into displayList. It
 * stores the full count in totalCount only when that count exceeds six, and the sixth cell then
 * shows a "+N" label for the rest. Each ViewHolder draws one photo's video mark, similarity badge,
 * review, red-packet or burn status, and a Glide thumbnail. onItemMove reorders displayList only
 * and reports it through onDataChanged.
 */
package com.landavik.lanjingyu.adapter;

import com.bumptech.glide.request.RequestOptions;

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

import app.callback2.GuardedClickListener;
import app.util.AppFeatureHelper;
import app.util.ImageLoader;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.RequestBuilder;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import touch.ItemTouchAdapter;

/**
 * 相册专辑适配器
 */
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.ViewHolder> implements ItemTouchAdapter {

    /**
     * Used to inflate item views and as the Glide context for thumbnails.
     */
    private Context context;
    /**
     * Receives preview taps and reorder notices; the tap handler skips the call when this is null.
     */
    private AlbumAdapter.AlbumActionListener listener;

    /**
     * Shared Glide options: placeholder while loading, error image, and disk caching of both
     * source and resized images. bind applies them last.
     */
    private final RequestOptions requestOptions;

    /**
     * Adapter positions index this list, which never holds more than six photos after setData.
     */
    private ArrayList<PhotoInfo> displayList = new ArrayList<>(6);
    /**
     * Full list size when it exceeds six, otherwise 0; drives the "+N" label and is passed to
     * onPreview.
     */
    private int totalCount = 0;
    /**
     * Copy of the whole list last given to setData, passed unchanged to onPreview.
     */
    private ArrayList<PhotoInfo> allPhotos = new ArrayList<>();

    public AlbumAdapter(Context context, AlbumActionListener listener) {
        this.context = context;
        this.listener = listener;

        requestOptions = RequestOptions.placeholderOf(R.mipmap.icon_tupian)
                .error(R.mipmap.icon_jzsb)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

    }

    /**
     * onPreview gets the shown list, the tapped index within it, totalCount (0 for six or fewer
     * photos) and the full list; onDataChanged gets displayList after a move.
     */
    public interface AlbumActionListener {
        void onPreview(ArrayList<PhotoInfo> photoInfos, int position, int totalCount, ArrayList<PhotoInfo> allPhotos);

        void onDataChanged(List<PhotoInfo> data);

    }
    /**
     * The long-click listener checks this for null before it starts a drag.
     */
    private ItemTouchHelper itemTouchHelper;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing the parent with false gives the view grid layout params while leaving attachment
        // to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_grid_album,viewGroup,false);
        return new ViewHolder(view);
    }
    /** 设置数据 */
    public void setData(List<PhotoInfo> lists) {
        // A null list keeps the current data and sends no change notice.
        if (lists == null) {
            return;
        }
        // 全量区数据
        allPhotos.clear();
        allPhotos.addAll(lists);
        displayList.clear();
        // 只取前6条用于显示
        if (lists.size() > 6) {
            totalCount = lists.size();
            for (int i = 0; i < 6; i++) {
                displayList.add(lists.get(i));
            }
        } else {
            totalCount = 0;
            displayList.addAll(lists);
        }
        // The whole list is replaced, so every row is redrawn.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder,  int position) {
        holder.bind(displayList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return null == displayList ? 0 : displayList.size();
    }

    @Override
    public void removeItem(int position) {
        // Only the shown list shrinks; allPhotos and totalCount stay as set.
        displayList.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Remove then insert shifts the photos between the two positions: moving 0 to 2 in [A, B,
        // C] gives [B, C, A].
        PhotoInfo photoInfo = displayList.get(fromPosition);
        displayList.remove(fromPosition);
        displayList.add(toPosition, photoInfo);
        notifyItemMoved(fromPosition, toPosition);

        listener.onDataChanged(displayList);
        return true;
    }
    /**
     * Inner class, so its tap handler reads the adapter's listener, displayList, totalCount and
     * allPhotos directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder  {

        @BindView(R.id.photo)
        ImageView mPhoto;
        @BindView(R.id.video)
        ImageView mVideo;
        @BindView(R.id.label)
        TextView mLabel;
        @BindView(R.id.fl_detail_sim)
        FrameLayout flDetailSim;
        @BindView(R.id.tv_detail_sim_count)
        TextView tvDetailSimCount;

        @BindView(R.id.ll_status)
        LinearLayout llStatus;
        @BindView(R.id.iv_status)
        ImageView ivStatus;
        @BindView(R.id.tv_status)
        TextView tvStatus;

        /**
         * Last photo bound here; the tap handler finds its current index by indexOf instead of
         * trusting the bind position.
         */
        private PhotoInfo photoInfo;

        ViewHolder(@NonNull View view) {
            super(view);
            // Fills the @BindView fields below; bind() reads them, so this must run first.
            ButterKnife.bind(this, view);
            view.setOnClickListener(new GuardedClickListener() {
                @Override
                public void onGuardedClick(View v) {
                    if (listener != null) {
                        // Looked up at tap time, so a move or removal since binding is respected;
                        // a photo no longer in displayList (index -1) opens nothing.
                        int index = displayList.indexOf(photoInfo);
                        if (index != -1) {
                            listener.onPreview(displayList, index, totalCount, allPhotos);
                        }
                    }
                }
            });
            // The listener returns false, so a long press is not consumed.
            view.setOnLongClickListener(new DragLongClickListener(this));
        }

        public void bind(PhotoInfo p, int position) {
            this.photoInfo = p;
            // isBag 1 selects the red-packet badge, isAnimTrans 1 the burn badge, and isFire 1
            // switches that badge to its burned icon and text.
            int isAnimTrans = p.getFire();
            int  isBag = photoInfo.getType();
            int isFire = photoInfo.getIsLook();

            // The video mark appears only when the file type is exactly "video".
            mVideo.setVisibility("video".equals(p.getFileType()) ? View.VISIBLE : View.GONE);

            // Both branches set visibility because recycled views keep old state; a sim of 87
            // shows "87%".
            if (photoInfo.getSim() > 0) {
                flDetailSim.setVisibility(View.VISIBLE);
                tvDetailSimCount.setText(photoInfo.getSim() + "%");
            } else {
                flDetailSim.setVisibility(View.GONE);
            }

            // Stays null unless a badge or the "+N" cell asks for rounded corners.
            RequestOptions requestOptSpecial = null;

            // Status 0 and 2 set their own text; any other value falls to the badge rules.
            switch (photoInfo.getReviewStatus()) {

                case 0: //审核中
                    llStatus.setVisibility(View.GONE);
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

            // Only the sixth cell can carry the label: with totalCount 9 it reads "+3".
            if (position == 5) {
                if (totalCount > 6) {
                    requestOptSpecial = ImageLoader.roundedCornerOptions();
                    mLabel.setText("+" + String.valueOf(totalCount - 6));
                    mLabel.setVisibility(View.VISIBLE);
                } else {
                    mLabel.setVisibility(View.GONE);
                }
            } else {
                mLabel.setVisibility(View.GONE);
            }

            // The thumbnail comes from the narrow URL and starts with a resource-only disk cache
            // option.
            RequestBuilder<Bitmap> thumbnailRequest = Glide.with(context)
                    .asBitmap()
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE))
                    .load(photoInfo.getImgNarrowUrl());
            // Because requestOptions is applied last, its values replace conflicting ones set
            // earlier, including the disk cache strategy.
            if (requestOptSpecial != null) {
                thumbnailRequest.apply(requestOptSpecial);
            }
            thumbnailRequest.apply(requestOptions)
                    .into(mPhoto);
        }
    }

    /** 拖拽监听 */
    private class DragLongClickListener implements View.OnLongClickListener {
        private ViewHolder holder;

        DragLongClickListener(ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public boolean onLongClick(View v) {
            // A drag starts only when a helper exists and the item view carries a tag.
            if (itemTouchHelper != null && v.getTag() != null) {
                itemTouchHelper.startDrag(holder);
            }
            return false;
        }
    }
}
