/*
 * Produces a blurred, downscaled copy of a bitmap. blur scales the source, unpacks its pixels into
 * an int array and runs three rounds of a horizontal then a vertical boxBlur, passing the data
 * back and forth between two arrays so each pass reads the previous pass's output. boxBlur uses
 * index to map a line and a position onto the row-major array, and clamp to repeat edge pixels
 * past the borders. The result keeps the scaled size, so a caller that needs the original size
 * must stretch it.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs a bitmap: it is scaled down by scale first, then box-blurred three times with the given
 * radius, which comes close to a Gaussian blur.
 */
public class BlurUtils {

    public static Bitmap blur(Context context, Bitmap source, int radius, float scale) {
        // Math.max keeps each side at least 1, so a very small scale cannot ask for a zero-sized
        // bitmap; e.g. a width of 1080 at scale 0.1 rounds to 108.
        int width = Math.max(1, Math.round(source.getWidth() * scale));
        int height = Math.max(1, Math.round(source.getHeight() * scale));
        // The ARGB_8888 copy is mutable, which setPixels below requires.
        Bitmap bitmap = Bitmap.createScaledBitmap(source, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[width * height];
        int[] buffer = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, width, height, radius, true);
            // The vertical pass writes back into pixels, so once the loop ends pixels holds the
            // result of all six passes.
            boxBlur(buffer, pixels, width, height, radius, false);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * One pass along rows (horizontal) or columns, from src into dst, with a running sum per
     * channel over the window [i - radius, i + radius] clamped to the edges.
     */
    private static void boxBlur(int[] src, int[] dst, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        // Every channel sum is divided by this count; e.g. radius 2 gives a window of 5 samples.
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int p = src[index(line, clamp(i, length), width, horizontal)];
                a += p >>> 24;
                r += (p >> 16) & 0xFF;
                g += (p >> 8) & 0xFF;
                b += p & 0xFF;
            }
            for (int i = 0; i < length; i++) {
                // The sum is written before the window slides: it covers i - radius to i + radius,
                // and then the leaving and entering pixels move it on to i + 1. Alpha is shifted
                // with >>> so its top bit is not sign-extended.
                dst[index(line, i, width, horizontal)] = ((a / window) << 24) | ((r / window) << 16) | ((g / window) << 8) | (b / window);
                int out = src[index(line, clamp(i - radius, length), width, horizontal)];
                int in = src[index(line, clamp(i + radius + 1, length), width, horizontal)];
                a += (in >>> 24) - (out >>> 24);
                r += ((in >> 16) & 0xFF) - ((out >> 16) & 0xFF);
                g += ((in >> 8) & 0xFF) - ((out >> 8) & 0xFF);
                b += (in & 0xFF) - (out & 0xFF);
            }
        }
    }

    private static int index(int line, int i, int width, boolean horizontal) {
        return horizontal ? line * width + i : i * width + line;
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }
}
