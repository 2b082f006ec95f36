/*
 * Sends a Volley string request whose parameters are serialized to JSON, encoded by a native
 * app-environment call and posted as one ENCODE_DATA field. The response body is read as UTF-8,
 * decrypted with CipherUtils, parsed by Gson into the caller's BaseResponse subtype and routed to
 * the NetCallback by its code. The request goes onto the shared Volley queue built from the
 * current application.
 */
package app.netrequest;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.common.common.HostConstants;
import com.common.common.UserAppEnv;
import com.common.common.UserAppHelper;
import com.common.common.givengift.net.NetCallback;
import com.common.common.utils.CipherUtils;
import com.common.common.utils.LogUtil;
import com.common.common.utils.MetaValueParser;
import com.google.gson.Gson;

import model.BaseResponse;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 请求辅助类
 *
 */
public class NetHelper {

    private static String logTag = "NetHelper";

    private static void logMessage(String message) {
        LogUtil.print(logTag, message);
    }

    static void logDebug(String message) {
        logMessage(message);
    }

    /**
     * type must describe the concrete class of T, because the parsed object is cast to T unchecked
     * before onSuccess.
     */
    public static <T extends BaseResponse> void sendRequest(final Map<String, Object> parameters, String url, int method, final Type type, final NetCallback<T> callback) {
        logMessage("请求地址: " + url + ", 请求参数：" + parameters);
        Request<String> request = new StringRequest(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                logDebug(" 出参response:" + response);
                if (!TextUtils.isEmpty(response)) {
                    try {
                        response = CipherUtils.decrypt(response, "REPLACE_WITH_KEY", "0000000000000000");
                        logDebug(" 解密后response:" + response);
                        BaseResponse rp = new Gson().fromJson(response, type);

                        // A null parse result is reported with the same -100 code as a decryption
                        // or parse exception.
                        if (rp == null) {
                            callback.onFailed("-100", "request net fail!");
                            return;
                        }

                        // Codes "0" and "0000" both mean success; for example code "1001" reaches
                        // onFailed with the server's message.
                        if (TextUtils.equals("0", rp.getCode()) || TextUtils.equals("0000", rp.getCode())) {
                            callback.onSuccess((T) rp);
                        } else {
                            callback.onFailed(rp.getCode(), rp.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onFailed("-100", "request net fail!");
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                logDebug("upload cloud archive fail...>" + error.getMessage());
                // Transport errors use code -1, which callers can tell apart from the -100
                // response-handling failures.
                callback.onFailed("-1", error.getMessage());
            }
        }) {
            @Override
            public String getBizName() {
                return HostConstants.PAY.getBizName();
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                String jsonStr = new Gson().toJson(parameters);
                String encodeStr = UserAppEnv.getAppEnv().jniCall("3", jsonStr);
                params.put("ENCODE_DATA", MetaValueParser.parse(encodeStr));
                return params;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                String parsed;
                try {
                    // Decodes as UTF-8 whatever charset the headers name, unlike the stock
                    // StringRequest, which reads the charset from them.
                    parsed = new String(response.data, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    parsed = null;
                }
                // Cache headers are still parsed so Volley's cache rules apply to this response.
                return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
            }

            @Override
            protected boolean useFrameworkEncryption() {
                return true;
            }
        };
        // The queue comes from the current application rather than from any caller context.
        VolleySingleton.getInstance(UserAppHelper.curApp()).getRequestQueue().add(request);
    }

}
