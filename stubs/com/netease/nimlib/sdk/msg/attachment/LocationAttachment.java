// Stand-in for the NetEase IM SDK's LocationAttachment: a place (latitude, longitude, address).
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONObject;

public class LocationAttachment implements MsgAttachment {
    private double latitude;
    private double longitude;
    private String address;

    public LocationAttachment() {
    }

    public LocationAttachment(String attach) {
        try {
            JSONObject json = new JSONObject(attach);
            latitude = json.optDouble("lat");
            longitude = json.optDouble("lng");
            address = json.optString("title");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject json = new JSONObject();
        try {
            json.put("lat", latitude);
            json.put("lng", longitude);
            json.put("title", address);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
