/*
 * Signs in through the Login screen and checks the session that is stored. Login must refuse a
 * short mobile number or password locally, and a wrong password from the server, storing nothing
 * in either case. login types the two fields and taps Continue. A good sign-in starts MainActivity
 * with the patient's id and names saved in SessionManager.
 */
package com.bravalia.bestdoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends ClinicTestBase {
    /**
     * JUnit creates a new instance for each test, so this field always holds that test's
     * application.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    private static void login(Login login, String mobile, String pass) {
        ((EditText) login.findViewById(R.id.mobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.pass)).setText(pass);
        click(login.findViewById(R.id.cnt));
    }

    @Test
    public void signInFromSplashStoresSessionAndOpensMain() {
        Splash splash = open(Splash.class, new Intent(app, Splash.class));
        click(splash.findViewById(R.id.signin));
        Login login = open(Login.class, started(Login.class));
        login(login, "9876543210", "secret123");
        // Sign-in waits on a request, so the test waits for an activity to be started before
        // checking which one it is.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        started(MainActivity.class);
        SessionManager session = new SessionManager(app);
        assertEquals("101", session.getSessionValue(SessionManager.CUSTOMER_USER_ID));
        assertEquals("Anita", session.getSessionValue(SessionManager.CUSTOMER_USER_FIRST_NAME));
        assertEquals("Sharma", session.getSessionValue(SessionManager.CUSTOMER_USER_LAST_NAME));
    }

    @Test
    public void loginRefusesBadInputAndWrongPassword() {
        Login login = open(Login.class, new Intent(app, Login.class));
        View progress = login.findViewById(R.id.progress);
        // Seven digits fail the mobile check, while the ten-digit number below passes it.
        login(login, "9876543", "secret123");
        assertEquals("Please Enter Valid Mobile No", ShadowToast.getTextOfLatestToast());
        // Four characters fail the length check; "wrongpass", with nine, passes it and is sent to
        // the server.
        login(login, "9876543210", "sec1");
        assertEquals("Password must be 8 character", ShadowToast.getTextOfLatestToast());
        // No request went out: the loader shown for every request never appeared.
        assertEquals(View.GONE, progress.getVisibility());

        login(login, "9876543210", "wrongpass");
        // The server's refusal arrives as a toast after the request, hence the wait. Afterwards
        // the session stays empty and no activity is started.
        waitFor(() -> "Invalid mobile number or password".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", new SessionManager(app).getSessionValue(SessionManager.CUSTOMER_USER_ID));
        assertEquals("", new SessionManager(app).getSessionValue(SessionManager.CUSTOMER_USER_FIRST_NAME));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
