/*
 * Models a user's delivery address, with its delivery point (FacBean) and its open delivery times
 * (DisTimeBean with TimeBean slots), as one Serializable tree that can move between screens. Most
 * fields are plain strings set through setters. The select flag lives only on the client and is
 * the one setter that notifies data-binding observers. getFirstDistributionTime reads the nested
 * time lists to pick the earliest open slot, preferring today over tomorrow.
 */
package com.daldenor.shidexianapp.model;

import android.databinding.BaseObservable;

import java.io.Serializable;
import java.util.List;

/**
 * A delivery address of the user.
 */
public class AddressData extends BaseObservable implements Serializable {

    private String address_id;
    private String id;
    private String consignee;
    private String mobile;
    /**
     * "1" home, "2" company.
     */
    private String address_tag;
    private String address_name;
    private String address;
    private String all_address;
    private String sign_building;
    private String province_name;
    private String city_name;
    private String district_name;
    /**
     * Kept as a string from the reply rather than a boolean, so callers compare text values.
     */
    private String is_default;
    /**
     * 0 unknown, 1 man, 2 woman.
     */
    private int sex;
    /**
     * The delivery point serving the address.
     */
    private FacBean fac;
    /**
     * The delivery times open today and tomorrow.
     */
    private DisTimeBean dis_time;
    /**
     * Marks the address chosen in a list; kept on the client.
     */
    private boolean select;

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress_tag() {
        return address_tag;
    }

    public void setAddress_tag(String address_tag) {
        this.address_tag = address_tag;
    }

    public String getAddress_name() {
        return address_name;
    }

    public void setAddress_name(String address_name) {
        this.address_name = address_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAll_address() {
        return all_address;
    }

    public void setAll_address(String all_address) {
        this.all_address = all_address;
    }

    public String getSign_building() {
        return sign_building;
    }

    public void setSign_building(String sign_building) {
        this.sign_building = sign_building;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public void setDistrict_name(String district_name) {
        this.district_name = district_name;
    }

    public String getIs_default() {
        return is_default;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public FacBean getFac() {
        return fac;
    }

    public void setFac(FacBean fac) {
        this.fac = fac;
    }

    public DisTimeBean getDis_time() {
        return dis_time;
    }

    public void setDis_time(DisTimeBean dis_time) {
        this.dis_time = dis_time;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
        // Only select notifies observers; every other setter changes its field silently, so a
        // bound view refreshes for the selection change alone.
        notifyPropertyChanged(24);
    }

    /**
     * Same result as the one-argument form with no day prefix, so only the slot title is returned.
     */
    public String getFirstDistributionTime() {
        return getFirstDistributionTime(false);
    }

    /**
     * The earliest delivery time open for this address, "" when none; withDay puts 今天 or 明天 before it.
     */
    public String getFirstDistributionTime(boolean withDay) {
        // With no time data at all there is nothing to show, so the empty string stands for "no
        // open slot".
        if (dis_time == null) {
            return "";
        }
        // Each list is checked for null and for emptiness before get(0), so a missing or empty
        // list falls through instead of throwing. Today wins whenever it has a slot: today [] and
        // tomorrow [title "9:00-10:00"] with withDay true gives "明天9:00-10:00", and the same with
        // withDay false gives "9:00-10:00".
        if (dis_time.getToday() != null && !dis_time.getToday().isEmpty()) {
            return (withDay ? "今天" : "") + dis_time.getToday().get(0).getTitle();
        }
        // Reached only when today is null or empty; only the first tomorrow slot is used.
        if (dis_time.getTomorrow() != null && !dis_time.getTomorrow().isEmpty()) {
            return (withDay ? "明天" : "") + dis_time.getTomorrow().get(0).getTitle();
        }
        // Both lists are null or empty, which gives the same "" as a missing dis_time.
        return "";
    }

    /**
     * The delivery point: name "-1" when the address is out of range; price is the free-delivery
     * threshold.
     */
    public static class FacBean implements Serializable {

        private String all_address;
        private String lit_address;
        private String name;
        private String is_day;
        private String wid;
        /**
         * An int here, while AddressDefaultData sends its price as a string.
         */
        private int price;

        public String getAll_address() {
            return all_address;
        }

        public void setAll_address(String all_address) {
            this.all_address = all_address;
        }

        public String getLit_address() {
            return lit_address;
        }

        public void setLit_address(String lit_address) {
            this.lit_address = lit_address;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIs_day() {
            return is_day;
        }

        public void setIs_day(String is_day) {
            this.is_day = is_day;
        }

        public String getWid() {
            return wid;
        }

        public void setWid(String wid) {
            this.wid = wid;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }
    }

    /**
     * The delivery times of an address.
     */
    public static class DisTimeBean implements Serializable {

        /**
         * Either list may be null or empty; getFirstDistributionTime handles both cases and reads
         * only index 0, so the lists are expected in the order they should be offered.
         */
        private List<TimeBean> today;
        private List<TimeBean> tomorrow;

        public List<TimeBean> getToday() {
            return today;
        }

        public void setToday(List<TimeBean> today) {
            this.today = today;
        }

        public List<TimeBean> getTomorrow() {
            return tomorrow;
        }

        public void setTomorrow(List<TimeBean> tomorrow) {
            this.tomorrow = tomorrow;
        }

        /**
         * One delivery slot, carried only as the title text that is shown to the user.
         */
        public static class TimeBean implements Serializable {

            private String title;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
