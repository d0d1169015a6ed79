/*
 * Stand-in for the app's own servers, which can't be reached here. One HTTP server on the loopback
 * address (port 8765) answers under the paths that the app's base URLs name (src/main/res/values/urls.xml):
 *   /tmi/     the rate API (TmiApi, R.string.tmi4_url)                        -> TmiStandIn
 *   /xe/      the web site's cookie-notice ping (ServerPingApi, R.string.xe_url) -> SiteStandIn
 *   /market/  the market-analysis articles (ArticleService, R.string.market_analysis_url) -> SiteStandIn
 *   /login/   the login configuration (ConfigApi, R.string.login_url)          -> AccountStandIn
 *   /mobile/  the money-transfer document API (DocumentApi, R.string.mobile_api_url) -> AccountStandIn
 * The data files (rates.json, site.json, account.json) lie beside these sources in stubs/standin/server/.
 * stubs/ is a Java source root, so they are not packaged: they are read from the file system, from the
 * directory the system property "standin.data" names, else stubs/standin/server under the working
 * directory (the project root, as for Maven), else the same path under the project the classes were built in.
 */
package standin.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Clock;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInServers {

    public static final int DEFAULT_PORT = 8765;

    static final ObjectMapper MAPPER = new ObjectMapper();

    /** One server's handler; path is the request path after the server's prefix, e.g. "rates". */
    interface Route {
        void handle(HttpExchange exchange, String path) throws IOException;
    }

    private final HttpServer server;
    private final ExecutorService executor;

    private StandInServers(HttpServer server, ExecutorService executor) {
        this.server = server;
        this.executor = executor;
    }

    /** Starts all stand-ins on localhost:port with the data in {@link #dataDir()} and the system clock. */
    public static StandInServers start(int port) throws IOException {
        return start(port, dataDir(), Clock.systemUTC());
    }

    /** As {@link #start(int)}, with another data directory and the clock that says what "now" is. */
    public static StandInServers start(int port, Path dataDir, Clock clock) throws IOException {
        TmiStandIn tmi = new TmiStandIn(RateBook.load(dataDir.resolve("rates.json")), clock);
        SiteStandIn site = new SiteStandIn(MAPPER.readTree(dataDir.resolve("site.json").toFile()));
        AccountStandIn account = new AccountStandIn(MAPPER.readTree(dataDir.resolve("account.json").toFile()));

        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        route(server, "/tmi/", tmi);
        route(server, "/xe/", site::ping);
        route(server, "/market/", site::articles);
        route(server, "/login/", account::login);
        route(server, "/mobile/", account::mobile);
        ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stand-in-servers");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.start();
        return new StandInServers(server, executor);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Starts the stand-ins (port from the first argument, default 8765) and blocks until the JVM is stopped. */
    public static void main(String[] args) throws Exception {
        StandInServers servers = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        Runtime.getRuntime().addShutdownHook(new Thread(servers::stop));
        System.out.println("Stand-in servers at http://localhost:" + servers.getPort()
                + "/ (tmi/, xe/, market/, login/, mobile/), data from " + dataDir().toAbsolutePath());
        Thread.currentThread().join();
    }

    public static Path dataDir() {
        String set = System.getProperty("standin.data");
        if (set != null) {
            return Paths.get(set);
        }
        Path relative = Paths.get("stubs", "standin", "server");
        if (Files.isDirectory(relative)) {
            return relative;
        }
        try {
            // <project>/target/classes -> <project>/stubs/standin/server
            Path classes = Paths.get(StandInServers.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            return classes.getParent().getParent().resolve(relative);
        } catch (Exception e) {
            return relative;
        }
    }

    private static void route(HttpServer server, String prefix, Route route) {
        server.createContext(prefix, exchange -> {
            try {
                route.handle(exchange, exchange.getRequestURI().getPath().substring(prefix.length()));
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    exchange.sendResponseHeaders(500, -1);
                } catch (IOException alreadySent) {
                    // the answer had begun; closing it below is all that is left
                }
            } finally {
                exchange.close();
            }
        });
    }

    /** Sends body as JSON with the status; a null body sends no content. */
    static void send(HttpExchange exchange, int status, Object body) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        byte[] bytes = MAPPER.writeValueAsBytes(body);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
    }

    /** The request body as JSON, or null when it is empty; malformed JSON throws. */
    static JsonNode readJson(HttpExchange exchange) throws IOException {
        byte[] bytes = exchange.getRequestBody().readAllBytes();
        return bytes.length == 0 ? null : MAPPER.readTree(bytes);
    }

    /** The query parameters, each with all its values in order (a=&a=2 gives a: ["", "2"]). */
    static Map<String, List<String>> query(HttpExchange exchange) {
        Map<String, List<String>> parameters = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int equals = pair.indexOf('=');
                String name = URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), StandardCharsets.UTF_8);
                String value = equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8);
                parameters.computeIfAbsent(name, key -> new ArrayList<>()).add(value);
            }
        }
        return parameters;
    }

    /** A JSON object with the given keys and values, in that order. */
    static Map<String, Object> json(Object... keysAndValues) {
        Map<String, Object> object = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            object.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return object;
    }
}
