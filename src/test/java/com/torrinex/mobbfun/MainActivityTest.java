/*
 * Runs MainActivity under Robolectric against a local HTTP server that serves a catalog file. The
 * tests check three outcomes: a successful load that fills a games grid and a videos grid and
 * opens a tapped item's link; no network, where both grids show the connection error; and a failed
 * load, which shows an alert and adds no grids. The grids helper expects the activity's first
 * fragment to be the home fragment, with the grids as its child fragments in the order they were
 * added.
 */
package com.torrinex.mobbfun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ma.flashsdk.PortalContentServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the portal server on a catalog, opens the home screen and waits for the load to end. */
    private static MainActivity openHome(String catalog) throws Exception {
        // The server is stopped in finally, so its port is freed even if setup or waiting throws.
        HttpServer server = PortalContentServer.start(catalog);
        try {
            // setup drives the activity to resumed, so the home fragment's view is created and its
            // load starts at this point.
            MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
            Dialog progress = ShadowDialog.getLatestDialog();
            // This polls for up to 200 × 25 ms = 5 s. Each pass idles the main looper so the
            // posted UI callback can run and dismiss the dialog. Running out of time does not fail
            // here; the later assertions do.
            for (int i = 0; i < 200 && progress.isShowing(); i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            return home;
        } finally {
            server.stop(0);
        }
    }

    private static List<Fragment> grids(MainActivity home) {
        return home.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments();
    }

    private static RecyclerView assertGrid(Fragment grid, int columns, String... titles) {
        RecyclerView list = grid.getView().findViewById(R.id.list_free);
        assertEquals(columns, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        // getChildCount counts only the children that were laid out, so every expected title must
        // fit on screen for this check to pass.
        assertEquals(titles.length, list.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) list.getChildAt(i)).getText().toString());
        }
        return list;
    }

    @Test
    public void showsGamesAndVideosGridsAndOpensTappedItem() throws Exception {
        MainActivity home = openHome("stubs/portal-catalog.properties");
        List<Fragment> grids = grids(home);
        // The games grid comes first and uses three columns; its titles appear in catalog order.
        RecyclerView games = assertGrid(grids.get(0), 3, "Desert Racer", "Block Puzzle", "Star Jumper");
        assertGrid(grids.get(1), 2, "Funny Cats", "Top Goals");

        // Tapping the second cell should start a view intent on the second game's link.
        games.getChildAt(1).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://games.mobbfun.test/block-puzzle", opened.getDataString());
    }

    @Test
    public void offlineGridsShowConnectionError() {
        Context context = RuntimeEnvironment.getApplication();
        // With no active network the connectivity check reports offline, so the fragment adds the
        // grids at once without loading.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Fragment grid : grids(home)) {
            View view = grid.getView();
            assertEquals(View.GONE, view.findViewById(R.id.list_free).getVisibility());
            assertEquals(context.getString(R.string.connection_error),
                    ((TextView) view.findViewById(R.id.textview_message)).getText().toString());
        }
        // Exactly two grids are expected, which shows that neither grid was added twice.
        assertEquals(2, grids(home).size());
    }

    @Test
    public void failedLoadShowsAlert() throws Exception {
        // The empty catalog has no entry for the service, so the server answers 404 and the
        // fragment's load ends with a null result.
        File emptyCatalog = File.createTempFile("catalog", ".properties");
        emptyCatalog.deleteOnExit();
        MainActivity home = openHome(emptyCatalog.getPath());
        // The alert is the latest dialog, shown after the progress dialog was removed.
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals(home.getString(R.string.connection_error),
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        assertTrue(grids(home).isEmpty());
    }
}
