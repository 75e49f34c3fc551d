/*
 * Holds one place returned by an address search or a nearby lookup: its name, street text,
 * administrative area and coordinates. Province, city and district appear both at the top level
 * and inside AdInfoBean, and each copy has its own getters, so a caller reads whichever one the
 * reply filled. All fields have setters and defaults of null or 0.0.
 */
package com.daldenor.shidexianapp.model;

/**
 * A place found by the address search or near a point.
 */
public class AddressSearchData {

    /**
     * The place's display name, shown apart from the street address below it.
     */
    private String title;
    private String address;
    /**
     * These three are separate from the copies held in ad_info; setting one does not change the
     * other.
     */
    private String province;
    private String city;
    private String district;
    /**
     * Null when the reply has no ad_info part, so reading its province needs a null check first.
     */
    private AdInfoBean ad_info;
    /**
     * Null when absent; a missing lat or lng inside it stays 0.0, which cannot be told apart from
     * a real zero coordinate.
     */
    private LocationBean location;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public AdInfoBean getAd_info() {
        return ad_info;
    }

    public void setAd_info(AdInfoBean ad_info) {
        this.ad_info = ad_info;
    }

    public LocationBean getLocation() {
        return location;
    }

    public void setLocation(LocationBean location) {
        this.location = location;
    }

    /**
     * The administrative area of the place, with the same three fields as the top level.
     */
    public static class AdInfoBean {

        private String province;
        private String city;
        private String district;

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }
    }

    public static class LocationBean {

        /**
         * Plain doubles with no range check; latitude and longitude are stored in the order given.
         */
        private double lat;
        private double lng;

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }
    }
}
