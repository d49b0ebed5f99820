/*
 * Wraps javax.crypto AES so callers can encrypt or decrypt raw bytes or hex text, with every path
 * going through crypt, which returns null for empty input or any failure. encrypt and decrypt are
 * the string pair: both read the key and IV from ApiClient settings "aes_key" and "aes_iv" and use
 * AES/CBC/PKCS5Padding, so text from one can be restored by the other only while those settings
 * stay the same. Outgoing bytes become hex through HexEncoder, and incoming hex becomes bytes
 * through HexUtil.
 */
package app.util;

import android.text.TextUtils;

import app.api.ApiClient;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    /**
     * 加解密类
     */

    public static final char[] HEX_UPPER = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    public static final char[] HEX_LOWER = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * AES加解密
     *
     * @param src       源数据
     * @param key       密钥
     * @param transform AES加密模式
     * @param iv        初始向量，为空时不使用
     * @param isEnc     加密还是解密
     * @return 处理结果，失败时为 null
     */
    public static byte[] crypt(byte[] src, byte[] key, String transform, byte[] iv, boolean isEnc) {

        // Null or empty input returns null rather than an empty array, so every caller must
        // null-check the result.
        if (src == null || src.length == 0) {
            return null;
        }

        if (key == null || key.length == 0) {
            return null;
        }

        try {
            SecretKeySpec spec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance(transform);
            // A null or zero-length IV means init runs without an IvParameterSpec, which suits
            // modes that take no IV, such as ECB.
            if (iv == null || iv.length == 0) {
                cipher.init(isEnc ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, spec);
            } else {
                IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
                cipher.init(isEnc ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, spec, ivParameterSpec);
            }
            return cipher.doFinal(src);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    // 自带字符串加密方法
    public static String encrypt(String text) {
        // Empty text gives "" without reading the settings; decrypt has no such shortcut and
        // returns null whenever crypt does.
        if (TextUtils.isEmpty(text)) return "";
        return encryptToHex(
                text.getBytes(),
                ApiClient.getSetting("aes_key").getBytes(),
                "AES/CBC/PKCS5Padding",
                ApiClient.getSetting("aes_iv").getBytes()
        );
    }

    // 自带字符串解密方法
    public static String decrypt(String hexText) {
        return decryptHexToString(
                hexText,
                ApiClient.getSetting("aes_key").getBytes(),
                "AES/CBC/PKCS5Padding",
                ApiClient.getSetting("aes_iv").getBytes()
        );
    }

    public static String encryptToHex(byte[] src, byte[] key, String transform, byte[] iv) {
        byte[] encryptBytes = crypt(src, key, transform, iv, true);
        // A null result from crypt is passed straight on to HexEncoder.bytesToHex.
        return HexEncoder.bytesToHex(encryptBytes);
    }

    public static byte[] encryptBytes(byte[] src, byte[] key, String transform, byte[] iv) {
        byte[] encryptBytes = crypt(src, key, transform, iv, true);
        return encryptBytes;
    }


    public static byte[] decryptBytes(byte[] src, byte[] key, String transform, byte[] iv) {
        byte[] encryptBytes = crypt(src, key, transform, iv, false);
        return encryptBytes;
    }

    public static String decryptHexToString(String hexStr, byte[] key, String transform, byte[] iv) {
        byte[] bytes = HexUtil.hexToBytes(hexStr); // 先把HexStr变成BYTES
        byte[] decryptBytes = crypt(bytes, key, transform, iv, false);
        // Decrypted bytes are decoded with the platform default charset, the same charset
        // encrypt's getBytes() used.
        String str = decryptBytes == null ? null : new String(decryptBytes);
        return str;
    }
}
