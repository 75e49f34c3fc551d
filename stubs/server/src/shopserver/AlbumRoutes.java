/*
 * The shop server replacement's routes for the album pages and the new goods list. An album of
 * "albums" has its blocks in order: text (type 1: name, content), goods (type 2: goods_ids) and
 * other albums (type 3: album_ids); the page gets them as album_list with the goods as rows and each
 * album as a card whose cover_list holds the pictures of its first goods.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static shopserver.ShopData.text;
import static shopserver.ShopServer.error;
import static shopserver.ShopServer.ok;

class AlbumRoutes {
    private static final int NEW_GOODS_PAGE = 10;
    private static final int COVERS = 3;

    private final ShopServer server;
    private final ShopData data;

    AlbumRoutes(ShopServer server) {
        this.server = server;
        this.data = server.data;
    }

    void register() {
        server.route("Album/album_detail", this::album);
        server.route("Goods/new_goods", this::newGoods);
    }

    /** An album page: its name, description, share text and cover, and its blocks. */
    private JsonObject album(ShopServer.Call call) {
        JsonObject album = data.byField("albums", "id", call.get("album_id"));
        if (album == null) return error("专辑不存在");
        String uid = call.get("uid");
        JsonObject answer = ok();
        for (String field : new String[]{"name", "description", "small", "cover"}) {
            answer.addProperty(field, text(album, field));
        }
        JsonArray blocks = new JsonArray();
        for (JsonElement e : album.getAsJsonArray("blocks")) {
            JsonObject seed = e.getAsJsonObject();
            JsonObject block = new JsonObject();
            int type = seed.get("type").getAsInt();
            block.addProperty("type", type);
            if (type == 1) {
                block.addProperty("name", text(seed, "name"));
                block.addProperty("content", text(seed, "content"));
            } else if (type == 2) {
                JsonArray rows = new JsonArray();
                for (JsonObject goods : goodsOf(data, seed)) rows.add(goodsRow(goods, uid));
                block.add("goods_list", rows);
            } else {
                JsonArray cards = new JsonArray();
                for (JsonElement id : seed.getAsJsonArray("album_ids")) {
                    JsonObject other = data.byField("albums", "id", id.getAsString());
                    if (other != null) cards.add(card(data, other));
                }
                block.add("album_data", cards);
            }
            blocks.add(block);
        }
        answer.add("album_list", blocks);
        return answer;
    }

    /** The goods of a goods block that are in the data. */
    static List<JsonObject> goodsOf(ShopData data, JsonObject block) {
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement id : block.getAsJsonArray("goods_ids")) {
            JsonObject g = data.byField("goods", "goods_id", id.getAsString());
            if (g != null) goods.add(g);
        }
        return goods;
    }

    /** A goods row as the album and new goods cards read it (their booking flag is is_book_goods). */
    private JsonObject goodsRow(JsonObject goods, String uid) {
        JsonObject row = GoodsRoutes.goodsRow(data, goods, uid);
        row.addProperty("is_book_goods", text(row, "is_booking"));
        return row;
    }

    /** An album as a card of another album's page: the pictures of its first goods as covers. */
    static JsonObject card(ShopData data, JsonObject album) {
        JsonObject card = new JsonObject();
        for (String field : new String[]{"id", "name", "small", "cover"}) {
            card.addProperty(field, text(album, field));
        }
        JsonArray covers = new JsonArray();
        for (JsonElement e : album.getAsJsonArray("blocks")) {
            JsonObject block = e.getAsJsonObject();
            if (block.get("type").getAsInt() != 2) continue;
            for (JsonObject goods : goodsOf(data, block)) {
                if (covers.size() == COVERS) break;
                JsonObject cover = new JsonObject();
                cover.addProperty("original_img", text(goods, "original_img"));
                covers.add(cover);
            }
        }
        card.add("cover_list", covers);
        return card;
    }

    /** The goods on sale, newest first (add_time), a page of ten. */
    private JsonObject newGoods(ShopServer.Call call) {
        List<JsonObject> goods = data.find("goods", g -> !"0".equals(text(g, "is_on_sale")));
        goods.sort(Comparator.comparing((JsonObject g) -> text(g, "add_time")).reversed());
        int page = call.get("page").isEmpty() ? 1 : Integer.parseInt(call.get("page"));
        JsonArray rows = new JsonArray();
        for (JsonObject g : ShopData.pageOf(goods, page, NEW_GOODS_PAGE)) {
            rows.add(goodsRow(g, call.get("uid")));
        }
        JsonObject answer = ok();
        answer.add("data", rows);
        answer.addProperty("is_bottom", ShopData.isLast(goods, page, NEW_GOODS_PAGE) ? "1" : "0");
        return answer;
    }
}
