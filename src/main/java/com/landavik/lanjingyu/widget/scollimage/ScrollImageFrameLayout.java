/*
 * Draws one bitmap, scaled to fill the view across one axis, as a row of tiles along the other
 * axis, shifted by offset. The scaled bitmap and tileCount come either from onSizeChanged, which
 * reads sourceDrawable, or from setSrcBitmap. onDraw paints the first tile at offset and the
 * following tiles end to end after it. While scrolling is true, each onDraw reposts scrollRunnable
 * 5 ms later, so the loop keeps running until stopScroll clears the flag and removes the pending
 * post.
 */
package com.landavik.lanjingyu.widget.scollimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;

/**
 * 滚动图像layout
 */

public class ScrollImageFrameLayout extends FrameLayout {
    public Drawable sourceDrawable;
    public boolean scrolling;

    public Matrix matrix;
    public Paint paint;

    public Bitmap scaledBitmap;
    public int tileCount;
    public int orientation;
    public float offset;
    @ColorInt
    public int backgroundColor;

    public Runnable scrollRunnable;

    /**
     * 缩放bitMap
     * @param bitmap
     * @return Bitmap
     */
    public final Bitmap scaleBitmap(Bitmap bitmap){
        // The size is measured in vertical mode: width fills the view and height keeps the aspect
        // ratio. A 200x400 bitmap in a 1080 px wide view becomes 1080x2160. In horizontal mode the
        // height fills the view instead. Before measure a side is 0, so null is returned.
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (isVertical()){
            w = getMeasuredWidth();
            h = w * bitmap.getHeight() / bitmap.getWidth();
        }
        else {
            h = getMeasuredHeight();
            w = h * bitmap.getWidth() / bitmap.getHeight();
        }
        if (w < 1 || h < 1){
            return null;
        }
        return Bitmap.createScaledBitmap(bitmap,w,h,true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (scaledBitmap == null){
            return;
        }

        // The colour is painted under the tiles. 0 skips it.
        if (backgroundColor != 0){
            canvas.drawColor(backgroundColor);
        }

        // f is the tile length along the scroll axis.
        float f = scaledBitmap.getWidth();
        if (isVertical()){
            f = scaledBitmap.getHeight();
        }

        // The first tile is skipped only when offset equals minus one tile length exactly, which
        // means it has scrolled fully out of view.
        if (offset + f != 0){
            matrix.reset();
            if (isVertical()){
                matrix.postTranslate(0.0f,offset);
            }
            else {
                matrix.postTranslate(offset,0.0f);
            }
            canvas.drawBitmap(scaledBitmap,matrix,paint);
        }

        // Extra tiles are drawn only if the first tile ends inside the view. With an 800 px tile
        // in a 1920 px view, tileCount is 3; at offset -300 the tiles start at -300, 500, 1300 and
        // 2100.
        if (offset + f < (isVertical() ? getMeasuredHeight():getMeasuredWidth())){
            for (int i = 0;i < tileCount;i++){
                matrix.reset();
                if (isVertical()){
                    matrix.postTranslate(0.0f,(i + 1) *scaledBitmap.getHeight() + offset);
                }
                else {
                    matrix.postTranslate((i + 1) *scaledBitmap.getWidth() + offset,0.0f);
                }
                canvas.drawBitmap(scaledBitmap,matrix,paint);
            }
        }

        // Reposting from onDraw keeps the frame loop alive. It stops when scrolling is false or
        // the view has no handler.
        if (scrolling && getHandler() != null){
            getHandler().postDelayed(scrollRunnable,5L);
        }
    }

    /**
     * 尺寸变化时生成缩放后的位图
     */
    @Override
    public void onSizeChanged(int w,int h,int oldW,int oldH){
        super.onSizeChanged(w, h, oldW, oldH);
        // Only a BitmapDrawable source can be tiled; any other drawable leaves the view blank.
        if (sourceDrawable == null || sourceDrawable instanceof BitmapDrawable == false){
            return;
        }
        if (getVisibility() == View.GONE){
            return;
        }
        // The bitmap is built only once. Later size changes keep the existing scaledBitmap and
        // tileCount.
        if (w != 0 && h != 0 && scaledBitmap == null){
            // A mutable RGB_565 copy has no alpha channel. If scaling fails, the unscaled copy is
            // used as the tile.
            Bitmap bitmap = ((BitmapDrawable)sourceDrawable).getBitmap().copy(Bitmap.Config.RGB_565,true);
            Bitmap scaledBitmapTemp = scaleBitmap(bitmap);
            if (scaledBitmapTemp != null){
                scaledBitmap = scaledBitmapTemp;
            }
            else {
                scaledBitmap = bitmap;
            }
            int height = scaledBitmap.getHeight();
            // Whole tiles that fit, plus one to cover the gap left as the offset shifts.
            int count = (isVertical() ? getMeasuredHeight()/ height : getMeasuredWidth()/scaledBitmap.getWidth());
            tileCount = count + 1;
            if (bitmap.isRecycled() == false){
                bitmap.isRecycled();
                System.gc();
            }
        }
    }

    /**
     * 设置源位图
     * @param bitmap
     */
    public void setSrcBitmap(Bitmap bitmap){
        if (bitmap == null){
            return;
        }
        // Returns without changing anything if the view is not measured yet, because scaleBitmap
        // then gives null.
        Bitmap bitmap1 = scaleBitmap(bitmap);
        if (bitmap1 == null){
            return;
        }

        scaledBitmap = bitmap1;
        boolean wasScrolling = scrolling;
        int count;
        // Scrolling is paused while the bitmap and tileCount change, then resumed at the end if it
        // was running.
        if (wasScrolling){
            stopScroll();
        }
        if (isVertical()){
            count = getMeasuredHeight()/ scaledBitmap.getHeight();
        }
        else {
            count = getMeasuredWidth()/scaledBitmap.getWidth();
        }
        tileCount = count + 1;
        if (bitmap.isRecycled()== false){
            bitmap.isRecycled();
            System.gc();
        }

        if (bitmap.isRecycled() == false){
            bitmap.isRecycled();
            System.gc();
        }
        if (wasScrolling){
            startScroll();
        }
    }

    /**
     * 开始动画
     */
    public void startScroll(){
        if (scrolling){
            return;
        }
        // If the view has no handler yet, only the flag is set; the loop starts from the next
        // onDraw, which reposts while scrolling is true.
        scrolling = true;
        if (getHandler() != null){
            getHandler().postDelayed(scrollRunnable,5L);
        }
    }

    /**
     * 停止动画
     */
    public void stopScroll(){
        if (scrolling == false){
            return;
        }
        scrolling = false;
        if (getHandler() != null){
            getHandler().removeCallbacks(scrollRunnable);
        }
    }

    /**
     * 是否竖直方向
     * @return true/false
     */
    public final boolean isVertical(){
        // Orientation 0 means vertical; every other value is horizontal.
        if (orientation == 0){
            return true;
        }
        return false;
    }

    public ScrollImageFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Matrix and paint must exist before the first onDraw, which reuses them for every tile.
        matrix = new Matrix();
        paint = new Paint();
    }
}
