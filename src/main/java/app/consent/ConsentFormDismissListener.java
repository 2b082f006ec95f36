/*
 * Handles the dismissal of the consent form opened by ConsentInfoSuccessListener, reading the
 * helper, consent info, context and delegate kept on that listener. It saves the consent state as
 * stage 1, passes the region result to UserGameHelper, and completes the delegate unless the
 * request timeout has already done so.
 */
package app.consent;

import androidx.annotation.Nullable;

import com.common.game.UserGameHelper;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

class ConsentFormDismissListener implements ConsentForm.OnConsentFormDismissedListener {

    final ConsentInfoSuccessListener listener;

    ConsentFormDismissListener(ConsentInfoSuccessListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConsentFormDismissed(@Nullable FormError formError) {
        listener.helper.log("onConsentFormDismissed ");
        listener.helper.saveConsentState(listener.consentInfo.isConsentFormAvailable(), listener.context, 1);
        UserGameHelper.isRequestLocationInEeaOrUnknownCallback(listener.helper.isLocationInEur(listener.context));
        if (!listener.helper.requestTimedOut) {
            listener.delegate.onComplete(0, 0, "onConsentFormDismissed");
        }
    }
}
