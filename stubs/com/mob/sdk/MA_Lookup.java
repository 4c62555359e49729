/* Stand-in for the billing SDK's user status lookup: it answers status 2 (unpaid) unless a test sets another. */
package com.mob.sdk;

import android.app.Activity;
import android.content.Intent;

import com.mob.sdk.interfaces.MA_OnLookUp;

public class MA_Lookup {

    private static int userStatus = 2;

    public static void setUserStatus(int status) {
        userStatus = status;
    }

    public MA_Lookup(Activity activity) {
    }

    public void LookUpUserStatus(MA_OnLookUp onLookUp) {
        onLookUp.lookupResult(userStatus, "stand-in lookup", false, null, null);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
