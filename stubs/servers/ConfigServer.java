// Stand-in for the online config server and its file host (see the class comment).
package servers;

import com.common.common.utils.CipherUtils;
import com.common.common.utils.ConfigDecrypter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the online config server (config.sample.example:8608) and the file host it names
 * (oss.sample.example), both on one loopback port. It reads the request of
 * app.onlineconfig.OnlineConfig (ENCODE_DATA and sign in the query), answers with the parameters,
 * A/B events, time zone and file paths of src/test/resources/servers/online-config.json,
 * encrypted with the client's own scheme (CipherUtils, ConfigDecrypter), serves those files, and
 * keeps the A/B callbacks.
 */
public final class ConfigServer {
    /** The decoded requests of /getParameter/obtain, in order. */
    public static final List<JsonObject> requests = new CopyOnWriteArrayList<>();
    /** The decoded A/B callback events of /getParameter/callback, in order. */
    public static final List<String> callbacks = new CopyOnWriteArrayList<>();
    /** A test sets it to make the next N syncs or callbacks fail (HTTP 503). */
    public static volatile int failNext;

    private static JsonObject data;

    private ConfigServer() {
    }

    static void start(int port) throws IOException {
        try (InputStreamReader in = new InputStreamReader(
                ConfigServer.class.getResourceAsStream("/servers/online-config.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/DbtRemoteConfig/getParameter/obtain", ConfigServer::obtain);
        server.createContext("/DbtRemoteConfig/getParameter/callback", ConfigServer::callback);
        server.createContext("/", ConfigServer::file);
        server.start();
    }

    private static void obtain(HttpExchange exchange) throws IOException {
        String json = readSigned(exchange);
        if (json == null) {
            return;
        }
        JsonObject request = JsonParser.parseString(json).getAsJsonObject();
        requests.add(request);
        if (failNext > 0) {
            failNext--;
            StandInHttp.answer(exchange, 503, "");
            return;
        }
        JsonObject params = data.getAsJsonObject("paramValueMap");
        String hash = ConfigDecrypter.getSign(params.toString());
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "0000");
        answer.addProperty("unixTimeStamp", System.currentTimeMillis());
        answer.add("zoneTime", data.get("zoneTime"));
        answer.add("abValueMap", data.get("abValueMap"));
        if (request.has("cache_code") && hash.equals(request.get("cache_code").getAsString())) {
            JsonObject same = new JsonObject();
            same.addProperty("resultCache", "same");
            answer.add("paramValueMap", same);
        } else {
            answer.add("paramValueMap", params);
            answer.add("ossUrlParam", data.get("ossUrlParam"));
            answer.addProperty("resultHashCode", hash);
        }
        StandInHttp.answer(exchange, 200, encrypt(answer.toString()));
    }

    private static void callback(HttpExchange exchange) throws IOException {
        String event = readSigned(exchange);
        if (event == null) {
            return;
        }
        if (failNext > 0) {
            failNext--;
            StandInHttp.answer(exchange, 503, "");
            return;
        }
        callbacks.add(event);
        StandInHttp.answer(exchange, 200, encrypt("{\"code\":\"0000\"}"));
    }

    private static void file(HttpExchange exchange) throws IOException {
        JsonObject files = data.getAsJsonObject("files");
        String path = exchange.getRequestURI().getPath();
        if (files.has(path)) {
            StandInHttp.answer(exchange, 200, files.get(path).getAsString());
        } else {
            StandInHttp.answer(exchange, 404, "");
        }
    }

    /** ENCODE_DATA of the query, decrypted, when sign is its MD5; else answers 400 and gives null. */
    private static String readSigned(HttpExchange exchange) throws IOException {
        Map<String, String> query = StandInHttp.parseForm(exchange.getRequestURI().getRawQuery());
        String json = StandInHttp.decodeSigned(query.get("ENCODE_DATA"), query.get("sign"));
        if (json == null) {
            StandInHttp.answer(exchange, 400, "");
            return null;
        }
        return json;
    }

    /** Encrypted as OnlineConfig decrypts it (CipherUtils with the protocol key). */
    private static String encrypt(String answer) {
        return CipherUtils.encrypt(answer, ConfigDecrypter.KEY, ConfigDecrypter.IV);
    }
}
