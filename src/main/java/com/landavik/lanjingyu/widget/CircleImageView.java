/*
 * An image view that draws its bitmap through a BitmapShader, either as a circle with an optional
 * stroke border or as a rounded rectangle with no border. Every image setter turns the drawable
 * into a bitmap and calls setupShader, which derives the radii and inner rect from the view size
 * and border width; updateShaderMatrix then center-crops the bitmap into that rect. onSizeChanged
 * runs setup again so the geometry follows the view size. Setup calls made while the superclass
 * constructor runs, before the attributes are read, are deferred through pendingSetup and replayed
 * at the end of the constructor.
 */
package com.landavik.lanjingyu.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.landavik.lanjingyu.R;

public class CircleImageView extends AppCompatImageView {

    /**
     * Fixed scale type: setScaleType rejects any other value and getScaleType always returns this
     * one.
     */
    public static final ScaleType SCALE_TYPE = ScaleType.CENTER_CROP;
    public static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

    public final RectF imageRect = new RectF();
    public final RectF viewRect = new RectF();
    public final Matrix shaderMatrix = new Matrix();
    public final Paint imagePaint = new Paint();
    public final Paint borderPaint = new Paint();
    public int borderColor = Color.WHITE;
    public int borderWidth = 0;
    public Bundle data;
    public float imageRadius;
    public float borderRadius;
    public int cornerRadius;
    public boolean initialized;
    /**
     * Has no initializer, so a true value set by a setter during super() survives field
     * initialization and the constructor still sees it.
     */
    public boolean pendingSetup;
    public BitmapShader shader;
    public Bitmap image;
    public int bitmapHeight;
    public int bitmapWidth;

    public int shape;

    public CircleImageView(Context context, AttributeSet attrs){this(context,attrs,0);}

    public CircleImageView(final Context context, AttributeSet attrs, int defStyleAttr){
        super(context,attrs,defStyleAttr);
        // super is called directly because this class's setScaleType override only validates and
        // never passes the value on.
        super.setScaleType(SCALE_TYPE);
        TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.CircleImageView, defStyleAttr, 0);
        // 0 selects the circle in onDraw; any other value selects the rounded rectangle.
        shape = a.getInt(R.styleable.CircleImageView_shape, 0);
        cornerRadius = a.getDimensionPixelSize(R.styleable.CircleImageView_corner_radius, 0);
        borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width,0);
        borderColor = a.getColor(R.styleable.CircleImageView_border_color,Color.WHITE);
        a.recycle();
        initialized = true;

        // Replays a setup that the superclass constructor requested, for example by setting an
        // initial drawable.
        if(pendingSetup){
            setupShader();
            pendingSetup = false;
        }

    }

    public int getBorderColor(){
        return borderColor;
    }

    public int getBorderWidth(){
        return borderWidth;
    }

    /**
     * Created lazily, so it never returns null.
     */
    public Bundle getData(){
        if(data == null){
            data = new Bundle();
        }
        return data;
    }

    @Override
    public ScaleType getScaleType(){
        return SCALE_TYPE;
    }

    /**
     * 将Drawable转成Bitmap
     */
    public final Bitmap toBitmap(Drawable drawable){
        // A BitmapDrawable gives its own bitmap, a ColorDrawable is drawn into a 1×1 bitmap, and
        // others use their intrinsic size, falling back to the view size with a minimum of 1. For
        // example, a drawable with no intrinsic size in an unmeasured 0×0 view becomes 1×1.
        // Running out of memory returns null.
        if(drawable == null){
            return null;
        }else if(drawable instanceof  BitmapDrawable){
            return ((BitmapDrawable) drawable).getBitmap();
        }
        try{
            Bitmap bitmap;
            if(drawable instanceof ColorDrawable){
                bitmap = Bitmap.createBitmap(1, 1, BITMAP_CONFIG);
            }else{
                int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : Math.max(getWidth(), 1);
                int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : Math.max(getHeight(), 1);
                bitmap = Bitmap.createBitmap(width, height, BITMAP_CONFIG);
            }
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0,0,canvas.getWidth(),canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        }catch(OutOfMemoryError e){
            return null;
        }
    }

    @Override
    public void onDraw(Canvas canvas){
        if(getDrawable() == null){
            return;
        }
        if (shape == 0) {
            // The image is filled to imageRadius and the border stroke is centered on
            // borderRadius.
            canvas.drawCircle(getWidth() * 1.0f / 2.0f, getHeight() * 1.0f / 2.0f, imageRadius, imagePaint);
            canvas.drawCircle(getWidth() * 1.0f / 2.0f, getHeight() * 1.0f / 2.0f, borderRadius, borderPaint);
        } else {
            // The rounded-rect path fills the whole view and draws no border, yet the shader stays
            // offset by borderWidth.
            canvas.drawRoundRect(0,  0,  getWidth(), getHeight(),  cornerRadius,  cornerRadius, imagePaint);
        }
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight){
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        setupShader();
    }

    /**
     * 设置边框线颜色
     */
    public void setBorderColor(int colorId){
        // The value is used directly as a color int; color does not affect geometry, so repainting
        // is enough.
        if(colorId == borderColor){
            return;
        }
        borderColor = colorId;
        borderPaint.setColor(colorId);
        invalidate();
    }

    /**
     * 设置边框线宽度
     */
    public void setBorderWidth(int width){
        // Width changes the radii and the inner rect, so a full setup is needed.
        if(width == borderWidth){
            return;
        }
        borderWidth = width;
        setupShader();
    }

    @Override
    public void setImageBitmap(Bitmap bm){
        super.setImageBitmap(bm);
        image = bm;
        setupShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable){
        super.setImageDrawable(drawable);
        image = toBitmap(drawable);
        setupShader();
    }

    public void setData(Bundle data){
        this.data = data;
    }

    @Override
    public void setImageResource(int resId){
        super.setImageResource(resId);
        // The drawable is read back because the superclass is what resolves the resource id.
        image = toBitmap(getDrawable());
        setupShader();
    }

    @Override
    public void setScaleType(ScaleType scaleType){
        if(scaleType != SCALE_TYPE){
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.",scaleType));
        }
    }

    /**
     * Center-crops the bitmap into imageRect
     */
    public final void updateShaderMatrix(){
        float scale;
        float dx;
        float dy;
        shaderMatrix.set(null);
        // Compares aspect ratios by cross-multiplying: a relatively wider bitmap is fitted to the
        // height and cropped at the sides. For example, a 200×100 bitmap in a 100×100 rect gives
        // scale 1, dx -50 and dy 0.
        if(bitmapWidth * imageRect.height() > imageRect.width() * bitmapHeight){
            scale = imageRect.height() / bitmapHeight;
            dx = (imageRect.width() - bitmapWidth * scale) * 0.5f;
            dy = 0;
        }else{
            scale = imageRect.width() / bitmapWidth;
            dx = 0;
            dy = (imageRect.height() - bitmapHeight * scale) * 0.5f;
        }
        shaderMatrix.setScale(scale,scale);
        // Rounding (int)(dx + 0.5f) turns -50 into -49. borderWidth is added because imageRect
        // starts at (borderWidth, borderWidth) while the shader works in view coordinates.
        shaderMatrix.postTranslate((int)(dx + 0.5f) + borderWidth,(int)(dy + 0.5f) + borderWidth);
        shader.setLocalMatrix(shaderMatrix);
    }

    public final void setupShader(){
        // Deferred until the constructor finishes, because the paints and rects are not yet
        // assigned while super() runs.
        if(!initialized){
            pendingSetup = true;
            return;
        }
        // With no bitmap, the paint keeps whatever shader it had before.
        if(image == null){
            return;
        }
        shader = new BitmapShader(image, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        imagePaint.setAntiAlias(true);
        imagePaint.setShader(shader);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);
        bitmapHeight = this.image.getHeight();
        bitmapWidth = this.image.getWidth();

        viewRect.set(0,0,getWidth(),getHeight());
        // Half the stroke width is taken off each side so the centered stroke stays inside the
        // view. For example, a 100 px view with a 4 px border gives borderRadius 48, so the stroke
        // covers 46 to 50, while imageRect runs from 4 to 96 and imageRadius is 46, which meets
        // the stroke's inner edge.
        borderRadius = Math.min((viewRect.height() - borderWidth) / 2.0f,(viewRect.width() - borderWidth) / 2.0f);
        imageRect.set(borderWidth, borderWidth, viewRect.width() - borderWidth, viewRect.height() - borderWidth);
        imageRadius = Math.min(imageRect.height() / 2.0f, imageRect.width() / 2.0f);
        updateShaderMatrix();
        requestLayout();
    }



}
