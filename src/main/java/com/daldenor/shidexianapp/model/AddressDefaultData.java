/*
 * Wraps the server's current delivery address for the user under a single distribution object,
 * read-only through getters. It reuses AddressData.DisTimeBean for the time slots, so
 * getFirstDistributionTime-style logic applies to the same shape.
 */
package com.daldenor.shidexianapp.model;

/**
 * The delivery address the server holds for the user; address_id "0" when there is none.
 */
public class AddressDefaultData {
    /**
     * Null when the reply has no distribution part, so callers check it before reading address_id.
     */
    private DistributionBean distribution;

    public DistributionBean getDistribution() {
        return distribution;
    }

    public static class DistributionBean {
        private String address_id;
        private String lit_address;
        private String is_day;
        private AddressData.DisTimeBean dis_time;
        private String wid;
        /**
         * A string here, unlike the int price of AddressData.FacBean.
         */
        private String price;

        public String getAddress_id() {
            return address_id;
        }

        public String getLit_address() {
            return lit_address;
        }

        public String getIs_day() {
            return is_day;
        }

        public AddressData.DisTimeBean getDis_time() {
            return dis_time;
        }

        public String getWid() {
            return wid;
        }

        public String getPrice() {
            return price;
        }
    }
}
