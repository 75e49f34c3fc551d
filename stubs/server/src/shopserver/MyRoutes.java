/*
 * The shop server replacement's routes for the my tab and the favourites: the my centre (the
 * user's order counts by state, work orders under review, favourites and often-bought goods, the
 * invitation's share title), the unread state of the messages, the collected goods a page at a
 * time with their removal, and the collected (liked) articles.
 *
 * A favourite is kept in "collects" as { uid, goods_id, add_time "yyyy-MM-dd HH:mm" }; an
 * article is the user's when its "likes" hold the uid (Community/set_like).
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

import static shopserver.ShopData.text;
import static shopserver.ShopServer.error;
import static shopserver.ShopServer.ok;

class MyRoutes {
    private static final int PAGE_SIZE = 6;

    private final ShopServer server;
    private final ShopData data;

    MyRoutes(ShopServer server) {
        this.server = server;
        this.data = server.data;
    }

    void register() {
        server.route("H5user/my_center_info", this::centerInfo);
        server.route("Message/my_message_state", this::messageState);
        server.route("H5user/my_collect", this::collects);
        server.route("Community/get_collect_article", this::collectArticles);
    }

    private static boolean loggedOut(String uid) {
        return uid.isEmpty() || "no_value".equals(uid);
    }

    /** An order whose goods count as bought: paid (pay_status 2) and not cancelled. */
    static boolean paid(JsonObject order) {
        return "1".equals(text(order, "order_status")) && "2".equals(text(order, "pay_status"));
    }

    /** Order counts by state, service counts and the share title of a known user. */
    private JsonObject centerInfo(ShopServer.Call call) {
        String uid = call.get("uid");
        if (loggedOut(uid) || data.byField("users", "uid", uid) == null) return error("请先登录");
        int noPay = 0, waitReceived = 0, pendingComment = 0;
        for (JsonObject order : data.find("orders", o -> text(o, "uid").equals(uid))) {
            if (!"1".equals(text(order, "order_status"))) continue;
            boolean paid = paid(order);
            boolean received = "2".equals(text(order, "shipping_status"));
            if (!paid) noPay++;
            else if (!received) waitReceived++;
            else if ("0".equals(text(order, "is_comment"))) pendingComment++;
        }
        JsonObject orders = new JsonObject();
        orders.addProperty("no_pay_num", noPay);
        orders.addProperty("wait_received_num", waitReceived);
        orders.addProperty("pending_comment_num", pendingComment);
        orders.addProperty("work_order_num", data.find("workorders",
                w -> text(w, "uid").equals(uid) && w.get("status").getAsInt() == 1).size());
        JsonObject service = new JsonObject();
        service.addProperty("collect_num", collectsOf(uid).size());
        service.addProperty("frequently_goods_num", GoodsRoutes.bought(data, uid).size());
        JsonObject share = new JsonObject();
        share.addProperty("share_title", text(data.object("invite_share"), "bonus_ad"));
        JsonObject answer = ok();
        answer.add("order_type_info", orders);
        answer.add("user_service_info", service);
        answer.add("share_page_info", share);
        return answer;
    }

    /** The number of the user's messages (and those sent to all) that the user has not listed. */
    private JsonObject messageState(ShopServer.Call call) {
        String uid = call.get("uid");
        if (loggedOut(uid)) return error("请先登录");
        int unread = data.find("messages", m -> (text(m, "uid").isEmpty() || text(m, "uid").equals(uid))
                && !(m.has("read_by") && m.getAsJsonArray("read_by").toString().contains("\"" + uid + "\""))).size();
        JsonObject answer = ok();
        answer.addProperty("unread", unread);
        return answer;
    }

    private List<JsonObject> collectsOf(String uid) {
        List<JsonObject> all = data.find("collects", c -> text(c, "uid").equals(uid)
                && data.byField("goods", "goods_id", text(c, "goods_id")) != null);
        all.sort(Comparator.comparing((JsonObject c) -> text(c, "add_time")).reversed());
        return all;
    }

    /** One page of the user's collected goods, newest first, as goods rows. */
    private JsonObject collects(ShopServer.Call call) {
        String uid = call.get("uid");
        if (loggedOut(uid)) return error("请先登录");
        List<JsonObject> all = collectsOf(uid);
        int page = Math.max(1, Integer.parseInt(call.get("page").isEmpty() ? "1" : call.get("page")));
        JsonArray list = new JsonArray();
        for (JsonObject collect : ShopData.pageOf(all, page, PAGE_SIZE)) {
            list.add(GoodsRoutes.goodsRow(data, data.byField("goods", "goods_id", text(collect, "goods_id")), uid));
        }
        JsonObject answer = ok();
        answer.add("list", list);
        answer.addProperty("is_bottom", ShopData.isLast(all, page, PAGE_SIZE) ? 1 : 0);
        return answer;
    }

    /** The articles the user liked, newest first. */
    private JsonObject collectArticles(ShopServer.Call call) {
        String uid = call.get("uid");
        if (loggedOut(uid)) return error("请先登录");
        List<JsonObject> liked = data.find("articles",
                a -> a.getAsJsonArray("likes").toString().contains("\"" + uid + "\""));
        liked.sort(Comparator.comparing((JsonObject a) -> text(a, "add_time")).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject article : liked) {
            JsonObject item = new JsonObject();
            for (String key : new String[]{"community_id", "author_id", "title", "description", "banner_img", "add_time"}) {
                item.addProperty(key, text(article, key));
            }
            item.addProperty("reading_times", article.get("reading_times").getAsString());
            item.addProperty("like_times", String.valueOf(article.getAsJsonArray("likes").size()));
            JsonObject author = data.byField("authors", "author_id", text(article, "author_id"));
            item.addProperty("author", author == null ? "" : text(author, "author"));
            list.add(item);
        }
        JsonObject answer = ok();
        answer.add("collect_list", list);
        return answer;
    }
}
