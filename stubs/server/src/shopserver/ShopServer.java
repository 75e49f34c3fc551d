/*
 * Replacement for the shop's server (it can't be had): a small HTTP server that answers the app's
 * routes, "/index.php?s=Controller/action", with the JSON the app reads, from state kept in memory
 * and seeded from shop-data.json. It also serves the pictures that the data names
 * ("/images/<name>.png", plain placeholders) and the files it offers for download.
 *
 * Run: java shopserver.ShopServer [port]   (or -Dshop.port=N; default 8080; the app finds it
 * through the setting "shop.host")
 */
package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShopServer {
    static final Gson GSON = new Gson();
    private final HttpServer http;
    private final Map<String, Function<Call, JsonObject>> routes = new ConcurrentHashMap<>();
    final ShopData data;
    private final AccountRoutes account;

    public ShopServer(int port) throws IOException {
        data = new ShopData(seed());
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", this::handle);
        new StartRoutes(this).register();
        account = new AccountRoutes(this);
        account.register();
        // sign-in and account

        // addresses, pages, messages, service, articles
        new PlacesRoutes(this).register(http);

        // pay, recharge and balance
        new PayRoutes(this).register();

        // after-sale
        new AfterSaleRoutes(this).register();

        // goods, search, subject and album pages
        new GoodsRoutes(this).register();
        new SearchRoutes(this).register();
        new SubjectRoutes(this).register();
        new AlbumRoutes(this).register();

        // home and classify tabs
        new HomeRoutes(this).register();

        // cart, checkout and pay
        new CartRoutes(this).register();

        // orders, invoices and red packets
        new OrderRoutes(this).register();

        // my tab and favourites
        new MyRoutes(this).register();

    }

    void route(String name, Function<Call, JsonObject> handler) {
        routes.put(name.toLowerCase(), handler);
    }

    private static JsonObject seed() throws IOException {
        try (InputStream in = ShopServer.class.getResourceAsStream("/shop-data.json")) {
            return GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
    }

    /** Puts the data back to the seed of shop-data.json. */
    public void reset() throws IOException {
        JsonObject seed = seed();
        synchronized (data) {
            for (String key : new java.util.ArrayList<>(data.root.keySet())) data.root.remove(key);
            for (String key : seed.keySet()) data.root.add(key, seed.get(key));
        }
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last code sent by SMS to a phone and not used yet (there is no SMS gateway). */
    public String sentCode(String phone) {
        synchronized (data) {
            return account.codes.get(phone);
        }
    }

    /** The first object of a state array that matches (a copy), or null: for tests. */
    public JsonObject find(String array, java.util.function.Predicate<JsonObject> test) {
        synchronized (data) {
            JsonObject found = data.first(array, test);
            return found == null ? null : found.deepCopy();
        }
    }

    /** The address the app is pointed at ("shop.host"). */
    public String host() {
        return "http://localhost:" + http.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/images/")) {
                send(exchange, 200, "image/png", Placeholder.png(path.substring("/images/".length())));
                return;
            }
            byte[] file;
            synchronized (data) {
                file = AccountRoutes.file(data, path);
            }
            if (file != null) {
                send(exchange, 200, "application/vnd.android.package-archive", file);
                return;
            }
            Call call = new Call(this, exchange);
            Function<Call, JsonObject> handler = routes.get(call.route.toLowerCase());
            if (handler == null) {
                send(exchange, 404, "text/plain", ("no route " + call.route).getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject answer;
            synchronized (data) {
                answer = handler.apply(call);
            }
            send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** One request: its route, its parameters (query, form body) and a multipart form's files. */
    static class Call {
        final ShopServer server;
        final String route;
        final Map<String, String> params = new HashMap<>();
        final Map<String, Upload> files = new HashMap<>();

        /** A file of a multipart form: its name on the sender's side and its bytes. */
        static class Upload {
            final String fileName;
            final byte[] bytes;

            Upload(String fileName, byte[] bytes) {
                this.fileName = fileName;
                this.bytes = bytes;
            }
        }

        Call(ShopServer server, HttpExchange exchange) throws IOException {
            this.server = server;
            parse(exchange.getRequestURI().getRawQuery());
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            exchange.getRequestBody().transferTo(body);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body.toByteArray(), type);
            } else {
                parse(body.toString(StandardCharsets.UTF_8));
            }
            String s = params.getOrDefault("s", "");
            // a GET built as route + "?k=v&..." puts its first parameter inside s
            int mark = s.indexOf('?');
            if (mark >= 0) {
                parse(s.substring(mark + 1));
                s = s.substring(0, mark);
            }
            route = s;
        }

        private void parse(String text) {
            parse(text, params);
        }

        /** The pairs of a query or form body ("k=v&..."), decoded, into params. */
        static void parse(String text, Map<String, String> params) {
            if (text == null || text.isEmpty()) return;
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq <= 0) continue;
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }

        /** The parts of a multipart form: fields into params, files into files. */
        private void parseMultipart(byte[] body, String type) {
            Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (!boundary.find()) return;
            String delimiter = "--" + boundary.group(1);
            String text = new String(body, StandardCharsets.ISO_8859_1); // one char per byte
            int at = text.indexOf(delimiter);
            while (at >= 0 && !text.startsWith("--", at + delimiter.length())) {
                int headers = text.indexOf("\r\n", at) + 2;
                int content = text.indexOf("\r\n\r\n", headers);
                int end = content < 0 ? -1 : text.indexOf("\r\n" + delimiter, content);
                if (end < 0) return;
                String head = new String(body, headers, content - headers, StandardCharsets.UTF_8);
                byte[] bytes = Arrays.copyOfRange(body, content + 4, end);
                String name = attribute(head, "name");
                String fileName = attribute(head, "filename");
                if (name != null && fileName != null) {
                    files.put(name, new Upload(fileName, bytes));
                } else if (name != null) {
                    params.put(name, new String(bytes, StandardCharsets.UTF_8));
                }
                at = end + 2;
            }
        }

        private static String attribute(String head, String name) {
            Matcher value = Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
            return value.find() ? value.group(1) : null;
        }

        String get(String name) {
            return params.getOrDefault(name, "");
        }

        /** A full URL on this server for a path of the data ("/images/x.png"). */
        String url(String path) {
            return path == null || path.startsWith("http") ? path : server.host() + path;
        }
    }

    static JsonObject ok() {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 1);
        return answer;
    }

    static JsonObject error(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 0);
        answer.addProperty("error_msg", message);
        return answer;
    }

    public static void main(String[] args) throws IOException {
        ShopServer server = new ShopServer(Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("shop.port", "8080")));
        server.start();
        System.out.println("shop server on " + server.host() + "  (start the app with -Dshop.host=" + server.host() + ")");
    }
}
