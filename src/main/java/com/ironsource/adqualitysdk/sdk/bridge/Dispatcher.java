package com.ironsource.adqualitysdk.sdk.bridge;

import com.ironsource.adqualitysdk.sdk.ISAdQualityLogLevel;

// The library's shared state: its stores, event pipe and client settings (set by its start, which is
// not in the repo), the log settings, and whether it is suspended.
public final class Dispatcher {
    /**
     * Eager singleton created when the class loads, so getInstance never returns null.
     */
    private static final Dispatcher instance = new Dispatcher();
    private static final Controller controller = new Controller();
    /**
     * These fields are package-private and unset here, so their getters return null until
     * something assigns them.
     */
    AsyncStorage asyncStorage;
    SdkInitializer sdkInitializer;
    DataStorage dataStorage;
    EventDispatcher eventDispatcher;
    ClientConfig config;
    private boolean logEnabled;
    /**
     * Logging starts off, with the level at INFO.
     */
    private ISAdQualityLogLevel logLevel = ISAdQualityLogLevel.INFO;

    public static Dispatcher getInstance() {
        return instance;
    }

    public static Controller getController() {
        return controller;
    }

    public final boolean isLogEnabled() {
        return logEnabled;
    }

    public final ISAdQualityLogLevel getLogLevel() {
        return logLevel;
    }

    public final ClientConfig getConfig() {
        return config;
    }

    public final EventDispatcher getEventDispatcher() {
        return eventDispatcher;
    }

    public static final class Controller {
        /**
         * Volatile, so a change made on one thread is seen by readers on other threads without
         * locking.
         */
        private volatile boolean suspended;

        public final boolean isSuspended() {
            return suspended;
        }
    }
}
