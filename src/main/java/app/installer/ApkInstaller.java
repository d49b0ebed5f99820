/*
 * The builder chain only collects the file. start builds an ACTION_VIEW intent with the
 * package-archive MIME type and launches it from the activity, so apkFile must be set before start
 * is called.
 */
package app.installer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Hands a downloaded APK to the system installer: with(activity).request().apkFile(f).start().
 * From Android 7 the file goes out as a content URI of the FileProvider whose authority is
 * "<package>.fileprovider".
 */
public class ApkInstaller {
    private final Activity activity;

    private ApkInstaller(Activity activity) {
        this.activity = activity;
    }

    public static ApkInstaller with(Activity activity) {
        return new ApkInstaller(activity);
    }

    public InstallRequest request() {
        return new InstallRequest();
    }

    public class InstallRequest {
        private File apkFile;

        public InstallRequest apkFile(File apkFile) {
            this.apkFile = apkFile;
            return this;
        }

        public void start() {
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apkFile);
            } else {
                uri = Uri.fromFile(apkFile);
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // The read grant lets the installer open the content URI, and NEW_TASK starts it in
            // its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(intent);
        }
    }
}
