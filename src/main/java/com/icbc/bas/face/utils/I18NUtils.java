/*
 * Writes the chosen locale into the context's Resources configuration and applies it; values other
 * than 1 and 2, such as 0 or 7, select simplified Chinese. Only text loaded from these Resources
 * afterwards appears in the new language.
 */
package com.icbc.bas.face.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Switches the texts of the face check to the configured language: 0 simplified Chinese, 1 Cantonese (traditional
 * Chinese), 2 English.
 */
public class I18NUtils {

    public static void changeLanguage(int language, Context context) {
        Locale locale;
        switch (language) {
            case 1:
                locale = Locale.TRADITIONAL_CHINESE;
                break;
            case 2:
                locale = Locale.ENGLISH;
                break;
            default:
                locale = Locale.SIMPLIFIED_CHINESE;
                break;
        }
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
