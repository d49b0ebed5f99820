/*
 * Builds QR code bitmaps with ZXing and can stamp a centred image on them. createQrCode encodes
 * the text into a black-and-white matrix, converts it to ARGB pixels, and passes the bitmap to
 * drawCenteredOverlay when an overlay is given. When a directory is given, it writes the result to
 * a file and returns the bitmap decoded back from that file.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

public class QrCodeUtils {

    /**
     * A missing or zero-sized code bitmap yields null, and a missing or zero-sized overlay returns
     * the code bitmap unchanged.
     */
    public static Bitmap drawCenteredOverlay(Bitmap codeBitmap, Bitmap overlayBitmap) {
        Bitmap resultBitmap = null;
        if (codeBitmap == null) return null;
        if (overlayBitmap == null) return codeBitmap;
        int codeWidth = codeBitmap.getWidth();
        int codeHeight = codeBitmap.getHeight();
        int overlayWidth = overlayBitmap.getWidth();
        int overlayHeight = overlayBitmap.getHeight();
        if (codeWidth == 0 || codeHeight == 0) return null;
        if (overlayWidth == 0 || overlayHeight == 0) return codeBitmap;
        // Scales the overlay so its width becomes one fifth of the code width. Example: a 500px
        // code and a 200px overlay give 500 / 5 / 200 = 0.5, so the overlay is drawn 100px wide.
        float scaleWidth = codeWidth * 1.0f / 5 / overlayWidth;
        resultBitmap = Bitmap.createBitmap(codeWidth, codeHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(resultBitmap);
            canvas.drawBitmap(codeBitmap, 0, 0, null);
            // Scaling about the code's centre keeps the overlay centred: it is drawn so its own
            // centre sits at the code's centre, and that point does not move under the scale.
            canvas.scale(scaleWidth, scaleWidth, codeWidth / 2, codeHeight / 2);
            canvas.drawBitmap(overlayBitmap, (codeWidth - overlayWidth) / 2, (codeHeight - overlayHeight) / 2, null);
            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            resultBitmap = null;
            e.getStackTrace();
        }
        return resultBitmap;
    }


    public static Bitmap createQrCode(String url, int width, int height, Bitmap bitmap, String filePath) {
        Bitmap result;
        try {
            // 判断内容是否为空
            if (url == null || "".equals(url) || url.length() < 1) {
                return null;
            }
            Map<EncodeHintType, Object> hst = new HashMap<>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // The highest error-correction level lets the code still be read when a centre overlay
            // covers part of it. Margin 0 removes the quiet zone border.
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hst.put(EncodeHintType.MARGIN, 0);
            QRCodeWriter writer = new QRCodeWriter();
            // 生成二维码矩阵信息
            BitMatrix matrix = writer.encode(url, BarcodeFormat.QR_CODE,
                    width, height, hst);
            // 定义数组长度为矩阵高度*矩阵宽度，用于记录矩阵中像素信息
            int[] pixels = new int[width * height];
            // Pixels are stored row-major at y * width + x: opaque black for set modules, opaque
            // white for the rest.
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        // 记录黑块信息
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        // 记录空白区域信息
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            result.setPixels(pixels, 0, width, 0, 0, width, height);
            if (bitmap != null) {
                result = QrCodeUtils.drawCenteredOverlay(result, bitmap);
            }
            // With no directory given, the bitmap is returned directly and nothing is written.
            if (filePath == null) {
                // 不需要写入文件时直接返回
                return result;
            }
            // 保存文件到磁盘
            File dir = new File(filePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The file is always named code.png in the given directory, so each call overwrites
            // the previous one.
            String codePath = dir.getAbsolutePath() + "/code.png";
            // Writes the bitmap at full JPEG quality and returns a fresh bitmap decoded from the
            // written file. A failed write or any exception returns null.
            if (result != null && result.compress(Bitmap.CompressFormat.JPEG, 100, new FileOutputStream(codePath))) {
                return BitmapFactory.decodeFile(codePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
