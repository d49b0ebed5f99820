/*
 * Formats messages with String.format and writes them to the Android log at debug, warn or error
 * level under one fixed tag. The enabled flag is checked by callers, not by these methods.
 */
package app.lanlatia;

import android.util.Log;

public class Logger
{
    public static boolean enabled = true;

    public static void debug(String format, Object... args)
    {
        // Placeholders that do not match the arguments throw here, for example %d given a string.
        String message = String.format(format, args);
        Log.d("OpenInstall", message);
    }

    public static void error(String format, Object... args)
    {
        String message = String.format(format, args);
        Log.e("OpenInstall", message);
    }

    public static void warn(String format, Object... args)
    {
        String message = String.format(format, args);
        Log.w("OpenInstall", message);
    }
}
