/*
 * Calls onDoubleClick when a click comes within 200 ms of the last recorded click time. That time
 * is static, so every instance shares it.
 */
package app.callback2;

import android.view.View;

public abstract class DoubleClickListener implements View.OnClickListener {

    public static long lastClickTime;

    public abstract void onDoubleClick(View view);

    @Override
    public void onClick(View view) {
        long time = System.currentTimeMillis();
        if (time - lastClickTime <= 200) {
            onDoubleClick(view);
        } else {
            lastClickTime = time;
        }
    }
}
