package servers;

import com.common.common.utils.ConfigDecrypter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the ad report server that SdkManager.reportSever sends to through
 * com.common.common.net.ReportSender (report.host.example:7001, or its IP): it reads the form body,
 * checks its sign (the MD5 of the text before "&sign="), and keeps each signed report.
 */
public final class ReportServer {
    /** The parameters of each report received with a right sign, in order. */
    public static final List<Map<String, String>> reports = new CopyOnWriteArrayList<>();

    private ReportServer() {
    }

    static void start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ReportServer::report);
        server.start();
    }

    private static void report(HttpExchange exchange) throws IOException {
        String body = StandInHttp.readBody(exchange);
        int at = body.lastIndexOf("&sign=");
        if (at < 0 || !ConfigDecrypter.getSign(body.substring(0, at)).equals(body.substring(at + 6))) {
            StandInHttp.answer(exchange, 400, "bad sign");
            return;
        }
        reports.add(StandInHttp.parseForm(body.substring(0, at)));
        StandInHttp.answer(exchange, 200, "ok");
    }
}
