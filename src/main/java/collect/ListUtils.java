/*
 * Wraps an array as a fixed-size List backed by that array.
 */
package collect;

import java.util.Arrays;
import java.util.List;

public class ListUtils {

    public static <T> List<T> toList(T[] objArr) {
        return Arrays.asList(objArr);
    }
}
