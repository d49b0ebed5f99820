// Stand-in for the NetEase IM UIKit's StorageUtil (where saved pictures go).
package com.netease.nim.uikit.emoji;

import android.os.Environment;

import java.io.File;

public class StorageUtil {
    /** The public pictures folder, ending with a separator. */
    public static String getSystemImagePath() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        return dir.getPath() + File.separator;
    }
}
