/*
 * Fetches a JSON array from the content URL on a background thread while a progress dialog is
 * shown. Back on the UI thread, it sorts the items by type into two process-wide static lists,
 * then adds one MobbfunFragment grid per type to its own child fragment manager. The lists are
 * cleared and refilled only after a successful load, so a failed load leaves whatever an earlier
 * load put there. The dialog field is shared between the two threads' steps: it is set before the
 * thread starts and removed in the UI callback.
 */
package com.torrinex.mobbfun;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mob.sdk.utilities.Logcat;
import com.mob.sdk.utilities.MA_Utility;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * Loads the portal's content for the app's service into the games and videos lists, then shows
 * a MobbfunFragment grid for each.
 */
public class HomeNativeFragment extends Fragment {

    public final static String tag = "HomeNativeFragment";

    /**
     * These lists are static and are written only on the UI thread inside loadContent, so they
     * outlive any one fragment instance.
     */
    public static ArrayList<JSONObject> mGamesList = new ArrayList<>();
    public static ArrayList<JSONObject> mVideosList = new ArrayList<>();
    private Dialog mDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // On recreation after a load the child fragment manager has restored both grids.
        if (getChildFragmentManager().getFragments().isEmpty()) {
            // Offline, the grids are added at once and show the connection error themselves.
            if (MA_Utility.isOnline(getActivity())) {
                loadContent();
            } else {
                showLists();
            }
        }
        return view;
    }

    private void loadContent() {
        final Activity activity = getActivity();
        // The request URL is the base content URL followed directly by the service id string
        // resource.
        final String url = Utility.CONTENT_URL + getString(R.string.service_id);
        mDialog = Utility.createDialog(activity);
        mDialog.show();

        // The network read must run off the main thread; only the result is handed back to the UI
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONArray content = null;
                // Any failure, such as an unreachable server, an HTTP error status, an empty body
                // or text that is not a JSON array, is caught below and leaves content null. The
                // stream is closed in every case.
                try (InputStream in = new URL(url).openStream()) {
                    // The "\A" delimiter makes the scanner return the whole stream as one token.
                    content = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
                } catch (Exception e) {
                    Logcat.e(tag, "content error " + e.toString());
                }
                // The callback below needs a final copy of content to capture.
                final JSONArray result = content;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is removed before the isAdded check, so it is dismissed even
                        // when the fragment has been detached in the meantime.
                        Utility.removeDialog(mDialog);
                        // A fragment recreated meanwhile loads the content again itself.
                        if (!isAdded()) {
                            return;
                        }
                        if (result == null) {
                            Utility.showAlertMessage(activity, activity.getString(R.string.connection_error));
                            return;
                        }
                        mGamesList.clear();
                        mVideosList.clear();
                        for (int i = 0; i < result.length(); i++) {
                            JSONObject item = result.optJSONObject(i);
                            // Only items whose type equals VIDOES go to the videos list. A missing
                            // type reads as 0 through optInt, and any other value also lands in
                            // the games list.
                            if (item.optInt("type") == Utility.VIDOES) {
                                mVideosList.add(item);
                            } else {
                                mGamesList.add(item);
                            }
                        }
                        showLists();
                    }
                });
            }
        }).start();
    }

    private void showLists() {
        // Both grids go into one container in a single transaction, games first and videos second;
        // that order is the order in which they appear in the child fragment manager.
        getChildFragmentManager().beginTransaction()
                .add(R.id.layout_content, MobbfunFragment.getNewInstance(Utility.GAMES))
                .add(R.id.layout_content, MobbfunFragment.getNewInstance(Utility.VIDOES))
                .commit();
    }
}
