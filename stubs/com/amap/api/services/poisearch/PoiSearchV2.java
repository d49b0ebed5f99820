// Stand-in for the AMap search SDK (needs AMap's servers): POI search types, named only (no caller searches).
package com.amap.api.services.poisearch;

public class PoiSearchV2 {
    public static class Query {
    }

    public static class SearchBound {
    }
}
