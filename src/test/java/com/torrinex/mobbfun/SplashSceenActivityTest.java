/*
 * Checks the splash screen's routing under Robolectric by setting the static values that the
 * billing classes answer with before each launch. The cases are an online launch, an offline
 * launch, a deep link that opens billing and then home, and routing by billing status and lookup
 * result. resetBilling restores those statics after every test, because they outlive each test
 * instance.
 */
package com.torrinex.mobbfun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.mob.sdk.MA_BActivity;
import com.mob.sdk.MA_Lookup;
import com.mob.sdk.objects.MA_BInfo;
import com.mob.sdk.utilities.MA_PreferenceData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashSceenActivityTest {

    @After
    public void resetBilling() {
        // The restored defaults are billing off, no update needed and lookup status 2, so each
        // test starts from the same state.
        MA_BInfo.setBStatus(false);
        MA_BInfo.setAppNeedsUpdate(false);
        MA_Lookup.setUserStatus(2);
    }

    private static SplashSceenActivity launch(Intent intent) {
        return Robolectric.buildActivity(SplashSceenActivity.class, intent).setup().get();
    }

    private static void assertStarted(Class<?> expected, Intent started) {
        assertEquals(expected.getName(), started.getComponent().getClassName());
    }

    @Test
    public void launchOnlineOpensMainActivityAndCloses() {
        // A null intent means a plain launch with no link.
        SplashSceenActivity splash = launch(null);
        assertStarted(MainActivity.class, shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void launchOfflineShowsToastAndStays() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        SplashSceenActivity splash = launch(null);
        assertEquals(context.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
        // Offline, the splash screen starts nothing and stays open.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void deepLinkMarksUserAndOpensBillingThenHome() {
        // The link's query parameters become the session's referring params, from which the widget
        // id and the log flag are stored.
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("mobbfun://open?OpenPage=BActivity&widgetId=7&showLogs=true"));
        SplashSceenActivity splash = launch(link);

        assertTrue(Utility.isDeeplinkUser(splash));
        assertEquals(7, Utility.getWidgetID(splash));
        // Query values are strings, so the widget id is stored as the string "7" inside the saved
        // JSON.
        assertTrue(MA_PreferenceData.getStringPref("deeplinkReferrer", splash).contains("\"widgetId\":\"7\""));
        assertTrue(MA_PreferenceData.getBooleanPref("showLogs", splash));

        ShadowActivity shadow = shadowOf(splash);
        ShadowActivity.IntentForResult billing = shadow.getNextStartedActivityForResult();
        assertStarted(MA_BActivity.class, billing.intent);
        // A canceled result stands for leaving billing without paying; home is expected to open
        // next.
        shadow.receiveResult(billing.intent, Activity.RESULT_CANCELED, null);
        assertStarted(MainActivity.class, shadow.getNextStartedActivity());
    }

    @Test
    public void billingStatusRoutesByLookupResult() {
        MA_BInfo.setBStatus(true);
        // Lookup statuses 2 and 3 both route to billing, with FromWhere set to InsideApp.
        for (int status : new int[]{2, 3}) {
            MA_Lookup.setUserStatus(status);
            Intent billing = shadowOf(launch(null)).getNextStartedActivity();
            assertStarted(MA_BActivity.class, billing);
            assertEquals("InsideApp", billing.getStringExtra("FromWhere"));
        }

        // Status 1 shows a dialog and starts nothing until its positive button is pressed.
        MA_Lookup.setUserStatus(1);
        SplashSceenActivity splash = launch(null);
        assertNull(shadowOf(splash).getNextStartedActivity());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog button's click is handled through a posted message, so the looper must be
        // idled before home is started.
        shadowOf(Looper.getMainLooper()).idle();
        assertStarted(MainActivity.class, shadowOf(splash).getNextStartedActivity());

        MA_Lookup.setUserStatus(0);
        assertStarted(MainActivity.class, shadowOf(launch(null)).getNextStartedActivity());

        // When an update is needed, the splash screen closes and starts nothing, even with billing
        // on.
        MA_BInfo.setAppNeedsUpdate(true);
        splash = launch(null);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
