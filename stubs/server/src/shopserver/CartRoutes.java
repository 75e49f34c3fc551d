/*
 * The shop server replacement's routes for the cart, checkout and pay: the user's cart (its
 * "carts" entries, see GoodsRoutes) as normal goods and promotion groups with totals and the
 * lines short of stock, ticking lines, deleting them, moving them to favourites ("collects"),
 * changing a line's promotion; the order check (address, delivery times, usable red packets,
 * totals), placing the order (through OrderRoutes.addOrder: stock taken, red packet used), an
 * order's rest time to pay, and the share shown after paying.
 *
 * A cart line's rec_id is its goods_id (one entry per uid + goods_id); an entry may carry act_id,
 * the promotion chosen. A gift or exchange goods picked for a promotion is an entry with giving "1"
 * and that act_id, its rec_id goods_id-act_id, at the promotion's price, in that promotion's group. A line whose goods are in the range of promotions (HomeRoutes.inPromotion)
 * lists them (activity_list) and is shown in the group of the one chosen, else of the first.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static shopserver.ShopData.text;
import static shopserver.ShopServer.error;
import static shopserver.ShopServer.ok;

class CartRoutes {
    /** An order is kept unpaid this long. */
    private static final Duration PAY_TIME = Duration.ofMinutes(30);

    private final ShopServer server;
    private final ShopData data;

    CartRoutes(ShopServer server) {
        this.server = server;
        this.data = server.data;
    }

    void register() {
        server.route("NewCart/my_cart", call -> cart(call.get("uid")));
        server.route("NewCart/check_cart", this::check);
        server.route("NewCart/batch_delete", this::delete);
        server.route("NewCart/batch_collect", this::collect);
        server.route("NewCart/change_act", this::changeAct);
        server.route("Order/order_check", this::orderCheck);
        server.route("Order/add_order", this::addOrder);
        server.route("Order/get_order_resttime", this::restTime);
        server.route("Order/set_order_paying", call -> {
            // the pay screen opened: the order is marked as being paid
            JsonObject order = data.byField("orders", "order_id", call.get("order_id"));
            if (order == null) return error("订单不存在");
            order.addProperty("is_paying", "1");
            return ok();
        });
        server.route("Order/get_order_share_info", this::shareInfo);
    }

    private JsonObject user(ShopServer.Call call) {
        return data.byField("users", "uid", call.get("uid"));
    }

    private List<JsonObject> lines(String uid) {
        return data.find("carts", c -> text(c, "uid").equals(uid));
    }

    private static List<String> ids(String list) {
        return Arrays.asList(list.split(","));
    }

    static boolean gift(JsonObject entry) {
        return text(entry, "giving").equals("1");
    }

    static String recId(JsonObject entry) {
        return gift(entry) ? text(entry, "goods_id") + "-" + text(entry, "act_id") : text(entry, "goods_id");
    }

    /**
     * What a cart entry costs a piece: a gift's promotion price, the session's price for a line
     * added from a seckill session that still runs, else the goods' price for the entry's user.
     */
    static String linePrice(ShopData data, JsonObject entry, JsonObject goods) {
        if (gift(entry)) {
            JsonObject act = data.byField("promotions", "act_id", text(entry, "act_id"));
            for (JsonElement e : act.getAsJsonArray("gift")) {
                if (text(e.getAsJsonObject(), "id").equals(text(entry, "goods_id"))) return text(e.getAsJsonObject(), "price");
            }
        }
        JsonObject sale = entry.has("buy_now") ? HomeRoutes.runningSeckill(data, text(goods, "goods_id")) : null;
        return sale != null ? text(sale, "buy_now_price") : GoodsRoutes.price(data, goods, text(entry, "uid"));
    }

    /** A cart entry as the app's cart line (model CartData). */
    private JsonObject line(JsonObject entry, String uid) {
        JsonObject goods = data.byField("goods", "goods_id", text(entry, "goods_id"));
        JsonObject row = GoodsRoutes.goodsRow(data, goods, uid);
        row.addProperty("rec_id", recId(entry));
        row.addProperty("goods_number", text(entry, "number"));
        row.addProperty("goods_price", linePrice(data, entry, goods));
        // the promotion price only where the line's user pays it (the cart shows it over goods_price)
        if (!text(row, "promote_price").equals(text(row, "goods_price"))) row.addProperty("promote_price", "0.00");
        row.addProperty("goods_stock", text(goods, "goods_number"));
        row.addProperty("is_check", List.of("true", "1").contains(text(entry, "checked")) ? 1 : 0);
        row.addProperty("giving", gift(entry) ? "1" : "0");
        row.addProperty("is_gift", gift(entry) ? "1" : "0");
        row.addProperty("bonus_price", "0.00");
        row.addProperty("act_id", text(entry, "act_id"));
        row.addProperty("sell_to_today_image", "");
        JsonArray acts = new JsonArray();
        List<JsonObject> promotions = gift(entry) ? List.of() : promotions(entry);
        for (JsonObject promotion : promotions) {
            JsonObject act = new JsonObject();
            for (String field : new String[]{"act_id", "act_name", "act_tag"}) act.addProperty(field, text(promotion, field));
            act.addProperty("current_act", promotion == current(entry, promotions) ? 1 : 0);
            acts.add(act);
        }
        row.add("activity_list", acts);
        return row;
    }

    private boolean shortOfStock(JsonObject entry) {
        JsonObject goods = data.byField("goods", "goods_id", text(entry, "goods_id"));
        return goods == null || entry.get("number").getAsInt() > Integer.parseInt(text(goods, "goods_number"));
    }

    /** The promotions whose range holds the entry's goods. */
    private List<JsonObject> promotions(JsonObject entry) {
        JsonObject goods = data.byField("goods", "goods_id", text(entry, "goods_id"));
        return data.find("promotions", p -> goods != null && HomeRoutes.inPromotion(data, p, goods));
    }

    /** The promotion the entry is in: the one chosen (act_id) when it holds the goods, else the first. */
    private static JsonObject current(JsonObject entry, List<JsonObject> promotions) {
        for (JsonObject promotion : promotions) {
            if (text(promotion, "act_id").equals(text(entry, "act_id"))) return promotion;
        }
        return promotions.isEmpty() ? null : promotions.get(0);
    }

    private static BigDecimal lineAmount(JsonObject row) {
        return new BigDecimal(text(row, "goods_price")).multiply(new BigDecimal(text(row, "goods_number")));
    }

    /**
     * A promotion group: the promotion (its gifts or exchange goods with their names, prices and
     * stock), its lines, what the ticked lines lack of its least amount (need_add_price, "0" when
     * reached) and can_redemption "1" when reached and it offers goods to pick.
     */
    private JsonObject group(JsonObject promotion, JsonArray goodsList) {
        JsonObject info = new JsonObject();
        for (String field : new String[]{"act_id", "act_name", "act_tag", "act_range", "act_type_ext"}) {
            info.addProperty(field, text(promotion, field));
        }
        JsonArray gifts = new JsonArray();
        for (JsonElement e : promotion.getAsJsonArray("gift")) {
            JsonObject offer = e.getAsJsonObject();
            JsonObject goods = data.byField("goods", "goods_id", text(offer, "id"));
            JsonObject gift = new JsonObject();
            gift.addProperty("id", text(offer, "id"));
            gift.addProperty("name", text(goods, "goods_name"));
            gift.addProperty("price", text(offer, "price"));
            gift.addProperty("goods_price", GoodsRoutes.price(data, goods, ""));
            gift.addProperty("goods_img", text(goods, "goods_img"));
            gift.addProperty("spec_valse", text(goods, "spec_value"));
            gift.addProperty("spec_unit", text(goods, "spec_unit"));
            gift.addProperty("goods_stock", Integer.parseInt(text(offer, "stock")));
            gifts.add(gift);
        }
        info.add("gift", gifts);
        BigDecimal ticked = BigDecimal.ZERO;
        for (JsonElement e : goodsList) {
            if (e.getAsJsonObject().get("is_check").getAsInt() == 1 && !text(e.getAsJsonObject(), "giving").equals("1")) ticked = ticked.add(lineAmount(e.getAsJsonObject()));
        }
        BigDecimal need = OrderRoutes.money(text(promotion, "min_amount")).subtract(ticked);
        JsonObject group = new JsonObject();
        group.add("info", info);
        group.add("goods_list", goodsList);
        group.addProperty("can_redemption", need.signum() <= 0 && gifts.size() > 0 ? "1" : "0");
        group.addProperty("need_add_price", need.signum() <= 0 ? "0" : OrderRoutes.scale(need));
        return group;
    }

    /** The user's group of a promotion in the cart, or null when none of the lines is in it. */
    JsonObject groupOf(String uid, String actId) {
        JsonObject answer = cart(uid);
        if (!answer.has("list") || !answer.get("list").isJsonObject()) return null;
        for (JsonElement g : answer.getAsJsonObject("list").getAsJsonArray("favourable_goods")) {
            if (text(g.getAsJsonObject().getAsJsonObject("info"), "act_id").equals(actId)) return g.getAsJsonObject();
        }
        return null;
    }

    /** The cart: totals (all pieces; goods_amount of the ticked lines), lines, lines short of stock. */
    private JsonObject cart(String uid) {
        if (data.byField("users", "uid", uid) == null) return error("请先登录");
        JsonArray normal = new JsonArray();
        Map<String, JsonArray> grouped = new HashMap<>();
        JsonArray outStock = new JsonArray();
        BigDecimal checked = BigDecimal.ZERO;
        for (JsonObject entry : lines(uid)) {
            JsonObject row = line(entry, uid);
            if (shortOfStock(entry)) {
                outStock.add(row);
                continue;
            }
            if (row.get("is_check").getAsInt() == 1) checked = checked.add(lineAmount(row));
            JsonObject promotion = gift(entry) ? data.byField("promotions", "act_id", text(entry, "act_id")) : current(entry, promotions(entry));
            if (promotion == null) {
                normal.add(row);
            } else {
                grouped.computeIfAbsent(text(promotion, "act_id"), id -> new JsonArray()).add(row);
            }
        }
        JsonArray groups = new JsonArray();
        for (JsonObject promotion : data.find("promotions", p -> grouped.containsKey(text(p, "act_id")))) {
            groups.add(group(promotion, grouped.get(text(promotion, "act_id"))));
        }
        JsonObject totals = GoodsRoutes.cartTotals(data, uid);
        JsonObject total = new JsonObject();
        total.addProperty("cart_total_number", text(totals, "number"));
        total.addProperty("cart_total_amount", text(totals, "amount"));
        total.addProperty("goods_amount", OrderRoutes.scale(checked));
        // an empty cart is answered as none (status 0), its totals kept
        JsonObject answer = normal.size() + groups.size() + outStock.size() == 0 ? error("购物车还是空的") : ok();
        answer.add("total", total);
        JsonObject list = new JsonObject();
        list.add("normal_goods", normal);
        list.add("favourable_goods", groups);
        answer.add("list", list);
        answer.addProperty("have_out_stock", outStock.size() > 0 ? "1" : "0");
        answer.add("out_stock_list", outStock);
        return answer;
    }

    /** Ticks (is_check 1) or unticks the lines rec_id ("201,209"); answers the cart. */
    private JsonObject check(ShopServer.Call call) {
        for (JsonObject entry : lines(call.get("uid"))) {
            if (ids(call.get("rec_id")).contains(recId(entry))) {
                entry.addProperty("checked", call.get("is_check").equals("1"));
            }
        }
        return cart(call.get("uid"));
    }

    private JsonObject delete(ShopServer.Call call) {
        if (user(call) == null) return error("请先登录");
        List<String> recIds = ids(call.get("rec_str"));
        data.array("carts").asList().removeIf(e -> text(e.getAsJsonObject(), "uid").equals(call.get("uid"))
                && recIds.contains(recId(e.getAsJsonObject())));
        return ok();
    }

    /** The goods go to the user's favourites and leave the cart. */
    private JsonObject collect(ShopServer.Call call) {
        if (user(call) == null) return error("请先登录");
        String uid = call.get("uid");
        for (String goodsId : ids(call.get("goods_ids"))) {
            if (data.first("collects", c -> text(c, "uid").equals(uid) && text(c, "goods_id").equals(goodsId)) == null) {
                JsonObject collect = new JsonObject();
                collect.addProperty("uid", uid);
                collect.addProperty("goods_id", goodsId);
                collect.addProperty("add_time", LocalDateTime.now(OrderRoutes.ZONE).format(OrderRoutes.DATE));
                data.array("collects").add(collect);
            }
        }
        call.params.put("rec_str", call.get("goods_ids"));
        return delete(call);
    }

    private JsonObject changeAct(ShopServer.Call call) {
        JsonObject entry = data.first("carts", c -> text(c, "uid").equals(call.get("uid"))
                && recId(c).equals(call.get("rec_id")));
        if (entry == null) return error("购物车中没有该商品");
        entry.addProperty("act_id", call.get("act_id"));
        return cart(call.get("uid"));
    }

    /** The ticked cart lines of rec_ids that can be had. */
    private JsonArray chosen(ShopServer.Call call) {
        JsonArray chosen = new JsonArray();
        for (JsonObject entry : lines(call.get("uid"))) {
            if (ids(call.get("rec_ids")).contains(recId(entry)) && !shortOfStock(entry)) {
                chosen.add(line(entry, call.get("uid")));
            }
        }
        return chosen;
    }

    private static BigDecimal amount(JsonArray lines) {
        BigDecimal amount = BigDecimal.ZERO;
        for (JsonElement e : lines) {
            JsonObject l = e.getAsJsonObject();
            amount = amount.add(lineAmount(l));
        }
        return amount;
    }

    private JsonObject address(ShopServer.Call call) {
        JsonObject chosen = data.first("addresses", a -> text(a, "uid").equals(call.get("uid"))
                && text(a, "address_id").equals(call.get("address_id")));
        return chosen != null ? chosen : data.first("addresses", a -> text(a, "uid").equals(call.get("uid"))
                && text(a, "is_default").equals("1"));
    }

    /** The user's unused red packets, in date, whose least amount the goods reach. */
    private List<JsonObject> usableBonuses(String uid, BigDecimal goodsAmount) {
        String today = LocalDate.now(OrderRoutes.ZONE).toString();
        return data.find("bonuses", b -> text(b, "uid").equals(uid) && OrderRoutes.bonusType(b, today).equals("4")
                && goodsAmount.compareTo(OrderRoutes.money(text(b, "min_goods_amount"))) >= 0);
    }

    /** The order to be placed: lines grouped by delivery, address, delivery times, red packets, totals. */
    private JsonObject orderCheck(ShopServer.Call call) {
        if (user(call) == null) return error("请先登录");
        JsonArray lines = chosen(call);
        if (lines.size() == 0) return error("请选择需要结算的商品");
        JsonObject group = new JsonObject();
        JsonObject first = lines.get(0).getAsJsonObject();
        boolean presell = text(first, "is_presell").equals("1");
        group.addProperty("shipping_date", presell ? first.getAsJsonObject("preselltimeres").get("delivery_time").getAsString() : "");
        group.add("goods_list", lines);
        JsonArray groups = new JsonArray();
        groups.add(group);
        JsonObject goodsGroups = new JsonObject();
        goodsGroups.addProperty("has_presell", presell ? 1 : 0);
        goodsGroups.add("goods_group", groups);
        BigDecimal goodsAmount = amount(lines);
        JsonArray bonuses = new JsonArray();
        BigDecimal picked = BigDecimal.ZERO;
        for (JsonObject b : usableBonuses(call.get("uid"), goodsAmount)) {
            JsonObject bonus = b.deepCopy();
            bonus.addProperty("can_use", 1);
            bonus.addProperty("is_time_out", "0");
            bonuses.add(bonus);
            if (text(b, "bonus_id").equals(call.get("bonus_id"))) {
                // the picked packet comes off the total as add_order takes it off
                picked = OrderRoutes.bonusOff(b, goodsAmount);
            }
        }
        JsonObject address = address(call);
        JsonObject warehouse = address == null ? null : data.byField("warehouses", "wid", text(address, "wid"));
        JsonObject answer = ok();
        answer.add("cart_goods_list_group", goodsGroups);
        answer.add("bonus_list", bonuses);
        answer.add("address", address == null ? new JsonObject() : address.deepCopy());
        answer.add("dis_time", warehouse == null ? new JsonObject() : warehouse.get("dis_time").deepCopy());
        answer.addProperty("goods_amount", OrderRoutes.scale(goodsAmount));
        BigDecimal fee = deliveryFee(warehouse, goodsAmount);
        answer.addProperty("shipping_fee", OrderRoutes.scale(fee));
        answer.addProperty("order_amount", OrderRoutes.scale(goodsAmount.add(fee).subtract(picked).max(BigDecimal.ZERO)));
        answer.addProperty("weightTips", "");
        return answer;
    }

    /** The delivery fee from a warehouse: its shipping_fee while the goods stay below its free-delivery amount (price). */
    private static BigDecimal deliveryFee(JsonObject warehouse, BigDecimal goodsAmount) {
        return warehouse == null || goodsAmount.compareTo(OrderRoutes.money(text(warehouse, "price"))) >= 0
                ? BigDecimal.ZERO : OrderRoutes.money(text(warehouse, "shipping_fee"));
    }

    /** Places the order of the chosen lines; they leave the cart. */
    private JsonObject addOrder(ShopServer.Call call) {
        if (user(call) == null) return error("请先登录");
        JsonArray lines = chosen(call);
        if (lines.size() == 0) return error("请选择需要结算的商品");
        JsonObject address = address(call);
        if (address == null) return error("请先添加配送地址");
        String bonusId = call.get("bonus_id");
        BigDecimal goodsAmount = amount(lines);
        if (!bonusId.isEmpty() && usableBonuses(call.get("uid"), goodsAmount).stream()
                .noneMatch(b -> text(b, "bonus_id").equals(bonusId))) {
            return error("红包不可用");
        }
        JsonArray orderLines = new JsonArray();
        for (JsonElement e : lines) {
            JsonObject l = e.getAsJsonObject();
            JsonObject orderLine = new JsonObject();
            orderLine.addProperty("goods_id", text(l, "goods_id"));
            orderLine.addProperty("goods_number", text(l, "goods_number"));
            orderLine.addProperty("goods_price", text(l, "goods_price"));
            orderLines.add(orderLine);
        }
        JsonObject fields = new JsonObject();
        for (String field : new String[]{"consignee", "mobile", "address", "address_name"}) {
            fields.addProperty(field, text(address, field));
        }
        fields.addProperty("shipping_date", call.get("best_time"));
        fields.addProperty("shipping_fee", OrderRoutes.scale(deliveryFee(data.byField("warehouses", "wid", text(address, "wid")), goodsAmount)));
        fields.addProperty("bonus_id", bonusId);
        fields.addProperty("postscript", call.get("postscript"));
        call.params.forEach((name, value) -> {
            if (name.startsWith("invoice_")) fields.addProperty(name, value);
        });
        JsonObject order = OrderRoutes.addOrder(data, call.get("uid"), orderLines, fields);
        call.params.put("rec_str", call.get("rec_ids"));
        delete(call);
        JsonObject answer = ok();
        answer.addProperty("order_id", text(order, "order_id"));
        answer.addProperty("order_sn", text(order, "order_sn"));
        return answer;
    }

    /**
     * Seconds left to pay an unpaid order, its amount, whether the wallet asks the pay password,
     * and payment: 1 when the balance covers the order, else 2 (balance with an outside pay way).
     */
    private JsonObject restTime(ShopServer.Call call) {
        JsonObject user = user(call);
        if (user == null) return error("请先登录");
        JsonObject order = data.first("orders", o -> text(o, "order_id").equals(call.get("order_id"))
                && text(o, "uid").equals(call.get("uid")));
        if (order == null) return error("订单不存在");
        LocalDateTime placed = LocalDateTime.parse(text(order, "order_date"), OrderRoutes.DATE);
        long rest = Duration.between(LocalDateTime.now(OrderRoutes.ZONE), placed.plus(PAY_TIME)).getSeconds();
        JsonObject answer = ok();
        answer.addProperty("rest_time", text(order, "pay_status").equals("2") ? 0 : Math.max(0, rest));
        answer.addProperty("need_pwd", text(user, "pay_password").isEmpty() ? 0 : 1);
        answer.addProperty("order_amount", text(order, "order_amount"));
        answer.addProperty("payment", OrderRoutes.money(text(user, "user_money")).compareTo(OrderRoutes.money(text(order, "order_amount"))) >= 0 ? 1 : 2);
        return answer;
    }

    /** After paying: a share of the order (a red packet for friends). */
    private JsonObject shareInfo(ShopServer.Call call) {
        if (user(call) == null) return error("请先登录");
        JsonObject order = data.byField("orders", "order_id", call.get("order_id"));
        JsonObject messages = new JsonObject();
        messages.addProperty("pic", call.url("/images/share_red.png"));
        messages.addProperty("title", "我在食得鲜下单，送你一个红包");
        messages.addProperty("desc", "新人红包，下单立减");
        messages.addProperty("link", server.host() + "/page/bag");
        JsonObject timeLine = new JsonObject();
        timeLine.addProperty("title", "送你一个食得鲜红包");
        JsonObject share = new JsonObject();
        share.addProperty("ad_img", call.url("/images/share_red.png"));
        share.add("app_messages", messages);
        share.add("time_line", timeLine);
        JsonObject answer = ok();
        answer.addProperty("type", "share");
        answer.addProperty("order_sn", order == null ? "" : text(order, "order_sn"));
        answer.add("share_data", share);
        return answer;
    }
}
