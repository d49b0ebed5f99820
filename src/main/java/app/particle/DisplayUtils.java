/*
 * Static helpers that read the default display's height in pixels, convert dp to pixels with the
 * app's display metrics, and pick a random integer between two bounds.
 */
package app.particle;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

/**
 * Class to provide display related data
 *
 */

public class DisplayUtils {

     public static int getScreenHeight(Context context){
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int randomInt(double minNum,double maxNum){
        double random=Math.random();
        // Both parts are truncated toward zero, so the result is in [min, max). For example,
        // minNum 1 and maxNum 5 give 1 + (int)(r*4), which is 1 to 4.
        int newValue= (int) minNum + (int) (random*(maxNum-minNum));
        return newValue;
    }
}
