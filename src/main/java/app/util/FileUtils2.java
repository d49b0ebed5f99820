/*
 * Static helpers for app storage: choosing a picture directory, writing bitmaps as PNG files,
 * publishing images to the system gallery, deleting and measuring directory trees, and formatting
 * byte counts. Image saving starts in saveImageFromUrl, which decodes a local path with Glide and
 * writes the bitmap through saveBitmap. When decoding or writing fails, it falls back to
 * extractVideoFrame, and either way the saved path or an error goes to a ResultCallback2. The
 * cache size adds Glide's photo cache directory to AppConstants.FILES_DIR, sums them with
 * getFolderSize and renders the total with formatFileSize. The methods hold no shared state, and
 * many failures are printed and turned into false, null or an empty string rather than thrown.
 */
package app.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.FileUtils;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.bean.Province;

import app.callback2.ResultCallback2;
import app.config.AppConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.net.URLConnection;
import java.util.List;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import okio.BufferedSource;
import okio.Okio;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

public class FileUtils2 {

    /**
     * Returns an absolute directory path for pictures: the app-specific external Pictures folder
     * when usable, otherwise the app's internal files folder.
     */
    public static String getPictureDir(Context context) {
        String dir;
        // External storage is chosen when it is mounted, or when it is built in and not removable;
        // only removable storage that is not mounted falls back to internal files.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        } else {
            dir = context.getFilesDir().getAbsolutePath();
        }
        return dir;
    }

    /**
     * 插入到相册
     * @param context 上下文
     * @param file 文件
     */
    public static void insertImageToGallery(Context context, File file) {
        // On Android Q and later, the image is added through MediaStore and its bytes are copied
        // in. Older versions instead ask the media scanner to index the file where it already
        // lies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
            values.put(MediaStore.Images.Media.MIME_TYPE, getMimeType(file));
            // RELATIVE_PATH places the new gallery entry under the shared DCIM folder rather than
            // next to the source file.
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
            ContentResolver resolver = context.getContentResolver();
            Uri insertUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // A failed insert returns silently, so the caller gets no signal that the image did
            // not reach the gallery.
            if (insertUri == null) {
                return;
            }
            try {
                OutputStream outputStream = resolver.openOutputStream(insertUri);
                FileInputStream fis = new FileInputStream(file);
                // Copies the whole source file into the MediaStore entry; any IO error is caught
                // below and only printed.
                FileUtils.copy(fis, outputStream);
                fis.close();
                outputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The scan passes a fixed JPEG MIME type whatever the file's extension, and the
            // completion listener does nothing, so the call is fire-and-forget.
            MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{file.getAbsolutePath()},
                    new String[]{"image/jpeg"}, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
        }
    }

    /**
     * 获取文件的保存路径
     * @param media 本地媒体对象
     * @return 保存路径
     */
    public static String getMediaPath(LocalMedia media) {
        // Prefers the compressed output when the picker compressed the media, otherwise the real
        // path; an empty result from either falls back to the plain path.
        String mediaPath;
        if (media.isCompressed()) {
            mediaPath = media.getCompressPath();
        } else {
            mediaPath = media.getRealPath();
        }

        if (TextUtils.isEmpty(mediaPath)) {
            mediaPath = media.getPath();
        }
        return mediaPath;
    }

    public static String getMimeType(File file) {
        // Looks the type up from the file name's extension in the JDK's file name map, so no file
        // content is read; an unknown extension yields null.
        return URLConnection.getFileNameMap().getContentTypeFor(file.getName());
    }

    /**
     * 获取图片缓存及文件目录的总大小
     *
     * @return 字符串带有单位
     */
    public static String getTotalCacheSize() {
        // Stays empty if measuring throws, so callers get an empty string rather than an
        // exception.
        String cacheSize = "";
        try {
            long dataSize = getFolderSize(Glide.getPhotoCacheDir(App.getInstance()));
            long fileSize = getFolderSize(new File(AppConstants.FILES_DIR));
            // Example: 1,048,576 bytes of Glide cache plus 524,288 bytes in FILES_DIR totals
            // 1,572,864, which formatFileSize renders as "1.50MB".
            long totalCacheSize =  dataSize + fileSize;
            cacheSize = formatFileSize(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cacheSize;
    }


    /**
     * 删除指定目录下文件及目录
     *
     * @param filePath       要删除的目录
     * @param deleteThisPath 是否删除当前目录，或者只删除当前目录下的内容
     */
    public static void deleteRecursive(String filePath, boolean deleteThisPath) {
        // Walks the tree depth-first. Every child is deleted with deleteThisPath set to true, so
        // deleteThisPath only decides whether the top-level path itself is removed. Passing false
        // empties a directory but keeps it.
        if (!TextUtils.isEmpty(filePath)) {
            try {
                File file = new File(filePath);
                if (file.isDirectory()) {// 处理目录
                    File files[] = file.listFiles();
                    for (File fileIndex : files) {
                        deleteRecursive(fileIndex.getAbsolutePath(), true);
                    }
                }
                // Child deletions have run above, so a directory is removed only if it is now
                // empty; if any child failed to delete, the directory is left in place without an
                // error.
                if (deleteThisPath) {
                    if (!file.isDirectory()) {// 如果是文件，删除
                        file.delete();
                    } else {// 目录
                        if (file.listFiles().length == 0) {// 目录下没有文件或者目录，删除
                            file.delete();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 删除文件或目录(包括：目录里的所有文件)
     * @param file 文件
     * @return 是否删除成功
     */
    public static boolean deleteFile(File file) {
        // Dispatches on type: directories go to deleteDirectory for a recursive delete, anything
        // else to deleteFileOnly.
        if (file == null) return false;
        if (file.isDirectory()) {
            return deleteDirectory(file);
        } else {
            return deleteFileOnly(file);
        }
    }

    /**
     * 从本地路径加载图片并保存到缓存目录，失败时改为截取视频帧
     */
    public static void saveImageFromUrl(String url, ResultCallback2 callback) {
        // Despite the parameter name, url is opened as a local File. The millisecond timestamp
        // gives the output a fresh name, which is reused if the video-frame fallback runs.
        String fileName = System.currentTimeMillis() + ".png";
        Glide.with(App.getInstance()).asBitmap().load(new File(url))
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Passes false so the bitmap handed over by Glide is not recycled here.
                        boolean result = saveBitmap(resource, AppConstants.EXTERNAL_CACHE_DIR, fileName, false);
                        if (result) {
                            // The success path is built by plain string concatenation, so
                            // EXTERNAL_CACHE_DIR must end with a separator for it to name the file
                            // saveBitmap wrote.
                            callback.onSuccess(AppConstants.EXTERNAL_CACHE_DIR + fileName);
                        } else {
                            // A decoded bitmap that could not be written is retried as a video
                            // frame, using the same path and file name.
                            saveVideoFrame(url, fileName, callback);
                        }
                    }

                    // Nothing from the load is kept outside the callbacks, so there is nothing to
                    // release when Glide clears the target.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // Paths Glide cannot decode as an image, such as video files, are handed
                        // to the frame extractor instead.
                        saveVideoFrame(url, fileName, callback);
                    }
                });
    }

    /**
     * 截取视频帧并保存为图片
     *
     * @param videoPath 视频路径
     * @param fileName  文件名称
     * @param callback  回调
     */
    public static void extractVideoFrame(String videoPath, String fileName, ResultCallback2 callback) {
        try {
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            // A bad source and a failed release are caught. Errors always carry an empty message.
            media.setDataSource(videoPath);
            // The no-argument getFrameAtTime lets the retriever pick a representative frame; a
            // null result means no frame could be produced.
            Bitmap frameAtTime = media.getFrameAtTime();
            if (frameAtTime == null) {
                callback.onError("");
                return;
            }
            String filePath = AppConstants.EXTERNAL_CACHE_DIR;
            // The frame is owned here, so it is recycled after being written.
            boolean result = saveAndRecycleBitmap(frameAtTime, filePath, fileName);
            media.release();
            if (result) {
                callback.onSuccess(filePath + fileName);
            } else {
                callback.onError("");
            }
        } catch (IllegalArgumentException | java.io.IOException e) {
            e.printStackTrace();
            callback.onError("");
        }
    }

    public static List<Province> loadProvinces() {
        List<Province> provinces = null;
        BufferedSource source = null;
        try {
            // Reads the bundled region.json asset fully and decodes it as UTF-8 before parsing.
            source = Okio.buffer(Okio.source(App.getInstance().getAssets().open("region.json")));
            String byteString = source.readByteString().utf8();
            // The anonymous TypeToken subclass keeps the generic List<Province> type, which Gson
            // needs to build Province elements rather than plain maps.
            Type type = new TypeToken<List<Province>>() {
            }.getType();
            Gson converter = new Gson();
            provinces = converter.fromJson(byteString, type);
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (source != null) {
                    source.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return provinces;
    }

    /**
     * Thin alias that forwards to extractVideoFrame, so both names behave identically.
     */
    public static void saveVideoFrame(String url, String fileName, ResultCallback2 callback) {
        extractVideoFrame(url, fileName, callback);
    }

    /**
     * 将图片进行磁盘保存,然后销毁
     * @param bitmap   Bitmap
     * @param filePath 文件目录
     * @param fileName 文件名称
     * @return 是否保存成功
     */
    public static boolean saveAndRecycleBitmap(Bitmap bitmap, String filePath, String fileName) {
        return saveBitmap(bitmap, filePath, fileName, true);
    }

    public static void clearImageCache() {
        // Builds the path of Glide's default disk-cache folder under the app's external cache
        // directory. Passing true deletes the folder itself as well as its contents.
        String imageCache = App.getInstance().getExternalCacheDir() + File.separator + "image_manager_disk_cache";
        deleteRecursive(imageCache, true);
    }


    /**
     * Deletes a regular file only. A path that does not exist counts as success, and an existing
     * directory returns false without touching it.
     */
    public static boolean deleteFileOnly(File file) {
        if (file == null) return false;
        if (file.exists()) {
            if (file.isFile()) {
                return file.delete();
            }
            return false;
        }
        return true;
    }

    /**
     * 删除目录(包括：目录里的所有文件)
     *
     * @param file 文件
     * @return 是否删除成功
     */
    public static boolean deleteDirectory(File file) {
        // A missing path counts as already deleted, and an existing non-directory returns false.
        if (file == null) {
            return false;
        }
        // 判断目录或文件是否存在
        if (!file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            // Children are deleted one at a time, and the first failure returns false at once,
            // which can leave the tree partly deleted.
            if (files != null && files.length != 0) {
                // 遍历目录下所有文件
                for (File f : files) {
                    if (f.isFile()) {
                        // 删除子文件
                        if (!f.delete()) {
                            return false;
                        }
                    } else if (f.isDirectory()) {
                        // 删除子目录
                        if (!deleteDirectory(f)) {
                            return false;
                        }
                    }
                }
            }
            // The directory itself is removed only after all its children are gone, since
            // File.delete fails on a non-empty directory.
            return file.delete();
        } else {
            return false;
        }
    }

    public static boolean fileExists(File file) {
        return file != null && file.exists();
    }

    /**
     * 将图片保存到磁盘并插入相册
     *
     * @param context  上下文
     * @param bitmap   Bitmap
     * @param fileName 文件名称
     * @return 是否保存成功
     */
    public static boolean saveBitmapToAlbum(Context context, Bitmap bitmap, String fileName) {
        if (bitmap == null) {
            return false;
        }
        // String concatenation turns the app-specific external files root into a path; the image
        // is written there before being published to the gallery.
        String filePath = context.getExternalFilesDir(null) + "";
        File file = new File(filePath, fileName + ".jpg");
        try {
            FileOutputStream outputStream = new FileOutputStream(file);
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream)) {
                outputStream.flush();
                outputStream.close();
            }
            // 插入相册
            insertImageToGallery(context, file);
            // Reports success once the file is written, whatever happens inside
            // insertImageToGallery, which returns nothing.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            Logger.error("FileUtils", "saveBitmap2Album: 在保存图片时出错：" + e.toString());
            return false;
        }
    }

    /**
     * 将图片进行磁盘保存
     *
     * @param bitmap         Bitmap
     * @param filePath       文件路径
     * @param fileName       文件名称
     * @param isRemoveBitmap 保存后是否回收Bitmap
     * @return 是否保存成功
     */
    public static boolean saveBitmap(Bitmap bitmap, String filePath, String fileName, boolean isRemoveBitmap) {
        try {
            File dir = new File(filePath);
            // Creates any missing parent directories and then the target file; both results are
            // only logged, and the FileOutputStream below creates or truncates the file anyway.
            if (!dir.exists()) {
                boolean result = dir.mkdirs();
                Logger.error("FileUtils", "创建图片路径" + result);
            }
            File file = new File(filePath, fileName);
            if (!file.exists()) {
                boolean result2 = file.createNewFile();
                Logger.error("FileUtils", "创建图片文件" + result2);
            }
            FileOutputStream outputStream = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            // Recycling is optional because the caller may still own or display the bitmap. The
            // isRecycled check avoids recycling twice.
            if (isRemoveBitmap && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            Logger.error("FileUtils", "saveBitmap: 在保存图片时出错：" + e.toString());
            return false;
        }
    }

    /**
     * 获取指定文件夹内所有文件大小
     *
     * @param file 文件
     * @return 所有文件大小，单位：byte
     */
    public static long getFolderSize(File file) {
        // Adds up file lengths recursively; directory entries themselves add nothing.
        long size = 0;
        try {
            // listFiles returns null for a plain file or an unreadable path; the resulting
            // exception is caught and whatever was summed so far is returned, which is 0 at the
            // top level.
            File[] fileList = file.listFiles();
            for (File value : fileList) {
                if (value.isDirectory()) {
                    size = size + getFolderSize(value);
                } else {
                    size = size + value.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Divides by 1024 up to four times, keeping each quotient that is at least 1 and stepping the
     * unit from B to KB, MB, GB and TB. Example: 1536 gives 1.5, so the result is "1.50KB".
     * Example: 500 never divides to at least 1, so the result is "500.0B".
     */
    public static String formatFileSize(double fileSize) {
        double result = fileSize;
        int suffix = 0;
        String unit = "B";
        double value = result / 1024;
        if (value >= 1) {
            suffix++;
            unit = "KB";
            result = value;
        }
        value = result / 1024;
        if (value >= 1) {
            suffix++;
            unit = "MB";
            result = value;
        }
        value = result / 1024;
        if (value >= 1) {
            suffix++;
            unit = "GB";
            result = value;
        }
        value = result / 1024;
        if (value >= 1) {
            suffix++;
            unit = "TB";
            result = value;
        }
        String resultStr;
        // A TB value is built from the binary double itself, while the other scaled units go
        // through Double.toString first. Both round half-up to two decimals.
        if (suffix == 4) {
            resultStr = new BigDecimal(result).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + unit;
        } else if (suffix > 0) {
            resultStr = new BigDecimal(Double.toString(result)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + unit;
        } else {
            // Byte counts below 1024 keep Java's default double text, such as "0.0B" for an empty
            // cache.
            resultStr = result + unit;
        }
        return resultStr;
    }

    /**
     * 创建录音文件
     * @param context 上下文
     * @return 音频文件
     */
    public static File createAudioFile(Context context) {
        File audioCacheDir;
        // May be null when external storage is unavailable, in which case the method returns null.
        audioCacheDir = context.getExternalFilesDir(Environment.DIRECTORY_MUSIC);

        if (audioCacheDir != null) {
            // Names the recording after the current millisecond and creates it empty, so the
            // caller gets a file that exists on disk before any audio is written.
            File audioFile = new File(audioCacheDir, System.currentTimeMillis() + ".m4a");
            if (!audioFile.exists()) {
                try {
                    audioFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    // A creation failure returns null, so callers must null-check before recording
                    // into the file.
                    return null;
                }
                return audioFile;
            }
            return audioFile;
        }
        return null;
    }
}
