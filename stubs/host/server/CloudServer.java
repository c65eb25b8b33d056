/*
 * STAND-IN, not the real cloud. A plain HTTP server on this machine that answers the REST calls the
 * app declares in its Retrofit *Net interfaces, in the app's envelope {"code":0,"msg":..,"data":..},
 * and keeps in memory what the app sends (accounts, stations, devices, settings, members, invites,
 * events, faces, messages, orders, logs...), so later calls return it. The cloud commands the
 * devices and signs users in, so it is not rebuilt: this lets the app's own code run.
 *
 * Base URL: http://127.0.0.1:PORT/v1/ ; the app reads it from its domain preference
 * (NetWorkManager.setCurrentDomain). Things that the stations or the vendor would produce (events,
 * sensor history, messages, ciphers, app and firmware versions, geofences) are fed in by
 * add(kind, json), in process, or by POST /standin/KIND with a JSON body.
 * Billing answers unpaid: a charge, subscription or trial is refused unless a test calls
 * setPaymentsAccepted(true).
 * It also stands in for the remote-config service: GET /v1/remote_config answers the config map
 * as {"code":0,"msg":..,"data":{KEY:VALUE,...}}.
 *
 * Start: mvn -q test-compile org.codehaus.mojo:exec-maven-plugin:3.5.0:java
 *        -Dexec.mainClass=server.CloudServer -Dexec.classpathScope=test -Dexec.args=8080
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.Year;
import java.time.ZoneOffset;
import java.time.zone.ZoneOffsetTransitionRule;
import java.time.zone.ZoneRules;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import device.ShadowZMediaJNI;

public class CloudServer implements ShadowZMediaJNI.Cloud {

    /** Error codes the app's screens handle (see NetErrorCodeUtil and the account screens). */
    public static final int OK = 0;
    public static final int FAIL = -1;
    public static final int EMAIL_REGISTERED = 26000;
    public static final int EMAIL_PASSWORD_ERROR = 26006;
    public static final int USER_NOT_EXIST = 26012;
    public static final int THIRD_PARTY_LOGIN_FAILED = 26005;
    public static final int EMAIL_NOT_REGISTERED = 22008;
    public static final int NOT_BOUND = 20004;

    static final int MEMBER_GUEST = 0, MEMBER_ADVANCED = 1, MEMBER_ADMIN = 2;

    private final Gson gson = new Gson();
    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();
    private int seq = 1000;
    private boolean paymentsAccepted;
    /** The card service's key for this back end's account there, in the form its library accepts. */
    private final String publishableKey = "pk_test_" + UUID.randomUUID().toString().replace("-", "");

    // The store: each resource is a list or map of JSON objects named by the app's own fields.
    private final Map<String, JsonObject> users = new LinkedHashMap<>();          // by user_id
    private final Map<String, String> sessions = new HashMap<>();                  // token -> user_id
    private final Map<String, JsonObject> stations = new LinkedHashMap<>();       // by station_sn
    private final Map<String, JsonObject> devices = new LinkedHashMap<>();        // by device_sn
    private final Map<String, List<JsonObject>> kinds = new HashMap<>();          // other collections
    private final Map<String, byte[]> files = new HashMap<>();                    // uploads by key
    /** What the remote-config service holds, key to value; the app fetches it from configUrl(). */
    public final Map<String, String> config = new ConcurrentHashMap<>();

    public CloudServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::serve);
        routes();
    }

    public static CloudServer start(int port) throws IOException {
        CloudServer server = new CloudServer(port);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        CloudServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Cloud stand-in listening at " + server.baseUrl());
    }

    /** The remote-config service's address, which the app's config client reads. */
    public String configUrl() {
        return baseUrl() + "remote_config";
    }

    /** The value the app's domain preference takes. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/v1/";
    }

    public void stop() {
        http.stop(0);
        ((ExecutorService) http.getExecutor()).shutdownNow();
    }

    /** Only tests call this: the billing stand-in answers unpaid otherwise. */
    public synchronized void setPaymentsAccepted(boolean accepted) {
        paymentsAccepted = accepted;
    }

    /** A station binding itself, over its own link, to the account the app sent it. */
    @Override
    public synchronized void bindStation(String serial, String account) {
        JsonObject station = add("stations", obj("station_sn", serial, "admin_user_id", account));
        // It is on line: listed with the online parameter the app reads first.
        JsonArray online = new JsonArray();
        online.add(obj("param_type", 1140, "param_value", "1"));
        putParams(station, online, "station_sn");
    }

    /** A station reporting, over its own link, the name the app gave it. */
    @Override
    public synchronized void nameStation(String serial, String name) {
        add("stations", obj("station_sn", serial, "station_name", name));
    }

    /** A station reporting, over its own link, the time zone the app set it to; a floodlight's record carries it too. */
    @Override
    public synchronized void zoneStation(String serial, String zone) {
        for (JsonObject r : new JsonObject[]{devices.get(serial), stations.get(serial)}) if (r != null) r.addProperty("time_zone", zone);
    }

    /** A station reporting, over its own link, a camera or sensor that paired with it. */
    @Override
    public synchronized void addDevice(String station, String device, int type, int channel) {
        add("devices", obj("device_sn", device, "station_sn", station, "device_type", type, "device_channel", channel));
    }

    /** A station reporting, over its own link, the name the app gave the device on a channel. */
    @Override
    public synchronized void nameDevice(String station, int channel, String name) {
        for (JsonObject d : onChannel(station, channel)) d.addProperty("device_name", name);
    }

    /** A station reporting, over its own link, a device's snooze; kept as param 1271 in Base64, as the app reads it. */
    @Override
    public synchronized void snoozeDevice(String station, int channel, String snooze) {
        JsonArray params = new JsonArray();
        params.add(obj("param_type", 1271, "param_value", Base64.getEncoder().encodeToString(snooze.getBytes(StandardCharsets.UTF_8))));
        for (JsonObject d : onChannel(station, channel)) putParams(d, params, "device_sn");
    }

    /** A device reporting, over its station's link, the Wi-Fi it joined. */
    @Override
    public synchronized void wifiJoined(String station, int channel, String ssid) {
        for (JsonObject d : onChannel(station, channel)) d.addProperty("wifi_ssid", ssid);
    }

    /** A device or station reporting its IP address and MAC, which the info screens show. */
    @Override
    public synchronized void addressed(String serial, String ip, String mac) {
        for (JsonObject r : new JsonObject[]{devices.get(serial), stations.get(serial)}) if (r != null) with(r, "ip_addr", ip, "wifi_mac", mac);
    }

    /** A station reporting, over its own link, that the app removed it. */
    @Override
    public synchronized void unbindStation(String station) {
        removeStation(station);
    }

    /** A station reporting, over its own link, that the app removed the device on a channel. */
    @Override
    public synchronized void removeDevice(String station, int channel) {
        for (JsonObject d : onChannel(station, channel)) removeDevice(str(d, "device_sn"));
    }

    /** The devices a station holds on one of its channels. */
    private List<JsonObject> onChannel(String station, int channel) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject d : devices.values()) if (str(d, "station_sn").equals(station) && num(d, "device_channel") == channel) found.add(d);
        return found;
    }

    /** A station asking whether a user is its owner or one of its members. */
    @Override
    public synchronized boolean holds(String serial, String account) {
        return member(account, serial) != null;
    }

    /**
     * Feeds what a station or the vendor would produce: kind is one of stations (a hub binding
     * itself for admin_user_id), devices, events, sensor_history, news, ciphers, app_versions,
     * rom_versions, geofences, geofence_invitations, popups, prod_pushes, contacts, states. An event
     * gets a monitor_id and a news item a news_id when it has none.
     */
    public synchronized JsonObject add(String kind, JsonObject item) {
        if (kind.equals("stations") || kind.equals("devices")) {
            boolean station = kind.equals("stations");
            String sn = str(item, station ? "station_sn" : "device_sn");
            JsonObject record = station ? stations.get(sn) : devices.get(sn);
            if (record == null && station) stations.put(sn, record = obj("station_id", next(), "create_time", now(), "params", new JsonArray()));
            if (record == null) record = newDevice(sn, str(item, "station_sn"));
            merge(record, item);
            return record;
        }
        if (kind.equals("events") && !item.has("monitor_id")) item.addProperty("monitor_id", next());
        if (kind.equals("news") && !item.has("news_id")) item.addProperty("news_id", next());
        if (kind.equals("events")) {
            if (!item.has("start_time")) item.addProperty("start_time", System.currentTimeMillis());
            if (!item.has("end_time")) item.add("end_time", item.get("start_time"));
            if (!item.has("is_favorite")) item.addProperty("is_favorite", false);
        }
        if (!item.has("create_time")) item.addProperty("create_time", now());
        list(kind).add(item);
        if (kind.equals("events")) {
            JsonObject device = devices.get(str(item, "device_sn"));
            if (device != null) device.addProperty("event_num", num(device, "event_num") + 1);
        }
        return item;
    }

    // ------------------------------------------------------------------ HTTP plumbing

    static class Fail extends Exception {
        final int code, status;

        Fail(int code, String msg) { this(code, msg, 200); }

        Fail(int code, String msg, int status) {
            super(msg);
            this.code = code;
            this.status = status;
        }
    }

    static class Part {
        String name, fileName;
        byte[] bytes;

        String text() { return new String(bytes, StandardCharsets.UTF_8); }
    }

    class Call {
        String method, host;
        String[] segments;
        Map<String, String> path = new HashMap<>(), query = new HashMap<>();
        JsonObject body = new JsonObject();
        List<Part> parts = new ArrayList<>();
        byte[] raw;
        String token;
        JsonObject top = new JsonObject();

        JsonObject user() throws Fail {
            String id = token == null ? null : sessions.get(token);
            if (id == null || !users.containsKey(id)) throw new Fail(401, "Unauthorized", 401);
            return users.get(id);
        }

        String uid() throws Fail { return str(user(), "user_id"); }

        String s(String key) {
            if (path.containsKey(key)) return path.get(key);
            if (query.containsKey(key)) return query.get(key);
            return str(body, key);
        }

        int n(String key) { return num(body, key); }

        long ln(String key) { return body.has(key) && body.get(key).isJsonPrimitive() ? body.get(key).getAsLong() : 0; }

        boolean b(String key) { return bool(body, key); }

        JsonArray a(String key) { return body.has(key) && body.get(key).isJsonArray() ? body.getAsJsonArray(key) : new JsonArray(); }

        /** The multipart field "body" holds the JSON of the app's form uploads. */
        JsonObject form() {
            for (Part p : parts) if ("body".equals(p.name)) return JsonParser.parseString(p.text()).getAsJsonObject();
            return new JsonObject();
        }

        String field(String name) {
            for (Part p : parts) if (name.equals(p.name) && p.fileName == null) return p.text();
            return "";
        }

        /** Stores each uploaded file and returns its URL on this server. */
        List<String> saveFiles(String prefix) {
            List<String> urls = new ArrayList<>();
            for (Part p : parts) {
                if (p.fileName == null) continue;
                String key = prefix + "/" + next() + "-" + p.fileName;
                files.put(key, p.bytes);
                urls.add("http://" + host + "/v1/upload/" + key);
            }
            return urls;
        }
    }

    interface Handler {
        Object handle(Call call) throws Fail;
    }

    static class Route {
        final String method;
        final String[] pattern;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.pattern = pattern.split("/");
            this.handler = handler;
        }

        boolean matches(Call call) {
            if (!method.equals(call.method)) return false;
            boolean rest = pattern[pattern.length - 1].equals("**");
            if (rest ? call.segments.length < pattern.length : call.segments.length != pattern.length) return false;
            Map<String, String> found = new HashMap<>();
            for (int i = 0; i < pattern.length; i++) {
                String p = pattern[i];
                if (p.equals("**")) {
                    found.put("rest", String.join("/", Arrays.copyOfRange(call.segments, i, call.segments.length)));
                } else if (p.startsWith("{")) {
                    found.put(p.substring(1, p.length() - 1), call.segments[i]);
                } else if (!p.equals(call.segments[i])) {
                    return false;
                }
            }
            call.path.putAll(found);
            return true;
        }
    }

    interface Action {
        void run(Call call) throws Fail;
    }

    private void on(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    /** A call whose reply carries no data. */
    private void act(String method, String pattern, Action action) {
        on(method, pattern, c -> {
            action.run(c);
            return null;
        });
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            Call call = new Call();
            call.method = exchange.getRequestMethod();
            call.host = exchange.getRequestHeaders().getFirst("Host");
            call.token = exchange.getRequestHeaders().getFirst("X-Auth-Token");
            String path = exchange.getRequestURI().getRawPath();
            String prefix = path.startsWith("/v1/") ? "/v1/" : path.startsWith("/standin/") ? "/" : null;
            call.segments = prefix == null ? new String[0] : decode(path.substring(prefix.length())).split("/");
            parseQuery(exchange.getRequestURI().getRawQuery(), call.query);
            call.raw = readAll(exchange.getRequestBody());
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("multipart/")) {
                call.parts = parseMultipart(call.raw, contentType.substring(contentType.indexOf("boundary=") + 9));
            } else if (call.raw.length > 0 && contentType != null && contentType.contains("json")) {
                JsonElement body = JsonParser.parseString(new String(call.raw, StandardCharsets.UTF_8));
                if (body.isJsonObject()) call.body = body.getAsJsonObject();
            }
            Route route = null;
            for (Route r : routes) if (r.matches(call)) { route = r; break; }
            if (route == null) throw new Fail(FAIL, "No such call: " + call.method + " " + path, 404);
            Object data;
            synchronized (this) {
                data = route.handler.handle(call);
            }
            if (data instanceof byte[]) {
                out = (byte[]) data;
                type = "application/octet-stream";
                // A file is served as an HTTP file server serves it: one byte range asked for is
                // answered with that part and where it lies in the whole (206), one past its end with 416.
                String range = exchange.getRequestHeaders().getFirst("Range");
                exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
                if (range != null && range.matches("bytes=(\\d+-\\d*|-\\d+)")) {
                    String[] ends = range.substring(6).split("-", -1);
                    int length = out.length;
                    long first = ends[0].isEmpty() ? Math.max(0, length - Long.parseLong(ends[1])) : Long.parseLong(ends[0]);
                    long last = ends[0].isEmpty() || ends[1].isEmpty() ? length - 1 : Math.min(Long.parseLong(ends[1]), length - 1);
                    // A range whose last byte comes before its first, such as bytes=5-3, gets 416
                    // with an empty body here, while an HTTP server that follows the range
                    // standard must ignore such a header and send the whole file with 200. A start
                    // at or past the end, such as bytes=10- on a 10-byte file, gets 416 in both.
                    status = first > last ? 416 : 206;
                    exchange.getResponseHeaders().set("Content-Range", first > last ? "bytes */" + length : "bytes " + first + "-" + last + "/" + length);
                    out = first > last ? new byte[0] : Arrays.copyOfRange(out, (int) first, (int) last + 1);
                }
            } else {
                JsonObject envelope = obj("code", OK, "msg", "Succeed.");
                if (data != null) envelope.add("data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
                for (Map.Entry<String, JsonElement> e : call.top.entrySet()) envelope.add(e.getKey(), e.getValue());
                out = envelope.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Fail fail) {
            status = fail.status;
            JsonObject envelope = obj("code", fail.code, "msg", fail.getMessage());
            out = envelope.toString().getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            status = 400;
            JsonObject envelope = obj("code", FAIL, "msg", String.valueOf(e));
            out = envelope.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) buffer.write(chunk, 0, n);
        return buffer.toByteArray();
    }

    private static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart/form-data body into its parts (name, file name, bytes). */
    static List<Part> parseMultipart(byte[] raw, String boundary) {
        if (boundary.startsWith("\"")) boundary = boundary.substring(1, boundary.length() - 1);
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        List<Part> parts = new ArrayList<>();
        int start = indexOf(raw, delimiter, 0);
        while (start >= 0) {
            int headerStart = start + delimiter.length;
            if (headerStart + 2 > raw.length || (raw[headerStart] == '-' && raw[headerStart + 1] == '-')) break;
            headerStart += 2;
            int headerEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            int end = indexOf(raw, delimiter, headerEnd);
            if (headerEnd < 0 || end < 0) break;
            String headers = new String(raw, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            Part part = new Part();
            part.name = attribute(headers, "name");
            part.fileName = attribute(headers, "filename");
            part.bytes = Arrays.copyOfRange(raw, headerEnd + 4, end - 2);
            parts.add(part);
            start = end;
        }
        return parts;
    }

    private static String attribute(String headers, String key) {
        int i = headers.indexOf("; " + key + "=\"");
        if (i < 0) return null;
        int from = i + key.length() + 4;
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ------------------------------------------------------------------ store helpers

    private int next() { return ++seq; }

    private static int now() { return (int) (System.currentTimeMillis() / 1000); }

    private List<JsonObject> list(String kind) { return kinds.computeIfAbsent(kind, k -> new ArrayList<>()); }

    private List<JsonObject> find(String kind, Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : list(kind)) if (test.test(o)) found.add(o);
        return found;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static boolean bool(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() && e.getAsBoolean();
    }

    static int num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? 0 : (int) e.getAsDouble();
    }

    private static JsonObject copy(JsonObject o) { return o.deepCopy(); }

    /** A JSON object from key and value pairs. */
    static JsonObject obj(Object... keyValues) {
        return with(new JsonObject(), keyValues);
    }

    /** Sets the key and value pairs on o. */
    static JsonObject with(JsonObject o, Object... keyValues) {
        for (int i = 0; i < keyValues.length; i += 2) {
            Object v = keyValues[i + 1];
            String key = (String) keyValues[i];
            if (v instanceof JsonElement) o.add(key, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(key, (Number) v);
            else if (v instanceof Boolean) o.addProperty(key, (Boolean) v);
            else o.addProperty(key, v == null ? null : String.valueOf(v));
        }
        return o;
    }

    /** Copies every field the app sent except the transaction tag. */
    private static void merge(JsonObject into, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) if (!e.getKey().equals("transaction")) into.add(e.getKey(), e.getValue());
    }

    /** Replaces or adds params by param_type. */
    private static void putParams(JsonObject owner, JsonArray params, String snKey) {
        JsonArray stored = owner.has("params") ? owner.getAsJsonArray("params") : new JsonArray();
        for (JsonElement e : params) {
            JsonObject param = e.getAsJsonObject();
            JsonObject found = null;
            for (JsonElement s : stored) if (num(s.getAsJsonObject(), "param_type") == num(param, "param_type")) found = s.getAsJsonObject();
            if (found == null) {
                found = obj("param_id", stored.size() + 1, "param_type", num(param, "param_type"), "create_time", now(), "status", 1,
                        snKey, str(owner, snKey));
                stored.add(found);
            }
            found.addProperty("param_value", str(param, "param_value"));
            found.addProperty("update_time", now());
        }
        owner.add("params", stored);
    }

    private static JsonArray page(List<JsonObject> items, int page, int num) {
        JsonArray out = new JsonArray();
        int size = num > 0 ? num : items.size();
        for (int i = Math.max(page, 0) * size; i < items.size() && out.size() < size; i++) out.add(items.get(i));
        return out;
    }

    private JsonObject user(String email) {
        for (JsonObject u : users.values()) if (str(u, "email").equalsIgnoreCase(email)) return u;
        return null;
    }

    private String signIn(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, str(user, "user_id"));
        return token;
    }

    /** The SimplePassportData the app reads after register and login. */
    private JsonObject passport(JsonObject user, String token, String host, String ab) {
        JsonObject p = obj("auth_token", token, "token_expires_at", now() + 30 * 24 * 3600, "domain", host, "ab_code", ab, "privilege", 0);
        for (String key : new String[]{"user_id", "id", "email", "nick_name", "avatar", "params"}) if (user.has(key)) p.add(key, user.get(key));
        JsonArray owned = new JsonArray();
        for (JsonObject s : stations.values()) if (str(s, "admin_user_id").equals(str(user, "user_id"))) owned.add(s);
        p.add("stations", owned);
        JsonArray invites = new JsonArray();
        for (JsonObject i : find("invites", i -> str(i, "email").equalsIgnoreCase(str(user, "email")) && num(i, "status") == 0)) invites.add(i);
        p.add("invite", invites);
        return p;
    }

    private JsonObject profile(JsonObject user, String token) {
        JsonObject p = copy(user);
        p.remove("password");
        p.addProperty("auth_token", token);
        return p;
    }

    /** The member record of a user on a station: the owner is admin; others come from members. */
    private JsonObject member(String uid, String stationSn) {
        JsonObject station = stations.get(stationSn);
        if (station == null) return null;
        if (str(station, "admin_user_id").equals(uid)) {
            return obj("member_type", MEMBER_ADMIN, "action_user_id", uid, "admin_user_id", uid, "create_time", num(station, "create_time"));
        }
        for (JsonObject m : find("members", m -> str(m, "station_sn").equals(stationSn) && str(m, "member_user_id").equals(uid))) return m;
        return null;
    }

    private JsonObject ownedStation(Call call, String sn) throws Fail {
        JsonObject station = stations.get(sn);
        if (station == null || !str(station, "admin_user_id").equals(call.uid())) throw new Fail(NOT_BOUND, "Station not bound to this account");
        return station;
    }

    /** A device the signed-in user owns or was given permission on. */
    private JsonObject seenDevice(Call call, String sn) throws Fail {
        JsonObject device = devices.get(sn);
        if (device == null || !canSee(call.uid(), device)) throw new Fail(NOT_BOUND, "Device not bound");
        return device;
    }

    /** The items of a kind that belong to the signed-in user. */
    private List<JsonObject> mine(Call call, String kind) throws Fail {
        String uid = call.uid();
        return find(kind, o -> str(o, "user_id").equals(uid));
    }

    private JsonObject ownedDevice(Call call, String sn) throws Fail {
        JsonObject device = devices.get(sn);
        if (device == null) throw new Fail(NOT_BOUND, "Device not bound");
        ownedStation(call, str(device, "station_sn"));
        return device;
    }

    private boolean canSee(String uid, JsonObject device) {
        JsonObject m = member(uid, str(device, "station_sn"));
        if (m == null) return false;
        if (num(m, "member_type") == MEMBER_ADMIN) return true;
        return !find("permissions", p -> str(p, "member_user_id").equals(uid) && str(p, "device_sn").equals(str(device, "device_sn"))).isEmpty();
    }

    private JsonObject bindStation(Call call, String sn, String name, String timeZone) throws Fail {
        String uid = call.uid();
        JsonObject station = stations.get(sn);
        if (station != null && !str(station, "admin_user_id").equals(uid)) throw new Fail(FAIL, "Station is bound to another account");
        if (station == null) {
            station = obj("station_id", next(), "create_time", now(), "params", new JsonArray());
            stations.put(sn, station);
        }
        merge(station, call.body);
        station.remove("sn");
        station.remove("name");
        station.remove("is_integrated");
        station.addProperty("station_sn", sn);
        if (!name.isEmpty()) station.addProperty("station_name", name);
        if (!timeZone.isEmpty()) station.addProperty("time_zone", timeZone);
        station.addProperty("admin_user_id", uid);
        station.addProperty("status", 1);
        if (call.b("is_integrated")) {
            JsonObject device = devices.get(sn);
            if (device == null) device = newDevice(sn, sn);
            device.addProperty("device_name", name);
        }
        return station;
    }

    private JsonObject newDevice(String deviceSn, String stationSn) {
        JsonObject device = obj("device_id", next(), "device_sn", deviceSn, "station_sn", stationSn, "create_time", now(),
                "bind_time", now(), "status", 1, "params", new JsonArray());
        devices.put(deviceSn, device);
        return device;
    }

    private void removeDevice(String sn) {
        devices.remove(sn);
        list("permissions").removeIf(p -> str(p, "device_sn").equals(sn));
    }

    private void removeStation(String sn) {
        stations.remove(sn);
        for (JsonObject d : new ArrayList<>(devices.values())) if (str(d, "station_sn").equals(sn)) removeDevice(str(d, "device_sn"));
        for (String kind : new String[]{"members", "invites", "geofences"}) list(kind).removeIf(o -> str(o, "station_sn").equals(sn));
    }

    private JsonObject hubConn(JsonObject station) {
        JsonObject conn = new JsonObject();
        if (station == null) return conn;
        for (String key : new String[]{"app_conn", "main_hw_version", "main_sw_version", "ndt_did", "p2p_conn", "p2p_did", "push_did", "station_model", "station_name", "station_sn"}) {
            if (station.has(key)) conn.add(key, station.get(key));
        }
        return conn;
    }

    private JsonObject event(Call call, int monitorId) throws Fail {
        String uid = call.uid();
        for (JsonObject e : list("events")) {
            if (num(e, "monitor_id") == monitorId) {
                JsonObject device = devices.get(str(e, "device_sn"));
                if (device != null && canSee(uid, device)) return e;
            }
        }
        throw new Fail(FAIL, "No such event");
    }

    /** Events of the user's devices, newest first, filtered as the history and AI screens ask. */
    private List<JsonObject> events(Call call) throws Fail {
        String uid = call.uid();
        String stationSn = call.s("station_sn");
        List<String> deviceSns = new ArrayList<>();
        for (String sn : call.s("device_sn").split(";")) if (!sn.isEmpty()) deviceSns.add(sn);
        long from = call.ln("start_time"), to = call.ln("end_time");
        int aiUser = call.n("ai_user_id"), storage = call.n("storage");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject e : list("events")) {
            JsonObject device = devices.get(str(e, "device_sn"));
            long second = e.get("start_time").getAsLong() / 1000;
            if (device == null || !canSee(uid, device)) continue;
            if (!stationSn.isEmpty() && !stationSn.equals(str(e, "station_sn"))) continue;
            if (!deviceSns.isEmpty() && !deviceSns.contains(str(e, "device_sn"))) continue;
            if (to > 0 && (second < from || second > to)) continue;
            if (call.b("is_favorite") && !bool(e, "is_favorite")) continue;
            if (storage > 0 && num(e, "storage_type") != storage) continue;
            if (aiUser > 0 && !hasFaceOf(e, aiUser)) continue;
            JsonObject shown = copy(e);
            shown.addProperty("device_name", str(device, "device_name"));
            JsonObject station = stations.get(str(e, "station_sn"));
            if (station != null) shown.addProperty("station_name", str(station, "station_name"));
            found.add(shown);
        }
        found.sort(Comparator.comparingLong((JsonObject e) -> e.get("start_time").getAsLong()).reversed());
        return found;
    }

    private boolean hasFaceOf(JsonObject event, int aiUserId) {
        if (!event.has("ai_faces")) return false;
        for (JsonElement f : event.getAsJsonArray("ai_faces")) {
            int faceId = num(f.getAsJsonObject(), "ai_face_id");
            for (JsonObject user : list("faces")) {
                if (num(user, "ai_user_id") != aiUserId) continue;
                for (JsonElement face : user.getAsJsonArray("faces")) if (num(face.getAsJsonObject(), "ai_face_id") == faceId) return true;
            }
        }
        return false;
    }

    private JsonArray eventPage(Call call) throws Fail {
        List<JsonObject> found = events(call);
        long duration = 0;
        for (JsonObject e : found) duration += (e.get("end_time").getAsLong() - e.get("start_time").getAsLong()) / 1000;
        call.top.add("outline", obj("total", found.size(), "duration", duration));
        // "Load more" sends the last id it shows with pullup false: the page after that id.
        int id = call.n("id");
        if (!call.b("pullup") && id > 0) {
            int at = -1;
            for (int i = 0; i < found.size(); i++) if (num(found.get(i), "monitor_id") == id) at = i;
            found = found.subList(at + 1, found.size());
        }
        return page(found, 0, call.n("num"));
    }

    private JsonArray toArray(List<JsonObject> items) {
        JsonArray out = new JsonArray();
        for (JsonObject o : items) out.add(o);
        return out;
    }

    private JsonObject storeLog(Call call, String kind) throws Fail {
        JsonObject log = call.parts.isEmpty() ? copy(call.body) : call.form();
        log.remove("transaction");
        log.addProperty("kind", kind);
        String uid = call.field("user_id");
        log.addProperty("user_id", uid.isEmpty() && call.token != null && sessions.containsKey(call.token) ? call.uid() : uid);
        JsonArray urls = new JsonArray();
        for (String url : call.saveFiles("logs")) urls.add(url);
        log.add("files", urls);
        return add("logs", log);
    }

    private JsonObject face(Call call, int aiUserId) throws Fail {
        for (JsonObject f : list("faces")) if (num(f, "ai_user_id") == aiUserId && str(f, "user_id").equals(call.uid())) return f;
        throw new Fail(FAIL, "No such face");
    }

    /** Adds or updates an AI face user from the form "body" and the uploaded pictures. */
    private JsonObject saveFace(Call call, boolean update) throws Fail {
        JsonObject form = call.form();
        JsonObject user = update ? face(call, num(form, "ai_user_id")) : new JsonObject();
        if (!update) list("faces").add(user = obj("ai_user_id", next(), "user_id", call.uid(), "create_time", now(), "status", 1,
                "faces", new JsonArray()));
        for (String key : new String[]{"nick_name", "ai_group_id", "notification"}) if (form.has(key)) user.add(key, form.get(key));
        JsonObject group = group(call, num(user, "ai_group_id"));
        user.addProperty("ai_group_name", group == null ? "" : str(group, "group_name"));
        List<String> urls = call.saveFiles("faces");
        JsonArray features = form.has("features") ? form.getAsJsonArray("features") : new JsonArray();
        JsonArray faces = user.getAsJsonArray("faces");
        int fileIndex = 0;
        for (JsonElement e : features) {
            JsonObject feature = e.getAsJsonObject();
            int position = num(feature, "position");
            String url = !feature.has("path") ? (fileIndex < urls.size() ? urls.get(fileIndex++) : "")
                    : str(feature, "path").startsWith("http") ? str(feature, "path") : "http://" + call.host + "/v1/upload/" + str(feature, "path");
            for (int i = faces.size() - 1; i >= 0; i--) if (num(faces.get(i).getAsJsonObject(), "position") == position) faces.remove(i);
            faces.add(obj("ai_face_id", next(), "ai_user_id", num(user, "ai_user_id"), "position", position,
                    "feature", str(feature, "feature"), "face_url", url, "face_path", url));
        }
        if (faces.size() > 0) user.addProperty("ai_face_id", num(faces.get(0).getAsJsonObject(), "ai_face_id"));
        return user;
    }

    private JsonObject group(Call call, int id) throws Fail {
        for (JsonObject g : list("groups")) if (num(g, "ai_group_id") == id && str(g, "user_id").equals(call.uid())) return g;
        return null;
    }

    private JsonObject upToken(Call call, String prefix) {
        String key = prefix + "/" + next();
        return obj("key_prefix", key, "uptoken", "http://" + call.host + "/v1/upload/" + key);
    }

    private void requirePayment() throws Fail {
        if (!paymentsAccepted) throw new Fail(FAIL, "Payment not completed");
    }

    private JsonObject packageOf(String packageNo) throws Fail {
        for (JsonObject p : list("packages")) if (str(p, "package_no").equals(packageNo)) return p;
        throw new Fail(FAIL, "No such package");
    }

    /** A paid package on each device: a subscription, a storage and a history record. */
    private void subscribe(String uid, JsonObject pack, List<String> deviceSns, boolean trial) {
        for (String sn : deviceSns) {
            JsonObject sub = copy(pack);
            sub.addProperty("subscription_id", next());
            sub.addProperty("sub_id", "sub_" + num(sub, "subscription_id"));
            with(sub, "device_sn", sn, "user_id", uid, "status", 1, "start_time", now(),
                    "end_time", now() + 30L * 24 * 3600 * Math.max(1, num(pack, "date_num")));
            list("subscriptions").add(sub);
            JsonObject storage = obj("cloud_id", next(), "user_id", uid, "device_sn", sn);
            JsonObject device = devices.get(sn);
            with(storage, "device_name", device == null ? "" : str(device, "device_name"), "is_trial", trial, "status", 1,
                    "start_time", sub.get("start_time"), "end_time", sub.get("end_time"),
                    "total_space", num(pack, "total_space"));
            list("storages").add(storage);
            JsonObject history = copy(pack);
            with(history, "history_id", next(), "device_sn", sn, "user_id", uid, "event_time", now(),
                    "total_price", num(pack, "price"));
            list("history").add(history);
        }
    }

    private JsonObject related(String ownerUid, String memberUid, String email) {
        JsonObject r = new JsonObject();
        JsonObject user = users.get(memberUid);
        with(r, "user_id", memberUid, "email", user == null ? email : str(user, "email"),
                "nick_name", user == null ? "" : str(user, "nick_name"), "avatar", user == null ? "" : str(user, "avatar"));
        JsonArray permissions = new JsonArray();
        int type = MEMBER_GUEST;
        for (JsonObject m : find("members", m -> str(m, "member_user_id").equals(memberUid) && str(m, "admin_user_id").equals(ownerUid))) {
            type = Math.max(type, num(m, "member_type"));
            r.addProperty("member_nick", str(m, "nick_name"));
            for (JsonObject p : find("permissions", p -> str(p, "member_user_id").equals(memberUid) && str(p, "station_sn").equals(str(m, "station_sn")))) permissions.add(p);
        }
        r.addProperty("member_type", type);
        r.add("Permissions", permissions);
        JsonArray inviteIds = new JsonArray();
        for (JsonObject i : find("invites", i -> str(i, "action_user_id").equals(ownerUid) && str(i, "email").equalsIgnoreCase(str(r, "email")) && num(i, "status") == 0)) {
            inviteIds.add(num(i, "invite_id"));
            r.addProperty("member_nick", str(i, "member_nick"));
            r.addProperty("member_type", num(i, "member_type"));
        }
        r.add("invites_ids", inviteIds);
        r.addProperty("status", user == null || inviteIds.size() > 0 ? 0 : 1);
        return r;
    }

    /** Makes the user a member of the invite's station, with permission on the given devices. */
    private void accept(JsonObject user, JsonObject invite, JsonArray deviceSns) {
        String uid = str(user, "user_id"), sn = str(invite, "station_sn");
        JsonObject station = stations.get(sn);
        invite.addProperty("status", 1);
        if (station == null) return;
        JsonObject m = member(uid, sn);
        if (m == null) {
            m = obj("family_id", next(), "station_sn", sn, "member_user_id", uid,
                    "admin_user_id", str(station, "admin_user_id"), "action_user_id", str(invite, "action_user_id"),
                    "email", str(user, "email"), "create_time", now(), "status", 1);
            list("members").add(m);
        }
        m.addProperty("member_type", num(invite, "member_type"));
        m.addProperty("nick_name", str(invite, "member_nick"));
        if (deviceSns == null) {
            deviceSns = new JsonArray();
            for (JsonElement d : JsonParser.parseString(str(invite, "devices").isEmpty() ? "[]" : str(invite, "devices")).getAsJsonArray()) deviceSns.add(str(d.getAsJsonObject(), "device_sn"));
        }
        for (JsonElement d : deviceSns) permit(sn, d.getAsString(), uid, str(invite, "action_user_id"), 1);
    }

    private void permit(String stationSn, String deviceSn, String uid, String actionUid, int permissions) {
        List<JsonObject> found = find("permissions", p -> str(p, "device_sn").equals(deviceSn) && str(p, "member_user_id").equals(uid));
        JsonObject p = found.isEmpty() ? new JsonObject() : found.get(0);
        if (found.isEmpty()) {
            with(p, "permission_id", next(), "station_sn", stationSn, "device_sn", deviceSn, "member_user_id", uid,
                    "create_time", String.valueOf(now()), "status", 1);
            list("permissions").add(p);
        }
        p.addProperty("action_user_id", actionUid);
        p.addProperty("permissions", permissions);
        JsonObject device = devices.get(deviceSn);
        p.addProperty("device_name", device == null ? "" : str(device, "device_name"));
    }

    private JsonObject readFace(Call call, String kind) {
        JsonObject record = new JsonObject();
        for (Part p : call.parts) if (p.fileName == null) record.addProperty(p.name, p.text());
        JsonArray urls = new JsonArray();
        for (String url : call.saveFiles("readface")) urls.add(url);
        record.add("files", urls);
        record.addProperty("id", next());
        return add("readface/" + kind, record);
    }

    // ------------------------------------------------------------------ the calls

    private void routes() {
        // Stand-in feed and uploaded files
        on("POST", "standin/{kind}", c -> add(c.s("kind"), c.body));
        act("PUT", "upload/**", c -> files.put(c.s("rest"), c.raw));
        on("GET", "remote_config", c -> gson.toJsonTree(config));
        on("GET", "upload/**", c -> {
            byte[] data = files.get(c.s("rest"));
            if (data == null) throw new Fail(FAIL, "No such file", 404);
            return data;
        });

        accountCalls();
        binderCalls();
        monitorCalls();
        cloudCalls();
        familyCalls();
        aiCalls();
        otherCalls();
    }

    private void accountCalls() {
        on("POST", "passport/register", c -> {
            String email = c.s("email"), password = c.s("password");
            if (email.isEmpty() || password.isEmpty()) throw new Fail(FAIL, "Email and password are required");
            if (user(email) != null) throw new Fail(EMAIL_REGISTERED, "This email is already registered");
            JsonObject user = obj("id", next(), "user_id", UUID.randomUUID().toString().replace("-", ""), "email", email,
                    "password", password, "nick_name", c.s("nick_name"), "is_subscribe", c.b("is_subscribe"), "avatar", "",
                    "params", new JsonArray());
            users.put(str(user, "user_id"), user);
            return passport(user, signIn(user), c.host, "");
        });
        on("POST", "passport/login", c -> {
            JsonObject user = user(c.s("email"));
            if (user == null || !str(user, "password").equals(c.s("password"))) throw new Fail(EMAIL_PASSWORD_ERROR, "Wrong email or password");
            return passport(user, signIn(user), c.host, c.s("ab"));
        });
        on("POST", "passport/auto_login", c -> passport(c.user(), signIn(c.user()), c.host, ""));
        on("POST", "passport/third_party_login", c -> {
            throw new Fail(THIRD_PARTY_LOGIN_FAILED, "Third-party sign-in is not available");
        });
        on("POST", "passport/activate", c -> null);
        on("POST", "passport/resend_active_email", c -> obj("result", user(c.s("email")) != null));
        on("GET", "passport/validate_email", c -> obj("result", user(c.s("email")) == null));
        act("POST", "passport/forget_password", c -> {
            if (user(c.s("email")) == null) throw new Fail(USER_NOT_EXIST, "This email is not registered");
        });
        act("PUT", "passport/change_password", c -> {
            JsonObject user = c.user();
            if (!str(user, "password").equals(c.s("original_password"))) throw new Fail(EMAIL_PASSWORD_ERROR, "Wrong password");
            user.addProperty("password", c.s("password"));
        });
        on("GET", "passport/profile", c -> profile(c.user(), c.token));
        on("PUT", "passport/update_profile", c -> {
            JsonObject user = c.user();
            merge(user, c.body);
            String country = c.s("country");
            user.remove("country");
            for (JsonObject k : countries()) if (str(k, "code").equalsIgnoreCase(country) || str(k, "id").equals(country)) user.add("country", k);
            return profile(user, c.token);
        });
        on("POST", "passport/edit_avatar", c -> {
            JsonObject user = c.user();
            List<String> urls = c.saveFiles("avatars");
            if (!urls.isEmpty()) user.addProperty("avatar", urls.get(0));
            return profile(user, c.token);
        });
        act("POST", "passport/destroy_user", c -> {
            String uid = c.uid();
            for (JsonObject s : new ArrayList<>(stations.values())) if (str(s, "admin_user_id").equals(uid)) removeStation(str(s, "station_sn"));
            list("members").removeIf(m -> str(m, "member_user_id").equals(uid));
            list("permissions").removeIf(p -> str(p, "member_user_id").equals(uid));
            sessions.values().removeIf(uid::equals);
            users.remove(uid);
        });
        act("POST", "passport/subscribe_emails", c -> {
            JsonObject user = user(c.s("email"));
            if (user == null) throw new Fail(USER_NOT_EXIST, "This email is not registered");
            user.addProperty("is_subscribe", true);
        });
        on("GET", "passport/validate_token", c -> obj("user_id", c.uid()));
        on("GET", "passport/params", c -> c.user().get("params"));
        act("POST", "passport/params", c -> putParams(c.user(), c.a("params"), "user_id"));
        on("GET", "passport/countries", c -> toArray(countries()));
        on("GET", "passport/country/{country_id}/states", c -> toArray(find("states", s -> str(s, "country_id").equals(c.s("country_id")))));
        on("POST", "passport/estimate_domain", c -> obj("Domain", c.host));
        on("POST", "app/cipher/get_ciphers", c -> {
            JsonArray ids = c.a("cipher_ids");
            return toArray(find("ciphers", k -> ids.contains(k.get("cipher_id"))));
        });
        on("POST", "app/news/get_news_num", c -> {
            JsonObject result = new JsonObject();
            String uid = c.uid();
            result.addProperty("news_num", find("news", n -> str(n, "user_id").equals(uid) && num(n, "status") == 0).size());
            return result;
        });
        on("POST", "app/news/get_news", c -> {
            String uid = c.uid();
            List<JsonObject> mine = find("news", n -> str(n, "user_id").equals(uid));
            mine.sort(Comparator.comparingInt((JsonObject n) -> num(n, "create_time")).reversed());
            JsonArray shown = new JsonArray(), outline = new JsonArray();
            for (JsonObject n : mine) (num(n, "news_type") == 108 ? outline : shown).add(copy(n));
            for (JsonObject n : mine) n.addProperty("status", 1);
            c.top.add("outline", outline);
            List<JsonObject> data = new ArrayList<>();
            for (JsonElement e : shown) data.add(e.getAsJsonObject());
            return page(data, c.n("page"), c.n("num"));
        });
        act("DELETE", "app/news/delete_user_news", c -> {
            String uid = c.uid();
            JsonArray ids = c.a("news_ids");
            list("news").removeIf(n -> str(n, "user_id").equals(uid) && ids.contains(n.get("news_id")));
        });
        on("POST", "feedback/general_create", c -> {
            JsonObject form = c.form();
            JsonObject question = obj("question_id", next(), "user_id", c.uid(), "subject", str(form, "subject"),
                    "content", str(form, "message_content"), "status", 0);
            JsonArray urls = new JsonArray();
            for (String url : c.saveFiles("feedback")) urls.add(url);
            question.add("files", urls);
            return add("questions", question);
        });
        on("POST", "feedback/get_questions", c -> page(mine(c, "questions"), c.n("page"), c.n("num")));
        on("POST", "feedback/get_contacts", c -> page(list("contacts"), c.n("page"), c.n("num")));
        on("POST", "app/logging/upload_log", c -> storeLog(c, "upload_log"));
        on("POST", "app/logging/accord_log", c -> storeLog(c, "accord_log"));
        for (String kind : new String[]{"upload_events", "upload_operate_event", "upload_p2p_event", "upload_push_event", "upload_video_log"}) {
            on("POST", "app/logging/" + kind, c -> storeLog(c, kind));
        }
        on("GET", "hub/logging/get_log_short_files", c -> {
            JsonObject shown = new JsonObject();
            String prefix = "logs/" + c.s("key") + "/";
            for (String key : files.keySet()) if (key.startsWith(prefix)) shown.addProperty(key.substring(prefix.length()), "http://" + c.host + "/v1/upload/" + key);
            return shown;
        });
    }

    private List<JsonObject> countries() {
        List<JsonObject> out = new ArrayList<>();
        String[] codes = Locale.getISOCountries();
        for (int i = 0; i < codes.length; i++) {
            JsonObject k = obj("id", i + 1, "code", codes[i], "name", new Locale("", codes[i]).getDisplayCountry(Locale.ENGLISH));
            out.add(k);
        }
        return out;
    }

    /**
     * A zone as a device keeps it: its POSIX TZ rule (standard name and offset, then its summer
     * time's name, start and end), from the zone's own rules, e.g. "CET-1CEST,M3.5.0,M10.5.0/3".
     */
    static String posixZone(String id) {
        TimeZone zone = TimeZone.getTimeZone(id);
        ZoneRules rules = zone.toZoneId().getRules();
        List<ZoneOffsetTransitionRule> changes = rules.getTransitionRules();
        ZoneOffset winter = rules.getStandardOffset(Instant.now());
        String rule = posixName(zone.getDisplayName(false, TimeZone.SHORT, Locale.US), winter) + posixOffset(winter);
        if (changes.size() != 2) return rule;
        int start = changes.get(0).getOffsetAfter().getTotalSeconds() > changes.get(0).getOffsetBefore().getTotalSeconds() ? 0 : 1;
        ZoneOffset summer = changes.get(start).getOffsetAfter();
        return rule + posixName(zone.getDisplayName(true, TimeZone.SHORT, Locale.US), summer)
                + (summer.getTotalSeconds() - winter.getTotalSeconds() == 3600 ? "" : posixOffset(summer))
                + posixChange(changes.get(start)) + posixChange(changes.get(1 - start));
    }

    /** A zone's name as POSIX takes it: its abbreviation where it is one of letters, else its offset ("<+04>"). */
    private static String posixName(String name, ZoneOffset offset) {
        int s = offset.getTotalSeconds();
        return name.matches("[A-Za-z]{3,}") ? name
                : String.format("<%s%02d%s>", s < 0 ? "-" : "+", Math.abs(s) / 3600, Math.abs(s) % 3600 == 0 ? "" : String.format("%02d", Math.abs(s) % 3600 / 60));
    }

    /** An offset as POSIX writes it, in hours west of UTC: "-1" for UTC+1, "-5:30" for UTC+5:30. */
    private static String posixOffset(ZoneOffset offset) {
        int s = -offset.getTotalSeconds();
        return (s < 0 ? "-" : "") + posixTime(Math.abs(s));
    }

    private static String posixTime(int seconds) {
        return seconds / 3600 + (seconds % 3600 == 0 ? "" : String.format(":%02d", seconds % 3600 / 60));
    }

    /** A change of offset as POSIX writes it, this year's: month, week (5 the last), weekday and wall time, e.g. ",M10.5.0/3". */
    private static String posixChange(ZoneOffsetTransitionRule change) {
        LocalDateTime wall = change.createTransition(Year.now().getValue()).getDateTimeBefore();
        int day = wall.getDayOfMonth(), time = wall.toLocalTime().toSecondOfDay();
        return ",M" + wall.getMonthValue() + "." + (day + 7 > wall.toLocalDate().lengthOfMonth() ? 5 : (day - 1) / 7 + 1)
                + "." + wall.getDayOfWeek().getValue() % 7 + (time == 7200 ? "" : "/" + posixTime(time));
    }

    private void binderCalls() {
        Handler bindHub = c -> {
            bindStation(c, c.s("sn"), c.s("name"), c.s("time_zone"));
            return null;
        };
        on("POST", "app/bind_hub", bindHub);
        act("POST", "equipment/station/{station_sn}/bind", c -> bindStation(c, c.s("station_sn"), c.s("name"), c.s("time_zone")));
        act("POST", "equipment/station/{station_sn}/confirm", c -> ownedStation(c, c.s("station_sn")).addProperty("confirmed", true));
        on("POST", "hub/check_hub", c -> {
            JsonObject station = stations.get(c.s("station_sn"));
            if (station == null || !str(station, "admin_user_id").equals(c.s("account"))) throw new Fail(NOT_BOUND, "Station not bound to this account");
            return obj("account", str(station, "admin_user_id"), "time_zone", str(station, "time_zone"));
        });
        Handler unbindHub = c -> {
            String sn = c.s("station_sn"), uid = c.uid();
            JsonObject station = stations.get(sn);
            if (station == null) throw new Fail(NOT_BOUND, "Station not bound");
            if (str(station, "admin_user_id").equals(uid)) {
                removeStation(sn);
            } else if (member(uid, sn) != null) {
                list("members").removeIf(m -> str(m, "station_sn").equals(sn) && str(m, "member_user_id").equals(uid));
                list("permissions").removeIf(p -> str(p, "station_sn").equals(sn) && str(p, "member_user_id").equals(uid));
            } else {
                throw new Fail(NOT_BOUND, "Station not bound to this account");
            }
            return null;
        };
        on("POST", "app/unbind_hub", unbindHub);
        on("POST", "app/get_hub_conn", c -> {
            JsonObject station = stations.get(c.s("station_sn"));
            JsonObject conn = station == null ? new JsonObject() : hubConn(station);
            conn.addProperty("station_sn", c.s("station_sn"));
            conn.addProperty("binded", station != null && !str(station, "admin_user_id").isEmpty());
            return conn;
        });
        on("POST", "app/get_push_servers", c -> {
            List<JsonObject> servers = new ArrayList<>();
            for (JsonObject s : stations.values()) {
                if (str(s, "query_server_did").isEmpty()) continue;
                JsonObject server = new JsonObject();
                for (String key : new String[]{"app_conn", "query_server_did", "wipn_ndt_aes128key"}) server.addProperty(key, str(s, key));
                servers.add(server);
            }
            return page(servers, c.n("page"), c.n("num"));
        });
        on("POST", "passport/get_timezone", c -> {
            String city = c.s("city").replace(' ', '_');
            for (String id : TimeZone.getAvailableIDs()) {
                // Asked by zone id ("Europe/Berlin") or by city ("Berlin"): the zone's rule, as a device keeps it.
                if (id.equalsIgnoreCase(city) || id.substring(id.lastIndexOf('/') + 1).equalsIgnoreCase(city)) {
                    return obj("time_zone", posixZone(id));
                }
            }
            throw new Fail(FAIL, "Unknown city");
        });
        on("GET", "equipment/device/{device_sn}/name", c -> seenDevice(c, c.s("device_sn")));
        act("POST", "equipment/device/{device_sn}/name", c -> ownedDevice(c, c.s("device_sn")).addProperty("device_name", c.s("name")));
        act("POST", "equipment/device/{device_sn}/params", c -> {
            JsonArray params = new JsonArray();
            JsonObject param = obj("param_type", c.n("param_type"), "param_value", c.s("param_value"));
            params.add(param);
            putParams(ownedDevice(c, c.s("device_sn")), params, "device_sn");
        });
        act("POST", "app/upload_devs_params", c -> putParams(ownedDevice(c, c.s("device_sn")), c.a("params"), "device_sn"));
        act("POST", "app/upload_hub_params", c -> putParams(ownedStation(c, c.s("station_sn")), c.a("params"), "station_sn"));
        act("POST", "equipment/devices", c -> {
            ownedStation(c, c.s("station_sn"));
            JsonObject device = devices.get(c.s("device_sn"));
            if (device == null) device = newDevice(c.s("device_sn"), c.s("station_sn"));
            merge(device, c.body);
        });
        Handler unbindDevice = c -> {
            ownedDevice(c, c.s("device_sn"));
            removeDevice(c.s("device_sn"));
            return null;
        };
        on("POST", "equipment/device/{device_sn}/unbind", unbindDevice);
        on("POST", "app/unbind_devs", unbindDevice);
        act("POST", "app/update_devs_info", c -> ownedDevice(c, c.s("device_sn")).addProperty("device_name", c.s("device_name")));
        act("POST", "app/update_hub_info", c -> ownedStation(c, c.s("station_sn")).addProperty("station_name", c.s("station_name")));
        on("POST", "app/get_hub_list", c -> {
            String uid = c.uid();
            List<JsonObject> shown = new ArrayList<>();
            for (JsonObject s : stations.values()) {
                JsonObject m = member(uid, str(s, "station_sn"));
                if (m == null || (!c.s("station_sn").isEmpty() && !c.s("station_sn").equals(str(s, "station_sn")))) continue;
                JsonObject station = copy(s);
                station.add("member", m);
                // The station's devices in the short form DeviceInfo reads.
                JsonArray held = new JsonArray();
                for (JsonObject d : devices.values()) {
                    if (!str(d, "station_sn").equals(str(s, "station_sn"))) continue;
                    JsonObject info = new JsonObject();
                    for (String key : new String[]{"bind_time", "device_channel", "device_id", "device_model", "device_name", "device_sn", "device_type", "station_sn"}) {
                        if (d.has(key)) info.add(key, d.get(key));
                    }
                    held.add(info);
                }
                station.add("devices", held);
                shown.add(station);
            }
            return page(shown, c.n("page"), c.n("num"));
        });
        on("POST", "app/get_devs_list", c -> {
            String uid = c.uid();
            List<JsonObject> shown = new ArrayList<>();
            for (JsonObject d : devices.values()) {
                if (!canSee(uid, d)) continue;
                if (!c.s("station_sn").isEmpty() && !c.s("station_sn").equals(str(d, "station_sn"))) continue;
                if (!c.s("device_sn").isEmpty() && !c.s("device_sn").equals(str(d, "device_sn"))) continue;
                JsonObject device = copy(d);
                device.add("member", member(uid, str(d, "station_sn")));
                for (JsonObject p : find("permissions", p -> str(p, "member_user_id").equals(uid) && str(p, "device_sn").equals(str(d, "device_sn")))) device.add("permission", p);
                JsonObject station = stations.get(str(d, "station_sn"));
                device.add("station_conn", hubConn(station));
                device.addProperty("family_num", find("permissions", p -> str(p, "device_sn").equals(str(d, "device_sn"))).size());
                shown.add(device);
            }
            return page(shown, c.n("page"), c.n("num"));
        });
        on("POST", "app/get_sensor_history", c -> {
            seenDevice(c, c.s("device_sn"));
            int max = c.n("max_time");
            List<JsonObject> found = find("sensor_history", h -> str(h, "device_sn").equals(c.s("device_sn")) && (max <= 0 || num(h, "trigger_time") <= max));
            found.sort(Comparator.comparingInt((JsonObject h) -> num(h, "trigger_time")).reversed());
            return page(found, c.n("page"), c.n("num"));
        });
    }

    private void monitorCalls() {
        on("GET", "monitor/events", c -> {
            List<JsonObject> found = events(c);
            if ("asc".equalsIgnoreCase(c.s("orderBy"))) Collections.reverse(found);
            return toArray(found);
        });
        on("POST", "event/app/get_all_history_record", this::eventPage);
        on("POST", "event/app/get_history_by_time", c -> {
            int offset = c.n("offset");
            Map<Integer, Boolean> days = new LinkedHashMap<>();
            for (JsonObject e : events(c)) {
                long second = e.get("start_time").getAsLong() / 1000;
                int day = (int) (Math.floorDiv(second + offset, 86400L) * 86400 - offset);
                days.merge(day, !bool(e, "viewed"), Boolean::logicalOr);
            }
            JsonArray out = new JsonArray();
            for (Map.Entry<Integer, Boolean> d : days.entrySet()) out.add(obj("date", d.getKey(), "unviewed", d.getValue()));
            return out;
        });
        act("POST", "app/clear_event_num", c -> {
            String uid = c.uid();
            for (JsonObject d : devices.values()) {
                if (!canSee(uid, d)) continue;
                if (!c.s("device_sn").isEmpty() && !c.s("device_sn").equals(str(d, "device_sn"))) continue;
                if (!c.s("station_sn").isEmpty() && !c.s("station_sn").equals(str(d, "station_sn"))) continue;
                d.addProperty("event_num", 0);
            }
        });
        act("DELETE", "event/app/delete_records", c -> {
            for (JsonElement id : c.a("monitor_ids")) list("events").remove(event(c, id.getAsInt()));
        });
        act("DELETE", "event/app/delete_record", c -> list("events").remove(event(c, c.n("monitor_id"))));
        act("POST", "monitor/event/{monitor_id}/delete", c -> list("events").remove(event(c, Integer.parseInt(c.s("monitor_id")))));
        act("POST", "event/app/favorite", c -> event(c, c.n("monitor_id")).addProperty("is_favorite", true));
        act("POST", "event/app/unfavorite", c -> event(c, c.n("monitor_id")).addProperty("is_favorite", false));
        act("POST", "aiassis/check_video_donation", c -> c.user());
        on("POST", "aiassis/upload_video_donation", c -> {
            JsonObject donation = copy(c.body);
            donation.addProperty("user_id", c.uid());
            return add("donations", donation);
        });
    }

    private void cloudCalls() {
        on("GET", "cloud/uptoken", c -> upToken(c, "cloud/" + c.uid()));
        on("GET", "cloud/dntoken", c -> {
            JsonObject e = event(c, Integer.parseInt(c.s("monitor_id")));
            return obj("storage_url", str(e, "cloud_path").isEmpty() ? str(e, "storage_path") : str(e, "cloud_path"),
                    "thumb_url", str(e, "thumb_path"));
        });
        act("POST", "cloud/packages", c -> {
            JsonObject pack = copy(c.body);
            pack.remove("transaction");
            pack.addProperty("package_id", next());
            pack.addProperty("status", 1);
            list("packages").removeIf(p -> str(p, "package_no").equals(c.s("package_no")));
            add("packages", pack);
        });
        on("POST", "cloud/get_packages", c -> page(find("packages", p -> c.s("package_no").isEmpty() || str(p, "package_no").equals(c.s("package_no"))), c.n("page"), c.n("num")));
        on("POST", "cloud/get_storages", c -> toArray(mine(c, "storages")));
        act("POST", "cloud/trial", c -> {
            c.user();
            requirePayment();
            JsonObject trial = obj("package_no", "trial");
            List<String> sns = new ArrayList<>();
            for (JsonObject d : devices.values()) if (str(stations.getOrDefault(str(d, "station_sn"), new JsonObject()), "admin_user_id").equals(c.uid())) sns.add(str(d, "device_sn"));
            subscribe(c.uid(), trial, sns, true);
        });
        on("POST", "commerce/add_order", c -> {
            JsonObject pack = packageOf(c.s("package_no"));
            int id = next();
            JsonObject order = obj("order_id", id, "order_no", "order_" + id, "package_no", c.s("package_no"),
                    "user_id", c.uid(), "device_descs_list", c.a("device_descs"),
                    "device_descs", c.a("device_descs").toString(),
                    "total_price", num(pack, "price") * Math.max(1, c.a("device_descs").size()), "status", 0,
                    "publishable_key", publishableKey);
            return add("orders", order);
        });
        act("POST", "commerce/order/charge", c -> {
            String uid = c.uid();
            List<JsonObject> found = find("orders", o -> str(o, "order_no").equals(c.s("order_no")) && str(o, "user_id").equals(uid));
            if (found.isEmpty()) throw new Fail(FAIL, "No such order");
            requirePayment();
            JsonObject order = found.get(0);
            order.addProperty("status", 1);
            List<String> sns = new ArrayList<>();
            for (JsonElement d : order.getAsJsonArray("device_descs_list")) sns.add(str(d.getAsJsonObject(), "device_sn"));
            subscribe(c.uid(), packageOf(str(order, "package_no")), sns, false);
        });
        act("POST", "commerce/add_subscription", c -> {
            JsonObject pack = packageOf(c.s("package_no"));
            c.user();
            requirePayment();
            List<String> sns = new ArrayList<>();
            for (JsonElement sn : c.a("device_sns")) sns.add(sn.getAsString());
            subscribe(c.uid(), pack, sns, false);
        });
        on("POST", "commerce/get_current_subscription", c -> obj("Devices", toArray(mine(c, "storages")),
                "Subscriptions", toArray(mine(c, "subscriptions")), "publishable_key", publishableKey));
        on("POST", "commerce/get_subscription_history", c -> page(mine(c, "history"), c.n("page"), c.n("num")));
        act("POST", "commerce/cancel_subscription", c -> {
            String uid = c.uid();
            if (!list("subscriptions").removeIf(s -> str(s, "user_id").equals(uid) && str(s, "device_sn").equals(c.s("device_sn")) && str(s, "sub_id").equals(c.s("sub_id")))) {
                throw new Fail(FAIL, "No such subscription");
            }
            list("storages").removeIf(s -> str(s, "user_id").equals(uid) && str(s, "device_sn").equals(c.s("device_sn")));
        });
    }

    private void familyCalls() {
        on("POST", "family/invite", c -> {
            JsonObject inviter = c.user();
            String email = c.s("email");
            for (JsonElement e : c.a("invites")) {
                JsonObject item = e.getAsJsonObject();
                ownedStation(c, str(item, "station_sn"));
                JsonObject invite = obj("invite_id", next(), "station_sn", str(item, "station_sn"), "email", email,
                        "member_nick", c.s("nick_name"), "member_type", num(item, "member_type"));
                JsonArray chosen = new JsonArray();
                if (item.has("devices")) for (JsonElement d : item.getAsJsonArray("devices")) if (!d.getAsJsonObject().has("checked") || d.getAsJsonObject().get("checked").getAsBoolean()) chosen.add(d);
                with(invite, "devices", chosen.toString(), "action_user_id", str(inviter, "user_id"),
                        "action_user_email", str(inviter, "email"), "action_user_nick", str(inviter, "nick_name"),
                        "status", 0);
                add("invites", invite);
            }
            JsonObject invitee = user(email);
            if (invitee != null) {
                JsonObject news = obj("user_id", str(invitee, "user_id"), "title", "Invitation",
                        "content", str(inviter, "email") + " shared devices with you", "status", 0);
                add("news", news);
            }
            return obj("email_sent", invitee == null);
        });
        on("POST", "family/get_related", c -> {
            String uid = c.uid();
            Map<String, JsonObject> related = new LinkedHashMap<>();
            // Members only: the app lists a pending invitee from family/get_invites.
            for (JsonObject m : find("members", m -> str(m, "admin_user_id").equals(uid))) related.putIfAbsent(str(m, "member_user_id"), related(uid, str(m, "member_user_id"), ""));
            return page(new ArrayList<>(related.values()), c.n("page"), c.n("num"));
        });
        act("POST", "family/update_member", c -> {
            String uid = c.uid();
            JsonObject member = user(c.s("email"));
            for (JsonElement e : c.a("invites")) {
                JsonObject item = e.getAsJsonObject();
                String sn = str(item, "station_sn");
                ownedStation(c, sn);
                if (member == null) continue;
                String memberUid = str(member, "user_id");
                if (item.has("deleted") && item.get("deleted").getAsBoolean()) {
                    list("members").removeIf(m -> str(m, "station_sn").equals(sn) && str(m, "member_user_id").equals(memberUid));
                    list("permissions").removeIf(p -> str(p, "station_sn").equals(sn) && str(p, "member_user_id").equals(memberUid));
                    continue;
                }
                for (JsonObject m : find("members", m -> str(m, "station_sn").equals(sn) && str(m, "member_user_id").equals(memberUid))) {
                    m.addProperty("member_type", num(item, "member_type"));
                    m.addProperty("nick_name", c.s("nick_name"));
                }
                // The devices sent are the changes: a checked one is added, an unchecked one removed.
                if (item.has("devices")) for (JsonElement d : item.getAsJsonArray("devices")) {
                    JsonObject device = d.getAsJsonObject();
                    String deviceSn = str(device, "device_sn");
                    if (bool(device, "checked")) permit(sn, deviceSn, memberUid, uid, 1);
                    else list("permissions").removeIf(p -> str(p, "device_sn").equals(deviceSn) && str(p, "member_user_id").equals(memberUid));
                }
            }
        });
        act("POST", "family/promote_guest", c -> {
            JsonArray sns = c.a("station_sns");
            for (JsonElement sn : sns) ownedStation(c, sn.getAsString());
            for (JsonObject m : find("members", m -> str(m, "member_user_id").equals(c.s("user_id")) && sns.contains(m.get("station_sn")))) m.addProperty("member_type", MEMBER_ADVANCED);
        });
        on("POST", "family/unauthorize", c -> {
            String uid = c.uid(), member = c.s("user_id");
            List<JsonObject> removed = find("permissions", p -> str(p, "member_user_id").equals(member) && stations.containsKey(str(p, "station_sn")) && str(stations.get(str(p, "station_sn")), "admin_user_id").equals(uid));
            list("permissions").removeAll(removed);
            list("members").removeIf(m -> str(m, "member_user_id").equals(member) && str(m, "admin_user_id").equals(uid));
            JsonObject memberUser = users.get(member);
            list("invites").removeIf(i -> str(i, "action_user_id").equals(uid) && memberUser != null && str(i, "email").equalsIgnoreCase(str(memberUser, "email")));
            return toArray(removed);
        });
        act("POST", "family/clear_invite", c -> {
            String sn = c.s("station_sn"), device = c.s("device_sn");
            ownedStation(c, sn);
            list("invites").removeIf(i -> str(i, "station_sn").equals(sn) && (device.isEmpty() || str(i, "devices").contains("\"" + device + "\"")));
            list("permissions").removeIf(p -> str(p, "station_sn").equals(sn) && (device.isEmpty() || str(p, "device_sn").equals(device)));
        });
        act("POST", "family/{station_sn}/confirm", c -> {
            JsonObject user = c.user();
            List<JsonObject> pending = find("invites", i -> str(i, "station_sn").equals(c.s("station_sn")) && str(i, "email").equalsIgnoreCase(str(user, "email")) && num(i, "status") == 0);
            if (pending.isEmpty()) throw new Fail(FAIL, "No invitation for this station");
            for (JsonObject invite : pending) accept(user, invite, null);
        });
        act("POST", "family/confirm_invite", c -> {
            JsonObject user = c.user();
            for (JsonElement e : c.a("invites")) {
                JsonObject item = e.getAsJsonObject();
                List<JsonObject> found = find("invites", i -> num(i, "invite_id") == num(item, "invite_id") && str(i, "email").equalsIgnoreCase(str(user, "email")));
                if (found.isEmpty()) throw new Fail(FAIL, "No such invitation");
                accept(user, found.get(0), item.has("device_sns") ? item.getAsJsonArray("device_sns") : null);
            }
        });
        on("POST", "family/get_invites", c -> {
            JsonObject user = c.user();
            boolean own = c.b("own");
            return page(find("invites", i -> num(i, "status") == 0 && (own ? str(i, "action_user_id").equals(str(user, "user_id")) : str(i, "email").equalsIgnoreCase(str(user, "email")))), c.n("page"), c.n("num"));
        });
        act("POST", "family/ignore_invite", c -> {
            JsonObject user = c.user();
            JsonArray ids = c.a("invite_ids");
            list("invites").removeIf(i -> ids.contains(i.get("invite_id")) && (str(i, "action_user_id").equals(str(user, "user_id")) || str(i, "email").equalsIgnoreCase(str(user, "email"))));
        });
        act("POST", "family/{station_sn}/members", c -> {
            String sn = c.s("station_sn");
            ownedStation(c, sn);
            for (JsonElement e : c.a("members")) {
                JsonObject item = e.getAsJsonObject();
                JsonObject user = users.get(str(item, "user_id"));
                if (user == null) throw new Fail(EMAIL_NOT_REGISTERED, "No such user");
                JsonObject invite = obj("station_sn", sn, "action_user_id", c.uid(), "member_type", num(item, "member_type"));
                accept(user, invite, new JsonArray());
            }
        });
        act("DELETE", "family/{station_sn}/members", c -> {
            String sn = c.s("station_sn");
            ownedStation(c, sn);
            for (JsonElement e : c.a("members")) {
                String member = str(e.getAsJsonObject(), "user_id");
                list("members").removeIf(m -> str(m, "station_sn").equals(sn) && str(m, "member_user_id").equals(member));
                list("permissions").removeIf(p -> str(p, "station_sn").equals(sn) && str(p, "member_user_id").equals(member));
            }
        });
        on("GET", "family/{station_sn}/members", c -> {
            String sn = c.s("station_sn");
            if (member(c.uid(), sn) == null) throw new Fail(NOT_BOUND, "Station not bound to this account");
            JsonObject station = stations.get(sn);
            JsonArray out = new JsonArray();
            JsonObject owner = users.get(str(station, "admin_user_id"));
            JsonObject admin = copy(member(str(station, "admin_user_id"), sn));
            with(admin, "member_user_id", str(station, "admin_user_id"), "station_sn", sn,
                    "email", owner == null ? "" : str(owner, "email"),
                    "nick_name", owner == null ? "" : str(owner, "nick_name"));
            out.add(admin);
            for (JsonObject m : find("members", m -> str(m, "station_sn").equals(sn))) out.add(m);
            return out;
        });
        act("POST", "family/{station_sn}/permissions", c -> {
            String sn = c.s("station_sn");
            ownedStation(c, sn);
            for (JsonElement e : c.a("permissions")) {
                JsonObject p = e.getAsJsonObject();
                permit(sn, str(p, "device_sn"), str(p, "user_id"), c.uid(), num(p, "permissions"));
            }
        });
        on("GET", "family/{station_sn}/permissions", c -> {
            String sn = c.s("station_sn"), uid = c.uid();
            JsonObject m = member(uid, sn);
            if (m == null) throw new Fail(NOT_BOUND, "Station not bound to this account");
            boolean admin = num(m, "member_type") == MEMBER_ADMIN;
            return toArray(find("permissions", p -> str(p, "station_sn").equals(sn) && (admin || str(p, "member_user_id").equals(uid))));
        });
        act("DELETE", "family/{station_sn}/permissions", c -> {
            String sn = c.s("station_sn");
            ownedStation(c, sn);
            for (JsonElement e : c.a("members")) {
                String member = str(e.getAsJsonObject(), "user_id");
                list("permissions").removeIf(p -> str(p, "station_sn").equals(sn) && str(p, "member_user_id").equals(member));
            }
        });
        act("POST", "family/{station_sn}/fences", c -> {
            String sn = c.s("station_sn"), uid = c.uid();
            JsonObject m = member(uid, sn);
            if (m == null) throw new Fail(NOT_BOUND, "Station not bound to this account");
            if (num(m, "member_type") == MEMBER_ADMIN) {
                stations.get(sn).addProperty("fence_state", c.n("fence_state"));
            } else {
                m.addProperty("fence_state", c.n("fence_state"));
            }
        });
    }

    private void aiCalls() {
        on("POST", "aiassis/add_face", c -> saveFace(c, false));
        on("POST", "aiassis/update_face", c -> saveFace(c, true));
        act("POST", "aiassis/mark_face", c -> c.user());
        on("POST", "aiassis/get_faces", c -> {
            String uid = c.uid(), nick = c.s("nick_name");
            int groupId = c.n("ai_group_id");
            return page(find("faces", f -> str(f, "user_id").equals(uid) && (groupId == 0 || num(f, "ai_group_id") == groupId) && (nick.isEmpty() || str(f, "nick_name").contains(nick))), c.n("page"), c.n("num"));
        });
        on("POST", "aiassis/hub/get_faces", c -> toArray(mine(c, "faces")));
        on("POST", "aiassis/get_faces_by_time", c -> {
            long from = c.ln("start_time"), to = c.ln("end_time");
            JsonArray faces = new JsonArray();
            for (JsonObject e : events(c)) {
                long second = e.get("start_time").getAsLong() / 1000;
                if (!e.has("ai_faces") || (to > 0 && (second < from || second > to))) continue;
                for (JsonElement f : e.getAsJsonArray("ai_faces")) faces.add(f);
            }
            JsonObject day = obj("faces", faces);
            JsonArray out = new JsonArray();
            out.add(day);
            return out;
        });
        on("POST", "aiassis/get_faces_by_ids", c -> {
            JsonArray ids = c.a("ai_face_ids");
            JsonArray out = new JsonArray();
            for (JsonObject e : events(c)) {
                if (!e.has("ai_faces")) continue;
                for (JsonElement f : e.getAsJsonArray("ai_faces")) if (ids.contains(f.getAsJsonObject().get("ai_face_id"))) out.add(f);
            }
            return out;
        });
        on("POST", "aiassis/get_groups", c -> {
            String uid = c.uid(), name = c.s("group_name");
            List<JsonObject> found = find("groups", g -> str(g, "user_id").equals(uid) && (name.isEmpty() || str(g, "group_name").equals(name)));
            for (JsonObject g : found) g.addProperty("face_num", find("faces", f -> num(f, "ai_group_id") == num(g, "ai_group_id")).size());
            return page(found, c.n("page"), c.n("num"));
        });
        on("POST", "aiassis/add_group", c -> {
            JsonObject group = obj("ai_group_id", next(), "group_name", c.s("group_name"), "user_id", c.uid(),
                    "create_time", String.valueOf(now()));
            return add("groups", group);
        });
        act("POST", "aiassis/update_group", c -> {
            JsonObject group = group(c, c.n("ai_group_id"));
            if (group == null) throw new Fail(FAIL, "No such group");
            group.addProperty("group_name", c.s("group_name"));
        });
        act("DELETE", "aiassis/delete_faces", c -> {
            String uid = c.uid();
            JsonArray ids = c.a("ai_user_ids");
            list("faces").removeIf(f -> str(f, "user_id").equals(uid) && ids.contains(f.get("ai_user_id")));
        });
        act("DELETE", "aiassis/delete_groups", c -> {
            String uid = c.uid();
            JsonArray ids = c.a("ai_group_ids");
            list("groups").removeIf(g -> str(g, "user_id").equals(uid) && ids.contains(g.get("ai_group_id")));
        });
        on("POST", "files/app/get_uptokens", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement ignored : c.a("up_files")) out.add(upToken(c, "files/" + c.uid()));
            return out;
        });
        on("POST", "app/cloud/get_uptoken_general", c -> upToken(c, "general/" + c.uid()));
    }

    private void otherCalls() {
        // Geofencing: the stations report the fences; the app reports the phone's state.
        on("GET", "geofence/app/get_geofence", c -> {
            String uid = c.uid(), sn = c.s("station_sn");
            return toArray(find("geofences", g -> (sn.isEmpty() || str(g, "station_sn").equals(sn)) && member(uid, str(g, "station_sn")) != null));
        });
        on("GET", "geofence/app/check_invitation", c -> {
            String email = str(c.user(), "email");
            return toArray(find("geofence_invitations", i -> str(i, "invite_email").equalsIgnoreCase(email)));
        });
        act("POST", "geofence/app/update_invitation", c -> {
            String email = str(c.user(), "email");
            for (JsonElement e : c.a("data")) {
                JsonObject update = e.getAsJsonObject();
                for (JsonObject i : find("geofence_invitations", i -> str(i, "invite_id").equals(str(update, "invite_id")) && str(i, "invite_email").equalsIgnoreCase(email))) {
                    i.addProperty("invite_state", num(update, "invite_state"));
                }
            }
        });
        on("POST", "geofence/app/upload_user_info", c -> {
            String uid = c.uid();
            List<JsonObject> found = find("geofence_users", u -> str(u, "user_id").equals(uid));
            JsonObject info = found.isEmpty() ? add("geofence_users", new JsonObject()) : found.get(0);
            merge(info, c.body);
            info.addProperty("user_id", uid);
            return obj("is_update", !found.isEmpty());
        });
        // Upgrade: versions come from the vendor through add("app_versions"|"rom_versions", ...)
        on("POST", "app/ota/get_app_version", c -> {
            JsonObject latest = null;
            for (JsonObject v : list("app_versions")) {
                boolean sameApp = str(v, "app_name").isEmpty() || str(v, "app_name").equals(c.s("app_name"));
                if (sameApp && (latest == null || num(v, "version_code") > num(latest, "version_code"))) latest = v;
            }
            // Only a version newer than the app's own is offered; else the reply carries no data.
            return latest != null && num(latest, "version_code") > c.n("app_version") ? latest : null;
        });
        on("POST", "app/ota/get_rom_version", c -> {
            JsonObject latest = null;
            for (JsonObject v : list("rom_versions")) {
                if (str(v, "device_type").equals(c.s("device_type")) && (latest == null || num(v, "rom_version") > num(latest, "rom_version"))) latest = v;
            }
            if (latest == null || num(latest, "rom_version") <= c.n("rom_version")) {
                latest = obj("device_type", c.s("device_type"), "rom_version", c.n("rom_version"),
                        "rom_version_name", c.s("current_version_name"), "upgrade_flag", 0);
            }
            return latest;
        });
        // Home screen pop-ups and review prompts: the vendor's campaigns, and what the app records.
        on("POST", "app/news/get_popups", c -> {
            String uid = c.uid();
            List<JsonObject> unseen = find("popups", p -> find("popup_records", r -> str(r, "user_id").equals(uid) && str(r, "popup_name").equals(str(p, "popup_name"))).isEmpty());
            // With no pop-up left to show, the answer carries no data.
            return unseen.isEmpty() ? null : toArray(unseen);
        });
        on("POST", "app/news/popup_record", c -> record(c, "popup_records"));
        on("POST", "app/review/prod_push_record", c -> record(c, "prod_push_records"));
        on("POST", "app/review/app_push_record", c -> record(c, "app_push_records"));
        on("POST", "app/review/prod_push_check", c -> {
            String uid = c.uid();
            for (JsonObject p : find("prod_pushes", p -> str(p, "app_type").equals(c.s("app_type")))) {
                boolean seen = !find("prod_push_records", r -> str(r, "user_id").equals(uid) && str(r, "campaign_name").equals(str(p, "campaign_name"))).isEmpty();
                JsonObject shown = copy(p);
                shown.addProperty("pushable", !seen);
                return shown;
            }
            return obj("app_type", c.s("app_type"), "pushable", false);
        });
        on("POST", "app/review/app_push_check", c -> {
            String uid = c.uid();
            boolean recorded = !find("app_push_records", r -> str(r, "user_id").equals(uid) && str(r, "app_type").equals(c.s("app_type"))).isEmpty();
            return obj("app_type", c.s("app_type"), "pushable", !recorded, "reviewable", !recorded);
        });
        // Doorbell: push token and quick-response voices
        on("POST", "apppush/register_push_token", c -> {
            String uid = c.uid();
            list("push_tokens").removeIf(t -> str(t, "user_id").equals(uid));
            return record(c, "push_tokens");
        });
        on("POST", "voice/response/create", c -> {
            seenDevice(c, c.field("device_sn"));
            List<String> urls = c.saveFiles("voice/" + c.field("device_sn"));
            int id = next();
            // Each voice is kept under its own key.
            JsonObject voice = obj("voice_id", id, "user_id", c.uid(), "device_sn", c.field("device_sn"),
                    "desc", c.field("content"),
                    "voice_type", c.field("type").isEmpty() ? 0 : Integer.parseInt(c.field("type")),
                    "voice_link", urls.isEmpty() ? "" : urls.get(0), "key_prefix", "voice/" + c.field("device_sn") + "/" + id,
                    "update_time", now());
            add("voices", voice);
            return obj("voice_id", num(voice, "voice_id"), "url", str(voice, "voice_link"),
                    "key_prefix", str(voice, "key_prefix"));
        });
        on("GET", "voice/response/lists/{device_sn}", c -> {
            seenDevice(c, c.s("device_sn"));
            return toArray(find("voices", v -> str(v, "device_sn").equals(c.s("device_sn"))));
        });
        act("DELETE", "voice/response/delete/{id}", c -> {
            String uid = c.uid();
            if (!list("voices").removeIf(v -> str(v, "voice_id").equals(c.s("id")) && str(v, "user_id").equals(uid))) throw new Fail(FAIL, "No such voice");
        });
        act("POST", "voice/response/update", c -> {
            String uid = c.uid();
            List<JsonObject> found = find("voices", v -> num(v, "voice_id") == c.n("id") && str(v, "user_id").equals(uid));
            if (found.isEmpty()) throw new Fail(FAIL, "No such voice");
            found.get(0).addProperty("desc", c.s("desc"));
            found.get(0).addProperty("update_time", now());
        });
        // Mounting videos and terms pages are the vendor's web content: none is held here.
        on("GET", "overall/termsof", c -> toArray(find("terms", t -> str(t, "type").equals(c.s("type")) || str(t, "ext").equals(c.s("ext")))));
        // The face SDK's own cloud (mobile/ReadFace/net): groups, people and their links kept as sent.
        for (String kind : new String[]{"groups", "people"}) {
            String idKey = kind.equals("groups") ? "group_id" : "person_id", links = kind.equals("groups") ? "groups/add_person" : "people/add_face";
            on("POST", kind + "/create", c -> {
                JsonObject created = readFace(c, kind);
                created.addProperty(idKey, str(created, "id"));
                return created;
            });
            act("POST", kind + "/delete", c -> {
                unlink(c, kind);
                unlink(c, links);
            });
            act("POST", kind + "/empty", c -> unlink(c, links));
        }
        for (String path : new String[]{"groups/add_person", "people/add_face", "devices", "latests/hand_create", "latests", "losers", "upload_error_log"}) {
            on("POST", path, c -> readFace(c, path));
        }
        act("POST", "groups/remove_person", c -> unlink(c, "groups/add_person"));
        act("POST", "people/remove_face", c -> unlink(c, "people/add_face"));
        on("GET", "get_authorized", c -> obj("authorized", user(c.s("email")) != null));
        for (String path : new String[]{"faces/detection", "faces/identification", "faces/verification"}) {
            on("POST", path, c -> {
                throw new Fail(FAIL, "No face engine in the stand-in");
            });
        }
    }

    private JsonObject record(Call c, String kind) throws Fail {
        JsonObject item = copy(c.body);
        item.remove("transaction");
        item.addProperty("user_id", c.uid());
        return add(kind, item);
    }

    /** Removes the face SDK records whose fields equal every text field of the call. */
    private void unlink(Call c, String kind) {
        list("readface/" + kind).removeIf(o -> {
            for (Part p : c.parts) if (p.fileName == null && !str(o, p.name).equals(p.text())) return false;
            return true;
        });
    }
}
