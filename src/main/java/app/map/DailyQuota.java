/*
 * Keeps a per-day usage count in preferences under key, stored as "yyyyMMdd|count", and answers
 * whether more use is allowed today. hasQuota and recordCount read and rewrite that same record,
 * and a record from an earlier day counts as empty, so the count restarts each day. getLimit works
 * separately from the stored count: it picks dailyLimit or fallbackLimit and combines it with the
 * limit of the next check through BaseCheck's next.
 */
package app.map;

import android.content.Context;
import android.text.TextUtils;

public final class DailyQuota extends BaseCheck {
    /**
     * Cap on the stored daily count that hasQuota compares against; dailyLimit is only used by
     * getLimit.
     */
    public int maxCount;
    /**
     * Preferences key for the record; init always overwrites this default.
     */
    public String key = "iKey";
    public Context context;
    public int dailyLimit;
    public int fallbackLimit = 0;
    public boolean enabled;

    public DailyQuota(Context context, boolean enabled, int dailyLimit, int maxCount, String key) {
        init(context, enabled, dailyLimit, maxCount, key, 0);
    }

    public DailyQuota(Context context, boolean enabled, int dailyLimit, int maxCount, String key, int fallbackLimit) {
        init(context, enabled, dailyLimit, maxCount, key, fallbackLimit);
    }

    public final void init(Context context, boolean enabled, int dailyLimit, int maxCount, String key, int fallbackLimit) {
        this.context = context;
        this.enabled = enabled;
        this.dailyLimit = dailyLimit;
        this.maxCount = maxCount;
        this.key = key;
        this.fallbackLimit = fallbackLimit;
    }

    @Override
    public final boolean hasQuota() {
        // no quota applies while the network status is 1
        if (NetworkStatus.getStatus(context) == 1) {
            return true;
        }
        // With the network status not 1, a disabled quota refuses even when nothing has been
        // recorded yet.
        if (!enabled) {
            return false;
        }
        String s = PrefsUtil.getString(context, key);
        // No record yet means nothing has been used, so quota is available.
        if (TextUtils.isEmpty(s)) {
            return true;
        }
        String[] split = s.split("\\|");
        if (split != null && split.length >= 2) {
            String quotaDate = split[0];
            String currentDate = Base64Codec.formatDate(System.currentTimeMillis(), "yyyyMMdd");
            // A record from another day is treated as zero use without being rewritten here;
            // recordCount replaces it on the next call.
            if (!currentDate.equals(quotaDate)) {
                return true;
            }
            // Example with maxCount 3: a stored count of 2 gives true and 3 gives false. A
            // non-numeric count throws NumberFormatException, which is not caught here.
            int currentQuota = Integer.parseInt(split[1]);
            if (currentQuota < maxCount) {
                return true;
            } else {
                return false;
            }
        } else {
            // A record with fewer than two fields is dropped, and quota is then allowed.
            PrefsUtil.remove(context, key);
        }
        return true;
    }

    @Override
    public final void recordCount(int count) {
        if (NetworkStatus.getStatus(context) == 1) {
            return;
        }
        String currentDate = Base64Codec.formatDate(System.currentTimeMillis(), "yyyyMMdd");
        String s = PrefsUtil.getString(context, key);
        if (!TextUtils.isEmpty(s)) {
            String[] split = s.split("\\|");
            if (split != null && split.length >= 2) {
                String recorDate = split[0];
                // A same-day record is added to; any other day starts again from count. Example:
                // "today|4" plus count 1 is stored as "today|5".
                if (currentDate.equals(recorDate)) {
                    count += Integer.parseInt(split[1]);
                }
            } else {
                PrefsUtil.remove(context, key);
            }
        }
        // stored as "yyyyMMdd|count"
        String content = currentDate + "|" + count;
        PrefsUtil.putString(context, key, content);
    }

    @Override
    public final int getLimit() {
        int status = NetworkStatus.getStatus(context);
        int limit = Integer.MAX_VALUE;
        // Examples: status 2 with dailyLimit 50 gives 50; status 1 with fallbackLimit 10 gives 10;
        // neither positive gives Integer.MAX_VALUE. fallbackLimit is also used when status is not
        // 1 but dailyLimit is 0 or less.
        if (status != 1 && dailyLimit > 0) {
            limit = dailyLimit;
        } else if (fallbackLimit > 0 && fallbackLimit < Integer.MAX_VALUE) {
            limit = fallbackLimit;
        }
        if (next != null) {
            // Taking the maximum means the chain reports its largest limit, so any check left at
            // Integer.MAX_VALUE makes the whole result Integer.MAX_VALUE.
            limit = Math.max(limit, next.getLimit());
        }

        return limit;
    }
}
