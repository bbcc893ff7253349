/*
 * Stand-in for the app's API server (http://v.videoapi.example/api/), run on 127.0.0.1 by the runner and the tests.
 *
 * Every request is a form POST (application/x-www-form-urlencoded, UTF-8; GET query strings are read too) and
 * every answer is JSON {"code":1,"message":"success","data":...}; an error is {"code":0,"message":"..."}.
 * Endpoints are small methods registered in the constructor by their path under /api/ (e.g. "user/get_config").
 * Data comes from stubdata/config.json (the AppConfig), stubdata/user.json (the template of a new user) and
 * stubdata/movies.json (movies, home sections, banners) and stubdata/lives.json (the live face).
 */
package api.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class ApiServer {
    /** Path of the log address, outside /api/. */
    public static final String LOG_PATH = "spuplogs.json";
    /** A device may click an ad code this many times before click_ad turns "0". */
    public static final int MAX_CLICKS = 3;

    /** An endpoint: the form in, the "data" of a successful answer out (or an {@link ApiError}). */
    private interface Endpoint {
        Object answer(Map<String, String> params);
    }

    /** Thrown by an endpoint to answer {"code":code,"message":message}. */
    private static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Endpoint> endpoints = new LinkedHashMap<>();
    private final JsonObject config = loadJson("config");
    private final JsonObject userTemplate = loadJson("user");
    private final JsonObject movies = loadJson("movies");
    private final JsonObject lives = loadJson("lives");
    private final Map<String, Integer> liveBatches = new ConcurrentHashMap<>();
    private final Map<String, Integer> unlockAds = new ConcurrentHashMap<>();
    private final List<String> liveRecords = new CopyOnWriteArrayList<>();
    private final Map<String, JsonObject> usersByDevice = new ConcurrentHashMap<>();
    private final AtomicInteger lastUserId = new AtomicInteger(10000);
    private final Map<String, Integer> clicks = new ConcurrentHashMap<>();
    private final List<Map<String, String>> logs = new CopyOnWriteArrayList<>();
    private final Map<String, Map<String, String>> lastParams = new ConcurrentHashMap<>();
    private final ExecutorService executor;
    private final HttpServer server;

    private ApiServer() throws IOException {
        endpoints.put("user/get_config", this::getConfig);
        endpoints.put("user/guest_login", this::guestLogin);
        endpoints.put("user/get_user_info", this::getUserInfo);
        endpoints.put("ad/clickAd", this::clickAd);
        endpoints.put("user/movie_detail", this::movieDetail);
        endpoints.put("user/movie_index", this::movieIndex);
        endpoints.put("user/movie_type", this::movieType);
        endpoints.put("user/movie_adv", this::movieAdv);
        endpoints.put("user/select_movie", this::selectMovie);
        endpoints.put("trial/getLiveList", this::liveList);
        endpoints.put("trial/addVipNumRecord", this::addVipNumRecord);
        endpoints.put("trial/getDetail", this::liveDetail);
        endpoints.put("trial/addUserLiveRecord", this::addUserLiveRecord);
        endpoints.put("trial/unlockFullLive", this::unlockFullLive);

        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        });
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1 at a free port; all its threads are daemons. */
    public static ApiServer start() {
        try {
            ApiServer api = new ApiServer();
            // The dispatcher thread inherits the daemon flag of the thread that starts the server.
            Thread starter = new Thread(api.server::start, "api-server-start");
            starter.setDaemon(true);
            starter.start();
            starter.join();
            return api;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/api/";
    }

    public String logUrl() {
        return "http://127.0.0.1:" + port() + "/" + LOG_PATH;
    }

    /** Changes one field of the served config (the runner and tests use it to try the app's switches, e.g. jump_main). */
    public void putConfig(String name, String value) {
        config.addProperty(name, value);
    }

    /** Every form posted to the log address, in order. */
    public List<Map<String, String>> logs() {
        return Collections.unmodifiableList(new ArrayList<>(logs));
    }

    /** The last form received on a path ("user/get_config", "/api/ad/clickAd", "spuplogs.json"...), or null. */
    public Map<String, String> lastParams(String path) {
        return lastParams.get(normalize(path));
    }

    // ---- endpoints ----

    private Object getConfig(Map<String, String> p) {
        return config;
    }

    private Object guestLogin(Map<String, String> p) {
        String device = require(p, "device_id");
        return usersByDevice.computeIfAbsent(device, d -> newUser());
    }

    private Object getUserInfo(Map<String, String> p) {
        JsonObject user = usersByDevice.get(require(p, "device_id"));
        if (user == null) {
            throw new ApiError(0, "用户不存在，请先登录");
        }
        return user;
    }

    private Object clickAd(Map<String, String> p) {
        String key = require(p, "device_id") + "\n" + require(p, "ad_code");
        String num = require(p, "num");
        if ("1".equals(num)) {
            clicks.merge(key, 1, Integer::sum);
        } else if (!"0".equals(num)) {
            throw new ApiError(0, "参数 num 无效: " + num);
        }
        int count = clicks.getOrDefault(key, 0);
        Map<String, String> result = new LinkedHashMap<>();
        result.put("click_ad", count < MAX_CLICKS ? "1" : "0");
        result.put("up", String.valueOf(count));
        return result;
    }

    private JsonObject movie(String id) {
        for (JsonElement movie : movies.getAsJsonArray("movies")) {
            if (movie.getAsJsonObject().get("id").getAsString().equals(id)) {
                return movie.getAsJsonObject();
            }
        }
        throw new ApiError(0, "影片不存在: " + id);
    }

    /** The movie with its chapters (one play address each) and comments. */
    private Object movieDetail(Map<String, String> p) {
        JsonObject movie = movie(require(p, "movie_id")).deepCopy();
        JsonArray chapters = new JsonArray();
        for (int i = 1; i <= movie.get("chapters").getAsInt(); i++) {
            JsonObject chapter = new JsonObject();
            chapter.addProperty("id", movie.get("id").getAsString() + "-" + i);
            chapter.addProperty("movie_id", movie.get("id").getAsString());
            chapter.addProperty("chapterorder", String.valueOf(i));
            chapter.addProperty("chapter_name", movie.get("title").getAsString() + " 第" + i + "集");
            chapter.addProperty("content", "http://127.0.0.1:" + port() + "/play/" + movie.get("id").getAsString() + "/" + i);
            chapters.add(chapter);
        }
        movie.add("chapters", chapters);
        return movie;
    }

    private JsonArray moviesWhere(String field, String value) {
        JsonArray list = new JsonArray();
        for (JsonElement movie : movies.getAsJsonArray("movies")) {
            if (value.equals(movie.getAsJsonObject().get(field).getAsString())) {
                list.add(movie);
            }
        }
        return list;
    }

    /** Banners, one section per configured class (data_type 1 horizontal, 2 grid) and the feed ad slot. */
    private Object movieIndex(Map<String, String> p) {
        JsonObject data = new JsonObject();
        data.add("banners", movies.get("banners"));
        JsonArray list = new JsonArray();
        for (JsonElement section : movies.getAsJsonArray("sections")) {
            JsonObject item = section.getAsJsonObject().deepCopy();
            item.add("movies", moviesWhere("type", item.get("class_type").getAsString()));
            list.add(item);
        }
        data.add("list", list);
        data.add("ad_item_config", movies.get("ad_item_config"));
        return data;
    }

    /** The movies of one type. */
    private Object movieType(Map<String, String> p) {
        JsonObject data = new JsonObject();
        data.add("list", moviesWhere("type", require(p, "type")));
        data.add("ad_item_config", movies.get("ad_item_config"));
        return data;
    }

    /** The lives of a type and tag ("全部" is every tag), a batch at a time; change "1" gives the next batch. */
    private Object liveList(Map<String, String> p) {
        String type = require(p, "type");
        String tag = require(p, "tag");
        JsonArray all = new JsonArray();
        for (JsonElement live : lives.getAsJsonArray("lives")) {
            JsonObject l = live.getAsJsonObject();
            if (type.equals(l.get("type").getAsString()) && ("全部".equals(tag) || tag.equals(l.get("tag").getAsString()))) {
                all.add(l);
            }
        }
        int size = lives.get("batch").getAsInt();
        String key = require(p, "device_id") + "\n" + type + "\n" + tag;
        int batch = "1".equals(p.get("change")) ? liveBatches.merge(key, 1, Integer::sum) : liveBatches.getOrDefault(key, 0);
        JsonArray list = new JsonArray();
        int pages = Math.max(1, (all.size() + size - 1) / size);
        for (int i = (batch % pages) * size; i < all.size() && list.size() < size; i++) {
            list.add(all.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    private JsonObject live(String id) {
        for (JsonElement live : lives.getAsJsonArray("lives")) {
            if (live.getAsJsonObject().get("id").getAsString().equals(id)) {
                return live.getAsJsonObject();
            }
        }
        throw new ApiError(0, "直播不存在: " + id);
    }

    /** The user's unlock progress of a live: each watched ad is one of can_unlock_num steps. */
    private JsonObject progress(String device, String liveId, int ads) {
        int steps = config.get("can_unlock_num").getAsInt();
        double progress = Math.min(1.0, ads / (double) steps);
        JsonObject deblocking = new JsonObject();
        deblocking.addProperty("progress", String.format(java.util.Locale.ROOT, "%.2f", progress));
        deblocking.addProperty("look_num", String.valueOf(ads));
        deblocking.addProperty("coin", String.format(java.util.Locale.ROOT, "%.2f", 100.0 / steps));
        return deblocking;
    }

    /** The live's trial video (with its length), full video, live comments and the user's unlock state. */
    private Object liveDetail(Map<String, String> p) {
        String id = require(p, "liveid");
        JsonObject live = live(id).deepCopy();
        String base = "http://127.0.0.1:" + port() + "/live/" + id;
        live.addProperty("video", base + "/trial.mp4");
        live.addProperty("trial_time", lives.get("trial_time").getAsString());
        live.addProperty("full_video", base + "/full.mp4");
        live.add("barrage", live.remove("barrages"));
        String progress = progress(require(p, "device_id"), id, unlockAds.getOrDefault(p.get("device_id") + "\n" + id, 0))
                .get("progress").getAsString();
        live.addProperty("progress", progress);
        live.addProperty("unlocked", "1.00".equals(progress) ? "1" : "0");
        return live;
    }

    /** Records that the user opened the live. */
    private Object addUserLiveRecord(Map<String, String> p) {
        String key = require(p, "device_id") + "\n" + require(p, "liveid");
        live(p.get("liveid"));
        liveRecords.add(key);
        return progress(p.get("device_id"), p.get("liveid"), unlockAds.getOrDefault(key, 0));
    }

    /** A watched reward ad advances the user's unlock progress of the live. */
    private Object unlockFullLive(Map<String, String> p) {
        String key = require(p, "device_id") + "\n" + require(p, "liveid");
        live(p.get("liveid"));
        return progress(p.get("device_id"), p.get("liveid"), unlockAds.merge(key, 1, Integer::sum));
    }

    /** A watched ad toward the user's 3-day trial: answers the remaining count (look_num). */
    private Object addVipNumRecord(Map<String, String> p) {
        JsonObject user = (JsonObject) getUserInfo(p);
        JsonObject result = new JsonObject();
        synchronized (user) {
            int current = user.get("current_num").getAsInt() + 1;
            int remain = Math.max(0, user.get("configNum").getAsInt() - current);
            user.addProperty("current_num", String.valueOf(current));
            user.addProperty("remain_num", String.valueOf(remain));
            result.addProperty("look_num", String.valueOf(remain));
        }
        return result;
    }

    /** Movie fields filtered by the rows of the config's movie_select_config, in row order. */
    private static final String[] SELECT_FIELDS = {"type", "area", "year"};

    /** The movies that match every chosen option ("ids" as "[0, 101, 2024]"; "0" is 全部). */
    private Object selectMovie(Map<String, String> p) {
        JsonArray rows = config.getAsJsonArray("movie_select_config");
        JsonArray list = movies.getAsJsonArray("movies").deepCopy();
        for (String id : p.getOrDefault("ids", "").replaceAll("[\\[\\] ]", "").split(",")) {
            for (int row = 0; row < rows.size() && !id.isEmpty() && !"0".equals(id); row++) {
                if (rows.get(row).toString().contains("\"id\":\"" + id + "\"")) {
                    JsonArray kept = new JsonArray();
                    for (JsonElement movie : list) {
                        if (id.equals(movie.getAsJsonObject().get(SELECT_FIELDS[row]).getAsString())) {
                            kept.add(movie);
                        }
                    }
                    list = kept;
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.add("ad_item_config", movies.get("ad_item_config"));
        return data;
    }

    /** A watched reward ad of the user: counts toward configNum, and makes the user VIP when reached. */
    private Object movieAdv(Map<String, String> p) {
        JsonObject user = (JsonObject) getUserInfo(p);
        synchronized (user) {
            int watched = user.get("movie_vip").getAsInt() + 1;
            user.addProperty("movie_vip", String.valueOf(watched));
            if (watched >= user.get("configNum").getAsInt()) {
                user.addProperty("is_movie_vip", "1");
            }
        }
        return null;
    }

    private Object log(Map<String, String> p) {
        logs.add(p);
        return null;
    }

    private JsonObject newUser() {
        int id = lastUserId.incrementAndGet();
        String configNum = config.has("can_unlock_num") ? config.get("can_unlock_num").getAsString() : "3";
        JsonObject user = userTemplate.deepCopy();
        user.addProperty("userid", String.valueOf(id));
        user.addProperty("nickname", "游客" + id);
        user.addProperty("configNum", configNum);
        int current = Integer.parseInt(user.get("current_num").getAsString());
        user.addProperty("remain_num", String.valueOf(Math.max(0, Integer.parseInt(configNum) - current)));
        return user;
    }

    /** Files to download: an .apk name gives DOWNLOAD_SIZE bytes made from the name; anything else is 404. */
    public static final String DOWNLOAD_PATH = "/download/";
    public static final int DOWNLOAD_SIZE = 64 * 1024;

    private void download(HttpExchange ex, String name) throws IOException {
        if (!name.endsWith(".apk")) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        byte[] seed = name.getBytes(StandardCharsets.UTF_8);
        byte[] bytes = new byte[DOWNLOAD_SIZE];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = seed[i % seed.length];
        }
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String rawPath = ex.getRequestURI().getPath();
            if (rawPath.startsWith(DOWNLOAD_PATH)) {
                download(ex, rawPath.substring(DOWNLOAD_PATH.length()));
                return;
            }
            String path = normalize(rawPath);
            Map<String, String> params = parseForm(ex.getRequestURI().getRawQuery());
            params.putAll(parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            lastParams.put(path, params);
            Endpoint endpoint = rawPath.startsWith("/api/") ? endpoints.get(path)
                    : rawPath.equals("/" + LOG_PATH) ? this::log : null;
            int status = 200;
            Map<String, Object> body = new LinkedHashMap<>();
            try {
                if (endpoint == null) {
                    status = 404;
                    throw new ApiError(404, "接口不存在: " + rawPath);
                }
                Object data = endpoint.answer(params);
                body.put("code", 1);
                body.put("message", "success");
                if (data != null) {
                    body.put("data", data);
                }
            } catch (ApiError e) {
                body.put("code", e.code);
                body.put("message", e.getMessage());
            } catch (RuntimeException e) {
                status = 500;
                body.put("code", 500);
                body.put("message", "服务器错误: " + e);
            }
            byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            ex.close();
        }
    }

    private static String require(Map<String, String> p, String name) {
        String value = p.get(name);
        if (value == null || value.isEmpty()) {
            throw new ApiError(0, "缺少参数 " + name);
        }
        return value;
    }

    /** "/api/user/get_config" and "user/get_config" both give "user/get_config". */
    private static String normalize(String path) {
        String p = path == null ? "" : path.replaceAll("^/+", "");
        return p.startsWith("api/") ? p.substring(4) : p;
    }

    private static Map<String, String> parseForm(String form) {
        Map<String, String> params = new LinkedHashMap<>();
        if (form == null || form.isEmpty()) {
            return params;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static JsonObject loadJson(String name) {
        String resource = "/stubdata/" + name + ".json";
        try (InputStream in = ApiServer.class.getResourceAsStream(resource)) {
            if (in == null) {
                throw new IllegalStateException("missing class path resource " + resource);
            }
            JsonElement json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            return json.getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
