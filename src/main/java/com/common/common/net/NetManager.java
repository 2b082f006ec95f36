package com.common.common.net;

import com.android.volley.VolleySingleton;
import com.common.common.UserAppHelper;

/**
 * Sets up the app's network layer: the shared Volley request queue.
 */
public class NetManager {
    private static final NetManager sInstance = new NetManager();

    public static NetManager getInstance() {
        return sInstance;
    }

    /**
     * Asking for the request queue makes the shared Volley queue now, not at the first request.
     * Call it once the Application is available through UserAppHelper.curApp().
     */
    public void init() {
        VolleySingleton.getInstance(UserAppHelper.curApp()).getRequestQueue();
    }
}
