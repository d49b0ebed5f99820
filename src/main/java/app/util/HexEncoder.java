/*
 * Each byte becomes two characters, high nibble first, each looked up in AesCipher.HEX_LOWER.
 * Masking with 0x0F after the shift keeps a negative byte such as -1 from producing a negative
 * index.
 */
package app.util;

public class HexEncoder {
    /**
     * Bytes to lowercase hex text; null for null.
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            chars[2 * i] = AesCipher.HEX_LOWER[(bytes[i] >> 4) & 0x0F];
            chars[2 * i + 1] = AesCipher.HEX_LOWER[bytes[i] & 0x0F];
        }
        return new String(chars);
    }
}
