// Stand-in for the NetEase IM UIKit's ImageUtil: the size an image takes when its longer side is fitted to a length.
package com.netease.nim.uikit.emoji;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.netease.nimlib.sdk.local.LocalIm;

public class ImageUtil {

    /** image is a drawable resource id or a file path; an unreadable image counts as a square. */
    public static int[] getBoundWithLength(int maxLength, Object image, boolean resizeToDefault) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Context context = LocalIm.get().getContext();
        if (image instanceof Integer && context != null) {
            BitmapFactory.decodeResource(context.getResources(), (Integer) image, options);
        } else if (image instanceof String) {
            BitmapFactory.decodeFile((String) image, options);
        }
        int width = options.outWidth > 0 ? options.outWidth : maxLength;
        int height = options.outHeight > 0 ? options.outHeight : maxLength;
        if (resizeToDefault || width > maxLength || height > maxLength) {
            float scale = (float) maxLength / Math.max(width, height);
            width = Math.round(width * scale);
            height = Math.round(height * scale);
        }
        return new int[]{width, height};
    }
}
