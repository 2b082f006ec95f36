package statistics;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.Map;

import app.onlineconfig.RemoteConfig;
import app.statistics.Analytics;

/**
 * Reports network events (host, biz id, request ids, status, duration) as statistics events, for
 * the business lines that the online config switches on: the parameter "net_event_biz" lists
 * their names, comma separated (the key's name is a guess; nothing else in the code names it).
 */
public class NetEventReporter {
    private static final NetEventReporter instance = new NetEventReporter();

    public static NetEventReporter getInstance() {
        return instance;
    }

    public boolean isBizEnabled(String bizName) {
        // The key is read on every call, so a config change applies at once.
        String enabled = RemoteConfig.getValue("net_event_biz");
        // Names match whole and untrimmed: "ads, pay" enables "ads" and " pay", but not "pay".
        return !TextUtils.isEmpty(enabled) && Arrays.asList(enabled.split(",")).contains(bizName);
    }

    public void report(Map<String, Object> event) {
        Analytics.reportEvent("net_event", event, Analytics.NDS);
    }
}
