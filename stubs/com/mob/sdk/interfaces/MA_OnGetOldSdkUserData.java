/* Stand-in for the billing SDK's old-SDK user data callback. */
package com.mob.sdk.interfaces;

public interface MA_OnGetOldSdkUserData {
    void getOldSdkUserDataResult();
}
