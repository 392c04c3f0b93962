package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

/**
 * Stand-in for the app's news API server (the real one can't be had): a plain JDK HTTP server on
 * 127.0.0.1 that serves the data in stubs/news-data.json in the wire format of stubs/README.md.
 * It pages, filters, searches, finds by id, serves generated image/audio bytes and records feedback.
 */
public final class NewsServer {
    public static final int PAGE_SIZE = 10;
    private static final String[] FEEDBACK_FIELDS = {"title", "country", "email", "body"};
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** Feedback posts received so far, each the form fields in the order title, country, email, body. */
    public final List<Map<String, String>> feedback = new CopyOnWriteArrayList<>();

    private final HttpServer server;
    private final ExecutorService executor;
    private final JsonObject data;
    /** Items as sent in lists (no body), newest first; details keeps the body, by id. */
    private final List<JsonObject> news = new ArrayList<>();
    private final Map<String, JsonObject> details = new LinkedHashMap<>();
    /** Items whose data carries "breaking": true, newest first. */
    private final List<JsonObject> breaking = new ArrayList<>();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();

    private NewsServer(int port, JsonObject data) throws IOException {
        this.data = data;
        Map<String, JsonObject> categories = byId(data.getAsJsonArray("category"));
        Map<String, JsonObject> sources = byId(data.getAsJsonArray("source"));
        List<JsonObject> raw = new ArrayList<>();
        data.getAsJsonArray("news").forEach(e -> raw.add(e.getAsJsonObject()));
        raw.sort(Comparator.comparing((JsonObject o) -> str(o, "date_created")).reversed());
        for (JsonObject o : raw) {
            JsonObject item = o.deepCopy();
            JsonObject c = categories.get(str(o, "category_id")), s = sources.get(str(o, "source_id"));
            item.addProperty("category_name", str(c, "name"));
            item.addProperty("category_icon_path", str(c, "icon_path"));
            item.addProperty("source_name", str(s, "name"));
            item.addProperty("source_logo_small", str(s, "logo_small"));
            item.addProperty("source_logo_medium", str(s, "logo_medium"));
            boolean isBreaking = item.has("breaking") && item.remove("breaking").getAsBoolean();
            details.put(str(o, "id"), item.deepCopy());
            item.remove("body");
            news.add(item);
            if (isBreaking) breaking.add(item);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "news-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on 127.0.0.1:port (0 = a free port), reading stubs/news-data.json. */
    public static NewsServer start(int port) {
        try {
            Path file = Path.of(System.getProperty("news.data", "stubs/news-data.json"));
            JsonObject data = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
            return new NewsServer(port, data);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The base URL, "http://127.0.0.1:port/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        NewsServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.url());
    }

    /** An answer other than 200, with an error JSON. */
    private static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            String lower = path.toLowerCase(Locale.ROOT);
            if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
                send(ex, 200, "image/png", images.computeIfAbsent(path, NewsServer::png));
            } else if (lower.endsWith(".mp3")) {
                send(ex, 200, "audio/mpeg", mp3());
            } else {
                int status = 200;
                JsonObject reply;
                try {
                    reply = api(path, form(ex.getRequestURI().getRawQuery()), ex);
                } catch (Fail f) {
                    status = f.status;
                    reply = new JsonObject();
                    reply.addProperty("status", "error");
                    reply.addProperty("message", f.getMessage());
                }
                send(ex, status, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private JsonObject api(String path, Map<String, String> q, HttpExchange ex) throws IOException {
        JsonObject o = new JsonObject();
        switch (path) {
            case "category/getAll":
                o.add("category", data.get("category").deepCopy());
                o.add("api_version", data.get("api_version"));
                return o;
            case "home/get":
                return home();
            case "news/get":
                return page(filter(i -> true), q);
            case "news/getByCategory":
                o = page(filter(i -> str(i, "category_id").equals(q.get("category_id"))), q);
                if ("0".equals(q.getOrDefault("page", "0"))) o.add("currency", data.get("currency").deepCopy());
                return o;
            case "news/getBySource":
                return page(filter(i -> str(i, "source_id").equals(q.get("source_id"))), q);
            case "news/getNewsWithVideo":
                return page(filter(i -> !str(i, "youtube_video_id").isEmpty()), q);
            case "search/get": {
                String key = q.getOrDefault("key", "").trim().toLowerCase(Locale.ROOT);
                return page(filter(i -> !key.isEmpty() && (has(i, "title", key) || has(i, "preview", key)
                        || has(details.get(str(i, "id")), "body", key))), q);
            }
            case "news/getNewsDetails": {
                JsonObject item = details.get(q.getOrDefault("id", ""));
                return stamp(o, "news", item == null ? new ArrayList<>() : List.of(item.deepCopy()));
            }
            case "source/getById": {
                JsonArray found = new JsonArray();
                data.getAsJsonArray("source").forEach(s -> {
                    if (str(s.getAsJsonObject(), "id").equals(q.get("id"))) found.add(s.deepCopy());
                });
                o.add("source", found);
                return o;
            }
            case "CurrencyAndExchange/currencyGetAll":
                o.add("currency", data.get("currency").deepCopy());
                o.addProperty("time", LocalDateTime.now().format(TIME));
                return o;
            case "feedback/post": {
                if (!"POST".equals(ex.getRequestMethod())) throw new Fail(405, "feedback/post takes POST");
                Map<String, String> form = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                Map<String, String> post = new LinkedHashMap<>();
                for (String field : FEEDBACK_FIELDS) {
                    if (!form.containsKey(field)) throw new Fail(400, "Missing field: " + field);
                    post.put(field, form.get(field));
                }
                if (post.get("body").trim().isEmpty()) throw new Fail(400, "Missing field: body");
                feedback.add(post);
                o.addProperty("status", "success");
                o.addProperty("message", "Feedback received");
                return o;
            }
            default:
                throw new Fail(404, "Unknown path: " + path);
        }
    }

    private JsonObject home() {
        JsonObject o = new JsonObject();
        List<JsonObject> byViews = new ArrayList<>(news);
        byViews.sort(Comparator.comparingInt((JsonObject i) -> i.get("view_counter").getAsInt()).reversed());
        o.add("trendingNews", array(byViews.subList(0, Math.min(5, byViews.size()))));
        o.add("featuredNews", array(news.subList(0, Math.min(5, news.size()))));
        JsonArray rows = new JsonArray();
        data.getAsJsonArray("category").forEach(c -> {
            List<JsonObject> two = filter(i -> str(i, "category_id").equals(str(c.getAsJsonObject(), "id")));
            if (!two.isEmpty()) rows.add(array(two.subList(0, Math.min(2, two.size()))));
        });
        o.add("categoricalTwoNews", rows);
        o.add("breakingNews", array(breaking));
        o.add("ad", data.get("ad").deepCopy());
        o.add("api_version", data.get("api_version"));
        return stamp(o, null, null);
    }

    private JsonObject page(List<JsonObject> items, Map<String, String> q) {
        int page;
        try {
            page = Integer.parseInt(q.getOrDefault("page", "0"));
        } catch (NumberFormatException e) {
            page = 0;
        }
        long from = Math.max(0L, (long) page * PAGE_SIZE);
        List<JsonObject> slice = page < 0 || from >= items.size() ? List.of()
                : items.subList((int) from, (int) Math.min(items.size(), from + PAGE_SIZE));
        return stamp(new JsonObject(), "news", slice);
    }

    /** Adds the list (when named) and the server's "time" and "today". */
    private static JsonObject stamp(JsonObject o, String key, List<JsonObject> items) {
        if (key != null) o.add(key, array(items));
        LocalDateTime now = LocalDateTime.now();
        o.addProperty("time", now.format(TIME));
        o.addProperty("today", LocalDate.from(now).toString());
        return o;
    }

    private List<JsonObject> filter(Predicate<JsonObject> p) {
        return news.stream().filter(p).collect(Collectors.toList());
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        items.forEach(i -> a.add(i.deepCopy()));
        return a;
    }

    private static Map<String, JsonObject> byId(JsonArray a) {
        Map<String, JsonObject> m = new LinkedHashMap<>();
        a.forEach(e -> m.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject()));
        return m;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static boolean has(JsonObject o, String key, String lowerWord) {
        return str(o, key).toLowerCase(Locale.ROOT).contains(lowerWord);
    }

    /** Parses a query string or form-urlencoded body; later repeats of a name win. */
    private static Map<String, String> form(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            m.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return m;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }

    /** A 64x36 PNG of one colour picked from the path, so different paths look different. */
    private static byte[] png(String path) {
        BufferedImage img = new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        for (int y = 0; y < img.getHeight(); y++) for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** About one second of silent MPEG-1 Layer III: 38 frames, 128 kbit/s, 44.1 kHz, mono. */
    private static byte[] mp3() {
        byte[] b = new byte[38 * 417];
        for (int f = 0; f < 38; f++) {
            b[f * 417] = (byte) 0xFF;
            b[f * 417 + 1] = (byte) 0xFB;
            b[f * 417 + 2] = (byte) 0x90;
            b[f * 417 + 3] = (byte) 0xC4;
        }
        return b;
    }
}
