/*
 * Formats and compares dates. The format helpers take Unix seconds, multiply by 1000 for
 * java.util.Date, and return "" for 0. isDateChanged keeps the last seen day per key in
 * PrefsStore, and appendTimestamp stamps a prefix using the shared millisecond-precision
 * formatter.
 */
package app.util;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间工具类
 * 提供日期时间的格式化和转换功能
 */
public class DateUtils {
    
    /**
     * 毫秒级时间戳格式化器
     */
    public static final SimpleDateFormat fileNameFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");

    /**
     * 格式化时间戳为日期时间字符串
     * 
     * @param timestamp Unix时间戳（秒）
     * @return 格式化后的时间字符串（格式：yyyy-MM-dd HH:mm:ss）
     */
    public static String formatDateTime(long timestamp) {
        // Zero is treated as no value rather than as the 1970 epoch.
        if (timestamp == 0L) {
            return "";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // Rendered in the device's default time zone, so the same timestamp can show a different
        // day elsewhere.
        return formatter.format(new Date(timestamp * 1000));
    }

    /**
     * 将毫秒转换为秒（四舍五入）
     * 
     * @param milliseconds 毫秒数
     * @return 秒数（四舍五入后的整数）
     */
    public static long millisToSeconds(long milliseconds) {
        // The division is done in float and then rounded half up: 1500 becomes 1.5 and then 2,
        // while 1499 becomes 1.499 and then 1.
        BigDecimal bigDecimal = new BigDecimal(milliseconds / 1000.0f);
        bigDecimal = bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP);
        return bigDecimal.intValue();
    }

    /**
     * 检查日期是否已更改
     * 通过比较存储的日期和当前日期来判断
     * 
     * @param dateKey 日期存储键名
     * @return true表示日期已更改，false表示日期未改变
     */
    public static boolean isDateChanged(String dateKey) {
        // 获取存储的旧日期
        String storedDate = PrefsStore.getString2(dateKey, "");
        
        // 获取当前日期（格式：yyyy-MM-dd）
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
        // The stored day is overwritten on every call, so only the first call on a new day returns
        // true. A key with nothing stored compares "" with today and also returns true.
        String currentDate = formatter.format(new Date());
        
        // 更新存储的日期为当前日期
        PrefsStore.putString2(dateKey, currentDate);
        
        // 比较日期是否相同
        return !storedDate.equals(currentDate);
    }

    /**
     * 格式化时间戳为日期字符串
     * 
     * @param timestamp Unix时间戳（秒）
     * @return 格式化后的日期字符串（格式：yyyy-MM-dd）
     */
    public static String formatDate(long timestamp) {
        if (timestamp == 0L) {
            return "";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return formatter.format(new Date(timestamp * 1000));
    }

    /**
     * 格式化时间戳为月日字符串
     * 
     * @param timestamp Unix时间戳（秒）
     * @return 格式化后的月日字符串（格式：MM-dd）
     */
    public static String formatMonthDay(long timestamp) {
        if (timestamp == 0L) {
            return "";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return formatter.format(new Date(timestamp * 1000));
    }

    /**
     * 格式化时间戳为中文日期字符串
     * 
     * @param timestamp Unix时间戳（秒）
     * @return 格式化后的中文日期字符串（格式：yyyy年MM月dd日）
     */
    public static String formatChineseDate(long timestamp) {
        if (timestamp == 0L) {
            return "";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
        return formatter.format(new Date(timestamp * 1000));
    }

    /**
     * 在字符串后追加时间戳
     * 当前时间的毫秒级时间戳追加到指定字符串后面
     * 
     * @param prefix 字符串前缀
     * @return 追加时间戳后的字符串
     */
    public static String appendTimestamp(String prefix) {
        long timestamp = System.currentTimeMillis();
        // Example: prefix "IMG_" yields "IMG_" followed by 17 digits for year, month, day, hour,
        // minute, second and milliseconds.
        return prefix + fileNameFormat.format(timestamp);
    }
}
