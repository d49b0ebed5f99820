/*
 * Converts strings to and from Base64 through android.util.Base64 with UTF-8 bytes. On any
 * exception it returns the input unchanged, so callers cannot tell a failure from its input.
 */
package app.lanlatia;

import android.util.Base64;

import java.nio.charset.Charset;

public class Base64Util
{
    public static String decode(String encoded)
    {
        // Flag 0 is Base64.DEFAULT, which wraps encoded output at line length.
        return decodeWithFlags(encoded, 0);
    }

    public static String encodeWithFlags(String raw, int flags)
    {
        try
        {
            Charset charset = Charset.forName("UTF-8");
            byte[] encoded = Base64.encode(raw.getBytes(charset), flags);
            return new String(encoded, Charset.forName("UTF-8"));
        }
        catch (Exception e)
        {
            return raw;
        }
    }

    public static String decodeWithFlags(String encoded, int flags)
    {
        try
        {
            byte[] decoded = Base64.decode(encoded, flags);
            return new String(decoded, Charset.forName("UTF-8"));
        }
        catch (Exception e)
        {
            return encoded;
        }
    }
}
