/*
 * Builds permission requests for an activity or fragment through small inner builder classes that
 * read their owner from the enclosing instance. Request.start finds which permissions are missing
 * and asks only for those. After the system reply it rechecks all of them and calls onGranted or
 * onDenied. The reply arrives through a one-off key in the activity result registry, which is
 * unregistered once it fires. Setting and NotifyRequest send the user to system settings pages
 * instead, and the static helpers test grants and permanent refusals.
 */
package permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Asks for Android runtime permissions:
 * with(activity).request().permissions(...).onGranted(...).onDenied(...).start(). The result
 * comes back through the activity's result registry, so the caller needs no
 * onRequestPermissionsResult of its own.
 */
public class PermissionRequester {
    /**
     * A shared counter gives each registration a distinct key, so overlapping requests do not
     * replace each other's callback in the registry.
     */
    private static final AtomicInteger nextKey = new AtomicInteger();

    private final Activity activity;
    /**
     * Exactly one of activity and fragment is set, depending on which with overload was used.
     */
    private final Fragment fragment;

    private PermissionRequester(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PermissionRequester with(Activity activity) {
        return new PermissionRequester(activity, null);
    }

    public static PermissionRequester with(Fragment fragment) {
        return new PermissionRequester(null, fragment);
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        return deniedOf(context, permissions).isEmpty();
    }

    public static boolean hasPermissions(Fragment fragment, String... permissions) {
        Context context = fragment.getContext();
        // A fragment with no context counts as lacking the permissions.
        return context != null && hasPermissions(context, permissions);
    }

    /**
     * True when one of the denied permissions was refused with "don't ask again": the system no
     * longer shows its dialog, only the settings page can grant it.
     */
    public static boolean hasAlwaysDeniedPermission(Activity activity, List<String> deniedPermissions) {
        for (String permission : deniedPermissions) {
            // A permission that is not granted and needs no rationale is taken as refused for
            // good; a permission never asked gives the same answer, so this is only meaningful
            // after a denial.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasAlwaysDeniedPermission(Fragment fragment, List<String> deniedPermissions) {
        Activity activity = fragment.getActivity();
        // A fragment with no activity yields false.
        return activity != null && hasAlwaysDeniedPermission(activity, deniedPermissions);
    }

    public Options request() {
        return new Options();
    }

    /**
     * The app's notification switch, which only the system settings can turn on.
     */
    public NotifyOption notification() {
        return new NotifyOption();
    }

    private Activity getActivity() {
        // For a fragment the activity is looked up at call time; it is null when the fragment is
        // detached, and every start then does nothing.
        return fragment != null ? fragment.getActivity() : activity;
    }

    /**
     * Keeps input order; an empty result is read by callers as everything granted.
     */
    private static List<String> deniedOf(Context context, String... permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    private void startForResult(Intent intent, int requestCode) {
        if (fragment != null) {
            // Prefers the fragment, so that the fragment's onActivityResult receives requestCode.
            fragment.startActivityForResult(intent, requestCode);
        } else if (activity != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public interface Action<T> {
        void onAction(T data);
    }

    public interface Rationale<T> {
        void showRationale(Context context, T data, PermissionResult executor);
    }

    public class Options {
        public Request permissions(String... permissions) {
            return new Request(permissions);
        }

        public Setting setting() {
            return new Setting();
        }
    }

    public class Request {
        private final String[] permissions;
        private Action<List<String>> granted;
        /**
         * Both callbacks are optional; a missing one makes that outcome silent.
         */
        private Action<List<String>> denied;

        Request(String[] permissions) {
            this.permissions = permissions;
        }

        public Request onGranted(Action<List<String>> granted) {
            this.granted = granted;
            return this;
        }

        public Request onDenied(Action<List<String>> denied) {
            this.denied = denied;
            return this;
        }

        public void start() {
            Activity act = getActivity();
            if (act == null) {
                return;
            }
            // Only missing permissions go to the system, e.g. asking for camera and microphone
            // with camera already granted launches a request for microphone alone.
            List<String> missing = deniedOf(act, permissions);
            if (missing.isEmpty()) {
                // Nothing to ask: the callbacks run at once, synchronously, inside start.
                dispatch(act);
                return;
            }
            String[] asked = missing.toArray(new String[0]);
            if (act instanceof ComponentActivity) {
                // A one-element list lets the result lambda reach the launcher it is being
                // registered with, which does not exist yet when the lambda is created.
                List<ActivityResultLauncher<String[]>> launcher = new ArrayList<>(1);
                // This registry form takes no lifecycle owner, so it can be called at any time but
                // must be unregistered by hand, which the callback does.
                launcher.add(((ComponentActivity) act).getActivityResultRegistry().register(
                        "permission_request#" + nextKey.getAndIncrement(),
                        new ActivityResultContracts.RequestMultiplePermissions(),
                        result -> {
                            // Unregistering frees the key; the reply map is ignored because
                            // dispatch rechecks each permission itself.
                            launcher.get(0).unregister();
                            dispatch(act);
                        }));
                launcher.get(0).launch(asked);
            } else {
                // An activity without a result registry receives the system reply itself, under
                // request code 0.
                ActivityCompat.requestPermissions(act, asked, 0);
            }
        }

        private void dispatch(Context context) {
            // Granted gets the full requested list, denied only the ones still missing, e.g.
            // camera and microphone with microphone refused calls denied with [microphone].
            List<String> missing = deniedOf(context, permissions);
            if (missing.isEmpty()) {
                if (granted != null) {
                    granted.onAction(Arrays.asList(permissions));
                }
            } else if (denied != null) {
                denied.onAction(missing);
            }
        }
    }

    /**
     * The app's page in the system settings, where the user can grant what was refused for good.
     */
    public class Setting {
        public void start(int requestCode) {
            Activity act = getActivity();
            if (act == null) {
                return;
            }
            // Opens the app's details page, found by its package URI; the result comes back under
            // requestCode.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", act.getPackageName(), null));
            startForResult(intent, requestCode);
        }
    }

    public class NotifyOption {
        public NotifyRequest permission() {
            return new NotifyRequest();
        }
    }

    /**
     * Granted at once when notifications are on. Otherwise the rationale decides: execute() opens
     * the notification settings, cancel() leaves them off.
     */
    public class NotifyRequest {
        private Rationale<Void> rationale;
        private Action<Void> granted;

        public NotifyRequest rationale(Rationale<Void> rationale) {
            this.rationale = rationale;
            return this;
        }

        public NotifyRequest onGranted(Action<Void> granted) {
            this.granted = granted;
            return this;
        }

        public void start() {
            Activity act = getActivity();
            if (act == null) {
                return;
            }
            // Already enabled: onGranted runs immediately and no rationale is shown.
            if (NotificationManagerCompat.from(act).areNotificationsEnabled()) {
                if (granted != null) {
                    granted.onAction(null);
                }
                return;
            }
            // execute opens a settings page and returns; onGranted is not called afterwards, even
            // if the user turns notifications on.
            PermissionResult executor = new PermissionResult() {
                @Override
                public void execute() {
                    Intent intent;
                    // From Android 8.0 the app's own notification page is used; older versions get
                    // the general app details page.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                                .putExtra(Settings.EXTRA_APP_PACKAGE, act.getPackageName());
                    } else {
                        intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", act.getPackageName(), null));
                    }
                    act.startActivity(intent);
                }

                @Override
                public void cancel() {
                }
            };
            // Without a rationale the settings page opens straight away.
            if (rationale != null) {
                rationale.showRationale(act, null, executor);
            } else {
                executor.execute();
            }
        }
    }
}
