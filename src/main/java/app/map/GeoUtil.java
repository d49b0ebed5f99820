/*
 * Estimates the flat distance between two degree coordinates, x being longitude and y latitude:
 * the longitude gap is scaled by the cosine of the first latitude, both gaps are scaled by a
 * latitude-adjusted radius, and the Pythagorean length is returned.
 */
package app.map;

/**
 * 地理位置计算工具类。
 */
public final class GeoUtil {
    private static final double EARTH_RADIUS = 6356725;
    private static final double RADIANS_PER_DEGREE = 0.01745329238474369;
    private static final double PI = 3.1415927410125732;

    /**
     * 计算空间2点的距离
     * @param x1 坐标点1X坐标
     * @param y1 坐标点1Y坐标
     * @param x2 坐标点2X坐标
     * @param y2 坐标点2Y坐标
     */
    public static double calculateDistance(double x1, double y1, double x2, double y2) {
        // The radius shifts linearly with the first point's latitude; at y1 = 90 it equals
        // EARTH_RADIUS exactly.
        double earthRadius = EARTH_RADIUS + ((90 - y1) * (38470 - 17058) / 90);
        x1 *= RADIANS_PER_DEGREE;
        x2 *= RADIANS_PER_DEGREE;
        // y1 is still in degrees here, converted through PI / 180, which is why it is only
        // rescaled on the next lines.
        double p1 = earthRadius * Math.cos(y1 * PI / 180) * (x2 - x1);
        y1 *= RADIANS_PER_DEGREE;
        y2 *= RADIANS_PER_DEGREE;
        double p2 = earthRadius * (y2 - y1);
        return Math.pow((p1 * p1 + p2 * p2), 0.5);
    }
}
