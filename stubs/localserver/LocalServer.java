// Part of the local stand-in for the app's backend: a small HTTP server on 127.0.0.1 that serves the
// endpoints the app calls, keeps its state in memory and prints each OTP it sends (it stands in for
// the SMS gateway).
package localserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The server. {@link #start()} binds a free port on 127.0.0.1; {@link #baseUrl()} is what the app's
 * base URL settings point at. Endpoints live in a route table ({@link #route}); each *Routes class
 * installs its own. Add the loyalty, partner-login, rider-chat or personalisation endpoints the
 * same way: a class with {@code static void install(LocalServer s)} called from the constructor.
 */
public final class LocalServer {
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** Handles one request; answer through the Call's ok/fail/send methods or throw {@link Call.Fail}. */
    public interface Handler {
        void handle(Call call) throws IOException;
    }

    private static final class Route {
        final String method;
        final String prefix;
        final Handler handler;

        Route(String method, String prefix, Handler handler) {
            this.method = method;
            this.prefix = prefix;
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    /** Each request served, "METHOD /path?query", in order, for tests that check what the app asked. */
    public final List<String> requests = java.util.Collections.synchronizedList(new ArrayList<>());
    /** The requests among them that carried a user's bearer token. */
    public final List<String> tokenRequests = java.util.Collections.synchronizedList(new ArrayList<>());
    final State state;
    final Data data;
    private HttpServer http;
    private ExecutorService executor;
    private String baseUrl;
    /** How long an order stays at each status step before it moves on. */
    long statusStepMillis = Long.getLong("localserver.statusStepSeconds", 30L) * 1000L;
    /** Lifetime of an access token. */
    long accessTokenMillis = Long.getLong("localserver.tokenTtlSeconds", 3600L) * 1000L;

    private LocalServer() {
        data = new Data();
        state = new State(this);
        UserRoutes.install(this);
        LocationRoutes.install(this);
        OrderRoutes.install(this);
        CatalogueRoutes.install(this);
        BlobRoutes.install(this);
        PartnerLoginRoutes.install(this);
        RiderChatRoutes.install(this);
        PersonalisationRoutes.install(this);
        LoyaltyRoutes.install(this);
        LoyaltyProgrammeRoutes.install(this);
        LuckyDrawRoutes.install(this);
    }

    /** Starts a server on a free port of 127.0.0.1. */
    public static LocalServer start() throws IOException {
        LocalServer server = new LocalServer();
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.http.createContext("/", server::dispatch);
        server.executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "localserver");
            t.setDaemon(true);
            return t;
        });
        server.http.setExecutor(server.executor);
        server.http.start();
        server.baseUrl = "http://127.0.0.1:" + server.http.getAddress().getPort() + "/";
        return server;
    }

    public static void main(String[] args) throws Exception {
        LocalServer server = start();
        System.out.println("Local server running at " + server.baseUrl());
        System.out.flush();
        Thread.currentThread().join();
    }

    /** "http://127.0.0.1:PORT/", with the trailing slash the app's base URLs need. */
    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /**
     * Adds a route. method is GET/POST/PUT/DELETE/HEAD or "*"; pathPrefix has no leading slash and
     * matches whole path segments ("order-service/v3/order" matches ".../order" and ".../order/x").
     * The longest matching prefix wins.
     */
    public LocalServer route(String method, String pathPrefix, Handler handler) {
        synchronized (routes) {
            routes.add(new Route(method, trimSlashes(pathPrefix), handler));
        }
        return this;
    }

    /** The last OTP sent to a phone number (digits, with or without country code) or email. */
    public String lastOtp(String phoneOrEmail) {
        synchronized (this) {
            return state.lastOtp(phoneOrEmail);
        }
    }

    /**
     * Keeps a card for the user of this phone number, as the payment gateway does after a card payment with "save card",
     * with the gateway's subscription to charge it again (its identifier is what a lightning payment names).
     */
    public void saveCard(String phnNo, String brand, String last4, String token) {
        synchronized (this) {
            for (JsonObject user : state.users.values()) {
                if (user.has("phnNo") && phnNo.equals(user.get("phnNo").getAsString())) {
                    JsonObject card = new JsonObject();
                    card.addProperty("brand", brand);
                    card.addProperty("type", brand);
                    card.addProperty("cardNo", "************" + last4);
                    card.addProperty("last4", last4);
                    card.addProperty("token", token);
                    JsonObject subscription = new JsonObject();
                    subscription.addProperty("identifier", "sub_" + token);
                    card.add("subscription", subscription);
                    state.cardsOf(user).add(card);
                }
            }
        }
    }

    /** Makes every access token issued so far expire, so the next call gets 401 and must refresh. */
    public void expireAccessTokens() {
        synchronized (this) {
            state.expireAccessTokens();
        }
    }

    /** Gives a store another menu and price template, as the backend does when its menu changes. */
    public void setStoreMenu(int storeId, int menuId, int menuTempId) {
        synchronized (this) {
            data.store(storeId).addProperty("menuId", menuId);
            data.store(storeId).addProperty("menuTempId", menuTempId);
        }
    }

    /** Sets how long an order stays at each status step. */
    public void setStatusStepMillis(long millis) {
        statusStepMillis = millis;
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Call call = new Call(this, exchange, trimSlashes(exchange.getRequestURI().getRawPath()));
        String request = exchange.getRequestMethod() + " /" + call.path + "?" + exchange.getRequestURI().getRawQuery();
        requests.add(request);
        if (call.token() != null) tokenRequests.add(request);
        try {
            Route route = find(exchange.getRequestMethod(), call.path);
            if (route == null) {
                throw new Call.Fail(404, "NOT_FOUND", "No such endpoint: " + call.path);
            }
            synchronized (this) {
                route.handler.handle(call);
            }
        } catch (Call.Fail fail) {
            call.fail(fail);
        } catch (RuntimeException e) {
            e.printStackTrace();
            call.fail(new Call.Fail(500, "SERVER_ERROR", "Something went wrong"));
        } finally {
            if (Boolean.getBoolean("localserver.verbose")) {
                System.out.println("localserver: " + exchange.getRequestMethod() + " /" + call.path + " -> " + exchange.getResponseCode());
            }
            exchange.close();
        }
    }

    private Route find(String method, String path) {
        Route best = null;
        synchronized (routes) {
            for (Route r : routes) {
                boolean methodOk = r.method.equals("*") || r.method.equalsIgnoreCase(method);
                boolean pathOk = path.equals(r.prefix) || path.startsWith(r.prefix + "/") || r.prefix.isEmpty();
                if (methodOk && pathOk && (best == null || r.prefix.length() > best.prefix.length())) {
                    best = r;
                }
            }
        }
        return best;
    }

    static String trimSlashes(String path) {
        String p = path.replaceAll("/+", "/");
        while (p.startsWith("/")) p = p.substring(1);
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }

    /** Reads a file under /localserver/data/ from the class path. */
    static JsonElement readData(String name) {
        try (InputStream in = LocalServer.class.getResourceAsStream("/localserver/data/" + name)) {
            if (in == null) throw new IllegalStateException("missing data file " + name);
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
