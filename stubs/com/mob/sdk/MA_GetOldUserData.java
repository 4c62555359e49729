/* Stand-in for the billing SDK's old-SDK user data check: it records that the check ran, then calls back. */
package com.mob.sdk;

import android.app.Activity;

import com.mob.sdk.interfaces.MA_OnGetOldSdkUserData;
import com.mob.sdk.utilities.MA_PreferenceData;
import com.mob.sdk.utilities.MA_Utility;

public class MA_GetOldUserData {

    private final Activity mActivity;

    public MA_GetOldUserData(Activity activity) {
        mActivity = activity;
    }

    public void GetOldSdkUserData(MA_OnGetOldSdkUserData onGetOldSdkUserData) {
        MA_PreferenceData.setBooleanPref(MA_Utility.OLD_USER_DATA_DONE, mActivity, true);
        onGetOldSdkUserData.getOldSdkUserDataResult();
    }
}
