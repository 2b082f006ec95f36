// Stand-in for the online country lookup (see the class comment).
package servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the country lookup server (country.example:8612) that DevicesUtils asks: GET
 * /dbt/getMyArea.do answers {"isoCode": ...} for the client's address, from the table it holds
 * (address to ISO country code); an unknown address gets an empty code.
 */
public final class CountryServer {
    /** Client address to ISO country code. */
    public static final Map<String, String> areas = new ConcurrentHashMap<>();
    public static final AtomicInteger requests = new AtomicInteger();

    private CountryServer() {
    }

    static void start(int port) throws IOException {
        areas.put("127.0.0.1", "US");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/dbt/getMyArea.do", CountryServer::area);
        server.start();
    }

    private static void area(HttpExchange exchange) throws IOException {
        requests.incrementAndGet();
        String address = exchange.getRemoteAddress().getAddress().getHostAddress();
        String code = areas.getOrDefault(address, "");
        StandInHttp.answer(exchange, 200, "{\"isoCode\":\"" + code + "\"}");
    }
}
