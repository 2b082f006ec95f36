package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;

import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType;
import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
* SdkInfoBridge - information and context bridging
* Provides SDK information and context access commands
*/
public final class SdkInfoBridge extends BaseCommand {

    /**
     * isEnabled() - checks if SDK is enabled.
     *
     * @return current enabled state
     */
    public static boolean isEnabled() {
        return ExecutorHolder.getInstance().isEnabled();
    }

    /**
     * getLastTouch() - gets configuration data.
     *
     * @return config data instance
     */
    private static ConfigData2 getLastTouch() {
        return TouchOverlayManager.getInstance().getLastTouch();
    }

    /**
     * isTrackingEnabled() - checks if tracking is enabled.
     *
     * @return true if tracking is enabled
     */
    public static boolean isTrackingEnabled() {
        return ExecutorHolder.getInstance().isTrackingEnabled();
    }

    /**
     * getSampleRate() - gets sample rate.
     *
     * @return sample rate value
     */
    public static double getSampleRate() {
        return ExecutorHolder.getInstance().getSampleRate();
    }

    /**
     * getSdkVersion() - gets SDK version string.
     *
     * @return SDK version
     */
    public static String getSdkVersion() {
        return IronSourceAdQuality.getSDKVersion();
    }

    /**
     * createStorage() - creates a new RevenueJsonBuilder.
     *
     * @return new RevenueJsonBuilder instance
     */
    public static RevenueJsonBuilder createStorage() {
        return new RevenueJsonBuilder();
    }

    /**
     * createDataBuilder() - creates a new BridgeCommandHandler.
     *
     * @return new BridgeCommandHandler instance
     */
    public static BridgeCommandHandler createDataBuilder() {
        return new BridgeCommandHandler();
    }

    /**
     * createDataCollector() - creates a new JsonPayload.
     *
     * @return new JsonPayload instance
     */
    public static JsonPayload createDataCollector() {
        return new JsonPayload();
    }

    /**
     * createReportBuilder() - creates a new PayloadBuilder.
     *
     * @return new PayloadBuilder instance
     */
    public static PayloadBuilder createReportBuilder() {
        return new PayloadBuilder();
    }

    /**
     * getDeviceInfo() - gets device information.
     *
     * @return device info JSON object
     */
    public static JSONObject getDeviceInfo() {
        return ExecutorHolder.getInstance().getDeviceInfo();
    }

    /**
     * getTimestamp() - gets current timestamp.
     *
     * @return current timestamp
     */
    public static long getTimestamp() {
        return SdkUtils.getCurrentTimeMillis();
    }

    /**
     * getCurrentActivity() - gets current activity.
     *
     * @return current activity instance
     */
    public static Activity getCurrentActivity() {
        return ActivityTracker.getInstance().getActivity();
    }

    /**
     * getContext(ctx) - gets context from session.
     *
     * @param ctx session context
     * @return context object
     */
    public static Object getContext(SessionContext ctx) {
        return ctx.getContext();
    }

    /**
     * getParam(ctx) - gets the dispatcher from session.
     *
     * @param ctx session context
     * @return dispatcher object
     */
    public static Object getParam(SessionContext ctx) {
        return ctx.getDispatcher();
    }

    /**
     * getAdTypeName(params) - gets ad type name.
     *
     * @param params command parameters
     * @return ad type name string
     */
    public static String getAdTypeName(List<Object> params) {
        final int type = getArg(params, 0, Integer.class);
        return ISAdQualityAdType.fromInt(type).name().toLowerCase();
    }

    /**
     * getPlacement(ctx) - gets placement name.
     *
     * @param ctx session context
     * @return placement name
     */
    public static String getPlacement(SessionContext ctx) {
        return ctx.getSource().getSourceExtra();
    }

    /**
     * getAppKey(ctx) - gets app key.
     *
     * @param ctx session context
     * @return app key string
     */
    public static String getAppKey(SessionContext ctx) {
        return ctx.getDispatcher().getSourceValue();
    }

    /**
     * getAppVersion(ctx) - gets app version.
     *
     * @param ctx session context
     * @return app version string
     */
    public static String getAppVersion(SessionContext ctx) {
        return ctx.getDispatcher().getKey();
    }

    /**
     * getPreferenceValue(ctx) - gets preferences value.
     *
     * @param ctx session context
     * @return preferences value string
     */
    public static String getPreferenceValue(SessionContext ctx) {
        return ctx.getDispatcher().getSourceType();
    }

    /**
     * getSourceValue(ctx) - gets source value.
     *
     * @param ctx session context
     * @return source value string
     */
    public static String getSourceValue(SessionContext ctx) {
        return ctx.getDispatcher().getPreferenceValue();
    }

    /**
     * getExtras(ctx) - gets extras JSON.
     *
     * @param ctx session context
     * @return extras JSON object
     */
    public static JSONObject getExtras(SessionContext ctx) {
        return ctx.getData();
    }

    /**
     * getDeviceMetadata() - gets device metadata.
     *
     * @return device metadata JSON object
     */
    public static JSONObject getDeviceMetadata() {
        final ConfigData2 touch = getLastTouch();
        return JsonUtils.create(touch.getFirst(), touch.getSecond(), touch.getThird(), touch.getFourth());
    }

    /**
     * getLastUpdateTime() - gets last update timestamp.
     *
     * @return last update timestamp
     */
    public static long getLastUpdateTime() {
        return getLastTouch().getThird();
    }

    /**
     * sendEvent(ctx, params) - dispatches event through session.
     *
     * @param ctx session context
     * @param params parameters with event name and JSON data
     * @return null
     */
    public static Object sendEvent(SessionContext ctx, List<Object> params) {
        final String eventName = getArg(params, 0, String.class);
        final JSONObject eventData = getArg(params, 1, JSONObject.class);
        ctx.dispatch(eventName, eventData);
        return null;
    }

    /**
     * registerCallback(ctx, params, container) - registers callback.
     *
     * @param ctx session context
     * @param params parameters with callback command
     * @param container command container
     * @return null
     */
    public final Object registerCallback(final SessionContext ctx,
                            List<Object> params, final RequestContext container) {
        final Command notifier = getArg(params, 0, Command.class);
        if (notifier != null) {
            ctx.post(new Runnable() {
                @Override
                public void run() {
                    List<Object> args = new ArrayList<>();
                    args.add(container);
                    notifier.execute(ctx.getScope(), ctx, args);
                }
            });
        }
        return null;
    }

    /**
     * debugLog(params) - logs info message.
     *
     * @param params parameters with message
     * @return null
     */
    public static Object debugLog(List<Object> params) {
        final String message = getArg(params, 0, String.class);
        SdkLogger.logInfo(decryptString('\u0000', "", "", 0, "").intern(), message);
        return null;
    }

    @Override
    public final Object dispatchEvent(List<Object> params) {
        String eventName;
        List<Object> dispatchParams;
        eventName = getArg(params, 0, String.class);
        dispatchParams = getArgsFrom(params, 1);
        final EventDispatcher eventDispatcher;
        if ((eventDispatcher = Dispatcher.getInstance().getEventDispatcher()) != null) {
            eventDispatcher.dispatch(eventName, dispatchParams);
        }

        return null;
    }

    private static long seed = 4816127628191245197L;
    private static int stateIndex2 = 0;
    private static char keyChar = 0;
    private static String decryptString(char keySeed, String inputB, String itemData, int counter, String inputA) {

        final char[] tableA = inputA != null ? inputA.toCharArray() : null;
        final char[] tableB = itemData != null ? itemData.toCharArray() : null;
        final char[] encoded = inputB != null ? inputB.toCharArray() : null;

        synchronized (CipherState3.lock) {

            final char[] keyA = tableA.clone();
            final char[] keyB = tableB.clone();

            keyA[0] = (char) (keySeed ^ keyA[0]);
            keyB[2] += (char) counter;

            final int len = encoded.length;
            final char[] output = new char[len];

            CipherState3.index = 0;
            while (CipherState3.index < output.length) {

                final int v1 = (CipherState3.index + 2) % 4;
                final int v2 = (CipherState3.index + 3) % 4;

                CipherState3.previous = (char) ((keyA[(CipherState3.index % 4)] * 32718 + keyB[v1]) % 65535);

                keyB[v2] = (char) ((keyA[v2] * 32718 + keyB[v1]) / 65535);

                keyA[v2] = (char) CipherState3.previous;

                output[CipherState3.index] = (char) (CipherState3.previous ^ encoded[CipherState3.index] ^ (char) seed ^ (char) stateIndex2 ^ (char) keyChar);

                CipherState3.index = CipherState3.index + 1;
            }
            return new String(output);
        }
    }
}
