/*
 * Runs when the UMP consent info update succeeds: it cancels the pending timeout, reports how long
 * the request took, stores the consent state, and then asks UMP to load and show the form if
 * required. Its fields carry everything the follow-up ConsentFormDismissListener reads, so the
 * flow finishes through this object.
 */
package app.consent;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.common.route.privacy.NewGDPRDelegate;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

class ConsentInfoSuccessListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    final UmpHelper helper;
    final Handler handler;
    final long startTime;
    final ConsentInformation consentInfo;
    final Context context;
    final NewGDPRDelegate delegate;

    ConsentInfoSuccessListener(UmpHelper helper, Handler handler, long startTime, ConsentInformation consentInformation,
                               Context context, NewGDPRDelegate delegate) {
        this.helper = helper;
        this.handler = handler;
        this.startTime = startTime;
        this.consentInfo = consentInformation;
        this.context = context;
        this.delegate = delegate;

    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        helper.log("onConsentInfoUpdateSuccess ");
        // Clears every callback on the handler, including the 3-second timeout posted by
        // UmpHelper.requestConsent, so the delegate is not also told Timeout.
        handler.removeCallbacksAndMessages(null);
        double requestDuration = System.currentTimeMillis() - startTime;
        helper.reportRequestDuration(requestDuration, true);
        helper.saveConsentState(consentInfo.isConsentFormAvailable(), context, 0);
        // Counts a shown form only when no purpose consents were stored earlier, a form exists and
        // the activity is not finishing; the cast relies on context being an Activity, as
        // requestConsent checks.
        if (TextUtils.isEmpty(helper.purposeConsents) && consentInfo.isConsentFormAvailable() && null != context
                && !((Activity) context).isFinishing()) {
            helper.reportFormShown(1);
        }
        UserMessagingPlatform.loadAndShowConsentFormIfRequired((Activity) context, new ConsentFormDismissListener(this));
    }
}
