// Stand-in for the ringtone web API (services/APIRequests.kt), for tests and local runs.
// Serves the catalogue in stubs/data/ringtones.json and the files in stubs/data/files/;
// favourites are kept in memory only.
package com.dranevik.bestfreeringtone.stub;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RingtoneApiServer {
    public static final String DEFAULT_API_KEY = "YOUR_API_KEY";
    public static final int DEFAULT_PAGE_SIZE = 70; // Constraints.MAX_ITEM_PER_PAGE
    private static final Gson GSON = new Gson();

    // Shapes of stubs/data/ringtones.json (file names are relative to the files/ folder next to it).
    private static final class Category { int id; String name; int view_count; String image; boolean featured; }
    private static final class Ringtone {
        int id; String name; String ringtone_file; String thumbnail_image;
        int views; int like_count; int downloads; int feature; String created_at; List<Integer> categories;
    }
    private static final class Data { int ad_switch; Integer popular_categories_limit; List<Category> categories; List<Ringtone> ringtones; }

    private static final class HttpError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        HttpError(int status, String message) { super(message); this.status = status; }
    }

    private final Data data;
    private final File filesDir;
    private final Map<Integer, Category> categoryById = new LinkedHashMap<>();
    private final Map<Integer, Ringtone> ringtoneById = new LinkedHashMap<>();
    private final Object lock = new Object();
    /** deviceID -> saved ringtone ids in save order (guarded by lock, as is Ringtone.like_count). */
    private final Map<String, LinkedHashSet<Integer>> favorites = new HashMap<>();
    private volatile int pageSize = DEFAULT_PAGE_SIZE;
    private volatile String apiKey = DEFAULT_API_KEY;
    private HttpServer server;
    private ExecutorService executor;
    private String baseUrl;

    public RingtoneApiServer(File dataFile) throws IOException {
        try (Reader in = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            data = GSON.fromJson(in, Data.class);
        } catch (JsonParseException e) {
            throw new IOException("Bad data file " + dataFile + ": " + e.getMessage(), e);
        }
        if (data == null || data.categories == null || data.ringtones == null)
            throw new IOException("Data file " + dataFile + " needs \"categories\" and \"ringtones\" arrays");
        filesDir = new File(dataFile.getAbsoluteFile().getParentFile(), "files");
        for (Category c : data.categories)
            if (c.name == null || !safeName(c.image) || categoryById.put(c.id, c) != null)
                throw new IOException("Category " + c.id + ": no name, bad image file name or duplicate id");
        for (Ringtone r : data.ringtones) {
            if (r.name == null || r.created_at == null || !safeName(r.ringtone_file) || !safeName(r.thumbnail_image)
                    || ringtoneById.put(r.id, r) != null)
                throw new IOException("Ringtone " + r.id + ": no name/created_at, bad file name or duplicate id");
            if (r.categories == null || r.categories.isEmpty() || !categoryById.keySet().containsAll(r.categories))
                throw new IOException("Ringtone " + r.id + " needs known category ids (the first is its main one)");
        }
    }

    private static boolean safeName(String name) {
        return name != null && !name.isEmpty() && !name.contains("/") && !name.contains("\\") && !name.contains("..");
    }

    /** Items per page (the app treats a shorter page as the last one). */
    public void setPageSize(int pageSize) {
        if (pageSize < 1) throw new IllegalArgumentException("pageSize must be >= 1");
        this.pageSize = pageSize;
    }

    /** Value the X-Authorization header must carry. */
    public void setApiKey(String apiKey) { this.apiKey = apiKey; }

    /** Base URL of a started server, e.g. http://127.0.0.1:PORT/api/ ; null when not started. */
    public synchronized String getBaseUrl() { return baseUrl; }

    public synchronized String start() throws IOException {
        if (server != null) throw new IllegalStateException("already started");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "ringtone-stub-http");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
        return baseUrl;
    }

    public synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        executor.shutdownNow();
        server = null; executor = null; baseUrl = null;
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String raw = ex.getRequestURI().getRawPath();
            if (!raw.startsWith("/api/")) throw new HttpError(404, "Not found");
            String[] s = raw.substring(5).split("/");
            for (int i = 0; i < s.length; i++) {
                try {
                    s[i] = URLDecoder.decode(s[i].replace("+", "%2B"), StandardCharsets.UTF_8);
                } catch (IllegalArgumentException e) {
                    throw new HttpError(400, "Bad escape in path");
                }
                if (s[i].isEmpty()) throw new HttpError(404, "Not found");
            }
            // Files are fetched by Glide / MediaPlayer straight from the URLs, without the API header.
            if (s.length == 2 && s[0].equals("files")) {
                need(ex, "GET");
                serveFile(ex, s[1]);
                return;
            }
            if (!apiKey.equals(ex.getRequestHeaders().getFirst("X-Authorization")))
                throw new HttpError(401, "Missing or wrong X-Authorization header");
            String body = ex.getRequestMethod().equals("POST")
                    ? new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8) : null;
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = host != null && !host.isEmpty() ? "http://" + host + "/api/" : getBaseUrl();
            JsonElement result;
            synchronized (lock) {
                result = route(ex, s, base, body);
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(result).getBytes(StandardCharsets.UTF_8));
        } catch (HttpError e) {
            sendError(ex, e.status, e.getMessage());
        } catch (RuntimeException e) {
            sendError(ex, 500, "Internal error: " + e);
        } finally {
            ex.close();
        }
    }

    private static void need(HttpExchange ex, String method) {
        if (!ex.getRequestMethod().equals(method)) throw new HttpError(405, "Use " + method);
    }

    private static void sendError(HttpExchange ex, int status, String message) throws IOException {
        JsonObject err = new JsonObject();
        err.addProperty("error", message);
        err.addProperty("status", status);
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(err).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        if (!safeName(name)) throw new HttpError(400, "Bad file name");
        File f = new File(filesDir, name);
        if (!f.isFile() || !f.getCanonicalFile().getParentFile().equals(filesDir.getCanonicalFile()))
            throw new HttpError(404, "No such file: " + name);
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        String type = switch (ext) {
            case "wav" -> "audio/wav"; case "mp3" -> "audio/mpeg"; case "ogg" -> "audio/ogg"; case "m4a" -> "audio/mp4";
            case "png" -> "image/png"; case "jpg", "jpeg" -> "image/jpeg"; case "webp" -> "image/webp"; case "gif" -> "image/gif";
            default -> "application/octet-stream";
        };
        send(ex, 200, type, Files.readAllBytes(f.toPath()));
    }

    // ---- API ----

    private JsonElement route(HttpExchange ex, String[] s, String base, String body) {
        int n = s.length;
        if (n == 1 && s[0].equals("categories")) {
            need(ex, "GET");
            return wrapCategories(data.categories, base);
        }
        if (n == 2 && s[0].equals("categories") && s[1].equals("popular")) {
            need(ex, "GET");
            List<Category> list = new ArrayList<>(data.categories);
            list.sort(Comparator.comparingInt((Category c) -> -c.view_count).thenComparingInt(c -> c.id));
            Integer limit = data.popular_categories_limit;
            if (limit != null && limit > 0 && list.size() > limit) list = list.subList(0, limit);
            return wrapCategories(list, base);
        }
        if (n == 2 && s[0].equals("ringtones") && s[1].equals("featured")) {
            need(ex, "GET");
            List<Category> list = new ArrayList<>();
            for (Category c : data.categories) if (c.featured) list.add(c);
            JsonObject o = wrapCategories(list, base);
            o.addProperty("ad_switch", data.ad_switch);
            return o;
        }
        if (n == 3 && s[0].equals("ringtones")) {
            Comparator<Ringtone> order = switch (s[1]) {
                case "newest" -> NEWEST;
                case "popular" -> Comparator.comparingInt((Ringtone r) -> -r.views).thenComparingInt(r -> r.id);
                case "most-download" -> Comparator.comparingInt((Ringtone r) -> -r.downloads).thenComparingInt(r -> r.id);
                default -> throw new HttpError(404, "Not found");
            };
            need(ex, "GET");
            List<Ringtone> list = new ArrayList<>(data.ringtones);
            list.sort(order);
            return wrapRingtones(page(list, ex), base, s[2]);
        }
        if (n == 4 && s[0].equals("categories") && s[2].equals("ringtones")) {
            need(ex, "GET");
            int id = parseId(s[1]);
            if (!categoryById.containsKey(id)) throw new HttpError(404, "No category " + id);
            List<Ringtone> list = new ArrayList<>();
            for (Ringtone r : data.ringtones) if (r.categories.contains(id)) list.add(r);
            list.sort(NEWEST);
            return wrapRingtones(page(list, ex), base, s[3]);
        }
        if (n == 3 && s[0].equals("ringtone-detail")) {
            need(ex, "GET");
            return ringtoneJson(findRingtone(parseId(s[1])), base, s[2]);
        }
        if (n == 2 && s[0].equals("favorite")) {
            need(ex, "GET");
            List<Ringtone> list = new ArrayList<>();
            for (int id : favorites.getOrDefault(s[1], new LinkedHashSet<>())) list.add(0, ringtoneById.get(id));
            return wrapRingtones(page(list, ex), base, s[1]);
        }
        if (n == 1 && s[0].equals("search")) {
            need(ex, "POST");
            JsonElement text = parseBody(body).get("search");
            if (text == null || !text.isJsonPrimitive() || !text.getAsJsonPrimitive().isString())
                throw new HttpError(400, "Body must be {\"search\": \"text\"}");
            String q = text.getAsString().trim().toLowerCase(Locale.ROOT);
            JsonArray cats = new JsonArray(), rings = new JsonArray();
            if (!q.isEmpty()) {
                for (Category c : data.categories)
                    if (c.name.toLowerCase(Locale.ROOT).contains(q)) cats.add(categoryJson(c, base));
                for (Ringtone r : data.ringtones)
                    if (r.name.toLowerCase(Locale.ROOT).contains(q)) rings.add(ringtoneJson(r, base, null));
            }
            JsonObject o = new JsonObject();
            o.add("cates_result", cats);
            o.add("ringtones_result", rings);
            return o;
        }
        if (n == 1 && (s[0].equals("ringtone-favorite") || s[0].equals("ringtone-favorite-unsaved"))) {
            need(ex, "POST");
            JsonObject in = parseBody(body);
            JsonElement dev = in.get("device_id"), rid = in.get("ringtone_id");
            if (dev == null || !dev.isJsonPrimitive() || !dev.getAsJsonPrimitive().isString() || dev.getAsString().isEmpty()
                    || rid == null || !rid.isJsonPrimitive() || !rid.getAsJsonPrimitive().isNumber())
                throw new HttpError(400, "Body must be {\"device_id\": \"...\", \"ringtone_id\": N}");
            int id;
            try { id = Integer.parseInt(rid.getAsString()); }
            catch (NumberFormatException e) { throw new HttpError(400, "ringtone_id must be an integer"); }
            Ringtone r = findRingtone(id);
            Set<Integer> saved = favorites.computeIfAbsent(dev.getAsString(), k -> new LinkedHashSet<>());
            if (s[0].equals("ringtone-favorite")) {
                if (saved.add(r.id)) r.like_count++;
            } else if (saved.remove(r.id)) {
                r.like_count = Math.max(0, r.like_count - 1);
            }
            JsonObject o = new JsonObject();
            o.addProperty("device_id", dev.getAsString());
            o.addProperty("ringtone_id", r.id);
            return o;
        }
        throw new HttpError(404, "Not found");
    }

    private static final Comparator<Ringtone> NEWEST =
            Comparator.comparing((Ringtone r) -> r.created_at).reversed().thenComparingInt(r -> r.id);

    private static int parseId(String s) {
        try { return Integer.parseInt(s); } catch (NumberFormatException e) { throw new HttpError(404, "No item " + s); }
    }

    private Ringtone findRingtone(int id) {
        Ringtone r = ringtoneById.get(id);
        if (r == null) throw new HttpError(404, "No ringtone " + id);
        return r;
    }

    private static JsonObject parseBody(String body) {
        try {
            JsonObject o = body == null ? null : GSON.fromJson(body, JsonObject.class);
            if (o == null) throw new HttpError(400, "Missing JSON body");
            return o;
        } catch (JsonParseException | ClassCastException e) {
            throw new HttpError(400, "Body is not a JSON object");
        }
    }

    /** page counts from 1; a missing page or page <= 0 means the first page (the home screen asks page 0). */
    private <T> List<T> page(List<T> list, HttpExchange ex) {
        int page = 1;
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) for (String kv : query.split("&")) {
            if (!kv.startsWith("page=")) continue;
            try { page = Math.max(1, Integer.parseInt(kv.substring(5))); }
            catch (NumberFormatException e) { throw new HttpError(400, "page must be an integer"); }
        }
        int size = pageSize;
        long from = (long) (page - 1) * size;
        if (from >= list.size()) return new ArrayList<>();
        return list.subList((int) from, (int) Math.min(list.size(), from + size));
    }

    private static JsonObject wrapCategories(List<Category> list, String base) {
        JsonArray arr = new JsonArray();
        for (Category c : list) arr.add(categoryJson(c, base));
        return wrap(arr);
    }

    private JsonObject wrapRingtones(List<Ringtone> list, String base, String device) {
        JsonArray arr = new JsonArray();
        for (Ringtone r : list) arr.add(ringtoneJson(r, base, device));
        return wrap(arr);
    }

    private static JsonObject wrap(JsonArray arr) {
        JsonObject o = new JsonObject();
        o.add("data", arr);
        return o;
    }

    private static JsonObject categoryJson(Category c, String base) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("name", c.name);
        o.addProperty("view_count", c.view_count);
        o.addProperty("image", fileUrl(base, c.image));
        return o;
    }

    /** device may be null (search): liked is then 0. */
    private JsonObject ringtoneJson(Ringtone r, String base, String device) {
        JsonObject o = new JsonObject();
        o.addProperty("id", r.id);
        o.addProperty("name", r.name);
        o.addProperty("thumbnail_image", fileUrl(base, r.thumbnail_image));
        o.addProperty("ringtone_file", fileUrl(base, r.ringtone_file));
        o.addProperty("like_count", r.like_count);
        o.addProperty("views", r.views);
        o.addProperty("downloads", r.downloads);
        o.addProperty("feature", r.feature);
        o.addProperty("created_at", r.created_at);
        JsonArray cats = new JsonArray();
        for (int id : r.categories) cats.add(categoryJson(categoryById.get(id), base));
        o.add("categories", cats);
        Set<Integer> saved = device == null ? null : favorites.get(device);
        o.addProperty("liked", saved != null && saved.contains(r.id) ? 1 : 0);
        return o;
    }

    private static String fileUrl(String base, String name) {
        try { return base + "files/" + new URI(null, null, name, null).getRawPath(); }
        catch (URISyntaxException e) { throw new IllegalStateException(e); }
    }

    public static void main(String[] args) throws Exception {
        File dataFile = new File(args.length > 0 ? args[0] : "stubs/data/ringtones.json");
        RingtoneApiServer s = new RingtoneApiServer(dataFile);
        System.out.println(s.start());
        System.out.println("Header: X-Authorization: " + s.apiKey + "   (Ctrl-C to stop)");
        Thread.currentThread().join();
    }
}
