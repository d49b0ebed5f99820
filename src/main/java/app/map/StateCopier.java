/*
 * Copies one point's state onto another. firstTime and time both receive time and interval
 * receives otherTime, so (1000, 50) gives 1000, 1000 and 50.
 */
package app.map;

public final class StateCopier {
    public static void copyFrom(GeoPoint2 self, GeoPoint2 from, long time, long otherTime) {
        self.firstTime = time;
        self.time = time;
        self.interval = otherTime;
        self.code = from.code;
        self.type = from.type;
        self.level = from.level;
        self.flags = from.flags;
        self.source = from.source;
        self.extra = from.extra;
    }
}
