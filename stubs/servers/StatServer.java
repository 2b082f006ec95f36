package servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the NDS statistics server (report.statserver.example:8607 and its backup
 * backup.statserver.example:8707, both on one loopback port). It reads what
 * app.statistics.NdStatisticHelper sends: event packages (JSON body {apiVer, ENCODE_DATA, sign})
 * to /EventStatServ/reportByBody.do and user info (form ENCODE_DATA, sign) to
 * /UserStatServ/reportV2, each ENCODE_DATA decrypted with ConfigDecrypter's key and checked
 * against its MD5 sign, and keeps them for tests to read.
 */
public final class StatServer {
    /** Each event received: its package's global properties merged with the event's own. */
    public static final List<JSONObject> events = new CopyOnWriteArrayList<>();
    /** Each event package received, as decoded. */
    public static final List<JSONObject> packages = new CopyOnWriteArrayList<>();
    /** Each event package refused through failNext, as decoded. */
    public static final List<JSONObject> refused = new CopyOnWriteArrayList<>();
    /** Each user-info report received, as decoded. */
    public static final List<JSONObject> userReports = new CopyOnWriteArrayList<>();
    /** A test sets it to make the next N requests fail (an answer code the client must not take). */
    public static volatile int failNext;

    private StatServer() {
    }

    static void start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/EventStatServ/reportByBody.do", StatServer::event);
        server.createContext("/UserStatServ/reportV2", StatServer::user);
        server.start();
    }

    /** The events received under this name, oldest first. */
    public static List<JSONObject> events(String name) {
        List<JSONObject> found = new CopyOnWriteArrayList<>();
        for (JSONObject e : events) {
            if (name.equals(e.optString("_event"))) {
                found.add(e);
            }
        }
        return found;
    }

    private static void event(HttpExchange exchange) throws IOException {
        JSONObject pkg;
        String apiVer;
        try {
            JSONObject body = new JSONObject(StandInHttp.readBody(exchange));
            apiVer = body.optString("apiVer");
            pkg = new JSONObject(decode(body.optString("ENCODE_DATA"), body.optString("sign")));
        } catch (Exception e) {
            StandInHttp.answer(exchange, 400, "");
            return;
        }
        // Versions 3.8 and 4.0 are the registered-event protocol: a JSON answer; 3.5 gets the bare code.
        boolean json = !"3.5".equals(apiVer);
        if (failNext > 0) {
            failNext--;
            refused.add(pkg);
            StandInHttp.answer(exchange, 200, json ? "{\"code\":\"1\",\"msg\":\"\"}" : "1");
            return;
        }
        packages.add(pkg);
        JSONArray list = pkg.optJSONArray("_events");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject event = new JSONObject();
            try {
                for (JSONObject from : new JSONObject[]{pkg, list.getJSONObject(i)}) {
                    for (java.util.Iterator<String> it = from.keys(); it.hasNext(); ) {
                        String key = it.next();
                        if (!"_events".equals(key)) {
                            event.put(key, from.get(key));
                        }
                    }
                }
            } catch (Exception e) {
                continue;
            }
            events.add(event);
        }
        StandInHttp.answer(exchange, 200, json ? "{\"code\":\"0\",\"msg\":\"\"}" : "0");
    }

    private static void user(HttpExchange exchange) throws IOException {
        JSONObject report;
        try {
            Map<String, String> form = StandInHttp.parseForm(StandInHttp.readBody(exchange));
            report = new JSONObject(decode(form.get("ENCODE_DATA"), form.get("sign")));
        } catch (Exception e) {
            StandInHttp.answer(exchange, 400, "");
            return;
        }
        if (failNext > 0) {
            failNext--;
            StandInHttp.answer(exchange, 200, "{\"code\":\"1\",\"msg\":\"\"}");
            return;
        }
        userReports.add(report);
        StandInHttp.answer(exchange, 200, "{\"code\":\"0000\",\"msg\":\"\"}");
    }

    private static String decode(String encodeData, String sign) throws Exception {
        String json = StandInHttp.decodeSigned(encodeData, sign);
        if (json == null) {
            throw new IOException("ENCODE_DATA not readable or not signed");
        }
        return json;
    }
}
