package com.jh.utils;

import com.common.common.utils.SharedPreferencesUtil;

/**
 * The user's age as the game's age gate stored it ("user_age"), and whether it makes the user a
 * child (under 13) for the networks.
 */
public class AgeRestrictionHelper {
    private static final String KEY_AGE = "user_age";

    public static boolean canReturnAge() {
        // The default of -1 means no stored age, so any stored age of 0 or more counts.
        return SharedPreferencesUtil.getInstance().getInt(KEY_AGE, -1) >= 0;
    }

    public static boolean isAgeRestrictedUser() {
        int age = SharedPreferencesUtil.getInstance().getInt(KEY_AGE, -1);
        // A user with no stored age is not treated as a child.
        return age >= 0 && age < 13;
    }
}
