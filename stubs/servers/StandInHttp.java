// Stand-in servers' side of the Volley fork's transport: reads bodies as the fork sends them.
package servers;

import com.android.volley.Request;
import com.common.common.utils.ConfigDecrypter;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in servers' side of the Volley fork's transport (stubs/com/android/volley): reads a request
 * body as the client sent it (gunzipped when Content-Encoding is gzip, AES-decrypted with the key
 * of the {@link Request#RANDOM_KEY_HEADER} header when the framework encrypted it), parses queries
 * and form bodies, and answers.
 */
public final class StandInHttp {

    private StandInHttp() {
    }

    public static String readBody(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        String key = exchange.getRequestHeaders().getFirst(Request.RANDOM_KEY_HEADER);
        if (key != null && !body.isEmpty()) {
            try {
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
                body = new String(cipher.doFinal(Base64.getDecoder().decode(body.trim())), StandardCharsets.UTF_8);
            } catch (Exception e) {
                throw new IOException("body not encrypted with the request's key", e);
            }
        }
        return body;
    }

    /** ENCODE_DATA decrypted with the protocol key when sign is its MD5, else null. */
    public static String decodeSigned(String encodeData, String sign) {
        String json = ConfigDecrypter.decrypt(ConfigDecrypter.KEY, encodeData);
        return json != null && ConfigDecrypter.getSign(json).equals(sign) ? json : null;
    }

    /** Name/value pairs of a query string or a form body ("a=1&b=2"), URL-decoded. */
    public static Map<String, String> parseForm(String s) {
        Map<String, String> map = new HashMap<>();
        if (s == null || s.isEmpty()) {
            return map;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    public static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
