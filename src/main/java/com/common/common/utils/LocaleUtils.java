package com.common.common.utils;

import android.content.Context;

import java.util.Locale;

/**
 * The user's language as the app's servers want it. Language types: 1 simplified Chinese,
 * 2 traditional Chinese, 7 Mexican Spanish, 0 any other.
 */
public class LocaleUtils {
    private static final LocaleUtils sInstance = new LocaleUtils();

    public static LocaleUtils getInstance() {
        return sInstance;
    }

    private static Locale locale(Context context) {
        // Only the first locale of the user's list is used.
        return context.getResources().getConfiguration().getLocales().get(0);
    }

    /** The language code, e.g. "en". */
    public String getLanguage(Context context) {
        return locale(context).getLanguage();
    }

    /** Language and country, e.g. "en_US". */
    public String getLangCode(Context context) {
        Locale l = locale(context);
        // Gives "en" alone when the locale has no country.
        return l.getCountry().isEmpty() ? l.getLanguage() : l.getLanguage() + "_" + l.getCountry();
    }

    /** The language's English name, e.g. "English". */
    public String getLanguageName(Context context) {
        return locale(context).getDisplayLanguage(Locale.ENGLISH);
    }

    public int getLanguageType(Context context) {
        Locale l = locale(context);
        if ("zh".equals(l.getLanguage())) {
            // Han script or a TW, HK or MO country counts as traditional. Every other Chinese
            // locale, "zh" alone included, gives 1.
            boolean traditional = "Hant".equals(l.getScript()) || "TW".equals(l.getCountry())
                    || "HK".equals(l.getCountry()) || "MO".equals(l.getCountry());
            return traditional ? 2 : 1;
        }
        // Spanish outside Mexico gives 0.
        return "es".equals(l.getLanguage()) && "MX".equals(l.getCountry()) ? 7 : 0;
    }
}
