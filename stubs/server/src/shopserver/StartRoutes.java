/*
 * The shop server replacement's routes for the app's start: version, startup ads, the community
 * flag and the delivery address.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static shopserver.ShopData.text;
import static shopserver.ShopServer.error;
import static shopserver.ShopServer.ok;

class StartRoutes {
    private final ShopServer server;
    private final ShopData data;

    StartRoutes(ShopServer server) {
        this.server = server;
        this.data = server.data;
    }

    void register() {
        server.route("App/get_version", this::version);
        server.route("Ad/ad_list", this::adList);
        server.route("Community/is_show", call -> {
            JsonObject answer = ok();
            answer.add("is_show", data.object("community").get("is_show"));
            return answer;
        });
        server.route("Users/get_user_location", this::userLocation);
        server.route("Users/get_location_by_address", this::locationByAddress);
        server.route("users/get_gps_address_time", this::gpsAddressTime);
        server.route("users/get_goods_info_address_message", this::addressMessage);
        server.route("user_behavior/add_browse", call -> log("browses", call));
        server.route("user_behavior/add_action", call -> log("actions", call));
    }

    /** Keeps a reported page visit or user action with its parameters. */
    private JsonObject log(String array, ShopServer.Call call) {
        JsonObject entry = new JsonObject();
        call.params.forEach((key, value) -> {
            if (!key.equals("s") && !key.equals("time") && !key.equals("mac")) entry.addProperty(key, value);
        });
        data.array(array).add(entry);
        return ok();
    }

    private JsonObject version(ShopServer.Call call) {
        JsonObject version = data.object("version");
        JsonObject answer = ok();
        answer.addProperty("version", text(version, "version"));
        answer.addProperty("content", text(version, "content"));
        answer.addProperty("url", call.url(text(version, "url")));
        return answer;
    }

    /** The ads of one position, their pictures and links as full URLs. */
    private JsonObject adList(ShopServer.Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject ad : data.find("ads", a -> text(a, "position_id").equals(call.get("position_id")))) {
            JsonObject copy = ad.deepCopy();
            copy.addProperty("ad_code", call.url(text(ad, "ad_code")));
            copy.addProperty("ad_link", call.url(text(ad, "ad_link")));
            list.add(copy);
        }
        JsonObject answer = ok();
        answer.add("list", list);
        return answer;
    }

    /** The warehouse that delivers to an address: the first whose keyword the address holds. */
    JsonObject warehouseFor(String address) {
        return data.first("warehouses", w -> {
            for (var keyword : w.getAsJsonArray("keywords")) {
                if (address.contains(keyword.getAsString())) return true;
            }
            return false;
        });
    }

    /**
     * The delivery at a position (location=1, long and lati): the nearest building and the
     * warehouse of the delivery area holding the position; is_day "-1" outside every area.
     */
    private JsonObject positionLocation(ShopServer.Call call) {
        double lng = Double.parseDouble(call.get("long"));
        double lat = Double.parseDouble(call.get("lati"));
        JsonObject distribution = new JsonObject();
        distribution.addProperty("address_id", "0");
        distribution.addProperty("lit_address", "");
        distribution.addProperty("is_day", "-1");
        for (JsonObject area : data.find("delivery_areas", a -> inside(a.getAsJsonArray("gps"), lng, lat))) {
            JsonObject warehouse = data.byField("warehouses", "wid", text(area, "wid"));
            distribution.addProperty("lit_address", nearestBuilding(lng, lat));
            distribution.addProperty("is_day", text(warehouse, "is_day"));
            distribution.addProperty("wid", text(warehouse, "wid"));
            distribution.addProperty("price", text(warehouse, "price"));
            break;
        }
        JsonObject answer = ok();
        answer.add("distribution", distribution);
        return answer;
    }

    /** The name of the building nearest to a position, "" when none has a location. */
    private String nearestBuilding(double lng, double lat) {
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonObject b : data.find("buildings", b -> b.has("location"))) {
            JsonObject at = b.getAsJsonObject("location");
            double d = Math.hypot(at.get("lng").getAsDouble() - lng, at.get("lat").getAsDouble() - lat);
            if (d < best) {
                best = d;
                nearest = b;
            }
        }
        return nearest == null ? "" : text(nearest, "title");
    }

    /** The goods page's address dialog at a position: the nearest building and the delivery times there. */
    private JsonObject gpsAddressTime(ShopServer.Call call) {
        if (!call.get("longitude").matches("-?[0-9.]+") || !call.get("lati").matches("-?[0-9.]+")) return error("未能定位");
        double lng = Double.parseDouble(call.get("longitude"));
        double lat = Double.parseDouble(call.get("lati"));
        JsonObject area = data.first("delivery_areas", a -> inside(a.getAsJsonArray("gps"), lng, lat));
        if (area == null) return error("该位置暂不配送");
        JsonObject answer = ok();
        answer.addProperty("all_address", nearestBuilding(lng, lat));
        answer.add("dis_time", data.byField("warehouses", "wid", text(area, "wid")).get("dis_time"));
        return answer;
    }

    /**
     * The goods page's delivery line for an address (ad 3 with address_id) or the user's default
     * one: the warehouse that delivers there and its first delivery time.
     */
    private JsonObject addressMessage(ShopServer.Call call) {
        String uid = call.get("uid");
        JsonObject address = "3".equals(call.get("ad"))
                ? data.first("addresses", a -> text(a, "uid").equals(uid) && text(a, "address_id").equals(call.get("address_id")))
                : data.first("addresses", a -> text(a, "uid").equals(uid) && text(a, "is_default").equals("1"));
        JsonObject warehouse = address == null ? null : data.byField("warehouses", "wid", text(address, "wid"));
        if (warehouse == null) return error("请先添加配送地址");
        String first = "";
        JsonObject times = warehouse.getAsJsonObject("dis_time");
        for (String day : new String[]{"today", "tomorrow"}) {
            if (first.isEmpty() && times.has(day) && times.getAsJsonArray(day).size() > 0) {
                first = text(times.getAsJsonArray(day).get(0).getAsJsonObject(), "title");
            }
        }
        JsonObject answer = ok();
        answer.addProperty("ad_message", text(warehouse, "name"));
        answer.addProperty("louguanjia", first);
        return answer;
    }

    /** Whether a polygon of [lng, lat] corners holds the point (ray casting). */
    static boolean inside(JsonArray gps, double lng, double lat) {
        boolean in = false;
        for (int i = 0, j = gps.size() - 1; i < gps.size(); j = i++) {
            double xi = gps.get(i).getAsJsonArray().get(0).getAsDouble(), yi = gps.get(i).getAsJsonArray().get(1).getAsDouble();
            double xj = gps.get(j).getAsJsonArray().get(0).getAsDouble(), yj = gps.get(j).getAsJsonArray().get(1).getAsDouble();
            if ((yi > lat) != (yj > lat) && lng < (xj - xi) * (lat - yi) / (yj - yi) + xi) in = !in;
        }
        return in;
    }

    /** The user's default address, as the delivery it gives; address_id "0" when there is none. */
    private JsonObject userLocation(ShopServer.Call call) {
        if ("1".equals(call.get("location"))) return positionLocation(call);
        JsonObject address = data.first("addresses",
                a -> text(a, "uid").equals(call.get("uid")) && text(a, "is_default").equals("1"));
        JsonObject distribution = new JsonObject();
        if (address == null) {
            distribution.addProperty("address_id", "0");
        } else {
            JsonObject warehouse = data.byField("warehouses", "wid", text(address, "wid"));
            distribution.addProperty("address_id", text(address, "address_id"));
            distribution.addProperty("lit_address", text(address, "sign_building"));
            distribution.addProperty("is_day", text(warehouse, "is_day"));
            distribution.add("dis_time", warehouse.get("dis_time"));
            distribution.addProperty("wid", text(warehouse, "wid"));
            distribution.addProperty("price", text(warehouse, "price"));
        }
        JsonObject answer = ok();
        answer.add("distribution", distribution);
        return answer;
    }

    private JsonObject locationByAddress(ShopServer.Call call) {
        String address = call.get("address");
        JsonObject warehouse = warehouseFor(address);
        if (warehouse == null) return error("该地址暂不配送");
        JsonObject distribution = new JsonObject();
        distribution.addProperty("lit_address", address);
        distribution.addProperty("is_day", text(warehouse, "is_day"));
        distribution.addProperty("wid", text(warehouse, "wid"));
        distribution.addProperty("price", text(warehouse, "price"));
        JsonObject answer = ok();
        answer.add("distribution", distribution);
        answer.add("dis_time", warehouse.get("dis_time"));
        return answer;
    }
}
