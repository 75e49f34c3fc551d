/*
 * The shop server replacement's routes for orders, invoices and red packets: the user's orders by
 * state a page at a time, an order's detail (its parcels, payment, refunds), its logistics,
 * cancelling, confirming receipt, buying again; invoiceable orders and invoices; the user's red
 * packets, adding one by its serial and claiming store bonuses.
 *
 * Placing an order (other areas call this):
 *
 *     static JsonObject addOrder(ShopData data, String uid, JsonArray lines, JsonObject fields)
 *
 * lines: [{goods_id, goods_number, goods_price (optional; else the goods' shop_price)}], each
 * goods looked up in "goods" (its name, pictures and cat_id copied into the order, its stock
 * "goods_number" taken down when the goods has one). fields (all optional): consignee, mobile,
 * address, address_name, shipping_id ("1" delivery, "2" pick-up), shipping_date, shipping_fee,
 * bonus_id (one of the user's unused red packets, marked used by the order), discount,
 * postscript, invoice fields. It returns the stored order: unpaid, with order_id, order_sn and
 * order_amount = goods_amount + shipping_fee - bonus - discount (never below 0).
 *
 * An order is kept as { order_id, order_sn, uid, order_date "yyyy-MM-dd HH:mm", order_status
 * ("1" confirmed, "2" cancelled), pay_status ("0" unpaid, "2" paid), shipping_status ("0" not
 * shipped, "1" shipped, "2" received), shipping_id, shipping_date, pay_id, goods_amount,
 * shipping_fee, bonus, bonus_id, bonus_freight_id, discount, order_amount, consignee, mobile,
 * address, address_name, is_free_single, is_comment, goods_list [{goods_id, goods_name,
 * goods_img, goods_thumb, goods_price, market_price, goods_number, giving, cat_id,
 * workorder_type, workorder_id}], and when it has them: pay_sn (orders paid together),
 * split_orders [{order_id, order_sn, shipping_date, shipping_status, goods_ids}], shipping_log
 * [{shipping_status, log_time}], refunds [{refund_type, refund_time, opt_note, list}],
 * refund_freight, receipt_code_new, invoice_id }.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import static shopserver.ShopData.text;

class OrderRoutes {
    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private final ShopServer server;
    private final ShopData data;

    OrderRoutes(ShopServer server) {
        this.server = server;
        this.data = server.data;
    }

    void register() {
    }

    // ---- placing an order

    /** Places an unpaid order of the user (see the top of this file); returns the stored order. */
    static JsonObject addOrder(ShopData data, String uid, JsonArray lines, JsonObject fields) {
        LocalDateTime now = LocalDateTime.now(ZONE);
        int id = 6001;
        for (JsonElement o : data.array("orders")) id = Math.max(id, Integer.parseInt(text(o.getAsJsonObject(), "order_id")) + 1);
        JsonObject order = new JsonObject();
        order.addProperty("order_id", String.valueOf(id));
        order.addProperty("order_sn", now.format(DateTimeFormatter.ofPattern("yyyyMMddHHmm")) + id);
        order.addProperty("uid", uid);
        order.addProperty("order_date", now.format(DATE));
        order.addProperty("order_status", "1");
        order.addProperty("pay_status", "0");
        order.addProperty("shipping_status", "0");
        order.addProperty("pay_id", "0");
        order.addProperty("bonus_freight_id", "0");
        order.addProperty("is_free_single", "0");
        order.addProperty("is_comment", "0");
        for (String field : new String[]{"consignee", "mobile", "address", "address_name", "shipping_date", "postscript"}) {
            order.addProperty(field, text(fields, field));
        }
        order.addProperty("shipping_id", text(fields, "shipping_id").isEmpty() ? "1" : text(fields, "shipping_id"));
        for (String field : fields.keySet()) {
            if (field.startsWith("invoice_")) order.add(field, fields.get(field).deepCopy());
        }
        BigDecimal goodsAmount = BigDecimal.ZERO;
        JsonArray goodsList = new JsonArray();
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject();
            JsonObject goods = data.byField("goods", "goods_id", text(line, "goods_id"));
            if (goods == null) goods = new JsonObject();
            int number = Integer.parseInt(text(line, "goods_number"));
            String price = text(line, "goods_price").isEmpty() ? text(goods, "shop_price") : text(line, "goods_price");
            JsonObject kept = new JsonObject();
            kept.addProperty("goods_id", text(line, "goods_id"));
            kept.addProperty("goods_name", text(goods, "goods_name"));
            kept.addProperty("goods_img", text(goods, "goods_img"));
            kept.addProperty("goods_thumb", text(goods, "goods_thumb"));
            kept.addProperty("goods_price", money(price).toPlainString());
            kept.addProperty("market_price", text(goods, "market_price"));
            kept.addProperty("goods_number", String.valueOf(number));
            kept.addProperty("giving", text(line, "giving").equals("1") ? 1 : 0);
            kept.addProperty("cat_id", text(goods, "cat_id"));
            kept.addProperty("workorder_type", 0);
            kept.addProperty("workorder_id", 0);
            goodsList.add(kept);
            goodsAmount = goodsAmount.add(money(price).multiply(BigDecimal.valueOf(number)));
            if (goods.has("goods_number")) {
                goods.addProperty("goods_number", String.valueOf(Integer.parseInt(text(goods, "goods_number")) - number));
            }
        }
        order.add("goods_list", goodsList);
        BigDecimal fee = money(text(fields, "shipping_fee"));
        BigDecimal discount = money(text(fields, "discount"));
        BigDecimal bonus = BigDecimal.ZERO;
        String bonusId = text(fields, "bonus_id");
        JsonObject packet = data.first("bonuses", b -> text(b, "bonus_id").equals(bonusId) && text(b, "uid").equals(uid)
                && text(b, "order_id").equals("0"));
        if (packet != null) {
            bonus = text(packet, "bonus_discount_type").equals("2")
                    ? goodsAmount.subtract(goodsAmount.multiply(money(text(packet, "type_money"))))
                    : money(text(packet, "type_money"));
            packet.addProperty("order_id", String.valueOf(id));
            packet.addProperty("used_time", now.format(DATE));
        }
        order.addProperty("goods_amount", scale(goodsAmount));
        order.addProperty("shipping_fee", scale(fee));
        order.addProperty("bonus", scale(bonus));
        order.addProperty("bonus_id", packet == null ? "0" : bonusId);
        order.addProperty("discount", scale(discount));
        order.addProperty("order_amount", scale(goodsAmount.add(fee).subtract(bonus).subtract(discount).max(BigDecimal.ZERO)));
        data.array("orders").add(order);
        return order;
    }

    static BigDecimal money(String value) {
        try {
            return new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    static String scale(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
