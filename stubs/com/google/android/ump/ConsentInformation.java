package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

/**
 * Stand-in for Google's consent SDK (UMP) consent information. An update answers on the main
 * looper: a consent form is available when the user is in the EEA. Whether the user is in the EEA
 * (by default not), a failed update and the answer's delay are set only by a test's own call.
 */
public class ConsentInformation {
    public static boolean inEea;
    public static boolean failUpdate;
    public static long answerDelayMs;

    private static ConsentInformation instance;
    private final Context context;
    private boolean formAvailable;

    private ConsentInformation(Context context) {
        this.context = context;
    }

    static synchronized ConsentInformation get(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new ConsentInformation(context.getApplicationContext());
        }
        return instance;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    /**
     * params is ignored here, so tagForUnderAgeOfConsent has no effect; the UMP SDK sends it with
     * the request.
     */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener success,
                                         OnConsentInfoUpdateFailureListener failure) {
        final boolean fail = failUpdate;
        final boolean eea = inEea;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (fail) {
                failure.onConsentInfoUpdateFailure(new FormError(2, "consent info update failed"));
            } else {
                formAvailable = eea;
                success.onConsentInfoUpdateSuccess();
            }
        }, answerDelayMs);
    }

    public boolean isConsentFormAvailable() {
        return formAvailable;
    }

    boolean isConsentRequired() {
        return formAvailable && !PreferenceManager.getDefaultSharedPreferences(context)
                .contains("IABTCF_PurposeConsents");
    }
}
