/*
 * The shop server replacement's routes for sign-in and the user's account: SMS codes, phone and
 * WeChat login, phone binding, the pay password, the share log. It also stands in for WeChat's own
 * OAuth API (weixin/...: authorisation code, access token, user info), which can't be had.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static shopserver.ShopData.text;
import static shopserver.ShopServer.error;
import static shopserver.ShopServer.ok;

class AccountRoutes {
    private final ShopServer server;
    private final ShopData data;
    private final SecureRandom random = new SecureRandom();
    /** The codes sent by SMS, by phone, until used. */
    final Map<String, String> codes = new HashMap<>();
    /** WeChat: the authorisation codes not exchanged yet, and the access tokens, to the openid. */
    private final Map<String, String> wxCodes = new HashMap<>();
    private final Map<String, String> wxTokens = new HashMap<>();
    /** The app sets the pay password as md5(password + this salt). */
    static final String PAY_SALT = "sdxPay";

    AccountRoutes(ShopServer server) {
        this.server = server;
        this.data = server.data;
    }

    void register() {
        server.route("H5user/send_login_code", this::sendCode);
        server.route("H5user/user_login_ip", this::login);
        server.route("H5user/user_info", this::userInfo);
        server.route("H5user/send_code", this::sendCode);
        server.route("H5user/mobile_binding", this::mobileBinding);
        server.route("H5user/user_mobile_binding", this::userMobileBinding);
        server.route("H5user/edit_pay_password", this::editPayPassword);
        server.route("Share/add_share", this::addShare);
        server.route("weixin/connect/authorize", this::wxAuthorize);
        server.route("weixin/sns/oauth2/access_token", this::wxAccessToken);
        server.route("weixin/sns/userinfo", this::wxUserInfo);
    }

    /**
     * There is no SMS gateway (nor voice call, type 1): the code is kept for the phone and printed.
     */
    private JsonObject sendCode(ShopServer.Call call) {
        String phone = call.get("mobile_phone");
        if (!phone.matches("1\\d{10}")) return error("手机号码格式不正确");
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone, code);
        System.out.println(("1".equals(call.get("type")) ? "Voice call to " : "SMS to ") + phone + ": " + code);
        JsonObject answer = ok();
        answer.addProperty("error_msg", "验证码已发送");
        return answer;
    }

    /** True when code is the one sent to phone; a code serves once. */
    private boolean takeCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(codes.get(phone))) return false;
        codes.remove(phone);
        return true;
    }

    /**
     * Logs in with the phone's code: finds the user of that phone, or creates one. With
     * wx_user_info (base64 of WeChat's user info) it logs in the WeChat user instead.
     */
    private JsonObject login(ShopServer.Call call) {
        if (!call.get("wx_user_info").isEmpty()) return weChatLogin(call);
        String phone = call.get("phone");
        String code = codes.get(phone);
        if (code == null || !code.equals(call.get("smscode"))) return error("验证码错误");
        codes.remove(phone);
        JsonObject user = data.byField("users", "mobile_phone", phone);
        if (user == null) {
            user = new JsonObject();
            String uid = nextUid();
            user.addProperty("uid", uid);
            user.addProperty("openid", "openid-" + uid);
            user.addProperty("mobile_phone", phone);
            user.addProperty("nickname", phone.substring(0, 3) + "****" + phone.substring(7));
            data.array("users").add(user);
        }
        return answerUser(user);
    }

    /** A uid no user has had: one past the highest (users may go when accounts are merged). */
    private String nextUid() {
        long max = 1000;
        for (JsonObject user : data.find("users", u -> true)) max = Math.max(max, Long.parseLong(text(user, "uid")));
        return String.valueOf(max + 1);
    }

    /** The user as the app stores it, with status 1; the pay password stays here. */
    private static JsonObject answerUser(JsonObject user) {
        JsonObject answer = user.deepCopy();
        answer.remove("pay_password");
        // the my tab shows point as the balance ("￥" + point)
        answer.addProperty("point", user.has("user_money") ? text(user, "user_money") : "0.00");
        answer.addProperty("status", 1);
        return answer;
    }

    /** Finds the user of the WeChat account (wx_openid), or creates one without a phone. */
    private JsonObject weChatLogin(ShopServer.Call call) {
        JsonObject info;
        try {
            String json = new String(Base64.getMimeDecoder().decode(call.get("wx_user_info")), StandardCharsets.UTF_8);
            info = JsonParser.parseString(json).getAsJsonObject();
        } catch (RuntimeException e) {
            return error("微信用户信息有误");
        }
        String openid = text(info, "openid");
        if (openid.isEmpty()) return error("微信用户信息有误");
        JsonObject user = data.byField("users", "wx_openid", openid);
        if (user == null) {
            user = new JsonObject();
            String uid = nextUid();
            user.addProperty("uid", uid);
            user.addProperty("openid", openid);
            user.addProperty("wx_openid", openid);
            user.addProperty("nickname", text(info, "nickname"));
            user.addProperty("headimgurl", text(info, "headimgurl"));
            data.array("users").add(user);
        }
        return answerUser(user);
    }

    JsonObject user(ShopServer.Call call) {
        return data.byField("users", "uid", call.get("uid"));
    }

    /** The user's account under the names the app reads (nickName, headImage: a full URL). */
    private JsonObject userInfo(ShopServer.Call call) {
        JsonObject user = user(call);
        if (user == null) return error("用户不存在");
        JsonObject answer = answerUser(user);
        answer.addProperty("nickName", text(user, "nickname"));
        answer.addProperty("user_rank", GoodsRoutes.rank(data, text(user, "uid")));
        String head = text(user, "headimgurl");
        answer.addProperty("headImage", call.url(head.isEmpty() ? "/images/head-default.png" : head));
        return answer;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Binds a phone (with its code) to the user and sets the pay password, which this screen sends
     * as typed: it is kept salted and hashed as the password screen sends one.
     */
    private JsonObject mobileBinding(ShopServer.Call call) {
        JsonObject user = user(call);
        if (user == null) return error("用户不存在");
        String phone = call.get("phone");
        JsonObject owner = data.byField("users", "mobile_phone", phone);
        if (owner != null && owner != user) return error("该手机号已绑定其他账号");
        if (!call.get("password").matches("\\d{6}")) return error("请设置6位数字支付密码");
        if (!takeCode(phone, call.get("smscode"))) return error("验证码错误");
        user.addProperty("mobile_phone", phone);
        user.addProperty("pay_password", md5(call.get("password") + PAY_SALT));
        return ok();
    }

    /**
     * Binds a phone (with its code) to a WeChat user. When the phone has an account already, that
     * account takes over the WeChat sign-in and the WeChat-only account goes; the user kept
     * (new_userid) gets the binding's red packet.
     */
    private JsonObject userMobileBinding(ShopServer.Call call) {
        JsonObject user = user(call);
        if (user == null) return error("用户不存在");
        if (!text(user, "mobile_phone").isEmpty()) return error("已绑定手机");
        String phone = call.get("phone");
        if (!takeCode(phone, call.get("smscode"))) return error("验证码错误");
        JsonObject kept = data.byField("users", "mobile_phone", phone);
        if (kept == null) {
            kept = user;
            kept.addProperty("mobile_phone", phone);
        } else {
            kept.addProperty("wx_openid", text(user, "wx_openid"));
            if (text(kept, "headimgurl").isEmpty()) kept.addProperty("headimgurl", text(user, "headimgurl"));
            data.array("users").remove(user);
        }
        JsonObject bonus = data.object("bind_phone_bonus").deepCopy();
        LocalDate today = LocalDate.now();
        bonus.addProperty("bonus_id", "bind-" + text(kept, "uid") + "-" + data.array("bonuses").size());
        bonus.addProperty("uid", text(kept, "uid"));
        bonus.addProperty("use_start_date", today.toString());
        bonus.addProperty("use_end_date", today.plusDays(bonus.remove("days").getAsLong()).toString());
        data.array("bonuses").add(bonus);
        JsonObject answer = ok();
        answer.addProperty("new_userid", text(kept, "uid"));
        return answer;
    }

    /** Sets the pay password (kept as the app sends it) with a code sent to the user's own phone. */
    private JsonObject editPayPassword(ShopServer.Call call) {
        JsonObject user = user(call);
        if (user == null) return error("用户不存在");
        String phone = call.get("phone");
        if (!phone.equals(text(user, "mobile_phone"))) return error("请输入您绑定的手机号码");
        if (call.get("password").isEmpty()) return error("请输入新密码");
        if (!takeCode(phone, call.get("ver_code"))) return error("验证码错误");
        user.addProperty("pay_password", call.get("password"));
        return ok();
    }

    /** Logs a share: event_id 1 to a friend, 2 to the moments; what was shared (type, title, id). */
    private JsonObject addShare(ShopServer.Call call) {
        JsonObject share = new JsonObject();
        for (String name : new String[]{"uid", "event_id", "type_id", "title", "title_id"}) {
            share.addProperty(name, call.get(name));
        }
        share.addProperty("time", System.currentTimeMillis() / 1000);
        data.array("shares").add(share);
        return ok();
    }

    // WeChat's side (data "wechat": the app registered there and the WeChat users)

    private static JsonObject wxError(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("errcode", code);
        answer.addProperty("errmsg", message);
        return answer;
    }

    /**
     * The WeChat user (openid) agrees to sign in to the app (appid): the code the WeChat app then
     * hands to the app's WXEntryActivity (SendAuth.Resp).
     */
    private JsonObject wxAuthorize(ShopServer.Call call) {
        JsonObject wechat = data.object("wechat");
        if (!text(wechat, "appid").equals(call.get("appid"))) return wxError(40013, "invalid appid");
        JsonObject wxUser = first(wechat.getAsJsonArray("users"), call.get("openid"));
        if (wxUser == null) return wxError(40003, "invalid openid");
        String code = new BigInteger(80, random).toString(36);
        wxCodes.put(code, text(wxUser, "openid"));
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        return answer;
    }

    /** sns/oauth2/access_token: the app's id and secret and a code, once, for a token. */
    private JsonObject wxAccessToken(ShopServer.Call call) {
        JsonObject wechat = data.object("wechat");
        if (!text(wechat, "appid").equals(call.get("appid"))) return wxError(40013, "invalid appid");
        if (!text(wechat, "secret").equals(call.get("secret"))) return wxError(40125, "invalid appsecret");
        if (!"authorization_code".equals(call.get("grant_type"))) return wxError(40002, "invalid grant_type");
        String openid = wxCodes.remove(call.get("code"));
        if (openid == null) return wxError(40029, "invalid code");
        String token = new BigInteger(160, random).toString(36);
        wxTokens.put(token, openid);
        JsonObject answer = new JsonObject();
        answer.addProperty("access_token", token);
        answer.addProperty("expires_in", 7200);
        answer.addProperty("refresh_token", new BigInteger(160, random).toString(36));
        answer.addProperty("openid", openid);
        answer.addProperty("scope", "snsapi_userinfo");
        return answer;
    }

    /** sns/userinfo: the WeChat user the token was given for. */
    private JsonObject wxUserInfo(ShopServer.Call call) {
        String openid = wxTokens.get(call.get("access_token"));
        if (openid == null) return wxError(40001, "invalid credential, access_token is invalid or not latest");
        if (!openid.equals(call.get("openid"))) return wxError(40003, "invalid openid");
        JsonObject info = first(data.object("wechat").getAsJsonArray("users"), openid).deepCopy();
        info.addProperty("headimgurl", call.url(text(info, "headimgurl")));
        info.add("privilege", new JsonArray());
        return info;
    }

    private static JsonObject first(JsonArray users, String openid) {
        for (var user : users) {
            if (text(user.getAsJsonObject(), "openid").equals(openid)) return user.getAsJsonObject();
        }
        return null;
    }

    /**
     * A file offered for download: the app package of the version offered (at the version's url),
     * a zip holding that version; null for any other path.
     */
    static byte[] file(ShopData data, String path) {
        if (!path.equals(text(data.object("version"), "url"))) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(text(data.object("version"), "version").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
