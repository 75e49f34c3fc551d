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
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import static shopserver.ShopData.text;
import static shopserver.ShopServer.error;
import static shopserver.ShopServer.ok;

class GoodsRoutes {
    /** Flash sales in the seed end buy_now_seconds after the server started. */
    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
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
        server.route("Goods/goods_details", this::details);
        server.route("goods/get_hot_sell_goods", this::related);
        server.route("recommend/lists", this::recommend);
        server.route("Goods/collect_goods", this::collect);
        server.route("H5user/cancel_my_collect", this::uncollect);
        server.route("BookingGoods/booking", this::booking);
        server.route("NewCart/add_cart", this::addCart);
        server.route("H5user/footprint", this::footprints);
        server.route("H5user/clear_footprint", this::clearFootprints);
        server.route("H5user/purchase_goods_list", this::oftenBought);
    }

    private boolean knownUser(ShopServer.Call call) {
        return data.byField("users", "uid", call.get("uid")) != null;
    }

    private JsonObject goods(ShopServer.Call call) {
        return data.byField("goods", "goods_id", call.get("goods_id"));
    }

    /** A goods with its pictures, description, linked goods and rules; the user's visit is recorded. */
    private JsonObject details(ShopServer.Call call) {
        JsonObject goods = goods(call);
        if (goods == null) return error("商品不存在");
        String uid = call.get("uid");
        JsonObject answer = goodsRow(data, goods, uid);
        answer.addProperty("status", 1);
        answer.addProperty("goods_desc", text(goods, "goods_desc"));
        answer.addProperty("goods_recommen", text(goods, "goods_recommen"));
        JsonArray pictures = new JsonArray();
        for (JsonElement p : goods.getAsJsonArray("pictures")) {
            JsonObject picture = new JsonObject();
            picture.addProperty("img_url", p.getAsString());
            pictures.add(picture);
        }
        answer.add("goods_picture_list", pictures);
        JsonArray links = new JsonArray();
        if (goods.has("link_goods")) {
            links.add(goodsRow(data, goods, uid));
            for (JsonElement id : goods.getAsJsonArray("link_goods")) {
                JsonObject link = data.byField("goods", "goods_id", id.getAsString());
                if (link != null) links.add(goodsRow(data, link, uid));
            }
        }
        answer.add("link_goods_list", links);
        JsonArray rules = new JsonArray();
        for (JsonElement id : goods.has("rule_ids") ? goods.getAsJsonArray("rule_ids") : new JsonArray()) {
            JsonObject rule = data.byField("goods_rules", "rule_id", id.getAsString()).deepCopy();
            rule.addProperty("url", call.url(text(rule, "url")));
            rules.add(rule);
        }
        answer.add("rule_description", rules);
        JsonArray favourable = new JsonArray();
        for (JsonObject act : data.find("promotions", a -> HomeRoutes.inPromotion(data, a, goods))) {
            JsonObject entry = new JsonObject();
            entry.addProperty("act_name", text(act, "act_name"));
            entry.addProperty("act_tag", text(act, "act_tag"));
            favourable.add(entry);
        }
        answer.add("favourable_list", favourable);
        if (knownUser(call)) {
            data.array("footprints").remove(footprintOf(uid, text(goods, "goods_id")));
            JsonObject step = new JsonObject();
            step.addProperty("uid", uid);
            step.addProperty("goods_id", text(goods, "goods_id"));
            step.addProperty("date", LocalDate.now(ZONE).toString());
            data.array("footprints").add(step);
        }
        return answer;
    }

    private JsonElement footprintOf(String uid, String goodsId) {
        JsonObject step = data.first("footprints", f -> text(f, "uid").equals(uid) && text(f, "goods_id").equals(goodsId));
        return step == null ? new JsonObject() : step;
    }

    /** Goods on sale, best selling first, less the goods asked about. */
    private List<JsonObject> onSale(String exceptId, Predicate<JsonObject> test) {
        List<JsonObject> list = data.find("goods", g -> !text(g, "goods_id").equals(exceptId)
                && !"0".equals(text(g, "is_on_sale")) && test.test(g));
        list.sort(Comparator.comparingInt((JsonObject g) -> g.has("virtual_sales") ? g.get("virtual_sales").getAsInt() : 0).reversed());
        return list;
    }

    /** Subjects that show the goods, goods of its brand and the category's best sellers. */
    private JsonObject related(ShopServer.Call call) {
        String goodsId = call.get("goods_id");
        String uid = call.get("uid");
        JsonObject answer = ok();
        JsonArray subjects = new JsonArray();
        for (JsonObject subject : data.find("subjects", s -> s.toString().contains("\"" + goodsId + "\""))) {
            JsonObject banner = new JsonObject();
            banner.addProperty("id", text(subject, "id"));
            banner.addProperty("image", call.url("/" + text(subject, "image")));
            subjects.add(banner);
        }
        answer.add("seminar_list", subjects);
        answer.add("brand_list", goodsRows(data, onSale(goodsId, g -> text(g, "brand_id").equals(call.get("brand_id"))), uid));
        JsonObject cat = data.byField("categories", "cat_id", call.get("cat_id"));
        String parent = cat == null ? "" : text(cat, "parent_id");
        answer.add("category_list", goodsRows(data, onSale(goodsId, g -> {
            JsonObject c = data.byField("categories", "cat_id", text(g, "cat_id"));
            return c != null && text(c, "parent_id").equals(parent);
        }), uid));
        return answer;
    }

    /** Recommendations: with goods_id, goods of its category first, then the best sellers; num of them. */
    private JsonObject recommend(ShopServer.Call call) {
        String goodsId = call.get("goods_id");
        JsonObject goods = data.byField("goods", "goods_id", goodsId);
        List<JsonObject> list = onSale(goodsId, g -> true);
        if (goods != null) list.sort(Comparator.comparing((JsonObject g) -> !text(g, "cat_id").equals(text(goods, "cat_id"))));
        int num = call.get("num").isEmpty() ? 6 : Integer.parseInt(call.get("num"));
        JsonObject answer = ok();
        answer.add("goods_list", goodsRows(data, list.subList(0, Math.min(num, list.size())), call.get("uid")));
        return answer;
    }

    private JsonObject collect(ShopServer.Call call) {
        if (!knownUser(call)) return error("请先登录");
        if (goods(call) == null) return error("商品不存在");
        if (has(data, "collects", call.get("uid"), call.get("goods_id"))) return error("已经收藏过了");
        JsonObject entry = new JsonObject();
        entry.addProperty("uid", call.get("uid"));
        entry.addProperty("goods_id", call.get("goods_id"));
        entry.addProperty("add_time", System.currentTimeMillis() / 1000);
        data.array("collects").add(entry);
        return ok();
    }

    /** Takes a goods out of the user's favourites (the my tab's favourites may be of any uid). */
    private JsonObject uncollect(ShopServer.Call call) {
        if (call.get("uid").isEmpty() || "no_value".equals(call.get("uid"))) return error("请先登录");
        JsonObject entry = data.first("collects", c -> text(c, "uid").equals(call.get("uid"))
                && text(c, "goods_id").equals(call.get("goods_id")));
        if (entry == null) return error("没有收藏这件商品");
        data.array("collects").remove(entry);
        return ok();
    }

    /** Arrival notice: only for goods out of stock, once per user. */
    private JsonObject booking(ShopServer.Call call) {
        if (!knownUser(call)) return error("请先登录");
        JsonObject goods = goods(call);
        if (goods == null) return error("商品不存在");
        if (!"0".equals(text(goods, "goods_number"))) return error("商品有货，请直接购买");
        if (has(data, "bookings", call.get("uid"), call.get("goods_id"))) return error("已经订阅过了");
        JsonObject entry = new JsonObject();
        entry.addProperty("uid", call.get("uid"));
        entry.addProperty("goods_id", call.get("goods_id"));
        data.array("bookings").add(entry);
        JsonObject answer = ok();
        answer.addProperty("error_msg", "订阅成功，到货后通知您");
        return answer;
    }

    /** One more (operate "add") or one less ("dec") of a goods in the user's cart; the cart's totals. */
    JsonObject addCart(ShopServer.Call call) {
        if (!knownUser(call)) return error("请先登录");
        if (call.get("act_type").equals("is_exchange")) return exchange(call);
        JsonObject goods = goods(call);
        if (goods == null) return error("商品不存在");
        String uid = call.get("uid");
        JsonObject cart = data.first("carts", c -> text(c, "uid").equals(uid) && !CartRoutes.gift(c) && text(c, "goods_id").equals(text(goods, "goods_id")));
        int number = cart == null ? 0 : cart.get("number").getAsInt();
        // a seckill buy (act_type is_buynow) of a running session: the first add is its least number
        int first = 1;
        JsonObject sale = call.get("act_type").equals("is_buynow") ? HomeRoutes.runningSeckill(data, text(goods, "goods_id")) : null;
        if (sale != null && call.get("operate").equals("add")) {
            if (number == 0) first = Math.max(1, Integer.parseInt(text(sale, "min_buy_num")));
            if (number + first > Integer.parseInt(text(sale, "stock"))) return error("已抢光");
        }
        if (call.get("operate").equals("add")) {
            if ("0".equals(text(goods, "is_on_sale"))) return error("商品已下架");
            if ("0".equals(text(goods, "is_offline"))) return error("此商品仅供线下购买");
            if (number + first > Integer.parseInt(text(goods, "goods_number"))) return error("库存不足");
            if (cart == null) {
                cart = new JsonObject();
                cart.addProperty("uid", uid);
                cart.addProperty("goods_id", text(goods, "goods_id"));
                cart.addProperty("checked", 1);
                // added from a promotion's goods list: the line goes in that promotion
                if (!call.get("act_id").isEmpty()) cart.addProperty("act_id", call.get("act_id"));
                data.array("carts").add(cart);
            }
            cart.addProperty("number", number + first);
            // the line is charged at the session's price while the session runs (CartRoutes.linePrice)
            if (sale != null) cart.addProperty("buy_now", true);
        } else if (call.get("operate").equals("dec")) {
            if (cart == null) return error("购物车里没有这件商品");
            if (number <= 1) data.array("carts").remove(cart);
            else cart.addProperty("number", number - 1);
        } else {
            return error("未知操作");
        }
        JsonObject answer = cartTotals(data, uid);
        answer.addProperty("status", 1);
        if (!call.get("act_id").isEmpty()) {
            // what the promotion's group still lacks, and whether its gifts can be picked
            JsonObject act = data.byField("promotions", "act_id", call.get("act_id"));
            JsonObject group = new CartRoutes(server).groupOf(uid, call.get("act_id"));
            answer.addProperty("need_add_price", group != null ? text(group, "need_add_price") : act != null ? text(act, "min_amount") : "0");
            answer.addProperty("can_redemption", group != null ? text(group, "can_redemption") : "0");
        }
        return answer;
    }

    /**
     * The gifts or exchange goods (goods_id "201,216") picked for a promotion whose group the ticked
     * lines reach, at most act_type_ext of them (0: any); with reset_giving "1" in place of those
     * picked before.
     */
    private JsonObject exchange(ShopServer.Call call) {
        String uid = call.get("uid"), actId = call.get("act_id");
        JsonObject act = data.byField("promotions", "act_id", actId);
        if (act == null) return error("活动不存在");
        JsonObject group = new CartRoutes(server).groupOf(uid, actId);
        if (group == null || !text(group, "can_redemption").equals("1")) return error("未满足活动条件");
        List<String> picked = List.of(call.get("goods_id").split(","));
        int limit = Integer.parseInt(text(act, "act_type_ext"));
        if (limit > 0 && picked.size() > limit) return error("超过活动限制数量");
        for (String id : picked) {
            JsonObject offer = null;
            for (JsonElement e : act.getAsJsonArray("gift")) {
                if (text(e.getAsJsonObject(), "id").equals(id)) offer = e.getAsJsonObject();
            }
            if (offer == null) return error("不是本活动的商品");
            if (Integer.parseInt(text(offer, "stock")) <= 0) return error("已被领完");
        }
        if (call.get("reset_giving").equals("1")) {
            data.array("carts").asList().removeIf(e -> text(e.getAsJsonObject(), "uid").equals(uid)
                    && CartRoutes.gift(e.getAsJsonObject()) && text(e.getAsJsonObject(), "act_id").equals(actId));
        }
        for (String id : picked) {
            JsonObject entry = new JsonObject();
            entry.addProperty("uid", uid);
            entry.addProperty("goods_id", id);
            entry.addProperty("number", 1);
            entry.addProperty("checked", true);
            entry.addProperty("act_id", actId);
            entry.addProperty("giving", "1");
            data.array("carts").add(entry);
        }
        JsonObject answer = cartTotals(data, uid);
        answer.addProperty("status", 1);
        answer.addProperty("error_msg", "领取成功");
        return answer;
    }

    /** The goods the user looked at, newest day first, under their dates, page_size a page. */
    private JsonObject footprints(ShopServer.Call call) {
        if (!knownUser(call)) return error("请先登录");
        List<JsonObject> steps = data.find("footprints", f -> text(f, "uid").equals(call.get("uid")));
        java.util.Collections.reverse(steps);
        int size = call.get("page_size").isEmpty() ? 15 : Integer.parseInt(call.get("page_size"));
        int page = call.get("page").isEmpty() ? 1 : Integer.parseInt(call.get("page"));
        JsonObject days = new JsonObject();
        for (JsonObject step : ShopData.pageOf(steps, page, size)) {
            JsonObject goods = data.byField("goods", "goods_id", text(step, "goods_id"));
            if (goods == null) continue;
            if (!days.has(text(step, "date"))) days.add(text(step, "date"), new JsonArray());
            days.getAsJsonArray(text(step, "date")).add(goodsRow(data, goods, call.get("uid")));
        }
        JsonObject answer = ok();
        answer.add("goods_list", days);
        answer.addProperty("is_bottom", ShopData.isLast(steps, page, size) ? 1 : 0);
        return answer;
    }

    private JsonObject clearFootprints(ShopServer.Call call) {
        if (!knownUser(call)) return error("请先登录");
        for (JsonObject step : data.find("footprints", f -> text(f, "uid").equals(call.get("uid")))) {
            data.array("footprints").remove(step);
        }
        return ok();
    }

    /** The pieces of each goods in the user's paid orders, gifts left out: the often-bought goods (their list and the my tab's count). */
    static Map<String, Integer> bought(ShopData data, String uid) {
        Map<String, Integer> bought = new LinkedHashMap<>();
        for (JsonObject order : data.find("orders", o -> text(o, "uid").equals(uid) && o.has("goods_list") && MyRoutes.paid(o))) {
            for (JsonElement g : order.getAsJsonArray("goods_list")) {
                JsonObject line = g.getAsJsonObject();
                if (line.has("giving") && line.get("giving").getAsInt() == 1) continue;
                bought.merge(text(line, "goods_id"), Integer.parseInt(text(line, "goods_number")), Integer::sum);
            }
        }
        return bought;
    }

    /** Often bought: the goods of the user's orders, most bought first, a page of 10. */
    private JsonObject oftenBought(ShopServer.Call call) {
        if (!knownUser(call)) return error("请先登录");
        Map<String, Integer> bought = bought(data, call.get("uid"));
        List<JsonObject> goods = new ArrayList<>();
        bought.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed()).forEach(e -> {
            JsonObject g = data.byField("goods", "goods_id", e.getKey());
            if (g != null) goods.add(g);
        });
        int page = call.get("page").isEmpty() ? 1 : Integer.parseInt(call.get("page"));
        JsonObject answer = ok();
        answer.add("list", goodsRows(data, ShopData.pageOf(goods, page, 10), call.get("uid")));
        answer.addProperty("is_bottom", ShopData.isLast(goods, page, 10) ? 1 : 0);
        return answer;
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
        // the VIP price, where the data gives none: what a user of rank 2 pays
        defaults(row, "promote_price", "0.00", "promote_user_rank", "0", "true_vip_price", memberPrice(goods, "2"),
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
            if (goods != null) amount = amount.add(new BigDecimal(CartRoutes.linePrice(data, cart, goods)).multiply(BigDecimal.valueOf(n)));
        }
        JsonObject totals = new JsonObject();
        totals.addProperty("number", String.valueOf(number));
        totals.addProperty("amount", amount.setScale(2).toPlainString());
        return totals;
    }

    /** The price the user uid (may be empty) pays for a goods: the flash-sale price, else memberPrice. */
    static String price(ShopData data, JsonObject goods, String uid) {
        if ("3".equals(text(goods, "buy_now_status"))) return text(goods, "buy_now_price");
        return memberPrice(goods, rank(data, uid));
    }

    /** A VIP's (rank 2) true_vip_price where the data gives one, the promotion price where it is for all or for users of rank (promote_user_rank), else shop_price. */
    private static String memberPrice(JsonObject goods, String rank) {
        if (rank.equals("2") && !text(goods, "true_vip_price").isEmpty()) return text(goods, "true_vip_price");
        String promote = text(goods, "promote_price");
        String forRank = text(goods, "promote_user_rank");
        if (!promote.isEmpty() && new BigDecimal(promote).signum() != 0
                && (forRank.isEmpty() || forRank.equals("0") || forRank.equals(rank))) return promote;
        return text(goods, "shop_price");
    }

    /** A user's rank: "1" unless the data gives one. */
    static String rank(ShopData data, String uid) {
        JsonObject user = data.byField("users", "uid", uid);
        return user == null || text(user, "user_rank").isEmpty() ? "1" : text(user, "user_rank");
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
