/*
 * Runs a single command through an "sh" process and returns its standard output, and reads Android
 * system properties through reflection. A single instance is reached through getInstance().
 * readStream is a separate static helper that reads a buffered stream into a String. None of these
 * methods throw to the caller: failures turn into null, or into "" for a null stream.
 */
package util.shell;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;

public class ShellUtils {

    private ShellUtils() {

    }

    public static final ShellUtils getInstance() {
        // Holder's static field is set up when Holder is first initialized, which normally happens
        // on the first call here.
        return Holder.getInstance();
    }

    public static class Holder {
        public static final ShellUtils instance = new ShellUtils();

        public static ShellUtils getInstance() {
            return instance;
        }
    }

    /**
     * execute shell command, return its output, or null on failure
     *
     * @param command command
     * @return message
     */
    public String execShell(String command) {
        Process process = null;
        BufferedOutputStream os = null;
        BufferedInputStream is = null;
        try {
            // The command goes to sh through stdin rather than as an exec argument, so shell
            // syntax such as pipes and redirection works.
            process = Runtime.getRuntime().exec("sh");
            os = new BufferedOutputStream(process.getOutputStream());
            is = new BufferedInputStream(process.getInputStream());
            // stderr is sent to /dev/null so that output nobody reads cannot fill its pipe.
            os.write("exec 2>/dev/null\n".getBytes());
            os.write(command.getBytes());
            // The trailing newline ends the command line so that sh runs it.
            os.write(0x0A);
            os.flush();
            // Closing stdin gives sh end of input, so it exits after the command and the read loop
            // below can reach end of stream.
            os.close();
            // Only stdout is read, to its end before waiting; stderr is discarded, and any
            // exception leads to a null result.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[512];
            int readLen;
            while ((readLen = is.read(buffer)) != -1)
                out.write(buffer, 0, readLen);
            // The process is waited for only after stdout is drained; its exit code is not
            // checked, so a failing command still returns whatever it printed.
            process.waitFor();
            // The bytes are decoded with the platform default charset.
            return new String(out.toByteArray());
        } catch (Exception e) {
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The process is destroyed on every path, including after a normal finish.
            if (process != null)
                process.destroy();
        }

        return null;
    }

    public String getSystemProperty(String prop) {
        String result = null;
        try {
            // SystemProperties is not part of the public SDK, so it is looked up by name; any
            // Throwable, including a missing class or method, leaves the result null.
            Class cls = Class.forName("android.os.SystemProperties");
            Object invoker = null;
            Method method = cls.getMethod("get", String.class);
            // get is static, so it is invoked with a null target.
            result = (String) method.invoke(invoker, prop);
        } catch (Throwable e) {

        }
        return result;
    }

    /**
     * read string from stream
     *
     * @param in input stream
     */
    public static String readStream(BufferedInputStream in) {
        // A null stream gives "" rather than null.
        if (in == null) return "";
        int readLen = 0;
        byte[] buffer = new byte[512];
        StringBuilder sb = new StringBuilder();
        try {
            do {
                readLen = in.read(buffer);
                if (readLen > 0)
                    sb.append(new String(buffer, 0, readLen));
            } while (readLen >= 512);
        } catch (Exception ee) {
            ee.printStackTrace();
        }
        return sb.toString();
    }

}
