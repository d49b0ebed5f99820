/*
 * Static int helpers that mask or combine flag bits; each is a single bitwise expression with no
 * shared state.
 */
package app.player.listeners;

import android.annotation.SuppressLint;

public final class BitFlagUtil {
    public static int normalizeFlags(int flags) {
        // ORing with two zeros leaves the value unchanged, e.g. 0x1B stays 0x1B.
        return combineFlags(flags, 0, 0);
    }

    @SuppressLint("WrongConstant")
    public static int maskBits18(int flags) {
        // Keeps only bits 3 and 4: 0x1B & 0x18 = 0x18.
        return flags & 0x18;
    }

    @SuppressLint("WrongConstant")
    public static int combineFlags(int flags, int flag1, int flag2) {
        return flags | flag1 | flag2;
    }

    @SuppressLint("WrongConstant")
    public static int extractLowThreeBits(int flags) {
        // Keeps bits 0 to 2: 0x1B & 0x7 = 0x3.
        return flags & 0x7;
    }

    @SuppressLint("WrongConstant")
    public static int maskBit5(int v) {
        return v & 0x20;
    }
}
