package com.renvavo.niceibo.Setting;

import com.renvavo.niceibo.library.appulits.ulits;

/**
 * Writes into the process-wide "rtx_rebrand" preferences (ulits.sharedPreferences), so the theme
 * views that listen to that file follow each change.
 */
public class Prefs {
    /**
     * apply() changes the in-memory values at once and writes the file later without blocking, so
     * views reading the preferences see the new value straight away.
     */
    public static void putString(String key, String value) {
        ulits.sharedPreferences.edit().putString(key, value).apply();
    }
}
