/*
 * Pairs an AMap PoiSearchV2 query with its search bound so both can be passed as one object.
 */
package app.map;

import com.amap.api.services.poisearch.PoiSearchV2;

public final class PoiSearchParams {
    public PoiSearchV2.Query query;
    public PoiSearchV2.SearchBound searchBound;

    public PoiSearchParams(PoiSearchV2.Query query, PoiSearchV2.SearchBound searchBound) {
        this.query = query;
        this.searchBound = searchBound;
    }
}
