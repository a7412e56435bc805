// Stand-in for the app's backend (and the Ottergate sign-in service), not the real server: a small HTTP
// server on this machine that answers every path of the app's Retrofit interfaces from in-memory state
// seeded from stubs/backend/seed.json, for tests and local runs.
package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stub.backend.Http.*;

/**
 * The backend stand-in. {@link #start(int)} runs it in-process; {@link #main(String[])} runs it on its own.
 * Besides the app's paths it has a few of its own under stub/ (see {@link #addOrder(String)} and {@link #setSwitch}).
 */
public final class BackendServer {
    private static final Pattern PARAM = Pattern.compile("\\{(\\w+)}");

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names;
        final boolean auth;
        final Handler handler;

        Route(String method, Pattern pattern, List<String> names, boolean auth, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.names = names;
            this.auth = auth;
            this.handler = handler;
        }
    }

    private final State state;
    private final List<Route> routes = new ArrayList<>();
    private final Accounts accounts;
    private final Orders orders;
    private final HttpServer server;
    private final ExecutorService executor;

    private BackendServer(State state, int port) throws IOException {
        this.state = state;
        accounts = new Accounts(state);
        orders = new Orders(state);
        accounts.register(this);
        orders.register(this);
        new Deliveries(state).register(this);
        new Info(state).register(this);
        route("POST", "stub/switches", false, r -> {
            for (Map.Entry<String, JsonElement> e : r.obj().entrySet()) setSwitch(e.getKey(), e.getValue().getAsString());
            return Raw.json(200, Http.GSON.toJsonTree(state.switches));
        });
        route("GET", "stub/validation-code", false, r -> Raw.json(200, json("code", state.lastCode)));
        route("GET", "stub/push-token", false, r -> Raw.json(200, json("value", state.lastPushToken)));
        for (JsonElement e : a(state.seed, "orders")) orders.add(e.getAsJsonObject());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(run -> {
            Thread t = new Thread(run, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        // The server's dispatcher thread takes the daemon flag of the thread that starts it, so a run that
        // forgets stop() can still end.
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Starts the stand-in on 127.0.0.1 (port 0 = a free port), seeded from the system property backend.seed, or
     * else stubs/backend/seed.json under the working directory.
     */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(new State(Paths.get(System.getProperty("backend.seed", "stubs/backend/seed.json"))), port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base URL every Retrofit base of the app can point at: "http://127.0.0.1:port/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Runs the stand-in until killed: port from args[0], 8080 by default. */
    public static void main(String[] args) throws InterruptedException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in at " + server.baseUrl());
        new CountDownLatch(1).await();
    }

    /**
     * Adds an order for a store as a delivery platform would send it, and returns it as the app reads it. Body
     * (all optional): store (seq, default the first), tag (baemin, yogiyo, call, ...), type (DELIVERY, TAKEOUT,
     * HALL), phone, address (words of a seeded address, else kept as text), detail, items [{name, count, price,
     * discount}] (default the store's first menu), payType (a PaymentType name), memo, requestMemo,
     * takeoutAfterMinute, path (an OrderPath name, default CSS so the app may cancel and edit it), state,
     * minutesAgo. Also POST stub/orders.
     */
    public JsonObject addOrder(String jsonBody) {
        synchronized (state) {
            return orders.add(JsonParser.parseString(jsonBody).getAsJsonObject()).deepCopy();
        }
    }

    public JsonObject addOrder(long storeSeq) {
        return addOrder("{\"store\":" + storeSeq + "}");
    }

    /** Changes one setting of a store's delivery agent (a seed "agents" field, e.g. baseFee, open, deposit; value as JSON). */
    public void setAgent(long storeSeq, String platform, String name, String value) {
        synchronized (state) {
            state.agent(storeSeq, platform).add(name, JsonParser.parseString(value));
        }
    }

    /** The last device-registration code sent (also printed as "SMS to phone: code 123456"; GET stub/validation-code). */
    public String lastValidationCode() {
        synchronized (state) {
            return state.lastCode;
        }
    }

    /** The last push token the app posted (GET stub/push-token). */
    public String pushToken() {
        synchronized (state) {
            return state.lastPushToken;
        }
    }

    /**
     * Server-side switches for the app's error paths (also POST stub/switches {"name": "value"}):
     * storeCancelled / storePaused (true: login answers 50001 / 50002), deviceCheck (false: any device may log in),
     * newerVersion (true: the latest version is one above the seeded one), versionMissing (true: no version is
     * registered, the version check answers 404), franchise (the owners' FranchisePlatform,
     * e.g. CSS or HELLOWORLD), termsAgreed (false: the owners must accept the terms again), passwordMustChange
     * (true: login asks for a new password), expireTokens (any value: every API token stops working),
     * expireOttergateTokens (any value: every Ottergate access token stops working; refresh tokens still do).
     */
    public void setSwitch(String name, String value) {
        synchronized (state) {
            switch (name) {
                case "storeCancelled":
                case "storePaused":
                case "deviceCheck":
                case "newerVersion":
                case "versionMissing":
                    state.switches.put(name, value);
                    break;
                case "franchise":
                case "termsAgreed":
                case "passwordMustChange":
                    for (JsonObject owner : state.owners.values()) {
                        if (name.equals("franchise")) owner.addProperty("franchise", value);
                        else if (name.equals("termsAgreed")) owner.addProperty("termAgree", Boolean.parseBoolean(value));
                        else owner.addProperty("needUpdatingPassword", Boolean.parseBoolean(value));
                    }
                    break;
                case "expireTokens":
                    state.sessions.clear();
                    break;
                case "expireOttergateTokens":
                    state.otterAccess.clear();
                    break;
                default:
                    throw new IllegalArgumentException("Unknown switch " + name);
            }
        }
    }

    /** Registers a path pattern; {name} matches one path segment, the rest is a regular expression. */
    void route(String method, String pattern, boolean auth, Handler handler) {
        List<String> names = new ArrayList<>();
        Matcher m = PARAM.matcher(pattern);
        while (m.find()) names.add(m.group(1));
        routes.add(new Route(method, Pattern.compile("/" + PARAM.matcher(pattern).replaceAll("([^/]+)")), names, auth, handler));
    }

    private void handle(HttpExchange ex) throws IOException {
        Raw out;
        try {
            String path = ex.getRequestURI().getPath();
            Route route = null;
            Matcher m = null;
            for (Route candidate : routes) {
                m = candidate.pattern.matcher(path);
                if (candidate.method.equals(ex.getRequestMethod()) && m.matches()) {
                    route = candidate;
                    break;
                }
            }
            if (route == null) throw notFound(ex.getRequestMethod() + " " + path);
            Map<String, String> params = new HashMap<>();
            for (int k = 0; k < route.names.size(); k++) params.put(route.names.get(k), m.group(k + 1));
            Map<String, String> query = new HashMap<>();
            String raw = ex.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonElement body = text.trim().isEmpty() ? null : JsonParser.parseString(text);
            Req req = new Req(ex.getRequestMethod(), path, params, query, body, ex.getRequestHeaders());
            Object result;
            synchronized (state) {
                if (route.auth) req.session = accounts.authorize(req);
                result = route.handler.handle(req);
            }
            out = result instanceof Raw ? (Raw) result : Raw.json(200, json("success", true, "response", tree(result)));
        } catch (Fail f) {
            out = Raw.json(f.http, f.body());
        } catch (JsonParseException | IllegalStateException | IllegalArgumentException e) {
            out = Raw.json(400, new Fail(400, 400, "Bad body: " + e.getMessage(), "잘못된 요청입니다.").body());
        } catch (Exception e) {
            out = Raw.json(500, new Fail(500, 500, e.toString(), "").body());
        }
        ex.getResponseHeaders().set("Content-Type", out.type);
        ex.sendResponseHeaders(out.code, out.bytes.length == 0 ? -1 : out.bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out.bytes);
        }
    }
}
