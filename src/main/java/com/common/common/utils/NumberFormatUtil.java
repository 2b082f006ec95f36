package com.common.common.utils;

import java.math.BigDecimal;

/**
 * Numbers as report text.
 */
public final class NumberFormatUtil {

    private NumberFormatUtil() {
    }

    /** Plain notation without trailing zeros: 1.2E7 gives "12000000", 0.5 gives "0.5". */
    public static String formatDouble(double value) {
        // NaN and infinity make BigDecimal.valueOf throw NumberFormatException.
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }
}
