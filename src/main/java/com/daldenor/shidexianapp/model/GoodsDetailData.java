/*
 * Holds the goods detail reply for a data-bound detail page. Beside plain accessors, it offers
 * computed values that layouts can bind to: the price paid, a struck-through market price, a VIP
 * price hint, and flags that show or hide images and text. Prices stay as strings and are compared
 * through parseMoney, which reads missing or unparsable text as 0. Extending BaseObservable lets
 * setIs_collect notify bound views when the favourite state changes; every other setter only
 * stores its value. Nested types hold pictures, rules and promotions, and related goods reuse
 * GoodsData.
 */
package com.daldenor.shidexianapp.model;

import android.databinding.BaseObservable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The goods detail reply. Observable: field 15 is is_collect.
 */
public class GoodsDetailData extends BaseObservable {

    private String goods_id;
    private String goods_name;
    private String goods_brief;
    private String goods_desc;
    private String goods_img;
    private String original_img;
    private String cat_id;
    private String brand_id;
    private String shop_price;
    private String market_price;
    /**
     * Kept as text here, unlike the float in GoodsData, and getTruePrice returns it exactly as
     * stored.
     */
    private String vip_price;
    /**
     * Read only through isShowVip here; getTruePrice never returns it.
     */
    private String true_vip_price;
    private String promote_price;
    private String promote_user_rank;
    private String quota_price;
    private String spec_value;
    private String spec_unit;
    private String virtual_sales;
    private String goods_number;
    /**
     * "1" when the user keeps the goods in the favourites.
     */
    private String is_collect;
    private String is_presell;
    private String buy_now_status;
    private String buy_now_price;
    private String horn_label_details_img;
    private String title_label_details_img;
    private String sell_to_today_image;
    /**
     * The buyer's recommendation text.
     */
    private String goods_recommen;
    private String is_booking;
    private String is_on_sale;
    /**
     * "1" when the goods is sold in the shops only.
     */
    private String is_offline;
    /**
     * End of the flash sale in epoch seconds.
     */
    private long buy_now_end_time;
    /**
     * Starts at 1 rather than the int default of 0 when nothing sets it.
     */
    private int min_buy_num = 1;
    /**
     * How many of the goods the cart holds, kept on the client.
     */
    private int count;
    /**
     * Uses GoodsData's nested bean, so a detail reply and a list goods carry the presell date in
     * the same shape.
     */
    private GoodsData.PreselltimeresBean preselltimeres;
    /**
     * Starts empty so a pager can bind to it before pictures arrive; the setter can still replace
     * it with null.
     */
    private List<GoodsPictureList> goods_picture_list = new ArrayList<>();
    private List<RuleDescription> rule_description = new ArrayList<>();
    /**
     * Related goods are GoodsData objects, so their own getTruePrice applies the VIP rank rules
     * that this class's getTruePrice does not.
     */
    private List<GoodsData> link_goods_list = new ArrayList<>();
    private List<FavourableList> favourable_list = new ArrayList<>();
    /**
     * Starts as an empty list, like the other lists here, so iteration needs no null check unless
     * a setter passes null.
     */
    private List<String> activity_label = new ArrayList<>();

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_brief() {
        return goods_brief;
    }

    public void setGoods_brief(String goods_brief) {
        this.goods_brief = goods_brief;
    }

    public String getGoods_desc() {
        return goods_desc;
    }

    public void setGoods_desc(String goods_desc) {
        this.goods_desc = goods_desc;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public String getOriginal_img() {
        return original_img;
    }

    public void setOriginal_img(String original_img) {
        this.original_img = original_img;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getShop_price() {
        return shop_price;
    }

    public void setShop_price(String shop_price) {
        this.shop_price = shop_price;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public String getVip_price() {
        return vip_price;
    }

    public void setVip_price(String vip_price) {
        this.vip_price = vip_price;
    }

    public String getTrue_vip_price() {
        return true_vip_price;
    }

    public void setTrue_vip_price(String true_vip_price) {
        this.true_vip_price = true_vip_price;
    }

    public String getPromote_price() {
        return promote_price;
    }

    public void setPromote_price(String promote_price) {
        this.promote_price = promote_price;
    }

    public String getPromote_user_rank() {
        return promote_user_rank;
    }

    public void setPromote_user_rank(String promote_user_rank) {
        this.promote_user_rank = promote_user_rank;
    }

    public String getQuota_price() {
        return quota_price;
    }

    public void setQuota_price(String quota_price) {
        this.quota_price = quota_price;
    }

    public String getSpec_value() {
        return spec_value;
    }

    public void setSpec_value(String spec_value) {
        this.spec_value = spec_value;
    }

    public String getSpec_unit() {
        return spec_unit;
    }

    public void setSpec_unit(String spec_unit) {
        this.spec_unit = spec_unit;
    }

    public String getVirtual_sales() {
        return virtual_sales;
    }

    public void setVirtual_sales(String virtual_sales) {
        this.virtual_sales = virtual_sales;
    }

    public String getGoods_number() {
        return goods_number;
    }

    public void setGoods_number(String goods_number) {
        this.goods_number = goods_number;
    }

    /**
     * Returns the raw text; isCollect is the boolean form, which needs exactly "1".
     */
    public String getIs_collect() {
        return is_collect;
    }

    public String getIs_presell() {
        return is_presell;
    }

    public void setIs_presell(String is_presell) {
        this.is_presell = is_presell;
    }

    public String getBuy_now_status() {
        return buy_now_status;
    }

    public void setBuy_now_status(String buy_now_status) {
        this.buy_now_status = buy_now_status;
    }

    public String getBuy_now_price() {
        return buy_now_price;
    }

    public void setBuy_now_price(String buy_now_price) {
        this.buy_now_price = buy_now_price;
    }

    public String getHorn_label_details_img() {
        return horn_label_details_img;
    }

    public void setHorn_label_details_img(String horn_label_details_img) {
        this.horn_label_details_img = horn_label_details_img;
    }

    public String getTitle_label_details_img() {
        return title_label_details_img;
    }

    public void setTitle_label_details_img(String title_label_details_img) {
        this.title_label_details_img = title_label_details_img;
    }

    public String getSell_to_today_image() {
        return sell_to_today_image;
    }

    public void setSell_to_today_image(String sell_to_today_image) {
        this.sell_to_today_image = sell_to_today_image;
    }

    public String getGoods_recommen() {
        return goods_recommen;
    }

    public void setGoods_recommen(String goods_recommen) {
        this.goods_recommen = goods_recommen;
    }

    public void setIs_booking(String is_booking) {
        this.is_booking = is_booking;
    }

    public long getBuy_now_end_time() {
        return buy_now_end_time;
    }

    public void setBuy_now_end_time(long buy_now_end_time) {
        this.buy_now_end_time = buy_now_end_time;
    }

    public int getMin_buy_num() {
        return min_buy_num;
    }

    public void setMin_buy_num(int min_buy_num) {
        this.min_buy_num = min_buy_num;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public GoodsData.PreselltimeresBean getPreselltimeres() {
        return preselltimeres;
    }

    public void setPreselltimeres(GoodsData.PreselltimeresBean preselltimeres) {
        this.preselltimeres = preselltimeres;
    }

    public List<GoodsPictureList> getGoods_picture_list() {
        return goods_picture_list;
    }

    public void setGoods_picture_list(List<GoodsPictureList> goods_picture_list) {
        this.goods_picture_list = goods_picture_list;
    }

    public List<RuleDescription> getRule_description() {
        return rule_description;
    }

    public void setRule_description(List<RuleDescription> rule_description) {
        this.rule_description = rule_description;
    }

    public List<GoodsData> getLink_goods_list() {
        return link_goods_list;
    }

    public void setLink_goods_list(List<GoodsData> link_goods_list) {
        this.link_goods_list = link_goods_list;
    }

    public List<FavourableList> getFavourable_list() {
        return favourable_list;
    }

    public void setFavourable_list(List<FavourableList> favourable_list) {
        this.favourable_list = favourable_list;
    }

    public List<String> getActivity_label() {
        return activity_label;
    }

    public void setActivity_label(List<String> activity_label) {
        this.activity_label = activity_label;
    }

    /**
     * Stores the value first, then fires a change for property id 15, so observers that re-read
     * isCollect or getIs_collect see the new state.
     */
    public void setIs_collect(String is_collect) {
        this.is_collect = is_collect;
        notifyPropertyChanged(15);
    }

    /**
     * Only the exact text "1" counts; null, "0" or anything else reads as not collected.
     */
    public boolean isCollect() {
        return "1".equals(is_collect);
    }

    /**
     * A flash-sale goods has buy_now_status "3".
     */
    public boolean isSecKill() {
        // The status is trimmed before comparing, so " 3" counts; null returns false without a
        // trim.
        return buy_now_status != null && buy_now_status.trim().equals("3");
    }

    /**
     * True once the user has asked for an arrival notice.
     */
    public boolean isBooking() {
        return "1".equals(is_booking);
    }

    /**
     * True when the goods is off sale, so it cannot be added to the cart.
     */
    public boolean Is_on_sale() {
        return "0".equals(is_on_sale);
    }

    /**
     * True when the goods can be bought in the app; false for goods sold in the shops only.
     */
    public boolean isOffline() {
        return "1".equals(is_offline);
    }

    /**
     * The price the user pays: the flash-sale price, else a promotion price that is set, else vip_price.
     */
    public String getTruePrice() {
        // Unlike GoodsData, no user rank is consulted: a rank-2-only promotion price is returned
        // to every user.
        if (isSecKill() && !TextUtils.isEmpty(buy_now_price)) {
            return buy_now_price;
        }
        if (parseMoney(promote_price) != 0) {
            return promote_price;
        }
        // Returned as stored, so this is null when the reply lacks vip_price; callers going
        // through parseMoney then read it as 0.
        return vip_price;
    }

    /**
     * The market price as shown struck through beside the flash-sale price.
     */
    public String getTrueMarket_price() {
        // Only prefixes the yuan sign and does no number formatting, so "12.50" shows as "¥12.50".
        return "¥" + market_price;
    }

    /**
     * The market price to strike through when it is above the price paid, else null.
     */
    public String isShowCrossOut() {
        // Compares the parsed values. Example: market "12.5" against a paid price of "9.9" gives
        // "12.5", while equal prices or an unparsable market price (read as 0) give null. A
        // binding can hide the strike-through on null.
        return parseMoney(market_price) > parseMoney(getTruePrice()) ? market_price : null;
    }

    /**
     * The VIP price when it is set and below the price paid, else null.
     */
    public String isShowVip() {
        // Example: true_vip_price "8.8" against a paid price of "9.9" gives "8.8"; a value of "0",
        // a missing value or "10" gives null.
        float vip = parseMoney(true_vip_price);
        return vip != 0 && vip < parseMoney(getTruePrice()) ? true_vip_price : null;
    }

    /**
     * Derived from isShowVip, so the tip appears and disappears together with the VIP price.
     */
    public boolean isShowVipTips() {
        return isShowVip() != null;
    }

    /**
     * A promotion price that only members get (promote_user_rank "2").
     */
    public boolean isVipPromote() {
        // The user's rank is not checked here; only the promotion's own rank and a non-zero
        // promotion price count.
        return "2".equals(promote_user_rank) && parseMoney(promote_price) != 0;
    }

    /**
     * The "sold today" picture is set.
     */
    public boolean itTodayImg() {
        // The literal text "false" is treated like an empty value, so either one hides the
        // picture.
        return !TextUtils.isEmpty(sell_to_today_image) && !"false".equals(sell_to_today_image);
    }

    /**
     * Follows the same rule as itTodayImg: an empty value or the text "false" hides the horn
     * picture.
     */
    public boolean isHornImg() {
        return !TextUtils.isEmpty(horn_label_details_img) && !"false".equals(horn_label_details_img);
    }

    /**
     * Follows the same rule for the title picture.
     */
    public boolean isTitleImg() {
        return !TextUtils.isEmpty(title_label_details_img) && !"false".equals(title_label_details_img);
    }

    /**
     * Null and empty text both count as no brief.
     */
    public boolean isHasBrief() {
        return !TextUtils.isEmpty(goods_brief);
    }

    /**
     * Null and empty text both count as no description, so a layout can hide that section.
     */
    public boolean isHasDetails() {
        return !TextUtils.isEmpty(goods_desc);
    }

    /**
     * The buyer's recommendation is shown when there is one.
     */
    public boolean isTuiShow() {
        return !TextUtils.isEmpty(goods_recommen);
    }

    /**
     * Reads null, empty and unparsable text as 0f, so a missing price and "0" compare equal. A
     * value is trimmed before parsing, so " 9.9" gives 9.9f.
     */
    private static float parseMoney(String value) {
        try {
            return TextUtils.isEmpty(value) ? 0f : Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /**
     * Implements Serializable even though the outer class does not.
     */
    public static class GoodsPictureList implements Serializable {

        private String img_url;

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }
    }

    /**
     * A rule of the goods (delivery, return...), with a page for more.
     */
    public static class RuleDescription {

        private String title;
        private String rule_desc;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getRule_desc() {
            return rule_desc;
        }

        public void setRule_desc(String rule_desc) {
            this.rule_desc = rule_desc;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * A promotion the goods takes part in.
     */
    public static class FavourableList {

        private String act_name;
        private String act_tag;

        public String getAct_name() {
            return act_name;
        }

        public void setAct_name(String act_name) {
            this.act_name = act_name;
        }

        public String getAct_tag() {
            return act_tag;
        }

        public void setAct_tag(String act_tag) {
            this.act_tag = act_tag;
        }
    }
}
