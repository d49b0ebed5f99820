package app.map;

/**
 * Marker type enumeration.
 */
public enum MarkerType {
    /** Unknown marker type */
    unknown,
    /** Default marker type */
    marker_default,
    /** GPS marker without sharing */
    marker_gps_no_sharing
}
