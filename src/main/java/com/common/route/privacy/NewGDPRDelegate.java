package com.common.route.privacy;

/**
 * Hears the end of a consent (GDPR) request: the reason is the step that ended it.
 */
public interface NewGDPRDelegate {
    /**
     * Every outcome ends here. MainGameAct requests the ad config whatever status and code are.
     */
    void onComplete(int status, int code, String reason);
}
