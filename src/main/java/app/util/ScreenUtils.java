/*
 * All sizes come from the context's display metrics. dp2px adds 0.5 before truncating, so it
 * rounds: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px. getScreenWidthDp truncates instead, so
 * 1080 / 2.75 = 392.7 becomes 392.
 */
package app.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and dp conversion from a given context.
 */
public class ScreenUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidthDp(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (metrics.widthPixels / metrics.density);
    }
}
