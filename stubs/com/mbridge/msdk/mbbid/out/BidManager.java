package com.mbridge.msdk.mbbid.out;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** Stand-in for Mintegral's bid manager: the buyer uid (the bid token), kept for the install. */
public final class BidManager {
    private BidManager() {
    }

    public static String getBuyerUid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("mbridge_bid", Context.MODE_PRIVATE);
        String uid = prefs.getString("buyer_uid", null);
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            prefs.edit().putString("buyer_uid", uid).apply();
        }
        return uid;
    }
}
