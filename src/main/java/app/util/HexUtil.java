/*
 * Each pair of characters becomes one byte, and the first character of the pair gives the high
 * nibble. An odd-length string loses its last character because its length is halved with integer
 * division.
 */
package app.util;

public class HexUtil {
    /**
     * Hex text of either case to bytes; null for null.
     */
    public static byte[] hexToBytes(String hex) {
        if (hex == null) {
            return null;
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) ((Character.digit(hex.charAt(2 * i), 16) << 4) | Character.digit(hex.charAt(2 * i + 1), 16));
        }
        return bytes;
    }
}
