package com.common.route.privacy;

/**
 * Hears that the user answered the consent form.
 */
public interface UmpResultListener {
    /**
     * The answer itself is not passed to this method.
     */
    void onResult();
}
