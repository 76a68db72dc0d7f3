/*
 * Launches the app through its launcher intent and checks where Splash leads. With no stored
 * session, Splash stays open and its two buttons start Login and Regis. With a signed-in patient,
 * it starts MainActivity and finishes itself.
 */
package com.bravalia.bestdoctor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;

public class LaunchTest extends ClinicTestBase {

    private static Splash launch() {
        Context context = ApplicationProvider.getApplicationContext();
        // This is the intent the launcher would send, so Splash sees the same action and
        // categories as it would on a real start.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return open(Splash.class, intent);
    }

    @Test
    public void signedOutSplashOffersSignInAndSignUp() {
        Splash splash = launch();
        assertFalse(splash.isFinishing());
        click(splash.findViewById(R.id.signin));
        started(Login.class);
        click(splash.findViewById(R.id.signup));
        started(Regis.class);
    }

    @Test
    public void storedPatientGoesStraightToMain() {
        signedIn("101", "Anita", "Sharma");
        Splash splash = launch();
        started(MainActivity.class);
        assertTrue(splash.isFinishing());
    }
}
