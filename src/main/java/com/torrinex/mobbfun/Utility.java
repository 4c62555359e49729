/*
 * Holds static helpers shared by the screens: content type codes, URL prefixes built on
 * Flash_Constants.FLASH_BASE_URL, a connectivity check, and typed wrappers that store the deeplink
 * flag, country code and widget ID through PreferenceData. It also has parsers that pull flags out
 * of a deeplink JSON object, and dialog builders. None of the three parsers throws: each returns a
 * fixed fallback when the object is null, lacks the key, or cannot be read.
 */
package com.torrinex.mobbfun;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.view.Window;

import com.ma.flashsdk.objects.Flash_Constants;

import org.json.JSONObject;

public class Utility {

    /**
     * These codes are the fragment's "Type" argument. MobbfunFragment gives VIDOES two columns and
     * every other code, OTHER included, the games grid.
     */
    public static final int GAMES = 0;
    public static final int VIDOES = 1;
    public static final int OTHER = 2;

    /**
     * The URL ends with IDService=, so a service ID is appended directly to it.
     */
    public static String CONTENT_URL = Flash_Constants.FLASH_BASE_URL
            +"getportalcontent/?IDService=";

    public static String CHECK_WIDGET_URL = Flash_Constants.FLASH_BASE_URL + "getwidgets?";

    public static int CONTENT_TYPE = 0;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo is null when no network is active, which reads as offline. A
        // network that is still connecting counts as available.
        if (cm != null && cm.getActiveNetworkInfo() != null) {
            return cm.getActiveNetworkInfo().isConnectedOrConnecting();
        } else {
            return false;
        }
    }

    public static void setDeeplinkUser(Context con, boolean isDeeplinkUser) {
        PreferenceData.setBooleanPrefs(PreferenceData.KEY_IS_DEEPLINK_USER,
                con, isDeeplinkUser);
    }

    public static boolean isDeeplinkUser(Context con) {
        return PreferenceData.getBooleanPrefs(PreferenceData.KEY_IS_DEEPLINK_USER,
                con);
    }

    public static void setCouuntryCode(Context con, String countryCode) {
        PreferenceData.setStringPrefs(PreferenceData.KEY_COUNTRY_CODE, con, countryCode);
    }

    public static String getCountryCode(Context con) {
        return PreferenceData.getStringPrefs(PreferenceData.KEY_COUNTRY_CODE, con);
    }


    public static void setWidgetID(Context con, int widgetid) {
        PreferenceData.setIntPref(PreferenceData.KEY_WIDGET_ID, con, widgetid);
    }

    public static int getWidgetID(Context con) {
        return PreferenceData.getIntPref(PreferenceData.KEY_WIDGET_ID, con);
    }

    /**
     * Only a showLogs value whose text equals true, ignoring case, gives true, so Boolean true and
     * the string TRUE both qualify. Any other value, a missing key or a null object gives false.
     */
    public static boolean getShowlogs(JSONObject showLogsJSONO) {
        try {
            if (showLogsJSONO != null && showLogsJSONO.has("showLogs"))
                if (showLogsJSONO.get("showLogs").toString().equalsIgnoreCase("true")) {
                    return true;
                } else {
                    return false;
                }
            else
                return false;
        } catch (Exception e) {
            return false;
        }

    }

    public static int checkWidgetID(JSONObject jsonObj) {
        try {
            // getInt also accepts numeric strings, so "12" gives 12. A non-numeric value throws
            // into the catch and yields 0.
            if (jsonObj != null && jsonObj.has("widgetId")) {
                return jsonObj.getInt("widgetId");
            }
        } catch (Exception e) {

            return 0;
        }

        return 0;
    }

    /**
     * The default is the opposite of getShowlogs: the result is false only when firead reads
     * false, ignoring case. A missing key, a null object or any other value gives true.
     */
    public static boolean getFireAD(JSONObject firADJSONO) {
        try {
            if (firADJSONO != null && firADJSONO.has("firead"))
                if (firADJSONO.get("firead").toString().equalsIgnoreCase("false")) {
                    return false;
                } else {
                    return true;
                }
            else
                return true;
        } catch (Exception e) {
            return true;
        }

    }

    /**
     * The context must be an Activity, because the OK button casts it to finish the screen behind
     * the dialog.
     */
    public static void showAlertMessage(final Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setNeutralButton(R.string.ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        ((Activity) context).finish();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Returns the dialog without showing it. Since it cannot be cancelled by Back or an outside
     * touch, callers close it through removeDialog.
     */
    public static Dialog createDialog(Context con) {

        Dialog dialog = new Dialog(con);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.view_progress);
        dialog.setCancelable(false);

        return dialog;
    }

    public static void removeDialog(Dialog dialog) {
        try {
            // The null and isShowing checks let callers call this repeatedly or pass null, and
            // exceptions from dismiss are ignored.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
        }
    }
}
