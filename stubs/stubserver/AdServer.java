/*
 * Stand-in for the ad server, an outside ad service that is not rebuilt: a plain JDK HTTP server
 * on 127.0.0.1, port from -Dadserver.port (default 8091). It answers the address the app builds
 * from the "ads" host of api_config (host + /vasts/v1/ads, POST with the placement field) with a
 * VAST wrapper, whose tag URI is /vasts/v1/inline: one linear video ad with tracking events and
 * a skip offset. VAST requests (their query and form) and tracking calls (/track/<event>) are
 * recorded; /landing is the click-through page. It also serves the player filters
 * (player_filters_url). The documents are the files beside this one, read from -Dadserver.docs
 * (default stubs/stubserver); ${base} in them becomes this server's address and ${placement} the
 * requested placement, URL-encoded. A request without a placement gets an empty VAST document: no ad.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class AdServer {
    private static final String NO_AD = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<VAST version=\"3.0\"/>\n";
    private final HttpServer server;
    private final Path docs;
    private final List<String> trackingCalls = new ArrayList<>();
    private final List<String> vastRequests = new ArrayList<>();

    public AdServer(int port, Path docs) throws IOException {
        this.docs = docs;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/vasts/v1/ads", ex -> serveVast(ex, "vast_wrapper.xml"));
        server.createContext("/vasts/v1/inline", ex -> serveVast(ex, "vast_inline.xml"));
        server.createContext("/track/", this::track);
        server.createContext("/landing", ex -> send(ex, 200, "text/html; charset=utf-8",
                "<html><body><h1>Advertiser page</h1></body></html>"));
        server.createContext("/player_filters.json", ex -> send(ex, 200, "application/json", read("player_filters.json", "")));
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Path and query of each tracking call so far, oldest first. */
    public synchronized List<String> trackingCalls() {
        return new ArrayList<>(trackingCalls);
    }

    /** Path, then query and form-encoded body as one form, of each VAST request so far, oldest first. */
    public synchronized List<String> vastRequests() {
        return new ArrayList<>(vastRequests);
    }

    public void stop() {
        server.stop(0);
    }

    private void serveVast(HttpExchange ex, String document) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        String form = (query == null ? "" : query) + "&" + new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        synchronized (this) {
            vastRequests.add(ex.getRequestURI().getPath() + "?" + form);
        }
        String placement = find(form, "placement");
        String body = placement == null || placement.isEmpty() ? NO_AD : read(document, placement);
        send(ex, 200, "application/xml; charset=utf-8", body);
    }

    private void track(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        synchronized (this) {
            trackingCalls.add(ex.getRequestURI().getPath() + (query == null ? "" : "?" + query));
        }
        ex.sendResponseHeaders(204, -1);
        ex.close();
    }

    private String read(String document, String placement) throws IOException {
        String text = new String(Files.readAllBytes(docs.resolve(document)), StandardCharsets.UTF_8);
        return text.replace("${base}", baseUrl()).replace("${placement}", URLEncoder.encode(placement, StandardCharsets.UTF_8));
    }

    private static String find(String form, String name) {
        if (form != null) {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).equals(name)) {
                    return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                }
            }
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        AdServer server = new AdServer(Integer.getInteger("adserver.port", 8091),
                Paths.get(System.getProperty("adserver.docs", "stubs/stubserver")));
        System.out.println("Ad server stand-in at " + server.baseUrl());
    }
}
