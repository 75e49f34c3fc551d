/*
 * Holds a list of stores, each a StoreListBean with a name, an address and a distance, read and
 * written through plain getters and setters.
 */
package com.daldenor.shidexianapp.model;

import java.util.List;

public class StoreData {

    /**
     * Has no initializer, so it is null until setStore_list is called; callers must check it
     * before iterating.
     */
    private List<StoreListBean> store_list;

    public List<StoreListBean> getStore_list() {
        return store_list;
    }

    public void setStore_list(List<StoreListBean> store_list) {
        this.store_list = store_list;
    }

    public static class StoreListBean {

        private String storeName;
        private String address;
        /**
         * Defaults to 0 when never set.
         */
        private double distance;

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public double getDistance() {
            return distance;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }
    }
}
