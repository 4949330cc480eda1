// Stand-in for the dynamic-links API that shortens invitation links (POST /v1/shortLinks): it
// keeps its short links in memory, not the real service.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * POST /v1/shortLinks (any query) with {"longDynamicLink": ...} answers {"shortLink":
 * "&lt;url&gt;/s/&lt;n&gt;"}, one n per distinct long link; GET /s/&lt;n&gt; answers 302 to the long
 * link.
 */
public class LinkShortener extends LocalServer {

    /** The long links in the order they came; link n is at index n - 1. */
    private final List<String> longLinks = new ArrayList<>();

    private LinkShortener(int port) throws IOException {
        super(port);
        server.createContext("/v1/shortLinks", this::shorten);
        server.createContext("/s/", this::resolve);
        server.start();
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free port. */
    public static LinkShortener start(int port) throws IOException {
        return new LinkShortener(port);
    }

    /** The long link behind a short link this server gave, or null. */
    public String longLink(String shortLink) {
        String prefix = url() + "/s/";
        if (!shortLink.startsWith(prefix)) {
            return null;
        }
        return byNumber(shortLink.substring(prefix.length()));
    }

    private void shorten(HttpExchange exchange) throws IOException {
        String longLink = longDynamicLink(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        if (!"POST".equals(exchange.getRequestMethod()) || longLink.trim().isEmpty()) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("shortLink", url() + "/s/" + number(longLink));
        send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void resolve(HttpExchange exchange) throws IOException {
        String longLink = byNumber(exchange.getRequestURI().getPath().substring("/s/".length()));
        if (longLink == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        } else {
            redirect(exchange, longLink);
        }
    }

    /** The number of a long link, given a new one the first time it is seen. */
    private synchronized int number(String longLink) {
        if (!longLinks.contains(longLink)) {
            longLinks.add(longLink);
        }
        return longLinks.indexOf(longLink) + 1;
    }

    /** The long link numbered n, or null. */
    private synchronized String byNumber(String number) {
        try {
            return longLinks.get(Integer.parseInt(number) - 1);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The "longDynamicLink" of a JSON body, or "" when there is none. */
    private static String longDynamicLink(String body) {
        try {
            JsonElement link = new JsonParser().parse(body).getAsJsonObject().get("longDynamicLink");
            return link == null || !link.isJsonPrimitive() ? "" : link.getAsString();
        } catch (RuntimeException e) {
            return "";
        }
    }
}
