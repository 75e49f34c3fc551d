/*
 * The shop server replacement's routes for after-sale service: the user's orders and the
 * after-sale state of their goods, the causes and dispose ways of an application, uploaded
 * pictures, work orders with their entries (the user's and the service's) and progress steps,
 * replies and cancelling.
 *
 * A work order's status: 1 under review (it can be cancelled or added to), 2 done, 3 refused,
 * 4 cancelled. A goods' workorder_type: 0 past the after-sale period, 1 can apply, 2 in
 * after-sale, 3 refunded, 4 a free order past its period.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;

import static shopserver.ShopData.text;
import static shopserver.ShopServer.error;
import static shopserver.ShopServer.ok;

class AfterSaleRoutes {
    private static final int PAGE_SIZE = 10;
    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private final ShopServer server;
    private final ShopData data;

    AfterSaleRoutes(ShopServer server) {
        this.server = server;
        this.data = server.data;
    }

    void register() {
        server.route("workorder/get_order_list", this::orderList);
        server.route("workorder/get_order_goods_list", this::orderGoods);
        server.route("workorder/get_apply_workorder_info", this::applyInfo);
        server.route("workorder/upload_file", this::upload);
        server.route("workorder/apply_workorder", this::apply);
        server.route("workorder/workorder_apply_record_list", this::recordList);
        server.route("workorder/get_workorder_info", this::detail);
        server.route("workorder/again_apply_workorder", this::reply);
        server.route("workorder/cancel_workorder", this::cancel);
        server.route("workorder/workorder_check_plan", this::plan);
    }

    // ---- the user's orders and their goods

    private boolean knownUser(ShopServer.Call call) {
        return data.byField("users", "uid", call.get("uid")) != null;
    }

    private JsonObject order(ShopServer.Call call) {
        return data.first("orders", o -> text(o, "uid").equals(call.get("uid"))
                && text(o, "order_id").equals(call.get("order_id")));
    }

    private static JsonObject goodsOf(JsonObject order, String goodsId) {
        for (JsonElement goods : order.getAsJsonArray("goods_list")) {
            if (text(goods.getAsJsonObject(), "goods_id").equals(goodsId)) return goods.getAsJsonObject();
        }
        return null;
    }

    /** An order as the app reads it; type 1 while one of its goods can apply or is in after-sale. */
    private static JsonObject orderView(JsonObject order) {
        JsonObject view = new JsonObject();
        view.addProperty("order_date", text(order, "order_date"));
        view.addProperty("order_id", text(order, "order_id"));
        view.addProperty("order_sn", text(order, "order_sn"));
        int type = 0;
        JsonArray goodsList = new JsonArray();
        for (JsonElement goods : order.getAsJsonArray("goods_list")) {
            int goodsType = goods.getAsJsonObject().get("workorder_type").getAsInt();
            if (goodsType == 1 || goodsType == 2) type = 1;
            goodsList.add(goods.deepCopy());
        }
        view.addProperty("order_workorder_type", type);
        view.add("goods_list", goodsList);
        return view;
    }

    /** The user's orders, newest first, a page at a time; keyword: part of the number or a goods name. */
    private JsonObject orderList(ShopServer.Call call) {
        if (!knownUser(call)) return error("请先登录");
        String keyword = call.get("keyword");
        List<JsonObject> orders = data.find("orders", o -> text(o, "uid").equals(call.get("uid"))
                && o.has("goods_list") && (keyword.isEmpty() || matches(o, keyword)));
        orders.sort(Comparator.comparing((JsonObject o) -> text(o, "order_date")).reversed());
        JsonArray shown = new JsonArray();
        JsonObject answer = page(call, orders, shown);
        JsonArray list = new JsonArray();
        for (JsonElement order : shown) list.add(orderView(order.getAsJsonObject()));
        answer.add("order_list", list);
        return answer;
    }

    private static boolean matches(JsonObject order, String keyword) {
        if (text(order, "order_sn").contains(keyword)) return true;
        for (JsonElement goods : order.getAsJsonArray("goods_list")) {
            if (text(goods.getAsJsonObject(), "goods_name").contains(keyword)) return true;
        }
        return false;
    }

    /** Puts the items of the asked page (from 1) into list; the answer says whether it is the last. */
    private static JsonObject page(ShopServer.Call call, List<JsonObject> items, JsonArray list) {
        int page;
        try {
            page = Math.max(1, Integer.parseInt(call.get("page")));
        } catch (NumberFormatException e) {
            page = 1;
        }
        int from = (page - 1) * PAGE_SIZE;
        for (int i = from; i < Math.min(items.size(), from + PAGE_SIZE); i++) list.add(items.get(i));
        JsonObject answer = ok();
        answer.addProperty("is_bottom", from + PAGE_SIZE >= items.size() ? 1 : 0);
        return answer;
    }

    private JsonObject orderGoods(ShopServer.Call call) {
        JsonObject order = order(call);
        if (order == null) return error("订单不存在");
        JsonObject answer = orderView(order);
        answer.addProperty("status", 1);
        return answer;
    }

    // ---- applying

    private JsonObject applyInfo(ShopServer.Call call) {
        JsonObject order = order(call);
        JsonObject goods = order == null ? null : goodsOf(order, call.get("goods_id"));
        if (goods == null) return error("商品不存在");
        if (goods.get("workorder_type").getAsInt() != 1) return error("该商品不能申请售后");
        JsonObject settings = data.object("workorder_settings");
        JsonObject answer = ok();
        answer.add("default_dispose_way", settings.get("default_dispose_way").deepCopy());
        answer.add("cause_list", data.array("workorder_causes").deepCopy());
        answer.add("remark", settings.get("remark").deepCopy());
        answer.add("goods_info", goods.deepCopy());
        return answer;
    }

    /** Keeps the picture sent as "img" for a goods of the user's orders and gives it an id. */
    private JsonObject upload(ShopServer.Call call) {
        if (!knownUser(call)) return error("请先登录");
        if (data.first("orders", o -> text(o, "uid").equals(call.get("uid"))
                && goodsOf(o, call.get("goods_id")) != null) == null) {
            return error("商品不存在");
        }
        ShopServer.Call.Upload img = call.files.get("img");
        if (img == null || img.bytes.length == 0) return error("请选择要上传的图片");
        JsonObject file = new JsonObject();
        int id = nextId("workorder_files", "img_id");
        file.addProperty("img_id", id);
        file.addProperty("uid", call.get("uid"));
        file.addProperty("goods_id", call.get("goods_id"));
        file.addProperty("file_name", img.fileName);
        file.addProperty("size", img.bytes.length);
        file.addProperty("data", Base64.getEncoder().encodeToString(img.bytes));
        data.array("workorder_files").add(file);
        JsonObject answer = ok();
        answer.addProperty("img_id", id);
        return answer;
    }

    /** The ids of "a,b" as pictures the user uploaded, or null when one is not. */
    private JsonArray pictures(ShopServer.Call call) {
        JsonArray ids = new JsonArray();
        for (String id : call.get("img_id_list").split(",")) {
            if (id.trim().isEmpty()) continue;
            JsonObject file = data.byField("workorder_files", "img_id", id.trim());
            if (file == null || !text(file, "uid").equals(call.get("uid"))) return null;
            ids.add(file.get("img_id").getAsInt());
        }
        return ids;
    }

    private JsonObject apply(ShopServer.Call call) {
        JsonObject order = order(call);
        JsonObject goods = order == null ? null : goodsOf(order, call.get("goods_id"));
        if (goods == null) return error("商品不存在");
        if (goods.get("workorder_type").getAsInt() != 1) return error("该商品不能申请售后");
        JsonObject cause = data.byField("workorder_causes", "cause_id", call.get("cause"));
        if (cause == null) return error("请选择售后原因");
        JsonArray ways = cause.getAsJsonArray("dispose_way");
        JsonObject way = null;
        for (JsonElement w : ways) {
            if (text(w.getAsJsonObject(), "dispose_id").equals(call.get("dispose_way"))) way = w.getAsJsonObject();
        }
        if (ways.size() > 0 && way == null) return error("请选择处理方式");
        if (call.get("content").trim().isEmpty()) return error("请输入说明");
        JsonArray pictures = pictures(call);
        if (pictures == null) return error("图片不存在");

        String now = LocalDateTime.now(ZONE).format(DATE);
        JsonObject workorder = new JsonObject();
        int id = nextId("workorders", "workorder_id");
        workorder.addProperty("workorder_id", id);
        workorder.addProperty("uid", call.get("uid"));
        workorder.addProperty("order_id", text(order, "order_id"));
        workorder.addProperty("goods_id", text(goods, "goods_id"));
        workorder.addProperty("cause_id", text(cause, "cause_id"));
        workorder.addProperty("dispose_id", way == null ? "" : text(way, "dispose_id"));
        workorder.addProperty("status", 1);
        workorder.addProperty("add_date", now);
        workorder.add("contents", new JsonArray());
        workorder.add("plan", new JsonArray());
        String title = text(cause, "cause_title") + (way == null ? "" : "（" + text(way, "dispose_title") + "）");
        addContent(workorder, 1, title, call.get("content"), pictures, now);
        addStep(workorder, "提交申请", "您的售后申请已提交，等待客服审核", now);
        data.array("workorders").add(workorder);
        goods.addProperty("workorder_type", 2);
        goods.addProperty("workorder_id", id);
        return ok();
    }

    private int nextId(String array, String field) {
        int max = 0;
        for (JsonElement e : data.array(array)) max = Math.max(max, e.getAsJsonObject().get(field).getAsInt());
        return max + 1;
    }

    private void addContent(JsonObject workorder, int role, String title, String content, JsonArray img, String date) {
        int max = 0;
        for (JsonElement w : data.array("workorders")) {
            for (JsonElement c : w.getAsJsonObject().getAsJsonArray("contents")) {
                max = Math.max(max, c.getAsJsonObject().get("id").getAsInt());
            }
        }
        for (JsonElement c : workorder.getAsJsonArray("contents")) max = Math.max(max, c.getAsJsonObject().get("id").getAsInt());
        JsonObject entry = new JsonObject();
        entry.addProperty("id", max + 1);
        entry.addProperty("role", role);
        entry.addProperty("title", title);
        entry.addProperty("content", content);
        entry.addProperty("add_date", date);
        entry.addProperty("status", 1);
        entry.add("img", img);
        workorder.getAsJsonArray("contents").add(entry);
    }

    private static void addStep(JsonObject workorder, String title, String content, String date) {
        JsonObject step = new JsonObject();
        step.addProperty("add_date", date);
        step.addProperty("title", title);
        step.addProperty("content", content);
        workorder.getAsJsonArray("plan").add(step);
    }

    // ---- work orders

    private JsonObject workorder(ShopServer.Call call) {
        return data.first("workorders", w -> text(w, "uid").equals(call.get("uid"))
                && text(w, "workorder_id").equals(call.get("workorder_id")));
    }

    /** A work order with its order's number and its goods, as a row of the records. */
    private JsonObject recordView(JsonObject workorder) {
        JsonObject order = data.byField("orders", "order_id", text(workorder, "order_id"));
        JsonObject goods = goodsOf(order, text(workorder, "goods_id"));
        JsonObject view = new JsonObject();
        view.addProperty("num", Integer.parseInt(text(goods, "goods_number")));
        view.addProperty("add_time", LocalDateTime.parse(text(workorder, "add_date"), DATE).atZone(ZONE).toEpochSecond());
        view.addProperty("workroder_id", text(workorder, "workorder_id"));
        view.addProperty("order_sn", text(order, "order_sn"));
        view.addProperty("status", workorder.get("status").getAsInt());
        for (String field : new String[]{"goods_id", "goods_number", "giving", "goods_price", "goods_name",
                "goods_thumb", "goods_img", "cat_id"}) {
            view.addProperty(field, text(goods, field));
        }
        view.addProperty("add_date", text(workorder, "add_date"));
        return view;
    }

    private JsonObject recordList(ShopServer.Call call) {
        if (!knownUser(call)) return error("请先登录");
        List<JsonObject> workorders = data.find("workorders", w -> text(w, "uid").equals(call.get("uid")));
        workorders.sort(Comparator.comparing((JsonObject w) -> w.get("workorder_id").getAsInt()).reversed());
        JsonArray list = new JsonArray();
        JsonObject answer = page(call, workorders, list);
        JsonArray views = new JsonArray();
        for (JsonElement w : list) views.add(recordView(w.getAsJsonObject()));
        answer.add("workorder_list", views);
        return answer;
    }

    /** 1 submitted, 2 the service is at it (it has answered), 3 closed. */
    private static int progress(JsonObject workorder) {
        if (workorder.get("status").getAsInt() != 1) return 3;
        for (JsonElement c : workorder.getAsJsonArray("contents")) {
            if (c.getAsJsonObject().get("role").getAsInt() != 1) return 2;
        }
        return 1;
    }

    private JsonObject detail(ShopServer.Call call) {
        JsonObject workorder = workorder(call);
        if (workorder == null) return error("售后单不存在");
        JsonObject answer = recordView(workorder);
        boolean open = workorder.get("status").getAsInt() == 1;
        answer.addProperty("workorder_status", progress(workorder));
        JsonArray plan = workorder.getAsJsonArray("plan");
        answer.addProperty("paln_text", text(plan.get(plan.size() - 1).getAsJsonObject(), "title"));
        answer.addProperty("is_cancel", open ? 1 : 0);
        answer.addProperty("is_superaddition", open ? 1 : 0);
        JsonArray contents = new JsonArray();
        for (JsonElement c : workorder.getAsJsonArray("contents")) {
            JsonObject entry = c.getAsJsonObject().deepCopy();
            JsonArray img = new JsonArray();
            for (JsonElement id : entry.getAsJsonArray("img")) {
                // kept pictures are shown as the server's plain pictures
                JsonObject picture = new JsonObject();
                picture.addProperty("img_name", "images/workorder-file-" + id.getAsInt() + ".png");
                img.add(picture);
            }
            entry.add("img", img);
            contents.add(entry);
        }
        answer.add("content_list", contents);
        answer.addProperty("status", 1);
        return answer;
    }

    private JsonObject reply(ShopServer.Call call) {
        JsonObject workorder = workorder(call);
        if (workorder == null) return error("售后单不存在");
        if (workorder.get("status").getAsInt() != 1) return error("该售后单已结束，不能追加说明");
        if (call.get("content").trim().isEmpty()) return error("请输入说明");
        JsonArray pictures = pictures(call);
        if (pictures == null) return error("图片不存在");
        String now = LocalDateTime.now(ZONE).format(DATE);
        addContent(workorder, 1, "追加说明", call.get("content"), pictures, now);
        addStep(workorder, "追加说明", "您补充了售后说明，等待客服处理", now);
        return ok();
    }

    /** Cancels a work order under review; its goods can be applied for again. */
    private JsonObject cancel(ShopServer.Call call) {
        JsonObject workorder = workorder(call);
        if (workorder == null) return error("售后单不存在");
        if (workorder.get("status").getAsInt() != 1) return error("该售后单不能取消");
        workorder.addProperty("status", 4);
        addStep(workorder, "取消申请", "您已取消售后申请", LocalDateTime.now(ZONE).format(DATE));
        JsonObject order = data.byField("orders", "order_id", text(workorder, "order_id"));
        JsonObject goods = goodsOf(order, text(workorder, "goods_id"));
        goods.addProperty("workorder_type", 1);
        goods.addProperty("workorder_id", 0);
        return ok();
    }

    /** The progress steps, newest first. */
    private JsonObject plan(ShopServer.Call call) {
        JsonObject workorder = workorder(call);
        if (workorder == null) return error("售后单不存在");
        List<JsonElement> steps = new ArrayList<>();
        workorder.getAsJsonArray("plan").forEach(steps::add);
        JsonArray list = new JsonArray();
        for (int i = steps.size() - 1; i >= 0; i--) list.add(steps.get(i).deepCopy());
        JsonObject answer = ok();
        answer.addProperty("workorder_status", progress(workorder));
        answer.add("paln_list", list);
        return answer;
    }
}
