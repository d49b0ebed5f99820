// Stand-in for the AMap search SDK (needs AMap's servers): the address found for a point (empty outside the known cities).
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
    String formatAddress = "";
    String city = "";

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getCity() {
        return city;
    }
}
