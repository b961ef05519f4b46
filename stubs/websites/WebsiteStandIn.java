// Stand-in for the websites the app reads (see README): Dailymotion's channels API, from stubs/channels.json,
// and the post pages of Facebook, Instagram, TikTok and Twitter; served on 127.0.0.1.
package websites;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebsiteStandIn {

    private static final List<String> SITES = Arrays.asList("facebook", "instagram", "tiktok", "twitter");

    /** Starts the server on a free port; it answers at http://127.0.0.1:&lt;port&gt;/. */
    public static HttpServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String[] path = exchange.getRequestURI().getPath().substring(1).split("/");
            String body = null;
            if (path.length == 1 && path[0].equals("channels")) {
                body = channels(query(exchange.getRequestURI()));
            } else if (path.length == 2 && SITES.contains(path[0])) {
                // Any id under the four site names gets the same one-tag page, unlike the real
                // post pages. Its address points back here at /videos/<id>.mp4, which this server
                // does not serve and answers with a 404.
                body = "<html><head><meta property=\"og:video\" content=\"http://127.0.0.1:"
                        + server.getAddress().getPort() + "/videos/" + path[1] + ".mp4\"></head></html>";
            }
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        return server;
    }

    /** Dailymotion's list shape: the page of channels asked for, each with only the fields asked for. */
    private static String channels(Map<String, String> query) throws IOException {
        List<JsonObject> channels = new ArrayList<>();
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs/channels.json"))) {
            new Gson().fromJson(reader, JsonArray.class).forEach(channel -> channels.add(channel.getAsJsonObject()));
        }
        if ("popular".equals(query.get("sort"))) {
            channels.sort(Comparator.comparingLong((JsonObject channel) -> channel.get("popularity").getAsLong()).reversed());
        }
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        int limit = Integer.parseInt(query.getOrDefault("limit", "10"));
        int from = Math.min((page - 1) * limit, channels.size());
        int to = Math.min(from + limit, channels.size());
        JsonArray list = new JsonArray();
        for (JsonObject channel : channels.subList(from, to)) {
            JsonObject item = new JsonObject();
            for (String field : query.getOrDefault("fields", "id,name").split(",")) {
                if (channel.has(field)) {
                    item.add(field, channel.get(field));
                }
            }
            list.add(item);
        }
        JsonObject response = new JsonObject();
        response.addProperty("page", page);
        response.addProperty("limit", limit);
        response.addProperty("has_more", to < channels.size());
        response.add("list", list);
        return response.toString();
    }

    private static Map<String, String> query(URI uri) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                String[] keyValue = pair.split("=", 2);
                query.put(URLDecoder.decode(keyValue[0], "UTF-8"), keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
            }
        }
        return query;
    }
}
