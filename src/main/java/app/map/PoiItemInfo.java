/*
 * Holds the text of one point-of-interest lookup: keyword, city, address and suffix. The fields
 * are public, so the getters return whatever was last written directly.
 */
package app.map;

public final class PoiItemInfo {
    public String keyword;
    public String city;
    public String address;
    public int version;
    public String suffix;

    public PoiItemInfo(String keyword, String city, String address, String suffix) {
        this.keyword = keyword;
        this.city = city;
        this.address = address;
        // Version is not a constructor argument; every new instance starts at 1, and only a direct
        // field write changes it.
        this.version = 1;
        this.suffix = suffix;
    }

    public final String getKeyword() {
        return keyword;
    }

    public final String getAddress() {
        return address;
    }

    public final String getCity() {
        return city;
    }

    public final int getVersion() {
        return version;
    }

    public final String getSuffix() {
        return suffix;
    }
}
