// Stand-in for the AMap search SDK (needs AMap's servers): a forward-geocoding answer (never produced: nothing asks for one).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
