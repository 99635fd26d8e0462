// Stands in for the device-management server the agent (001_com) enrolls with and checks in to.
package com.renmetro.stub.server;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

/**
 * HTTPS on stub.server.host (default 127.0.0.1) and stub.server.port (default 0 = any free port).
 * The agent reaches it only through its settings: pcc_enrollment_url = {@link #enrollmentUrl()}
 * (or a QR code / deep link carrying it), then the URLs handed back (enroll_url, auth_url,
 * base_url, the check-in URL in the SCEP configuration). The CA is written to the trust store named
 * by stub.server.truststore or javax.net.ssl.trustStore, which the agent's JVM trusts.
 *
 * <p>Routes (base = {@link #baseUrl()}): android/ and android/register_android/ (requirements;
 * SCEP device info when the form carries param_is_scep), android/auth/ (account form and id tokens),
 * android/suggested_network, android/afw_enroll_info/ (?email or ?job_token), android/afw_enroll_status,
 * android/afw_enroll/ (AFW enroll, the afw_enroll_url handed back), android/{check_trusted_access_enabled,alter_unmanaged_device,
 * get_unmanaged_access_wifi_profiles}/, oauth/authorize and oauth/token (OpenID stand-in), scep/ID[/pki],
 * device/checkin (check-in, command results, push token, unenroll, get_config=profiles),
 * device/auth_openid_user, device + request_afw_account_suffix, files/NAME (GET/HEAD with Range),
 * PUT uploads/NAME, and admin/ (see {@link #admin}).
 */
public final class ServerStub {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String[] NETWORK_KEYS = {"pcc_code", "pcc_network_name", "enrollment_code", "auth_type",
        "auth_domain", "azure_client_id", "azure_tenant_id", "openid_auth_endpoint", "openid_client_id",
        "openid_token_endpoint", "google_bound_domain", "hide_admin", "enable_knox_legacy_enrollment",
        "renmetro_managed_domain"};
    private static final Map<String, String[]> AUTH_FIELDS = Map.of("google", new String[] {"auth_domain"},
        "azure", new String[] {"azure_tenant_id", "azure_client_id"},
        "openid", new String[] {"openid_auth_endpoint", "openid_token_endpoint", "openid_client_id"});
    private static ServerStub running;

    final Wire wire;
    final StubCa ca;
    final String base;
    final Path trustStore;
    private final Scep scep = new Scep(this);
    private final HttpsServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        return t;
    });

    final Map<String, JsonObject> networks = new LinkedHashMap<>();
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, JsonObject> tokens = new LinkedHashMap<>();
    final Map<String, JsonObject> machines = new LinkedHashMap<>();
    private final Map<String, JsonObject> codes = new LinkedHashMap<>();
    private final Map<String, JsonObject> afwJobs = new LinkedHashMap<>();
    private final Map<String, JsonObject> unmanagedDevices = new LinkedHashMap<>();
    private final Map<String, JsonObject> files = new LinkedHashMap<>();
    private final Map<String, byte[]> fileData = new LinkedHashMap<>();
    private final Map<String, byte[]> uploads = new LinkedHashMap<>();
    private final JsonArray afw = new JsonArray();
    private final JsonArray profiles = new JsonArray();
    private final JsonArray standingCommands = new JsonArray();
    private final JsonArray events = new JsonArray();

    static final class Req {
        final String method, path;
        final Map<String, String> query;
        final byte[] body;
        private final HttpExchange ex;

        Req(HttpExchange ex) throws Exception {
            this.ex = ex;
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            query = decode(ex.getRequestURI().getRawQuery());
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
        }

        String param(String name) {
            return query.get(name);
        }

        String header(String k) {
            return ex.getRequestHeaders().getFirst(k);
        }

        Map<String, String> form() {
            return decode(new String(body, StandardCharsets.UTF_8));
        }

        JsonObject json() {
            return body.length == 0 ? new JsonObject() : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    static final class Res {
        final int code;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Res(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    private ServerStub(String host, int port) throws Exception {
        wire = Wire.load();
        String named = System.getProperty("stub.server.truststore", System.getProperty("javax.net.ssl.trustStore"));
        trustStore = Paths.get(named != null ? named : "target/stub-server/truststore.jks").toAbsolutePath();
        ca = StubCa.get(host, trustStore.getParent());
        ca.writeTrustStore(trustStore, System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray());
        http = HttpsServer.create(new InetSocketAddress(host, port), 0);
        http.setHttpsConfigurator(new HttpsConfigurator(ca.serverContext()));
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
        base = "https://" + (host.contains(":") ? "[" + host + "]" : host) + ":" + http.getAddress().getPort() + "/";
    }

    // ---- static API for tests and the launcher -------------------------------------------------

    /** Starts the server (once per JVM) on stub.server.port and returns its base URL. */
    public static synchronized String start() throws Exception {
        return start(Integer.getInteger("stub.server.port", 0));
    }

    public static synchronized String start(int port) throws Exception {
        if (running == null) {
            running = new ServerStub(System.getProperty("stub.server.host", "127.0.0.1"), port);
        }
        return running.base;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running.pool.shutdownNow();
            running = null;
        }
    }

    static synchronized ServerStub server() {
        if (running == null) {
            throw new IllegalStateException("server stand-in not started");
        }
        return running;
    }

    public static String baseUrl() {
        return server().base;
    }

    /** The value for the agent's pcc_enrollment_url setting. */
    public static String enrollmentUrl() {
        return server().base + "android/";
    }

    public static Path trustStore() {
        return server().trustStore;
    }

    /** Runs an admin request in-process, as POST/GET/DELETE base + admin/... would. */
    public static JsonElement admin(String method, String pathAndQuery, String body) throws Exception {
        ServerStub s = server();
        String[] pq = pathAndQuery.split("\\?", 2);
        synchronized (s) {
            Res res = s.admin(method, pq[0], decode(pq.length > 1 ? pq[1] : null),
                    body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8), "application/json");
            return JsonParser.parseString(new String(res.body, StandardCharsets.UTF_8));
        }
    }

    public static JsonObject addNetwork(String json) throws Exception {
        return admin("POST", "/admin/networks", json).getAsJsonObject();
    }

    public static void addUser(String json) throws Exception {
        admin("POST", "/admin/users", json);
    }

    /** Changes what the server holds of a machine, e.g. {"enrolled":false} (unenrolled on the server) or {"user":"name"}. */
    public static void updateMachine(String machineId, String json) throws Exception {
        admin("POST", "/admin/machines?machine=" + enc(machineId), json);
    }

    /** Queues a command (MDMCommand wire name, e.g. "ToastMessage") for a machine, or for every machine when null. */
    public static String queueCommand(String machineId, String requestType, String... args) throws Exception {
        JsonObject c = obj("machine", machineId, "request_type", requestType);
        for (int i = 0; i < args.length; i++) {
            c.addProperty("arg" + (i + 1), args[i]);
        }
        JsonArray uuids = admin("POST", "/admin/commands", GSON.toJson(c)).getAsJsonObject().getAsJsonArray("uuids");
        return uuids.size() > 0 ? uuids.get(0).getAsString() : null;
    }

    /** Adds a profile (the agent's Profile JSON) for a network and/or machine (null = all). */
    public static void addProfile(String network, String machineId, String profileJson) throws Exception {
        admin("POST", "/admin/profiles?" + (network != null ? "network=" + enc(network) + "&" : "")
                + (machineId != null ? "machine=" + enc(machineId) : ""), profileJson);
    }

    /** Serves data at the returned URL (documents, apps, wallpapers). */
    public static String addFile(String name, byte[] data, String contentType) {
        ServerStub s = server();
        synchronized (s) {
            return s.putFile(name, data, contentType);
        }
    }

    public static JsonObject reports() throws Exception {
        return admin("GET", "/admin/reports", null).getAsJsonObject();
    }

    public static JsonObject machine(String machineId) throws Exception {
        JsonElement m = reports().getAsJsonObject("machines").get(machineId);
        return m == null || m.isJsonNull() ? null : m.getAsJsonObject();
    }

    /** Waits (up to timeoutMs) until at least count events of this kind, for this machine or any when null, were recorded. */
    public static JsonArray awaitEvents(String kind, String machineId, int count, long timeoutMs) throws InterruptedException {
        ServerStub s = server();
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (s) {
            while (true) {
                JsonArray found = new JsonArray();
                for (JsonElement e : s.events) {
                    JsonObject o = e.getAsJsonObject();
                    if (kind.equals(str(o, "kind")) && (machineId == null || machineId.equals(str(o, "machine")))) {
                        found.add(o.deepCopy());
                    }
                }
                long left = end - System.currentTimeMillis();
                if (found.size() >= count || left <= 0) {
                    return found;
                }
                s.wait(left);
            }
        }
    }

    public static byte[] upload(String name) {
        ServerStub s = server();
        synchronized (s) {
            return s.uploads.get(name);
        }
    }

    public static void main(String[] args) throws Exception {
        String config = args.length > 0 && !args[0].isEmpty() ? args[0] : System.getProperty("stub.server.config");
        start();
        if (config != null) {
            server().applyConfig(JsonParser.parseString(Files.readString(Paths.get(config))).getAsJsonObject(),
                    Paths.get(config).toAbsolutePath().getParent());
        }
        System.out.println("server stand-in: " + baseUrl());
        System.out.println("pcc_enrollment_url: " + enrollmentUrl());
        System.out.println("trust store: " + trustStore() + " (CA also in ca.pem beside it)");
        Thread.currentThread().join();
    }

    // ---- dispatch --------------------------------------------------------------------------------

    private void handle(HttpExchange ex) {
        try {
            Req r = new Req(ex);
            Res res;
            try {
                synchronized (this) {
                    res = route(r);
                }
            } catch (IllegalArgumentException e) {
                res = json(400, obj("errmsg", e.getMessage()));
            } catch (Exception e) {
                e.printStackTrace();
                event("error", null, obj("path", r.path, "error", e.toString()));
                res = json(500, obj("errmsg", e.toString()));
            }
            res.headers.forEach(ex.getResponseHeaders()::set);
            if (res.type != null) {
                ex.getResponseHeaders().set("Content-Type", res.type);
            }
            boolean head = "HEAD".equals(r.method);
            if (head && res.body != null) {
                ex.getResponseHeaders().set("Content-Length", String.valueOf(res.body.length));
            }
            boolean noBody = head || res.body == null || res.body.length == 0 || res.code == 304;
            ex.sendResponseHeaders(res.code, noBody ? -1 : res.body.length);
            if (!noBody) {
                ex.getResponseBody().write(res.body);
            }
        } catch (Exception e) {
            System.err.println("server stand-in: " + e);
        } finally {
            ex.close();
        }
    }

    private Res route(Req r) throws Exception {
        String p = r.path;
        if (p.startsWith("/admin")) {
            return admin(r.method, p, r.query, r.body, r.header("Content-Type"));
        }
        if (p.startsWith("/scep/")) {
            String[] parts = p.substring(6).split("/");
            return parts.length > 1 && "pki".equals(parts[1]) ? scep.pki(r, parts[0]) : scep.message(r, parts[0]);
        }
        if (p.startsWith("/files/")) {
            return file(r, p.substring(7));
        }
        if (p.startsWith("/uploads/") && "PUT".equals(r.method)) {
            uploads.put(p.substring(9), r.body);
            event("upload", null, obj("name", p.substring(9), "size", r.body.length, "content_type", r.header("Content-Type")));
            return new Res(200, "text/plain", new byte[0]);
        }
        if (p.startsWith("/oauth/authorize")) {
            return authorize(r);
        }
        if (p.equals("/oauth/token")) {
            return token(r.form());
        }
        if (p.startsWith("/device")) {
            return device(r, p.substring(7));
        }
        String rest = p.startsWith("/android") ? p.substring(8).replaceAll("^/|/$", "") : null;
        if (rest == null) {
            return json(404, obj("errmsg", "no such path " + p));
        }
        switch (rest) {
            case "":
            case "register_android":
                return r.form().containsKey(wire.key("param_is_scep")) ? scep.deviceInfo(r) : requirements(r);
            case "auth":
            case "auth/google":
                return auth(r.form());
            case "suggested_network":
                return suggested(r.json());
            case "afw_enroll_info":
                return r.param("job_token") != null ? afwStatus(r.param("job_token")) : afwInfo(r.param("email"));
            case "afw_enroll_status":
                return afwStatus(r.param("job_token"));
            case "afw_enroll":
                return afwEnroll(r.form());
            case "check_trusted_access_enabled":
            case "alter_unmanaged_device":
            case "get_unmanaged_access_wifi_profiles":
                return unmanaged(rest, r.form());
            default:
                return json(404, obj("errmsg", "no such path " + p));
        }
    }

    // ---- enrollment: requirements, sign-in, OpenID, suggested networks ---------------------------

    JsonObject network(String code, String enrollmentCode) {
        if (code != null) {
            return networks.get(code);
        }
        for (JsonObject n : networks.values()) {
            if (enrollmentCode != null && enrollmentCode.equals(str(n, "enrollment_code"))) {
                return n;
            }
        }
        return null;
    }

    boolean authRequired(JsonObject n) {
        return (n.has("auth_needed") && n.get("auth_needed").getAsBoolean()) || AUTH_FIELDS.containsKey(String.valueOf(str(n, "auth_type")))
                || "renmetro".equals(str(n, "auth_type"));
    }

    JsonArray defaultDeviceAttributes() {
        JsonArray a = new JsonArray();
        for (String s : new String[] {"UDID", "VERSION", "PRODUCT", "MODEL"}) {
            a.add(s);
        }
        return a;
    }

    /** The network fields the agent reads, with this server's URLs filled in. */
    private JsonObject networkInfo(JsonObject n) {
        JsonObject o = new JsonObject();
        for (String k : NETWORK_KEYS) {
            if (n.has(k)) {
                o.add(k, n.get(k));
            }
        }
        if ("openid".equals(str(n, "auth_type"))) {
            o.addProperty("openid_auth_endpoint", n.has("openid_auth_endpoint") ? str(n, "openid_auth_endpoint") : base + "oauth/authorize");
            o.addProperty("openid_token_endpoint", n.has("openid_token_endpoint") ? str(n, "openid_token_endpoint") : base + "oauth/token");
        }
        return o;
    }

    private Res requirements(Req r) {
        String code = r.param("pcc_code") != null ? r.param("pcc_code") : r.param("id");
        JsonObject n = network(code, r.param("enrollment_code"));
        event("requirements", null, obj("pcc_code", code, "enrollment_code", r.param("enrollment_code"), "found", n != null));
        if (n == null) {
            return json(403, obj("errmsg", "unknown enrollment code"));
        }
        JsonObject o = networkInfo(n);
        o.addProperty("auth_needed", authRequired(n));
        o.addProperty("base_url", base + "android/");
        o.addProperty("enroll_url", base + "android/register_android/");
        o.addProperty("auth_url", base + "android/auth/");
        o.addProperty("google_auth_url", base + "android/auth/google");
        return json(200, o);
    }

    private JsonObject findUser(String name) {
        for (JsonObject u : users.values()) {
            if (name != null && (name.equals(str(u, "username")) || name.equalsIgnoreCase(String.valueOf(str(u, "email"))))) {
                return u;
            }
        }
        return null;
    }

    String mintToken(String pccCode, String user, String machine) {
        String t = Scep.random(20);
        tokens.put(t, obj("pcc_code", pccCode, "user", user, "machine", machine));
        return t;
    }

    /** The account form (username/password) and id-token posts (Google, Azure, OpenID): a token for SCEP. */
    private Res auth(Map<String, String> f) throws Exception {
        String code = f.get("pcc_code");
        JsonObject n = network(code, null);
        JsonObject user;
        if (f.containsKey("username")) {
            user = findUser(f.get("username"));
            if (user != null && !String.valueOf(str(user, "password")).equals(f.get("password"))) {
                user = null;
            }
        } else {
            user = idTokenUser(n, f.get("token"), f.get("client_id"));
        }
        if (user != null && n != null && user.has("network") && !code.equals(str(user, "network"))) {
            user = null;
        }
        event("auth", null, obj("pcc_code", code, "method", f.containsKey("username") ? "password" : "id_token",
                "aud_type", f.get("aud_type"), "user", user != null ? str(user, "username") : null));
        if (n == null || user == null) {
            return json(200, obj("success", false, "errmsg", "sign-in refused"));
        }
        return json(200, obj("success", true, "token", mintToken(code, str(user, "username"), null)));
    }

    /**
     * An id token names its user in its email/upn/preferred_username claim. Tokens for an OpenID
     * network come from this server's token endpoint and must carry its signature; Google and Azure
     * tokens come from those services' stand-ins, so only their claims are read.
     */
    private JsonObject idTokenUser(JsonObject n, String token, String clientId) {
        String[] parts = token == null ? new String[0] : token.split("\\.");
        if (n == null || parts.length < 2) {
            return null;
        }
        String type = str(n, "auth_type");
        if ("openid".equals(type) && !ca.jwtSignedByUs(token)) {
            return null;
        }
        String clientKey = "azure".equals(type) ? "azure_client_id" : "openid".equals(type) ? "openid_client_id" : null;
        if (clientKey != null && n.has(clientKey) && !str(n, clientKey).equals(clientId)) {
            return null;
        }
        JsonObject claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        for (String c : new String[] {"email", "upn", "preferred_username", "unique_name"}) {
            JsonObject u = claims.has(c) ? findUser(claims.get(c).getAsString()) : null;
            String email = u == null ? null : claims.get(c).getAsString();
            if (u != null && (!"google".equals(type) || !n.has("auth_domain") || email.endsWith("@" + str(n, "auth_domain")))) {
                return u;
            }
        }
        return null;
    }

    /** OpenID authorization endpoint: a sign-in form; valid credentials redirect with a code (PKCE kept). */
    private Res authorize(Req r) {
        Map<String, String> p = new LinkedHashMap<>(r.query);
        p.putAll(r.form());
        JsonObject user = findUser(p.get("username"));
        if (user == null || !String.valueOf(str(user, "password")).equals(p.get("password"))) {
            StringBuilder html = new StringBuilder("<html><body><form method=\"post\" action=\"/oauth/authorize\">");
            p.forEach((k, v) -> {
                if (!k.equals("username") && !k.equals("password")) {
                    html.append("<input type=\"hidden\" name=\"").append(k).append("\" value=\"").append(v.replace("\"", "&quot;")).append("\">");
                }
            });
            html.append("User <input name=\"username\"> Password <input name=\"password\" type=\"password\"> <input type=\"submit\"></form></body></html>");
            return new Res(200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
        }
        require(toJson(p), "redirect_uri");
        String code = Scep.random(16);
        codes.put(code, obj("user", str(user, "username"), "client_id", p.get("client_id"), "redirect_uri", p.get("redirect_uri"),
                "challenge", p.get("code_challenge"), "method", p.get("code_challenge_method")));
        event("oauth_authorize", null, obj("user", str(user, "username"), "client_id", p.get("client_id")));
        Res res = new Res(302, null, null);
        res.headers.put("Location", p.get("redirect_uri") + (p.get("redirect_uri").contains("?") ? "&" : "?")
                + "code=" + enc(code) + (p.get("state") != null ? "&state=" + enc(p.get("state")) : ""));
        return res;
    }

    /** OpenID token endpoint: exchanges the code (PKCE checked) for a signed id token. */
    private Res token(Map<String, String> f) throws Exception {
        JsonObject c = codes.remove(String.valueOf(f.get("code")));
        boolean ok = c != null && "authorization_code".equals(f.get("grant_type"))
                && String.valueOf(str(c, "client_id")).equals(f.get("client_id"))
                && String.valueOf(str(c, "redirect_uri")).equals(f.get("redirect_uri"));
        if (ok && str(c, "challenge") != null) {
            String verifier = String.valueOf(f.get("code_verifier"));
            String expect = "S256".equals(str(c, "method")) ? Base64.getUrlEncoder().withoutPadding().encodeToString(
                    MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII))) : verifier;
            ok = expect.equals(str(c, "challenge"));
        }
        event("oauth_token", null, obj("granted", ok));
        if (!ok) {
            return json(400, obj("error", "invalid_grant"));
        }
        JsonObject user = findUser(str(c, "user"));
        long now = System.currentTimeMillis() / 1000;
        String idToken = ca.jwt(GSON.toJson(obj("iss", base, "sub", str(user, "username"), "aud", f.get("client_id"),
                "email", user.has("email") ? str(user, "email") : str(user, "username"), "iat", now, "exp", now + 3600)));
        return json(200, obj("id_token", idToken, "access_token", Scep.random(16), "token_type", "Bearer", "expires_in", 3600));
    }

    private Res suggested(JsonObject body) {
        String bssid = str(body, "bssid");
        JsonArray found = new JsonArray();
        for (JsonObject n : networks.values()) {
            for (JsonElement b : n.has("bssids") ? n.getAsJsonArray("bssids") : new JsonArray()) {
                if (b.getAsString().equalsIgnoreCase(String.valueOf(bssid))) {
                    found.add(obj("pcc_enrollment_code", str(n, "pcc_code"), "name", str(n, "pcc_network_name")));
                    break;
                }
            }
        }
        event("suggested_networks", null, obj("bssid", bssid, "found", found.size()));
        return json(200, found);
    }

    // ---- Android for Work enrollment and unmanaged devices ---------------------------------------

    private JsonObject afwEntry(String email) {
        for (JsonElement e : afw) {
            JsonObject a = e.getAsJsonObject();
            if (email != null && (email.equalsIgnoreCase(String.valueOf(str(a, "email")))
                    || email.toLowerCase().endsWith("@" + String.valueOf(str(a, "domain")).toLowerCase()))) {
                return a;
            }
        }
        return null;
    }

    private Res afwInfo(String email) {
        JsonObject a = afwEntry(email);
        event("afw_info", null, obj("email", email, "managed", a != null));
        return json(200, a == null ? new JsonObject() : obj("afw_enroll_url", base + "android/afw_enroll/"));
    }

    private Res afwEnroll(Map<String, String> f) {
        JsonObject a = afwEntry(f.get("email"));
        event("afw_enroll", null, obj("email", f.get("email"), "token", f.get("token"), "device_id", f.get("device_id")));
        if (a == null) {
            return json(404, obj("error", "no Android Enterprise enrollment for " + f.get("email")));
        }
        String job = Scep.random(12);
        afwJobs.put(job, obj("email", f.get("email"), "polls", 0));
        return json(200, obj("job_token", job));
    }

    private Res afwStatus(String jobToken) {
        JsonObject job = jobToken == null ? null : afwJobs.get(jobToken);
        if (job == null) {
            return json(404, obj("status", "failure", "error", "unknown job"));
        }
        JsonObject a = afwEntry(str(job, "email"));
        if (a == null) {
            return json(404, obj("status", "failure", "error", "enrollment withdrawn"));
        }
        int polls = job.get("polls").getAsInt() + 1;
        job.addProperty("polls", polls);
        JsonObject o;
        if (a.has("pending") && polls <= a.get("pending").getAsInt()) {
            o = obj("status", "pending");
        } else if (a.has("error")) {
            o = obj("status", "failure", "error", str(a, "error"));
        } else {
            String user = a.has("user") ? str(a, "user") : str(job, "email");
            o = obj("status", "success", "value", obj("enroll_url", base + "android/register_android/",
                    "token", mintToken(str(a, "pcc_code"), user, null), "pcc_code", str(a, "pcc_code")));
        }
        event("afw_status", null, obj("job_token", jobToken, "status", str(o, "status")));
        return json(200, o);
    }

    /**
     * Error codes are the agent's EnrollmentResponseError numbers; a network's unmanaged_device_limit
     * caps the devices a user may add (1012 beyond it).
     */
    private Res unmanaged(String op, Map<String, String> f) {
        event("unmanaged_" + op, null, toJson(f));
        if (op.equals("check_trusted_access_enabled")) {
            JsonObject n = network(f.get("pcc_code"), null);
            return json(200, n == null ? obj("success", false, "errcode", 1001)
                    : n.has("unmanaged_access") && n.get("unmanaged_access").getAsBoolean() ? obj("success", true)
                    : obj("success", false, "errcode", 1002));
        }
        JsonObject t = tokens.get(String.valueOf(f.get("auth_token")));
        if (t == null) {
            return json(200, obj("success", false, "errcode", 1004));
        }
        String id = f.get("device_id");
        JsonObject d = id == null ? null : unmanagedDevices.get(id);
        if (op.equals("alter_unmanaged_device") && "add".equals(f.get("operation"))) {
            JsonObject n = network(str(t, "pcc_code"), null);
            String added = id;
            long others = unmanagedDevices.values().stream()
                    .filter(u -> String.valueOf(str(t, "user")).equals(str(u, "user")) && !str(u, "id").equals(added)).count();
            if (n != null && n.has("unmanaged_device_limit") && others >= n.get("unmanaged_device_limit").getAsInt()) {
                return json(200, obj("success", false, "errcode", 1012));
            }
            id = id == null || id.isEmpty() ? "u-" + Scep.random(8) : id;
            d = obj("id", id, "name", f.get("device_name"), "pcc_code", str(t, "pcc_code"), "user", str(t, "user"));
            unmanagedDevices.put(id, d);
            return json(200, obj("success", true, "device", obj("id", id, "name", str(d, "name"))));
        }
        if (d == null) {
            return json(200, obj("success", false, "errcode", 1009));
        }
        if (op.equals("get_unmanaged_access_wifi_profiles")) {
            return json(200, obj("success", true, "profiles", GSON.toJson(profilesFor(str(d, "pcc_code"), null))));
        }
        if (!"delete".equals(f.get("operation"))) {
            return json(200, obj("success", false, "errcode", 1011));
        }
        unmanagedDevices.remove(id);
        return json(200, obj("success", true, "device", obj("id", id, "name", str(d, "name"))));
    }

    // ---- check-in callback ---------------------------------------------------------------------

    private Res device(Req r, String rest) throws Exception {
        if (rest.equals("/auth_openid_user")) {
            return auth(r.form());
        }
        JsonObject body = r.json();
        String signature = r.header("Mdm-Signature");
        String signer = null;
        if (signature != null && !signature.isEmpty()) {
            try {
                StubCa.Signed sd = StubCa.open(Base64.getMimeDecoder().decode(signature), r.body);
                signer = ca.issuedByUs(sd.signer) ? sd.signer.getSerialNumber().toString(16) : null;
            } catch (Exception e) {
                signer = null;
            }
            if (signer == null) {
                event("bad_signature", null, body);
                return json(403, obj("success", false, "errmsg", "Mdm-Signature is not from an identity this server issued"));
            }
        }
        String id = str(body, wire.key("param_pcc_machine_id"));
        JsonObject m = id == null ? null : machines.get(id);
        if (m != null && signer != null && !signer.equals(str(m, "cert_serial"))) {
            event("bad_signature", id, body);
            return json(403, obj("success", false, "errmsg", "signed by another machine's identity"));
        }
        if (rest.equals(wire.key("request_afw_account_suffix"))) {
            event("afw_account_request", id, body);
            if (m == null || str(m, "user") == null) {
                return json(200, obj("success", false, "failure_reason", m == null ? "unknown machine" : "no user signed in on this machine"));
            }
            m.addProperty("afw_account_requested", true);
            return json(200, obj("success", true));
        }
        if (!rest.equals("/checkin")) {
            return json(404, obj("errmsg", "no such path " + r.path));
        }
        if ("true".equals(str(body, wire.key("param_command_response")))) {
            return results(m, id, body);
        }
        if (wire.key("profiles_prefix").equals(str(body, wire.key("param_get_config")))) {
            event("get_config", id, body);
            return json(200, m == null ? obj("success", false, "errmsg", "unknown machine")
                    : obj("success", true, wire.key("profiles_prefix"), profilesFor(str(m, "pcc_code"), id)));
        }
        return checkin(m, id, body);
    }

    private Res results(JsonObject m, String id, JsonObject body) {
        if (m == null) {
            event("response", id, body);
            return json(200, obj("success", false, "errmsg", "unknown machine"));
        }
        JsonObject results = body.has(wire.key("param_commands_prefix")) ? body.getAsJsonObject(wire.key("param_commands_prefix")) : null;
        for (Map.Entry<String, JsonElement> e : results == null ? new JsonObject().entrySet() : results.entrySet()) {
            JsonObject command = null;
            for (JsonElement c : m.getAsJsonArray("commands")) {
                if (e.getKey().equals(str(c.getAsJsonObject(), "uuid"))) {
                    command = c.getAsJsonObject();
                }
            }
            JsonElement result;
            try {
                result = JsonParser.parseString(e.getValue().getAsString());
            } catch (Exception notJson) {
                result = e.getValue();
            }
            if (command != null) {
                command.addProperty("state", "answered");
                command.add("result", result);
            }
            event("command_result", id, obj("uuid", e.getKey(), "request_type", command != null ? str(command, "request_type") : null,
                    "result", result));
        }
        if (body.has(wire.key("custom_response_prefix"))) {
            JsonObject custom = body.getAsJsonObject(wire.key("custom_response_prefix"));
            m.getAsJsonArray("custom_responses").add(custom);
            if ("true".equals(str(custom, wire.key("param_unenrolling")))) {
                m.addProperty("unenrolling", true);
            }
            event("custom_response", id, custom);
        }
        JsonObject extra = body.has("extra") ? body.getAsJsonObject("extra") : new JsonObject();
        if (extra.has("push_magic")) {
            m.addProperty("push_token", str(extra, "push_magic"));
            event("push_token", id, extra);
        }
        if ("true".equals(str(extra, "unenroll"))) {
            m.addProperty("enrolled", false);
            event("unenroll", id, extra);
        }
        return json(200, obj("success", true));
    }

    private Res checkin(JsonObject m, String id, JsonObject body) {
        event("checkin", id, body);
        if (m == null || !m.get("enrolled").getAsBoolean()) {
            return json(200, obj("success", false, "errmsg", m == null ? "unknown machine" : "machine is not enrolled"));
        }
        JsonArray checkins = m.getAsJsonArray("checkins");
        checkins.add(body);
        if (checkins.size() > 20) {
            checkins.remove(0);
        }
        JsonObject n = network(str(m, "pcc_code"), null);
        JsonObject o = obj("success", true, wire.key("param_pcc_network_name"), str(n, "pcc_network_name"));
        if (n.has("pcc_org_id") && n.has("pcc_network_id")) {
            o.add(wire.key("param_pcc_org_id"), n.get("pcc_org_id"));
            o.add(wire.key("param_pcc_network_id"), n.get("pcc_network_id"));
        }
        JsonObject info = networkInfo(n);
        String type = str(n, "auth_type");
        if (type != null && Arrays.stream(AUTH_FIELDS.getOrDefault(type, new String[0])).allMatch(info::has)) {
            o.addProperty("auth_type", type);
            for (String k : AUTH_FIELDS.getOrDefault(type, new String[0])) {
                o.add(k, info.get(k));
            }
        }
        for (String k : new String[] {"google_bound_domain", "renmetro_managed_domain", "multi_user", "hide_admin", "entitlements", "allowed_apps"}) {
            if (n.has(k)) {
                o.add(k, n.get(k));
            }
        }
        JsonObject u = str(m, "user") == null ? null : findUser(str(m, "user"));
        if (u != null) {
            JsonObject user = obj(wire.key("param_user_is_external"), u.has("is_external") && u.get("is_external").getAsBoolean(),
                    wire.key("param_username"), str(u, "username"),
                    wire.key("param_user_email"), u.has("email") ? str(u, "email") : "",
                    wire.key("param_user_full_name"), u.has("full_name") ? str(u, "full_name") : "");
            if (u.has("google_emm_id")) {
                user.add(wire.key("param_google_emm_id"), u.get("google_emm_id"));
            }
            o.add("user", user);
        }
        JsonArray commands = new JsonArray();
        for (JsonElement e : m.getAsJsonArray("commands")) {
            JsonObject c = e.getAsJsonObject();
            if ("queued".equals(str(c, "state"))) {
                JsonObject sent = obj("request_type", str(c, "request_type"), "uuid", str(c, "uuid"));
                for (String a : new String[] {"arg1", "arg2", "arg3", "arg4"}) {
                    if (c.has(a) && !c.get(a).isJsonNull()) {
                        sent.add(a, c.get(a));
                    }
                }
                commands.add(sent);
                c.addProperty("state", "sent");
            }
        }
        o.add("commands", commands);
        return json(200, o);
    }

    private JsonObject profilesFor(String pccCode, String machineId) {
        JsonObject o = new JsonObject();
        for (JsonElement e : profiles) {
            JsonObject p = e.getAsJsonObject();
            if ((str(p, "network") == null || str(p, "network").equals(pccCode)) && (str(p, "machine") == null || str(p, "machine").equals(machineId))) {
                o.add(str(p.getAsJsonObject("profile"), "PayloadUUID"), p.get("profile"));
            }
        }
        return o;
    }

    // ---- files ----------------------------------------------------------------------------------

    private String putFile(String name, byte[] data, String type) {
        files.put(name, obj("name", name, "size", data.length, "content_type", type != null ? type : "application/octet-stream",
                "modified", Instant.now().getEpochSecond()));
        fileData.put(name, data);
        return base + "files/" + enc(name).replace("+", "%20");
    }

    /** GET/HEAD with Last-Modified, If-Modified-Since, Range and If-Range, as ResumeFetcher resumes. */
    private Res file(Req r, String name) {
        JsonObject f = files.get(name);
        if (f == null) {
            return json(404, obj("errmsg", "no such file " + name));
        }
        byte[] data = fileData.get(name);
        long modified = f.get("modified").getAsLong();
        String lastModified = DateTimeFormatter.RFC_1123_DATE_TIME.format(Instant.ofEpochSecond(modified).atZone(ZoneOffset.UTC));
        String range = r.header("Range"), ifRange = r.header("If-Range"), since = r.header("If-Modified-Since");
        Res res;
        if (range == null && since != null && ZonedDateTime.parse(since, DateTimeFormatter.RFC_1123_DATE_TIME).toEpochSecond() >= modified) {
            res = new Res(304, null, null);
        } else if (range != null && range.matches("bytes=\\d+-\\d*") && (ifRange == null || ifRange.equals(lastModified))) {
            String[] se = range.substring(6).split("-", -1);
            int start = Integer.parseInt(se[0]);
            int end = se[1].isEmpty() ? data.length - 1 : Math.min(Integer.parseInt(se[1]), data.length - 1);
            if (start >= data.length) {
                res = new Res(416, null, null);
                res.headers.put("Content-Range", "bytes */" + data.length);
            } else {
                res = new Res(206, str(f, "content_type"), Arrays.copyOfRange(data, start, end + 1));
                res.headers.put("Content-Range", "bytes " + start + "-" + end + "/" + data.length);
            }
        } else {
            res = new Res(200, str(f, "content_type"), data);
        }
        res.headers.put("Last-Modified", lastModified);
        res.headers.put("Accept-Ranges", "bytes");
        event("file", null, obj("name", name, "method", r.method, "range", range, "status", res.code));
        return res;
    }

    // ---- admin ----------------------------------------------------------------------------------

    /**
     * GET admin (URLs), GET admin/reports (all state and the event log), POST admin/networks,
     * admin/users, admin/machines?machine= (fields merged), admin/afw, admin/commands, admin/profiles?network=&machine=, DELETE
     * admin/profiles?uuid=, POST admin/files?name= (raw body), GET admin/uploads/NAME,
     * POST admin/config (same JSON as the start-up config file), POST admin/reset.
     */
    private Res admin(String method, String path, Map<String, String> q, byte[] body, String contentType) throws Exception {
        String p = path.replaceAll("/$", "");
        if (p.startsWith("/admin/uploads/") && method.equals("GET")) {
            byte[] data = uploads.get(p.substring(15));
            return data == null ? json(404, obj("errmsg", "no upload")) : new Res(200, "application/octet-stream", data);
        }
        JsonObject in = body.length == 0 || !method.equals("POST") || p.equals("/admin/files") ? new JsonObject()
                : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        switch (method + " " + p) {
            case "GET /admin":
                return json(200, obj("base_url", base, "pcc_enrollment_url", base + "android/", "trust_store", trustStore.toString(),
                        "upload_url", base + "uploads/"));
            case "GET /admin/reports":
                return json(200, reportsJson());
            case "POST /admin/networks":
                return json(200, putNetwork(in));
            case "POST /admin/users":
                users.put(require(in, "username"), in);
                return json(200, obj("ok", true));
            case "POST /admin/machines":
                return json(200, updateMachine(q.get("machine"), in));
            case "POST /admin/afw":
                afw.add(in);
                return json(200, obj("ok", true));
            case "POST /admin/commands":
                return json(200, obj("uuids", queue(in)));
            case "POST /admin/profiles":
                return json(200, putProfile(q.get("network"), q.get("machine"), in));
            case "DELETE /admin/profiles":
                return json(200, removeProfile(q.get("uuid")));
            case "POST /admin/scep":
                return json(200, scep.payloadCa(require(in, "challenge")));
            case "POST /admin/files":
                return json(200, obj("url", putFile(require(toJson(q), "name"), body, contentType)));
            case "POST /admin/config":
                applyConfig(in, Paths.get("."));
                return json(200, obj("ok", true));
            case "POST /admin/reset":
                for (Map<?, ?> map : List.of(networks, users, tokens, machines, codes, afwJobs, unmanagedDevices, files, fileData, uploads)) {
                    map.clear();
                }
                for (JsonArray a : List.of(afw, profiles, standingCommands, events)) {
                    while (a.size() > 0) {
                        a.remove(0);
                    }
                }
                return json(200, obj("ok", true));
            default:
                return json(404, obj("errmsg", "no admin route " + method + " " + p));
        }
    }

    private static String require(JsonObject o, String key) {
        if (str(o, key) == null) {
            throw new IllegalArgumentException("missing " + key);
        }
        return str(o, key);
    }

    private JsonObject putNetwork(JsonObject n) {
        String code = require(n, "pcc_code");
        networks.put(code, n);
        String url = base + "android/";
        return obj("pcc_code", code, "pcc_enrollment_url", url,
                "qr", base + "enroll?pcc_enrollment_url=" + enc(url) + "&pcc_enrollment_code=" + enc(code));
    }

    private JsonObject updateMachine(String id, JsonObject fields) {
        JsonObject m = id == null ? null : machines.get(id);
        if (m == null) {
            throw new IllegalArgumentException("unknown machine " + id);
        }
        fields.entrySet().forEach(e -> m.add(e.getKey(), e.getValue()));
        event("machine_updated", id, fields);
        return obj("ok", true);
    }

    private JsonObject newCommand(JsonObject m, JsonObject c) {
        JsonObject cmd = obj("uuid", UUID.randomUUID().toString(), "request_type", require(c, "request_type"), "state", "queued",
                "queued_at", System.currentTimeMillis());
        for (String a : new String[] {"arg1", "arg2", "arg3", "arg4"}) {
            cmd.addProperty(a, str(c, a));
        }
        if ("ReEnroll".equals(str(c, "request_type"))) {
            if (str(c, "arg2") == null) {
                cmd.addProperty("arg2", base + "android/register_android/");
            }
            if (str(c, "arg3") == null) {
                cmd.addProperty("arg3", GSON.toJson(obj("auth_token", mintToken(str(m, "pcc_code"), str(m, "user"), str(m, "machine_id")))));
            }
        }
        m.getAsJsonArray("commands").add(cmd);
        return cmd;
    }

    /** For one machine, or (machine absent) for every enrolled machine and each one enrolling later. */
    private JsonArray queue(JsonObject c) {
        JsonArray uuids = new JsonArray();
        String id = str(c, "machine");
        if (id != null) {
            JsonObject m = machines.get(id);
            if (m == null) {
                throw new IllegalArgumentException("unknown machine " + id);
            }
            uuids.add(str(newCommand(m, c), "uuid"));
        } else {
            require(c, "request_type");
            standingCommands.add(c);
            for (JsonObject m : machines.values()) {
                if (m.get("enrolled").getAsBoolean()) {
                    uuids.add(str(newCommand(m, c), "uuid"));
                }
            }
        }
        event("command_queued", id, obj("request", c, "uuids", uuids));
        return uuids;
    }

    void deliverStandingCommands(JsonObject m) {
        for (JsonElement c : standingCommands) {
            newCommand(m, c.getAsJsonObject());
        }
    }

    /** Stores the profile and queues UpdateProfiles for the enrolled machines it reaches (unless one is queued). */
    private JsonObject putProfile(String network, String machineId, JsonObject profile) {
        String uuid = require(profile, "PayloadUUID");
        require(profile, "PayloadIdentifier");
        removeProfile(uuid);
        profiles.add(obj("network", network, "machine", machineId, "profile", profile));
        return obj("uuid", uuid, "update_queued", queueProfileUpdates(network, machineId));
    }

    private JsonObject removeProfile(String uuid) {
        for (int i = profiles.size() - 1; i >= 0; i--) {
            JsonObject p = profiles.get(i).getAsJsonObject();
            if (String.valueOf(uuid).equals(str(p.getAsJsonObject("profile"), "PayloadUUID"))) {
                profiles.remove(i);
                queueProfileUpdates(str(p, "network"), str(p, "machine"));
            }
        }
        return obj("ok", true);
    }

    private JsonArray queueProfileUpdates(String network, String machineId) {
        JsonArray ids = new JsonArray();
        for (JsonObject m : machines.values()) {
            if (m.get("enrolled").getAsBoolean() && (network == null || network.equals(str(m, "pcc_code")))
                    && (machineId == null || machineId.equals(str(m, "machine_id")))) {
                boolean pending = false;
                for (JsonElement c : m.getAsJsonArray("commands")) {
                    pending |= "UpdateProfiles".equals(str(c.getAsJsonObject(), "request_type"))
                            && "queued".equals(str(c.getAsJsonObject(), "state"));
                }
                if (!pending) {
                    newCommand(m, obj("request_type", "UpdateProfiles"));
                }
                ids.add(str(m, "machine_id"));
            }
        }
        return ids;
    }

    /** {networks:[], users:[], afw:[], profiles:[{network, machine, profile}], files:[{name, path, content_type}], commands:[]} */
    void applyConfig(JsonObject config, Path dir) throws Exception {
        synchronized (this) {
            for (JsonElement n : arr(config, "networks")) {
                putNetwork(n.getAsJsonObject());
            }
            for (JsonElement u : arr(config, "users")) {
                users.put(require(u.getAsJsonObject(), "username"), u.getAsJsonObject());
            }
            for (JsonElement a : arr(config, "afw")) {
                afw.add(a);
            }
            for (JsonElement e : arr(config, "profiles")) {
                JsonObject p = e.getAsJsonObject();
                putProfile(str(p, "network"), str(p, "machine"), p.getAsJsonObject("profile"));
            }
            for (JsonElement e : arr(config, "files")) {
                JsonObject f = e.getAsJsonObject();
                putFile(require(f, "name"), Files.readAllBytes(dir.resolve(require(f, "path"))), str(f, "content_type"));
            }
            for (JsonElement c : arr(config, "commands")) {
                queue(c.getAsJsonObject());
            }
        }
    }

    private JsonObject reportsJson() {
        JsonObject o = obj("base_url", base);
        JsonObject ms = new JsonObject();
        machines.forEach(ms::add);
        o.add("machines", ms);
        JsonArray us = new JsonArray();
        for (JsonObject u : users.values()) {
            JsonObject c = u.deepCopy();
            c.remove("password");
            us.add(c);
        }
        o.add("users", us);
        o.add("networks", GSON.toJsonTree(networks));
        o.add("profiles", profiles);
        o.add("afw", afw);
        o.add("afw_jobs", GSON.toJsonTree(afwJobs));
        o.add("unmanaged_devices", GSON.toJsonTree(unmanagedDevices));
        o.add("files", GSON.toJsonTree(files));
        JsonObject up = new JsonObject();
        uploads.forEach((k, v) -> up.addProperty(k, v.length));
        o.add("uploads", up);
        o.add("events", events);
        return o.deepCopy();
    }

    // ---- helpers --------------------------------------------------------------------------------

    synchronized void event(String kind, String machine, JsonObject data) {
        events.add(obj("seq", events.size() + 1, "at", System.currentTimeMillis(), "kind", kind, "machine", machine, "data", data));
        notifyAll();
    }

    static Res json(int code, JsonElement body) {
        return new Res(code, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    /** A JSON object from key/value pairs (strings, numbers, booleans, JSON elements; null values kept as JSON null). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v == null ? null : v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v) : v instanceof Boolean ? new JsonPrimitive((Boolean) v)
                    : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static JsonArray arr(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
    }

    static JsonObject toJson(Map<String, String> m) {
        JsonObject o = new JsonObject();
        m.forEach(o::addProperty);
        return o;
    }

    static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    static Map<String, String> decode(String encoded) {
        Map<String, String> m = new LinkedHashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                String[] kv = pair.split("=", 2);
                m.putIfAbsent(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return m;
    }
}
