/*
 * The shop server replacement's routes for sign-in and the user's account.
 */
package shopserver;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import static shopserver.ShopData.text;
import static shopserver.ShopServer.error;
import static shopserver.ShopServer.ok;

class AccountRoutes {
    private final ShopServer server;
    private final ShopData data;
    private final SecureRandom random = new SecureRandom();
    /** The codes sent by SMS, by phone, until used. */
    final Map<String, String> codes = new HashMap<>();

    AccountRoutes(ShopServer server) {
        this.server = server;
        this.data = server.data;
    }

    void register() {
        server.route("H5user/send_login_code", this::sendCode);
        server.route("H5user/user_login_ip", this::login);
        server.route("H5user/user_info", this::userInfo);
    }

    /** There is no SMS gateway: the code is kept for the phone and printed. */
    private JsonObject sendCode(ShopServer.Call call) {
        String phone = call.get("mobile_phone");
        if (!phone.matches("1\\d{10}")) return error("手机号码格式不正确");
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        JsonObject answer = ok();
        answer.addProperty("error_msg", "验证码已发送");
        return answer;
    }

    /** Logs in with the phone's code: finds the user of that phone, or creates one. */
    private JsonObject login(ShopServer.Call call) {
        String phone = call.get("phone");
        String code = codes.get(phone);
        if (code == null || !code.equals(call.get("smscode"))) return error("验证码错误");
        codes.remove(phone);
        JsonObject user = data.byField("users", "mobile_phone", phone);
        if (user == null) {
            user = new JsonObject();
            String uid = String.valueOf(1000 + data.array("users").size() + 1);
            user.addProperty("uid", uid);
            user.addProperty("openid", "openid-" + uid);
            user.addProperty("mobile_phone", phone);
            user.addProperty("nickname", phone.substring(0, 3) + "****" + phone.substring(7));
            data.array("users").add(user);
        }
        JsonObject answer = user.deepCopy();
        answer.addProperty("status", 1);
        return answer;
    }

    JsonObject user(ShopServer.Call call) {
        return data.byField("users", "uid", call.get("uid"));
    }

    private JsonObject userInfo(ShopServer.Call call) {
        JsonObject user = user(call);
        if (user == null) return error("用户不存在");
        JsonObject answer = user.deepCopy();
        answer.addProperty("status", 1);
        return answer;
    }
}
