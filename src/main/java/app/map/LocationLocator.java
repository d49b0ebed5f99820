/*
 * Singleton that turns a request's last location plus its cell and wifi samples into a
 * LocationResult. locate skips requests whose point is too close to the previous one. Otherwise it
 * runs the cell and wifi collectors, and if either returns data, copies the location into the
 * reused locationRecord and builds the result from it. The last point and elapsed time are
 * remembered after every non-skipped call, even one that yields null.
 */
package app.map;

import android.os.SystemClock;

import java.util.List;

public final class LocationLocator {
    public static Object lock = new Object();
    public static volatile LocationLocator instance;
    public long lastLocateTime;
    public GeoPoint2 lastGeoPoint;
    public GeoPoint2 locationRecord = new GeoPoint2();
    public CellCollector cellCollector = new CellCollector();
    public WifiCollector wifiCollector = new WifiCollector();
    public ResultBuilder resultBuilder = new ResultBuilder();

    public static LocationLocator getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new LocationLocator();
                }
            }
        }
        return instance;
    }

    public final LocationResult locate(LocationRequest request) {
        LocationResult result;
        // A null request returns null and leaves lastGeoPoint and lastLocateTime unchanged.
        if (request == null) {
            result = null;
        } else {
            long now = System.currentTimeMillis();
            long elapsed = SystemClock.elapsedRealtime();
            // only locate again after moving at least 10 from the last located point
            if (this.lastGeoPoint != null && !(request.lastLocation.distanceTo(this.lastGeoPoint) >= 10.0)) {
                return null;
            }

            CellCollector.CollectorResult cellResult = this.cellCollector.collect(request.lastLocation, request.useCache,
                    request.radioType, request.cityCode, request.cells);
            List<LocationSample> wifiResults = this.wifiCollector.collect(request.lastLocation, request.wifis,
                    request.gpsEnabled, request.maxAge, now);
            // A result needs only one of the two sources, and it is built with code 0.
            if (cellResult != null || wifiResults != null) {
                // locationRecord is one shared object that is overwritten on each successful call.
                StateCopier.copyFrom(this.locationRecord, request.lastLocation, request.requestTime, now);
                result = new LocationResult(0, this.resultBuilder.build(this.locationRecord, cellResult, request.interval, wifiResults));
            } else {
                result = null;
            }

            // Runs even when both collectors returned null, so the anchor moves forward anyway.
            this.lastGeoPoint = request.lastLocation;
            this.lastLocateTime = elapsed;
        }

        return result;
    }

    public static final class LocationRequest {
        public GeoPoint2 lastLocation;
        public long requestTime;
        public boolean useCache;
        public byte radioType;
        public String cityCode;
        public List<CellInfo> cells;
        public List<LocationSample> wifis;
        public boolean gpsEnabled;
        public long maxAge;
        public long interval;
    }
}
