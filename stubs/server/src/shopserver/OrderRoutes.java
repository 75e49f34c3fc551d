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
 * address, address_name, shipping_id ("3" delivery, the default; "2" pick-up), shipping_date, shipping_fee,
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
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static shopserver.ShopData.text;
import static shopserver.ShopServer.error;
import static shopserver.ShopServer.ok;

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
        server.route("H5user/my_orders", this::orderList);
        server.route("H5user/myorder_details_new", this::detail);
        server.route("Logistics/get_order_logistics", this::logistics);
        server.route("H5user/cancel_order", this::cancel);
        server.route("H5user/confirm_order", this::confirm);
        server.route("NewCart/buy_again", this::buyAgain);
        server.route("Invoice/invoice_order_list", this::invoiceableOrders);
        server.route("Invoice/supplement", this::addInvoice);
        server.route("Invoice/invoice_list", this::invoiceList);
        server.route("Invoice/invoice_details", this::invoiceDetail);
        server.route("Invoice/invoice_details_order_list", this::invoiceOrders);
        server.route("Invoice/send_mail", this::sendMail);
        server.route("H5user/my_bonus", this::myBonus);
        server.route("H5user/add_bonus", this::addBonus);
        server.route("Bonus/store_bonus", this::storeBonus);
        server.route("H5user/autogetbonus", this::claimBonus);
    }

    /** More than one order on an invoice: at most this much money and this many goods. */
    static final int MAX_ORDER_MONEY = 200;
    static final int MAX_GOODS_NUM = 6;
    private static final int PAGE_SIZE = 5;

    private static long seconds(String date) {
        return LocalDateTime.parse(date, DATE).atZone(ZONE).toEpochSecond();
    }

    private JsonObject order(ShopServer.Call call) {
        return data.first("orders", o -> text(o, "uid").equals(call.get("uid")) && text(o, "order_id").equals(call.get("order_id")));
    }

    private static boolean unpaid(JsonObject o) {
        return text(o, "pay_status").equals("0") || text(o, "pay_status").equals("1");
    }

    /** The list's tabs: "0" unpaid, "1" paid and on its way, "2" received and not commented, "3" cancelled. */
    private static boolean ofType(JsonObject o, String type) {
        boolean cancelled = text(o, "order_status").equals("2");
        switch (type) {
            case "0": return !cancelled && unpaid(o);
            case "1": return !cancelled && !unpaid(o) && !text(o, "shipping_status").equals("2");
            case "2": return !cancelled && text(o, "shipping_status").equals("2") && !text(o, "is_comment").equals("1");
            case "3": return cancelled;
            default: return true;
        }
    }

    // ---- the order list, detail and logistics

    private JsonObject orderList(ShopServer.Call call) {
        if (data.byField("users", "uid", call.get("uid")) == null) return error("请先登录");
        List<JsonObject> orders = data.find("orders", o -> text(o, "uid").equals(call.get("uid")) && o.has("goods_list")
                && ofType(o, call.get("ordertype")));
        orders.sort(Comparator.comparing((JsonObject o) -> text(o, "order_date")).reversed());
        int page = Math.max(1, parse(call.get("page")));
        int from = (page - 1) * PAGE_SIZE;
        if (from >= orders.size()) return error(page == 1 ? "暂无订单" : "没有更多订单了");
        JsonArray list = new JsonArray();
        for (JsonObject o : ShopData.pageOf(orders, page, PAGE_SIZE)) {
            JsonObject row = new JsonObject();
            for (String f : new String[]{"order_id", "order_sn", "order_status", "pay_status", "shipping_status", "shipping_id", "is_free_single", "is_comment"}) {
                row.addProperty(f, text(o, f));
            }
            row.addProperty("payMoney", text(o, "order_amount"));
            row.addProperty("add_time", seconds(text(o, "order_date")));
            row.addProperty("comment_url", server.host() + "/page/comment?order_id=" + text(o, "order_id"));
            int sum = 0;
            JsonArray goods = new JsonArray();
            for (JsonElement e : o.getAsJsonArray("goods_list")) {
                JsonObject g = new JsonObject();
                g.addProperty("goods_img", text(e.getAsJsonObject(), "goods_thumb"));
                goods.add(g);
                sum += parse(text(e.getAsJsonObject(), "goods_number"));
            }
            row.addProperty("goodssum", String.valueOf(sum));
            row.add("goodslist", goods);
            list.add(row);
        }
        JsonObject answer = ok();
        answer.addProperty("is_bottom", ShopData.isLast(orders, page, PAGE_SIZE) ? 1 : 0);
        answer.add("orderlist", list);
        return answer;
    }

    private static int parse(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private JsonObject detail(ShopServer.Call call) {
        JsonObject o = order(call);
        if (o == null) return error("订单不存在");
        JsonObject answer = ok();
        for (String f : new String[]{"order_id", "order_sn", "order_status", "pay_status", "shipping_status", "pay_id", "shipping_id",
                "receipt_code_new", "goods_amount", "shipping_fee", "bonus", "bonus_freight_id", "consignee", "mobile", "address",
                "address_name", "pickedup_address", "postscript", "invoice_id"}) {
            answer.addProperty(f, text(o, f));
        }
        // the delivery time chosen at checkout
        answer.addProperty("expected_pickup_time", text(o, "shipping_date"));
        answer.addProperty("add_time", text(o, "order_date"));
        answer.addProperty("is_presell", 0);
        JsonArray goods = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("goods_list")) {
            JsonObject g = e.getAsJsonObject().deepCopy();
            g.addProperty("is_presell", "0");
            g.addProperty("is_gift", text(g, "giving"));
            if (!g.has("promote_price")) g.addProperty("promote_price", "0");
            if (!g.has("bonus_price")) g.addProperty("bonus_price", "0");
            goods.add(g);
        }
        answer.add("goodslist", goods);
        JsonArray parcels = new JsonArray();
        if (o.has("split_orders")) {
            for (JsonElement e : o.getAsJsonArray("split_orders")) {
                JsonObject parcel = e.getAsJsonObject();
                JsonObject view = new JsonObject();
                for (String f : new String[]{"order_id", "order_sn", "shipping_date"}) view.addProperty(f, text(parcel, f));
                view.addProperty("shipping_status", parse(text(parcel, "shipping_status")));
                view.addProperty("pay_status", parse(text(o, "pay_status")));
                view.addProperty("order_status", parse(text(o, "order_status")));
                JsonArray lines = new JsonArray();
                for (JsonElement id : parcel.getAsJsonArray("goods_ids")) {
                    for (JsonElement g : goods) {
                        if (text(g.getAsJsonObject(), "goods_id").equals(id.getAsString())) lines.add(g.deepCopy());
                    }
                }
                view.add("goods_list", lines);
                parcels.add(view);
            }
        }
        answer.add("order_list", parcels);
        answer.add("pay_detail", payDetail(o));
        if (o.has("refunds")) {
            JsonObject refund = new JsonObject();
            BigDecimal total = money(text(o, "refund_freight"));
            for (JsonElement r : o.getAsJsonArray("refunds")) {
                for (JsonElement g : r.getAsJsonObject().getAsJsonArray("list")) {
                    total = total.add(money(text(g.getAsJsonObject(), "refund_amount")));
                }
            }
            refund.addProperty("reund_totalprice", scale(total));
            refund.addProperty("refund_freight", text(o, "refund_freight"));
            JsonArray list = new JsonArray();
            for (JsonElement r : o.getAsJsonArray("refunds")) {
                JsonObject row = r.getAsJsonObject().deepCopy();
                row.addProperty("opt_note", " - " + text(row, "opt_note"));
                list.add(row);
            }
            refund.add("reund_list", list);
            answer.add("refund_detail", refund);
        }
        return answer;
    }

    /** What was paid for the order and the orders paid with it (same pay_sn); an unpaid order's total only, what it costs. */
    private JsonObject payDetail(JsonObject o) {
        JsonObject pay = new JsonObject();
        if (unpaid(o)) {
            pay.addProperty("totalprice", money(text(o, "order_amount")));
            return pay;
        }
        List<JsonObject> together = text(o, "pay_sn").isEmpty() ? List.of(o)
                : data.find("orders", x -> text(x, "pay_sn").equals(text(o, "pay_sn")));
        BigDecimal total = BigDecimal.ZERO;
        JsonArray relate = new JsonArray();
        for (JsonObject x : together) {
            total = total.add(money(text(x, "order_amount")));
            JsonObject r = new JsonObject();
            r.addProperty("order_id", text(x, "order_id"));
            r.addProperty("order_sn", text(x, "order_sn"));
            r.addProperty("orderPayMoney", text(x, "order_amount"));
            r.addProperty("is_presell", false);
            relate.add(r);
        }
        JsonObject detail = new JsonObject();
        for (String f : new String[]{"order_id", "goods_amount", "bonus_id", "bonus", "discount"}) detail.addProperty(f, text(o, f));
        detail.add("relateOrders", relate);
        pay.addProperty("totalprice", total);
        pay.add("detail", detail);
        return pay;
    }

    private JsonObject logistics(ShopServer.Call call) {
        JsonObject o = order(call);
        if (o == null) return error("订单不存在");
        JsonArray rec = new JsonArray();
        if (o.has("shipping_log")) {
            for (JsonElement e : o.getAsJsonArray("shipping_log")) {
                JsonObject step = new JsonObject();
                step.addProperty("shipping_status", text(e.getAsJsonObject(), "shipping_status"));
                step.addProperty("log_time", String.valueOf(seconds(text(e.getAsJsonObject(), "log_time"))));
                rec.add(step);
            }
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = rec.size() - 1; i >= 0; i--) newestFirst.add(rec.get(i));
        JsonObject answer = ok();
        answer.addProperty("order_sn", text(o, "order_sn"));
        answer.addProperty("now", stateText(o));
        answer.add("rec", newestFirst);
        return answer;
    }

    private static String stateText(JsonObject o) {
        if (text(o, "order_status").equals("2")) return "订单已取消";
        if (unpaid(o)) return "等待付款";
        switch (text(o, "shipping_status")) {
            case "0": return "等待配货";
            case "2": return "已签收";
            default: return "配送中";
        }
    }

    // ---- cancel, confirm receipt, buy again

    /** Cancels an order not yet shipped: its goods go back into stock, its red packet back to the user, a paid order is refunded to the balance. */
    private JsonObject cancel(ShopServer.Call call) {
        JsonObject o = order(call);
        if (o == null) return error("订单不存在");
        if (text(o, "order_status").equals("2")) return error("订单已取消");
        if (!text(o, "shipping_status").equals("0")) return error("订单已发货，不能取消");
        o.addProperty("order_status", "2");
        for (JsonElement e : o.getAsJsonArray("goods_list")) {
            JsonObject goods = data.byField("goods", "goods_id", text(e.getAsJsonObject(), "goods_id"));
            if (goods != null && goods.has("goods_number")) {
                goods.addProperty("goods_number", String.valueOf(parse(text(goods, "goods_number")) + parse(text(e.getAsJsonObject(), "goods_number"))));
            }
        }
        JsonObject packet = data.byField("bonuses", "bonus_id", text(o, "bonus_id"));
        if (packet != null && text(packet, "order_id").equals(text(o, "order_id"))) {
            packet.addProperty("order_id", "0");
            packet.addProperty("used_time", "");
        }
        if (!unpaid(o)) {
            JsonObject user = data.byField("users", "uid", text(o, "uid"));
            BigDecimal balance = money(text(user, "user_money")).add(money(text(o, "order_amount")));
            user.addProperty("user_money", scale(balance));
            o.addProperty("pay_status", "4");
        }
        return ok();
    }

    /** Marks a shipped order received; its goods can then go to after-sale. */
    private JsonObject confirm(ShopServer.Call call) {
        JsonObject o = order(call);
        if (o == null) return error("订单不存在");
        if (unpaid(o) || text(o, "order_status").equals("2") || text(o, "shipping_status").equals("2")) return error("订单状态不能确认收货");
        o.addProperty("shipping_status", "2");
        for (JsonElement e : o.getAsJsonArray("goods_list")) {
            JsonObject goods = e.getAsJsonObject();
            if (goods.get("workorder_type").getAsInt() == 0) goods.addProperty("workorder_type", text(goods, "giving").equals("1") ? 4 : 1);
        }
        return ok();
    }

    /** Puts the order's goods (not the gifts) back into the user's cart, one entry per goods. */
    private JsonObject buyAgain(ShopServer.Call call) {
        JsonObject o = order(call);
        if (o == null) return error("订单不存在");
        String uid = call.get("uid");
        for (JsonElement e : o.getAsJsonArray("goods_list")) {
            JsonObject line = e.getAsJsonObject();
            if (text(line, "giving").equals("1")) continue;
            String goodsId = text(line, "goods_id");
            JsonObject entry = data.first("carts", c -> text(c, "uid").equals(uid) && text(c, "goods_id").equals(goodsId));
            if (entry == null) {
                entry = new JsonObject();
                entry.addProperty("uid", uid);
                entry.addProperty("goods_id", goodsId);
                entry.addProperty("number", 0);
                data.array("carts").add(entry);
            }
            entry.addProperty("number", entry.get("number").getAsInt() + parse(text(line, "goods_number")));
            entry.addProperty("checked", 1);
        }
        return ok();
    }

    // ---- invoices

    private static boolean invoiceable(JsonObject o) {
        return !text(o, "order_status").equals("2") && text(o, "pay_status").equals("2") && text(o, "shipping_status").equals("2")
                && text(o, "invoice_id").isEmpty() && money(text(o, "order_amount")).signum() > 0;
    }

    private static int goodsNum(JsonObject o) {
        int n = 0;
        for (JsonElement e : o.getAsJsonArray("goods_list")) n += parse(text(e.getAsJsonObject(), "goods_number"));
        return n;
    }

    private JsonObject invoiceableOrders(ShopServer.Call call) {
        List<JsonObject> orders = data.find("orders", o -> text(o, "uid").equals(call.get("uid")) && invoiceable(o));
        if (orders.isEmpty()) return error("暂无可开票的订单");
        orders.sort(Comparator.comparing((JsonObject o) -> text(o, "order_date")).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject o : orders) {
            JsonObject row = new JsonObject();
            row.addProperty("order_id", text(o, "order_id"));
            row.addProperty("order_sn", text(o, "order_sn"));
            row.addProperty("goods_num", String.valueOf(goodsNum(o)));
            row.addProperty("add_time", text(o, "order_date"));
            row.addProperty("invoice_amount", text(o, "order_amount"));
            list.add(row);
        }
        JsonObject group = new JsonObject();
        group.add("list", list);
        JsonArray groups = new JsonArray();
        groups.add(group);
        JsonObject answer = ok();
        answer.addProperty("max_order_money", MAX_ORDER_MONEY);
        answer.addProperty("max_goods_num", MAX_GOODS_NUM);
        answer.add("order_list", groups);
        return answer;
    }

    /** A request for an invoice of the user's orders (comma-joined ids); state "1" while it is being made. */
    private JsonObject addInvoice(ShopServer.Call call) {
        String uid = call.get("uid");
        List<JsonObject> orders = new ArrayList<>();
        for (String id : call.get("order_id").split(",")) {
            JsonObject o = data.first("orders", x -> text(x, "uid").equals(uid) && text(x, "order_id").equals(id.trim()));
            if (o == null || !invoiceable(o)) return error("订单不能开票");
            orders.add(o);
        }
        if (call.get("invoice_title_content").trim().isEmpty()) return error("请填写发票抬头");
        BigDecimal money = BigDecimal.ZERO;
        int goods = 0;
        for (JsonObject o : orders) {
            money = money.add(money(text(o, "order_amount")));
            goods += goodsNum(o);
        }
        if (orders.size() > 1 && (money.compareTo(BigDecimal.valueOf(MAX_ORDER_MONEY)) > 0 || goods > MAX_GOODS_NUM)) {
            return error("合并开票超出限制");
        }
        int id = 8001;
        for (JsonElement e : data.array("invoices")) id = Math.max(id, parse(text(e.getAsJsonObject(), "invoice_id")) + 1);
        JsonObject invoice = new JsonObject();
        invoice.addProperty("invoice_id", String.valueOf(id));
        invoice.addProperty("uid", uid);
        JsonArray ids = new JsonArray();
        for (JsonObject o : orders) {
            ids.add(text(o, "order_id"));
            o.addProperty("invoice_id", String.valueOf(id));
        }
        invoice.add("order_ids", ids);
        invoice.addProperty("add_time", LocalDateTime.now(ZONE).format(DATE));
        invoice.addProperty("invoice_state", "1");
        for (String f : new String[]{"invoice_type", "invoice_mobile", "invoice_email", "invoice_title_type", "invoice_title_content",
                "invoice_identify_number", "invoice_content", "invoice_remark"}) {
            invoice.addProperty(f, call.get(f));
        }
        invoice.addProperty("invoice_order_money", scale(money));
        invoice.addProperty("invoice_img", "");
        invoice.addProperty("invoice_file", "");
        invoice.add("mails", new JsonArray());
        data.array("invoices").add(invoice);
        JsonObject answer = ok();
        answer.addProperty("invoice_id", String.valueOf(id));
        return answer;
    }

    private JsonObject invoiceView(JsonObject invoice) {
        JsonObject view = new JsonObject();
        for (String f : new String[]{"invoice_id", "add_time", "invoice_title_content", "invoice_state", "invoice_order_money",
                "invoice_identify_number", "invoice_content", "invoice_remark", "invoice_img", "invoice_file"}) {
            view.addProperty(f, text(invoice, f));
        }
        view.addProperty("order_num", String.valueOf(invoice.getAsJsonArray("order_ids").size()));
        return view;
    }

    private JsonObject invoice(ShopServer.Call call) {
        return data.first("invoices", i -> text(i, "uid").equals(call.get("uid")) && text(i, "invoice_id").equals(call.get("invoice_id")));
    }

    private JsonObject invoiceList(ShopServer.Call call) {
        List<JsonObject> invoices = data.find("invoices", i -> text(i, "uid").equals(call.get("uid")));
        if (invoices.isEmpty()) return error("暂无开票记录");
        invoices.sort(Comparator.comparing((JsonObject i) -> text(i, "add_time")).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject i : invoices) list.add(invoiceView(i));
        JsonObject answer = ok();
        answer.add("invoice_list", list);
        return answer;
    }

    private JsonObject invoiceDetail(ShopServer.Call call) {
        JsonObject invoice = invoice(call);
        if (invoice == null) return error("发票不存在");
        JsonObject answer = invoiceView(invoice);
        answer.addProperty("status", 1);
        return answer;
    }

    private JsonObject invoiceOrders(ShopServer.Call call) {
        JsonObject invoice = invoice(call);
        if (invoice == null) return error("发票不存在");
        JsonArray list = new JsonArray();
        for (JsonElement id : invoice.getAsJsonArray("order_ids")) {
            JsonObject o = data.byField("orders", "order_id", id.getAsString());
            JsonObject row = new JsonObject();
            row.addProperty("order_id", text(o, "order_id"));
            row.addProperty("order_sn", text(o, "order_sn"));
            row.addProperty("add_time", text(o, "order_date"));
            row.addProperty("invoice_amount", text(o, "order_amount"));
            list.add(row);
        }
        JsonObject answer = ok();
        answer.add("order_list", list);
        return answer;
    }

    /** Sends an issued invoice's file to an address (kept as sent: there is no mail server). */
    private JsonObject sendMail(ShopServer.Call call) {
        JsonObject invoice = data.byField("invoices", "invoice_id", call.get("invoice_id"));
        if (invoice == null) return error("发票不存在");
        if (text(invoice, "invoice_file").isEmpty()) return error("发票还未开具");
        if (!call.get("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return error("邮箱地址不正确");
        invoice.getAsJsonArray("mails").add(call.get("email"));
        return ok();
    }

    // ---- red packets and store bonuses

    /** The user's red packets by type: "4" usable, "5" used, "6" expired. */
    private JsonObject myBonus(ShopServer.Call call) {
        String today = LocalDateTime.now(ZONE).toLocalDate().toString();
        String type = call.get("show_all");
        List<JsonObject> found = data.find("bonuses", b -> text(b, "uid").equals(call.get("uid")) && bonusType(b, today).equals(type));
        int page = Math.max(1, parse(call.get("page")));
        JsonArray list = new JsonArray();
        for (JsonObject b : ShopData.pageOf(found, page, PAGE_SIZE)) {
            JsonObject row = b.deepCopy();
            row.addProperty("is_time_out", today.compareTo(text(b, "use_end_date")) > 0 ? "1" : "0");
            row.addProperty("can_use", bonusType(b, today).equals("4") ? 1 : 0);
            // dates as the app reads them: epoch seconds
            for (String f : new String[]{"use_start_date", "use_end_date"}) {
                row.addProperty(f, String.valueOf(java.time.LocalDate.parse(text(b, f)).atStartOfDay(ZONE).toEpochSecond()));
            }
            if (!text(b, "used_time").isEmpty()) row.addProperty("used_time", String.valueOf(seconds(text(b, "used_time"))));
            list.add(row);
        }
        JsonObject answer = ok();
        answer.add("list", list);
        answer.addProperty("is_bottom", ShopData.isLast(found, page, PAGE_SIZE) ? "1" : "0");
        return answer;
    }

    static String bonusType(JsonObject b, String today) {
        if (!text(b, "order_id").equals("0")) return "5";
        return today.compareTo(text(b, "use_end_date")) > 0 ? "6" : "4";
    }

    /** Binds a red packet nobody holds yet to the user by its serial. */
    private JsonObject addBonus(ShopServer.Call call) {
        String sn = call.get("bonus_sn").trim();
        if (sn.isEmpty()) return error("请输入红包序列号");
        JsonObject packet = data.byField("bonuses", "bonus_sn", sn);
        if (packet == null) return error("红包序列号不存在");
        if (!text(packet, "uid").isEmpty()) return error("该红包已被领取");
        packet.addProperty("uid", call.get("uid"));
        return ok();
    }

    private JsonObject storeBonus(ShopServer.Call call) {
        String uid = call.get("user_id");
        JsonArray list = new JsonArray();
        for (JsonElement e : data.array("store_bonuses")) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            boolean claimed = row.remove("claimed_by").getAsJsonArray().contains(new JsonPrimitive(uid));
            row.addProperty("state", claimed ? 2 : 0);
            list.add(row);
        }
        JsonObject answer = ok();
        answer.add("bonus_list", list);
        return answer;
    }

    /** Claims a store bonus once per user: a red packet of its type, valid for its days. */
    private JsonObject claimBonus(ShopServer.Call call) {
        String uid = call.get("uid");
        if (data.byField("users", "uid", uid) == null) return error("请先登录");
        // a subject's sign-in (SubjectRoutes) sends the activity_details_id of its button
        if (!call.get("activity_details_id").isEmpty()) return SubjectRoutes.signIn(data, call);
        JsonObject type = data.first("store_bonuses", b -> text(b, "bag_id").equals(call.get("bonus_type_id")));
        if (type == null) return error("红包不存在");
        JsonArray claimed = type.getAsJsonArray("claimed_by");
        if (claimed.contains(new JsonPrimitive(uid))) return error("您已领取过该红包");
        if (type.get("remainder_number").getAsInt() <= 0) return error("红包已领完");
        claimed.add(uid);
        type.addProperty("remainder_number", type.get("remainder_number").getAsInt() - 1);
        LocalDateTime now = LocalDateTime.now(ZONE);
        JsonObject packet = new JsonObject();
        packet.addProperty("bonus_id", "store-" + text(type, "bag_id") + "-" + uid);
        packet.addProperty("bonus_sn", "");
        packet.addProperty("uid", uid);
        for (String f : new String[]{"type_name", "type_money", "min_goods_amount", "shopping_type_info"}) packet.addProperty(f, text(type, f));
        packet.addProperty("bonus_discount_type", type.get("bonus_discount_type").getAsInt());
        packet.addProperty("use_start_date", now.toLocalDate().toString());
        packet.addProperty("use_end_date", now.toLocalDate().plusDays(type.get("days").getAsLong()).toString());
        packet.addProperty("order_id", "0");
        packet.addProperty("used_time", "");
        data.array("bonuses").add(packet);
        JsonObject answer = ok();
        answer.addProperty("action", 1); // the subject's bonus picture shows it as claimed
        return answer;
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
        order.addProperty("shipping_id", text(fields, "shipping_id").isEmpty() ? "3" : text(fields, "shipping_id"));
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
            bonus = bonusOff(packet, goodsAmount);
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

    /** What a red packet takes off goods of this amount: its money, or for a discount (type 2, "9.50" for 9.5折) the rest of the rate. */
    static BigDecimal bonusOff(JsonObject packet, BigDecimal goodsAmount) {
        BigDecimal value = money(text(packet, "type_money"));
        return text(packet, "bonus_discount_type").equals("2")
                ? goodsAmount.subtract(goodsAmount.multiply(value).divide(BigDecimal.TEN)).setScale(2, RoundingMode.HALF_UP) : value;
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
