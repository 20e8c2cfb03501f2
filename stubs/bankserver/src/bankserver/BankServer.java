/*
 * Replacement of the bank's server for tests and runs (not part of the app): a small HTTP server on
 * 127.0.0.1 that answers every endpoint of the app's Retrofit interfaces (src/main/java/api) from its own
 * state, seeded from stubs/bankserver/seed.json.
 *
 *   In-process:   BankServer s = BankServer.start(0);  s.url() -> "http://127.0.0.1:<port>/";  s.stop();
 *   Command line: java -cp <classes>:gson-2.10.1.jar bankserver.BankServer [port] [seed path]
 *
 * API calls: POST /api/..., body {"<operation key>": {fields}} (any Content-Type), answer HTTP 200 with
 * {"requestId","success","error","response"}. Before login only the server signature
 * (Authorization: Basic base64(serverId:serverKey)); after login Authorization = authToken and
 * Cookie = cfgSessionCookies, else HTTP 403.
 * Stub-only endpoints (GET): /stub/otp?account=  /stub/email?account=  /stub/confirmEmail?token=
 * /stub/customer?account=  /stub/pdf?pages=  /stub/reset ; plus /documents/<token>/<file> (mailbox PDFs) and /qes/sign?tx= .
 */
package bankserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BankServer {

    /** One operation of the API: computes the "response" content (null = none) or throws a Fault. */
    interface Op {
        Object run(Call call) throws Fault;
    }

    /** What an operation gets: the state, the caller and the inner fields of the request. */
    static final class Call {
        final Bank bank;
        final Bank.Session session;
        final Model.Customer customer;
        final JsonObject in;
        final String baseUrl;

        Call(Bank bank, Bank.Session session, JsonObject in, String baseUrl) {
            this.bank = bank;
            this.session = session;
            this.customer = session == null ? null : session.customer;
            this.in = in;
            this.baseUrl = baseUrl;
        }

        boolean has(String name) {
            return in.has(name) && !in.get(name).isJsonNull();
        }

        String str(String name) {
            if (!has(name)) return null;
            JsonElement e = in.get(name);
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        String need(String name) throws Fault {
            String v = str(name);
            if (v == null || v.isBlank()) throw new Fault("F034", "Missing field: " + name);
            return v.trim();
        }

        boolean bool(String name) throws Fault {
            String v = need(name);
            if (v.equalsIgnoreCase("true")) return true;
            if (v.equalsIgnoreCase("false")) return false;
            throw new Fault("F034", "Not a boolean: " + name);
        }

        double num(String name) throws Fault {
            try {
                double d = Double.parseDouble(need(name));
                if (Double.isNaN(d) || Double.isInfinite(d)) throw new NumberFormatException();
                return d;
            } catch (NumberFormatException e) {
                throw new Fault("F034", "Not a number: " + name);
            }
        }
    }

    private static final class Route {
        final boolean preLogin;
        final Map<String, Op> ops = new LinkedHashMap<>();

        Route(boolean preLogin) {
            this.preLogin = preLogin;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Map<String, Route> routes = new HashMap<>();
    final Bank bank;
    private String outage;
    private final HttpServer http;
    private final ExecutorService executor;

    private BankServer(Bank bank, int port) throws IOException {
        this.bank = bank;
        Accounts.register(this);
        UserOps.register(this);
        CardOps.register(this);
        OtpOps.register(this);
        MailboxOps.register(this);
        OfferOps.register(this);
        SettingsOps.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/api/", this::handleApi);
        http.createContext("/stub/", ex -> handleSafely(ex, this::handleStub));
        http.createContext("/documents/", ex -> handleSafely(ex, this::handleDocument));
        http.createContext("/qes/", ex -> handleSafely(ex, this::handleQesPage));
        executor = Executors.newFixedThreadPool(4);
        http.setExecutor(executor);
        http.start();
    }

    /** Starts on 127.0.0.1:port (0 = a free port) with the default seed stubs/bankserver/seed.json. */
    public static BankServer start(int port) throws IOException {
        return start(port, defaultSeed());
    }

    public static BankServer start(int port, Path seed) throws IOException {
        BankServer s = new BankServer(new Bank(seed), port);
        log("listening on " + s.url() + " (seed " + seed + ")");
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Base URL for the app's serverURL, ending in '/'. */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The push token the app last registered for the customer (api/deviceToken), or null. */
    public String deviceToken(String accountNumber) {
        synchronized (bank) {
            Model.Customer c = bank.customer(accountNumber);
            return c == null ? null : c.deviceToken;
        }
    }

    /** Changes one value of the start-up config the app loads (appConfig of the seed) until reset(). */
    public void setAppConfig(String key, String value) {
        synchronized (bank) {
            bank.seed.appConfig.put(key, value);
        }
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The code of the last SMS sent to the customer for an operation (family), or null. */
    public String lastOtp(String accountNumber, String operation) {
        synchronized (bank) {
            Model.Customer c = bank.customer(accountNumber);
            if (c == null) return null;
            Otp.Pending p = c.otpPending.get(Otp.family(operation));
            return p == null ? null : p.code;
        }
    }

    /** The customer's state as JSON (what /stub/customer gives), or null for an unknown account. */
    public String customer(String accountNumber) {
        synchronized (bank) {
            Model.Customer c = bank.customer(accountNumber);
            return c == null ? null : GSON.toJson(c);
        }
    }

    /**
     * Overwrites fields of a customer's seed state with those of a JSON object, e.g. {"offers": [...]}, for a
     * test that needs another starting state (before its login; reset() restores the seed).
     */
    public void setCustomer(String accountNumber, String json) {
        synchronized (bank) {
            Model.Customer c = bank.customer(accountNumber);
            if (c == null) throw new IllegalArgumentException("unknown account: " + accountNumber);
            JsonObject state = GSON.toJsonTree(c).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
                state.add(e.getKey(), e.getValue());
            }
            bank.seed.customers.set(bank.seed.customers.indexOf(c), GSON.fromJson(state, Model.Customer.class));
        }
    }

    /** Restores the seed state (drops sessions, codes, blocks and every change). */
    public void reset() throws IOException {
        synchronized (bank) {
            bank.reload();
            outage = null;
        }
    }

    /** While set, the bank's back end is out of service: every call after login answers this fault key (null = in service). */
    public void outage(String faultKey) {
        synchronized (bank) {
            outage = faultKey;
        }
    }

    /** The documents the customer sent (dmsCode, comments, pictureBytes, received), oldest first. */
    public List<Map<String, Object>> uploads(String accountNumber) {
        synchronized (bank) {
            Model.Customer c = bank.customer(accountNumber);
            return c == null ? List.of() : new ArrayList<>(c.uploads);
        }
    }

    /** The app rating (1..5) the customer last gave, or null. */
    public Integer appRating(String accountNumber) {
        synchronized (bank) {
            Model.Customer c = bank.customer(accountNumber);
            return c == null ? null : c.appRating;
        }
    }

    /** The seed beside the sources, relative to the project's root (the working directory of runs and tests). */
    static Path defaultSeed() {
        return Paths.get("stubs/bankserver/seed.json");
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path seed = args.length > 1 ? Paths.get(args[1]) : defaultSeed();
        BankServer s = start(port, seed);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
    }

    static void log(String line) {
        System.out.println("[bankserver " + LocalTime.now().withNano(0) + "] " + line);
        System.out.flush();
    }

    // ---- routing ----

    void add(String path, String key, Op op) {
        routes.computeIfAbsent(path, p -> new Route(false)).ops.put(key, op);
    }

    void addPreLogin(String path, String key, Op op) {
        routes.computeIfAbsent(path, p -> new Route(true)).ops.put(key, op);
    }

    private void handleApi(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+", "").replaceAll("/+$", "");
            Route route = routes.get(path);
            if (route == null) {
                sendText(ex, 404, "text/plain", "no such endpoint: " + path);
                return;
            }
            if (!"POST".equals(ex.getRequestMethod())) {
                sendText(ex, 405, "text/plain", "POST only");
                return;
            }
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            JsonObject outer;
            try {
                outer = JsonParser.parseString(body).getAsJsonObject();
            } catch (RuntimeException e) {
                sendText(ex, 400, "text/plain", "body is not a JSON object");
                return;
            }
            String key = outer.keySet().stream().filter(route.ops::containsKey).findFirst().orElse(null);
            if (key == null) {
                sendText(ex, 400, "text/plain", "no known operation key for " + path + " in " + outer.keySet());
                return;
            }
            JsonElement inner = outer.get(key);
            JsonObject in = inner != null && inner.isJsonObject() ? inner.getAsJsonObject() : new JsonObject();
            String authorization = ex.getRequestHeaders().getFirst("Authorization");
            Map<String, Object> envelope = new LinkedHashMap<>();
            envelope.put("requestId", UUID.randomUUID().toString());
            synchronized (bank) {
                Bank.Session session = null;
                if (route.preLogin) {
                    if (authorization == null || !authorization.trim().equals(bank.expectedSignature())) {
                        log(path + " " + key + " -> 403 (wrong server signature)");
                        sendText(ex, 403, "text/plain", "wrong server signature");
                        return;
                    }
                } else {
                    session = bank.session(authorization, ex.getRequestHeaders().getFirst("Cookie"));
                    if (session == null) {
                        log(path + " " + key + " -> 403 (no valid session)");
                        sendText(ex, 403, "text/plain", "no valid session");
                        return;
                    }
                }
                Call call = new Call(bank, session, in, baseUrl(ex));
                try {
                    if (session != null && outage != null) throw new Fault(outage, "Service temporarily unavailable");
                    Object response = route.ops.get(key).run(call);
                    envelope.put("success", true);
                    if (response != null) envelope.put("response", response);
                    log(path + " " + key + (session != null ? " [" + session.customer.accountNumber + "]" : "") + " -> ok");
                } catch (Fault f) {
                    envelope.put("success", false);
                    envelope.put("error", f.toJson());
                    if (f.content != null) envelope.put("response", f.content);
                    log(path + " " + key + (session != null ? " [" + session.customer.accountNumber + "]" : "")
                        + " -> " + f.key + " " + f.getMessage());
                }
            }
            sendText(ex, 200, "application/json; charset=utf-8", GSON.toJson(envelope));
        } catch (RuntimeException e) {
            log("internal error: " + e);
            e.printStackTrace();
            sendText(ex, 500, "text/plain", "internal error: " + e);
        } finally {
            ex.close();
        }
    }

    private interface Handler {
        void handle(HttpExchange ex) throws IOException;
    }

    private void handleSafely(HttpExchange ex, Handler h) throws IOException {
        try {
            h.handle(ex);
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendText(ex, 500, "text/plain", "internal error: " + e);
        } finally {
            ex.close();
        }
    }

    /** The address the caller used, so links work from an emulator (10.0.2.2) as well. */
    static String baseUrl(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null || host.isBlank()) host = "127.0.0.1:" + ex.getLocalAddress().getPort();
        return "http://" + host;
    }

    // ---- stub-only endpoints ----

    private void handleStub(HttpExchange ex) throws IOException {
        String what = ex.getRequestURI().getPath().substring("/stub/".length());
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        Object out;
        synchronized (bank) {
            switch (what) {
                case "reset": {
                    bank.reload();
                    log("state reset from " + bank.seedPath);
                    out = Map.of("reset", true);
                    break;
                }
                case "confirmEmail": {
                    out = UserOps.confirmEmailLink(bank, q.get("token"));
                    if (out == null) {
                        sendText(ex, 404, "text/plain", "unknown or used confirmation token");
                        return;
                    }
                    break;
                }
                case "pdf": {
                    // A PDF of numbered pages, as the bank's web pages offer for download.
                    send(ex, 200, "application/pdf", Pdf.pages(Integer.parseInt(q.getOrDefault("pages", "1"))));
                    return;
                }
                case "otp":
                case "email":
                case "customer": {
                    Model.Customer c = bank.customer(q.get("account"));
                    if (c == null) {
                        sendText(ex, 404, "text/plain", "unknown account: " + q.get("account"));
                        return;
                    }
                    if (what.equals("otp")) out = bank.otp.phoneView(c);
                    else if (what.equals("email")) out = UserOps.mailboxView(c, baseUrl(ex));
                    else out = c;
                    break;
                }
                default:
                    sendText(ex, 404, "text/plain", "stub endpoints: otp, email, confirmEmail, customer, pdf, reset");
                    return;
            }
            sendText(ex, 200, "application/json; charset=utf-8", new GsonBuilder().setPrettyPrinting()
                .disableHtmlEscaping().create().toJson(out));
        }
    }

    /** GET /documents/<token>/<fileName>: the PDF of a mailbox message (link from documentLocation). */
    private void handleDocument(HttpExchange ex) throws IOException {
        String[] parts = ex.getRequestURI().getPath().split("/");
        byte[] pdf = null;
        String fileName = null;
        synchronized (bank) {
            bank.dropExpiredDocLinks();
            Bank.DocLink link = parts.length >= 3 ? bank.docLinks.get(parts[2]) : null;
            if (link != null) {
                Model.Message m = MailboxOps.find(link.customer, link.messageId);
                if (m != null) {
                    pdf = MailboxOps.pdf(link.customer, m);
                    fileName = m.fileName;
                }
            }
        }
        if (pdf == null) {
            sendText(ex, 404, "text/plain", "no such document");
            return;
        }
        ex.getResponseHeaders().set("Content-Disposition", "inline; filename=\"" + fileName + "\"");
        send(ex, 200, "application/pdf", pdf);
    }

    /** GET /qes/sign?tx=: the signing page of a limit increase; its links lead to the app's result URLs. */
    private void handleQesPage(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String html;
        synchronized (bank) {
            html = OfferOps.qesPage(bank, q.get("tx"), q.get("action"), baseUrl(ex));
        }
        if (html == null) {
            sendText(ex, 404, "text/plain", "no such signing process");
            return;
        }
        sendText(ex, 200, "text/html; charset=utf-8", html);
    }

    // ---- io ----

    static Map<String, String> query(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null) return out;
        for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq);
            String v = eq < 0 ? "" : part.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    static void sendText(HttpExchange ex, int status, String type, String text) throws IOException {
        send(ex, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

}
