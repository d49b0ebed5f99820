/*
 * A color filter that tints with one color in SRC_ATOP mode, which paints the color over drawn
 * pixels and keeps their alpha.
 */
package animation;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import androidx.annotation.ColorInt;

public class TintColorFilter extends PorterDuffColorFilter {
  public TintColorFilter(@ColorInt int color) {
    super(color, PorterDuff.Mode.SRC_ATOP);
  }
}
