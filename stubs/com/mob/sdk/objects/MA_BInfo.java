/* Stand-in for the billing SDK's billing state: billing off and no update needed, unless a test sets them. */
package com.mob.sdk.objects;

import android.content.Context;

public class MA_BInfo {

    private static boolean bStatus;
    private static boolean appNeedsUpdate;

    public static void setBStatus(boolean status) {
        bStatus = status;
    }

    public static void setAppNeedsUpdate(boolean needsUpdate) {
        appNeedsUpdate = needsUpdate;
    }

    public static boolean getBStatus(Context context) {
        return bStatus;
    }

    public static boolean isAppNeedsUpdate(Context context) {
        return appNeedsUpdate;
    }
}
