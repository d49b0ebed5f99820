/*
 * Holds a list of CityForestListBean entries and two ints, nearbyCount and distance, through plain
 * accessors. The list stays null until it is set, and the ints default to 0.
 */
package com.landavik.lanjingyu.bean;

import java.util.List;

public class VisitorBean {
    private List<CityForestListBean> list;
    private int nearbyCount;
    private int distance;

    public List<CityForestListBean> getList() {
        return list;
    }

    public void setList(List<CityForestListBean> list) {
        this.list = list;
    }

    public int getNearbyCount() {
        return nearbyCount;
    }

    public void setNearbyCount(int nearbyCount) {
        this.nearbyCount = nearbyCount;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }
}
