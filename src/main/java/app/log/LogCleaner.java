/*
 * Runs one background pass over a log directory. Names are sorted so the last is the newest. The
 * newest file that is not today's is read, wrapped in JSON by errorJson and handed to the
 * collector. Every older file is then deleted. Today's file is always kept, and so is the reported
 * file if the collector returns false.
 */
package app.log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import collector.LogCollector;
import util.UserInfoListener;

public final class LogCleaner {

    public File logDir = null;

    public LogCollector collector = null;

    public LogCleaner(String dir, LogCollector receiver) {
        this.logDir = new File(dir);
        this.collector = receiver;
    }

    /**
     * Each call starts a new thread; LogFlushTask sends any exception to Logger.
     */
    public final void start2() {
        new Thread(new LogFlushTask(this)).start();
    }

    /**
     * Returns an empty string if building the JSON throws.
     */
    public static String errorJson(String errorContent) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", "id");
            jsonObject.put("error", errorContent);
        } catch (Exception e) {
            return "";
        }
        return jsonObject.toString();
    }

    public static void runCleanup(LogCleaner cleaner) throws JSONException {
        cleaner.cleanOldLogs();
    }

    /**
     * Synchronized so two passes on one instance cannot delete or report the same files at once.
     */
    public final synchronized void cleanOldLogs() throws JSONException {
        if (logDir == null) {
            return;
        }

        if (!logDir.exists() || !logDir.isDirectory()) {
            return;
        }
        if (logDir.list().length == 0) {
            return;
        }
        List<String> fileNames = new ArrayList<String>();
        for (String name : logDir.list()) {
            fileNames.add(name);
        }
        // The sort is by string; for yyyyMMdd.log names this is also date order.
        Collections.sort(fileNames);
        int end = fileNames.size();
        String eventFile = fileNames.get(fileNames.size() - 1);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Date now = Calendar.getInstance().getTime();
        String todayFile = sdf.format(now) + ".log";

        // 今天的日志不上报也不删除，改用前一个文件
        if (eventFile.equals(todayFile)) {
            // If today's file is the only one, there is nothing to report or delete.
            if (fileNames.size() < 2) {
                return;
            }
            eventFile = fileNames.get(fileNames.size() - 2);
            // Lowering end keeps today's file out of the delete loop.
            end = end - 1;
        }

        String json = errorJson(UserInfoListener.readFile(logDir.getAbsolutePath(),
                eventFile));
        boolean logCollect = collector.logCollect(json);
        // 上报失败时保留要上报的文件
        if (!logCollect) {
            end = end - 1;
        }
        // Example: with names A < B < T, where T is today's, B is reported and end is 2. On
        // success A and B are deleted; on failure end becomes 1 and only A is deleted.
        for (int i = 0; i < end; i++) {
            String logFile = fileNames.get(i);
            File currentLog = new File(logDir, logFile);
            currentLog.delete();
        }
    }
}
