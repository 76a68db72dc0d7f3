/*
 * Base class for the app's Robolectric tests. JUnit runs startHost before each test and stopHost
 * after it, so every test gets its own server and a clean Firebase state. The static helpers drive
 * the UI by idling the main looper after each action and by polling it while background requests
 * finish.
 */
package com.bravalia.bestdoctor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import clinicserver.ClinicServer;

/**
 * Runs each test against a fresh clinic server stand-in on 127.0.0.1, with api.url pointing the
 * app at it, and does the host's part that Robolectric leaves out: Firebase's init provider.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ClinicTestBase {
    protected ClinicServer server;

    @Before
    public void startHost() throws Exception {
        server = ClinicServer.start(0);
        System.setProperty("api.url", server.baseUrl());
        // Gives the app a FirebaseApp before any of its code asks for one.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.bravalia.bestdoctor.firebaseinitprovider");
    }

    @After
    public void stopHost() {
        // Dropping the FirebaseApp instances lets the next test's init provider create the default
        // app again instead of finding one left over.
        FirebaseApp.clearInstancesForTest();
        System.clearProperty("api.url");
        server.stop();
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling first runs callbacks already posted to the main thread, such as delivered
            // replies, so the condition sees their effects.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The condition is checked before the deadline, so one that becomes true on the last
            // pass still succeeds.
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Stores a signed-in patient the way Login does. */
    protected static void signedIn(String id, String first, String last) {
        SessionManager session = new SessionManager(ApplicationProvider.getApplicationContext());
        session.setSessionKeyValue(SessionManager.CUSTOMER_USER_ID, id);
        session.setSessionKeyValue(SessionManager.CUSTOMER_USER_FIRST_NAME, first);
        session.setSessionKeyValue(SessionManager.CUSTOMER_USER_LAST_NAME, last);
    }

    /** The next activity the app started, which must be of the given class. */
    protected static Intent started(Class<? extends Activity> cls) {
        // getNextStartedActivity removes the intent from the queue, so each call sees the
        // following start; a null intent means nothing was started.
        Intent intent = shadowOf(ApplicationProvider.<android.app.Application>getApplicationContext()).getNextStartedActivity();
        if (intent == null || !cls.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + cls.getSimpleName() + " but got " + intent);
        }
        return intent;
    }

    /** Starts the given activity with the app's intent and waits for its requests. */
    protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        // setup takes the activity through create, start and resume, and the idle runs work they
        // posted. Replies to background requests may still need waitFor.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
