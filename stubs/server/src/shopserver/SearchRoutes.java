/*
 * The shop server replacement's routes for search: the goods search with its sort and filters
 * (price, comments, brand, origin, category) and the filter lists of what the query found, the
 * goods of a category, each user's search history (a searched keyword is added, listed newest
 * first, cleared), hot keywords, suggestions while typing, synonyms when a keyword finds nothing
 * ("synonyms": groups of words for the same thing); the recommendations shown then are GoodsRoutes' recommend/lists.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import static shopserver.ShopData.text;

class SearchRoutes {
    private static final int PAGE_SIZE = 10;
    private static final int HISTORY_SIZE = 10;

    private final ShopServer server;
    private final ShopData data;

    SearchRoutes(ShopServer server) {
        this.server = server;
        this.data = server.data;
    }

    void register() {
        server.route("opensearch/lists", this::search);
        server.route("opensearch/pulldown", this::suggestions);
        server.route("opensearch/get_synonym", this::synonyms);
        server.route("opensearch/get_search_history", this::history);
        server.route("opensearch/del_history", this::clearHistory);
        server.route("Search/search_hots", this::hotKeywords);
        server.route("Search/get_search_hot_keywords", this::hotKeyword);
    }

    /** Goods on sale whose name or brief holds the keyword. */
    private List<JsonObject> named(String keyword) {
        return onSale(g -> text(g, "goods_name").contains(keyword) || text(g, "goods_brief").contains(keyword));
    }

    private List<JsonObject> onSale(Predicate<JsonObject> test) {
        return data.find("goods", g -> !"0".equals(text(g, "is_on_sale")) && test.test(g));
    }

    /** The category and its sub-categories hold the goods. */
    private boolean inCategory(JsonObject goods, String catId) {
        if (text(goods, "cat_id").equals(catId)) return true;
        JsonObject cat = data.byField("categories", "cat_id", text(goods, "cat_id"));
        return cat != null && text(cat, "parent_id").equals(catId);
    }

    private static Set<String> split(String values) {
        return values.isEmpty() ? Set.of() : Set.of(values.split("\\|"));
    }

    private JsonObject search(ShopServer.Call call) {
        String uid = call.get("uid");
        String keyword = call.get("keyword").trim();
        JsonObject hot = data.byField("hot_keywords", "id", call.get("hot_id"));
        if (hot != null) keyword = text(hot, "name");
        String catId = call.get("cat_id");
        if (keyword.isEmpty() && catId.isEmpty()) return ShopServer.error("请输入搜索内容");
        int page = Math.max(1, parseInt(call.get("page"), 1));
        if (!keyword.isEmpty() && page == 1) addHistory(uid, keyword);
        // what the query finds; the filters only narrow it, so its lists of filters stay whole
        String word = keyword;
        List<JsonObject> found = word.isEmpty() ? onSale(g -> true) : named(word);
        // a category chosen in the filters (cat_id among them) narrows a keyword's goods
        if (!catId.isEmpty()) found.removeIf(g -> !inCategory(g, catId));
        if (found.isEmpty()) return ShopServer.error("没有找到相关商品");
        JsonObject answer = ShopServer.ok();
        filterLists(answer, found);
        Set<String> children = split(call.get("cat_child_id"));
        Set<String> brands = split(call.get("brand_id"));
        Set<String> origins = split(call.get("origin"));
        List<JsonObject> goods = new ArrayList<>(found);
        goods.removeIf(g -> !children.isEmpty() && !children.contains(text(g, "cat_id"))
                || !brands.isEmpty() && !brands.contains(text(g, "brand_id"))
                || !origins.isEmpty() && !origins.contains(text(g, "origin")));
        Comparator<JsonObject> order = null;
        if (call.get("sort_field").equals("shop_price")) {
            order = Comparator.comparing(g -> new BigDecimal(GoodsRoutes.price(data, g, call.get("uid"))));
        } else if (call.get("sort_field").equals("comment")) {
            order = Comparator.comparingInt(this::comments);
        }
        if (order != null) goods.sort(call.get("sort_type").equals("2") ? order.reversed() : order);
        answer.add("goodssaleslist", GoodsRoutes.goodsRows(data, ShopData.pageOf(goods, page, PAGE_SIZE), uid));
        answer.addProperty("is_bottom", ShopData.isLast(goods, page, PAGE_SIZE) ? "1" : "0");
        return answer;
    }

    private int comments(JsonObject goods) {
        return data.find("comments", c -> text(c, "goods_id").equals(text(goods, "goods_id"))).size();
    }

    /** The origins, brands, sub-categories and top categories of the goods found. */
    private void filterLists(JsonObject answer, List<JsonObject> goods) {
        Set<String> origins = new LinkedHashSet<>();
        Set<String> brands = new LinkedHashSet<>();
        Set<String> cats = new LinkedHashSet<>();
        for (JsonObject g : goods) {
            origins.add(text(g, "origin"));
            brands.add(text(g, "brand_id"));
            cats.add(text(g, "cat_id"));
        }
        JsonArray originList = new JsonArray();
        origins.forEach(originList::add);
        JsonArray brandList = new JsonArray();
        for (String id : brands) {
            JsonObject brand = data.byField("brands", "id", id);
            if (brand != null) brandList.add(brand.deepCopy());
        }
        JsonArray childList = new JsonArray();
        JsonArray cateList = new JsonArray();
        for (JsonElement e : data.array("categories")) {
            JsonObject top = e.getAsJsonObject();
            if (!text(top, "parent_id").equals("0")) continue;
            JsonArray children = new JsonArray();
            for (JsonObject child : data.find("categories", c -> text(c, "parent_id").equals(text(top, "cat_id")))) {
                if (!cats.contains(text(child, "cat_id"))) continue;
                JsonObject type = new JsonObject();
                type.addProperty("cat_id", text(child, "cat_id"));
                type.addProperty("cat_name", text(child, "cat_name"));
                childList.add(type);
                JsonObject c = type.deepCopy();
                c.addProperty("parent_id", text(top, "cat_id"));
                c.addProperty("level", 3);
                children.add(c);
            }
            if (children.size() == 0) continue;
            JsonObject cate = new JsonObject();
            cate.addProperty("cat_id", text(top, "cat_id"));
            cate.addProperty("cat_name", text(top, "cat_name"));
            cate.addProperty("parent_id", "0");
            cate.add("children", children);
            cateList.add(cate);
        }
        answer.add("origin_list", originList);
        answer.add("brand_list", brandList);
        answer.add("cat_child_list", childList);
        answer.add("catelist", cateList);
    }

    /** Goods names holding what was typed (or one of its synonyms), each with its category. */
    private JsonObject suggestions(ShopServer.Call call) {
        String keyword = call.get("keyword").trim();
        int num = parseInt(call.get("num"), 10);
        JsonArray list = new JsonArray();
        List<JsonObject> goods = new ArrayList<>(named(keyword));
        for (String word : synonymsOf(keyword)) {
            for (JsonObject g : named(word)) if (!goods.contains(g)) goods.add(g);
        }
        for (JsonObject g : goods) {
            if (list.size() >= num) break;
            JsonObject row = new JsonObject();
            row.addProperty("suggestion", text(g, "goods_name"));
            JsonArray category = new JsonArray();
            JsonObject cat = data.byField("categories", "cat_id", text(g, "cat_id"));
            if (cat != null) {
                JsonObject bean = new JsonObject();
                bean.addProperty("cat_id", text(cat, "cat_id"));
                bean.addProperty("cat_name", text(cat, "cat_name"));
                category.add(bean);
            }
            row.add("category", category);
            list.add(row);
        }
        JsonObject answer = ShopServer.ok();
        answer.add("pulldown_list", list);
        return answer;
    }

    /** The words of the keyword's synonym groups, less the keyword. */
    private List<String> synonymsOf(String keyword) {
        Set<String> words = new LinkedHashSet<>();
        for (JsonElement group : data.array("synonyms")) {
            List<String> g = new ArrayList<>();
            group.getAsJsonArray().forEach(w -> g.add(w.getAsString()));
            if (g.contains(keyword)) words.addAll(g);
        }
        words.remove(keyword);
        return new ArrayList<>(words);
    }

    /** The synonyms that find goods, with the goods they find; an error when there are none. */
    private JsonObject synonyms(ShopServer.Call call) {
        JsonArray words = new JsonArray();
        List<JsonObject> goods = new ArrayList<>();
        for (String word : synonymsOf(call.get("keyword").trim())) {
            List<JsonObject> found = named(word);
            if (found.isEmpty()) continue;
            words.add(word);
            for (JsonObject g : found) if (!goods.contains(g)) goods.add(g);
        }
        if (words.size() == 0) return ShopServer.error("没有找到相关商品");
        JsonObject answer = ShopServer.ok();
        answer.add("synonym_data", words);
        answer.add("goodssaleslist", GoodsRoutes.goodsRows(data, goods, call.get("uid")));
        answer.addProperty("is_bottom", "1");
        return answer;
    }

    private void addHistory(String uid, String keyword) {
        if (uid.isEmpty()) return;
        JsonArray history = data.array("search_history");
        for (int i = history.size() - 1; i >= 0; i--) {
            JsonObject h = history.get(i).getAsJsonObject();
            if (text(h, "uid").equals(uid) && text(h, "keyword").equals(keyword)) history.remove(i);
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("uid", uid);
        entry.addProperty("keyword", keyword);
        history.add(entry);
    }

    private JsonObject history(ShopServer.Call call) {
        List<JsonObject> mine = data.find("search_history", h -> text(h, "uid").equals(call.get("uid")));
        JsonArray list = new JsonArray();
        for (int i = mine.size() - 1; i >= 0 && list.size() < HISTORY_SIZE; i--) {
            JsonObject row = new JsonObject();
            row.addProperty("keyword", text(mine.get(i), "keyword"));
            list.add(row);
        }
        JsonObject answer = ShopServer.ok();
        answer.add("histroy_list", list);
        return answer;
    }

    private JsonObject clearHistory(ShopServer.Call call) {
        String uid = call.get("uid");
        if (uid.isEmpty()) return ShopServer.error("请先登录");
        JsonArray history = data.array("search_history");
        for (int i = history.size() - 1; i >= 0; i--) {
            if (text(history.get(i).getAsJsonObject(), "uid").equals(uid)) history.remove(i);
        }
        return ShopServer.ok();
    }

    private JsonObject hotKeywords(ShopServer.Call call) {
        JsonObject answer = ShopServer.ok();
        answer.add("searchHots", data.array("hot_keywords").deepCopy());
        return answer;
    }

    /** The first hot keyword, the hint of the home tab's search line. */
    private JsonObject hotKeyword(ShopServer.Call call) {
        JsonArray hots = data.array("hot_keywords");
        if (hots.size() == 0) return ShopServer.error("没有热门搜索");
        JsonObject answer = ShopServer.ok();
        JsonObject keywords = new JsonObject();
        keywords.addProperty("name", text(hots.get(0).getAsJsonObject(), "name"));
        answer.add("keywords", keywords);
        return answer;
    }

    private static int parseInt(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
