/*
 * Hook that receives a MotionEvent and returns a boolean result.
 */
package app.callback2;

import android.view.MotionEvent;

public interface TouchInterceptor {
    boolean onTouchEvent(MotionEvent event);
}
