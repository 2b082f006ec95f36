package app.statistics;

import java.util.Map;

import org.json.JSONObject;

import app.onlineconfig.RemoteConfig;
import nds.NdsLog;

/**
 * The app's one entry for events. The platforms argument is a set of bits naming where an event
 * goes: {@link #NDS} is the NDS statistics (NdStatisticHelper); the other bits (2, 4) name
 * platforms whose SDKs are not part of this app, so such events are only logged.
 */
public final class Analytics {
    public static final int NDS = 1;

    private Analytics() {
    }

    public static void reportEvent(String event, Map<String, ?> properties, int platforms) {
        RemoteConfig.reportEvent(event); // the config server's A/B callback, when it asked for this event
        // Bits 2 and 4 alone fail this test: platforms 6 is only logged, while 5 goes to NDS.
        if ((platforms & NDS) == 0) {
            NdsLog.debug("COM-Analytics", "no platform of this app for " + event + " (" + platforms + ")");
            return;
        }
        // A null map is sent as the empty JSON object "{}", never as null.
        NdStatisticHelper.reportEvent(event, properties == null ? "{}" : new JSONObject(properties).toString());
    }
}
