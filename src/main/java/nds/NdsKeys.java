package nds;

/**
 * Keys that the NDS statistics reports share with their server.
 */
public final class NdsKeys {
    /** The app key in an event package's global properties. */
    public static final String EVENT_APP_KEY = "_app_key";
    /** The app key in a user-info report's base info. */
    public static final String USER_APP_KEY = "_app_key";

    /**
     * There are no instances. Both keys have the value "_app_key" but belong to different reports.
     */
    private NdsKeys() {
    }
}
