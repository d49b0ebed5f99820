/*
 * Shows UpgradeDialog for a version reply, and does nothing when the activity is going away or the
 * reply carries no version, since a dialog needs a live window.
 */
package util;

import android.app.Activity;

import com.landavik.lanjingyu.bean.UpdataDataBean;
import com.landavik.lanjingyu.widget.UpgradeDialog;

/**
 * Offers a new app version with the upgrade dialog.
 */
public class UpdateDialogHelper {

    public static void showUpdateDialog(Activity activity, UpdataDataBean.VersionDataBean versionData) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()
                || versionData == null || versionData.getVersion() == null) {
            return;
        }
        new UpgradeDialog(activity, versionData.getVersion()).show();
    }
}
