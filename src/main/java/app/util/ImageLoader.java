/*
 * Wraps Glide requests with this app's placeholder images and blur transforms. The load methods
 * build a request from a URL, show a fixed mipmap while loading, let Glide choose what to cache on
 * disk, and start the load into the given ImageView. The option methods only return RequestOptions
 * for callers to apply.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.landavik.lanjingyu.R;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.RequestBuilder;
import jp.wasabeef.glide.transformations.BlurTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;

/**
 * 图片加载工具类
 * 提供统一的图片加载方法，支持圆角显示、头像加载等功能
 */
public class ImageLoader {
    
    public static RequestOptions roundedCornerOptions() {
        // Applies a blur of radius 10 after the bitmap is downsampled by a factor of 3.
        return RequestOptions.bitmapTransform(new BlurTransformation(10, 3));
    }

    /**
     * 加载二维码图片
     * 
     * @param activity Activity实例
     * @param url 图片URL
     * @param imageView 目标ImageView
     */
    public static void loadQrCode(Activity activity, String url, ImageView imageView) {
        // Glide.with(activity) ties the request to the Activity's lifecycle, so it is paused or
        // cleared as that Activity stops or is destroyed. The same image serves as both
        // placeholder and error image.
        RequestBuilder request = (RequestBuilder) Glide.with(activity)
                .load(url)
                .apply(RequestOptions.placeholderOf(R.mipmap.add_wx_qcode_icon))
                .apply(RequestOptions.errorOf(R.mipmap.add_wx_qcode_icon))
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        request.into(imageView);
    }
    
    /**
     * 默认头像选项
     * 
     * @return 默认头像图片选项
     */
    public static RequestOptions defaultAvatarOptions() {
        return RequestOptions.placeholderOf(R.mipmap.default_avatar);
    }
    
    /**
     * 圆角选项
     * 
     * @return 圆角图片选项
     */
    public static RequestOptions roundedCornerOptionsLarge() {
        // Uses the same blur radius as roundedCornerOptions but downsamples by 8, so the result is
        // coarser and cheaper to compute.
        return RequestOptions.bitmapTransform(new BlurTransformation(10, 8));
    }

    /**
     * 加载图标图片（使用Activity上下文）
     * 
     * @param activity Activity实例
     * @param url 图片URL
     * @param imageView 目标ImageView
     */
    public static void loadIcon(Activity activity, String url, ImageView imageView) {
        RequestBuilder request = (RequestBuilder) Glide.with(activity)
                .load(url)
                .apply(RequestOptions.placeholderOf(R.mipmap.icon_jzsb))
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        request.into(imageView);
    }

    /**
     * 加载图标图片（使用Context上下文）
     * 
     * @param context 上下文
     * @param url 图片URL
     * @param imageView 目标ImageView
     */
    public static void loadIcon(Context context, String url, ImageView imageView) {
        // With an Application context the request follows the app's lifecycle instead of a
        // screen's, so it is not cancelled when a view's Activity closes.
        RequestBuilder request = (RequestBuilder) Glide.with(context)
                .load(url)
                .apply(RequestOptions.placeholderOf(R.mipmap.icon_jzsb))
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        request.into(imageView);
    }
}
