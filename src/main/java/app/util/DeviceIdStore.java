/*
 * Provides a per-install identifier that is kept both in shared preferences and in a hidden file
 * in a documents directory, so the ID can be recovered from the file if preferences are cleared.
 * getInstance lazily builds a single object whose constructor sets the static file path.
 * getDeviceId then tries preferences, then the file, then a fresh random UUID, and keeps the
 * result in memory for later calls.
 */
package app.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.landavik.lanjingyu.App;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.UUID;

public class DeviceIdStore {

    public static DeviceIdStore instance;
    /**
     * Static and set only by the constructor. It stays null when no documents directory is
     * available; reads then return null and writes only print the exception.
     */
    public static String filePath;
    public String deviceId;

    public DeviceIdStore(Context context) {
        File file;
        // Uses the shared public documents folder when external storage is mounted, otherwise the
        // app-specific one.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        } else {
            file = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        }
        if (file != null) {
            filePath = file.getAbsolutePath() + File.separator + ".yk_dev_id";
        }
    }

    public static DeviceIdStore getInstance(Context context) {
        // Double-checked lock: only the Context passed on the first call is used.
        if (instance == null) {
            synchronized (DeviceIdStore.class) {
                if (instance == null) {
                    instance = new DeviceIdStore(context);
                }
            }
        }
        return instance;
    }

    public final String readIdFromFile() {
        String str_id = null;
        BufferedReader reader = null;
        try {
            File file = new File(filePath);
            reader = new BufferedReader(new FileReader(file));
            // Only the first line is read; a missing or unreadable file yields null.
            str_id = reader.readLine();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return str_id;
    }

    public synchronized String getDeviceId(){
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }

        try {
            // Preferences take priority over the file. An ID found only in the file is not copied
            // back into preferences, but a newly generated one is.
            deviceId = PrefsStore.getString2("dervice_id","");
            if(TextUtils.isEmpty(deviceId)){
                deviceId =  readIdFromFile();
                if(TextUtils.isEmpty(deviceId)){
                    deviceId = generateUuid();
                    PrefsStore.putString2("dervice_id", deviceId);
                }
            }
            // The file is rewritten on every resolution so it holds the chosen ID.
            writeIdToFile(deviceId);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception returns an empty string for this call; the next call tries again only
            // if deviceId is still empty.
            return "";
        }
        return deviceId;
    }


    public final void writeIdToFile(String id) {
        try {
            // From API 23 on, the write is skipped unless the runtime write permission has been
            // granted.
            if (Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(App.getInstance(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            File file = new File(filePath);
            if (!file.exists()) {
                file.createNewFile();
            }
            FileWriter fw = new FileWriter(file);
            fw.write(id);
            fw.flush();
            fw.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final String generateUuid() {
        return UUID.randomUUID().toString();
    }
}
