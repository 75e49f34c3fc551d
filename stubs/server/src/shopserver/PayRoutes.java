/*
 * The shop server replacement's routes for pay, recharge and balance: the recharge options, card
 * recharge and the used cards, the balance history, and paying an order or a recharge by each pay
 * way. The wallet (pay_id 3) is the shop's own: the pay password is checked against the one the
 * user set and the money leaves the balance. WeChat, Alipay and JD Pay are outside cashiers: the
 * server opens a trade and answers what the app hands to their SDKs; only their notice would mark
 * a trade paid, and none can come here, so those trades stay unpaid.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static shopserver.ShopData.text;
import static shopserver.ShopServer.error;
import static shopserver.ShopServer.ok;

/**
 * Each route looks the caller up by uid in users and refuses when there is none. Card recharge and
 * wallet payment change user_money through addToBalance, which also appends a line to
 * balance_logs. A wallet payment also marks the order paid. The Alipay, JD Pay and WeChat paths
 * only append an unpaid record to pay_trades and answer a string or fields signed with the key
 * from pay_accounts.
 */
class PayRoutes {
    private static final int HISTORY_PAGE_SIZE = 10;
    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").withZone(ZONE);
    private static final DateTimeFormatter TRADE_TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss").withZone(ZONE);
    private static final DateTimeFormatter ALIPAY_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZONE);

    private final ShopServer server;
    private final ShopData data;
    private final SecureRandom random = new SecureRandom();

    PayRoutes(ShopServer server) {
        this.server = server;
        this.data = server.data;
    }

    void register() {
        server.route("Recharge/recharge_type_list", this::rechargeOptions);
        server.route("H5user/new_card_coupons", this::cardRecharge);
        server.route("H5user/my_coupons", this::usedCards);
        server.route("H5user/recharge_detail", this::balanceHistory);
        server.route("Order/order_pay", this::orderPay);
        server.route("Pay/my_recharge", this::rechargePay);
        server.route("Pay/wechat_pay", this::weChatPay);
    }

    private JsonObject user(ShopServer.Call call) {
        return data.byField("users", "uid", call.get("uid"));
    }

    /** The amounts one can recharge and the recharge rules (note2). */
    private JsonObject rechargeOptions(ShopServer.Call call) {
        if (user(call) == null) return error("请先登录");
        JsonObject answer = ok();
        answer.add("list", data.array("recharge_options").deepCopy());
        answer.add("note2", data.array("recharge_notes").deepCopy());
        return answer;
    }

    /** A card's value goes to the balance once: an unknown or used card is refused. */
    private JsonObject cardRecharge(ShopServer.Call call) {
        JsonObject user = user(call);
        if (user == null) return error("请先登录");
        JsonObject card = data.byField("recharge_cards", "card_sn", call.get("card_sn").trim());
        String refusal = card == null ? "卡券号不存在"
                : !text(card, "used_uid").isEmpty() ? "该卡券已被使用" : null;
        if (refusal != null) {
            JsonObject answer = error(refusal);
            answer.addProperty("dialog_type", 0);
            return answer;
        }
        BigDecimal price = money(card, "price");
        long now = Instant.now().getEpochSecond();
        card.addProperty("used_uid", text(user, "uid"));
        card.addProperty("used_time", now);
        BigDecimal balance = addToBalance(user, price, "0", "卡券充值 " + text(card, "card_sn"), now);
        JsonObject answer = ok();
        answer.addProperty("dialog_type", 1);
        answer.addProperty("dialog_title", "充值成功");
        answer.addProperty("error_msg", "已充值¥" + price + "，当前余额¥" + balance);
        return answer;
    }

    /** The cards this user has recharged with, the latest first. */
    private JsonObject usedCards(ShopServer.Call call) {
        JsonObject user = user(call);
        if (user == null) return error("请先登录");
        List<JsonObject> cards = data.find("recharge_cards", c -> text(c, "used_uid").equals(text(user, "uid")));
        cards.sort((a, b) -> Long.compare(b.get("used_time").getAsLong(), a.get("used_time").getAsLong()));
        JsonArray list = new JsonArray();
        for (JsonObject card : cards) {
            JsonObject row = new JsonObject();
            row.addProperty("card_sn", text(card, "card_sn"));
            row.addProperty("price", money(card, "price").toString());
            row.addProperty("time", MINUTE.format(Instant.ofEpochSecond(card.get("used_time").getAsLong())));
            list.add(row);
        }
        JsonObject answer = ok();
        answer.add("data", list);
        return answer;
    }

    /** The balance's changes, the latest first, a page at a time. */
    private JsonObject balanceHistory(ShopServer.Call call) {
        JsonObject user = user(call);
        if (user == null) return error("请先登录");
        int page = Math.max(1, parseInt(call.get("page")));
        List<JsonObject> logs = data.find("balance_logs", l -> text(l, "uid").equals(text(user, "uid")));
        if (logs.isEmpty()) return error("暂无余额记录");
        logs.sort((a, b) -> Long.compare(Long.parseLong(text(b, "change_time")), Long.parseLong(text(a, "change_time"))));
        JsonArray list = new JsonArray();
        for (JsonObject log : ShopData.pageOf(logs, page, HISTORY_PAGE_SIZE)) {
            JsonObject row = log.deepCopy();
            row.remove("uid");
            list.add(row);
        }
        JsonObject answer = ok();
        answer.add("list", list);
        answer.addProperty("is_bottom", ShopData.isLast(logs, page, HISTORY_PAGE_SIZE) ? 1 : 0);
        return answer;
    }

    /** Pays an unpaid order of the user: pay_id 3 from the balance, 2 Alipay, 7 JD Pay. */
    private JsonObject orderPay(ShopServer.Call call) {
        JsonObject user = user(call);
        if (user == null) return error("请先登录");
        JsonObject order = unpaidOrder(user, call.get("order_id"));
        if (order == null) return error("订单不存在或已支付");
        String payId = call.get("pay_id");
        if (payId.equals("3") || !call.get("pay_pwd").isEmpty()) {
            String refusal = checkPayPassword(user, call.get("pay_pwd"));
            if (refusal != null) return error(refusal);
        }
        BigDecimal amount = money(order, "order_amount");
        switch (payId) {
            case "3": {
                if (money(user, "user_money").compareTo(amount) < 0) return error("余额不足");
                long now = Instant.now().getEpochSecond();
                addToBalance(user, amount.negate(), "99", "支付订单 " + text(order, "order_sn"), now);
                order.addProperty("pay_status", "2");
                order.addProperty("pay_id", "3");
                order.addProperty("pay_time", now);
                JsonObject answer = ok();
                answer.addProperty("error_msg", "支付成功");
                return answer;
            }
            case "2":
            case "7": {
                JsonObject trade = openTrade(user, "order", text(order, "order_id"), amount, payId);
                JsonObject answer = ok();
                answer.addProperty("payinfo", payId.equals("2") ? alipayOrder(trade, "订单 " + text(order, "order_sn")) : jdPayInfo(trade));
                return answer;
            }
            default:
                return error("不支持的支付方式");
        }
    }

    /** A recharge of one of the offered amounts, paid with Alipay (pay_type 2) or JD Pay (7). */
    private JsonObject rechargePay(ShopServer.Call call) {
        JsonObject user = user(call);
        if (user == null) return error("请先登录");
        String payType = call.get("pay_type");
        if (!payType.equals("2") && !payType.equals("7")) return error("不支持的支付方式");
        BigDecimal amount = offeredAmount(call.get("amount"));
        if (amount == null) return error("充值金额不正确");
        JsonObject trade = openTrade(user, "recharge", "", amount, payType);
        JsonObject answer = ok();
        answer.addProperty("payinfo", payType.equals("2") ? alipayOrder(trade, "账户充值") : jdPayInfo(trade));
        return answer;
    }

    /**
     * A WeChat prepay for a recharge (pay_type 1, amount) or an order (pay_type 2, order_id): the
     * fields of the SDK's PayReq, signed as WeChat's app pay signs them. A good answer has no
     * status, a refusal has status 0.
     */
    private JsonObject weChatPay(ShopServer.Call call) {
        JsonObject user = user(call);
        if (user == null) return error("请先登录");
        if (!call.get("pay_pwd").isEmpty()) {
            String refusal = checkPayPassword(user, call.get("pay_pwd"));
            if (refusal != null) return error(refusal);
        }
        JsonObject trade;
        if (call.get("pay_type").equals("2")) {
            JsonObject order = unpaidOrder(user, call.get("order_id"));
            if (order == null) return error("订单不存在或已支付");
            trade = openTrade(user, "order", text(order, "order_id"), money(order, "order_amount"), "1");
        } else if (call.get("pay_type").equals("1")) {
            BigDecimal amount = offeredAmount(call.get("amount"));
            if (amount == null) return error("充值金额不正确");
            trade = openTrade(user, "recharge", "", amount, "1");
        } else {
            return error("不支持的支付方式");
        }
        JsonObject account = data.object("pay_accounts").getAsJsonObject("wechat");
        JsonObject answer = new JsonObject();
        answer.addProperty("appid", text(account, "appid"));
        answer.addProperty("noncestr", randomHex(16));
        answer.addProperty("package", "Sign=WXPay");
        answer.addProperty("partnerid", text(account, "partnerid"));
        // WeChat itself issues prepay ids from its unified order call; here the id is made locally
        // from the trade number instead.
        answer.addProperty("prepayid", "wx" + text(trade, "trade_no"));
        answer.addProperty("timestamp", String.valueOf(Instant.now().getEpochSecond()));
        StringBuilder signed = new StringBuilder();
        for (String key : new String[]{"appid", "noncestr", "package", "partnerid", "prepayid", "timestamp"}) {
            signed.append(key).append('=').append(text(answer, key)).append('&');
        }
        signed.append("key=").append(text(account, "key"));
        answer.addProperty("sign", md5(signed.toString()).toUpperCase());
        return answer;
    }

    private JsonObject unpaidOrder(JsonObject user, String orderId) {
        return data.first("orders", o -> text(o, "order_id").equals(orderId)
                && text(o, "uid").equals(text(user, "uid")) && !text(o, "pay_status").equals("2"));
    }

    /** Null when the password is the one the user set (as the app sends it), else why not. */
    private static String checkPayPassword(JsonObject user, String payPwd) {
        String set = text(user, "pay_password");
        if (set.isEmpty()) return "请先设置支付密码";
        return set.equalsIgnoreCase(payPwd) ? null : "支付密码错误";
    }

    /** The amount when it is one of the recharge options' prices, else null. */
    private BigDecimal offeredAmount(String text) {
        BigDecimal amount;
        try {
            amount = new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
        for (JsonObject option : data.find("recharge_options", o -> true)) {
            if (money(option, "price").compareTo(amount) == 0) return money(option, "price");
        }
        return null;
    }

    /** An outside trade, unpaid until its cashier's notice (none comes here). */
    private JsonObject openTrade(JsonObject user, String kind, String orderId, BigDecimal amount, String payId) {
        JsonObject trade = new JsonObject();
        Instant now = Instant.now();
        trade.addProperty("trade_no", TRADE_TIME.format(now) + String.format("%04d", data.array("pay_trades").size() + 1));
        trade.addProperty("uid", text(user, "uid"));
        trade.addProperty("kind", kind);
        trade.addProperty("order_id", orderId);
        trade.addProperty("amount", amount.toString());
        trade.addProperty("pay_id", payId);
        trade.addProperty("paid", 0);
        trade.addProperty("time", now.getEpochSecond());
        data.array("pay_trades").add(trade);
        return trade;
    }

    /** The order string Alipay's PayTask takes, signed with the shop's Alipay key. */
    private String alipayOrder(JsonObject trade, String subject) {
        JsonObject account = data.object("pay_accounts").getAsJsonObject("alipay");
        JsonObject content = new JsonObject();
        content.addProperty("out_trade_no", text(trade, "trade_no"));
        content.addProperty("total_amount", text(trade, "amount"));
        content.addProperty("subject", subject);
        content.addProperty("product_code", "QUICK_MSECURITY_PAY");
        // Alipay's app pay takes RSA or RSA2 as sign_type and checks an RSA signature; this order
        // string is signed with HMAC-SHA256 over a shared key instead.
        String unsigned = "app_id=" + text(account, "app_id")
                + "&biz_content=" + content
                + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=HMAC-SHA256"
                + "&timestamp=" + ALIPAY_TIME.format(Instant.now()) + "&version=1.0";
        return unsigned + "&sign=" + hmac(text(account, "key"), unsigned);
    }

    /** The JSON JDPayEntryActivity hands to JD's cashier: orderId, merchant, signData. */
    private String jdPayInfo(JsonObject trade) {
        JsonObject account = data.object("pay_accounts").getAsJsonObject("jd");
        JsonObject info = new JsonObject();
        info.addProperty("orderId", text(trade, "trade_no"));
        info.addProperty("merchant", text(account, "merchant"));
        info.addProperty("signData", hmac(text(account, "key"),
                text(trade, "trade_no") + "&" + text(account, "merchant") + "&" + text(trade, "amount")));
        return info.toString();
    }

    /** Moves the user's balance by change and writes the history line; gives the new balance. */
    private BigDecimal addToBalance(JsonObject user, BigDecimal change, String type, String desc, long time) {
        BigDecimal balance = money(user, "user_money").add(change).setScale(2, RoundingMode.HALF_UP);
        user.addProperty("user_money", balance.toString());
        JsonObject log = new JsonObject();
        log.addProperty("uid", text(user, "uid"));
        log.addProperty("change_time", String.valueOf(time));
        log.addProperty("user_money", change.setScale(2, RoundingMode.HALF_UP).toString());
        log.addProperty("change_type", type);
        log.addProperty("change_desc", desc);
        data.array("balance_logs").add(log);
        return balance;
    }

    private static BigDecimal money(JsonObject o, String field) {
        String value = text(o, field);
        return (value.isEmpty() ? BigDecimal.ZERO : new BigDecimal(value)).setScale(2, RoundingMode.HALF_UP);
    }

    private static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    private static String md5(String text) {
        try {
            StringBuilder s = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                s.append(String.format("%02x", x));
            }
            return s.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hmac(String key, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
