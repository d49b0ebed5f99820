/*
 * Wraps runtime permission calls that exist only from API 23 onward.
 */
package app.lanlatia;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

public class PermissionUtil
{
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode)
    {
        // Below API 23 the request is skipped, since permissions there are granted at install.
        if (Build.VERSION.SDK_INT >= 23)
        {
            activity.requestPermissions(permissions, requestCode);
        }
    }

    public static boolean hasPermission(Context context, String permission)
    {
        // A null permission name counts as granted.
        if (permission == null) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= 23) {
            int result = context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
            // 0 is PackageManager.PERMISSION_GRANTED, so any other value means denied; below API
            // 23 the check is skipped and true is returned.
            if (result != 0) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasReadPhoneState(Context context)
    {
        return hasPermission(context, "android.permission.READ_PHONE_STATE");
    }
}
