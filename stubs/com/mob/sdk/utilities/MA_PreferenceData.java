/* Stand-in for the billing SDK's preferences: the SDK's own preferences file. */
package com.mob.sdk.utilities;

import android.content.Context;
import android.content.SharedPreferences;

public class MA_PreferenceData {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("MA_SdkPref", Context.MODE_PRIVATE);
    }

    public static void setStringPref(String key, Context context, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getStringPref(String key, Context context) {
        return prefs(context).getString(key, null);
    }

    public static void setBooleanPref(String key, Context context, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBooleanPref(String key, Context context) {
        return prefs(context).getBoolean(key, false);
    }
}
