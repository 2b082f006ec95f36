package com.common.common.net;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Sends a signed ad report (a query string) to the report server: to the host, or, when that
 * fails, to the second address (the server's IP or its other host name). A system property
 * {@code host.ADDRESS} ({@code 127.0.0.1:PORT}) points an address at that port instead.
 */
public final class ReportSender {
    private static final String TAG = "ReportSender";

    private ReportSender() {
    }

    /**
     * Tries the host first and the second address only if the host fails. Returns true at the
     * first 200 answer, false when both fail or both are empty.
     */
    public static boolean send(String params, String host, String ip, int port) {
        for (String address : new String[]{host, ip}) {
            // An empty or null address is skipped, so a missing IP leaves the host as the only
            // try.
            if (TextUtils.isEmpty(address)) {
                continue;
            }
            try {
                // The property "host.<address>" overrides the address and the port together.
                // Without it the target is "address:port".
                post(params, System.getProperty("host." + address, address + ":" + port));
                return true;
            } catch (IOException e) {
                Log.w(TAG, "report to " + address + " failed: " + e);
            }
        }
        return false;
    }

    private static void post(String params, String target) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://" + target + "/").openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(params.getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            // Any answer but 200 counts as a failure, so a 500 from the host still moves on to the
            // second address.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("answer " + code);
            }
        } finally {
            // Disconnects on success and on failure alike.
            connection.disconnect();
        }
    }
}
