/*
 * Guards clicks in two steps. While the shared static banned flag is set, any click shows a dialog
 * with bannedMessage and skips onGuardedClick. Otherwise, ClickGuard drops repeated clicks on the
 * same view id within its one-second window.
 */
package app.callback2;

import android.app.Activity;
import android.view.View;

import com.landavik.lanjingyu.widget.MainDialog;

public abstract class BannedClickListener implements View.OnClickListener {
    public Activity activity;
    public MainDialog dialog;
    public static boolean banned;
    public static String bannedMessage = "该用户已被封禁";
    public BannedClickListener(Activity activity) {
        this.activity = activity;
    }

    public abstract void onGuardedClick(View view);

    @Override
    public void onClick(View view) {
        if (banned) {
            showBannedDialog(bannedMessage);
            return;
        }
        if (ClickGuard.isRapidRepeat(view.getId())) {
            return;
        }
        onGuardedClick(view);
    }

    public final void showBannedDialog(String message) {
        if (activity.isFinishing()) {
            return;
        }
        // The dialog and its title are built once per listener, so a later message argument is
        // ignored once the dialog exists.
        if (dialog == null) {
            dialog = new MainDialog(activity);
            dialog.showTitle(message);
        }
        if (dialog.isShowing()) {
            return;
        }
        dialog.show();
    }
}
