/*
 * Sends requests through NetHelper.sendRequest and turns each outcome into one string, "ok:" with
 * the typed response's code or "failed:" with the failure code, so a success, a server refusal and
 * an unserved host compare by a single equals. The first test also checks the body the pay server
 * decoded and that the body went through UserAppEnvNative.
 */
package app.netrequest;

import static org.junit.Assert.assertEquals;

import com.android.volley.Request;
import com.common.common.UserAppEnvNative;
import com.common.common.givengift.net.NetCallback;
import com.common.game.AppStartTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import model.BaseResponse;
import servers.PayServer;
import servers.StandInServers;

/** An encrypted request with a typed answer. */
@RunWith(RobolectricTestRunner.class)
public class NetHelperTest {

    @BeforeClass
    public static void startServers() {
        StandInServers.startAll();
    }

    /** Sends and waits; gives "ok:CODE" or "failed:CODE". */
    private static String send(Map<String, Object> params, String url) {
        // A one-slot array lets the callbacks, which run later, hand their result back to this
        // method.
        final String[] result = new String[1];
        NetHelper.sendRequest(params, url, Request.Method.POST, BaseResponse.class, new NetCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                result[0] = "ok:" + response.getCode();
            }

            @Override
            public void onFailed(String code, String msg) {
                result[0] = "failed:" + code;
            }
        });
        // If neither callback runs within 5000 ms, send returns null.
        AppStartTest.idleUntil(() -> result[0] != null, 5000);
        return result[0];
    }

    @Test
    public void theBodyIsEncryptedByTheNativeCallAndTheAnswerIsTyped() {
        AppStartTest.start();
        Map<String, Object> params = new HashMap<>();
        params.put("giftCode", "SPRING24");
        assertEquals("ok:0000", send(params, "https://pay.sample.example/gift/query"));
        // The server decoded the body back to the sent gift code, so the encrypted form carried
        // the parameter intact.
        assertEquals("SPRING24", PayServer.requests.get(PayServer.requests.size() - 1).get("giftCode").getAsString());
        assertEquals("3", UserAppEnvNative.calls.get(UserAppEnvNative.calls.size() - 1)[0]);
    }

    @Test
    public void aRefusedOrFailedRequestEndsInOnFailed() {
        AppStartTest.start();
        // An empty body is refused with code 1001, while a host no server answers ends with -1.
        assertEquals("failed:1001", send(new HashMap<>(), "https://pay.sample.example/gift/query"));
        assertEquals("failed:-1", send(new HashMap<>(), "https://unknown.sample.example/gift/query"));
    }
}
