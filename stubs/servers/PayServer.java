// Stand-in for the server of NetHelper's encrypted typed requests (see the class comment).
package servers;

import com.common.common.UserAppEnvNative;
import com.common.common.utils.CipherUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the pay-line server that app.netrequest.NetHelper.sendRequest posts to (its URL
 * comes from the caller; tests use pay.sample.example). It decrypts the ENCODE_DATA form field
 * (the native body cipher, UserAppEnvNative), keeps each request's parameters, and answers a
 * BaseResponse encrypted the same way: code "0000" with the number of requests it holds, or
 * "1001" when the body cannot be read or holds no parameters.
 */
public final class PayServer {
    public static final List<JsonObject> requests = new CopyOnWriteArrayList<>();

    private PayServer() {
    }

    static void start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", PayServer::request);
        server.start();
    }

    private static void request(HttpExchange exchange) throws IOException {
        String data = StandInHttp.parseForm(StandInHttp.readBody(exchange)).get("ENCODE_DATA");
        String json = data == null ? null : CipherUtils.decrypt(data, UserAppEnvNative.BODY_KEY, UserAppEnvNative.BODY_IV);
        JsonObject answer = new JsonObject();
        JsonObject params = null;
        try {
            params = json == null ? null : JsonParser.parseString(json).getAsJsonObject();
        } catch (RuntimeException e) {
            // not JSON: answered as unreadable below
        }
        if (params == null || params.size() == 0) {
            answer.addProperty("code", "1001");
            answer.addProperty("msg", "no parameters");
        } else {
            requests.add(params);
            answer.addProperty("code", "0000");
            answer.addProperty("msg", "ok");
            answer.addProperty("count", requests.size());
        }
        StandInHttp.answer(exchange, 200,
                CipherUtils.encrypt(answer.toString(), UserAppEnvNative.BODY_KEY, UserAppEnvNative.BODY_IV));
    }
}
