package privacy;

import com.common.common.AppPrefs;
import com.common.common.utils.SharedPreferencesUtil;

/**
 * The user's answer to the app's privacy policy. Device ids are read only once it is agreed; in
 * restricted mode (agreed to the basic service only) the ids stay unread. A build that shows no
 * privacy policy (build switch "isShowPrivacyPolicy" off) counts as agreed.
 */
public final class PrivacyPolicyNavigator {
    private static final String AGREED = "privacy_policy_agreed";
    private static final String RESTRICTED = "privacy_policy_restricted";

    private PrivacyPolicyNavigator() {
    }

    public static boolean hasAgreed() {
        return Status.isAgreed();
    }

    /** The policy screen's answer: agreed, and whether only to the restricted (basic) mode. */
    public static void setAgreed(boolean agreed, boolean restricted) {
        // Both flags are written every time, so a later full agreement clears restricted mode.
        SharedPreferencesUtil.getInstance().setBoolean(null, AGREED, agreed);
        SharedPreferencesUtil.getInstance().setBoolean(null, RESTRICTED, restricted);
    }

    public static final class Status {

        private Status() {
        }

        public static boolean isAgreed() {
            // When nothing is stored, the user counts as agreed only if the build shows no policy;
            // with isShowPrivacyPolicy false this gives true.
            return SharedPreferencesUtil.getInstance().getBoolean(AGREED, !AppPrefs.getBoolean("isShowPrivacyPolicy", false));
        }

        public static boolean isRestricted() {
            // Nothing stored counts as not restricted.
            return SharedPreferencesUtil.getInstance().getBoolean(RESTRICTED, false);
        }
    }
}
