/*
 * The app's start, with Robolectric as its Android host: serves the portal catalog with the
 * stand-in server, launches the manifest's launcher activity (with -Dlink=<uri> as the opening
 * link), starts each activity that the app starts, hands back their results, and prints each
 * settled screen. Run: mvn -q test -Dtest=RunApp [-Dlink=...]
 */
package com.torrinex.mobbfun;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ma.flashsdk.PortalContentServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayDeque;
import java.util.Deque;

@RunWith(RobolectricTestRunner.class)
public class RunApp {

    /**
     * The number of toasts already printed, so that settle prints a toast only once; if several
     * appear between prints, only the latest one is printed.
     */
    private int toastsShown;

    @Test
    public void run() throws Exception {
        HttpServer server = PortalContentServer.start("stubs/portal-catalog.properties");
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            String link = System.getProperty("link");
            if (link != null) {
                // The action and data change, but the launcher's component stays, so the same
                // activity opens with the link.
                intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(link));
            }
            // The two stacks are pushed and popped together. A request code of -1 marks an
            // activity that expects no result, such as the launcher.
            Deque<ActivityController<Activity>> screens = new ArrayDeque<>();
            Deque<Integer> requestCodes = new ArrayDeque<>();
            screens.push(start(intent));
            requestCodes.push(-1);
            // Each pass settles the top activity. Then it either pushes an activity that the top
            // one started, pops the top one if it is finishing, or stops when the top one is
            // simply waiting.
            while (!screens.isEmpty()) {
                Activity top = screens.peek().get();
                ShadowActivity shadow = shadowOf(top);
                settle(top);
                // Activity.startActivity goes through startActivityForResult with request code -1,
                // so plain starts are picked up here too and are pushed with -1.
                ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
                if (next != null) {
                    // The covered activity is paused, as Android does when another activity comes
                    // in front of it.
                    screens.peek().pause();
                    screens.push(start(next.intent));
                    requestCodes.push(next.requestCode);
                } else if (top.isFinishing()) {
                    // A finished activity is taken down through pause, stop and destroy, in the
                    // same order as the real lifecycle.
                    screens.pop().pause().stop().destroy();
                    // A result is delivered only when the popped activity was started with a
                    // non-negative request code and an activity remains beneath it. For example,
                    // billing started for a result hands its canceled result back to the splash
                    // screen, while home, started with -1, hands nothing back.
                    if (requestCodes.pop() >= 0 && !screens.isEmpty()) {
                        // receiveResult finds the request code by matching the intent that was
                        // started, which is the popped activity's own intent.
                        shadowOf(screens.peek().get()).receiveResult(top.getIntent(),
                                shadow.getResultCode(), shadow.getResultIntent());
                        screens.peek().resume();
                    }
                } else {
                    // If the top activity neither started anything nor is finishing, it is waiting
                    // for the user, so the run ends here.
                    break;
                }
            }
        } finally {
            server.stop(0);
        }
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<Activity> start(Intent intent) throws ClassNotFoundException {
        // The class comes from the intent's explicit component, which both the launch intent and
        // the app's explicit intents set.
        Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Runs the main looper until the activity starts another, finishes or shows the same for a second; prints it. */
    private void settle(Activity activity) throws InterruptedException {
        String shown = null;
        // stable counts consecutive passes with the same screen text; 20 passes with a 50 ms pause
        // each is about one second without change.
        for (int stable = 0; stable < 20; ) {
            shadowOf(Looper.getMainLooper()).idle();
            // The peek leaves the started activity queued, so that run can take it with
            // getNextStartedActivityForResult.
            if (shadowOf(activity).peekNextStartedActivityForResult() != null || activity.isFinishing()) {
                break;
            }
            String now = screen(activity);
            // Any change in the text resets the count to zero.
            stable = now.equals(shown) ? stable + 1 : 0;
            shown = now;
            Thread.sleep(50);
        }
        System.out.print("== " + activity.getClass().getSimpleName() + "\n" + screen(activity));
        if (ShadowToast.shownToastCount() > toastsShown) {
            toastsShown = ShadowToast.shownToastCount();
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static String screen(Activity activity) {
        StringBuilder out = new StringBuilder();
        texts(activity.getWindow().getDecorView(), "  ", out);
        // Dismissed dialogs stay in the shown list, so only those still showing are printed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                texts(dialog.getWindow().getDecorView(), "  dialog: ", out);
            }
        }
        return out.toString();
    }

    private static void texts(View view, String prefix, StringBuilder out) {
        // Only visible, non-empty TextViews are printed. Buttons are TextViews, so their labels
        // appear too.
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            out.append(prefix).append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), prefix, out);
            }
        }
    }
}
