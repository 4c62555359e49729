/* Stand-in for the billing SDK's configuration: it keeps the given values in the SDK's preferences. */
package com.mob.sdk;

import android.content.Context;

import com.mob.sdk.utilities.MA_PreferenceData;

public class MobiboxConfig {

    public MobiboxConfig(Context context, boolean showLogs, String countryCode, boolean isFireAD) {
        MA_PreferenceData.setBooleanPref("showLogs", context, showLogs);
        MA_PreferenceData.setStringPref("countryCode", context, countryCode);
        MA_PreferenceData.setBooleanPref("fireAD", context, isFireAD);
    }
}
