// Stand-in for the S2S bid server (bid.sample.example) that the ad controllers ask for S2S bidders.
package servers;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the S2S bid server: POST /s2s/bid takes a bidder's BidRequest as JSON (appId,
 * placementId, platId, adzTag, instl, token, sdkVer, zKey, adzType), keeps it, and answers a bid
 * for the placement: the price it holds for the platform of adzTag (`prices`, else 1.0), a
 * payload naming the placement, and win and loss notice URLs on this server. A request without a
 * token gets no bid (204). GET /s2s/win and /s2s/loss keep the notices (`notices`).
 */
public final class BidServer {
    public static final List<JsonObject> requests = new CopyOnWriteArrayList<>();
    public static final List<String> notices = new CopyOnWriteArrayList<>();
    public static final Map<String, Double> prices = new ConcurrentHashMap<>();
    private static int port;

    private BidServer() {
    }

    static void start(int serverPort) throws IOException {
        port = serverPort;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/s2s/bid", BidServer::bid);
        server.createContext("/s2s/win", BidServer::notice);
        server.createContext("/s2s/loss", BidServer::notice);
        server.start();
    }

    private static void bid(HttpExchange exchange) throws IOException {
        JsonObject request = JsonParser.parseString(StandInHttp.readBody(exchange)).getAsJsonObject();
        requests.add(request);
        if (!request.has("token") || request.get("token").getAsString().isEmpty()) {
            StandInHttp.answer(exchange, 204, "");
            return;
        }
        String adzTag = request.has("adzTag") ? request.get("adzTag").getAsString() : "";
        String placement = request.has("placementId") ? request.get("placementId").getAsString() : "";
        String notice = "http://127.0.0.1:" + port + "/s2s/%s?placement=" + placement + "&price=${AUCTION_PRICE}";
        JsonObject bid = new JsonObject();
        bid.addProperty("payLoad", "payload-" + placement + "-" + requests.size());
        bid.addProperty("price", prices.getOrDefault(adzTag, 1.0));
        bid.addProperty("nurl", String.format(notice, "win"));
        bid.addProperty("lurl", String.format(notice, "loss"));
        StandInHttp.answer(exchange, 200, bid.toString());
    }

    private static void notice(HttpExchange exchange) throws IOException {
        notices.add(exchange.getRequestURI().getPath() + "?" + exchange.getRequestURI().getRawQuery());
        StandInHttp.answer(exchange, 200, "");
    }
}
