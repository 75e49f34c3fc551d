/*
 * The shop server replacement's routes for the cart, checkout and pay: the user's cart (its
 * "carts" entries, see GoodsRoutes) as normal goods and promotion groups with totals and the
 * lines short of stock, ticking lines, deleting them, moving them to favourites ("collects"),
 * changing a line's promotion; the order check (address, delivery times, usable red packets,
 * totals), placing the order (through OrderRoutes.addOrder: stock taken, red packet used), an
 * order's rest time to pay, and the share shown after paying.
 *
 * A cart line's rec_id is its goods_id (one entry per uid + goods_id); an entry may carry act_id,
 * the promotion chosen. Lines of the goods in a promotion's range (HomeRoutes.inPromotion) are
 * shown in its group.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.List;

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
        server.route("Order/set_order_paying", call -> ok());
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

    /** A cart entry as the app's cart line (model CartData). */
    private JsonObject line(JsonObject entry, String uid) {
        JsonObject goods = data.byField("goods", "goods_id", text(entry, "goods_id"));
        JsonObject row = GoodsRoutes.goodsRow(data, goods, uid);
        row.addProperty("rec_id", text(entry, "goods_id"));
        row.addProperty("goods_number", text(entry, "number"));
        row.addProperty("goods_price", GoodsRoutes.price(goods));
        row.addProperty("goods_stock", text(goods, "goods_number"));
        row.addProperty("is_check", entry.has("checked") && entry.get("checked").getAsBoolean() ? 1 : 0);
        row.addProperty("giving", "0");
        row.addProperty("act_id", text(entry, "act_id"));
        row.addProperty("sell_to_today_image", "");
        // the promotions the line can take part in (a line in a promotion group shows them)
        JsonArray acts = new JsonArray();
        for (JsonObject promotion : data.find("promotions", p -> HomeRoutes.inPromotion(data, p, goods))) {
            JsonObject act = new JsonObject();
            for (String field : new String[]{"act_id", "act_name", "act_tag"}) act.addProperty(field, text(promotion, field));
            boolean current = text(entry, "act_id").isEmpty() ? acts.size() == 0 : text(entry, "act_id").equals(text(promotion, "act_id"));
            act.addProperty("current_act", current ? 1 : 0);
            acts.add(act);
        }
        row.add("activity_list", acts);
        return row;
    }

    private boolean shortOfStock(JsonObject entry) {
        JsonObject goods = data.byField("goods", "goods_id", text(entry, "goods_id"));
        return goods == null || entry.get("number").getAsInt() > Integer.parseInt(text(goods, "goods_number"));
    }

    private boolean inPromotion(JsonObject promotion, JsonObject entry) {
        JsonObject goods = data.byField("goods", "goods_id", text(entry, "goods_id"));
        return goods != null && HomeRoutes.inPromotion(data, promotion, goods);
    }

    /** The cart: totals (all pieces; goods_amount of the ticked lines), lines, lines short of stock. */
    private JsonObject cart(String uid) {
        if (data.byField("users", "uid", uid) == null) return error("请先登录");
        JsonArray normal = new JsonArray();
        JsonArray groups = new JsonArray();
        JsonArray outStock = new JsonArray();
        BigDecimal checked = BigDecimal.ZERO;
        for (JsonObject promotion : data.find("promotions", p -> true)) {
            JsonArray goodsList = new JsonArray();
            for (JsonObject entry : lines(uid)) {
                if (!shortOfStock(entry) && inPromotion(promotion, entry)) {
                    goodsList.add(line(entry, uid));
                }
            }
            if (goodsList.size() == 0) continue;
            JsonObject info = new JsonObject();
            for (String field : new String[]{"act_id", "act_name", "act_tag", "act_range"}) {
                info.addProperty(field, text(promotion, field));
            }
            JsonObject group = new JsonObject();
            group.add("info", info);
            group.add("goods_list", goodsList);
            group.addProperty("can_redemption", "0");
            group.addProperty("need_add_price", "0");
            groups.add(group);
        }
        for (JsonObject entry : lines(uid)) {
            JsonObject row = line(entry, uid);
            if (shortOfStock(entry)) {
                outStock.add(row);
                continue;
            }
            if (row.get("is_check").getAsInt() == 1) {
                checked = checked.add(new BigDecimal(text(row, "goods_price")).multiply(new BigDecimal(text(row, "goods_number"))));
            }
            boolean grouped = false;
            for (JsonObject promotion : data.find("promotions", p -> true)) {
                grouped |= inPromotion(promotion, entry);
            }
            if (!grouped) normal.add(row);
        }
        JsonObject totals = GoodsRoutes.cartTotals(data, uid);
        JsonObject total = new JsonObject();
        total.addProperty("cart_total_number", text(totals, "number"));
        total.addProperty("cart_total_amount", text(totals, "amount"));
        total.addProperty("goods_amount", OrderRoutes.scale(checked));
        JsonObject answer = ok();
        answer.add("total", total);
        if (normal.size() + groups.size() == 0) {
            answer.addProperty("list", "");
        } else {
            JsonObject list = new JsonObject();
            list.add("normal_goods", normal);
            list.add("favourable_goods", groups);
            answer.add("list", list);
        }
        answer.addProperty("have_out_stock", outStock.size() > 0 ? "1" : "0");
        answer.add("out_stock_list", outStock);
        return answer;
    }

    /** Ticks (is_check 1) or unticks the lines rec_id ("201,209"); answers the cart. */
    private JsonObject check(ShopServer.Call call) {
        for (JsonObject entry : lines(call.get("uid"))) {
            if (ids(call.get("rec_id")).contains(text(entry, "goods_id"))) {
                entry.addProperty("checked", call.get("is_check").equals("1"));
            }
        }
        return cart(call.get("uid"));
    }

    private JsonObject delete(ShopServer.Call call) {
        if (user(call) == null) return error("请先登录");
        List<String> recIds = ids(call.get("rec_str"));
        data.array("carts").asList().removeIf(e -> text(e.getAsJsonObject(), "uid").equals(call.get("uid"))
                && recIds.contains(text(e.getAsJsonObject(), "goods_id")));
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
                && text(c, "goods_id").equals(call.get("rec_id")));
        if (entry == null) return error("购物车中没有该商品");
        entry.addProperty("act_id", call.get("act_id"));
        return cart(call.get("uid"));
    }

    /** The ticked cart lines of rec_ids that can be had. */
    private JsonArray chosen(ShopServer.Call call) {
        JsonArray chosen = new JsonArray();
        for (JsonObject entry : lines(call.get("uid"))) {
            if (ids(call.get("rec_ids")).contains(text(entry, "goods_id")) && !shortOfStock(entry)) {
                chosen.add(line(entry, call.get("uid")));
            }
        }
        return chosen;
    }

    private static BigDecimal amount(JsonArray lines) {
        BigDecimal amount = BigDecimal.ZERO;
        for (JsonElement e : lines) {
            JsonObject l = e.getAsJsonObject();
            amount = amount.add(new BigDecimal(text(l, "goods_price")).multiply(new BigDecimal(text(l, "goods_number"))));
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
        return data.find("bonuses", b -> text(b, "uid").equals(uid) && text(b, "order_id").equals("0")
                && text(b, "is_time_out").equals("0")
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
        for (JsonObject b : usableBonuses(call.get("uid"), goodsAmount)) bonuses.add(b.deepCopy());
        JsonObject address = address(call);
        JsonObject warehouse = address == null ? null : data.byField("warehouses", "wid", text(address, "wid"));
        JsonObject answer = ok();
        answer.add("cart_goods_list_group", goodsGroups);
        answer.add("bonus_list", bonuses);
        answer.add("address", address == null ? new JsonObject() : address.deepCopy());
        answer.add("dis_time", warehouse == null ? new JsonObject() : warehouse.get("dis_time").deepCopy());
        answer.addProperty("goods_amount", OrderRoutes.scale(goodsAmount));
        answer.addProperty("shipping_fee", "0.00");
        answer.addProperty("order_amount", OrderRoutes.scale(goodsAmount));
        answer.addProperty("weightTips", "");
        return answer;
    }

    /** Places the order of the chosen lines; they leave the cart. */
    private JsonObject addOrder(ShopServer.Call call) {
        if (user(call) == null) return error("请先登录");
        JsonArray lines = chosen(call);
        if (lines.size() == 0) return error("请选择需要结算的商品");
        JsonObject address = address(call);
        if (address == null) return error("请先添加配送地址");
        String bonusId = call.get("bonus_id");
        if (!bonusId.isEmpty() && usableBonuses(call.get("uid"), amount(lines)).stream()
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
        fields.addProperty("bonus_id", bonusId);
        fields.addProperty("postscript", call.get("postscript"));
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
        messages.addProperty("pic", "/images/share_red.png");
        messages.addProperty("title", "我在食得鲜下单，送你一个红包");
        messages.addProperty("desc", "新人红包，下单立减");
        messages.addProperty("link", server.host() + "/page/bag");
        JsonObject timeLine = new JsonObject();
        timeLine.addProperty("title", "送你一个食得鲜红包");
        JsonObject share = new JsonObject();
        share.addProperty("ad_img", "/images/share_red.png");
        share.add("app_messages", messages);
        share.add("time_line", timeLine);
        JsonObject answer = ok();
        answer.addProperty("type", "share");
        answer.addProperty("order_sn", order == null ? "" : text(order, "order_sn"));
        answer.add("share_data", share);
        return answer;
    }
}
