// Stand-in for the ad config server (adcfg.sample.example) that NetConfigManager asks.
package servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the ad config server: GET /ads/v1/config?pkg=..&appVer=..&appId=..&cfgVer=..
 * answers the ad config it holds (src/test/resources/servers/ad-config.json) in the format of the app's own ad_config.json resource. A request
 * without pkg is refused (400). The parsed queries are kept in order.
 */
public final class AdConfigServer {
    public static final List<Map<String, String>> requests = new CopyOnWriteArrayList<>();
    private static String config;

    private AdConfigServer() {
    }

    static void start(int port) throws IOException {
        try (InputStream in = AdConfigServer.class.getResourceAsStream("/servers/ad-config.json")) {
            config = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/ads/v1/config", AdConfigServer::config);
        server.start();
    }

    private static void config(HttpExchange exchange) throws IOException {
        Map<String, String> query = StandInHttp.parseForm(exchange.getRequestURI().getRawQuery());
        requests.add(query);
        if (query.get("pkg") == null || query.get("pkg").isEmpty()) {
            StandInHttp.answer(exchange, 400, "no pkg");
            return;
        }
        StandInHttp.answer(exchange, 200, config);
    }
}
