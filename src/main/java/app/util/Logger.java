/*
 * Gates android.util.Log calls by a numeric level that is fixed once when the class loads.
 * Debuggable builds keep level 6, which passes every check; other builds get 0, which silences
 * debug, info, warn and error. errorWithCaller takes its tag from the calling class's stack frame.
 */
package app.util;

import android.util.Log;

import com.landavik.lanjingyu.App;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 日志记录工具类。
 * 根据日志级别和应用调试状态控制日志输出。
 * 提供不同级别的日志记录：调试、信息、警告、错误。
 */
public class Logger {
    /**
     * 日志级别常量
     * 数值越高，日志输出越详细
     */
    public static final int ERROR = 1;      // 错误日志
    /**
     * A message prints when logLevel is at least the value of its level.
     */
    public static final int WARNING = 2;    // 警告日志
    public static final int INFO = 3;       // 信息日志
    public static final int DEBUG = 4;      // 调试日志

    /**
     * 当前日志级别
     * 根据应用是否可调试动态设置
     */
    public static int logLevel = 6;
    
    /**
     * 日期格式化器
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
    /**
     * The date-time pattern uses underscores and hyphens instead of spaces and colons.
     */
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.CHINESE);
    
    /**
     * 换行符
     */
    public static final String lineSeparator = System.getProperty("line.separator");

    static {
        // 根据应用调试状态设置日志级别
        logLevel = App.getInstance().isDebuggable() ? logLevel : 0;
    }

    /**
     * 记录调试级别日志
     * 
     * @param tag 日志标签
     * @param msg 日志消息内容
     */
    public static void debug(String tag, String msg) {
        if (logLevel >= DEBUG) {
            Log.d(tag, msg);
        }
    }

    /**
     * 记录警告级别日志
     * 
     * @param tag 日志标签
     * @param msg 日志消息内容
     */
    public static void warn(String tag, String msg) {
        if (logLevel >= WARNING) {
            Log.w(tag, msg);
        }
    }

    /**
     * 记录信息级别日志
     * 
     * @param tag 日志标签
     * @param msg 日志消息内容
     */
    public static void info(String tag, String msg) {
        if (logLevel >= INFO) {
            Log.i(tag, msg);
        }
    }

    /**
     * 记录错误级别日志
     * 
     * @param tag 日志标签
     * @param msg 日志消息内容
     */
    public static void error(String tag, String msg) {
        if (logLevel >= ERROR) {
            Log.e(tag, msg);
        }
    }

    /**
     * 记录带调用者信息的错误日志
     * 自动以调用类名作为标签
     * 
     * @param msg 日志消息内容
     */
    public static void errorWithCaller(String msg) {
        // Logs only when logLevel is above 1: with 6 it logs, with 0 it returns.
        if (logLevel <= ERROR) {
            return;
        }
        String tag = getClassTag(msg);
        Log.e(tag, msg);
    }

    /**
     * 获取调用者的类名作为日志标签
     * 通过堆栈跟踪获取调用类信息
     * 
     * @param msg 日志消息，用于验证调用参数有效性
     * @return 调用类的简单类名
     */
    public static String getClassTag(String msg) {
        // Index 4 is taken as the code that called errorWithCaller. Calling getClassTag directly,
        // or adding another wrapper, shifts the frames so that a different class is reported.
        StackTraceElement caller = Thread.currentThread().getStackTrace()[4];
        // Example: "com.example.ui.MainActivity" becomes "MainActivity" after the last dot.
        String fullClassName = caller.getClassName();
        
        // 验证调用参数有效性
        if (msg == null) {
            int lineNumber = caller.getLineNumber();
            // A null message is rejected before logging, and the exception text carries the
            // caller's class and line number.
            throw new IllegalArgumentException(fullClassName + "第 " + lineNumber + " 行方法参数不能为null！");
        }
        
        // 返回简单类名（移除包名）
        return fullClassName.substring(fullClassName.lastIndexOf(".") + 1);
    }
}
