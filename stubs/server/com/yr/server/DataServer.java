/*
 * Stand-in for the app's data server (not available here): serves the endpoints of
 * com.yr.appdata.ApiClient from a JSON data file; every answer is computed from the data and the request.
 *
 * Data file layout (one JSON object, UTF-8):
 * {
 *   "movies":  [ { "movieId":1, "movieTitle":"..", "movieImg":"..", "movieBackgroudImg":"..",
 *                  "movieScore":"8.6", "movieStatus":1, "moviePublic":"yyyy-MM-dd", "rank":1,
 *                  "todayBoxOffice":"..", "todayBoxOfficeUnit":"..", "totalBoxOffice":"..",
 *                  "totalBoxOfficeUnit":"..", "movieDes":"..", "movieTags":[".."],
 *                  "movieDuration":"120分钟", "movieStaring":".." }, ... ],
 *                  (movieStatus: 1 on sale, 2 presale, 3 not on sale)
 *   "slides":  [ { "movieId":1, "movieTitle":"..", "movieImg":".." }, ... ]
 *                  (movieTitle / movieImg may be left out: they are taken from the movie)
 *   "cinemas": [ { "cinameId":1, "cinameTitle":"..", "cinameAdress":"..", "lowestPrice":"29",
 *                  "openTimes":["..", ..] }, ... ]   ("cinemaId" is accepted in place of "cinameId")
 *   "scenes":  [ { "cinemaId":1, "movieId":1, "date":"yyyy-MM-dd" | "dayOffset":0,
 *                  "times":[ { "start_time":"10:00", "end_time":"12:00", "type":"国语2D",
 *                              "office":"1号厅", "price":"35", "status":1 }, ... ] }, ... ]
 *                  ("dayOffset" N means the server's current local date + N days; "date" wins if both)
 *   "cities":  { "B":["北京"], "S":["上海","深圳"], ... }
 * }
 * Every section may be missing (treated as empty).
 */
package com.yr.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

public class DataServer {

    private static final String[] MOVIE_FIELDS = {"movieId", "movieTitle", "movieImg", "movieBackgroudImg",
            "movieScore", "movieStatus", "moviePublic", "rank", "todayBoxOffice", "todayBoxOfficeUnit",
            "totalBoxOffice", "totalBoxOfficeUnit", "movieDes", "movieTags", "movieDuration", "movieStaring"};
    private static final String[] CELL_FIELDS = {"movieId", "movieTitle", "movieImg", "movieScore", "movieStatus"};
    private static final String[] TIME_FIELDS = {"start_time", "end_time", "type", "office", "price", "status"};

    private final JsonObject data;
    private final HttpServer server;
    private final ExecutorService executor;

    private DataServer(int port, JsonObject data) throws IOException {
        this.data = data == null ? new JsonObject() : data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
    }

    public static DataServer start(int port, File dataFile) throws IOException {
        Reader reader = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8);
        try {
            return start(port, JsonParser.parseReader(reader).getAsJsonObject());
        } finally {
            reader.close();
        }
    }

    public static DataServer start(int port, String json) throws IOException {
        return start(port, JsonParser.parseString(json).getAsJsonObject());
    }

    public static DataServer start(int port, JsonObject data) throws IOException {
        DataServer s = new DataServer(port, data);
        s.server.start();
        return s;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
        try {
            executor.awaitTermination(2, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        File file = new File(args.length > 1 ? args[1] : "stubs/server/sample-data.json");
        DataServer s = start(port, file);
        System.out.println(s.getBaseUrl());
        System.out.flush();
    }

    // ---------------------------------------------------------------- dispatch

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            while (path.length() > 1 && path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }
            Map<String, String> q = parseQuery(ex.getRequestURI().getRawQuery());
            JsonObject answer;
            if ("/home/movies".equals(path)) {
                answer = homeMovies();
            } else if ("/home/cinemas".equals(path)) {
                answer = homeCinemas();
            } else if ("/movie/search".equals(path)) {
                answer = search(q.get("key"), "movies", "movieTitle", "movieList", m -> copy(m, CELL_FIELDS));
            } else if ("/cinema/search".equals(path)) {
                answer = search(q.get("key"), "cinemas", "cinameTitle", "cinameList", DataServer::cinema);
            } else if ("/movie/detail".equals(path)) {
                answer = movieDetail(parseInt(q.get("movieId")));
            } else if ("/theater".equals(path)) {
                answer = theater(parseInt(q.get("cinemaId")));
            } else if ("/cinema/plans".equals(path)) {
                answer = cinemaPlans(parseInt(q.get("movieId")), q.get("date"));
            } else if ("/city/list".equals(path)) {
                answer = cityList();
            } else {
                answer = null;
            }
            if (answer == null) {
                JsonObject err = new JsonObject();
                err.addProperty("status", 404);
                err.addProperty("msg", "not found: " + path);
                send(ex, 404, err);
            } else {
                send(ex, 200, answer);
            }
        } catch (RuntimeException e) {
            JsonObject err = new JsonObject();
            err.addProperty("status", 500);
            err.addProperty("msg", String.valueOf(e));
            send(ex, 500, err);
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, JsonObject body) throws IOException {
        byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new HashMap<String, String>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                map.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                map.put(k, v);
            }
        }
        return map;
    }

    private static Integer parseInt(String s) {
        if (s == null) {
            return null;
        }
        try {
            return Integer.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- endpoints

    private JsonObject homeMovies() {
        JsonObject d = new JsonObject();
        d.add("slide", slides());
        JsonArray list = new JsonArray();
        for (JsonObject m : objects("movies")) {
            list.add(copy(m, CELL_FIELDS));
        }
        d.add("movieList", list);
        return ok("status", d);
    }

    private JsonObject homeCinemas() {
        JsonObject d = new JsonObject();
        d.add("slide", slides());
        JsonArray list = new JsonArray();
        for (JsonObject c : objects("cinemas")) {
            list.add(cinema(c));
        }
        d.add("cinameList", list);
        return ok("status", d);
    }

    /** The entries of a section whose title holds the trimmed key; none for an empty key. */
    private JsonObject search(String key, String section, String titleField, String listName,
                              Function<JsonObject, JsonObject> row) {
        JsonArray list = new JsonArray();
        if (key != null && !key.trim().isEmpty()) {
            String k = key.trim();
            for (JsonObject e : objects(section)) {
                if (str(e, titleField).contains(k)) {
                    list.add(row.apply(e));
                }
            }
        }
        JsonObject d = new JsonObject();
        d.add(listName, list);
        return ok("status", d);
    }

    private JsonObject movieDetail(Integer movieId) {
        JsonObject m = movieId == null ? null : findMovie(movieId);
        if (m == null) {
            return fail("status", "no movie with id " + movieId);
        }
        JsonObject d = new JsonObject();
        d.add("movieInfo", copy(m, MOVIE_FIELDS));
        return ok("status", d);
    }

    private JsonObject theater(Integer cinemaId) {
        JsonObject c = cinemaId == null ? null : findCinema(cinemaId);
        if (c == null) {
            return fail("code", "no cinema with id " + cinemaId);
        }
        // movieId -> (date -> times), dates sorted
        Map<Integer, TreeMap<String, JsonArray>> byMovie = new HashMap<Integer, TreeMap<String, JsonArray>>();
        for (JsonObject s : objects("scenes")) {
            if (intOf(s, "cinemaId", "cinameId") != cinemaId) {
                continue;
            }
            int movieId = intOf(s, "movieId", null);
            TreeMap<String, JsonArray> dates = byMovie.get(movieId);
            if (dates == null) {
                dates = new TreeMap<String, JsonArray>();
                byMovie.put(movieId, dates);
            }
            String date = sceneDate(s);
            JsonArray times = dates.get(date);
            if (times == null) {
                times = new JsonArray();
                dates.put(date, times);
            }
            for (JsonElement t : array(s, "times")) {
                if (t.isJsonObject()) {
                    times.add(copy(t.getAsJsonObject(), TIME_FIELDS));
                }
            }
        }
        JsonArray movies = new JsonArray();
        for (JsonObject m : objects("movies")) {
            TreeMap<String, JsonArray> dates = byMovie.get(intOf(m, "movieId", null));
            if (dates == null) {
                continue;
            }
            JsonObject item = copy(m, MOVIE_FIELDS);
            JsonArray scenes = new JsonArray();
            for (Map.Entry<String, JsonArray> e : dates.entrySet()) {
                JsonObject scene = new JsonObject();
                scene.addProperty("date", e.getKey());
                scene.add("times", e.getValue());
                scenes.add(scene);
            }
            item.add("scenes", scenes);
            movies.add(item);
        }
        JsonObject d = new JsonObject();
        d.add("cinameInfo", cinema(c));
        d.add("movieList", movies);
        return ok("code", d);
    }

    private JsonObject cinemaPlans(Integer movieId, String date) {
        JsonArray list = new JsonArray();
        if (movieId != null && date != null) {
            String day = date.trim();
            List<Integer> ids = new ArrayList<Integer>();
            for (JsonObject s : objects("scenes")) {
                if (intOf(s, "movieId", null) == movieId && day.equals(sceneDate(s))
                        && array(s, "times").size() > 0) {
                    ids.add(intOf(s, "cinemaId", "cinameId"));
                }
            }
            for (JsonObject c : objects("cinemas")) {
                if (ids.contains(cinemaIdOf(c))) {
                    list.add(cinema(c));
                }
            }
        }
        JsonObject d = new JsonObject();
        d.add("cinameList", list);
        return ok("status", d);
    }

    private JsonObject cityList() {
        TreeMap<String, JsonElement> sorted = new TreeMap<String, JsonElement>();
        JsonElement cities = data.get("cities");
        if (cities != null && cities.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : cities.getAsJsonObject().entrySet()) {
                sorted.put(e.getKey(), e.getValue().deepCopy());
            }
        }
        JsonObject d = new JsonObject();
        for (Map.Entry<String, JsonElement> e : sorted.entrySet()) {
            d.add(e.getKey(), e.getValue());
        }
        return ok("code", d);
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject ok(String codeKey, JsonElement d) {
        JsonObject o = new JsonObject();
        o.addProperty(codeKey, 0);
        o.add("data", d);
        return o;
    }

    private static JsonObject fail(String codeKey, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty(codeKey, 1);
        o.addProperty("msg", msg);
        return o;
    }

    private JsonArray slides() {
        JsonArray out = new JsonArray();
        for (JsonObject s : objects("slides")) {
            int movieId = intOf(s, "movieId", null);
            JsonObject m = findMovie(movieId);
            JsonObject slide = new JsonObject();
            slide.addProperty("movieId", movieId);
            slide.addProperty("movieTitle", s.has("movieTitle") ? str(s, "movieTitle") : m == null ? "" : str(m, "movieTitle"));
            slide.addProperty("movieImg", s.has("movieImg") ? str(s, "movieImg") : m == null ? "" : str(m, "movieImg"));
            out.add(slide);
        }
        return out;
    }

    private static JsonObject cinema(JsonObject c) {
        JsonObject o = new JsonObject();
        int id = cinemaIdOf(c);
        o.addProperty("cinameId", id);
        o.addProperty("cinemaId", id);
        o.addProperty("cinameTitle", str(c, "cinameTitle"));
        o.addProperty("cinameAdress", str(c, "cinameAdress"));
        o.addProperty("lowestPrice", str(c, "lowestPrice"));
        o.add("openTimes", array(c, "openTimes").deepCopy());
        return o;
    }

    private static int cinemaIdOf(JsonObject c) {
        return intOf(c, "cinameId", "cinemaId");
    }

    private JsonObject findMovie(int id) {
        for (JsonObject m : objects("movies")) {
            if (intOf(m, "movieId", null) == id) {
                return m;
            }
        }
        return null;
    }

    private JsonObject findCinema(int id) {
        for (JsonObject c : objects("cinemas")) {
            if (cinemaIdOf(c) == id) {
                return c;
            }
        }
        return null;
    }

    /** The scene's absolute "date", or today (server local) + "dayOffset". */
    private static String sceneDate(JsonObject s) {
        JsonElement d = s.get("date");
        if (d != null && !d.isJsonNull()) {
            return d.getAsString().trim();
        }
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, intOf(s, "dayOffset", null));
        return new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
    }

    private List<JsonObject> objects(String key) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : array(data, key)) {
            if (e.isJsonObject()) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static JsonArray array(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int intOf(JsonObject o, String key, String altKey) {
        JsonElement e = o.get(key);
        if ((e == null || e.isJsonNull()) && altKey != null) {
            e = o.get(altKey);
        }
        if (e == null || e.isJsonNull()) {
            return 0;
        }
        try {
            return e.getAsInt();
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    private static JsonObject copy(JsonObject src, String[] fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) {
            JsonElement e = src.get(f);
            if (e != null) {
                o.add(f, e.deepCopy());
            }
        }
        return o;
    }
}
