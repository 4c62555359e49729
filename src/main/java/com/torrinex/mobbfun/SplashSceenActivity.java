/*
 * Runs the launch screen that decides where the user goes next. On start it opens a Branch session
 * with the launching intent's data. If the latest session params carry OpenPage=BActivity,
 * processingBranch marks the user as a deeplink user and stores the referrer and widget ID. Next,
 * either the old-user-data check runs first or navigateToTheApp is called directly, and both
 * routes reach navigateToTheApp. That method needs a network, then picks the status lookup, the
 * MA_BActivity billing screen, or MainActivity. Lookup results and returns from MA_BActivity come
 * back through lookupResult and onActivityResult. Leaving for the app always goes through
 * sendToTheApp, which starts MainActivity and finishes this activity.
 */
package com.torrinex.mobbfun;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.mob.sdk.MA_BActivity;
import com.mob.sdk.MA_GetOldUserData;
import com.mob.sdk.MA_Lookup;
import com.mob.sdk.MobiboxConfig;
import com.mob.sdk.interfaces.MA_OnGetOldSdkUserData;
import com.mob.sdk.interfaces.MA_OnLookUp;
import com.mob.sdk.objects.MA_BInfo;
import com.mob.sdk.utilities.Logcat;
import com.mob.sdk.utilities.MA_PreferenceData;
import com.mob.sdk.utilities.MA_Utility;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashSceenActivity extends AppCompatActivity implements MA_OnLookUp, MA_OnGetOldSdkUserData {

    public final static String tag = "SplashSceenActivity";
    private Context mContext;
    /**
     * Both launches of MA_BActivity use this request code, so onActivityResult handles a return
     * from either launch in the same way.
     */
    private final int BILLING_CODE = 11;
    /**
     * Stays null until callLookup runs. onActivityResult forwards the SMS read result only to this
     * instance.
     */
    private MA_Lookup lookup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.activity_splashscreen);
            getSupportActionBar().hide();

            mContext = this;

            // Any exception in this block, such as an empty signature list at get(0), reaches the
            // catch below, which only logs it, so the splash screen still starts.
            AppSignatureHelper appSignature = new AppSignatureHelper(mContext);
            String apphash = appSignature.getAppSignatures(mContext).get(0);
            Log.e(tag, "Hash Key: " + apphash);

        } catch (Exception e) {
            Logcat.e(tag, "home error " + e.toString());
        }
    }

    private void sendToTheApp() {
        Intent intentM = new Intent(this, MainActivity.class);
        startActivity(intentM);
        // finish takes the splash off the back stack, so Back from MainActivity does not come back
        // to this screen.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Adjust.onResume();
        Logcat.e(tag, "onResume: Adjust.onResume()");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Adjust.onPause();
    }

    private void showAlertDialog(String msg) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
            // The dialog cannot be cancelled, so its OK button is the only way out, and that
            // button moves on to MainActivity.
            builder.setCancelable(false);
            builder.setMessage(msg);
            builder.setPositiveButton(getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            sendToTheApp();
                        }
                    });
            builder.create().show();
        } catch (Exception e) {

        }
    }

    private void navigateToTheApp() {
        Logcat.e(tag, "nav next called , shouldbilling=" + Utility.isDeeplinkUser(SplashSceenActivity.this));
        // With no network the toast is shown and the user stays on the splash screen until onStart
        // runs the chain again.
        if (Utility.isNetworkAvailable(this)) {
            // getBStatus is checked before the deeplink flag, so when it is true even a deeplink
            // user goes through the lookup rather than straight to MA_BActivity.
            if (MA_BInfo.getBStatus(this)) {
                callLookup();
            } else if (Utility.isDeeplinkUser(SplashSceenActivity.this)) {
                Intent i = new Intent(this, MA_BActivity.class);
                startActivityForResult(i, BILLING_CODE);
            } else {
                sendToTheApp();
            }

        } else {
            Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * This activity is passed as the MA_OnGetOldSdkUserData listener, and its
     * getOldSdkUserDataResult continues with navigateToTheApp.
     */
    MA_GetOldUserData getOldUserData;

    private void callGetOldUserDataCheck() {
        getOldUserData = new MA_GetOldUserData(SplashSceenActivity.this);
        getOldUserData.GetOldSdkUserData(SplashSceenActivity.this);
    }

    private void callLookup() {
        lookup = new MA_Lookup(SplashSceenActivity.this);
        lookup.LookUpUserStatus(SplashSceenActivity.this);
    }

    @Override
    public void lookupResult(int userStatus, String des, Boolean SmsProviderRequired
            , String smsServiceID, String smsurl) {

        Adjust.onPause();
        Logcat.e(tag, "lookupResult: Adjust.onPause()");

        Logcat.e(tag, "User status: " + userStatus + " description: " + des);
        // If the app needs an update, the flow ends here: the activity finishes without starting
        // MainActivity.
        if (MA_BInfo.isAppNeedsUpdate(SplashSceenActivity.this)) {
            this.finish();
            return;
        }
        try {
            // Status 2 or 3 opens MA_BActivity with FromWhere=InsideApp, and status 1 shows the
            // recharge dialog. Any other value goes straight to MainActivity, as does an exception
            // thrown while switching on the status.
            switch (userStatus) {
                case 2:
                case 3:

                    Intent myIntent = new Intent(this, MA_BActivity.class);
                    myIntent.putExtra("FromWhere", "InsideApp");
                    startActivityForResult(myIntent, BILLING_CODE);

                    break;
                case 1:
                    showAlertDialog(getString(R.string.recharge_phone));
                    break;

                default:
                    sendToTheApp();
            }
        } catch (Exception e) {
            sendToTheApp();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logcat.e(tag, "onActivityResult");

        Adjust.onPause();
        Logcat.e(tag, "onActivityResult: Adjust.onPause() : " + requestCode + " resultCode: " + resultCode);

        // The update check comes first, so a return from MA_BActivity also ends without
        // MainActivity when the app needs an update.
        if (requestCode == BILLING_CODE) {
            if (MA_BInfo.isAppNeedsUpdate(SplashSceenActivity.this)) {
                this.finish();
                return;
            }
            sendToTheApp();
        } else if (requestCode == 3) {
            // Result of the SMS read request started by the lookup
            Logcat.e(tag, "onActivityResult: requestCode == RC_READ");
            if (lookup != null) {
                lookup.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Replacing the stored intent means the next onStart passes this new intent's data to
        // Branch instead of the original launch data.
        this.setIntent(intent);
    }

    public void processingBranch(JSONObject jsonObject) {
        try {
            // Only OpenPage equal to BActivity counts, and any other session leaves the stored
            // flags unchanged.
            if (jsonObject.has("OpenPage") && jsonObject.get("OpenPage").toString().equals("BActivity")) {
                Utility.setDeeplinkUser(this, true);
                // Backslashes are stripped from the JSON text before it is stored; for example an
                // escaped a\/b becomes a/b.
                MA_PreferenceData.setStringPref("deeplinkReferrer", this, jsonObject.toString().replace("\\", ""));

                // Locale.toString gives language and country joined by an underscore, such as
                // en_US, not a bare country code.
                String countryCode = Locale.getDefault().toString();

                boolean isFireAD = Utility.getFireAD(jsonObject);
                boolean showLogs = Utility.getShowlogs(jsonObject);
                try {
                    // checkWidgetID gives 0 for a missing or unreadable widgetId, so 0 is stored
                    // in that case.
                    Utility.setWidgetID(this, Utility.checkWidgetID(jsonObject));
                } catch (Exception e) {

                }

                // The new instance is not kept; it is given the logs flag, the locale string and
                // the fire-ad flag worked out above.
                new MobiboxConfig(this, showLogs, countryCode, isFireAD);


            }
        } catch (JSONException e) {
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        Branch.getInstance().initSession(new Branch.BranchReferralInitListener() {
            @Override
            public void onInitFinished(JSONObject referringParams, BranchError error) {
                // The code below the error check runs whether or not Branch reported an error, so
                // a failed session still navigates, using the deeplink flag stored by an earlier
                // run.
                if (error == null) {
                    Log.e("BRANCH SDK", referringParams.toString());
                    // processingBranch receives the latest referring params, not the
                    // referringParams argument, while the install params are only logged.
                    JSONObject sessionParams = Branch.getInstance().getLatestReferringParams();
                    Log.e("sessions params :", sessionParams.toString());
                    JSONObject installParams = Branch.getInstance().getFirstReferringParams();
                    Log.e("install params :", installParams.toString());
                    processingBranch(sessionParams);

                } else {
                    Log.e("BRANCH SDK", error.getMessage());
                }
                
                // This runs after processingBranch, so a deeplink found in this same session
                // already counts as a deeplink user.
                if (Utility.isDeeplinkUser(mContext) && MA_Utility.shouldCallGetOldSdkUserData(SplashSceenActivity.this)) {
                    callGetOldUserDataCheck();
                } else {
                    navigateToTheApp();
                }

            }
        }, this.getIntent().getData(), this);
    }

    @Override
    public void getOldSdkUserDataResult() {
        navigateToTheApp();
    }
}
