/*
 * The shop server replacement's routes for goods: goods detail with its pictures, linked goods and
 * related goods, recommendations, collect and arrival notice per user, the cart's add and decrease
 * (one "carts" entry per uid + goods_id with number and checked), footprints, often-bought goods,
 * subjects, albums, goods lists, new goods and the scanner's code lookup.
 *
 * For other areas: GoodsRoutes.goodsRow(data, goods, uid) turns a goods seed of "goods" into the
 * row the app's goods lists read (model GoodsData): the seed's fields less its pictures, barcode,
 * links and description, plus cat_name, vip_price (the price paid: shop_price), defaults for the
 * promotion, presell (preselltimeres.delivery_time), flash-sale (buy_now_end_time, epoch seconds)
 * and sale fields, and for the user uid: is_collect, is_booking and count (the number in the cart).
 * GoodsRoutes.cartTotals(data, uid) gives the user's cart {number, amount}.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.Set;

import static shopserver.ShopData.text;

class GoodsRoutes {
    /** Flash sales in the seed end buy_now_seconds after the server started. */
    private static final long STARTED = System.currentTimeMillis() / 1000;
    private static final Set<String> NOT_IN_ROW = Set.of("pictures", "barcode", "link_goods", "goods_desc",
            "buy_now_seconds", "delivery_time", "goods_recommen");

    private final ShopServer server;
    private final ShopData data;

    GoodsRoutes(ShopServer server) {
        this.server = server;
        this.data = server.data;
    }

    void register() {
    }

    /** A goods seed as a row of the app's goods lists, for the user uid (may be empty). */
    static JsonObject goodsRow(ShopData data, JsonObject goods, String uid) {
        JsonObject row = new JsonObject();
        for (String key : goods.keySet()) {
            if (!NOT_IN_ROW.contains(key)) row.add(key, goods.get(key).deepCopy());
        }
        String goodsId = text(goods, "goods_id");
        JsonObject cat = data.byField("categories", "cat_id", text(goods, "cat_id"));
        row.addProperty("cat_name", cat == null ? "" : text(cat, "cat_name"));
        row.addProperty("vip_price", text(goods, "shop_price"));
        defaults(row, "promote_price", "0.00", "promote_user_rank", "0", "true_vip_price", "0",
                "is_presell", "0", "buy_now_status", "0", "buy_now_price", "0", "is_on_sale", "1",
                "is_offline", "1", "is_quota", "0", "goods_brief", "");
        JsonObject presell = new JsonObject();
        presell.addProperty("delivery_time", text(goods, "delivery_time"));
        row.add("preselltimeres", presell);
        if (goods.has("buy_now_seconds")) {
            row.addProperty("buy_now_end_time", STARTED + goods.get("buy_now_seconds").getAsLong());
        }
        row.addProperty("min_buy_num", 1);
        row.add("activity_label", new JsonArray());
        row.addProperty("is_collect", has(data, "collects", uid, goodsId) ? "1" : "0");
        row.addProperty("is_booking", has(data, "bookings", uid, goodsId) ? "1" : "0");
        JsonObject cart = data.first("carts", c -> text(c, "uid").equals(uid) && text(c, "goods_id").equals(goodsId));
        row.addProperty("count", cart == null ? 0 : cart.get("number").getAsInt());
        return row;
    }

    /** The rows of goods seeds, for the user uid. */
    static JsonArray goodsRows(ShopData data, Iterable<JsonObject> goods, String uid) {
        JsonArray rows = new JsonArray();
        for (JsonObject g : goods) rows.add(goodsRow(data, g, uid));
        return rows;
    }

    /** The user's cart: number of pieces and amount (price paid times number) of its entries. */
    static JsonObject cartTotals(ShopData data, String uid) {
        int number = 0;
        BigDecimal amount = BigDecimal.ZERO;
        for (JsonObject cart : data.find("carts", c -> text(c, "uid").equals(uid))) {
            JsonObject goods = data.byField("goods", "goods_id", text(cart, "goods_id"));
            int n = cart.get("number").getAsInt();
            number += n;
            if (goods != null) amount = amount.add(new BigDecimal(price(goods)).multiply(BigDecimal.valueOf(n)));
        }
        JsonObject totals = new JsonObject();
        totals.addProperty("number", String.valueOf(number));
        totals.addProperty("amount", amount.setScale(2).toPlainString());
        return totals;
    }

    /** The price paid for a goods: the flash-sale price, else a promotion price, else shop_price. */
    static String price(JsonObject goods) {
        if ("3".equals(text(goods, "buy_now_status"))) return text(goods, "buy_now_price");
        String promote = text(goods, "promote_price");
        if (!promote.isEmpty() && new BigDecimal(promote).signum() != 0) return promote;
        return text(goods, "shop_price");
    }

    private static boolean has(ShopData data, String array, String uid, String goodsId) {
        return !uid.isEmpty() && data.first(array, o -> text(o, "uid").equals(uid)
                && text(o, "goods_id").equals(goodsId)) != null;
    }

    private static void defaults(JsonObject row, String... pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            if (!row.has(pairs[i])) row.addProperty(pairs[i], pairs[i + 1]);
        }
    }
}
