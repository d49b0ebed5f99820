/*
 * An ItemTouchHelper callback that lets list items be dragged vertically and swiped sideways,
 * while grid items are dragged in four directions with no swipe. Moves and swipes are passed to
 * the ItemTouchAdapter by adapter position. When a drag or swipe starts, holders that implement
 * LifecycleCallback get onFinish, and they get onBegin when the gesture is released. During a
 * swipe the item fades in proportion to its horizontal offset.
 */
package com.landavik.lanjingyu.listener;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.landavik.lanjingyu.adapter.MyAlbumAdapter1;

import app.callback2.LifecycleCallback;
import touch.ItemTouchAdapter;

public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    public final ItemTouchAdapter adapterCallback;

    public SimpleItemTouchHelperCallback(ItemTouchAdapter adapterCallback) {
        this.adapterCallback = adapterCallback;
    }

    /**
     * 设置Item拖拽和滑动方向
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Any layout manager that is not a GridLayoutManager, including null, gets the list flags.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        if(!(layoutManager instanceof GridLayoutManager)){
            // 适用于LinearLayoutManager（List列表）
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.START | ItemTouchHelper.END);
        }
        // In an album grid, a photo whose getIsAdd() is 1 gets no drag or swipe flags. Position -1
        // and the size check keep get() inside the list.
        if(recyclerView.getAdapter() instanceof MyAlbumAdapter1 && viewHolder.getAdapterPosition() != -1){
            MyAlbumAdapter1 adapter = (MyAlbumAdapter1)recyclerView.getAdapter();
            if(adapter.getPhotos().size() > viewHolder.getAdapterPosition() && adapter.getPhotos().get(viewHolder.getAdapterPosition()).getIsAdd() == 1){
                return makeMovementFlags(0, 0);
            }
        }
        // 适用于GridLayoutManager（grid）
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
    }

    /**
     * 拖拽切换
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        //不同Type之间不能交换
        if (source.getItemViewType() != target.getItemViewType()) {
            // Returning false leaves both items in place when their view types differ.
            return false;
        }
        // 调用adapter进行数据交换处理
        adapterCallback.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        // Returning true tells ItemTouchHelper the move was applied, so the adapter must update
        // its data and notify within onItemMove.
        return true;
    }

    /**
     * 滑动删除
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        // 调用adapter进行删除处理
        adapterCallback.removeItem(viewHolder.getAdapterPosition());
    }

    /**
     * 选中状态改变时调用，有选中项时通知ViewHolder
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only a non-idle state, meaning a drag or swipe is starting, triggers onFinish; the idle
        // transition goes straight to super.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof LifecycleCallback) {
                ((LifecycleCallback) viewHolder).onFinish();
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }
    /**
     * 拖拽或滑动结束后调用，修改回原来的状态
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Restores the alpha that onChildDraw lowered during a swipe, so a recycled view is not
        // left faded.
        viewHolder.itemView.setAlpha(1);
        if (viewHolder instanceof LifecycleCallback)
            ((LifecycleCallback) viewHolder).onBegin();
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            //滑动时改变Item的透明度
            float alpha = 1 - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Long press starts a drag, and swipe is enabled for every item, but grid flags carry no
        // swipe directions, so only list items can be swiped.
        return true;
    }

    //是否可滑动删除
    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

}
