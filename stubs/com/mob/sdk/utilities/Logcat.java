/* Stand-in for the billing SDK's logger: it writes to the Android log. */
package com.mob.sdk.utilities;

import android.util.Log;

public class Logcat {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
