/*
 * Drives the Google UMP consent flow and caches its outcome in a lazily created singleton.
 * requestConsent starts a consent info update guarded by a 3-second timeout on the main looper;
 * success continues through ConsentInfoSuccessListener and ConsentFormDismissListener, which call
 * back into saveConsentState and the reporting methods here. saveConsentState reads the IAB TCF
 * purpose consent string, derives region and consent flags, keeps them in memory and mirrors them
 * to the module_gdpr_ump preferences. The query methods prefer the in-memory values and fall back
 * to stored ones, each with its own default.
 */
package app.consent;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.common.common.act.v2.ActivityTracker;
import com.common.common.utils.LogUtil;
import com.common.game.UserGameHelper;
import com.common.route.privacy.NewGDPRDelegate;
import com.common.route.privacy.UmpResultListener;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import java.util.HashMap;
import java.util.Map;

import app.statistics.Analytics;

public class UmpHelper {
    private static UmpHelper instance;
    private UmpResultListener resultListener;
    /**
     * Last purpose consent string read by saveConsentState; while it is empty, no answer had been
     * stored before.
     */
    String purposeConsents;
    /**
     * Set by the timeout; the failure and dismiss paths check it and skip onComplete once the
     * timeout has already called it.
     */
    boolean requestTimedOut;

    private UmpHelper() {
    }

    /**
     * In-memory caches; null means not yet known in this process, so readers fall back to the
     * stored preferences.
     */
    private Boolean locationInEur = null;
    private Boolean userConsent = null;

    /**
     * Stage 1 is labelled launcher and every other stage game; purposeIds is the raw purpose
     * consent string.
     */
    private void reportResult(int stage, String purposeIds) {
        Map<String, Object> properties = new HashMap<>(4);
        if (stage == 1) {
            properties.put("name", "launcher");
        } else {
            properties.put("name", "game");
        }
        properties.put("result", purposeIds);
        log("properties: " + properties);
        Analytics.reportEvent("gdpr_ump_result", properties, 1);
    }

    /**
     * state is 0 after a request, 1 after the first form dismissal and 2 after the privacy options
     * form. Only state 1 with no earlier stored consents, or state 2, sends a result event, and
     * only state 1 with eu true notifies the result listener.
     */
    final void saveConsentState(Boolean eu, Context context, int state) {
        String purposeConsentsLocal = "";
        if (context != null) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            try {
                purposeConsentsLocal = sharedPreferences.getString("IABTCF_PurposeConsents", "");
            } catch (Exception e) {
            }

            if (state == 1 && TextUtils.isEmpty(purposeConsents)) {
                reportResult(state, purposeConsentsLocal);
                if (null != resultListener && eu) {
                    resultListener.onResult();
                }
            } else if (state == 2) {
                reportResult(state, purposeConsentsLocal);
            }
            purposeConsents = purposeConsentsLocal;
            // Example: "0111" (purpose 1 refused) gives false, while "1111" or an empty string
            // gives true.
            userConsent = !purposeConsents.startsWith("0");
            // A null eu, passed by the failure and privacy options paths, keeps the previous
            // region instead of clearing it.
            if (eu != null) {
                locationInEur = eu;
            }
            log("mLocationInEUR: " + locationInEur + " mUserConsent: " + userConsent);
            // apply writes asynchronously, but the in-memory fields already hold the new values
            // for readers in this process.
            SharedPreferences.Editor editor = context.getSharedPreferences("module_gdpr_ump", Context.MODE_PRIVATE).edit();
            if (locationInEur != null) {
                editor.putBoolean("ump_is_eur", locationInEur);
            }
            if (userConsent != null) {
                editor.putBoolean("ump_user_consent", userConsent);
            }
            editor.apply();
        }
    }


    final void reportFormShown(int stage) {
        Map<String, Object> properties = new HashMap<>(2);
        properties.put("ump_show", stage);
        log("properties: " + properties);
        Analytics.reportEvent("gdpr_ump_result", properties, 1);
    }


    final void log(String message) {
        LogUtil.print("UmpHelper", message);
    }

    final void reportRequestDuration(double duration, boolean success) {
        Map<String, Object> properties = new HashMap<>(4);
        properties.put("result", success ? "success" : "fail");
        properties.put("_duration", duration);
        log("properties: " + properties);
        Analytics.reportEvent("gdpr_ump_request_duration", properties, 1);
    }


    public void setResultListener(UmpResultListener resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * Falls back to stored ump_is_eur with default false, and a null context also gives false;
     * isLocationInEurOrUnknown instead defaults to true.
     */
    public boolean isLocationInEur(Context context) {
        if (context != null) {
            return (locationInEur == null)
                    ? context.getSharedPreferences("module_gdpr_ump", Context.MODE_PRIVATE).getBoolean("ump_is_eur", false)
                    : locationInEur;
        }
        return false;
    }

    /**
     * Whether the user's answer is still awaited: in the EEA, or with the region not known yet, and
     * no answer stored.
     */
    public boolean awaitsAnswer(Context context) {
        return isLocationInEurOrUnknown(context)
                && TextUtils.isEmpty(PreferenceManager.getDefaultSharedPreferences(context).getString("IABTCF_PurposeConsents", ""));
    }

    /** In the EEA as stored, or with no region stored yet. */
    private boolean isLocationInEurOrUnknown(Context context) {
        return context.getSharedPreferences("module_gdpr_ump", Context.MODE_PRIVATE).getBoolean("ump_is_eur", true);
    }

    public void showPrivacyOptions(Context context) {
        if (context instanceof Activity) {
            // Only a dismissal without error counts as a shown form and saves state 2; the region
            // is passed as null so it stays unchanged.
            UserMessagingPlatform.showPrivacyOptionsForm((Activity) context, new ConsentForm.OnConsentFormDismissedListener() {
                @Override
                public void onConsentFormDismissed(@Nullable FormError formError) {
                    if (formError == null) {
                        reportFormShown(2);
                        saveConsentState(null, context, 2);
                    }
                }
            });
        }
    }

    /**
     * Treats the user as consenting when nothing is cached or stored, or when context is null.
     */
    public boolean hasUserConsent(Context context) {
        if (context != null) {
            return userConsent == null
                    ? context.getSharedPreferences("module_gdpr_ump", Context.MODE_PRIVATE).getBoolean("ump_user_consent", true)
                    : userConsent;
        }
        return true;
    }

    public void requestConsent(Context context, final NewGDPRDelegate delegate) {
        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();
        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(context);
        final Handler requestTimeoutHandler = new Handler(Looper.getMainLooper());
        // Reset for each request because the flag lives on the shared singleton.
        requestTimedOut = false;
        // With timeouts disabled, nothing is posted and the delegate waits for the UMP callbacks
        // alone.
        if (!ActivityTracker.getInstance().isTimeoutDisabled()) {
            requestTimeoutHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    log("requestTimeOut ");
                    requestTimedOut = true;
                    delegate.onComplete(0, 0, "Timeout");
                }
            }, 3000);
        }
        if (context instanceof Activity) {
            final long startTime = System.currentTimeMillis();
            consentInformation.requestConsentInfoUpdate((Activity) context, params,
                    new ConsentInfoSuccessListener(this, requestTimeoutHandler, startTime, consentInformation
                            , context, delegate), new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                        @Override
                        public void onConsentInfoUpdateFailure(@NonNull FormError formError) {
                            log("onConsentInfoUpdateFailure ");
                            requestTimeoutHandler.removeCallbacksAndMessages(null);
                            double requestDuration = System.currentTimeMillis() - startTime;
                            reportRequestDuration(requestDuration, false);
                            // Failure saves state 0 with a null region, so only the consent string
                            // and flags are refreshed and no result event is sent.
                            saveConsentState(null, context, 0);
                            // Uses the stored region with default true, while the success path
                            // reports isLocationInEur, whose default is false.
                            UserGameHelper.isRequestLocationInEeaOrUnknownCallback(isLocationInEurOrUnknown(context));
                            if (!requestTimedOut) {
                                delegate.onComplete(0, 0, "onConsentInfoUpdateFailure");
                            }
                        }
                    });
        } else {
            // Without an Activity no request is sent; the timeout is cancelled and the delegate
            // completes at once.
            requestTimeoutHandler.removeCallbacksAndMessages(null);
            delegate.onComplete(0, 0, "Activity 为空");
        }

    }


    /**
     * Creates the single instance on the first call; every later call returns that same object.
     */
    public static synchronized UmpHelper getInstance() {
        if (instance == null) {
            synchronized (UmpHelper.class) {
                if (instance == null) {
                    instance = new UmpHelper();
                }
            }
        }
        return instance;
    }
}
