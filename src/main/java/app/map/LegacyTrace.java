/*
 * Passes both constructor forms unchanged to its superclass ooou30070_2 and adds no behaviour of
 * its own; the class is marked deprecated.
 */
package app.map;

@Deprecated
public final class LegacyTrace extends com.amap.api.col._3sl.ooou30070_2 {
    public LegacyTrace(com.amap.api.col._3sl.Ou30070880_2 point) {
        super(point);
    }

    public LegacyTrace(com.amap.api.col._3sl.Ou30070880_2 point, long f, long t, boolean b) {
        super(point, f, t, b);
    }
}
