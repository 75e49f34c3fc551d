/*
 * The shop server replacement's routes for addresses (per user, one default), the buildings of the
 * delivery areas (polygons, search, nearby, position), messages, the service questions,
 * invitations, articles with their authors and likes, and the server's pages: plain HTML pages
 * under /page/<name>, built from the data (the static pages of "pages", goods, albums, subjects,
 * articles, comments, orders and invitations).
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static shopserver.ShopData.text;
import static shopserver.ShopServer.error;
import static shopserver.ShopServer.ok;

/**
 * Serves these routes from the JSON arrays in ShopData and changes the stored objects in place:
 * addresses and their default flag, the read_by list of messages, article likes and reading_times,
 * and comments. Addresses and messages are answered as copies with uid removed. The /page/ handler
 * collects parameters from the path, the query and the body, then builds the HTML while holding
 * the lock on data.
 */
class PlacesRoutes {
    private static final int PAGE_SIZE = 10;
    private static final int AUTHOR_PAGE_SIZE = 5;
    /** Buildings farther than this (metres) are not nearby. */
    private static final double NEARBY_METRES = 2000;

    private final ShopServer server;
    private final ShopData data;

    PlacesRoutes(ShopServer server) {
        this.server = server;
        this.data = server.data;
    }

    void register(HttpServer http) {
        server.route("Users/my_address_list", this::addressList);
        server.route("Users/add_address", this::addAddress);
        server.route("Users/edit_address", this::editAddress);
        server.route("Users/delete_address", this::deleteAddress);
        server.route("Users/set_default_address", this::setDefaultAddress);
        server.route("h5user/get_all_gps", this::allGps);
        server.route("Checkregion/auto_address_complete", this::autoComplete);
        server.route("H5user/get_near_address", this::nearAddress);
        server.route("users/get_gps_by_sign_building", this::gpsBySignBuilding);
        server.route("Message/message_list", this::messageList);
        server.route("article/getArticleList", this::problems);
        server.route("H5user/center_info", this::centerInfo);
        server.route("H5user/invite_list", this::inviteList);
        server.route("Community/set_like", this::setLike);
        server.route("Community/get_author_article_list", this::authorArticles);
        http.createContext("/page/", this::page);
    }

    private static boolean loggedOut(String uid) {
        return uid.isEmpty() || uid.equals("no_value");
    }

    private static int page(ShopServer.Call call) {
        try {
            return Math.max(1, Integer.parseInt(call.get("page")));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    // ---- addresses ----

    /** The warehouse that delivers to an address: the first whose keyword the address holds. */
    private JsonObject warehouseFor(String address) {
        return data.first("warehouses", w -> {
            for (JsonElement keyword : w.getAsJsonArray("keywords")) {
                if (address.contains(keyword.getAsString())) return true;
            }
            return false;
        });
    }

    private List<JsonObject> addressesOf(String uid) {
        List<JsonObject> list = data.find("addresses", a -> text(a, "uid").equals(uid));
        list.sort(Comparator.comparing((JsonObject a) -> !text(a, "is_default").equals("1"))
                .thenComparing(a -> Integer.parseInt(text(a, "address_id"))));
        return list;
    }

    private JsonObject addressOf(ShopServer.Call call) {
        return data.first("addresses", a -> text(a, "uid").equals(call.get("uid"))
                && text(a, "address_id").equals(call.get("address_id")));
    }

    /** An address as the app reads it: with its delivery (fac) and delivery times. */
    private JsonObject addressView(JsonObject address) {
        JsonObject view = address.deepCopy();
        view.remove("uid");
        JsonObject warehouse = data.byField("warehouses", "wid", text(address, "wid"));
        JsonObject fac = new JsonObject();
        fac.addProperty("all_address", text(address, "address"));
        fac.addProperty("lit_address", text(address, "sign_building"));
        if (warehouse == null) {
            fac.addProperty("name", "-1");
            fac.addProperty("is_day", "-1");
            fac.addProperty("wid", "");
            fac.addProperty("price", 0);
            JsonObject none = new JsonObject();
            none.add("today", new JsonArray());
            none.add("tomorrow", new JsonArray());
            view.add("dis_time", none);
        } else {
            fac.addProperty("name", text(warehouse, "name"));
            fac.addProperty("is_day", text(warehouse, "is_day"));
            fac.addProperty("wid", text(warehouse, "wid"));
            fac.addProperty("price", Integer.parseInt(text(warehouse, "price")));
            view.add("dis_time", warehouse.get("dis_time").deepCopy());
        }
        view.add("fac", fac);
        return view;
    }

    private JsonObject addressList(ShopServer.Call call) {
        List<JsonObject> all = addressesOf(call.get("uid"));
        if (all.isEmpty()) return error("还没有收货地址");
        int page = page(call);
        JsonArray list = new JsonArray();
        for (JsonObject address : ShopData.pageOf(all, page, PAGE_SIZE)) list.add(addressView(address));
        JsonObject answer = ok();
        answer.add("list", list);
        answer.addProperty("is_bottom", ShopData.isLast(all, page, PAGE_SIZE) ? "1" : "0");
        return answer;
    }

    /** The fields an address form sends; null when one the address needs is missing (error in why). */
    private String checkAddressForm(ShopServer.Call call) {
        if (loggedOut(call.get("uid"))) return "请先登录";
        if (call.get("consignee").trim().isEmpty()) return "请填写收货人";
        if (!call.get("mobile").matches("1\\d{10}")) return "手机号码格式不正确";
        if (call.get("sign_building").trim().isEmpty() || call.get("address").trim().isEmpty()) return "请选择地址";
        return null;
    }

    private void fillAddress(JsonObject address, ShopServer.Call call) {
        address.addProperty("consignee", call.get("consignee").trim());
        address.addProperty("mobile", call.get("mobile"));
        address.addProperty("sign_building", call.get("sign_building"));
        address.addProperty("address", call.get("address"));
        address.addProperty("address_name", call.get("address_name"));
        address.addProperty("address_tag", call.get("address_tag"));
        address.addProperty("sex", call.get("sex").matches("\\d+") ? Integer.parseInt(call.get("sex")) : 0);
        address.addProperty("province_name", call.get("province"));
        address.addProperty("city_name", call.get("city"));
        address.addProperty("district_name", call.get("district"));
        JsonObject warehouse = warehouseFor(call.get("address") + call.get("sign_building"));
        address.addProperty("wid", warehouse == null ? "" : text(warehouse, "wid"));
    }

    private JsonObject addAddress(ShopServer.Call call) {
        String why = checkAddressForm(call);
        if (why != null) return error(why);
        int next = 1;
        for (JsonElement e : data.array("addresses")) {
            next = Math.max(next, Integer.parseInt(text(e.getAsJsonObject(), "address_id")) + 1);
        }
        JsonObject address = new JsonObject();
        address.addProperty("address_id", String.valueOf(next));
        address.addProperty("uid", call.get("uid"));
        fillAddress(address, call);
        // the user's first address is the default
        address.addProperty("is_default", addressesOf(call.get("uid")).isEmpty() ? "1" : "0");
        data.array("addresses").add(address);
        JsonObject answer = ok();
        answer.addProperty("id", String.valueOf(next));
        return answer;
    }

    private JsonObject editAddress(ShopServer.Call call) {
        JsonObject address = addressOf(call);
        if (address == null) return error("地址不存在");
        String why = checkAddressForm(call);
        if (why != null) return error(why);
        fillAddress(address, call);
        return ok();
    }

    /** Removes the address; when it was the default, the user's next address becomes the default. */
    private JsonObject deleteAddress(ShopServer.Call call) {
        JsonObject address = addressOf(call);
        if (address == null) return error("地址不存在");
        data.array("addresses").remove(address);
        List<JsonObject> rest = addressesOf(call.get("uid"));
        if (text(address, "is_default").equals("1") && !rest.isEmpty()) {
            rest.get(0).addProperty("is_default", "1");
        }
        return ok();
    }

    private JsonObject setDefaultAddress(ShopServer.Call call) {
        JsonObject address = addressOf(call);
        if (address == null) return error("地址不存在");
        for (JsonObject other : addressesOf(call.get("uid"))) other.addProperty("is_default", "0");
        address.addProperty("is_default", "1");
        return ok();
    }

    // ---- buildings ----

    private JsonObject allGps(ShopServer.Call call) {
        JsonArray list = new JsonArray();
        for (JsonElement area : data.array("delivery_areas")) {
            JsonObject gps = new JsonObject();
            gps.add("gps", area.getAsJsonObject().get("gps").deepCopy());
            list.add(gps);
        }
        JsonObject answer = ok();
        answer.add("data", list);
        return answer;
    }

    /** A building as the search lists read it. */
    private static JsonObject buildingView(JsonObject building) {
        JsonObject view = building.deepCopy();
        JsonObject adInfo = new JsonObject();
        adInfo.addProperty("province", text(building, "province"));
        adInfo.addProperty("city", text(building, "city"));
        adInfo.addProperty("district", text(building, "district"));
        view.add("ad_info", adInfo);
        return view;
    }

    /** The buildings whose name or address holds every word of the key. */
    private JsonObject autoComplete(ShopServer.Call call) {
        String[] words = call.get("key").trim().split("\\s+");
        List<JsonObject> found = data.find("buildings", b -> {
            String text = text(b, "title") + text(b, "address");
            for (String word : words) {
                if (!text.contains(word)) return false;
            }
            return true;
        });
        JsonArray list = new JsonArray();
        for (JsonObject building : ShopData.pageOf(found, page(call), PAGE_SIZE)) list.add(buildingView(building));
        JsonObject answer = ok();
        answer.add("data", list);
        return answer;
    }

    private static double lat(JsonObject building) {
        return building.getAsJsonObject("location").get("lat").getAsDouble();
    }

    private static double lng(JsonObject building) {
        return building.getAsJsonObject("location").get("lng").getAsDouble();
    }

    /** Great-circle distance in metres. */
    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** The buildings near a position, nearest first. */
    private JsonObject nearAddress(ShopServer.Call call) {
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(call.get("lat"));
            lng = Double.parseDouble(call.get("lng"));
        } catch (NumberFormatException e) {
            return error("位置不正确");
        }
        List<JsonObject> near = data.find("buildings", b -> metres(lat, lng, lat(b), lng(b)) <= NEARBY_METRES);
        near.sort(Comparator.comparingDouble(b -> metres(lat, lng, lat(b), lng(b))));
        JsonArray list = new JsonArray();
        for (JsonObject building : ShopData.pageOf(near, page(call), PAGE_SIZE)) list.add(buildingView(building));
        JsonObject answer = ok();
        answer.add("data", list);
        return answer;
    }

    private JsonObject gpsBySignBuilding(ShopServer.Call call) {
        JsonObject building = data.byField("buildings", "title", call.get("sign_building"));
        if (building == null) return error("未找到该楼栋");
        JsonObject answer = ok();
        answer.addProperty("lng", lng(building));
        answer.addProperty("lat", lat(building));
        return answer;
    }

    // ---- messages, questions, invitations ----

    /** The user's messages and those sent to all, newest first; the ones listed are marked read. */
    private JsonObject messageList(ShopServer.Call call) {
        String uid = call.get("uid");
        List<JsonObject> all = data.find("messages", m -> text(m, "uid").isEmpty() || text(m, "uid").equals(uid));
        all.sort(Comparator.comparing((JsonObject m) -> text(m, "send_time")).reversed());
        int page = page(call);
        JsonArray list = new JsonArray();
        for (JsonObject message : ShopData.pageOf(all, page, PAGE_SIZE)) {
            if (!message.has("read_by")) message.add("read_by", new JsonArray());
            JsonArray readBy = message.getAsJsonArray("read_by");
            if (!loggedOut(uid) && !readBy.toString().contains("\"" + uid + "\"")) readBy.add(uid);
            JsonObject view = message.deepCopy();
            view.remove("uid");
            view.remove("read_by");
            view.addProperty("consignee", "");
            list.add(view);
        }
        JsonObject answer = ok();
        answer.add("list", list);
        answer.addProperty("is_bottom", ShopData.isLast(all, page, PAGE_SIZE) ? "1" : "0");
        return answer;
    }

    private JsonObject problems(ShopServer.Call call) {
        JsonObject answer = ok();
        answer.add("article_list", data.array("problems").deepCopy());
        answer.add("phone", data.root.get("service_phone"));
        return answer;
    }

    private JsonObject centerInfo(ShopServer.Call call) {
        String uid = call.get("uid");
        if (loggedOut(uid)) return error("请先登录");
        List<JsonObject> invites = data.find("invites", i -> text(i, "uid").equals(uid));
        JsonObject share = data.object("invite_share");
        JsonObject info = new JsonObject();
        info.addProperty("bonus_ad", text(share, "bonus_ad"));
        info.addProperty("share_active_desc", text(share, "share_active_desc"));
        info.addProperty("url", call.url("/page/invite?uid=" + uid));
        info.addProperty("share_invited_num", String.valueOf(invites.size()));
        info.addProperty("share_invited_success_num",
                String.valueOf(invites.stream().filter(i -> i.get("invite_status").getAsInt() == 2).count()));
        JsonObject answer = ok();
        answer.add("share_page_info", info);
        return answer;
    }

    private JsonObject inviteList(ShopServer.Call call) {
        String uid = call.get("uid");
        if (loggedOut(uid)) return error("请先登录");
        List<JsonObject> all = data.find("invites", i -> text(i, "uid").equals(uid));
        int page = page(call);
        JsonArray list = new JsonArray();
        for (JsonObject invite : ShopData.pageOf(all, page, PAGE_SIZE)) {
            JsonObject view = new JsonObject();
            view.addProperty("nickname", text(invite, "nickname"));
            view.addProperty("headimgurl", call.url(text(invite, "headimgurl")));
            view.add("invite_status", invite.get("invite_status"));
            list.add(view);
        }
        JsonObject answer = ok();
        answer.add("user_list", list);
        answer.addProperty("is_bottom", ShopData.isLast(all, page, PAGE_SIZE) ? "1" : "0");
        return answer;
    }

    // ---- articles ----

    private static boolean likedBy(JsonObject article, String uid) {
        for (JsonElement e : article.getAsJsonArray("likes")) {
            if (e.getAsString().equals(uid)) return true;
        }
        return false;
    }

    /** Likes the article for the user, or takes the like back when there was one. */
    private JsonObject setLike(ShopServer.Call call) {
        String uid = call.get("uid");
        if (loggedOut(uid)) return error("请先登录");
        JsonObject article = data.byField("articles", "community_id", call.get("id"));
        if (article == null) return error("文章不存在");
        JsonArray likes = article.getAsJsonArray("likes");
        boolean liked = likedBy(article, uid);
        if (liked) {
            for (int i = likes.size() - 1; i >= 0; i--) {
                if (likes.get(i).getAsString().equals(uid)) likes.remove(i);
            }
        } else {
            likes.add(uid);
        }
        JsonObject answer = ok();
        answer.addProperty("set", liked ? "0" : "1");
        answer.addProperty("like_times", likes.size());
        return answer;
    }

    private List<JsonObject> articlesOf(String authorId) {
        List<JsonObject> list = data.find("articles", a -> text(a, "author_id").equals(authorId));
        list.sort(Comparator.comparing((JsonObject a) -> text(a, "add_time")).reversed());
        return list;
    }

    /** The author and one page of the author's articles, newest first, grouped by day. */
    private JsonObject authorArticles(ShopServer.Call call) {
        JsonObject author = data.byField("authors", "author_id", call.get("author_id"));
        if (author == null) return error("作者不存在");
        List<JsonObject> all = articlesOf(text(author, "author_id"));
        long reads = 0;
        for (JsonObject article : all) reads += article.get("reading_times").getAsLong();
        JsonObject head = new JsonObject();
        head.addProperty("head_img", text(author, "head_img"));
        head.addProperty("author", text(author, "author"));
        head.addProperty("author_sub", text(author, "author_sub"));
        head.addProperty("article_count", String.valueOf(all.size()));
        head.addProperty("reading_times", String.valueOf(reads));
        int page = page(call);
        Map<String, JsonArray> days = new LinkedHashMap<>();
        for (JsonObject article : ShopData.pageOf(all, page, AUTHOR_PAGE_SIZE)) {
            JsonObject item = new JsonObject();
            item.addProperty("community_id", text(article, "community_id"));
            item.addProperty("title", text(article, "title"));
            item.addProperty("description", text(article, "description"));
            item.addProperty("banner_img", text(article, "banner_img"));
            item.addProperty("reading_times", article.get("reading_times").getAsString());
            days.computeIfAbsent(text(article, "add_time").substring(0, 10), d -> new JsonArray()).add(item);
        }
        JsonArray list = new JsonArray();
        days.forEach((date, articles) -> {
            JsonObject day = new JsonObject();
            day.addProperty("date", date);
            day.add("article", articles);
            list.add(day);
        });
        JsonObject answer = ok();
        answer.add("author", head);
        answer.add("list", list);
        answer.addProperty("is_bottom", ShopData.isLast(all, page, AUTHOR_PAGE_SIZE) ? 1 : 0);
        return answer;
    }

    // ---- pages ----

    private void page(HttpExchange exchange) throws IOException {
        try {
            // "/page/name?k=v", or "/page/name&k=v" when the app appended its parameters to a
            // link that had none
            String path = exchange.getRequestURI().getRawPath().substring("/page/".length());
            Map<String, String> params = new LinkedHashMap<>();
            int amp = path.indexOf('&');
            if (amp >= 0) {
                ShopServer.Call.parse(path.substring(amp + 1), params);
                path = path.substring(0, amp);
            }
            ShopServer.Call.parse(exchange.getRequestURI().getRawQuery(), params);
            ShopServer.Call.parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
            String name = URLDecoder.decode(path, StandardCharsets.UTF_8);
            boolean post = "POST".equals(exchange.getRequestMethod());
            String html;
            synchronized (data) {
                html = page(name, params, post);
            }
            if (html == null) {
                ShopServer.send(exchange, 404, "text/plain", ("no page " + name).getBytes(StandardCharsets.UTF_8));
            } else {
                ShopServer.send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            ShopServer.send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The HTML of a page, or null when there is no such page. */
    String page(String name, Map<String, String> params, boolean post) {
        String uid = params.getOrDefault("uid", params.getOrDefault("oid", ""));
        switch (name) {
            case "service":
                return servicePage(params);
            case "ret":
                return myCommentsPage(uid);
            case "comments":
                return goodsCommentsPage(params.getOrDefault("goods_id", ""));
            case "comment":
                return orderCommentPage(params, post);
            case "goods_detail":
            case "goods_desc":
            case "goods_share":
                return goodsPage(name, params.getOrDefault("goods_id", ""));
            case "album":
                return namedPage("albums", params.getOrDefault("album_id", ""), "album_id");
            case "seminar":
                return namedPage("subjects", params.getOrDefault("id", ""), "seminar_id");
            case "article":
                return articlePage(params.getOrDefault("id", ""), uid, true);
            case "article_share":
                return articlePage(params.getOrDefault("id", ""), uid, false);
            case "invite":
                return invitePage(params.getOrDefault("uid", ""));
            default:
                JsonObject page = data.byField("pages", "name", name);
                return page == null ? null : html(text(page, "title"), paragraphs(page.getAsJsonArray("body")));
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<title>" + escape(title) + "</title></head>\n<body>\n<h1>" + escape(title) + "</h1>\n"
                + body + "</body></html>\n";
    }

    private static String paragraphs(JsonArray lines) {
        StringBuilder body = new StringBuilder();
        for (JsonElement line : lines) body.append("<p>").append(escape(line.getAsString())).append("</p>\n");
        return body.toString();
    }

    private static String image(String path) {
        if (path.isEmpty()) return "";
        return "<p><img src=\"" + escape(path.startsWith("http") || path.startsWith("/") ? path : "/" + path)
                + "\" style=\"max-width:100%\"></p>\n";
    }

    /** The first of the fields that the object has. */
    private static String any(JsonObject o, String... fields) {
        for (String field : fields) {
            if (!text(o, field).isEmpty()) return text(o, field);
        }
        return "";
    }

    /** The online service: who asks (uid, mobile), from where (source) and about which goods. */
    private String servicePage(Map<String, String> params) {
        JsonObject page = data.byField("pages", "name", "service");
        StringBuilder body = new StringBuilder();
        JsonObject user = data.byField("users", "uid", params.getOrDefault("uid", ""));
        if (user != null) {
            body.append("<p>").append(escape(any(user, "nickname", "mobile_phone"))).append("，")
                    .append(escape(params.getOrDefault("mobile", text(user, "mobile_phone")))).append("</p>\n");
        }
        body.append(paragraphs(page.getAsJsonArray("body")));
        JsonObject goods = data.byField("goods", "goods_id", params.getOrDefault("goods_id", ""));
        if (goods != null) {
            body.append("<p>咨询商品：").append(escape(text(goods, "goods_name"))).append("</p>\n");
        }
        body.append("<p>客服电话：").append(escape(data.root.get("service_phone").getAsString())).append("</p>\n");
        return html(text(page, "title"), body.toString());
    }

    private static String commentItems(List<JsonObject> comments) {
        StringBuilder body = new StringBuilder("<ul>\n");
        for (JsonObject c : comments) {
            body.append("<li>").append(escape(text(c, "nickname"))).append(" ")
                    .append("★".repeat(Math.max(0, Math.min(5, c.get("rank").getAsInt())))).append(" ")
                    .append(escape(text(c, "goods_name"))).append("：")
                    .append(escape(text(c, "content"))).append(" <small>").append(escape(text(c, "add_time")))
                    .append("</small></li>\n");
        }
        return body.append("</ul>\n").toString();
    }

    private String myCommentsPage(String uid) {
        if (loggedOut(uid)) return html("我的评价", "<p>登录后查看您的评价。</p>\n");
        List<JsonObject> mine = data.find("comments", c -> text(c, "uid").equals(uid));
        return html("我的评价", mine.isEmpty() ? "<p>您还没有评价过商品。</p>\n" : commentItems(mine));
    }

    private String goodsCommentsPage(String goodsId) {
        List<JsonObject> comments = data.find("comments", c -> text(c, "goods_id").equals(goodsId));
        JsonObject goods = data.byField("goods", "goods_id", goodsId);
        String title = (goods == null ? "" : text(goods, "goods_name")) + "评价";
        return html(title, comments.isEmpty() ? "<p>暂无评价。</p>\n" : commentItems(comments));
    }

    /**
     * An order's comment: the comments given, or a form for them; the form posts back here and
     * each of the order's goods gets the comment, and the order is marked commented.
     */
    private String orderCommentPage(Map<String, String> params, boolean post) {
        String orderId = params.getOrDefault("order_id", "");
        JsonObject order = data.byField("orders", "order_id", orderId);
        if (order == null) return null;
        List<JsonObject> given = data.find("comments", c -> text(c, "order_id").equals(orderId));
        String content = params.getOrDefault("content", "").trim();
        if (post && given.isEmpty() && !content.isEmpty()) {
            int rank = params.getOrDefault("rank", "5").matches("[1-5]") ? Integer.parseInt(params.get("rank")) : 5;
            JsonObject user = data.byField("users", "uid", text(order, "uid"));
            List<JsonObject> goodsList = new ArrayList<>();
            if (order.has("goods_list")) {
                for (JsonElement g : order.getAsJsonArray("goods_list")) goodsList.add(g.getAsJsonObject());
            }
            if (goodsList.isEmpty()) goodsList.add(new JsonObject());
            for (JsonObject goods : goodsList) {
                JsonObject comment = new JsonObject();
                comment.addProperty("comment_id", String.valueOf(data.array("comments").size() + 1));
                comment.addProperty("uid", text(order, "uid"));
                comment.addProperty("nickname", user == null ? "" : text(user, "nickname"));
                comment.addProperty("order_id", orderId);
                comment.addProperty("goods_id", text(goods, "goods_id"));
                comment.addProperty("goods_name", text(goods, "goods_name"));
                comment.addProperty("rank", rank);
                comment.addProperty("content", content);
                comment.addProperty("add_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                data.array("comments").add(comment);
                given.add(comment);
            }
            order.addProperty("is_comment", "1");
        }
        String title = "订单 " + any(order, "order_sn", "order_id") + " 的评价";
        if (!given.isEmpty()) return html(title, commentItems(given));
        return html(title, "<form method=\"post\" action=\"/page/comment?order_id=" + escape(orderId) + "\">\n"
                + "<p>评分 <select name=\"rank\"><option>5</option><option>4</option><option>3</option>"
                + "<option>2</option><option>1</option></select></p>\n"
                + "<p><textarea name=\"content\" rows=\"4\" style=\"width:100%\"></textarea></p>\n"
                + "<p><button type=\"submit\">提交评价</button></p>\n</form>\n");
    }

    private String goodsPage(String name, String goodsId) {
        JsonObject goods = data.byField("goods", "goods_id", goodsId);
        if (goods == null) return null;
        StringBuilder body = new StringBuilder(image(any(goods, "original_img", "goods_img")));
        if (!name.equals("goods_desc")) {
            body.append("<p>").append(escape(text(goods, "goods_brief"))).append("</p>\n")
                    .append("<p>¥").append(escape(text(goods, "shop_price"))).append("</p>\n");
        }
        if (!name.equals("goods_share")) {
            body.append("<div>").append(escape(any(goods, "goods_desc", "goods_brief"))).append("</div>\n");
        }
        return html(text(goods, "goods_name"), body.toString());
    }

    /** An album or subject by its id, with its name, picture and description. */
    private String namedPage(String array, String id, String idField) {
        JsonObject item = data.first(array, o -> text(o, idField).equals(id) || text(o, "id").equals(id));
        if (item == null) return null;
        return html(any(item, "name", "title"), image(any(item, "cover", "image", "banner_img"))
                + "<p>" + escape(any(item, "description", "small", "desc")) + "</p>\n");
    }

    /**
     * An article; opened in the app (bridge), the page counts the read and reports the article and
     * the reader's like to the app, and its author and goods call back into the app.
     */
    private String articlePage(String id, String uid, boolean bridge) {
        JsonObject article = data.byField("articles", "community_id", id);
        if (article == null) return null;
        JsonObject author = data.byField("authors", "author_id", text(article, "author_id"));
        if (bridge) article.addProperty("reading_times", article.get("reading_times").getAsLong() + 1);
        StringBuilder body = new StringBuilder();
        String authorName = author == null ? "" : text(author, "author");
        body.append("<p>");
        if (bridge) {
            body.append("<a href=\"#\" onclick=\"nativeComment.onFindAuthorClik('")
                    .append(escape(text(article, "author_id"))).append("');return false;\">")
                    .append(escape(authorName)).append("</a>");
        } else {
            body.append(escape(authorName));
        }
        body.append(" · ").append(escape(text(article, "add_time")))
                .append(" · 阅读 ").append(article.get("reading_times").getAsLong()).append("</p>\n");
        body.append(image(text(article, "banner_img")));
        body.append("<p>").append(escape(text(article, "content"))).append("</p>\n");
        for (JsonElement goodsId : article.getAsJsonArray("goods_ids")) {
            JsonObject goods = data.byField("goods", "goods_id", goodsId.getAsString());
            if (goods == null) continue;
            body.append("<p>");
            if (bridge) {
                body.append("<a href=\"#\" onclick=\"nativeComment.goGoodsDetail('")
                        .append(escape(text(goods, "goods_id"))).append("');return false;\">");
            }
            body.append(escape(text(goods, "goods_name"))).append(" ¥").append(escape(text(goods, "shop_price")));
            if (bridge) body.append("</a>");
            body.append("</p>\n");
        }
        body.append("<p>").append(article.getAsJsonArray("likes").size()).append(" 人觉得有用</p>\n");
        if (bridge) {
            body.append("<p><a href=\"#\" onclick=\"nativeComment.goGoodsCar();return false;\">去购物车</a></p>\n");
            JsonObject info = new JsonObject();
            info.addProperty("like", likedBy(article, uid) ? 1 : 0);
            info.addProperty("title", text(article, "title"));
            info.addProperty("img", text(article, "banner_img"));
            info.addProperty("descoration", text(article, "description"));
            body.append("<script>nativeComment.findInfoDetails(")
                    .append(ShopServer.GSON.toJson(ShopServer.GSON.toJson(info))).append(");</script>\n");
        }
        return html(text(article, "title"), body.toString());
    }

    private String invitePage(String uid) {
        JsonObject inviter = data.byField("users", "uid", uid);
        JsonObject share = data.object("invite_share");
        String who = inviter == null ? "好友" : any(inviter, "nickname", "mobile_phone");
        return html(text(share, "bonus_ad"), "<p>" + escape(who) + " 邀请你来食得鲜</p>\n<p>"
                + escape(text(share, "share_active_desc")) + "</p>\n");
    }
}
