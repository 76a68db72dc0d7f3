/*
 * Checks that a Firebase device token reaches the server by two routes. onNewToken stores it in
 * SessionManager. Then the sign-up OTP request and the login request must each send it, and the
 * server records it per mobile number.
 */
package com.bravalia.bestdoctor;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DeviceTokenTest extends ClinicTestBase {

    @Test
    public void newTokenIsStoredAndSentWithLoginAndOtpRequest() {
        Context context = ApplicationProvider.getApplicationContext();
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("token-1");
        assertEquals("token-1", new SessionManager(context).getSessionValue(SessionManager.DEVICE_TOKEN));

        // The launcher intent opens Splash, whose buttons lead to Regis and Login.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Splash splash = open(Splash.class, launch);
        click(splash.findViewById(R.id.signup));
        Regis regis = open(Regis.class, started(Regis.class));
        ((EditText) regis.findViewById(R.id.mobile)).setText("9123456780");
        ((EditText) regis.findViewById(R.id.pass)).setText("password1");
        ((EditText) regis.findViewById(R.id.rpass)).setText("password1");
        click(regis.findViewById(R.id.cnt));
        // The OTP request is asynchronous; once the server holds an OTP for the number, it has
        // also recorded the token sent with it.
        waitFor(() -> server.otpFor("9123456780") != null);
        assertEquals("token-1", server.deviceTokenFor("9123456780"));

        click(splash.findViewById(R.id.signin));
        Login login = open(Login.class, started(Login.class));
        ((EditText) login.findViewById(R.id.mobile)).setText("9876543210");
        ((EditText) login.findViewById(R.id.pass)).setText("secret123");
        click(login.findViewById(R.id.cnt));
        // Login finishes itself after a successful reply and starts MainActivity; the number and
        // password must match an account the server already holds.
        waitFor(login::isFinishing);
        started(MainActivity.class);
        assertEquals("token-1", server.deviceTokenFor("9876543210"));
    }
}
