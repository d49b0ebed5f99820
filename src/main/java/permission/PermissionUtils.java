/*
 * Thin static wrapper: true only when the fragment is attached and holds every given permission.
 */
package permission;

import androidx.fragment.app.Fragment;

/**
 * Permission checks for fragments.
 */
public class PermissionUtils {
    public static boolean checkPermissions1(Fragment fragment, String... permissions) {
        return PermissionRequester.hasPermissions(fragment, permissions);
    }
}
