/*
 * Runs the app outside the test suite against a local server. main starts ClinicServer on a free
 * loopback port and sets its base URL as the api.url system property before JUnitCore runs the
 * nested Screen class. It then prints any failure traces, stops the server and exits with the
 * result. Screen, run by Robolectric, resolves and launches the LAUNCHER activity, lets pending
 * main-thread work finish and prints the visible text.
 */
package com.bravalia.bestdoctor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import clinicserver.ClinicServer;

/**
 * The app's start here, not part of the test suite: it does the host's part and no more. It starts
 * the clinic server's stand-in on 127.0.0.1, points api.url at it, starts the manifest's LAUNCHER
 * activity under Robolectric and prints what the screen shows.
 * Run: mvn -q test-compile exec:exec
 */
public class Start {

    public static void main(String[] args) throws Exception {
        // Port 0 lets the system choose a free port, which baseUrl then reports.
        ClinicServer server = ClinicServer.start(0);
        System.setProperty("api.url", server.baseUrl());
        Result result = JUnitCore.runClasses(Screen.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        server.stop();
        // The exit code is 0 only when every test passed, and 1 otherwise.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Robolectric runs the app only inside a runner; this is the one screen it starts. */
    @RunWith(RobolectricTestRunner.class)
    public static class Screen {
        @Test
        public void launch() throws Exception {
            // The Firebase provider is set up before the activity is built, so it already exists
            // when the activity is created.
            Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.bravalia.bestdoctor.firebaseinitprovider");
            Context context = ApplicationProvider.getApplicationContext();
            // If the manifest has no LAUNCHER activity this is null, and the next line fails the
            // test.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
            // Runs tasks queued on the main looper, so views filled in by posted work show up
            // before printing.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("Screen: " + activity.getClass().getSimpleName());
            print(activity.getWindow().getDecorView());
        }

        private static void print(View view) {
            // A view that is GONE or INVISIBLE is skipped along with its whole subtree.
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            // Texts print depth-first in child order, with the same indent at every depth, and
            // empty texts are left out.
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("  " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
