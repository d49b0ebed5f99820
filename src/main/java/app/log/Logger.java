/*
 * Static file logger. init sets the directory, file name and header. Until the name and header are
 * non-empty, every write is skipped. Each call writes one line: the header, then ", " plus each
 * entry, then a newline. The file is held to about 50 KiB by overwriting it when an append would
 * go over.
 */
package app.log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import android.text.TextUtils;

public final class Logger {

    public static String logDir = "";

    public static String header = "";

    public static String fileName = "";

    /**
     * A null throwable still writes a line, with an empty message after the header.
     */
    public static synchronized void logException(Throwable exception) {
        List<String> lines = new ArrayList<String>();
        String msg = null;
        if (exception != null) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            exception.printStackTrace(pw);
            msg = sw.toString();
        } else {
            msg = "";
        }
        lines.add(msg);
        writeLines(lines);
    }

    public static synchronized void log(String msg) {
        List<String> lines = new ArrayList<String>();
        lines.add(msg);

        writeLines(lines);
    }

    public static synchronized void init(String dir, String name, String head) {
        logDir = dir;
        fileName = name;
        header = head;
    }

    public static synchronized void writeLines(List<String> lines) {
        // This check stops writes made before init from creating files.
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(header)) {
            return;
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append(header);
        for (String line : lines) {
            buffer.append(", " + line);
        }
        buffer.append("\n");
        // Any I/O failure is dropped, so logging never throws back to its caller.
        try {
            File dir = new File(logDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(logDir, fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
            FileWriter fw = null;
            long fileLen = file.length();
            // The limit is 51200, and it compares file bytes with buffer characters. Example: a
            // 51000-byte file plus a 300-character line gives 51300, so the file is overwritten
            // and holds only the new line.
            if (fileLen + Long.valueOf(buffer.length()) <= 50 * 1024) {
                // 如果文件加上新内容的大小小于等于期望大小，append新内容
                fw = new FileWriter(file, true);
            } else {
                // 如果文件加上新内容的大小大于期望大小，覆盖旧的，只保留新内容
                fw = new FileWriter(file);
            }

            fw.write(buffer.toString());
            fw.flush();
            fw.close();
        } catch (Exception e) {
            // DoNothing
        }
    }
}
