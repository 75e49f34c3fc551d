package shopserver;

import com.google.gson.JsonObject;

/**
 * For tests: the shop server's state (what an app screen can't show, such as the share log or the
 * stored pay password), read and set from the server's own package.
 */
public final class ServerState {
    private ServerState() {
    }

    /** The state's root (the keys of shop-data.json). */
    public static JsonObject root(ShopServer server) {
        return server.data.root;
    }

    public static JsonObject user(ShopServer server, String uid) {
        return row(server, "users", "uid", uid);
    }

    /** The row of an array whose field is value, itself (setting it sets the state), or null. */
    public static JsonObject row(ShopServer server, String array, String field, String value) {
        synchronized (server.data) {
            return server.data.byField(array, field, value);
        }
    }
}
