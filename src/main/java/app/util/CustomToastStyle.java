/*
 * Supplies fixed appearance values to the toast library's BaseToastStyle: a translucent dark
 * rounded background with white 16sp text. Sizes go through the inherited sp2px and dp2px, so they
 * scale with screen density.
 */
package app.util;

import android.content.Context;

import com.hjq.toast.style.BaseToastStyle;

/**
 * 自定义Toast样式
 * 提供半透明黑色背景、白色文字的Toast样式
 */
public class CustomToastStyle extends BaseToastStyle {

    /**
     * 构造函数
     * 
     * @param application 应用上下文
     */
    public CustomToastStyle(Context application) {
        super(application);
    }

    @Override
    public int getBackgroundColor() {
        // Alpha byte 0x88 is 136 of 255, about 53% opaque.
        return 0x88000000; // 半透明黑色背景
    }

    @Override
    public int getTextColor() {
        return 0xFFFFFFFF; // 白色文字
    }

    @Override
    public float getTextSize() {
        return sp2px(16); // 16sp字体大小
    }

    @Override
    public int getCornerRadius() {
        return dp2px(18); // 18dp圆角
    }

    @Override
    public int getPaddingBottom() {
        return dp2px(10); // 底部内边距10dp
    }

    @Override
    public int getPaddingEnd() {
        return dp2px(18); // 右侧内边距18dp
    }

    @Override
    public int getPaddingStart() {
        return dp2px(18); // 左侧内边距18dp
    }

    @Override
    public int getPaddingTop() {
        return dp2px(10); // 顶部内边距10dp
    }
}
