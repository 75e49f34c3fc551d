/*
 * The shop server replacement's routes for the home and classify tabs: the home's category tabs
 * and their module templates (paged), the home ad, discover goods, seckill sessions and reminders,
 * categories with their adverts and goods, and the goods of a promotion.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static shopserver.ShopData.text;
import static shopserver.ShopServer.error;
import static shopserver.ShopServer.ok;

class HomeRoutes {
    /** Modules per page of a home template. */
    static final int PAGE_MODULES = 4;
    /** Goods per page of a promotion's list. */
    static final int ACT_PAGE = 10;
    /** Seckill times in the seed are seconds from the server's start. */
    private static final long STARTED = System.currentTimeMillis() / 1000;
    private final ShopServer server;
    private final ShopData data;

    HomeRoutes(ShopServer server) {
        this.server = server;
        this.data = server.data;
    }

    void register() {
        server.route("Index/nav", this::nav);
        server.route("Ad/home_ad", this::homeAd);
        for (JsonElement type : data.array("home_types")) {
            String url = text(type.getAsJsonObject(), "url");
            server.route("Index/home_template/type/" + url, call -> template(call, url));
        }
        server.route("Goods/discover_goods", this::discoverGoods);
        server.route("Goods/buy_now_notice", this::buyNowNotice);
        server.route("Category/get_categories", this::categories);
        server.route("ad/get_category_ad", this::categoryAds);
        server.route("Activity/act_goods", this::actGoods);
        server.route("Activity/search_goods_cate", this::actSearchGoods);
    }

    /** What a promotion covers: its name and time, and its categories, brands or goods. */
    private JsonObject actGoods(ShopServer.Call call) {
        JsonObject act = data.byField("promotions", "act_id", call.get("act_id"));
        if (act == null) return error("活动不存在");
        JsonObject answer = ok();
        answer.addProperty("act_name", text(act, "act_name"));
        answer.addProperty("act_time", text(act, "act_time"));
        String range = text(act, "act_range");
        answer.addProperty("act_range", range);
        JsonArray ids = act.getAsJsonArray("act_range_ext");
        if (range.equals("3")) {
            List<String> goods = new ArrayList<>();
            for (JsonElement id : ids) goods.add(id.getAsString());
            answer.addProperty("act_range_ext", String.join(",", goods));
        } else if (range.equals("1") || range.equals("2")) {
            JsonArray tags = new JsonArray();
            for (JsonElement id : ids) {
                JsonObject tag = new JsonObject();
                if (range.equals("1")) {
                    tag.addProperty("cat_id", id.getAsString());
                    tag.addProperty("cat_name", text(data.byField("categories", "cat_id", id.getAsString()), "cat_name"));
                } else {
                    tag.addProperty("brand_id", id.getAsString());
                    tag.addProperty("brand_name", text(data.byField("brands", "id", id.getAsString()), "brand_name"));
                }
                tags.add(tag);
            }
            answer.add("act_range_ext", tags);
        }
        return answer;
    }

    /**
     * One page of a promotion's goods, narrowed by the chosen category (cid), brand, goods ids or
     * keyword.
     */
    private JsonObject actSearchGoods(ShopServer.Call call) {
        JsonObject act = data.byField("promotions", "act_id", call.get("act_id"));
        if (act == null) return error("活动不存在");
        String cid = call.get("cid"), brand = call.get("brand_id"), goodsIds = call.get("goods_id"), keyword = call.get("keyword");
        List<JsonObject> found = data.find("goods", g -> {
            if (!inPromotion(data, act, g)) return false;
            if (!cid.isEmpty() && !inCategories(data, text(g, "cat_id"), new String[]{cid})) return false;
            if (!brand.isEmpty() && !brand.equals(text(g, "brand_id"))) return false;
            if (!goodsIds.isEmpty() && !List.of(goodsIds.split(",")).contains(text(g, "goods_id"))) return false;
            return keyword.isEmpty() || text(g, "goods_name").contains(keyword);
        });
        int page = call.get("page").isEmpty() ? 1 : Integer.parseInt(call.get("page"));
        JsonObject answer = ok();
        answer.add("list", GoodsRoutes.goodsRows(data, ShopData.pageOf(found, page, ACT_PAGE), call.get("uid")));
        answer.addProperty("is_bottom", ShopData.isLast(found, page, ACT_PAGE) ? "1" : "0");
        return answer;
    }

    /**
     * The category tree from the top (parent_id "0"): level 1 at the top, 3 for a category with no
     * children (the grid's cells), 2 between.
     */
    private JsonObject categories(ShopServer.Call call) {
        JsonObject answer = ok();
        answer.add("category_list", children("0", 1));
        return answer;
    }

    private JsonArray children(String parentId, int depth) {
        JsonArray list = new JsonArray();
        for (JsonObject cat : data.find("categories", c -> text(c, "parent_id").equals(parentId))) {
            JsonObject row = cat.deepCopy();
            JsonArray child = children(text(cat, "cat_id"), depth + 1);
            row.addProperty("level", depth == 1 ? 1 : child.size() == 0 ? 3 : 2);
            row.add("child", child);
            list.add(row);
        }
        return list;
    }

    /** The adverts shown over the categories, one per cat_id. */
    private JsonObject categoryAds(ShopServer.Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject ad : data.find("ads", a -> text(a, "position_id").equals("category"))) {
            JsonObject copy = ad.deepCopy();
            copy.addProperty("ad_link", call.url(text(ad, "ad_link")));
            list.add(copy);
        }
        JsonObject answer = ok();
        answer.add("list", list);
        return answer;
    }

    private JsonObject nav(ShopServer.Call call) {
        JsonArray types = new JsonArray();
        for (JsonElement e : data.array("home_types")) {
            JsonObject type = e.getAsJsonObject().deepCopy();
            if (!text(type, "pic").isEmpty()) type.addProperty("pic", call.url(text(type, "pic")));
            types.add(type);
        }
        JsonObject answer = ok();
        answer.add("data", types);
        answer.addProperty("is_show", types.size() > 1 ? 1 : 0);
        return answer;
    }

    /** The home's popup ad (position 324). */
    private JsonObject homeAd(ShopServer.Call call) {
        JsonObject ad = data.byField("ads", "position_id", "324");
        if (ad == null) return error("暂无广告");
        JsonObject copy = ad.deepCopy();
        copy.addProperty("ad_code", call.url(text(ad, "ad_code")));
        copy.addProperty("ad_link", call.url(text(ad, "ad_link")));
        JsonObject answer = ok();
        answer.add("ad_data", copy);
        return answer;
    }

    /** One page of a home type's modules, each filled from the shop's data; is_bottom on the last. */
    private JsonObject template(ShopServer.Call call, String url) {
        JsonObject template = data.byField("home_templates", "type", url);
        if (template == null) return error("页面不存在");
        JsonArray modules = template.getAsJsonArray("modules");
        int page = Math.max(1, Integer.parseInt(call.get("page").isEmpty() ? "1" : call.get("page")));
        int from = (page - 1) * PAGE_MODULES;
        int to = Math.min(modules.size(), from + PAGE_MODULES);
        JsonArray list = new JsonArray();
        for (int i = from; i < to; i++) list.add(module(call, modules.get(i).getAsJsonObject()));
        JsonObject answer = ok();
        answer.add("data", list);
        answer.addProperty("is_bottom", to >= modules.size() ? "1" : "0");
        return answer;
    }

    private JsonObject module(ShopServer.Call call, JsonObject seed) {
        JsonObject module = seed.deepCopy();
        String uid = call.get("uid");
        if (module.has("goods_ids")) {
            List<JsonObject> goods = new ArrayList<>();
            for (JsonElement id : module.remove("goods_ids").getAsJsonArray()) {
                JsonObject g = data.byField("goods", "goods_id", id.getAsString());
                if (g != null) goods.add(g);
            }
            // a hot goods module (type 13) gives its goods as vogue_data
            module.add(text(module, "type").equals("13") ? "vogue_data" : "goods_list", GoodsRoutes.goodsRows(data, goods, uid));
        }
        if (module.has("seckill_id")) fillSeckill(module, text(module, "seckill_id"), uid);
        for (String list : new String[]{"images_list", "subjects", "album_list"}) {
            if (!module.has(list)) continue;
            for (JsonElement e : module.getAsJsonArray(list)) {
                JsonObject item = e.getAsJsonObject();
                for (String field : new String[]{"url", "image", "cover", "link"}) fullAddress(call, item, field);
                if (item.has("link_data")) {
                    JsonObject link = item.getAsJsonObject("link_data");
                    if (link.has("url")) link.addProperty("url", call.url(text(link, "url")));
                }
            }
        }
        fullAddress(call, module, "vogue_link");
        if (module.has("notices_new")) {
            for (JsonElement e : module.getAsJsonArray("notices_new")) {
                fullAddress(call, e.getAsJsonObject(), "link");
                JsonObject link = e.getAsJsonObject().getAsJsonObject("link_data");
                if (link != null && link.has("url")) link.addProperty("url", call.url(text(link, "url")));
            }
        }
        return module;
    }

    /** A field naming a path of this server ("/images/x.png", "/page/fruit") made a full address, as the app loads and opens them. */
    private static void fullAddress(ShopServer.Call call, JsonObject item, String field) {
        if (text(item, field).startsWith("/")) item.addProperty(field, call.url(text(item, field)));
    }

    /**
     * A seckill module's sessions that have not ended (buy_now_group, one page each) and their goods
     * in one strip (buy_now_list); status 3 while a session runs, 2 before it starts.
     */
    private void fillSeckill(JsonObject module, String seckillId, String uid) {
        long now = System.currentTimeMillis() / 1000;
        JsonArray groups = new JsonArray();
        JsonArray strip = new JsonArray();
        JsonObject seckill = data.byField("seckill", "id", seckillId);
        if (seckill != null) {
            for (JsonElement s : seckill.getAsJsonArray("sessions")) {
                JsonObject session = s.getAsJsonObject();
                long start = STARTED + session.get("start_seconds").getAsLong();
                long end = STARTED + session.get("end_seconds").getAsLong();
                if (end <= now) continue;
                JsonArray goodsList = new JsonArray();
                for (JsonElement e : session.getAsJsonArray("goods")) {
                    JsonObject item = e.getAsJsonObject();
                    JsonObject goods = data.byField("goods", "goods_id", text(item, "goods_id"));
                    if (goods == null) continue;
                    JsonObject row = GoodsRoutes.goodsRow(data, goods, uid);
                    // The seckill rows carry whole-number promotion fields.
                    row.addProperty("promote_price", 0);
                    row.addProperty("buy_now_price", text(item, "buy_now_price"));
                    row.addProperty("min_buy_num", text(item, "min_buy_num"));
                    row.addProperty("buy_now_goods_number", text(item, "stock"));
                    row.addProperty("buy_now_start_time", start);
                    row.addProperty("buy_now_end_time", end);
                    row.addProperty("buy_now_status", start <= now ? 3 : 2);
                    row.addProperty("buy_now_notice", reminded(uid, text(item, "goods_id")) ? "1" : "0");
                    row.addProperty("is_buynow", "1");
                    goodsList.add(row);
                    strip.add(row);
                }
                JsonObject group = new JsonObject();
                group.addProperty("date_key", text(session, "date_key"));
                group.add("goods_list", goodsList);
                groups.add(group);
            }
        }
        module.add("buy_now_group", groups);
        module.add("buy_now_list", strip);
    }

    /** A goods' place in a seckill session running now (its buy_now_price, min_buy_num, stock), or null. */
    static JsonObject runningSeckill(ShopData data, String goodsId) {
        long now = System.currentTimeMillis() / 1000;
        for (JsonElement k : data.array("seckill")) {
            for (JsonElement s : k.getAsJsonObject().getAsJsonArray("sessions")) {
                JsonObject session = s.getAsJsonObject();
                if (STARTED + session.get("start_seconds").getAsLong() > now || STARTED + session.get("end_seconds").getAsLong() <= now) continue;
                for (JsonElement e : session.getAsJsonArray("goods")) {
                    if (text(e.getAsJsonObject(), "goods_id").equals(goodsId)) return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private boolean reminded(String uid, String goodsId) {
        return !uid.isEmpty() && data.first("seckill_reminders",
                r -> text(r, "uid").equals(uid) && text(r, "goods_id").equals(goodsId)) != null;
    }

    /** Asks to be reminded when a seckill goods goes on sale. */
    private JsonObject buyNowNotice(ShopServer.Call call) {
        String uid = call.get("uid");
        if (uid.isEmpty() || "no_value".equals(uid)) return error("请先登录");
        if (data.byField("goods", "goods_id", call.get("goods_id")) == null) return error("商品不存在");
        if (reminded(uid, call.get("goods_id"))) return error("已设置提醒");
        JsonObject reminder = new JsonObject();
        reminder.addProperty("uid", uid);
        reminder.addProperty("goods_id", call.get("goods_id"));
        data.array("seckill_reminders").add(reminder);
        JsonObject answer = ok();
        answer.addProperty("msg", "开抢前将提醒您");
        return answer;
    }

    /**
     * Goods of a warehouse to recommend (num at most), of the given categories when cat_id is set
     * ("1,2"); orientation "3" gives them as one group of the mixed list, followed by the albums that hold
     * one of them.
     */
    private JsonObject discoverGoods(ShopServer.Call call) {
        String cats = call.get("cat_id");
        int num = call.get("num").isEmpty() ? 20 : Integer.parseInt(call.get("num"));
        List<JsonObject> goods = new ArrayList<>();
        for (JsonObject g : data.find("goods", g -> cats.isEmpty() || inCategories(data, text(g, "cat_id"), cats.split(",")))) {
            if (goods.size() < num) goods.add(g);
        }
        JsonArray rows = GoodsRoutes.goodsRows(data, goods, call.get("uid"));
        JsonObject answer = ok();
        if ("3".equals(call.get("orientation"))) {
            JsonObject group = new JsonObject();
            group.addProperty("type", 1);
            group.add("goods_data", rows);
            JsonArray list = new JsonArray();
            list.add(group);
            // the albums holding one of these goods, each as an album block
            for (JsonObject album : data.find("albums", a -> holdsAny(a, goods))) {
                JsonObject block = new JsonObject();
                block.addProperty("type", 2);
                block.add("album_data", AlbumRoutes.card(data, album));
                list.add(block);
            }
            answer.add("data", list);
        } else {
            JsonObject body = new JsonObject();
            body.add("goods_data", rows);
            answer.add("data", body);
        }
        return answer;
    }

    /** Whether one of an album's goods blocks holds one of the goods. */
    private boolean holdsAny(JsonObject album, List<JsonObject> goods) {
        for (JsonElement block : album.getAsJsonArray("blocks")) {
            if (block.getAsJsonObject().get("type").getAsInt() != 2) continue;
            for (JsonObject g : AlbumRoutes.goodsOf(data, block.getAsJsonObject())) {
                if (goods.contains(g)) return true;
            }
        }
        return false;
    }

    /** Whether a goods falls in a promotion's range: its categories (1), brands (2) or goods (3). */
    static boolean inPromotion(ShopData data, JsonObject act, JsonObject goods) {
        List<String> ext = new ArrayList<>();
        for (JsonElement id : act.getAsJsonArray("act_range_ext")) ext.add(id.getAsString());
        switch (text(act, "act_range")) {
            case "1":
                return inCategories(data, text(goods, "cat_id"), ext.toArray(new String[0]));
            case "2":
                return ext.contains(text(goods, "brand_id"));
            default:
                return ext.contains(text(goods, "goods_id"));
        }
    }

    /** Whether a category is one of ids or under one of them. */
    static boolean inCategories(ShopData data, String catId, String[] ids) {
        for (String id : ids) {
            JsonObject cat = data.byField("categories", "cat_id", catId);
            while (cat != null) {
                if (text(cat, "cat_id").equals(id.trim())) return true;
                cat = data.byField("categories", "cat_id", text(cat, "parent_id"));
            }
        }
        return false;
    }
}
