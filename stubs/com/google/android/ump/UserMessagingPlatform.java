package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google's consent SDK (UMP) entry point: the consent information, and the consent
 * and privacy options forms, which answer on the main looper.
 */
public class UserMessagingPlatform {

    public static ConsentInformation getConsentInformation(Context context) {
        return ConsentInformation.get(context);
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity,
                                                        ConsentForm.OnConsentFormDismissedListener listener) {
        ConsentInformation info = getConsentInformation(activity);
        new Handler(Looper.getMainLooper()).post(() -> {
            // Draws no form: showing only writes the test's answer to preferences before the
            // listener runs.
            if (info.isConsentRequired()) {
                ConsentForm.show(activity);
            }
            listener.onConsentFormDismissed(null);
        });
    }

    public static void showPrivacyOptionsForm(Activity activity,
                                              ConsentForm.OnConsentFormDismissedListener listener) {
        ConsentInformation info = getConsentInformation(activity);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!info.isConsentFormAvailable()) {
                listener.onConsentFormDismissed(new FormError(3, "privacy options form is not available"));
                return;
            }
            ConsentForm.show(activity);
            listener.onConsentFormDismissed(null);
        });
    }
}
