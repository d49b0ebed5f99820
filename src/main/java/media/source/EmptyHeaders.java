/*
 * Always returns an immutable empty map, whatever source is passed.
 */
package media.source;

import com.google.android.exoplayer2.upstream.DataSource;

import java.util.Collections;
import java.util.Map;

public final class EmptyHeaders {
  public static Map emptyHeaders(DataSource source) {
    return Collections.emptyMap();
  }
}
