/*
 * Returns C.TIME_UNSET for any meter and ignores its argument.
 */
package media.source;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.BandwidthMeter;

public final class BandwidthTimeUtil {
  public static long getUnsetTime(BandwidthMeter meter) {
    return C.TIME_UNSET;
  }
}
