/*
 * Shows toasts through the toast library's ToastUtils and keeps the last chosen position in the
 * shared static gravity. Each public method sets gravity first and then calls showToast, which
 * zeroes the vertical offset for centered toasts.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.annotation.StringRes;

import com.hjq.toast.ToastUtils;

/**
 * Toast工具类
 * 提供统一的Toast显示方法，支持居中和底部显示
 */
public class ToastHelper {
    
    /**
     * Toast显示位置
     */
    public static int gravity = Gravity.BOTTOM;
    
    /**
     * Y轴偏移量（底部显示时使用）
     */
    public static int yOffset = DisplayUtils.dp2px(60.0f);
    
    /**
     * 显示Toast消息
     * 
     * @param context 上下文
     * @param text 显示文本
     * @param yOffset Y轴偏移量
     */
    public static void showToast(Context context, CharSequence text, int yOffset) {
        // Null or empty text shows nothing.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        
        int finalYOffset = yOffset;
        // A centered toast ignores yOffset, so showCenter still lands in the middle even though it
        // passes the default 60dp offset.
        if (gravity == Gravity.CENTER) {
            finalYOffset = 0;
        }
        
        ToastUtils.setGravity(gravity, 0, finalYOffset);
        ToastUtils.show(text);
    }
    
    /**
     * 在底部显示Toast（使用默认偏移量）
     * 
     * @param context 上下文
     * @param text 显示文本
     */
    public static void showBottom(Context context, String text) {
        // Calling showToast directly reuses whatever gravity the previous call left behind; these
        // wrappers reset it to bottom first.
        gravity = Gravity.BOTTOM;
        showToast(context, text, yOffset);
    }
    
    /**
     * 在底部显示Toast（从资源ID加载文本）
     * 
     * @param context 上下文
     * @param resId 字符串资源ID
     */
    public static void showBottom(Context context, @StringRes int resId) {
        gravity = Gravity.BOTTOM;
        // getText keeps any styling in the string resource, which a String would drop.
        CharSequence text = context.getResources().getText(resId);
        showToast(context, text, yOffset);
    }
    
    /**
     * 在指定位置显示Toast
     * 
     * @param context 上下文
     * @param text 显示文本
     * @param yOffset Y轴偏移量
     */
    public static void showBottomAt(Context context, String text, int yOffset) {
        gravity = Gravity.BOTTOM;
        showToast(context, text, yOffset);
    }
    
    /**
     * 在屏幕中央显示Toast
     * 
     * @param context 上下文
     * @param text 显示文本
     */
    public static void showCenter(Context context, String text) {
        gravity = Gravity.CENTER;
        showToast(context, text, yOffset);
    }
}
