package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the weather server and the city search that the weather code calls, part of
 * StubServer, answering from stubs/data/weather/cities.tsv (name, country code, lon, lat, icon
 * code, temperature, min, max, humidity, wind speed and degree; a place without weather has
 * only its name and country).
 * <ul>
 * <li>api.openweathermap.org /data/2.5/weather?q=CITY or ?lon=X&amp;lat=Y: the current weather of
 * the place named (case, spaces and punctuation aside) or nearest to the point, as
 * {"coord":{"lon","lat"},"weather":[{"icon"}],"main":{"temp","temp_min","temp_max","humidity"},
 * "wind":{"speed","deg"},"name"}; a place unknown or without weather gets 404
 * {"cod":"404","message":"city not found"}.</li>
 * <li>search.yahoo.com /sugg/gossip/gossip-gl-location/?command=TEXT: the places whose name
 * holds the text, as {"q":TEXT,"r":[{"a":country code + name}...]}, ten at most.</li>
 * </ul>
 */
final class WeatherServer {
    static final String WEATHER_HOST = "api.openweathermap.org";
    static final String SEARCH_HOST = "search.yahoo.com";

    private WeatherServer() {
    }

    /** Answers the exchange when its host is one of the two; false for any other host. */
    static boolean answer(HttpExchange exchange, String host) throws IOException {
        if (!host.equals(WEATHER_HOST) && !host.equals(SEARCH_HOST)) {
            return false;
        }
        // Only q, lon, lat and command are read, so appid and units are ignored; OpenWeatherMap
        // answers 401 without a valid appid and gives kelvin unless units asks otherwise, while
        // here the file's values come back unchanged.
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : (raw == null ? "" : raw).split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        JSONObject reply;
        int status = 200;
        try {
            reply = host.equals(SEARCH_HOST) ? suggestions(query.getOrDefault("command", ""))
                    : weather(query.get("q"), query.get("lon"), query.get("lat"));
            if (reply == null) {
                status = 404;
                reply = new JSONObject().put("cod", "404").put("message", "city not found");
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            reply = new JSONObject();
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        exchange.close();
        return true;
    }

    /** The weather of the city named q, else of the place nearest to lon/lat; null if none. */
    static JSONObject weather(String q, String lon, String lat) throws Exception {
        String[] found = null;
        double best = Double.MAX_VALUE;
        for (String[] place : places()) {
            if (place.length < 11) {
                continue;
            }
            if (q != null) {
                // All of q is compared, so "London,GB" finds no row and gives 404, where
                // OpenWeatherMap accepts a city followed by a country code.
                if (key(place[0]).equals(key(q))) {
                    found = place;
                }
            } else if (lon != null && lat != null) {
                double dx = Double.parseDouble(place[2]) - Double.parseDouble(lon);
                double dy = Double.parseDouble(place[3]) - Double.parseDouble(lat);
                if (dx * dx + dy * dy < best) {
                    best = dx * dx + dy * dy;
                    found = place;
                }
            }
        }
        if (found == null) {
            return null;
        }
        // OpenWeatherMap's reply also carries fields such as id, dt, sys and timezone, and id,
        // main and description in each weather entry; only these are sent here.
        return new JSONObject()
                .put("coord", new JSONObject().put("lon", Double.parseDouble(found[2])).put("lat", Double.parseDouble(found[3])))
                .put("weather", new JSONArray().put(new JSONObject().put("icon", found[4])))
                .put("main", new JSONObject().put("temp", Double.parseDouble(found[5]))
                        .put("temp_min", Double.parseDouble(found[6])).put("temp_max", Double.parseDouble(found[7]))
                        .put("humidity", Double.parseDouble(found[8])))
                .put("wind", new JSONObject().put("speed", Double.parseDouble(found[9])).put("deg", Double.parseDouble(found[10])))
                .put("name", found[0]);
    }

    static JSONObject suggestions(String text) throws Exception {
        JSONArray results = new JSONArray();
        for (String[] place : places()) {
            if (key(text).length() > 0 && key(place[0]).contains(key(text)) && results.length() < 10) {
                results.put(new JSONObject().put("a", place[1] + place[0]));
            }
        }
        return new JSONObject().put("q", text).put("r", results);
    }

    /** The data file's rows, split at tabs; comment lines left out. */
    static List<String[]> places() throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(new File(StubServer.DATA, "weather/cities.tsv").toPath(), StandardCharsets.UTF_8)) {
            if (!line.startsWith("#") && line.trim().length() > 0) {
                rows.add(line.split("\t"));
            }
        }
        return rows;
    }

    /** A name as compared: lower case, letters and digits only ("NewYork" finds "New York"). */
    static String key(String name) {
        return name.toLowerCase(Locale.ROOT).replaceAll("[^\\p{L}\\p{N}]", "");
    }
}
