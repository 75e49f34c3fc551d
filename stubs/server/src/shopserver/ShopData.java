/*
 * The shop server replacement's state: the seed data of shop-data.json, kept and changed in memory.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

class ShopData {
    final JsonObject root;

    ShopData(JsonObject root) {
        this.root = root;
    }

    JsonArray array(String name) {
        if (!root.has(name)) root.add(name, new JsonArray());
        return root.getAsJsonArray(name);
    }

    JsonObject object(String name) {
        return root.getAsJsonObject(name);
    }

    /** The objects of an array that match. */
    List<JsonObject> find(String array, Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : array(array)) {
            if (test.test(e.getAsJsonObject())) found.add(e.getAsJsonObject());
        }
        return found;
    }

    JsonObject first(String array, Predicate<JsonObject> test) {
        List<JsonObject> found = find(array, test);
        return found.isEmpty() ? null : found.get(0);
    }

    JsonObject byField(String array, String field, String value) {
        return first(array, o -> o.has(field) && o.get(field).getAsString().equals(value));
    }

    /** One page (from 1) of a list; isLast says whether it is the last. */
    static <T> List<T> pageOf(List<T> all, int page, int size) {
        int from = Math.min(all.size(), (page - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    static boolean isLast(List<?> all, int page, int size) {
        return page * size >= all.size();
    }

    static String text(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }
}
