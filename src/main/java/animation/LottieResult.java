/*
 * Holds the outcome of an operation as either a value or a Throwable, and never both, because each
 * constructor sets the other field to null.
 */
package animation;

import androidx.annotation.Nullable;

import java.util.Arrays;

public final class LottieResult<V> {

  @Nullable
  public final V value;
  @Nullable
  public final Throwable exception;

  /**
   * Create a successful result
   */
  public LottieResult(V value) {
    this.value = value;
    this.exception = null;
  }

  /**
   * Create a failed result
   */
  public LottieResult(Throwable exception) {
    this.exception = exception;
    this.value = null;
  }

  @Nullable
  public V getValue() {
    return value;
  }

  @Nullable
  public Throwable getException() {
    return exception;
  }

  /**
   * Two results are equal when this value is non-null and equals the other's value, or when both
   * exceptions are non-null and have the same toString text. Two distinct results with both fields
   * null are not equal.
   */
  @Override
  public boolean equals(@Nullable Object obj) {
    if (this == obj) {
      return true;
    } else if (!(obj instanceof LottieResult)) {
      return false;
    } else {
      LottieResult other = (LottieResult) obj;
      if (getValue() != null && getValue().equals(other.getValue())) {
        return true;
      } else if (getException() != null && other.getException() != null) {
        return getException().toString().equals(other.getException().toString());
      }
      return false;
    }
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(new Object[]{getValue(), getException()});
  }
}
