/*
 * Holds up to three report photos in a grid of square cells. While fewer than three photos are
 * stored, an extra add cell sits after them and calls the listener when tapped. addPhotos appends
 * picked photos up to the cap, and each photo's delete button removes it, bringing the add cell
 * back when a slot opens. getPhotoKeysJson turns the stored object keys into a JSON array string
 * for submission. Row changes use fine-grained notify calls, so the list and the row count must
 * stay in step.
 */
package com.landavik.lanjingyu.adapter;

import com.bumptech.glide.request.RequestOptions;

import app.ui.RoundedCornersTransformation;
import app.util.DisplayUtils;
import app.util.Logger;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.ReportPhoto;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人详情页面，举报列表适配器
 */
public class PersonalDetailReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Only used here to split the screen width into cell sizes, read once per adapter when it is
     * constructed.
     */
    public static int SPAN_COUNT = 4;
    private static final int MAX_COUNT = 3;
    public final int itemSize;
    public Context context;
    public AddPhotoListener listener;
    /**
     * Kept at MAX_COUNT or fewer by addPhotos, which the item count and view type logic rely on.
     */
    public List<ReportPhoto> photos = new ArrayList<>(MAX_COUNT);

    public PersonalDetailReportAdapter(Context context, AddPhotoListener listener) {
        this.context = context;
        this.listener = listener;
        int margin = DisplayUtils.dp2px(6.0F);
        // Example with a 1080 px screen and an 18 px margin: (1080 - 5 * 18) / 4 - 18 = 247 - 18 =
        // 229 px per side, using integer division.
        int itemWidth = (DisplayUtils.getScreenWidth() - (SPAN_COUNT + 1) * margin) / SPAN_COUNT - margin;
        itemSize = itemWidth;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PhotoViewHolder) {
            PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
            viewHolder.bind(photos.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder viewHolder;
        if (i == 1) {
            View itemView = LayoutInflater.from(context)
                    .inflate(R.layout.item_personal_detail_report_content, viewGroup, false);
            viewHolder = new PhotoViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(context)
                    .inflate(R.layout.item_personal_detail_report_empty, viewGroup, false);
            viewHolder = new AddViewHolder(itemView);
        }
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // For example, 2 photos give 3 cells (two photos and the add cell), while 3 photos give 3
        // cells with no add cell.
        if (photos.size() < MAX_COUNT) {
            return photos.size() + 1;
        } else {
            return MAX_COUNT;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the add cell, only at the slot right after the last photo and only while below
        // the cap; everything else is a photo, matching the i == 1 branch in onCreateViewHolder.
        return position == photos.size() && position < MAX_COUNT ? 0 : 1;
    }

    public int getRemainingSlots() {
        int remainingSlots = MAX_COUNT - photos.size();
        // Clamped so callers never get a negative count.
        if (remainingSlots <= 0) {
            remainingSlots = 0;
        }
        return remainingSlots;
    }


    public void addPhotos(List<ReportPhoto> photos) {
        int originSize = this.photos.size();
        // When already full, the picked photos are dropped without any change.
        if (originSize >= MAX_COUNT) {
            return;
        }
        int itemCount = photos.size();
        if (originSize + itemCount <= MAX_COUNT) {
            this.photos.addAll(photos);
            // For example, 1 stored photo and 2 given reach the cap: the add cell at row 1 is
            // removed and rows 1 to 2 are inserted as photos.
            if (originSize + itemCount == MAX_COUNT) {
                notifyItemRemoved(originSize);
            }
            notifyItemRangeInserted(originSize, itemCount);
        } else {
            // For example, with 1 stored photo and 4 given, the first 2 are added, the add cell's
            // row 1 is removed and rows 1 to 2 are inserted.
            int spaceSize = MAX_COUNT - originSize;
            for (int i = 0; i < spaceSize; i++) {
                this.photos.add(photos.get(i));
            }
            notifyItemRemoved(originSize);
            notifyItemRangeInserted(originSize, spaceSize);
        }
    }

    public String getPhotoKeysJson() {
        if (photos.isEmpty()) {
            // Returns null rather than "[]" when no photo is stored.
            return null;
        } else {
            StringBuilder json = new StringBuilder();
            json.append("[");
            for (ReportPhoto photo : photos) {
                json.append("\"");
                json.append(photo.getObjKey());
                json.append("\",\"");
            }
            // Each key is followed by "," (quote, comma, quote). Deleting the first two of the
            // last three characters keeps the closing quote, so keys a and b become ["a","b"].
            json.delete(json.length() - 3, json.length() - 1);
            json.append("]");
            return json.toString();
        }
    }

    public interface AddPhotoListener {
        void onAddClick();
    }

    public class AddViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public View addButton;
        public final ViewGroup.LayoutParams layoutParams;
        public AddViewHolder(@NonNull View itemView) {
            super(itemView);
            addButton = itemView.findViewById(R.id.iv_add);
            layoutParams = itemView.getLayoutParams();
            // The cell is forced square at the computed itemSize, overriding the layout's own
            // size.
            layoutParams.width = itemSize;
            layoutParams.height = itemSize;
            addButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            listener.onAddClick();
        }
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView image;
        public View deleteButton;
        public final ViewGroup.LayoutParams layoutParams;
        public ReportPhoto photo;

        public PhotoViewHolder(@NonNull View itemView) {
            super(itemView);
            layoutParams = itemView.getLayoutParams();
            layoutParams.width = itemSize;
            layoutParams.height = itemSize;
            image = itemView.findViewById(R.id.iv_content);
            deleteButton = itemView.findViewById(R.id.iv_delete);
            deleteButton.setOnClickListener(this);
        }

        public void bind(ReportPhoto photo) {
            this.photo = photo;
            // Loads from the local file path, not the object key, with a placeholder while loading
            // and 4 px rounded corners.
            Glide.with(context)
                    .asBitmap()
                    .load(this.photo.getLocalPath())
                    .apply(RequestOptions.placeholderOf(R.mipmap.icon_jzsb))
                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(4)))
                    .into(image);
        }

        @Override
        public void onClick(View v) {
            // The position is found from the bound photo rather than the holder's adapter
            // position, so it matches the list after earlier removals.
            int position = photos.indexOf(photo);
            ReportPhoto removed = photos.remove(position);
            Logger.info("PersonalDetailReport", "onClick: remove getObjKey = " + removed.getObjKey());
            notifyItemRemoved(position);
            // Only when the count drops from 3 to 2 does the add cell reappear, inserted at row 2;
            // with fewer photos it is already shown.
            if (photos.size() == MAX_COUNT - 1) {
                notifyItemInserted(photos.size());
            }
        }
    }
}
