// Stand-in for AMap's search servers: the small local place list the search stand-ins search, and their helpers.
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.List;

public final class LocalPlaces {
    public static final int SUCCESS = 1000;

    public static final class Place {
        public final String province, city, district, name, address;
        public final double latitude, longitude;

        Place(String province, String city, String district, String name, String address, double latitude, double longitude) {
            this.province = province;
            this.city = city;
            this.district = district;
            this.name = name;
            this.address = address;
            this.latitude = latitude;
            this.longitude = longitude;
        }

        /** Province, city and district, written once when province and city are the same. */
        public String region() {
            return (province.equals(city) ? "" : province) + city + district;
        }
    }

    /**
     * Ten places in two cities stand in for AMap's whole database; a point far from all of them
     * finds no address.
     */
    public static final List<Place> PLACES = Arrays.asList(
            new Place("浙江省", "杭州市", "西湖区", "西湖风景名胜区", "龙井路1号", 30.2436, 120.1502),
            new Place("浙江省", "杭州市", "上城区", "湖滨银泰in77", "东坡路7号", 30.2585, 120.1636),
            new Place("浙江省", "杭州市", "上城区", "龙翔桥(地铁站)", "地铁1号线", 30.2614, 120.1667),
            new Place("浙江省", "杭州市", "拱墅区", "武林广场", "体育场路与环城北路交叉口", 30.2722, 120.1634),
            new Place("浙江省", "杭州市", "上城区", "杭州东站", "天城路1号", 30.2909, 120.2127),
            new Place("浙江省", "杭州市", "西湖区", "浙江大学(玉泉校区)", "浙大路38号", 30.2668, 120.1235),
            new Place("上海市", "上海市", "黄浦区", "外滩", "中山东一路", 31.2400, 121.4905),
            new Place("上海市", "上海市", "浦东新区", "东方明珠广播电视塔", "世纪大道1号", 31.2397, 121.4998),
            new Place("上海市", "上海市", "黄浦区", "人民广场(地铁站)", "地铁1号线;2号线;8号线", 31.2331, 121.4752),
            new Place("上海市", "上海市", "闵行区", "上海虹桥站", "申贵路1500号", 31.1945, 121.3201));

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private LocalPlaces() {
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    public static Place nearest(double latitude, double longitude) {
        Place best = null;
        for (Place place : PLACES) {
            if (best == null || distance(latitude, longitude, place.latitude, place.longitude)
                    < distance(latitude, longitude, best.latitude, best.longitude)) {
                best = place;
            }
        }
        return best;
    }

    /** Answers arrive later on the main thread, as the server's would. */
    public static void answer(Runnable callback) {
        MAIN.post(callback);
    }
}
