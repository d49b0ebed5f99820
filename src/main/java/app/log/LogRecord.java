/*
 * Holds one analytics event and formats it as a single comma-separated line. The timestamp is
 * taken when toString is called, not when the record is built. Each of the three extra fields is
 * cut to its first 20 characters.
 */
package app.log;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import android.text.TextUtils;

public final class LogRecord {

    public String tag = null;
    public String module = null;
    public String event = null;
    public String userId = null;
    public String extra1 = null;
    public String extra2 = null;
    public String extra3 = null;

    public LogRecord(String tag, String module, String event, String userId,
            String extra1, String extra2, String extra3) {
        super();
        this.tag = tag;
        this.module = module;
        this.event = event;
        this.userId = userId;
        this.extra1 = extra1;
        this.extra2 = extra2;
        this.extra3 = extra3;

    }

    @Override
    public final String toString() {
        // A new formatter is made on each call, so no formatter is shared between threads.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        Calendar currentTime = Calendar.getInstance();
        String logTime = formatter.format(currentTime.getTime());
        // 格式：时间,tag,module,event,userId,extra1,extra2,extra3；extra 只保留前20个字符
        StringBuffer buffer = new StringBuffer(logTime);
        // String concatenation turns a null field into the text "null", so every field always
        // takes a slot.
        buffer.append("," + this.tag).append("," + this.module)
                .append("," + this.event).append("," + this.userId);
        // A null extra1 is written as "null" and an empty one as an empty slot. A value under 20
        // characters goes in whole. Example: a 25-character value keeps characters 0 to 19, and
        // one of exactly 20 is also taken through substring, unchanged.
        if (TextUtils.isEmpty(this.extra1) || this.extra1.length() < 20) {
            buffer.append("," + this.extra1);
        } else {
            buffer.append("," + this.extra1.substring(0, 20));
        }

        if (TextUtils.isEmpty(this.extra2) || this.extra2.length() < 20) {
            buffer.append("," + this.extra2);
        } else {
            buffer.append("," + this.extra2.substring(0, 20));
        }
        if (TextUtils.isEmpty(this.extra3) || this.extra3.length() < 20) {
            buffer.append("," + this.extra3);
        } else {
            buffer.append("," + this.extra3.substring(0, 20));
        }

        return buffer.toString();
    }
}
