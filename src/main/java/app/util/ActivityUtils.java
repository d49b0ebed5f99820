/*
 * Decides whether a Context still belongs to a usable Activity. isAlive unwraps at most one
 * ContextWrapper layer to find an Activity and hands it to isFinishedOrDestroyed, which treats
 * finishing, destroyed and null as not alive. Any Context with no Activity at that depth counts as
 * alive.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Activity工具类
 * 提供Activity相关的实用方法，用于检查Activity的存活状态
 */
public class ActivityUtils {

    /**
     * 判断Context对应的Activity是否处于存活状态
     * 
     * @param context 要检查的Context对象
     * @return true表示Activity存活，false表示已完成或已销毁
     */
    public static boolean isAlive(Context context) {
        // 检查是否直接是Activity类型
        if (context instanceof Activity) {
            return !isFinishedOrDestroyed((Activity) context);
        }

        // 检查是否是ContextWrapper包装的Activity
        if (context instanceof ContextWrapper) {
            // Only one getBaseContext step is taken, so an Activity nested two wrappers deep is
            // not found and the method returns true.
            Context baseContext = ((ContextWrapper) context).getBaseContext();
            if (baseContext instanceof Activity) {
                return !isFinishedOrDestroyed((Activity) baseContext);
            }
        }
        
        // 其他Context类型（如Application、Service等），默认认为存活
        return true;
    }

    /**
     * 判断Activity是否已完成（正在结束或已销毁）
     * 
     * @param activity 要检查的Activity实例
     * @return true表示Activity已完成或已销毁，false表示仍活跃
     */
    public static boolean isFinishedOrDestroyed(Activity activity) {
        if (activity == null) {
            return true;
        }

        return activity.isFinishing() || activity.isDestroyed();
    }
}
