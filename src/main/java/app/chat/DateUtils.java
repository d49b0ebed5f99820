/*
 * Turns timestamps and second counts into display strings with Chinese day and period labels.
 * formatRelativeDay builds its label from getWeekdayName, isSameWeek and formatPeriodOfDay, and
 * formatRelativeTime measures calendar days from getTodayStartMillis. Both duration formatters pad
 * each field through padTwoDigits. Every method makes its own Calendar and SimpleDateFormat from
 * the default time zone and locale, so calls share no state and need no order.
 */
package app.chat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public final static ThreadLocal<SimpleDateFormat> formatter = new ThreadLocal<>();

    /**
     * Field 7 is Calendar.DAY_OF_WEEK, which runs from 1 for Sunday to 7 for Saturday, so
     * subtracting one indexes this Sunday-first array; a Wednesday gives 4 and "星期三".
     */
    public static String getWeekdayName(Date date) {
        String[] weekdays = new String[] {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return weekdays[calendar.get(7) - 1];
    }

    /**
     * Only 0 to 9 gain a leading zero: 7 gives "07", 12 stays "12" and -3 stays "-3".
     */
    public static String padTwoDigits(int value) {
        if (value >= 0 && value < 10) {
            return "0" + Integer.toString(value);
        } else {
            return "" + value;
        }
    }

    /**
     * Fields 1, 2 and 3 are YEAR, MONTH and WEEK_OF_YEAR. Across adjacent years the earlier date
     * must be in December (month 11), because Calendar can number late-December days as week 1 of
     * the next year. Dates two or more years apart never match.
     */
    public static boolean isSameWeek(Date first, Date second) {
        Calendar firstCalendar = Calendar.getInstance();
        Calendar secondCalendar = Calendar.getInstance();
        firstCalendar.setTime(first);
        secondCalendar.setTime(second);
        int yearDiff = firstCalendar.get(1) - secondCalendar.get(1);
        if (0 == yearDiff) {
            if (firstCalendar.get(3) == secondCalendar.get(3)) {
                return true;
            }
        } else {
            if (1 == yearDiff && 11 == secondCalendar.get(2)) {
                if (firstCalendar.get(3) == secondCalendar.get(3)) {
                    return true;
                }

                return false;
            }

            if (-1 == yearDiff && 11 == firstCalendar.get(2)) {
                if (firstCalendar.get(3) == secondCalendar.get(3)) {
                    return true;
                }

                return false;
            }
        }

        return false;
    }

    /**
     * Labels today, yesterday and the day before as "今天", "昨天" and "前天", older dates in the
     * current week by weekday name, and the rest as month and day, then appends HH:mm. With
     * isTimeHidden, earlier days return only the label and today's times go through
     * formatPeriodOfDay; future dates count as today.
     */
    public static String formatRelativeDay(long time, boolean isTimeHidden) {
        Date date = new Date(time);
        Date now = new Date();
        Calendar calendar = Calendar.getInstance();
        // Fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so zeroing them gives
        // local midnight today.
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        Date todayStart = calendar.getTime();
        Date yesterdayStart = new Date(todayStart.getTime() - 86400000L);
        Date dayBeforeYesterdayStart = new Date(yesterdayStart.getTime() - 86400000L);
        String day = "";
        if (date.before(todayStart)) {
            if (date.before(yesterdayStart)) {
                if (date.before(dayBeforeYesterdayStart)) {
                    if (isSameWeek(date, now)) {
                        day = getWeekdayName(date);
                    } else {
                        day = (new SimpleDateFormat("MM月dd日", Locale.getDefault())).format(date);
                    }
                } else {
                    day = "前天";
                }
            } else {
                day = "昨天";
            }
        } else {
            day = "今天";
        }

        String clock = (new SimpleDateFormat("HH:mm", Locale.getDefault())).format(date);
        if (isTimeHidden) {
            return date.before(todayStart) ? day : formatPeriodOfDay(date);
        } else {
            return day + " " + clock;
        }
    }

    /**
     * Under one minute gives "刚刚", under an hour the whole minutes (150000 ms gives "2分钟前"), then
     * fixed one- and two-hour labels, and from three hours on a day label with %tR hour:minute, or
     * the %tF year-month-day date beyond the day before yesterday.
     */
    public static String formatRelativeTime(long time) {
        long elapsed = System.currentTimeMillis() - time;
        // A future timestamp gets the full %tc date and time instead of a relative label.
        if (elapsed < 0L) {
            return String.format("%tc", time);
        } else if (elapsed < 60000L) {
            return "刚刚";
        } else if (elapsed < 3600000L) {
            return String.format(Locale.getDefault(), "%d分钟前", elapsed / 60000L);
        } else if (elapsed < 2L * 3600000L) {
            return "1小时前";
        } else if (elapsed < 3L * 3600000L) {
            return "2小时前";
        } else {
            long todayStart = getTodayStartMillis();
            if (time >= todayStart) {
                return String.format("今天%tR", time);
            } else if (time >= todayStart - 86400000L) {
                return String.format("昨天%tR", time);
            } else if (time >= todayStart - 172800000L) {
                return String.format("前天%tR", time);
            } else {
                return String.format("%tF", time);
            }
        }
    }

    /**
     * Splits the day at hours 5, 12 and 18. KK prints the hour as 0 to 11 and hh as 1 to 12, so
     * 00:30 gives "凌晨 00:30" and 12:30 gives "下午 12:30".
     */
    public static String formatPeriodOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.setTime(date);
        SimpleDateFormat morningFormat = new SimpleDateFormat("KK:mm", Locale.getDefault());
        SimpleDateFormat afternoonFormat = new SimpleDateFormat("hh:mm", Locale.getDefault());
        int hour = calendar.get(11);
        if (hour >= 0 && hour < 5) {
            return "凌晨 " + morningFormat.format(date);
        } else if (hour >= 5 && hour < 12) {
            return "上午 " + morningFormat.format(date);
        } else if (hour >= 12 && hour < 18) {
            return "下午 " + afternoonFormat.format(date);
        } else {
            return hour >= 18 && hour < 24 ? "晚上 " + afternoonFormat.format(date) : "";
        }
    }

    public static long getTodayStartMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(11, 0);
        calendar.set(13, 0);
        calendar.set(12, 0);
        calendar.set(14, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Each field is padded and followed by a double quote: 75 gives 01"15" and 3725 gives
     * 01"02"05". Zero or negative input gives the zero form, and 360000 seconds (100 hours) or
     * more gives a fixed cap string.
     */
    public static String formatAudioDuration(int duration) {
        int seconds;
        String result = "";
        StringBuilder builder;
        if (duration <= 0) {
            result = "00\"00\"";
        } else {
            int minutes = duration / 60;
            if (minutes < 60) {
                seconds = duration % 60;
                builder = new StringBuilder();
                builder.append(padTwoDigits(minutes));
                builder.append("\"");
                builder.append(padTwoDigits(seconds));
                builder.append("\"");
                result = builder.toString();
            } else {
                int hours = minutes / 60;
                if (hours > 99) {
                    result = "99:59:59";
                } else {
                    minutes %= 60;
                    builder = new StringBuilder();
                    builder.append(padTwoDigits(hours));
                    builder.append("\"");
                    builder.append(padTwoDigits(minutes));
                    builder.append("\"");
                    builder.append(padTwoDigits(duration - hours * 3600 - minutes * 60));
                    builder.append("\"");
                    result = builder.toString();
                }
            }
        }

        return result;
    }

    /**
     * Same split as formatAudioDuration with colons: 75 gives "01:15" and 3725 gives "01:02:05".
     */
    public static String formatDuration(int duration) {
        int minutes;
        String result = "";
        StringBuilder builder;
        if (duration <= 0) {
            result = "00:00";
        } else {
            minutes = duration / 60;
            if (minutes < 60) {
                // Reusing duration for the leftover seconds is confined to this branch; the hour
                // branch still reads the original total.
                duration %= 60;
                builder = new StringBuilder();
                builder.append(padTwoDigits(minutes));
                builder.append(":");
                builder.append(padTwoDigits(duration));
                result = builder.toString();
            } else {
                int hours = minutes / 60;
                if (hours > 99) {
                    result = "99:59:59";
                } else {
                    minutes %= 60;

                    builder = new StringBuilder();
                    builder.append(padTwoDigits(hours));
                    builder.append(":");
                    builder.append(padTwoDigits(minutes));
                    builder.append(":");
                    builder.append(padTwoDigits(duration - hours * 3600 - minutes * 60));
                    result = builder.toString();
                }
            }
        }

        return result;
    }

    /**
     * Whole seconds since the epoch, truncated by the division and then narrowed to int.
     */
    public static int getUnixTimeSeconds() {
        return (int)(System.currentTimeMillis() / 1000L);
    }
}
