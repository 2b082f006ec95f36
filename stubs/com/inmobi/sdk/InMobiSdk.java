// Stand-in for com.inmobi.sdk.InMobiSdk (InMobi SDK): init with the account id answers on the main
// looper.
package com.inmobi.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class InMobiSdk {
    private static String accountId;

    public static String getVersion() {
        return "10.5.0";
    }

    /**
     * Consent is ignored here, unlike InMobi, which applies it; only a null or empty id fails.
     */
    public static void init(Context context, final String id, JSONObject consent, final SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (id == null || id.isEmpty()) {
                listener.onInitializationComplete(new Error("account id empty"));
                return;
            }
            accountId = id;
            listener.onInitializationComplete(null);
        });
    }

    public static boolean isSDKInitialized() {
        return accountId != null;
    }

    public interface SdkInitializationListener {
        void onInitializationComplete(Error error);
    }
}
