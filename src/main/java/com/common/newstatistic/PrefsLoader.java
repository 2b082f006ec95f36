package com.common.newstatistic;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Opens preference files off the calling thread (the first open reads the file from disk).
 */
class PrefsLoader {
    /**
     * There is a single thread, so files open one after another in the order they were asked for.
     * As a daemon thread, it does not keep the process alive.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "NDS-PrefsLoader");
        t.setDaemon(true);
        return t;
    });

    Future<SharedPreferences> loadPreferences(Context context, String name) {
        return executor.submit(() -> context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }
}
