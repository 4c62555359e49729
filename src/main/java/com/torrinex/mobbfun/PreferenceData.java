/*
 * Reads and writes typed values under string keys in one shared preferences file, calling
 * getSharedPreferences on every call, so each method needs only a key and a Context. For a key
 * that was never written, each getter returns a fixed default: false for getBooleanPrefs, true for
 * getEnableBooleanPrefs, null for strings, and 0 for long and int. The three KEY constants name
 * the values that Utility stores here.
 */
package com.torrinex.mobbfun;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static helpers over the single preferences file "mFunPref", opened with MODE_PRIVATE.
 * Every setter uses commit, which writes synchronously on the calling thread.
 */
public class PreferenceData {

    public static final String KEY_WIDGET_ID = "widgetID";
    public static final String KEY_COUNTRY_CODE = "countryCode";
    public static final String KEY_IS_DEEPLINK_USER = "isDeeplinkUser";
    public static final String PREFS_SETTINGS = "mFunPref";

    public static void clearPreference(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // Removes every key in the file, including the deeplink flag, country code and widget ID
        // that Utility keeps, not a single entry.
        editor.clear();
        editor.commit();
    }

    public static void setBooleanPrefs(String key, Context context, Boolean pref) {

        SharedPreferences settings = context.getSharedPreferences(PREFS_SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putBoolean(key, pref);
        editor.commit();
    }

    public static boolean getBooleanPrefs(String key, Context context) {

        SharedPreferences settings = context.getSharedPreferences(PREFS_SETTINGS, Context.MODE_PRIVATE);
        // A flag written by setBooleanPrefs can be read with this method or getEnableBooleanPrefs.
        // The two give different answers only for a key that was never set.
        return settings.getBoolean(key, false);

    }

    public static boolean getEnableBooleanPrefs(String key, Context context) {

        SharedPreferences settings = context.getSharedPreferences(PREFS_SETTINGS, Context.MODE_PRIVATE);
        // An unset key reads as true here, so a flag read this way counts as on until it is stored
        // as false.
        return settings.getBoolean(key, true);
    }



    public static void setStringPrefs(String key, Context context, String stringPref) {

        SharedPreferences settings = context.getSharedPreferences(PREFS_SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putString(key, stringPref);
        editor.commit();
    }

    public static String getStringPrefs(String key, Context context) {

        SharedPreferences settings = context.getSharedPreferences(PREFS_SETTINGS, Context.MODE_PRIVATE);
        // Returns null when the key is unset, so Utility.getCountryCode can hand null to its
        // callers.
        return settings.getString(key, null);

    }

    public static void setLongPref(String key, Context context, long tmpLong) {

        SharedPreferences settings = context.getSharedPreferences(PREFS_SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putLong(key, tmpLong);
        editor.commit();
    }

    public static long getLongPref(String key, Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_SETTINGS, Context.MODE_PRIVATE);
        // An unset key returns 0, which cannot be told apart from a stored 0.
        return settings.getLong(key, 0);
    }

    public static void setIntPref(String key, Context context, int value) {

        SharedPreferences settings = context.getSharedPreferences(PREFS_SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putInt(key, value);
        editor.commit();
    }

    public static int getIntPref(String key, Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_SETTINGS, Context.MODE_PRIVATE);
        // Utility.getWidgetID sees 0 both when no ID was ever stored and when checkWidgetID stored
        // its fallback of 0.
        return settings.getInt(key, 0);
    }
}
