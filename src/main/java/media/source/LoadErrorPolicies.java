/*
 * Adapts ExoPlayer's LoadErrorHandlingPolicy. The two active methods unpack a LoadErrorInfo into
 * the data type, load duration, exception and error count that the per-argument policy methods
 * take, and return their result. onRetryHint does nothing. The two deprecated legacy methods
 * always throw UnsupportedOperationException, so callers must use the LoadErrorInfo variants.
 */
package media.source;

import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;

import java.io.IOException;

public final class LoadErrorPolicies {
  public static long getBlacklistDurationMs(
      LoadErrorHandlingPolicy policy, LoadErrorHandlingPolicy.LoadErrorInfo info) {
    return policy.getBlacklistDurationMsFor(
        info.mediaLoadData.dataType,
        info.loadEventInfo.loadDurationMs,
        info.exception,
        info.errorCount);
  }

  public static long getRetryDelayMs(
      LoadErrorHandlingPolicy policy, LoadErrorHandlingPolicy.LoadErrorInfo info) {
    return policy.getRetryDelayMsFor(
        info.mediaLoadData.dataType, info.loadEventInfo.loadDurationMs, info.exception, info.errorCount);
  }

  public static void onRetryHint(LoadErrorHandlingPolicy policy, long retryAfterMs) {}

  @Deprecated
  public static long blacklistDurationLegacy(
      LoadErrorHandlingPolicy policy,
      int dataType,
      long loadDurationMs,
      IOException exception,
      int errorCount) {
    throw new UnsupportedOperationException();
  }

  @Deprecated
  public static long retryDelayLegacy(
      LoadErrorHandlingPolicy policy,
      int dataType,
      long loadDurationMs,
      IOException exception,
      int errorCount) {
    throw new UnsupportedOperationException();
  }
}
