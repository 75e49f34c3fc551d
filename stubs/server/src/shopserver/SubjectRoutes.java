/*
 * The shop server replacement's routes for the subject pages and the barcode scanner: a subject
 * page built from "subjects", whether the user holds a bonus type, the sign-in of a subject's
 * sign-in block (the bonus claim "H5user/autogetbonus" of OrderRoutes hands it on), and a goods
 * put into the cart by its barcode.
 *
 * A subject in "subjects" is { seminar_id, seminar_name, desc, background_color, blocks [...] };
 * each block has a type (1 text, 2 picture, 3 goods, 4 bonus picture, 6 other subjects, 7 title,
 * 9 red packets, 10 tags, 11 sign-in) and the fields the app reads, and the page fills in:
 * pictures as full URLs, goods_ids as goods_list rows, seminar_ids as the subjects' cards,
 * bag_data entries as the bonus types of "store_bonuses" with the user's state (0 to claim,
 * 1 none left, 2 claimed, 3 not started, surplus_time in seconds until start_seconds after the
 * server started), tags with the chosen one selected, and for the sign-in its days signed and
 * whether the user may sign today. The blocks of the chosen tag's subject follow a tag block.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import static shopserver.ShopData.text;
import static shopserver.ShopServer.error;
import static shopserver.ShopServer.ok;

class SubjectRoutes {
    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    private static final long STARTED = System.currentTimeMillis() / 1000;
    private static final int PAGE_SIZE = 20;

    private final ShopServer server;
    private final ShopData data;
    private final GoodsRoutes goods;

    SubjectRoutes(ShopServer server) {
        this.server = server;
        this.data = server.data;
        this.goods = new GoodsRoutes(server);
    }

    void register() {
        server.route("Seminar/seminar_page", this::page);
        server.route("Bonus/check_bonus", this::checkBonus);
        server.route("NewCart/operate_cart", this::scanToCart);
    }

    private JsonObject subject(String id) {
        return data.byField("subjects", "seminar_id", id);
    }

    /** A page of the subject's blocks (and of its chosen tag's subject), built for the user. */
    private JsonObject page(ShopServer.Call call) {
        JsonObject subject = subject(call.get("seminar_id"));
        if (subject == null) return error("专题不存在");
        String uid = call.get("uid");
        List<JsonObject> blocks = new ArrayList<>();
        for (JsonElement e : subject.getAsJsonArray("blocks")) {
            JsonObject block = e.getAsJsonObject();
            if (block.get("type").getAsInt() != 10) {
                blocks.add(block(call, block, uid, ""));
                continue;
            }
            String chosen = call.get("tag_seminar_id");
            for (JsonElement tag : block.getAsJsonArray("tag_list")) {
                if (chosen.isEmpty() && tag.getAsJsonObject().get("is_selected").getAsInt() == 1) chosen = text(tag.getAsJsonObject(), "seminar_id");
            }
            blocks.add(block(call, block, uid, chosen));
            JsonObject tagged = subject(chosen);
            if (tagged != null) {
                for (JsonElement t : tagged.getAsJsonArray("blocks")) blocks.add(block(call, t.getAsJsonObject(), uid, ""));
            }
        }
        int page = call.get("page").isEmpty() ? 1 : Integer.parseInt(call.get("page"));
        JsonArray list = new JsonArray();
        ShopData.pageOf(blocks, page, PAGE_SIZE).forEach(list::add);
        JsonObject answer = ok();
        for (String f : new String[]{"seminar_name", "desc", "background_color"}) answer.addProperty(f, text(subject, f));
        answer.add("seminar_list", list);
        JsonObject paging = new JsonObject();
        paging.addProperty("is_bottom", ShopData.isLast(blocks, page, PAGE_SIZE) ? "1" : "0");
        answer.add("page", paging);
        return answer;
    }

    /** A block as the app reads it, for the user (tag: the chosen tag's subject id). */
    private JsonObject block(ShopServer.Call call, JsonObject seed, String uid, String tag) {
        JsonObject block = seed.deepCopy();
        block.remove("signed_by");
        for (String f : new String[]{"image_url", "image_start", "image_end"}) {
            if (block.has(f)) block.addProperty(f, call.url(text(block, f)));
        }
        switch (block.get("type").getAsInt()) {
            case 3: {
                JsonArray rows = new JsonArray();
                for (JsonElement id : block.getAsJsonArray("goods_ids")) {
                    JsonObject g = data.byField("goods", "goods_id", id.getAsString());
                    if (g == null) continue;
                    JsonObject row = GoodsRoutes.goodsRow(data, g, uid);
                    row.addProperty("id", text(g, "goods_id"));
                    rows.add(row);
                }
                block.add("goods_list", rows);
                break;
            }
            case 6: {
                JsonArray cards = new JsonArray();
                for (JsonElement id : block.getAsJsonArray("seminar_ids")) {
                    JsonObject other = subject(id.getAsString());
                    if (other == null) continue;
                    JsonObject card = new JsonObject();
                    card.addProperty("id", text(other, "seminar_id"));
                    card.addProperty("name", text(other, "seminar_name"));
                    card.addProperty("image", call.url("/" + text(other, "image")));
                    cards.add(card);
                }
                block.add("seminar_list", cards);
                break;
            }
            case 9: {
                JsonArray bags = new JsonArray();
                for (JsonElement e : block.getAsJsonArray("bag_data")) {
                    JsonObject type = data.byField("store_bonuses", "bag_id", text(e.getAsJsonObject(), "bag_id"));
                    if (type != null) bags.add(redPacket(type, e.getAsJsonObject(), uid));
                }
                block.add("bag_data", bags);
                break;
            }
            case 10:
                for (JsonElement e : block.getAsJsonArray("tag_list")) {
                    JsonObject t = e.getAsJsonObject();
                    t.addProperty("is_selected", text(t, "seminar_id").equals(tag) ? 1 : 0);
                }
                break;
            case 11: {
                JsonArray signed = seed.has("signed_by") ? seed.getAsJsonArray("signed_by") : new JsonArray();
                int days = 0;
                boolean today = false;
                for (JsonElement e : signed) {
                    if (!text(e.getAsJsonObject(), "uid").equals(uid)) continue;
                    days++;
                    today |= text(e.getAsJsonObject(), "date").equals(LocalDate.now(ZONE).toString());
                }
                block.addProperty("signin_days", days);
                block.addProperty("is_action", today ? 0 : 1);
                break;
            }
            default:
                break;
        }
        return block;
    }

    /** A bonus type of "store_bonuses" as a red packet card, with the user's state. */
    private static JsonObject redPacket(JsonObject type, JsonObject entry, String uid) {
        JsonObject card = new JsonObject();
        for (String f : new String[]{"bag_id", "type_id", "type_name", "type_money", "min_goods_amount", "remainder_number", "rate"}) {
            card.addProperty(f, text(type, f));
        }
        card.addProperty("bonus_discount_type", text(type, "bonus_discount_type"));
        card.addProperty("has_effective_days", "1");
        card.addProperty("effective_days", text(type, "days"));
        long surplus = entry.has("start_seconds") ? STARTED + entry.get("start_seconds").getAsLong() - System.currentTimeMillis() / 1000 : 0;
        int state;
        if (type.getAsJsonArray("claimed_by").contains(new JsonPrimitive(uid))) state = 2;
        else if (surplus > 0) state = 3;
        else if (type.get("remainder_number").getAsInt() <= 0) state = 1;
        else state = 0;
        card.addProperty("state", state);
        card.addProperty("surplus_time", Math.max(0, surplus));
        return card;
    }

    /** action 1 when the user holds a packet of the bonus type, else 0. */
    private JsonObject checkBonus(ShopServer.Call call) {
        JsonObject type = data.byField("store_bonuses", "bag_id", call.get("bonus_type_id"));
        if (type == null) return error("红包不存在");
        JsonObject answer = ok();
        answer.addProperty("action", type.getAsJsonArray("claimed_by").contains(new JsonPrimitive(call.get("uid"))) ? 1 : 0);
        return answer;
    }

    /**
     * The sign-in of the sign-in block whose button has the activity_details_id: once a day per
     * user, each sign-in grants a red packet of the button's bonus type. Returns the answer.
     */
    static JsonObject signIn(ShopData data, ShopServer.Call call) {
        String uid = call.get("uid");
        JsonObject type = data.byField("store_bonuses", "bag_id", call.get("bonus_type_id"));
        if (type == null) return error("红包不存在");
        JsonObject sign = null;
        for (JsonObject subject : data.find("subjects", s -> true)) {
            for (JsonElement e : subject.getAsJsonArray("blocks")) {
                JsonObject block = e.getAsJsonObject();
                if (block.get("type").getAsInt() != 11) continue;
                for (JsonElement b : block.getAsJsonArray("buttons")) {
                    if (text(b.getAsJsonObject(), "activity_details_id").equals(call.get("activity_details_id"))) sign = block;
                }
            }
        }
        if (sign == null) return error("签到活动不存在");
        String today = LocalDate.now(ZONE).toString();
        if (!sign.has("signed_by")) sign.add("signed_by", new JsonArray());
        for (JsonElement e : sign.getAsJsonArray("signed_by")) {
            if (text(e.getAsJsonObject(), "uid").equals(uid) && text(e.getAsJsonObject(), "date").equals(today)) return error("今天已经签到过了");
        }
        JsonObject day = new JsonObject();
        day.addProperty("uid", uid);
        day.addProperty("date", today);
        sign.getAsJsonArray("signed_by").add(day);
        JsonObject packet = new JsonObject();
        packet.addProperty("bonus_id", "sign-" + text(type, "bag_id") + "-" + uid + "-" + today);
        packet.addProperty("bonus_sn", "");
        packet.addProperty("uid", uid);
        for (String f : new String[]{"type_name", "type_money", "min_goods_amount", "shopping_type_info"}) packet.addProperty(f, text(type, f));
        packet.addProperty("bonus_discount_type", type.get("bonus_discount_type").getAsInt());
        packet.addProperty("use_start_date", today);
        packet.addProperty("use_end_date", LocalDate.now(ZONE).plusDays(type.get("days").getAsLong()).toString());
        packet.addProperty("order_id", "0");
        packet.addProperty("used_time", "");
        data.array("bonuses").add(packet);
        return ok();
    }

    /** The goods whose barcode is goods_sn, one more in the user's cart; the cart's totals. */
    private JsonObject scanToCart(ShopServer.Call call) {
        JsonObject g = data.byField("goods", "barcode", call.get("goods_sn").trim());
        if (g == null) return error("没有找到该条码的商品");
        call.params.put("uid", call.get("user_id"));
        call.params.put("goods_id", text(g, "goods_id"));
        call.params.put("operate", "add");
        return goods.addCart(call);
    }
}
