/*
 * Carries a home and a current location plus two int status flags, with getters and setters and no
 * validation. Coordinates are kept as Strings, so callers parse them before doing any math.
 */
package com.landavik.lanjingyu.bean;

public class FeedbackLocationBean {

    /**
     * The four coordinate fields stay null until set, and nothing checks that a latitude and
     * longitude are set together.
     */
    private String homeLongitude;
    private String currentLongitude;
    private String homeLatitude;
    private String currentCityName;
    /**
     * locationStatus and havaLocationPermission read as 0 until set, so 0 also stands for "never
     * set".
     */
    private int locationStatus;
    private int havaLocationPermission;
    private String currentLatitude;

    public String getHomeLongitude() {
        return homeLongitude;
    }

    public void setHomeLongitude(String homeLongitude) {
        this.homeLongitude = homeLongitude;
    }

    public String getCurrentLongitude() {
        return currentLongitude;
    }

    public void setCurrentLongitude(String currentLongitude) {
        this.currentLongitude = currentLongitude;
    }

    public String getHomeLatitude() {
        return homeLatitude;
    }

    public void setHomeLatitude(String homeLatitude) {
        this.homeLatitude = homeLatitude;
    }

    public String getCurrentCityName() {
        return currentCityName;
    }

    public void setCurrentCityName(String currentCityName) {
        this.currentCityName = currentCityName;
    }

    public int getLocationStatus() {
        return locationStatus;
    }

    public void setLocationStatus(int locationStatus) {
        this.locationStatus = locationStatus;
    }

    public int getHavaLocationPermission() {
        return havaLocationPermission;
    }

    public void setHavaLocationPermission(int havaLocationPermission) {
        this.havaLocationPermission = havaLocationPermission;
    }

    public String getCurrentLatitude() {
        return currentLatitude;
    }

    public void setCurrentLatitude(String currentLatitude) {
        this.currentLatitude = currentLatitude;
    }
}
