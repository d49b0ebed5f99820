/*
 * Serializable base for a radio cell record: country and network codes as strings, signal values,
 * timestamps, an age and two flags. Subclasses supply copyCell, which clone returns, and copyFrom
 * copies the shared base fields. parseIntSafe turns the code strings into numbers, falling back to
 * 0.
 */
package app.map;

import java.io.Serializable;

public abstract class CellInfo implements Serializable {
    public String mcc = "";
    public String mnc = "";
    public int signalStrength = 99;
    /**
     * Starts at Integer.MAX_VALUE.
     */
    public int asuLevel = 2147483647;
    public long lastUpdateSystemMillis = 0L;
    public long lastUpdateUtcMillis = 0L;
    public int age = 0;
    public boolean main;
    public boolean newApi = true;

    public CellInfo() {
    }

    public CellInfo(boolean main, boolean newApi) {
        this.main = main;
        this.newApi = newApi;
    }

    /**
     * Copies only the base fields, so subclass fields must be copied separately. A null argument
     * throws NullPointerException.
     */
    public final void copyFrom(CellInfo info) {
        this.mcc = info.mcc;
        this.mnc = info.mnc;
        this.signalStrength = info.signalStrength;
        this.asuLevel = info.asuLevel;
        this.lastUpdateSystemMillis = info.lastUpdateSystemMillis;
        this.lastUpdateUtcMillis = info.lastUpdateUtcMillis;
        this.age = info.age;
        this.main = info.main;
        this.newApi = info.newApi;
    }

    public abstract CellInfo copyCell();

    /**
     * Does not call super.clone, so the class needs no Cloneable and this never throws
     * CloneNotSupportedException.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return this.copyCell();
    }

    @Override
    public String toString() {
        return "AmapCell{" +
                "mcc=" + this.mcc +
                ", mnc=" + this.mnc +
                ", signalStrength=" + this.signalStrength +
                ", asulevel=" + this.asuLevel +
                ", lastUpdateSystemMills=" + this.lastUpdateSystemMillis +
                ", lastUpdateUtcMills=" + this.lastUpdateUtcMillis +
                ", age=" + this.age +
                ", main=" + this.main +
                ", newapi=" + this.newApi + '}';
    }

    public final int getMccInt() {
        return parseIntSafe(this.mcc);
    }

    public final int getMncInt() {
        return parseIntSafe(this.mnc);
    }

    /**
     * Returns 0 for null, empty, non-numeric or out-of-range text. For example "460" gives 460,
     * "46a" gives 0 and "01" gives 1. A real "0" gives the same result as a failure.
     */
    public static int parseIntSafe(String value) {
        int parsed;
        try {
            parsed = Integer.parseInt(value);
        } catch (Exception e) {
            ErrorLogs.logIfDebug(e);
            parsed = 0;
        }

        return parsed;
    }
}
