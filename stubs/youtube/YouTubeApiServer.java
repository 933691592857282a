package youtube;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the YouTube Data API v3 server, which cannot be had here. On a loopback port it
 * answers /search (the videos of catalogue.json whose title holds q, most viewed first, at most
 * maxResults) and /videos (the details of the ids asked for), and serves thumb.png as every
 * thumbnail. start() points the app's loader at it through the system property youtube.api.
 */
public class YouTubeApiServer {
    private static final String DIR = "stubs/youtube/";

    public static String start() throws IOException {
        final List<Map<String, String>> catalogue = new Gson().fromJson(new FileReader(DIR + "catalogue.json"),
                new TypeToken<List<Map<String, String>>>() { }.getType());
        final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final String api = "http://127.0.0.1:" + server.getAddress().getPort();

        server.createContext("/search", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> query = query(exchange);
                List<Map<String, String>> found = new ArrayList<Map<String, String>>();
                for (Map<String, String> video : catalogue) {
                    // Only a case-insensitive substring of the title matches, and the views order
                    // is fixed, whereas the API ranks by relevance unless order says otherwise.
                    if (video.get("title").toLowerCase().contains(query.get("q").toLowerCase())) {
                        found.add(video);
                    }
                }
                Collections.sort(found, new Comparator<Map<String, String>>() {
                    @Override
                    public int compare(Map<String, String> a, Map<String, String> b) {
                        return Long.compare(Long.parseLong(b.get("views")), Long.parseLong(a.get("views")));
                    }
                });
                List<Object> items = new ArrayList<Object>();
                // maxResults must be given and is not capped at 50; the API defaults it to 5.
                for (Map<String, String> video : found.subList(0, Math.min(found.size(), Integer.parseInt(query.get("maxResults"))))) {
                    items.add(map("id", map("kind", "youtube#video", "videoId", video.get("id")),
                            "snippet", map("title", video.get("title"),
                                    "thumbnails", map("medium", map("url", api + "/thumb/" + video.get("id"))))));
                }
                // No nextPageToken or pageInfo is sent, so a search always has just one page.
                send(exchange, "application/json", new Gson().toJson(map("items", items)).getBytes("UTF-8"));
            }
        });

        server.createContext("/videos", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                List<String> ids = Arrays.asList(query(exchange).get("id").split(","));
                List<Object> items = new ArrayList<Object>();
                for (String id : ids) {
                    for (Map<String, String> video : catalogue) {
                        if (video.get("id").equals(id)) {
                            items.add(map("id", id, "contentDetails", map("duration", video.get("duration")),
                                    "statistics", map("viewCount", video.get("views"), "favoriteCount", video.get("favorites"))));
                        }
                    }
                }
                send(exchange, "application/json", new Gson().toJson(map("items", items)).getBytes("UTF-8"));
            }
        });

        server.createContext("/thumb/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                send(exchange, "image/png", Files.readAllBytes(Paths.get(DIR + "thumb.png")));
            }
        });

        server.start();
        System.setProperty("youtube.api", api);
        return api;
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<String, String>();
        // A request with no query string, or with a pair lacking "=", throws here, where the API
        // would answer with an error status.
        for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
        }
        return query;
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
