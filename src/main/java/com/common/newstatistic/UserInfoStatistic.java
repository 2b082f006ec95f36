package com.common.newstatistic;

import android.content.Context;

import com.common.common.utils.NamedThreadFactory;
import com.common.newstatistic.utils.RemoteService;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import nds.JsonUtils;
import nds.NdsLog;

/**
 * The user-info report of the NDS statistics: the base info with the user's properties. It goes
 * out at init when the {@link ReportCondition} asks for it and on each {@link #flush()}; one the
 * server did not take is sent again after {@link #RETRY_DELAY_MS}. The properties set by
 * {@link #setUserProps} are kept across restarts ({@link #getTempProps()}).
 */
public class UserInfoStatistic {
    private static final String TAG = "NDS-UserInfoStatistic";
    private static final String PROPS_KEY = "nds_user_props";
    static final long RETRY_DELAY_MS = 30000;
    private static final UserInfoStatistic instance = new UserInfoStatistic();

    public interface BaseInfoProvider {
        JSONObject getBaseInfo();
    }

    public interface UserInfoProvider {
        JSONObject getUserInfo();
    }

    public interface ReportCondition {
        boolean shouldReport();

        void onReported();
    }

    private final ScheduledExecutorService retries = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory("NDS-UserInfoRetry"));
    private final ExecutorService senders = Executors.newCachedThreadPool(new NamedThreadFactory("NDS-UserInfoSender"));
    /**
     * This is false until setEnabled(true). It must be set before init for init's report to go
     * out.
     */
    private volatile boolean enabled;
    private volatile BaseInfoProvider baseInfoProvider;
    private volatile UserInfoProvider userInfoProvider;
    private volatile ReportCondition reportCondition;
    private volatile RemoteService remoteService;
    private ConfigStore store;
    private JSONObject tempProps;

    private UserInfoStatistic() {
    }

    public static UserInfoStatistic getInstance() {
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void init(Context context, BaseInfoProvider baseInfo, UserInfoProvider userInfo, ReportCondition condition, RemoteService remote) {
        baseInfoProvider = baseInfo;
        userInfoProvider = userInfo;
        reportCondition = condition;
        remoteService = remote;
        // The store and tempProps are set under the same lock that setUserProps and getTempProps
        // use.
        synchronized (this) {
            store = ConfigStore.getInstance(context);
            String saved = store.getString(PROPS_KEY);
            try {
                // If the kept text is unreadable, tempProps keeps its previous value (null on the
                // first init).
                tempProps = saved == null ? null : new JSONObject(saved);
            } catch (JSONException e) {
                NdsLog.error(TAG, "kept user properties unreadable: " + e.getMessage());
            }
        }
        // When enabled, condition must be non-null.
        if (enabled && condition.shouldReport()) {
            flush();
        }
    }

    /** Adds the properties to those kept (a key set again takes the new value). */
    public synchronized void setUserProps(JSONObject props) {
        if (tempProps == null) {
            tempProps = new JSONObject();
        }
        JsonUtils.merge(props, tempProps);
        // Each call writes the whole merged set; init must come first, because store is set there.
        store.putString(PROPS_KEY, tempProps.toString());
    }

    /** A copy of the kept user properties, or null when none was set. */
    public synchronized JSONObject getTempProps() {
        if (tempProps == null) {
            return null;
        }
        // The caller gets a new object, so adding keys to it does not change the kept set.
        JSONObject copy = new JSONObject();
        JsonUtils.merge(tempProps, copy);
        return copy;
    }

    public synchronized String getTempPropsString() {
        // Unlike getTempProps, this gives "" rather than null when nothing was set.
        return tempProps == null ? "" : tempProps.toString();
    }

    /** Builds the report now and sends it. */
    public void flush() {
        // Nothing happens while disabled or before init, and no retry is scheduled.
        if (!enabled || remoteService == null) {
            return;
        }
        JSONObject report = new JSONObject();
        // The report is built on the caller's thread at the moment of the flush; only the sending
        // goes to a sender thread.
        JsonUtils.merge(baseInfoProvider.getBaseInfo(), report);
        try {
            // _props is put after the base info, so it replaces any _props the base info carries.
            report.put("_props", userInfoProvider.getUserInfo());
        } catch (JSONException e) {
            NdsLog.error(TAG, "user info dropped: " + e.getMessage());
            return;
        }
        String content = report.toString();
        senders.execute(() -> send(content));
    }

    private void send(String content) {
        try {
            remoteService.send("user", content, true, null, "user");
            // onReported runs only after the server has taken the report.
            reportCondition.onReported();
        } catch (Exception e) {
            NdsLog.error(TAG, "user info not taken, sent again in " + RETRY_DELAY_MS + " ms: " + e);
            // The same content is sent again every 30000 ms until it is taken, with no limit. The
            // send runs on a sender thread, so the retry timer is never held up by it.
            retries.schedule(() -> senders.execute(() -> send(content)), RETRY_DELAY_MS, TimeUnit.MILLISECONDS);
        }
    }
}
