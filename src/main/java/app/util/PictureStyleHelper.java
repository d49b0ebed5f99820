/*
 * Configures the picture selector with a light style and optional engines for square cropping,
 * compression and a permission hint, which the selector calls back into. The crop and compress
 * engines work on their own threads and hand results back through the shared main-thread handler:
 * the crop engine by calling the fragment's onActivityResult, the compress engine through the
 * key/value callback once per source. Both read images through decode, which samples each image
 * down to a size limit and applies the EXIF orientation that readOrientation reads. Passing false
 * to a getter returns null instead of an engine.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.Fragment;

import com.luck.picture.lib.config.Crop;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnPermissionDescriptionListener;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.style.TitleBarStyle;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The picture selector's look and its crop, compress and permission-hint engines.
 */
public class PictureStyleHelper {
    /**
     * Both engines use this handler to move worker-thread results onto the main thread, where the
     * fragment and the selector callback are touched.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Tag of the permission hint added on top of the selector's page. */
    private static final String PERMISSION_HINT_TAG = "permission_description";

    /**
     * Light pages: white title and status bar with dark text.
     */
    public static PictureSelectorStyle getSelectorStyle() {
        PictureSelectorStyle style = new PictureSelectorStyle();
        TitleBarStyle titleBar = new TitleBarStyle();
        titleBar.setTitleBackgroundColor(Color.WHITE);
        titleBar.setTitleTextColor(0xFF333333);
        titleBar.setTitleCancelTextColor(0xFF333333);
        titleBar.setTitleLeftBackResource(com.luck.picture.lib.R.drawable.ps_ic_black_back);
        titleBar.setTitleDrawableRightResource(com.luck.picture.lib.R.drawable.ps_ic_grey_arrow);
        style.setTitleBarStyle(titleBar);
        SelectMainStyle mainStyle = new SelectMainStyle();
        mainStyle.setStatusBarColor(Color.WHITE);
        mainStyle.setDarkStatusBarBlack(true);
        mainStyle.setMainListBackgroundColor(Color.WHITE);
        style.setSelectMainStyle(mainStyle);
        return style;
    }

    /**
     * Without crop the selector returns the picked images as they are. With crop each image is
     * cut to the centred square and saved as a JPEG of the given quality.
     */
    public static CropFileEngine getCropEngine(boolean crop, int quality) {
        return crop ? new SquareCropEngine(quality) : null;
    }

    /**
     * With compress, images larger than ignoreKb kilobytes are scaled down and saved again as
     * JPEG; smaller ones, GIFs and anything that cannot be decoded are kept as they are.
     */
    public static CompressFileEngine getCompressEngine(boolean compress, int ignoreKb) {
        return compress ? new ImageCompressEngine(ignoreKb) : null;
    }

    /**
     * Shows, while the system asks, a line at the top of the selector telling what the
     * permission is for.
     */
    public static OnPermissionDescriptionListener getPermissionDescriptionListener(boolean show) {
        return show ? new PermissionDescription() : null;
    }

    public static class PermissionDescription implements OnPermissionDescriptionListener {
        @Override
        public void onPermissionDescription(Fragment fragment, String[] permissionArray) {
            View root = fragment.getView();
            // Returns early when the page has no view group to add to, or when a hint is already
            // shown, so repeated requests never stack two hints.
            if (!(root instanceof ViewGroup) || root.findViewWithTag(PERMISSION_HINT_TAG) != null) {
                return;
            }
            List<String> permissions = Arrays.asList(permissionArray);
            String text;
            // The camera is checked first and the microphone second, so a request for both shows
            // the camera text; any other request gets the storage text.
            if (permissions.contains(Manifest.permission.CAMERA)) {
                text = "相机权限使用说明：用于拍摄照片和视频";
            } else if (permissions.contains(Manifest.permission.RECORD_AUDIO)) {
                text = "麦克风权限使用说明：用于录制视频的声音";
            } else {
                text = "存储权限使用说明：用于读取相册中的照片和视频";
            }
            TextView hint = new TextView(fragment.getContext());
            hint.setTag(PERMISSION_HINT_TAG);
            hint.setText(text);
            hint.setTextColor(Color.WHITE);
            hint.setTextSize(14);
            hint.setGravity(Gravity.CENTER_VERTICAL);
            hint.setBackgroundColor(0xCC333333);
            int padding = DisplayUtils.dp2px(12);
            hint.setPadding(padding, padding, padding, padding);
            ((ViewGroup) root).addView(hint, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        @Override
        public void onDismiss(Fragment fragment) {
            View root = fragment.getView();
            if (root instanceof ViewGroup) {
                // The lookup is by tag, so only the hint added above is removed, and a missing
                // hint is ignored.
                View hint = root.findViewWithTag(PERMISSION_HINT_TAG);
                if (hint != null) {
                    ((ViewGroup) root).removeView(hint);
                }
            }
        }
    }

    /**
     * Cuts the picked images to their centred square on a worker thread and hands the result to
     * the selector the way a crop screen would, through its onActivityResult.
     */
    public static class SquareCropEngine implements CropFileEngine {
        private final int quality;

        public SquareCropEngine(int quality) {
            this.quality = quality;
        }

        @Override
        public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
            // The context is taken before the thread starts because requireContext throws once the
            // fragment is detached. The application context is used for the content resolver while
            // the worker runs.
            Context context = fragment.requireContext().getApplicationContext();
            new Thread(() -> {
                Intent data = new Intent();
                int resultCode = Activity.RESULT_OK;
                try {
                    // With one image, or no list, the crop is written to the destinationUri the
                    // selector chose and its size goes into the extras. With several, each crop is
                    // written into the same folder and all are reported together as a JSON array
                    // string in EXTRA_OUTPUT.
                    if (dataSource == null || dataSource.size() <= 1) {
                        int size = cropToSquare(context, srcUri, new File(destinationUri.getPath()));
                        data.putExtra(MediaStore.EXTRA_OUTPUT, destinationUri);
                        data.putExtra(Crop.EXTRA_OUTPUT_IMAGE_WIDTH, size);
                        data.putExtra(Crop.EXTRA_OUTPUT_IMAGE_HEIGHT, size);
                        data.putExtra(Crop.EXTRA_OUTPUT_CROP_ASPECT_RATIO, 1f);
                    } else {
                        File dir = new File(destinationUri.getPath()).getParentFile();
                        JSONArray outputs = new JSONArray();
                        for (int i = 0; i < dataSource.size(); i++) {
                            String path = dataSource.get(i);
                            Uri source = PictureMimeType.isContent(path) ? Uri.parse(path) : Uri.fromFile(new File(path));
                            // The time plus the index keeps names distinct within one batch, where
                            // several images can get the same millisecond value.
                            File out = new File(dir, "CROP_" + System.currentTimeMillis() + "_" + i + ".jpg");
                            int size = cropToSquare(context, source, out);
                            JSONObject item = new JSONObject();
                            // Each item carries the output path and the square's side as both
                            // width and height. The offsets are written as 0 and the ratio as 1.
                            item.put("outPutPath", out.getAbsolutePath());
                            item.put("imageWidth", size);
                            item.put("imageHeight", size);
                            item.put("offsetX", 0);
                            item.put("offsetY", 0);
                            item.put("aspectRatio", 1f);
                            outputs.put(item);
                        }
                        data.putExtra(MediaStore.EXTRA_OUTPUT, outputs.toString());
                    }
                } catch (Exception e) {
                    // Any failure, even midway through a batch, turns the whole result into
                    // RESULT_CROP_ERROR with the exception attached. Files already written stay on
                    // disk.
                    resultCode = Crop.RESULT_CROP_ERROR;
                    data.putExtra(Crop.EXTRA_ERROR, e);
                }
                // The value is copied into a final local because the lambda cannot capture
                // resultCode, which is reassigned.
                final int code = resultCode;
                mainHandler.post(() -> {
                    // The result is delivered only while the fragment is still added; otherwise it
                    // is dropped.
                    if (fragment.isAdded()) {
                        fragment.onActivityResult(requestCode, code, data);
                    }
                });
            }, "crop").start();
        }

        /**
         * Returns the side of the square written to out.
         */
        private int cropToSquare(Context context, Uri source, File out) throws IOException {
            // The image is decoded upright and at most 2048 px per side, so the square is cut from
            // the image as it is displayed.
            Bitmap bitmap = decode(context.getContentResolver(), source, 2048);
            if (bitmap == null) {
                throw new IOException("cannot decode " + source);
            }
            // e.g. a 1500 x 2000 bitmap gives a size of 1500 and a top-left corner at (0, 250).
            int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
            Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2,
                    (bitmap.getHeight() - size) / 2, size, size);
            File dir = out.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            try (OutputStream os = new FileOutputStream(out)) {
                square.compress(Bitmap.CompressFormat.JPEG, quality, os);
            }
            return size;
        }
    }

    /**
     * Compresses on a worker thread and reports each source (by the key the selector gave it)
     * with its compressed path, or null to keep the original.
     */
    public static class ImageCompressEngine implements CompressFileEngine {
        private final int ignoreKb;

        public ImageCompressEngine(int ignoreKb) {
            this.ignoreKb = ignoreKb;
        }

        @Override
        public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
            Context appContext = context.getApplicationContext();
            new Thread(() -> {
                for (Uri uri : source) {
                    // Content URIs are reported by their full string, other URIs by their path.
                    String key = ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) ? uri.toString() : uri.getPath();
                    String compressed = null;
                    try {
                        // A failure is logged and reported as null, which keeps the original, and
                        // the loop moves on to the next source.
                        compressed = compress(appContext, uri);
                    } catch (IOException e) {
                        Logger.error("PictureStyleHelper", "compress failed: " + e);
                    }
                    final String result = compressed;
                    // There is one callback per source, run on the main thread in source order.
                    mainHandler.post(() -> call.onCallback(key, result));
                }
            }, "compress").start();
        }

        private String compress(Context context, Uri uri) throws IOException {
            ContentResolver resolver = context.getContentResolver();
            String type = resolver.getType(uri);
            // GIFs are recognised by MIME type or by a .gif ending and are always kept, since
            // re-encoding one as JPEG would drop its animation.
            if ((type != null && type.contains("gif")) || uri.toString().toLowerCase().endsWith(".gif")) {
                return null;
            }
            // The length stays -1 when the size is unknown, and the file is then compressed
            // whatever its size.
            long length = -1;
            try (AssetFileDescriptor fd = resolver.openAssetFileDescriptor(uri, "r")) {
                if (fd != null) {
                    length = fd.getLength();
                }
            }
            // The 1024L makes the product a long, so large ignoreKb values cannot overflow; e.g.
            // an ignoreKb of 100 keeps files of up to 102400 bytes.
            if (length >= 0 && length <= ignoreKb * 1024L) {
                return null;
            }
            // The image is downsampled so neither side exceeds 1920 px, then saved at quality 80.
            Bitmap bitmap = decode(resolver, uri, 1920);
            if (bitmap == null) {
                return null;
            }
            File dir = new File(context.getCacheDir(), "compress");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The time plus the URI's hash keeps names apart; Math.abs keeps a minus sign out of
            // the name for a negative hash.
            File out = new File(dir, "CMP_" + System.currentTimeMillis() + "_" + Math.abs(uri.hashCode()) + ".jpg");
            try (OutputStream os = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
            }
            return out.getAbsolutePath();
        }
    }

    /**
     * Decodes with the power-of-two sample size that keeps both sides within maxSide, turned
     * upright as the stored orientation says.
     */
    private static Bitmap decode(ContentResolver resolver, Uri uri, int maxSide) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into outWidth and outHeight and allocates no
        // pixels.
        options.inJustDecodeBounds = true;
        try (InputStream in = resolver.openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        int sample = 1;
        // The sample doubles until both sides fit. e.g. for 4000 x 3000 with maxSide 1920, 4000/2
        // = 2000 is still too wide and 4000/4 = 1000 fits, so sample 4 decodes about 1000 x 750.
        // If the bounds could not be read, both are -1 and sample stays 1.
        while (options.outWidth / sample > maxSide || options.outHeight / sample > maxSide) {
            sample *= 2;
        }
        // Fresh options turn inJustDecodeBounds off so this pass decodes pixels. A new stream is
        // opened because the first one was used up.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap;
        try (InputStream in = resolver.openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        // The orientation comes from a third stream of the same URI, because a decoded bitmap
        // carries no EXIF data.
        switch (readOrientation(resolver, uri)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.postRotate(90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.postRotate(180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.postRotate(270);
                break;
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                matrix.postScale(1, -1);
                break;
            // Transpose is a 90° turn followed by a horizontal mirror, and transverse is the same
            // after a 270° turn. postScale after postRotate mirrors the already-rotated image.
            case ExifInterface.ORIENTATION_TRANSPOSE:
                matrix.postRotate(90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                matrix.postRotate(270);
                matrix.postScale(-1, 1);
                break;
            default:
                // A normal or unknown orientation returns the decoded bitmap without making
                // another copy.
                return bitmap;
        }
        // For the 90° and 270° cases the width and height of the result swap.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private static int readOrientation(ContentResolver resolver, Uri uri) {
        try (InputStream in = resolver.openInputStream(uri)) {
            // A null stream or unreadable EXIF counts as normal orientation, so decode never fails
            // because of EXIF alone.
            return in == null ? ExifInterface.ORIENTATION_NORMAL : new ExifInterface(in)
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            return ExifInterface.ORIENTATION_NORMAL;
        }
    }
}
