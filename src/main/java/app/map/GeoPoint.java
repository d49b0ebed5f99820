/*
 * Holds one location fix (times, position, accuracy, motion, mock flag and provider), with every
 * numeric field starting at zero until set; distanceTo measures to another fix through GeoUtil.
 */
package app.map;

public class GeoPoint {

    public long timestamp = 0;
    public long elapsedTime = 0;
    public double latitude = 0;
    public double longitude = 0;
    public double altitude = 0;
    public float accuracy = 0;
    public float speed = 0;
    public float bearing = 0;
    public boolean mocked = false;
    public String provider;


    public GeoPoint(String provider) {
        this.provider = provider;
    }

    /**
     * A null target yields 0.0 rather than an error, and each point's longitude is passed before
     * its latitude.
     */
    public final double distanceTo(GeoPoint loc) {

        double dis = 0.0d;
        if (loc != null) {
            dis = GeoUtil.calculateDistance(
                    longitude, latitude,
                    loc.longitude, loc.latitude);
        }

        return dis;
    }
}
