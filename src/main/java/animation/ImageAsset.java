/*
 * Describes an image asset: its pixel width and height, id, file name and directory name, all
 * fixed at construction, plus a bitmap that can be swapped at any time.
 */
package animation;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

public class ImageAsset {
  public final int width;
  public final int height;
  public final String id;
  public final String fileName;
  public final String dirName;

  /**
   * The bitmap is public, so it can be changed directly as well as through setBitmap, and it may
   * be null.
   */
  @Nullable
  public Bitmap bitmap;

  /**
   * The constructor is limited to library scope, so code outside the library can only read the
   * asset and change its bitmap.
   */
  @RestrictTo(RestrictTo.Scope.LIBRARY)
  public ImageAsset(int width, int height, String id, String fileName, String dirName) {
    this.width = width;
    this.height = height;
    this.id = id;
    this.fileName = fileName;
    this.dirName = dirName;
  }

  @Nullable
  public Bitmap getBitmap() {
    return bitmap;
  }

  public void setBitmap(@Nullable Bitmap bitmap) {
    this.bitmap = bitmap;
  }

  public int getHeight() {
    return height;
  }

  public String getFileName() {
    return fileName;
  }

  public String getId() {
    return id;
  }

  public int getWidth() {
    return width;
  }
}
