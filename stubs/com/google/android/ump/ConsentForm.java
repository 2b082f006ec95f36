package com.google.android.ump;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Stand-in for Google's consent SDK (UMP) consent form. Showing it stands for the user's choice:
 * the purpose consents that a test's own call set (by default all given) are written to the
 * default preferences under the IAB TCF key, one '1' or '0' a purpose, as the form does.
 */
public class ConsentForm {
    /** The user's answer on the form; set only by a test's own call. */
    public static String userAnswer = "11111111111";

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    /**
     * Writes the answer at once, while UMP shows a form and waits for the user.
     */
    static void show(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("IABTCF_PurposeConsents", userAnswer).apply();
    }
}
