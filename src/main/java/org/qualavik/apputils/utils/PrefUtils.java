/*
 * Wraps SharedPreferences reads and writes with fixed defaults and key-presence checks. Writes use
 * apply, so they reach disk asynchronously. JSON strings are stored through StringUtils.encode and
 * read back through StringUtils.decode, so putJsonString and getCleanString must be used as a pair
 * on the same key.
 */
package org.qualavik.apputils.utils;

import android.content.SharedPreferences;

import kotlin.collections.ArraysKt;

public final class PrefUtils {

    private static Boolean isMissing(SharedPreferences prefs, String key) {
        return !prefs.contains(key);
    }

    public static boolean allMissing(SharedPreferences prefs, String... keys) {
        // With no keys at all, both allMissing and containsAll return true.
        return ArraysKt.all(keys, key -> isMissing(prefs, key));
    }

    public static boolean getBoolOrTrue(SharedPreferences prefs, String key) {
        return prefs.getBoolean(key, true);
    }

    public static boolean getBool(SharedPreferences prefs, String key) {
        return prefs.getBoolean(key, false);
    }

    public static String getString(SharedPreferences prefs, String key) {
        return prefs.getString(key, "");
    }

    public static String getCleanString(SharedPreferences prefs, String key) {
        return StringUtils.decode(getString(prefs, key));
    }

    public static void remove(SharedPreferences prefs, String key) {
        prefs.edit().remove(key).apply();
    }

    public static void putBool(SharedPreferences prefs, String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public static void putJsonString(SharedPreferences prefs, String key, String value) {
        putNonEmptyString(prefs, key, StringUtils.encode(value));
    }

    public static void putNonEmptyString(SharedPreferences prefs, String key, String value) {
        // Empty text or an empty JSON object is skipped rather than stored, and any earlier value
        // under the key stays in place.
        if(!value.isEmpty() && !value.equals("{}")) {
            prefs.edit().putString(key, value).apply();
        }
    }

    public static boolean containsAll(SharedPreferences prefs, String... keys) {
        return ArraysKt.none(keys, key -> isMissing(prefs, key));
    }
}
