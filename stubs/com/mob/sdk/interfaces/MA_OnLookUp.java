/* Stand-in for the billing SDK's lookup callback. */
package com.mob.sdk.interfaces;

public interface MA_OnLookUp {
    void lookupResult(int userStatus, String des, Boolean SmsProviderRequired, String smsServiceID, String smsurl);
}
