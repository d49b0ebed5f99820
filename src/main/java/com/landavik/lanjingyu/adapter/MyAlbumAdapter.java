/*
 * Shows album photos in a grid of square cells with an optional add tile, taps, long-press
 * dragging and removal. The class declares no constructor, so the caller assigns context, photos,
 * itemSize, maxCount, photoCount, touchHelper and listener directly. itemSize must be set before
 * holders are created, because each holder reads it once. Binding stores the PhotoInfo on the
 * holder and sets its badges from review status, red-packet type and burn-after-reading flag.
 * Clicks resolve that stored photo to its current index. Drag moves reorder the list and report
 * the new order.
 */
package com.landavik.lanjingyu.adapter;

import app.util.AppFeatureHelper;
import app.util.DisplayUtils;
import app.util.ImageLoader;
import app.callback2.GuardedClickListener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import touch.ItemTouchAdapter;

public class MyAlbumAdapter extends RecyclerView.Adapter<MyAlbumAdapter.ViewHolder> implements ItemTouchAdapter {


    public AlbumListener listener;
    public Context context;
    public ArrayList<PhotoInfo> photos;
    /**
     * maxCount is the number of visible cells and photoCount the real total; together they drive
     * the "+N" badge on the last cell.
     */
    public int maxCount, photoCount, itemSize;
    public ItemTouchHelper touchHelper;

    @NonNull
    @Override
    public MyAlbumAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflating against the parent without attaching gives itemView layout params, which the
        // holder constructor reads and resizes.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_grid_my_album, parent, false);

        return new MyAlbumAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyAlbumAdapter.ViewHolder holder, int position) {

        holder.bind(photos.get(position), position);
    }

    @Override
    public int getItemCount() {
        return photos == null ? 0 : photos.size();
    }

    /**
     * 删除
     */
    @Override
    public void removeItem(int position) {
        photos.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * 移动位置
     */
    @Override
    public boolean onItemMove(int from, int to) {
        // The item is removed and then inserted at the target index. For example, [A,B,C] moved
        // from 0 to 2 becomes [B,C] and then [B,C,A].
        PhotoInfo fromPhoto = photos.get(from);
        photos.remove(from);
        photos.add(to, fromPhoto);
        notifyItemMoved(from, to);
        // listener is used without a null check, so it must be set before any drag.
        listener.onPhotosChanged(photos);
        return true;
    }

    public interface AlbumListener {

        void onAddClicked();

        /**
         * Item图片被点击
         *
         * @param photos   照片列表
         * @param position 图片Position
         */
        void onPhotoClicked(ArrayList<PhotoInfo> photos, int position);

        /**
         * 图片排序后回调
         */
        void onPhotosChanged(List<PhotoInfo> photos);
    }

   public class ViewHolder extends RecyclerView.ViewHolder  {
        @BindView(R.id.photo)
        public RoundedImageView mPhoto;
        @BindView(R.id.video)
        public ImageView mVideo;
        @BindView(R.id.tv_type)
        public TextView mType;
        @BindView(R.id.tv_number)
        public TextView mNumber;
        @BindView(R.id.ll_status)
        public LinearLayout llStatus;
        @BindView(R.id.iv_status)
        public ImageView ivStatus;
        @BindView(R.id.tv_status)
        public TextView tvStatus;

        public PhotoInfo photo;

        /**
         * One params object per holder, squared to itemSize at creation and reapplied on every
         * bind.
         */
        public final ViewGroup.LayoutParams layoutParams;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            layoutParams = itemView.getLayoutParams();
            layoutParams.width = itemSize;
            layoutParams.height = itemSize;

            itemView.setOnClickListener(new GuardedClickListener() {
                @Override
                public void onGuardedClick(View v) {
                    if (listener == null) {
                        return;
                    }
                    if (photo.getIsAdd() == 1) {
                        listener.onAddClicked();
                    } else {
                        // Looking the photo up by index instead of bind position keeps the result
                        // right after moves; -1, meaning the photo is no longer in the list, is
                        // ignored.
                        int pos = photos.indexOf(photo);
                        if (pos != -1) {
                            listener.onPhotoClicked(photos, pos);
                        }
                    }
                }
            });
            /*捕捉Item长按事件*/
            itemView.setOnLongClickListener(new ItemLongClickListener(this));
        }

        public void bind(PhotoInfo photo, int which) {
            this.photo = photo;

            // Only a fileType of exactly "video" shows the video overlay.
            boolean isVideo = "video".equals(photo.getFileType());

            mVideo.setVisibility(isVideo ? View.VISIBLE : View.GONE);
            itemView.setLayoutParams(layoutParams);

            // The add tile shows the add icon and returns early. It skips the status labels and the
            // image URL load, and hides the count badge.
            if (photo.getIsAdd() == 1) {
                mType.setVisibility(View.GONE);
                Glide.with(context).load(R.mipmap.icon_add_image).into(mPhoto);
                llStatus.setVisibility(View.GONE);
                mNumber.setVisibility(View.GONE);
                return;
            }

            mType.setVisibility(View.VISIBLE);
            llStatus.setVisibility(View.VISIBLE);
            int fire = photo.getFire(); //阅后即焚
            int type = photo.getType(); //红包照片
            // A 6dp corner radius, converted to pixels.
            mPhoto.setCornerRadius(DisplayUtils.dp2px(6.0f));
            //本人
            if (photo.getMySelf() == 1) {
                mType.setText("本人");
                mType.setVisibility(View.VISIBLE);
            } else {
                mType.setVisibility(View.GONE);
            }
            // Review status 0 (pending) and 2 (failed) show the status text and hide the "本人"
            // label. Their icon is red-packet if type is 1, else fire if fire is 1, else hidden.
            // Any other status falls to default.
            switch (photo.getReviewStatus()) {
                case 0://审核中
                    llStatus.setVisibility(View.VISIBLE);
                    tvStatus.setText("审核中");
                    mType.setVisibility(View.GONE);
                    ivStatus.setVisibility(View.VISIBLE);
                    if (type==1){
                        ivStatus.setImageResource(R.mipmap.album_red);
                    }else if (fire == 1){
                        ivStatus.setImageResource(R.mipmap.album_fire);
                    }else {
                        ivStatus.setVisibility(View.GONE);
                    }


                    break;
                case 2://审核失败
                    llStatus.setVisibility(View.VISIBLE);
                    tvStatus.setText("审核失败");
                    mType.setVisibility(View.GONE);
                    ivStatus.setVisibility(View.VISIBLE);
                    if (type==1){
                        ivStatus.setImageResource(R.mipmap.album_red);
                    }else if (fire == 1){
                        ivStatus.setImageResource(R.mipmap.album_fire);
                    }else {
                        ivStatus.setVisibility(View.GONE);
                    }
                    break;
                default:
                    //本人
                    if (photo.getMySelf() == 1) {
                        mType.setText("本人");
                        mType.setVisibility(View.VISIBLE);
                    } else {
                        mType.setVisibility(View.GONE);
                    }
                    //红包照片
                    if (type==1){
                        ivStatus.setVisibility(View.VISIBLE);
                        llStatus.setVisibility(View.VISIBLE);
                        ivStatus.setImageResource(R.mipmap.album_red);
                        tvStatus.setText("红包照片");
                    }else if (fire == 1){
                        //本人、阅后即焚
                        if (AppFeatureHelper.isAlwaysAllowed()) {
                            llStatus.setVisibility(View.GONE);
                        } else {
                            llStatus.setVisibility(View.VISIBLE);
                            ivStatus.setVisibility(View.VISIBLE);
                            ivStatus.setImageResource(R.mipmap.album_fire);
                            tvStatus.setText("阅后即焚");
                        }
                    }else {
                        llStatus.setVisibility(View.GONE);
                    }
                    break;
            }

            ImageLoader.loadIcon(context, photo.getImgNarrowUrl(), mPhoto);

            // When maxCount is 16 the count badge logic is skipped.
            if (maxCount == 16) {
                return;
            }
            // Only the last visible cell can show the overflow count. For example, maxCount 8 and
            // photoCount 11 give "+3" on the cell at position 7.
            if (which == maxCount - 1) {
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

    /**
     * 长按
     */
    public class ItemLongClickListener implements View.OnLongClickListener {

        /**
         * The holder is captured when its views are created, so drag always starts on the holder
         * that owns the pressed view.
         */
        public final ViewHolder holder;

        public ItemLongClickListener(ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public boolean onLongClick(View view) {
            // A drag starts only when a touch helper is set and the pressed view carries a tag.
            if (touchHelper != null && view.getTag() != null) {
                touchHelper.startDrag(holder);
            }
            // Returning false leaves the long click unconsumed.
            return false;
        }
    }
}
