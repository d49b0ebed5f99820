/*
 * Holds a province and its City entries, with every City value kept as a string. A province is
 * built empty and filled through its setters.
 */
package com.landavik.lanjingyu.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A province of region.json with its cities.
 */
public class Province {
    private String name;
    private List<City> cities;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<City> getCities() {
        return cities;
    }

    public void setCities(List<City> cities) {
        this.cities = cities;
    }

    /**
     * City is Serializable but Province is not, so a single city can go into an Intent or Bundle
     * on its own while a whole province cannot.
     */
    public static class City implements Serializable {
        private String name;
        /**
         * Because code is a string, leading zeros are kept exactly as given.
         */
        private String code;
        private String address;
        /**
         * Coordinates are strings, so they must be parsed with Double.parseDouble before any math,
         * which throws on a null, blank or malformed value.
         */
        private String latitude;
        private String longitude;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }
    }
}
