/*
 * Stand-in for the app's backend API, which can't be had: a small server on the JDK's HTTP server
 * (com.sun.net.httpserver), bound to 127.0.0.1, that answers every path the app's request classes
 * build from the api_* string resources (src/main/res/values/backend.xml), plus the account XML
 * (account_xml_url), the web subscribe and rent pages, stream playlists and placeholder images.
 * The catalogue (genres, movies, persons, channels with their daily schedules, bundles,
 * collections, landing pages, languages, countries) is read from one data file,
 * stubs/stubserver/catalog.json; accounts, tokens, devices, favourites, reminders and watch
 * history are kept in memory. Purchases, rentals, subscriptions, trials and content access
 * answer unpaid: only a test's own call (grantRental, grantSubscription, grantTrial) grants one.
 * Mail it would send (email PIN, reset code, parental PIN) is kept for lastCode. Log uploads
 * (/logs/submit, log_submit_url) are kept for logUploads.
 * Settings: -Dstub.port (8765), -Dstub.catalog (stubs/stubserver/catalog.json), -Dstub.ads_host
 * (the ads host handed to the app, default the ad stand-in at http://127.0.0.1:8091),
 * -Dstub.password_minutes (60: how long a password sign-in opens the account details; read per request).
 * Start: see README, "Stand-ins in stubs/".
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class BackendServer implements HttpHandler {
    static final String API = "/api/v1/";
    private static final long MINUTE = 60_000L, HOUR = 60 * MINUTE, DAY = 24 * HOUR;
    private static final Gson GSON = new Gson();
    private static BackendServer running;

    private final HttpServer http;
    private final JsonObject catalog;
    private final JsonObject settings;
    private final Map<String, JsonObject> movies = new LinkedHashMap<>(), channels = new LinkedHashMap<>(),
            persons = new LinkedHashMap<>(), genres = new LinkedHashMap<>(), bundles = new LinkedHashMap<>(),
            collections = new LinkedHashMap<>(), languages = new LinkedHashMap<>(), countries = new LinkedHashMap<>();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final Map<String, Long> signIns = new HashMap<>();
    private final Map<String, Device> devices = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Random random = new Random();
    private long epgDay = -1;
    private final Map<String, JsonObject> events = new LinkedHashMap<>();
    private final List<Map<String, String>> logUploads = new ArrayList<>();
    private int nextId = 1;

    /** Runs the stand-in until the process is ended. */
    public static void main(String[] args) throws IOException {
        start();
        System.out.println("Backend stand-in at http://127.0.0.1:" + Integer.getInteger("stub.port", 8765) + API);
    }

    /** Starts the server once per process on the stub.port setting; later calls keep it. */
    public static synchronized void start() throws IOException {
        if (running == null) {
            running = new BackendServer(Integer.getInteger("stub.port", 8765),
                    System.getProperty("stub.catalog", "stubs/stubserver/catalog.json"));
            running.http.start();
        }
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running = null;
        }
    }

    // ---- a test's own calls: no request the app can send reaches these ----

    /** Rents the movie to the account for the catalogue's rental period. */
    public static void grantRental(String username, String movieId) {
        synchronized (running) {
            final Account a = running.account(username);
            final JsonObject movie = running.movies.get(movieId);
            final long expires = System.currentTimeMillis() + running.settings.get("rental_hours").getAsLong() * HOUR;
            a.rentals.put(movieId, expires);
            a.purchases.add(obj("type", "rental", "status", "active", "purchased_at", date(System.currentTimeMillis()),
                    "expires_at", date(expires), "price", movie.get("rent_price"), "movie", running.movie(movie, null)));
        }
    }

    /** Subscribes the account to the bundle for a month. */
    public static void grantSubscription(String username, String bundleId) {
        synchronized (running) {
            final Account a = running.account(username);
            final JsonObject bundle = running.bundle(bundleId);
            final long now = System.currentTimeMillis(), expires = now + 30 * DAY;
            final JsonElement price = running.monthPrice(bundleId);
            final JsonObject item = obj("bundle", bundle, "regular_price", price, "discounted_price", price, "auto_renew_enabled", true);
            a.subscriptions.add(obj("id", "s" + running.nextId++, "type", "recurring", "period", "month",
                    "next_payment_at", millisDate(expires), "expires_at", millisDate(expires), "regular_price", price,
                    "discounted_price", price, "subscription_items", array(item)));
            a.purchases.add(obj("type", "subscription", "status", "active", "purchased_at", date(now),
                    "expires_at", date(expires), "price", price, "bundles", array(bundle)));
        }
    }

    /** Starts a free trial of every bundle for the given days. */
    public static void grantTrial(String username, int days) {
        synchronized (running) {
            final long now = System.currentTimeMillis();
            running.account(username).trial = obj("available", true, "activated", true, "duration", days * 86400,
                    "title", days + " days free", "starts_at", date(now), "ends_at", date(now + days * DAY));
        }
    }

    /** The last code mailed to the user (email PIN, reset code or parental PIN), or null. */
    public static String lastCode(String username) {
        synchronized (running) {
            final Account a = running.accounts.get(username.toLowerCase(Locale.US));
            return a == null || a.mail.isEmpty() ? null : a.mail.get(a.mail.size() - 1);
        }
    }

    /** The log uploads so far, oldest first: each its query values and its body's parts by name. */
    public static List<Map<String, String>> logUploads() {
        synchronized (running) {
            return new ArrayList<>(running.logUploads);
        }
    }

    // ---- state ----

    static final class Account {
        final String id, username;
        String password, pin, emailPin, resetCode, ftuMovie;
        long resetExpires, ftuAt;
        boolean emailVerified;
        final JsonObject profile = new JsonObject(), marketing = new JsonObject();
        JsonObject trial = obj("available", false, "activated", false, "duration", 0);
        final List<String> contentLanguages = new ArrayList<>(), mail = new ArrayList<>();
        final Set<String> favorites = new LinkedHashSet<>();
        final Map<String, JsonObject> reminders = new LinkedHashMap<>();
        final Map<String, Watch> watched = new LinkedHashMap<>();
        final Map<String, Long> rentals = new HashMap<>();
        final List<JsonObject> subscriptions = new ArrayList<>(), purchases = new ArrayList<>();
        final List<Long> unlinks = new ArrayList<>();

        Account(String id, String username, String password) {
            this.id = id;
            this.username = username;
            this.password = password;
            profile.addProperty("username", username);
            profile.addProperty("firstname", "");
            profile.addProperty("surname", "");
        }
    }

    static final class Device {
        final String id, deviceId;
        final JsonObject info = new JsonObject();
        Account owner;
        boolean parentalControl;

        Device(String id, String deviceId) {
            this.id = id;
            this.deviceId = deviceId;
        }
    }

    static final class Watch {
        final String id, kind;
        final JsonObject item;
        long startedAt, offsetMillis;
        int views;

        Watch(String id, String kind, JsonObject item) {
            this.id = id;
            this.kind = kind;
            this.item = item;
        }
    }

    /** A stream being watched: who, on which device, and its last sign of life (start, heartbeat, QoS report). */
    static final class Session {
        final Account account;
        final String device;
        final Watch watch;
        long beat = System.currentTimeMillis();

        Session(Account account, String device, Watch watch) {
            this.account = account;
            this.device = device;
            this.watch = watch;
        }
    }

    static final class ApiError extends RuntimeException {
        final int status;
        final String type, param;

        ApiError(int status, String type, String param) {
            super(type);
            this.status = status;
            this.type = type;
            this.param = param;
        }
    }

    private BackendServer(int port, String catalogPath) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(catalogPath), StandardCharsets.UTF_8)) {
            catalog = JsonParser.parseReader(reader).getAsJsonObject();
        }
        settings = catalog.getAsJsonObject("settings");
        index("movies", movies);
        index("channels", channels);
        index("persons", persons);
        index("genres", genres);
        index("bundles", bundles);
        index("collections", collections);
        for (JsonElement e : catalog.getAsJsonArray("languages")) {
            languages.put(e.getAsJsonObject().get("iso2").getAsString(), e.getAsJsonObject());
        }
        for (JsonElement e : catalog.getAsJsonArray("countries")) {
            countries.put(e.getAsJsonObject().get("iso2").getAsString(), e.getAsJsonObject());
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this);
        http.setExecutor(Executors.newCachedThreadPool(runnable -> {
            final Thread thread = new Thread(runnable, "backend-stub");
            thread.setDaemon(true);
            return thread;
        }));
    }

    private void index(String key, Map<String, JsonObject> target) {
        for (JsonElement e : catalog.getAsJsonArray(key)) {
            target.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
        }
    }

    // ---- HTTP ----

    /** One request: method, decoded path, and query and body values merged by name ("x[]" as "x"). */
    final class Req {
        final String method, path, base, token, type;
        final byte[] body;
        final Map<String, List<String>> params = new HashMap<>();
        final List<String> args = new ArrayList<>();
        final Account account;
        String[] segments;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            final String host = ex.getRequestHeaders().getFirst("Host");
            base = "http://" + (host == null ? "127.0.0.1:" + http.getAddress().getPort() : host) + "/";
            parse(ex.getRequestURI().getRawQuery());
            body = ex.getRequestBody().readAllBytes();
            type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/json") && body.length > 0) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
                    for (JsonElement v : e.getValue().isJsonArray() ? e.getValue().getAsJsonArray() : array(e.getValue())) {
                        add(e.getKey(), v.getAsString());
                    }
                }
            } else if (type == null || !type.startsWith("multipart/")) {
                parse(new String(body, StandardCharsets.UTF_8));
            }
            final String auth = ex.getRequestHeaders().getFirst("Authorization");
            token = p("access_token") == null && auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : p("access_token");
            account = token == null ? null : tokens.get(token);
        }

        private void parse(String raw) {
            if (raw != null && !raw.isEmpty()) {
                for (String pair : raw.split("&")) {
                    final int eq = pair.indexOf('=');
                    add(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
        }

        private void add(String name, String value) {
            params.computeIfAbsent(name.endsWith("[]") ? name.substring(0, name.length() - 2) : name,
                    k -> new ArrayList<>()).add(value);
        }

        String p(String name) {
            final List<String> values = params.get(name);
            return values == null ? null : values.get(0);
        }

        List<String> list(String name) {
            final List<String> values = params.get(name);
            return values == null ? new ArrayList<>() : values;
        }

        int i(String name, int def) {
            try {
                return p(name) == null ? def : Integer.parseInt(p(name));
            } catch (NumberFormatException e) {
                throw bad("invalid_param", name);
            }
        }

        Boolean bool(String name) {
            return p(name) == null ? null : Boolean.valueOf(p(name));
        }

        /** True when method and path match; "*" segments are captured in args. */
        boolean is(String m, String pattern) {
            final String[] parts = pattern.split("/");
            if (!method.equals(m) || parts.length != segments.length) {
                return false;
            }
            for (int i = 0; i < parts.length; i++) {
                if (!parts[i].equals("*") && !parts[i].equals(segments[i])) {
                    return false;
                }
            }
            args.clear();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].equals("*")) {
                    args.add(segments[i]);
                }
            }
            return true;
        }

        String arg(int i) {
            return args.get(i);
        }

        Account user() {
            if (account == null) {
                throw new ApiError(401, "invalid_token", "access_token");
            }
            return account;
        }

        /** Account details need a password sign-in within the last stub.password_minutes (60, read per request). */
        Account recent() {
            final Account a = user();
            if (System.currentTimeMillis() - signIns.get(token) > Long.getLong("stub.password_minutes", 60) * MINUTE) {
                throw new ApiError(403, "password_required", "password");
            }
            return a;
        }

        String api() {
            return base + API.substring(1);
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        try {
            final Req r = new Req(ex);
            final Object out;
            synchronized (this) {
                out = route(r);
            }
            if (out instanceof JsonObject) {
                final JsonObject json = (JsonObject) out;
                if (!json.has("meta")) {
                    json.add("meta", new JsonObject());
                }
                status = json.getAsJsonObject("meta").has("status") ? json.getAsJsonObject("meta").get("status").getAsInt() : 200;
                json.getAsJsonObject("meta").addProperty("status", status);
                body = json.toString().getBytes(StandardCharsets.UTF_8);
            } else {
                final Object[] raw = (Object[]) out;
                type = (String) raw[0];
                body = raw[1] instanceof byte[] ? (byte[]) raw[1] : raw[1].toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (ApiError e) {
            status = e.status;
            final JsonObject meta = obj("status", e.status, "error_type", e.type, "error_message", e.type.replace('_', ' '));
            if (e.param != null) {
                meta.addProperty("error_param", e.param);
            }
            body = obj("meta", meta).toString().getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            status = 500;
            body = obj("meta", obj("status", 500, "error_type", "server_error", "error_message", String.valueOf(e))).toString()
                    .getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private Object route(Req r) {
        final String path = r.path;
        if (path.startsWith("/img/")) {
            return raw("image/png", image(path.substring(5), r.i("w", 0), r.i("h", 0)));
        } else if (path.startsWith("/media/")) {
            return media(r, path.substring(7).split("/"));
        } else if (path.equals("/account.xml")) {
            return accountXml(r);
        } else if (path.equals("/web/subscribe")) {
            return subscribePage(r);
        } else if (path.startsWith("/web/rent/")) {
            return rentPage(r, path.substring(10));
        } else if (path.equals("/logs/submit") && r.method.equals("POST")) {
            return logUpload(r);
        } else if (!path.startsWith("/api/")) {
            throw new ApiError(404, "not_found", null);
        } else if (!path.startsWith(API)) {
            throw new ApiError(410, "outdated_api", null);
        }
        r.segments = Arrays.stream(path.substring(API.length()).split("/")).filter(s -> !s.isEmpty()).toArray(String[]::new);
        final JsonObject out = userApi(r);
        return out != null ? out : catalogue(r);
    }

    private static Object[] raw(String type, Object body) {
        return new Object[]{type, body};
    }

    /** Keeps a log upload: the query, then each multipart part; form fields are Base64, files plain. */
    private JsonObject logUpload(Req r) {
        final Map<String, String> upload = new LinkedHashMap<>();
        r.params.forEach((name, values) -> upload.put(name, values.get(0)));
        final String boundary = "--" + r.type.substring(r.type.indexOf("boundary=") + 9);
        for (String part : new String(r.body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            final int head = part.indexOf("\r\n\r\n"), name = part.indexOf("name=\"") + 6;
            if (head > 0 && name > 5 && part.endsWith("\r\n")) {
                final String value = part.substring(head + 4, part.length() - 2);
                upload.put(part.substring(name, part.indexOf('"', name)), part.lastIndexOf("filename=", head) > 0 ? value
                        : new String(Base64.getMimeDecoder().decode(value), StandardCharsets.UTF_8));
            }
        }
        logUploads.add(upload);
        return new JsonObject();
    }

    // ---- accounts, devices and the user's own lists ----

    private JsonObject userApi(Req r) {
        if (r.is("POST", "users")) {
            return register(r);
        } else if (r.is("POST", "oauth/token")) {
            return signIn(r);
        } else if (r.is("GET", "users/me")) {
            return obj("user", user(r.recent()));
        } else if (r.is("GET", "users/me/profile")) {
            return obj("profile", r.recent().profile.deepCopy());
        } else if (r.is("PATCH", "users/me/profile")) {
            return updateProfile(r, r.recent());
        } else if (r.is("PUT", "users/me/password")) {
            final Account a = r.user();
            if (!a.password.equals(r.p("old"))) {
                throw bad("invalid_param", "old");
            }
            a.password = checkPassword(r.p("new"), "new");
            return new JsonObject();
        } else if (r.is("POST", "password_resets")) {
            final Account a = known(r.p("username"));
            a.resetCode = code(6);
            a.resetExpires = System.currentTimeMillis() + HOUR;
            a.mail.add(a.resetCode);
            return obj("meta", obj("status", 201));
        } else if (r.is("PUT", "password_resets")) {
            final Account a = known(r.p("username"));
            if (a.resetCode == null || !a.resetCode.equals(r.p("code")) || System.currentTimeMillis() > a.resetExpires) {
                throw bad("invalid_param", "code");
            }
            a.password = checkPassword(r.p("password"), "password");
            a.resetCode = null;
            return new JsonObject();
        } else if (r.is("PATCH", "users/me/email_verification")) {
            final Account a = r.recent();
            if (a.emailPin == null || !a.emailPin.equals(r.p("pin"))) {
                throw bad("invalid_pin", "pin");
            }
            a.emailVerified = true;
            a.emailPin = null;
            return obj("user", user(a));
        } else if (r.is("POST", "users/me/email_verification")) {
            final Account a = r.recent();
            if (!a.emailVerified) {
                a.emailPin = code(4);
                a.mail.add(a.emailPin);
            }
            return new JsonObject();
        } else if (r.is("PATCH", "users/me/pin")) {
            final Account a = r.user();
            if (a.pin != null && !a.pin.equals(r.p("old"))) {
                throw new ApiError(403, "invalid_pin", "old");
            }
            if (r.p("new") == null || !r.p("new").matches("\\d{4}")) {
                throw bad("invalid_param", "new");
            }
            a.pin = r.p("new");
            return obj("user", user(a));
        } else if (r.is("POST", "users/me/pin")) {
            final Account a = r.user();
            if (a.pin == null) {
                throw new ApiError(404, "not_found", "pin");
            }
            a.mail.add(a.pin);
            return new JsonObject();
        } else if (r.is("GET", "users/me/content_languages")) {
            return obj("content_languages", langs(r.user().contentLanguages));
        } else if (r.is("PUT", "users/me/content_languages")) {
            final Account a = r.user();
            for (String iso2 : r.list("iso2_codes")) {
                if (!languages.containsKey(iso2)) {
                    throw bad("invalid_param", "iso2_codes");
                }
            }
            a.contentLanguages.clear();
            a.contentLanguages.addAll(new LinkedHashSet<>(r.list("iso2_codes")));
            return obj("content_languages", langs(a.contentLanguages));
        } else if (r.is("POST", "users/me/ftu/*")) {
            final JsonObject movie = movies.get(r.arg(0));
            if (movie == null || !flag(movie, "ftu")) {
                throw bad("invalid_param", "ftu");
            }
            r.user().ftuMovie = r.arg(0);
            r.user().ftuAt = System.currentTimeMillis();
            return new JsonObject();
        } else if (r.is("POST", "users/me/marketing_preferences")) {
            for (String key : new String[]{"lebara", "affiliate"}) {
                if (r.bool(key) != null) {
                    r.user().marketing.addProperty(key, r.bool(key));
                }
            }
            return obj("marketing_preferences", r.user().marketing.deepCopy());
        }
        return devicesAndLists(r);
    }

    private JsonObject register(Req r) {
        final String username = r.p("username");
        if (blank(username)) {
            throw bad("missing_param", "username");
        } else if (!username.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw bad("invalid_param", "username");
        } else if (accounts.containsKey(username.toLowerCase(Locale.US))) {
            throw bad("non_unique_param", "username");
        }
        final Account a = new Account("u" + nextId++, username, checkPassword(r.p("password"), "password"));
        accounts.put(username.toLowerCase(Locale.US), a);
        a.emailPin = code(4);
        a.mail.add(a.emailPin);
        return obj("meta", obj("status", 201), "user", user(a));
    }

    private JsonObject signIn(Req r) {
        if (!"password".equals(r.p("grant_type"))) {
            throw bad("unsupported_grant_type", "grant_type");
        }
        final Account a = r.p("username") == null ? null : accounts.get(r.p("username").toLowerCase(Locale.US));
        if (a == null || !a.password.equals(r.p("password"))) {
            throw new ApiError(401, "invalid_grant", null);
        }
        final String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, a);
        signIns.put(token, System.currentTimeMillis());
        return obj("access_token", token, "token_type", "bearer");
    }

    private static String checkPassword(String password, String param) {
        if (blank(password)) {
            throw bad("missing_param", param);
        } else if (password.length() < 6) {
            throw bad("invalid_param", param);
        }
        return password;
    }

    private Account known(String username) {
        final Account a = username == null ? null : accounts.get(username.toLowerCase(Locale.US));
        if (a == null) {
            throw new ApiError(404, "not_found", "username");
        }
        return a;
    }

    private Account account(String username) {
        final Account a = accounts.get(username.toLowerCase(Locale.US));
        if (a == null) {
            throw new IllegalArgumentException("no account " + username);
        }
        return a;
    }

    private JsonObject user(Account a) {
        return obj("id", a.id, "maximum_device_numbers", settings.get("maximum_device_numbers"),
                "catchup_availability_period", settings.get("catchup_availability_period"),
                "pin_defined", a.pin != null, "email_verified", a.emailVerified);
    }

    /** Names, title and birth date, and the address under contact[...]; only the values sent change. */
    private JsonObject updateProfile(Req r, Account a) {
        final JsonObject profile = a.profile.deepCopy();
        for (String key : new String[]{"title", "firstname", "surname"}) {
            if (r.p(key) != null) {
                if (!key.equals("title") && blank(r.p(key))) {
                    throw bad("missing_param", key);
                }
                profile.addProperty(key, r.p(key).trim());
            }
        }
        if (r.p("birth_date") != null) {
            final Date birth = parse(r.p("birth_date"), "dd-MM-yyyy", "yyyy-MM-dd");
            if (birth == null || birth.getTime() > System.currentTimeMillis()) {
                throw bad("invalid_param", "birth_date");
            }
            profile.addProperty("birth_date", format("yyyy-MM-dd", birth.getTime()));
        }
        final JsonObject contact = profile.has("contact") ? profile.getAsJsonObject("contact") : new JsonObject();
        for (String key : new String[]{"address1", "address2", "town", "county", "postcode", "country"}) {
            final String name = "contact[" + key + "]", value = r.p(name) != null ? r.p(name) : r.p(key);
            if (value == null) {
                continue;
            } else if (value.length() > 100) {
                throw bad("invalid_param", name);
            } else if (key.equals("country")) {
                final JsonObject country = countries.values().stream().filter(c -> c.get("iso2").getAsString().equalsIgnoreCase(value)
                        || c.get("name").getAsString().equalsIgnoreCase(value)).findFirst().orElseThrow(() -> bad("invalid_param", name));
                contact.add("country", country.deepCopy());
            } else {
                contact.addProperty(key, value.trim());
            }
        }
        if (contact.size() > 0) {
            profile.add("contact", contact);
        }
        for (String key : profile.keySet()) {
            a.profile.add(key, profile.get(key));
        }
        return obj("profile", a.profile.deepCopy());
    }

    private JsonObject devicesAndLists(Req r) {
        if (r.is("POST", "devices")) {
            final Device d = device(r);
            if (r.p("push_token") != null) {
                d.info.addProperty("push_token", r.p("push_token"));
            }
            return obj("device", deviceJson(d));
        } else if (r.is("GET", "users/me/devices")) {
            final Account a = r.user();
            final JsonArray list = new JsonArray();
            devices.values().stream().filter(d -> d.owner == a).forEach(d -> list.add(deviceJson(d)));
            return obj("devices", list);
        } else if (r.is("POST", "users/me/devices")) {
            final Account a = r.user();
            final Device d = device(r);
            if (d.owner != null && d.owner != a) {
                throw new ApiError(403, "linked_to_another_user", "device_id");
            } else if (d.owner == a) {
                return obj("device", deviceJson(d));
            } else if (devices.values().stream().filter(x -> x.owner == a).count() >= settings.get("maximum_device_numbers").getAsInt()) {
                throw new ApiError(403, "too_many_devices", null);
            }
            d.owner = a;
            return obj("meta", obj("status", 201), "device", deviceJson(d));
        } else if (r.is("PATCH", "users/me/devices/*")) {
            final Account a = r.user();
            final Device d = linked(a, r.arg(0));
            if (r.p("name") != null && blank(r.p("name"))) {
                throw bad("invalid_param", "name");
            } else if (r.bool("parental_control") != null && (a.pin == null || !a.pin.equals(r.p("pin")))) {
                throw new ApiError(403, "invalid_pin", "pin");
            }
            if (r.p("name") != null) {
                d.info.addProperty("name", r.p("name").trim());
            }
            if (r.bool("parental_control") != null) {
                d.parentalControl = r.bool("parental_control");
            }
            return obj("device", deviceJson(d));
        } else if (r.is("DELETE", "users/me/devices/*")) {
            final Account a = r.user();
            final Device d = linked(a, r.arg(0));
            final long now = System.currentTimeMillis();
            a.unlinks.removeIf(t -> t < now - 30 * DAY);
            if (a.unlinks.size() >= settings.get("unlinks_per_30_days").getAsInt()) {
                throw new ApiError(403, "unlinking_locked", null);
            }
            a.unlinks.add(now);
            d.owner = null;
            d.parentalControl = false;
            return new JsonObject();
        }
        return lists(r);
    }

    /** Registers (or updates) the device named by device_id. */
    private Device device(Req r) {
        final String deviceId = r.p("device_id");
        if (blank(deviceId)) {
            throw bad("missing_param", "device_id");
        }
        final Device d = devices.computeIfAbsent(deviceId, k -> new Device("d" + nextId++, k));
        for (String key : new String[]{"name", "os", "os_version", "type", "model"}) {
            if (r.p(key) != null && (!key.equals("name") || !d.info.has("name"))) {
                d.info.addProperty(key, r.p(key));
            }
        }
        return d;
    }

    private Device linked(Account a, String id) {
        return devices.values().stream().filter(d -> d.owner == a && d.id.equals(id)).findFirst()
                .orElseThrow(() -> new ApiError(404, "not_linked", "id"));
    }

    private static JsonObject deviceJson(Device d) {
        final JsonObject json = d.info.deepCopy();
        json.addProperty("id", d.id);
        json.addProperty("device_id", d.deviceId);
        json.addProperty("parental_control", d.parentalControl);
        json.remove("push_token");
        return json;
    }

    private JsonObject lists(Req r) {
        if (r.is("GET", "users/me/favorites/*/*") || r.is("PUT", "users/me/favorites/*/*") || r.is("DELETE", "users/me/favorites/*/*")) {
            final Account a = r.user();
            content(r.arg(0), r.arg(1));
            final String key = r.arg(0) + "/" + r.arg(1);
            if (r.method.equals("PUT")) {
                a.favorites.add(key);
            } else if (r.method.equals("DELETE")) {
                a.favorites.remove(key);
            } else if (!a.favorites.contains(key)) {
                throw new ApiError(404, "not_found", "id");
            }
            return new JsonObject();
        } else if (r.is("GET", "users/me/favorites/*")) {
            final String kind = r.arg(0);
            final List<JsonElement> items = new ArrayList<>();
            for (String key : r.user().favorites) {
                if (key.startsWith(kind + "/")) {
                    items.add(json(kind, content(kind, key.substring(kind.length() + 1)), r));
                }
            }
            return page(r, kind, items);
        } else if (r.is("GET", "users/me/reminders/*/*") || r.is("POST", "users/me/reminders/*/*") || r.is("DELETE", "users/me/reminders/*/*")) {
            return reminder(r, r.user());
        } else if (r.is("GET", "users/me/reminders")) {
            final long now = System.currentTimeMillis();
            final List<JsonElement> items = new ArrayList<>();
            r.user().reminders.values().stream().filter(e -> millis(e.getAsJsonObject("program_event"), "stop_date") > now)
                    .sorted(Comparator.comparingLong(e -> millis(e.getAsJsonObject("program_event"), "start_date")))
                    .forEach(items::add);
            return page(r, "reminders", items);
        } else if (r.is("GET", "users/me/watched/*") || r.is("GET", "users/me/watching")) {
            final String kind = r.args.isEmpty() ? null : r.arg(0);
            final Boolean inProgress = kind == null ? Boolean.TRUE : r.bool("in_progress");
            final List<JsonElement> items = new ArrayList<>();
            r.user().watched.values().stream().filter(w -> (kind == null || w.kind.equals(kind))
                            && (inProgress == null || inProgress == inProgress(w)))
                    .sorted(Comparator.comparingLong((Watch w) -> w.startedAt).reversed())
                    .forEach(w -> items.add(watchJson(w, r)));
            return page(r, "watched", items);
        } else if (r.is("DELETE", "users/me/watched/items/*")) {
            if (!r.user().watched.values().removeIf(w -> w.id.equals(r.arg(0)))) {
                throw new ApiError(404, "not_found", "id");
            }
            return new JsonObject();
        } else if (r.is("GET", "users/me/frequent_channels")) {
            final List<JsonElement> items = new ArrayList<>();
            r.user().watched.values().stream().filter(w -> w.kind.equals("channels"))
                    .sorted(Comparator.comparingInt((Watch w) -> w.views).reversed())
                    .forEach(w -> items.add(json("channels", w.item, r)));
            return page(r, "channels", items);
        } else if (r.is("GET", "users/me/recommendations")) {
            return recommendations(r, r.account);
        }
        return commerce(r);
    }

    private JsonObject reminder(Req r, Account a) {
        final String key = r.arg(0) + "/" + r.arg(1);
        if (r.method.equals("GET")) {
            if (!a.reminders.containsKey(key)) {
                throw new ApiError(404, "not_found", "event");
            }
            return obj("reminder", a.reminders.get(key).deepCopy());
        } else if (r.method.equals("DELETE")) {
            a.reminders.remove(key);
            return new JsonObject();
        }
        final JsonObject event = epg().get(r.arg(1));
        if (event == null || !event.get("channel_id").getAsString().equals(r.arg(0))) {
            throw new ApiError(404, "not_found", "event");
        } else if (millis(event, "start_date") <= System.currentTimeMillis()) {
            throw bad("invalid_param", "event");
        }
        final JsonObject reminder = obj("channel_id", r.arg(0), "event_id", r.arg(1), "program_event", eventJson(event, r));
        a.reminders.put(key, reminder);
        return obj("meta", obj("status", 201), "reminder", reminder.deepCopy());
    }

    private boolean inProgress(Watch w) {
        final long length = w.kind.equals("movies") ? w.item.get("duration").getAsLong() * 1000
                : w.kind.equals("program_events") ? millis(w.item, "stop_date") - millis(w.item, "start_date") : 0;
        return w.offsetMillis > 0 && w.offsetMillis < length * 95 / 100;
    }

    private JsonObject watchJson(Watch w, Req r) {
        final JsonObject json = obj("id", w.id, "started_at", millisDate(w.startedAt), "latest_video_offset", w.offsetMillis / 1000);
        json.add(w.kind.equals("movies") ? "movie" : w.kind.equals("channels") ? "channel" : "program_event", json(w.kind, w.item, r));
        return json;
    }

    /** Movies other than those the user watched or kept, most shared genres first, then by popularity (for guests too). */
    private JsonObject recommendations(Req r, Account a) {
        final Map<String, Integer> weight = new HashMap<>();
        final Set<String> seen = new LinkedHashSet<>();
        if (a != null) {
            a.watched.values().stream().filter(w -> w.kind.equals("movies")).forEach(w -> seen.add(w.item.get("id").getAsString()));
            a.favorites.stream().filter(f -> f.startsWith("movies/")).forEach(f -> seen.add(f.substring(7)));
        }
        for (String id : seen) {
            strings(movies.get(id), "genres").forEach(g -> weight.merge(g, 1, Integer::sum));
        }
        final List<JsonObject> list = filterMovies(r);
        list.removeIf(m -> seen.contains(m.get("id").getAsString()));
        list.sort(Comparator.comparingInt((JsonObject m) -> -strings(m, "genres").stream().mapToInt(g -> weight.getOrDefault(g, 0)).sum())
                .thenComparing(m -> -m.get("popularity").getAsInt()));
        return page(r, "recommendations", jsonList("movies", list, r));
    }

    // ---- commerce: unpaid unless a test granted it ----

    private JsonObject commerce(Req r) {
        if (r.is("GET", "users/me/subscriptions")) {
            return obj("subscriptions", copies(r.user().subscriptions));
        } else if (r.is("POST", "users/me/subscriptions/*/items/*")) {
            final JsonObject item = r.user().subscriptions.stream().filter(s -> s.get("id").getAsString().equals(r.arg(0)))
                    .flatMap(s -> s.getAsJsonArray("subscription_items").asList().stream()).map(JsonElement::getAsJsonObject)
                    .filter(i -> i.getAsJsonObject("bundle").get("id").getAsString().equals(r.arg(1))).findFirst()
                    .orElseThrow(() -> new ApiError(404, "not_found", "subscription"));
            if (r.bool("enable") == null) {
                throw bad("missing_param", "enable");
            }
            item.addProperty("auto_renew_enabled", r.bool("enable"));
            return obj("subscription_item", item.deepCopy());
        } else if (r.is("GET", "users/me/purchases")) {
            final List<String> types = r.list("types");
            final List<JsonElement> items = new ArrayList<>();
            r.user().purchases.stream().filter(p -> types.isEmpty() || types.contains(p.get("type").getAsString()))
                    .forEach(p -> items.add(p.deepCopy()));
            return page(r, "purchases", items);
        } else if (r.is("GET", "users/me/rentals")) {
            final long now = System.currentTimeMillis();
            final List<JsonElement> items = new ArrayList<>();
            r.user().rentals.forEach((id, expires) -> {
                if (expires > now) {
                    items.add(json("movies", movies.get(id), r));
                }
            });
            return page(r, "rentals", items);
        } else if (r.is("GET", "users/me/trial")) {
            return obj("trial", r.user().trial.deepCopy());
        } else if (r.is("GET", "users/me/accesses")) {
            final List<JsonElement> items = new ArrayList<>();
            for (String id : r.list("movies")) {
                items.add(access(r.account, "movies", content("movies", id)));
            }
            return page(r, "accesses", items);
        } else if (r.is("GET", "*/*/access")) {
            return obj("access", access(r.account, r.arg(0), content(r.arg(0), r.arg(1))));
        } else if (r.is("GET", "offers")) {
            return obj("offer", offer(r));
        }
        return null;
    }

    private JsonObject access(Account a, String kind, JsonObject item) {
        final boolean allowed = entitled(a, kind, item) && !flag(item, "geo_restricted");
        final JsonObject json = obj("allowed", allowed);
        if (kind.equals("movies")) {
            json.addProperty("movie_id", item.get("id").getAsString());
            if (a != null && a.rentals.containsKey(item.get("id").getAsString()) && allowed) {
                json.addProperty("expires_at", date(a.rentals.get(item.get("id").getAsString())));
            }
        }
        if (!allowed) {
            json.addProperty("reason", flag(item, "geo_restricted") ? "restricted_by_geo" : "not_purchased");
        }
        return json;
    }

    /** Free content, a live rental, a subscribed bundle, or any bundled content during a trial. */
    private boolean entitled(Account a, String kind, JsonObject item) {
        if (kind.equals("program_events")) {
            return entitled(a, "channels", channels.get(item.get("channel_id").getAsString()));
        } else if (kind.equals("trailers") || flag(item, "free")) {
            return true;
        } else if (a == null) {
            return false;
        }
        final long now = System.currentTimeMillis();
        if (a.rentals.getOrDefault(item.get("id").getAsString(), 0L) > now) {
            return true;
        }
        final List<String> itemBundles = strings(item, "bundles");
        if (a.trial.get("activated").getAsBoolean() && !itemBundles.isEmpty() && parse(a.trial.get("ends_at").getAsString()).getTime() > now) {
            return true;
        }
        for (JsonObject s : a.subscriptions) {
            for (JsonElement i : s.getAsJsonArray("subscription_items")) {
                if (itemBundles.contains(i.getAsJsonObject().getAsJsonObject("bundle").get("id").getAsString())
                        && parse(s.get("expires_at").getAsString()).getTime() > now) {
                    return true;
                }
            }
        }
        return false;
    }

    private JsonObject offer(Req r) {
        final List<String> ids = r.list("bundles");
        if (ids.isEmpty()) {
            throw bad("missing_param", "bundles");
        }
        final JsonArray items = new JsonArray();
        int total = 0;
        String currency = "GBP";
        for (String id : ids) {
            final JsonObject price = monthPrice(id);
            total += price.get("amount").getAsInt();
            currency = price.get("currency").getAsString();
            items.add(obj("bundle", bundle(id), "regular_price", price, "discounted_price", price, "auto_renew_enabled", true));
        }
        final JsonObject sum = obj("amount", total, "currency", currency);
        return obj("period", "month", "regular_price", sum, "discounted_price", sum,
                "trial", obj("available", false, "activated", false, "duration", 0), "subscription_items", items);
    }

    private JsonObject monthPrice(String bundleId) {
        for (JsonElement p : bundles(bundleId).getAsJsonArray("prices")) {
            if (p.getAsJsonObject().get("period").getAsString().equals("month")) {
                return p.getAsJsonObject().getAsJsonObject("price").deepCopy();
            }
        }
        throw new ApiError(404, "not_found", "bundles");
    }

    // ---- catalogue, EPG, streams ----

    private JsonObject catalogue(Req r) {
        if (r.is("GET", "movies")) {
            return page(r, "movies", jsonList("movies", filterMovies(r), r));
        } else if (r.is("GET", "channels")) {
            return page(r, "channels", jsonList("channels", filterChannels(r), r));
        } else if (r.is("GET", "channels/*") && !r.arg(0).equals("genres") && !r.arg(0).equals("languages")) {
            return obj("channel", json("channels", content("channels", r.arg(0)), r));
        } else if (r.is("GET", "persons")) {
            return page(r, "persons", persons(r));
        } else if (r.is("GET", "genres") || r.is("GET", "*/genres")) {
            final String type = r.args.isEmpty() ? null : r.arg(0);
            final List<JsonElement> items = new ArrayList<>();
            genres.values().stream().filter(g -> type == null || g.get("type").getAsString().equals(type)).forEach(g -> items.add(genre(g, r)));
            return page(r, "genres", items);
        } else if (r.is("GET", "genres/*")) {
            final JsonObject g = genres.get(r.arg(0));
            if (g == null) {
                throw new ApiError(404, "not_found", "id");
            }
            return obj("genre", genre(g, r));
        } else if (r.is("GET", "languages")) {
            return obj("languages", langs(languages.keySet()));
        } else if (r.is("GET", "*/languages")) {
            final Set<String> used = new LinkedHashSet<>();
            for (JsonObject item : items(r.arg(0)).values()) {
                used.add(item.get("language").getAsString());
            }
            return obj("languages", langs(used));
        } else if (r.is("GET", "countries")) {
            return obj("countries", copies(countries.values()));
        } else if (r.is("GET", "epg/events")) {
            return page(r, "events", epgEvents(r));
        } else if (r.is("GET", "collections/*")) {
            final JsonObject c = collection(r.arg(0));
            return obj("collection", obj("id", c.get("id"), "name", c.get("name"), "content_types", c.get("content_types")));
        } else if (r.is("GET", "collections/*/items")) {
            final JsonObject c = collection(r.arg(0));
            final String kind = c.getAsJsonArray("content_types").get(0).getAsString();
            final List<String> langs = r.list("languages");
            final List<JsonObject> list = new ArrayList<>();
            for (String id : strings(c, "items")) {
                final JsonObject item = content(kind, id);
                if (langs.isEmpty() || langs.contains(item.get("language").getAsString())) {
                    list.add(item);
                }
            }
            return page(r, "items", jsonList(kind, list, r));
        } else if (r.is("GET", "bundles/promo")) {
            final List<String> langs = r.list("languages");
            final JsonArray list = new JsonArray();
            bundles.values().stream().filter(b -> flag(b, "promo") && (langs.isEmpty() || langs.contains(b.get("language").getAsString())))
                    .forEach(b -> list.add(bundle(b.get("id").getAsString())));
            return obj("bundles", list);
        } else if (r.is("GET", "landing/*")) {
            return obj("page", landing(r));
        } else if (r.is("GET", "images")) {
            return obj("images", images(r, "app", "main", "main_bg"));
        } else if (r.is("GET", "config")) {
            final JsonObject sharing = new JsonObject();
            catalog.getAsJsonObject("sharing").entrySet().forEach(e -> sharing.addProperty(e.getKey(),
                    e.getValue().getAsString().replace("{web}", r.base + "web/")));
            return obj("config", obj("hosts", obj("ads", System.getProperty("stub.ads_host", "http://127.0.0.1:8091")),
                    "sharing", sharing, "catchup_availability_period", settings.get("catchup_availability_period")));
        } else if (r.is("GET", "terms") || r.is("GET", "privacy_policy")) {
            return obj(r.segments[0], catalog.get(r.segments[0]));
        } else if (r.is("GET", "*/*/warning")) {
            final JsonObject item = content(r.arg(0), r.arg(1));
            return inappropriate(r.arg(0), item) ? obj("warning", obj("type", "may_be_inappropriate")) : new JsonObject();
        } else if (r.is("GET", "*/*/stream")) {
            return obj("stream", stream(r, r.arg(0), content(r.arg(0), r.arg(1))));
        } else if (r.is("GET", "heartbeat") || r.is("POST", "heartbeat") || r.is("GET", "qos")) {
            final Session s = sessions.get(r.p("session"));
            if (s == null) {
                throw new ApiError(404, "not_found", "session");
            }
            s.beat = System.currentTimeMillis();
            if (r.segments[0].equals("qos")) {
                return new JsonObject();
            } else if (r.p("timestamp") != null && s.watch != null) {
                s.watch.offsetMillis = Math.max(0, Long.parseLong(r.p("timestamp")));
            }
            if ("end".equals(r.p("action"))) {
                sessions.remove(r.p("session"));
            }
            return new JsonObject();
        }
        throw new ApiError(404, "not_found", null);
    }

    private Map<String, JsonObject> items(String kind) {
        switch (kind) {
            case "movies":
                return movies;
            case "channels":
                return channels;
            case "program_events":
                return epg();
            default:
                throw new ApiError(404, "not_found", "type");
        }
    }

    /** The catalogue item of a type and id; trailers are named by the movies' trailer_id. */
    private JsonObject content(String kind, String id) {
        if (kind.equals("trailers")) {
            return movies.values().stream().filter(m -> id.equals(str(m, "trailer_id"))).findFirst()
                    .map(m -> obj("id", id, "name", m.get("name"), "duration", 120, "free", true))
                    .orElseThrow(() -> new ApiError(404, "not_found", "id"));
        }
        final JsonObject item = items(kind).get(id);
        if (item == null) {
            throw new ApiError(404, "not_found", "id");
        }
        return item;
    }

    private JsonObject collection(String id) {
        final JsonObject c = collections.get(id);
        if (c == null) {
            throw new ApiError(404, "not_found", "collection");
        }
        return c;
    }

    private JsonObject bundles(String id) {
        final JsonObject b = bundles.get(id);
        if (b == null) {
            throw new ApiError(404, "not_found", "bundles");
        }
        return b;
    }

    private List<JsonObject> filterMovies(Req r) {
        final List<Predicate<JsonObject>> tests = new ArrayList<>();
        final List<String> wanted = new ArrayList<>(r.list("genres"));
        if (r.p("genre") != null) {
            wanted.add(r.p("genre"));
        }
        anyOf(tests, wanted, m -> strings(m, "genres"));
        anyOf(tests, r.list("bundles"), m -> strings(m, "bundles"));
        anyOf(tests, r.list("languages"), m -> strings(m, "language"));
        anyOf(tests, r.list("ratings"), m -> Arrays.asList(String.valueOf((int) m.getAsJsonObject("rating").get("value").getAsFloat())));
        anyOf(tests, r.list("distribution"), this::distribution);
        anyOf(tests, r.list("movies"), m -> Arrays.asList(m.get("id").getAsString()));
        if (r.p("person") != null) {
            tests.add(m -> cast(m).stream().anyMatch(c -> c.get("person").getAsString().equals(r.p("person"))));
        }
        if (r.p("related_to") != null) {
            final List<String> related = strings(content("movies", r.p("related_to")), "genres");
            tests.add(m -> !m.get("id").getAsString().equals(r.p("related_to")) && strings(m, "genres").stream().anyMatch(related::contains));
        }
        for (String key : new String[]{"free", "new_release", "promoted", "ftu"}) {
            if (r.bool(key) != null) {
                tests.add(m -> flag(m, key) == r.bool(key));
            }
        }
        if (r.p("search") != null) {
            final String q = r.p("search").toLowerCase(Locale.ROOT);
            tests.add(m -> matches(m, q) || cast(m).stream().anyMatch(c -> persons.get(c.get("person").getAsString())
                    .get("full_name").getAsString().toLowerCase(Locale.ROOT).contains(q)));
        }
        return sorted(r, filter(movies.values(), tests));
    }

    private List<JsonObject> filterChannels(Req r) {
        final List<Predicate<JsonObject>> tests = new ArrayList<>();
        anyOf(tests, r.list("genres"), c -> strings(c, "genres"));
        anyOf(tests, r.list("bundles"), c -> strings(c, "bundles"));
        anyOf(tests, r.list("languages"), c -> strings(c, "language"));
        anyOf(tests, r.list("distribution"), this::distribution);
        if (r.bool("promoted") != null) {
            tests.add(c -> flag(c, "promoted") == r.bool("promoted"));
        }
        if (r.p("search") != null) {
            tests.add(c -> matches(c, r.p("search").toLowerCase(Locale.ROOT)));
        }
        return sorted(r, filter(channels.values(), tests));
    }

    private List<String> distribution(JsonObject item) {
        final List<String> kinds = new ArrayList<>();
        if (flag(item, "free")) {
            kinds.add("free");
        }
        if (flag(item, "rentable")) {
            kinds.add("rental");
        }
        if (!strings(item, "bundles").isEmpty()) {
            kinds.add("subscription");
        }
        return kinds;
    }

    private static void anyOf(List<Predicate<JsonObject>> tests, List<String> wanted, Function<JsonObject, List<String>> values) {
        if (!wanted.isEmpty()) {
            tests.add(item -> values.apply(item).stream().anyMatch(wanted::contains));
        }
    }

    private static List<JsonObject> filter(Collection<JsonObject> all, List<Predicate<JsonObject>> tests) {
        final List<JsonObject> list = new ArrayList<>();
        for (JsonObject item : all) {
            if (tests.stream().allMatch(t -> t.test(item))) {
                list.add(item);
            }
        }
        return list;
    }

    private static boolean matches(JsonObject item, String query) {
        return item.get("name").getAsString().toLowerCase(Locale.ROOT).contains(query)
                || str(item, "description") != null && item.get("description").getAsString().toLowerCase(Locale.ROOT).contains(query);
    }

    /** Sorts by sort (title/name, release_date, rating, popularity, search_relevance; else catalogue order) and direction. */
    private static List<JsonObject> sorted(Req r, List<JsonObject> list) {
        final String sort = r.p("sort") == null ? "" : r.p("sort");
        Comparator<JsonObject> order = null;
        switch (sort) {
            case "title":
            case "name":
                order = Comparator.comparing(i -> i.get("name").getAsString().toLowerCase(Locale.ROOT));
                break;
            case "release_date":
                order = Comparator.comparingInt(i -> i.has("year") ? i.get("year").getAsInt() : 0);
                break;
            case "rating":
                order = Comparator.comparingDouble(i -> i.getAsJsonObject("rating").get("value").getAsDouble());
                break;
            case "popularity":
                order = Comparator.comparingInt(i -> i.get("popularity").getAsInt());
                break;
            case "search_relevance":
                final String q = r.p("search") == null ? "" : r.p("search").toLowerCase(Locale.ROOT);
                order = Comparator.comparingInt(i -> i.get("name").getAsString().toLowerCase(Locale.ROOT).startsWith(q) ? 0
                        : i.get("name").getAsString().toLowerCase(Locale.ROOT).contains(q) ? 1 : 2);
                break;
            default:
        }
        if (order != null) {
            list.sort("desc".equals(r.p("direction")) ? order.reversed() : order);
        }
        return list;
    }

    private List<JsonElement> persons(Req r) {
        final String role = r.p("role"), q = r.p("search") == null ? null : r.p("search").toLowerCase(Locale.ROOT);
        final List<JsonElement> list = new ArrayList<>();
        for (JsonObject p : persons.values()) {
            final String id = p.get("id").getAsString();
            final boolean hasRole = role == null || movies.values().stream().anyMatch(m -> cast(m).stream()
                    .anyMatch(c -> c.get("person").getAsString().equals(id) && c.get("role").getAsString().equals(role)));
            if (hasRole && (q == null || p.get("full_name").getAsString().toLowerCase(Locale.ROOT).contains(q))) {
                list.add(person(p, r));
            }
        }
        return list;
    }

    /** The landing page of a type, with the sign-up promo for guests and the chosen free movie for users. */
    private JsonObject landing(Req r) {
        final JsonObject page = catalog.getAsJsonObject("landing").getAsJsonObject(r.arg(0));
        if (page == null) {
            throw new ApiError(404, "not_found", "type");
        }
        final JsonArray highlights = new JsonArray();
        for (String id : strings(page, "highlights")) {
            highlights.add(channels.containsKey(id) ? json("channels", channels.get(id), r) : json("movies", movies.get(id), r));
        }
        final JsonArray sections = new JsonArray();
        if (r.account == null) {
            movies.values().stream().filter(m -> flag(m, "ftu")).findFirst().ifPresent(m ->
                    sections.add(obj("object", "registration_promo_page_section", "free_movie", json("movies", m, r))));
        } else if (r.account.ftuMovie != null) {
            sections.add(obj("object", "selected_promo_movie_page_section",
                    "user_selected_movie", json("movies", movies.get(r.account.ftuMovie), r),
                    "user_selected_movie_expires_at", date(r.account.ftuAt + 30 * DAY)));
        }
        sections.addAll(page.getAsJsonArray("sections").deepCopy());
        return obj("highlights", highlights, "sections", sections);
    }

    /** EPG events overlapping from_date..to_date, by channels, programs, languages and search. */
    private List<JsonElement> epgEvents(Req r) {
        final long from = r.p("from_date") == null ? Long.MIN_VALUE : required(r, "from_date").getTime();
        final long to = r.p("to_date") == null ? Long.MAX_VALUE : required(r, "to_date").getTime();
        final List<String> channelIds = r.list("channels"), programs = r.list("programs"), langs = r.list("languages");
        final String q = r.p("search") == null ? null : r.p("search").toLowerCase(Locale.ROOT);
        final List<JsonObject> list = new ArrayList<>();
        for (JsonObject e : epg().values()) {
            final JsonObject channel = channels.get(e.get("channel_id").getAsString());
            if (millis(e, "stop_date") > from && millis(e, "start_date") < to
                    && (channelIds.isEmpty() || channelIds.contains(channel.get("id").getAsString()))
                    && (programs.isEmpty() || programs.contains(e.get("program_id").getAsString()))
                    && (langs.isEmpty() || langs.contains(channel.get("language").getAsString()))
                    && (q == null || e.get("title").getAsString().toLowerCase(Locale.ROOT).contains(q))) {
                list.add(e);
            }
        }
        list.sort(Comparator.comparingLong(e -> millis(e, "start_date")));
        if ("desc".equals(r.p("direction"))) {
            Collections.reverse(list);
        }
        final List<JsonElement> out = new ArrayList<>();
        list.forEach(e -> out.add(eventJson(e, r)));
        return out;
    }

    private static Date required(Req r, String name) {
        final Date date = parse(r.p(name));
        if (date == null) {
            throw bad("invalid_param", name);
        }
        return date;
    }

    /**
     * Events of every channel from three days before today (UTC) to four days after, each channel
     * cycling through its schedule from the epoch, so an airing keeps its id and times.
     */
    private Map<String, JsonObject> epg() {
        final long today = System.currentTimeMillis() / DAY * DAY;
        if (today != epgDay) {
            epgDay = today;
            events.clear();
            for (JsonObject c : channels.values()) {
                final JsonArray schedule = c.getAsJsonArray("schedule");
                long cycle = 0;
                for (JsonElement s : schedule) {
                    cycle += s.getAsJsonObject().get("minutes").getAsLong() * MINUTE;
                }
                long t = today - 3 * DAY - Math.floorMod(today - 3 * DAY, cycle);
                for (int i = 0; t < today + 4 * DAY; i = (i + 1) % schedule.size()) {
                    final JsonObject s = schedule.get(i).getAsJsonObject();
                    final long stop = t + s.get("minutes").getAsLong() * MINUTE;
                    final JsonObject e = s.deepCopy();
                    e.remove("minutes");
                    e.addProperty("id", c.get("id").getAsString() + "-" + t / MINUTE);
                    e.addProperty("channel_id", c.get("id").getAsString());
                    e.addProperty("start_date", date(t));
                    e.addProperty("stop_date", date(stop));
                    events.put(e.get("id").getAsString(), e);
                    t = stop;
                }
            }
        }
        return events;
    }

    /**
     * The stream of a movie, channel, programme event or trailer. Checks in order: device
     * registered, sign-in and linked device for paid content, region, catch-up window and
     * recording, blackout, streams live on other devices (a heartbeat within two minutes), the
     * free-movie pick's verified email, entitlement, parental PIN. Signed-in viewing is added to
     * the watch history.
     */
    private JsonObject stream(Req r, String kind, JsonObject item) {
        final Account a = r.account;
        final long now = System.currentTimeMillis();
        if (!kind.equals("trailers")) {
            final Device d = devices.get(r.p("device_id"));
            if (d == null) {
                throw new ApiError(403, "device_not_registered", "device_id");
            } else if (!entitled(null, kind, item) && a == null) {
                throw new ApiError(401, "invalid_client", null);
            } else if (!entitled(null, kind, item) && d.owner != a) {
                throw new ApiError(403, "device_not_linked", "device_id");
            } else if (flag(item, "geo_restricted")) {
                throw new ApiError(403, "restricted_by_geo", null);
            }
            final JsonObject event = kind.equals("program_events") ? item : kind.equals("channels") ? onAir(item, now) : null;
            if (kind.equals("program_events")) {
                if (millis(item, "start_date") > now) {
                    throw new ApiError(403, "catchup_not_available", null);
                } else if (now - millis(item, "stop_date") > settings.get("catchup_availability_period").getAsLong() * 1000) {
                    throw new ApiError(403, "catchup_recording_is_too_old", null);
                } else if (channels.get(item.get("channel_id").getAsString()).has("catchup")
                        && !flag(channels.get(item.get("channel_id").getAsString()), "catchup")) {
                    throw new ApiError(403, "catchup_recording_not_found", null);
                }
            }
            if (event != null && flag(event, "blackout")) {
                throw new ApiError(403, "restricted_by_blackout", null);
            } else if (a != null && sessions.values().stream().filter(s -> s.account == a && !d.deviceId.equals(s.device)
                    && now - s.beat < 2 * MINUTE).map(s -> s.device).distinct().count() >= settings.get("concurrent_views").getAsInt()) {
                throw new ApiError(403, "concurrent_views_limit_reached", null);
            } else if (a != null && item.get("id").getAsString().equals(a.ftuMovie) && !a.emailVerified) {
                throw new ApiError(403, "email_not_verified", null);
            } else if (!entitled(a, kind, item)) {
                throw new ApiError(403, "not_purchased", null);
            } else if (d.parentalControl && inappropriate(kind, item)) {
                if (blank(r.p("pin"))) {
                    throw new ApiError(403, "restricted_by_parental_control", "pin");
                } else if (!r.p("pin").equals(d.owner.pin)) {
                    throw new ApiError(403, "invalid_pin", "pin");
                }
            }
        }
        final String session = Long.toHexString(random.nextLong());
        long offset = 0;
        Watch w = null;
        if (a != null && !kind.equals("trailers")) {
            w = a.watched.computeIfAbsent(kind + "/" + item.get("id").getAsString(), k -> new Watch("w" + nextId++, kind, item));
            w.startedAt = now;
            w.views++;
            offset = kind.equals("channels") ? 0 : w.offsetMillis;
        }
        sessions.put(session, new Session(a, r.p("device_id"), w));
        return obj("url", r.base + "media/" + kind + "/" + item.get("id").getAsString() + "/index.m3u8",
                "heartbeat", obj("url", r.api() + "heartbeat?session=" + session, "interval", 30),
                "analytics", obj("url", r.api() + "qos?session=" + session, "interval", 60),
                "latest_video_offset", offset);
    }

    private JsonObject onAir(JsonObject channel, long now) {
        for (JsonObject e : epg().values()) {
            if (e.get("channel_id").equals(channel.get("id")) && millis(e, "start_date") <= now && millis(e, "stop_date") > now) {
                return e;
            }
        }
        return null;
    }

    private boolean inappropriate(String kind, JsonObject item) {
        return kind.equals("movies") && item.getAsJsonObject("certification_rating").get("may_be_inappropriate").getAsBoolean();
    }

    /** HLS playlists (VOD for movies, events and trailers; a sliding live one for channels) and MPEG-TS segments. */
    private Object media(Req r, String[] parts) {
        if (parts.length != 3) {
            throw new ApiError(404, "not_found", null);
        }
        final JsonObject item = content(parts[0], parts[1]);
        if (parts[2].endsWith(".ts")) {
            // Every segment answer is the same fixed block of bytes, whatever the item or segment
            // name asked for. No picture or sound of the item is served.
            final byte[] packets = new byte[188 * 64];
            for (int i = 0; i < packets.length; i += 188) {
                packets[i] = 0x47;
                packets[i + 1] = 0x1f;
                packets[i + 2] = (byte) 0xff;
                packets[i + 3] = 0x10;
                Arrays.fill(packets, i + 4, i + 188, (byte) 0xff);
            }
            return raw("video/mp2t", packets);
        } else if (!parts[2].equals("index.m3u8")) {
            throw new ApiError(404, "not_found", null);
        }
        final boolean live = parts[0].equals("channels");
        final long first = live ? System.currentTimeMillis() / 10_000 : 0;
        final long seconds = parts[0].equals("program_events") ? (millis(item, "stop_date") - millis(item, "start_date")) / 1000
                : live ? 30 : item.get("duration").getAsLong();
        final StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:")
                .append(first).append('\n');
        for (long s = 0; s < seconds; s += 10) {
            m3u8.append("#EXTINF:").append(Math.min(10, seconds - s)).append(".0,\n").append(first + s / 10).append(".ts\n");
        }
        return raw("application/vnd.apple.mpegurl", live ? m3u8 : m3u8.append("#EXT-X-ENDLIST\n"));
    }

    // ---- JSON shapes of the catalogue ----

    private List<JsonElement> jsonList(String kind, List<JsonObject> items, Req r) {
        final List<JsonElement> list = new ArrayList<>();
        items.forEach(item -> list.add(json(kind, item, r)));
        return list;
    }

    private JsonObject json(String kind, JsonObject item, Req r) {
        return kind.equals("movies") ? movie(item, r) : kind.equals("channels") ? channel(item, r) : eventJson(item, r);
    }

    private JsonObject movie(JsonObject m, Req r) {
        final JsonObject json = common(m, "movie", r, "poster", "promo", flag(m, "ftu") ? "ftu" : null);
        final JsonArray cast = new JsonArray();
        for (JsonObject c : cast(m)) {
            final JsonObject member = obj("role", c.get("role"), "person", person(persons.get(c.get("person").getAsString()), r));
            if (c.has("character_name")) {
                member.add("character_name", c.get("character_name"));
            }
            cast.add(member);
        }
        json.remove("cast");
        json.add("cast_members", cast);
        json.add("genre_ids", m.get("genres").deepCopy());
        json.add("iab_categories", new JsonArray());
        return json;
    }

    private JsonObject channel(JsonObject c, Req r) {
        final JsonObject json = common(c, "channel", r, "logo");
        json.remove("schedule");
        return json;
    }

    /** Fields shared by movies and channels: object, images, and language, genres and bundles as objects. */
    private JsonObject common(JsonObject item, String object, Req r, String... imageTypes) {
        final JsonObject json = item.deepCopy();
        json.addProperty("object", object);
        json.add("images", images(r, object, item.get("id").getAsString(), imageTypes));
        json.add("language", languages.get(item.get("language").getAsString()).deepCopy());
        final JsonArray genreList = new JsonArray();
        strings(item, "genres").forEach(g -> genreList.add(genre(genres.get(g), r)));
        json.add("genres", genreList);
        final JsonArray bundleList = new JsonArray();
        strings(item, "bundles").forEach(b -> bundleList.add(bundle(b)));
        json.add("bundles", bundleList);
        json.add("plan_ids", item.get("bundles").deepCopy());
        return json;
    }

    private JsonObject bundle(String id) {
        final JsonObject json = bundles(id).deepCopy();
        json.add("language", languages.get(json.get("language").getAsString()).deepCopy());
        json.remove("promo");
        return json;
    }

    private JsonObject genre(JsonObject g, Req r) {
        final JsonObject json = g.deepCopy();
        json.add("images", images(r, "genre", g.get("id").getAsString(), "background"));
        return json;
    }

    private JsonObject person(JsonObject p, Req r) {
        final JsonObject json = p.deepCopy();
        json.add("name", p.get("full_name"));
        json.add("images", images(r, "person", p.get("id").getAsString(), "portrait"));
        return json;
    }

    private JsonObject eventJson(JsonObject e, Req r) {
        final JsonObject json = e.deepCopy();
        json.remove("blackout");
        final String url = base(r) + "img/event-" + e.get("program_id").getAsString() + ".png";
        json.add("images", array(obj("original_url", url, "sized_url", url + "?w={width}&h={height}")));
        json.add("channel", channel(channels.get(e.get("channel_id").getAsString()), r));
        return json;
    }

    /** Placeholder images served by /img/, one per type, with a sized URL template. */
    private JsonArray images(Req r, String object, String id, String... types) {
        final JsonArray list = new JsonArray();
        for (String type : types) {
            if (type != null) {
                final String url = base(r) + "img/" + object + "-" + id + "-" + type + ".png";
                final int[] size = size(type);
                list.add(obj("type", type, "original_url", url, "sized_url", url + "?w={width}&h={height}&c={crop}",
                        "original_width", size[0], "original_height", size[1]));
            }
        }
        return list;
    }

    private static int[] size(String name) {
        if (name.contains("poster") || name.contains("ftu") || name.contains("portrait")) {
            return new int[]{400, 600};
        } else if (name.contains("logo")) {
            return new int[]{300, 300};
        }
        return new int[]{1280, 720};
    }

    /**
     * A solid PNG whose colour follows the name, at the asked size (capped) or the type's own; a
     * backdrop (main_bg, a genre's background), which light text lies over, in a dark shade.
     */
    private static byte[] image(String name, int width, int height) {
        final int[] size = size(name);
        final int w = width > 0 ? Math.min(width, 1920) : size[0], h = height > 0 ? Math.min(height, 1920) : size[1];
        final BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        final Graphics2D g = img.createGraphics();
        final boolean backdrop = name.contains("_bg") || name.contains("background");
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.55f, backdrop ? 0.15f : 0.75f));
        g.fillRect(0, 0, w, h);
        g.dispose();
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** The request's own host, or this server's address for a test's call. */
    private String base(Req r) {
        return r != null ? r.base : "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    private JsonArray langs(Collection<String> iso2s) {
        final JsonArray list = new JsonArray();
        iso2s.forEach(iso2 -> list.add(languages.get(iso2).deepCopy()));
        return list;
    }

    private static List<JsonObject> cast(JsonObject movie) {
        final List<JsonObject> list = new ArrayList<>();
        if (movie.has("cast")) {
            movie.getAsJsonArray("cast").forEach(c -> list.add(c.getAsJsonObject()));
        }
        return list;
    }

    // ---- other hosts: account XML and the web subscribe and rent pages ----

    private Object accountXml(Req r) {
        final Account a = r.p("login") == null ? null : accounts.get(r.p("login").toLowerCase(Locale.US));
        final boolean signedIn = a != null && a.password.equals(r.p("pw"));
        return raw("text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<account registered=\"" + signedIn + "\""
                + (signedIn ? " id=\"" + a.id + "\"" : "") + (r.p("market") == null ? "" : " market=\"" + escape(r.p("market")) + "\"") + "/>\n");
    }

    private Object subscribePage(Req r) {
        final StringBuilder html = htmlPage(r, "Subscribe").append("<ul>");
        for (JsonObject b : bundles.values()) {
            html.append("<li>").append(escape(b.get("name").getAsString())).append(": ")
                    .append(money(monthPrice(b.get("id").getAsString()))).append(" a month</li>");
        }
        return raw("text/html; charset=utf-8", html.append("</ul><p>Payments are not taken here.</p></body></html>"));
    }

    /** The web rental page of a rentable movie (api_external_rent). */
    private Object rentPage(Req r, String movieId) {
        final JsonObject movie = content("movies", movieId);
        if (!flag(movie, "rentable")) {
            throw new ApiError(404, "not_found", "id");
        }
        return raw("text/html; charset=utf-8", htmlPage(r, "Rent " + movie.get("name").getAsString())
                .append("<p>").append(money(movie.getAsJsonObject("rent_price"))).append(" for ")
                .append(settings.get("rental_hours").getAsInt()).append(" hours</p><p>Payments are not taken here.</p></body></html>"));
    }

    private static StringBuilder htmlPage(Req r, String title) {
        final StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>").append(escape(title))
                .append("</title></head><body><h1>").append(escape(title)).append("</h1>");
        if (r.account != null) {
            html.append("<p>Signed in as ").append(escape(r.account.username)).append("</p>");
        }
        return html;
    }

    private static String money(JsonObject price) {
        return String.format(Locale.US, "%.2f %s", price.get("amount").getAsInt() / 100f, price.get("currency").getAsString());
    }

    // ---- helpers ----

    /** A page of the list: limit (default 20, at most 100) items from offset, with meta.pagination. */
    private static JsonObject page(Req r, String key, List<JsonElement> all) {
        final int offset = Math.max(0, r.i("offset", 0)), limit = Math.max(0, Math.min(100, r.i("limit", 20)));
        final JsonArray items = new JsonArray();
        all.stream().skip(offset).limit(limit).forEach(items::add);
        return obj(key, items, "meta", obj("pagination", obj("limit", limit, "offset", offset, "total", all.size(), "count", items.size())));
    }

    static JsonObject obj(Object... pairs) {
        final JsonObject json = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            final Object value = pairs[i + 1];
            json.add((String) pairs[i], value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value));
        }
        return json;
    }

    private static JsonArray array(JsonElement... items) {
        final JsonArray list = new JsonArray();
        for (JsonElement item : items) {
            list.add(item);
        }
        return list;
    }

    private static JsonArray copies(Collection<JsonObject> items) {
        final JsonArray list = new JsonArray();
        items.forEach(item -> list.add(item.deepCopy()));
        return list;
    }

    private static List<String> strings(JsonObject item, String key) {
        final List<String> list = new ArrayList<>();
        final JsonElement value = item.get(key);
        if (value != null && value.isJsonArray()) {
            value.getAsJsonArray().forEach(v -> list.add(v.getAsString()));
        } else if (value != null) {
            list.add(value.getAsString());
        }
        return list;
    }

    private static String str(JsonObject item, String key) {
        return item.has(key) ? item.get(key).getAsString() : null;
    }

    private static boolean flag(JsonObject item, String key) {
        return item.has(key) && item.get(key).getAsBoolean();
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static ApiError bad(String type, String param) {
        return new ApiError(400, type, param);
    }

    private String code(int digits) {
        return String.format("%0" + digits + "d", random.nextInt((int) Math.pow(10, digits)));
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    /** Dates as the app reads them: UTC with a numeric zone, e.g. 2024-05-01T20:00:00+0000. */
    static String date(long millis) {
        return format("yyyy-MM-dd'T'HH:mm:ssZ", millis);
    }

    /** The form with milliseconds that subscriptions and watch history use. */
    static String millisDate(long millis) {
        return format("yyyy-MM-dd'T'HH:mm:ss.SSSZ", millis);
    }

    private static String format(String pattern, long millis) {
        final SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }

    private static long millis(JsonObject item, String key) {
        return parse(item.get(key).getAsString()).getTime();
    }

    /** Epoch milliseconds, or an ISO date and time in the forms the app writes, or the given patterns. */
    private static Date parse(String value, String... patterns) {
        if (value == null) {
            return null;
        } else if (value.matches("-?\\d{9,}")) {
            return new Date(Long.parseLong(value));
        }
        final String v = value.trim().replace(' ', '+').replaceAll("Z$", "+0000").replaceAll("([+-]\\d\\d):(\\d\\d)$", "$1$2");
        final List<String> forms = new ArrayList<>(Arrays.asList(patterns));
        if (patterns.length == 0) {
            forms.addAll(Arrays.asList("yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd"));
        }
        for (String pattern : forms) {
            final SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
            f.setLenient(false);
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                final ParsePosition pos = new ParsePosition(0);
                final Date date = f.parse(v, pos);
                if (date != null && pos.getIndex() == v.length()) {
                    return date;
                }
            } catch (RuntimeException e) {
                // next form
            }
        }
        return null;
    }
}
