package server;

// Stands in for the app's own backend (the host SFClient talks to: every path of transport/SFApiService the app
// calls, plus the network's SSO sign-in page), which can't be had here. A small HTTP server on the JDK's
// com.sun.net.httpserver with Gson: its state lives in memory, loaded from a plain JSON seed file
// (stubs/server/seed.json), and every answer is computed from that state and from what earlier requests changed.
// Start: java -cp <classes>:<gson jar> server.StubServer <port> <seed.json>

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {

    /** What a route does; it answers a JsonElement (sent as 200 JSON) or a Raw. */
    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A refusal: sent as the status with {"message": ...}. */
    static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** A non-JSON answer (files, HTML pages). */
    static final class Raw {
        final int status;
        final String type;
        final byte[] body;

        Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** One multipart part. */
    static final class Part {
        String name;
        String filename;
        String contentType;
        byte[] data;
    }

    /** A parsed request: path, query and form fields share one map. */
    static final class Req {
        String method;
        String path;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, Part> files = new LinkedHashMap<>();
        final Map<String, String> headers = new HashMap<>();
        byte[] body = new byte[0];
        /** The user the login_key header names, or null. */
        JsonObject user;
        String loginKey;

        String param(String name) {
            return params.get(name);
        }

        /** A required, non-empty field. */
        String need(String name) {
            String v = params.get(name);
            if (v == null || v.trim().isEmpty()) {
                throw new Fail(400, "Missing " + name);
            }
            return v.trim();
        }

        String header(String name) {
            return headers.get(name.toLowerCase());
        }

        String uid() {
            return user == null ? null : str(user, "uid");
        }
    }

    /** Who may call a route. */
    enum Auth { OPTIONAL, USER }

    private static final class Route {
        String method;
        String[] parts;
        Auth auth;
        Handler handler;
    }

    private final List<Route> routes = new ArrayList<>();
    private final String seedPath;
    private HttpServer http;
    private String baseUrl;
    /** The whole state: the seed's tables plus what requests added. */
    JsonObject db;
    /** login_key -> uid. */
    final Map<String, String> sessions = new HashMap<>();
    /** Uploaded files by name, served back under /media/. */
    final Map<String, Part> media = new HashMap<>();
    private long nextId;

    private StubServer(String seedPath) {
        this.seedPath = seedPath;
    }

    public static StubServer start(int port, String seedPath) {
        StubServer s = new StubServer(seedPath);
        try {
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        s.baseUrl = "http://127.0.0.1:" + s.http.getAddress().getPort();
        SessionRoutes.register(s);
        HomeRoutes.register(s);
        AccountRoutes.register(s);
        SettingsRoutes.register(s);
        EventRoutes.register(s);
        FanCamRoutes.register(s);
        FanPollRoutes.register(s);
        RewardRoutes.register(s);
        MiscRoutes.register(s);
        s.reset();
        s.http.createContext("/", s::serve);
        s.http.setExecutor(Executors.newFixedThreadPool(4));
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Base URL of this server, e.g. http://127.0.0.1:8099 */
    public String url() {
        return baseUrl;
    }

    /** Drops every change and loads the seed again. */
    public synchronized void reset() {
        String text;
        try {
            text = new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read seed " + seedPath, e);
        }
        db = JsonParser.parseString(text.replace("{server}", baseUrl)).getAsJsonObject();
        sessions.clear();
        media.clear();
        nextId = 1000;
        // Keys a seed gives its users stay valid, so a run can start signed in.
        for (JsonElement u : table("users")) {
            String key = str(u.getAsJsonObject(), "login_key");
            if (key != null && !key.isEmpty()) {
                sessions.put(key, str(u.getAsJsonObject(), "uid"));
            }
        }
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
        String seed = args.length > 1 ? args[1] : "stubs/server/seed.json";
        StubServer s = start(port, seed);
        System.out.println("Replacement backend listening on " + s.url() + " (seed " + seed + ")");
    }

    // ---- routing ------------------------------------------------------------------------------------------------

    void route(String method, String pattern, Auth auth, Handler h) {
        Route r = new Route();
        r.method = method;
        r.parts = pattern.substring(1).split("/");
        r.auth = auth;
        r.handler = h;
        routes.add(r);
    }

    private Route match(String method, String path, Map<String, String> params) {
        String[] parts = path.substring(1).split("/");
        for (Route r : routes) {
            if (!r.method.equals(method) || r.parts.length != parts.length) {
                continue;
            }
            Map<String, String> found = new HashMap<>();
            boolean ok = true;
            for (int i = 0; i < parts.length && ok; i++) {
                if (r.parts[i].startsWith("{")) {
                    found.put(r.parts[i].substring(1, r.parts[i].length() - 1), decode(parts[i]));
                } else if (!r.parts[i].equals(parts[i])) {
                    ok = false;
                }
            }
            if (ok) {
                params.putAll(found);
                return r;
            }
        }
        throw new Fail(404, "No such endpoint: " + path);
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            Object answer;
            synchronized (this) {
                Req r = parse(ex);
                Route route = match(r.method, r.path, r.params);
                r.loginKey = r.header("login_key");
                if (r.loginKey != null && !r.loginKey.isEmpty()) {
                    String uid = sessions.get(r.loginKey);
                    r.user = uid == null ? null : row("users", "uid", uid);
                    // Where sign-in is optional an unknown key counts as no user.
                    if (r.user == null && route.auth == Auth.USER) {
                        throw new Fail(401, "Your session has expired. Please log in again.");
                    }
                } else if (route.auth == Auth.USER) {
                    throw new Fail(401, "Please log in first.");
                }
                answer = route.handler.handle(r);
            }
            if (answer instanceof Raw) {
                status = ((Raw) answer).status;
                type = ((Raw) answer).type;
                out = ((Raw) answer).body;
            } else {
                out = GSON.toJson((JsonElement) answer).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Fail f) {
            status = f.status;
            out = GSON.toJson(msg(f.getMessage())).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = GSON.toJson(msg("Server error: " + e)).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod().toUpperCase();
        r.path = ex.getRequestURI().getRawPath();
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            if (!h.getValue().isEmpty()) {
                r.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            }
        }
        parseForm(ex.getRequestURI().getRawQuery(), r.params);
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            int n;
            while ((n = in.read(b)) > 0) {
                buf.write(b, 0, n);
            }
            r.body = buf.toByteArray();
        }
        String ct = r.header("content-type");
        if (ct != null && ct.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(r.body, StandardCharsets.UTF_8), r.params);
        } else if (ct != null && ct.startsWith("multipart/")) {
            parseMultipart(r, ct);
        }
        return r;
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void parseMultipart(Req r, String ct) {
        int bi = ct.indexOf("boundary=");
        if (bi < 0) {
            throw new Fail(400, "Multipart without boundary");
        }
        String boundary = ct.substring(bi + 9).replace("\"", "").split(";")[0].trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = r.body;
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            Part p = new Part();
            for (String line : head.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    p.name = attr(line, "name");
                    p.filename = attr(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    p.contentType = line.substring(13).trim();
                }
            }
            int dataEnd = next - 2; // CRLF before the next delimiter
            p.data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, dataEnd));
            if (p.name != null) {
                if (p.filename != null) {
                    r.files.put(p.name, p);
                } else {
                    r.params.put(p.name, new String(p.data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String line, String name) {
        Matcher m = Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(line);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---- state and answer helpers for the route classes --------------------------------------------------------

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** A table of the state (created empty when the seed has none). */
    JsonArray table(String name) {
        if (!db.has(name) || !db.get(name).isJsonArray()) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    /** An object of the state (created empty when the seed has none). */
    JsonObject obj(String name) {
        if (!db.has(name) || !db.get(name).isJsonObject()) {
            db.add(name, new JsonObject());
        }
        return db.getAsJsonObject(name);
    }

    /** The row of a table whose key equals id (case-insensitive), or null. */
    JsonObject row(String table, String key, String id) {
        if (id == null) {
            return null;
        }
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (id.equalsIgnoreCase(str(o, key))) {
                return o;
            }
        }
        return null;
    }

    /** Like row, but a missing row is a 404 with the message. */
    JsonObject need(String table, String key, String id, String what) {
        JsonObject o = row(table, key, id);
        if (o == null) {
            throw new Fail(404, what + " not found");
        }
        return o;
    }

    String newId() {
        return String.valueOf(++nextId);
    }

    String newKey() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    String baseUrl() {
        return baseUrl;
    }

    static String str(JsonObject o, String k) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) {
            return null;
        }
        JsonElement e = o.get(k);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String str(JsonObject o, String k, String def) {
        String s = str(o, k);
        return s == null ? def : s;
    }

    static int num(JsonObject o, String k) {
        String s = str(o, k);
        if (s == null || s.isEmpty()) {
            return 0;
        }
        try {
            return (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A string array of the object (created empty when absent). */
    static JsonArray arr(JsonObject o, String k) {
        if (!o.has(k) || !o.get(k).isJsonArray()) {
            o.add(k, new JsonArray());
        }
        return o.getAsJsonArray(k);
    }

    static boolean contains(JsonArray a, String v) {
        for (JsonElement e : a) {
            if (e.isJsonPrimitive() && e.getAsString().equalsIgnoreCase(v)) {
                return true;
            }
        }
        return false;
    }

    static void remove(JsonArray a, String v) {
        for (int i = a.size() - 1; i >= 0; i--) {
            if (a.get(i).isJsonPrimitive() && a.get(i).getAsString().equalsIgnoreCase(v)) {
                a.remove(i);
            }
        }
    }

    static JsonObject msg(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        return o;
    }

    /** {"data":[obj]} */
    static JsonObject one(JsonElement obj) {
        JsonObject o = new JsonObject();
        JsonArray data = new JsonArray();
        data.add(obj);
        o.add("data", data);
        return o;
    }

    /** {"data":[items], "meta":meta} */
    static JsonObject feed(JsonArray items, JsonObject meta) {
        JsonObject o = new JsonObject();
        JsonArray data = new JsonArray();
        data.add(items);
        o.add("data", data);
        o.add("meta", meta == null ? new JsonObject() : meta);
        return o;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static Raw html(String body) {
        return new Raw(200, "text/html; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    /** A key of the api_params header's JSON object, or null. */
    static String apiParam(Req r, String key) {
        String h = r.header("api_params");
        if (h == null || h.isEmpty()) {
            return null;
        }
        try {
            JsonElement e = JsonParser.parseString(h);
            return e.isJsonObject() ? str(e.getAsJsonObject(), key) : null;
        } catch (RuntimeException ex) {
            return null;
        }
    }
}
