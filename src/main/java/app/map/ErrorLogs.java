/*
 * Turns a throwable into its printed stack trace, except that host-lookup failures yield an empty
 * string.
 */
package app.map;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

public final class ErrorLogs {
    // Returns an empty string when the cause chain contains an UnknownHostException.
    public static String formatStackTrace(Throwable th) {
        if (th == null) {
            return "";
        }
        Throwable th2 = th;
        // Every cause in the chain is checked, so a wrapper whose cause is an UnknownHostException
        // also returns an empty string.
        do {
            if (th2 instanceof UnknownHostException) {
                return "";
            }
            th2 = th2.getCause();
        } while (th2 != null);
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        th.printStackTrace(printWriter);
        printWriter.flush();
        return stringWriter.toString();
    }

    public static void logIfDebug(Throwable th) {
        if (DebugConfig.enabled) {
            formatStackTrace(th);
        }
    }
}
