/* Stand-in for the billing SDK's helpers: the network check and whether the old-SDK user data check is due. */
package com.mob.sdk.utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class MA_Utility {

    public static final String OLD_USER_DATA_DONE = "oldSdkUserDataDone";

    public static boolean isOnline(Context context) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public static boolean shouldCallGetOldSdkUserData(Context context) {
        return !MA_PreferenceData.getBooleanPref(OLD_USER_DATA_DONE, context);
    }
}
