/*
 * There is one shared instance, which the holder class creates lazily the first time getInstance
 * is called. setLightStatusBar reads the decor view's flags, sets or clears only the
 * light-status-bar bit, and writes them back, so the other system UI flags are kept.
 */
package app.util;

import android.view.View;
import android.view.Window;

/**
 * Switches the status bar icons of a window between dark (on a light bar) and light.
 */
public class StatusBarHelper {

    private StatusBarHelper() {
    }

    public static StatusBarHelper getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final StatusBarHelper INSTANCE = new StatusBarHelper();
    }

    public void setLightStatusBar(Window window, boolean light) {
        View decorView = window.getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
