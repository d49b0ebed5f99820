/*
 * Reads screen density and size from the App singleton's current DisplayMetrics on each call, with
 * nothing cached, and converts dp and sp values to whole pixels. Every method needs
 * App.getInstance() to be available.
 */
package app.util;

import android.graphics.Point;

import androidx.annotation.NonNull;

import com.landavik.lanjingyu.App;

/**
 * 显示相关工具类
 * 提供屏幕尺寸、密度转换等显示相关功能
 */
public class DisplayUtils {

    /**
     * 屏幕点数组
     * volatile 保证多线程间可见性
     */
    @NonNull
    public static volatile Point[] cachedPoints = new Point[2];

    /**
     * 获取屏幕密度
     * 
     * @return 屏幕密度值
     */
    public static float getDensity() {
        return App.getInstance()
                .getResources()
                .getDisplayMetrics()
                .density;
    }

    /**
     * 获取屏幕高度（像素）
     * 
     * @return 屏幕高度（像素）
     */
    public static int getScreenHeight() {
        return App.getInstance()
                .getResources()
                .getDisplayMetrics()
                .heightPixels;
    }

    /**
     * 获取屏幕宽度（像素）
     * 
     * @return 屏幕宽度（像素）
     */
    public static int getScreenWidth() {
        return App.getInstance()
                .getResources()
                .getDisplayMetrics()
                .widthPixels;
    }

    /**
     * dp转px
     * 
     * @param dp dp值
     * @return px值
     */
    public static int dp2px(float dp) {
        float density = getDensity();
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive input: 18dp at
        // density 2.75 is 49.5, plus 0.5 gives 50.
        return (int) (dp * density + 0.5f);
    }

    /**
     * sp转px
     * 
     * @param sp sp值
     * @return px值
     */
    public static int sp2px(float sp) {
        // scaledDensity includes the user's system font size setting, so sp results grow with
        // larger system text while dp results do not.
        float scaledDensity = App.getInstance()
                .getResources()
                .getDisplayMetrics()
                .scaledDensity;
        return (int) (sp * scaledDensity + 0.5f);
    }
}
