/*
 * Covers sign-up end to end. Regis checks the mobile number and passwords, asks the server for an
 * OTP and shows a popup. Typing the right code verifies it and starts Regis1, whose details form
 * creates the patient and signs them in. server.otpFor is null before a code is issued and again
 * once the patient exists, so the tests use it to tell which stage the server has reached.
 * anyStarted only peeks at the queue, so a later started call still finds the intent.
 */
package com.bravalia.bestdoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Spinner;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SignUpTest extends ClinicTestBase {
    private final Application app = ApplicationProvider.getApplicationContext();

    private static PopupWindow popup() {
        return shadowOf(ApplicationProvider.<Application>getApplicationContext()).getLatestPopupWindow();
    }

    private static boolean anyStarted() {
        return shadowOf(ApplicationProvider.<Application>getApplicationContext()).peekNextStartedActivity() != null;
    }

    /** Types the three Regis fields and taps Continue. */
    private static void regis(Regis regis, String mobile, String pass, String retype) {
        ((EditText) regis.findViewById(R.id.mobile)).setText(mobile);
        ((EditText) regis.findViewById(R.id.pass)).setText(pass);
        ((EditText) regis.findViewById(R.id.rpass)).setText(retype);
        click(regis.findViewById(R.id.cnt));
    }

    @Test
    public void signUpFromSplashSignsInTheNewPatient() {
        Splash splash = open(Splash.class, new Intent(app, Splash.class));
        click(splash.findViewById(R.id.signup));
        Regis regis = open(Regis.class, started(Regis.class));
        regis(regis, "9123456780", "newpass123", "newpass123");
        // The popup opens only after the server has answered the OTP request.
        waitFor(() -> popup() != null && popup().isShowing());
        ((EditText) popup().getContentView().findViewById(R.id.inputOtp)).setText(server.otpFor("9123456780"));
        // No button is pressed: typing the code into the popup is enough to trigger verification
        // and then Regis1.
        waitFor(SignUpTest::anyStarted);

        Regis1 regis1 = open(Regis1.class, started(Regis1.class));
        Spinner country = regis1.findViewById(R.id.country);
        // The country list comes from a request; it must hold four entries before position 2 is
        // chosen, so the selection is in range.
        waitFor(() -> country.getAdapter() != null && country.getAdapter().getCount() == 4);
        ((EditText) regis1.findViewById(R.id.fname)).setText("Ravi");
        ((EditText) regis1.findViewById(R.id.lname)).setText("Kumar");
        ((EditText) regis1.findViewById(R.id.email)).setText("ravi@example.com");
        click(regis1.findViewById(R.id.male));
        country.setSelection(2);
        // The place left empty is refused before any request: the OTP is still pending, no patient made.
        click(regis1.findViewById(R.id.cnt));
        assertEquals("Please Enter Place", ShadowToast.getTextOfLatestToast());
        assertNotNull(server.otpFor("9123456780"));
        assertTrue(!anyStarted());

        ((EditText) regis1.findViewById(R.id.place)).setText("Pune");
        click(regis1.findViewById(R.id.cnt));
        waitFor(SignUpTest::anyStarted);
        started(MainActivity.class);
        // Creating the patient uses up the OTP, so the server no longer holds one for the number.
        assertNull(server.otpFor("9123456780"));
        SessionManager session = new SessionManager(app);
        // The new patient gets the next id after the signed-in patient 101 used in the other
        // tests.
        assertEquals("102", session.getSessionValue(SessionManager.CUSTOMER_USER_ID));
        assertEquals("Ravi", session.getSessionValue(SessionManager.CUSTOMER_USER_FIRST_NAME));
        assertEquals("Kumar", session.getSessionValue(SessionManager.CUSTOMER_USER_LAST_NAME));
    }

    @Test
    public void regisRefusesBadInputRegisteredMobileAndWrongOtp() {
        Regis regis = open(Regis.class, new Intent(app, Regis.class));
        // Seven digits fail the mobile check, and "short12" is seven characters, one short of the
        // eight required.
        regis(regis, "9123456", "newpass123", "newpass123");
        assertEquals("Please Enter Valid Mobile No", ShadowToast.getTextOfLatestToast());
        regis(regis, "9123456780", "short12", "short12");
        assertEquals("Password must be 8 character", ShadowToast.getTextOfLatestToast());
        regis(regis, "9123456780", "newpass123", "");
        assertEquals("Please Retype Password", ShadowToast.getTextOfLatestToast());
        regis(regis, "9123456780", "newpass123", "newpass124");
        assertEquals("Password Mismatch", ShadowToast.getTextOfLatestToast());
        // None of the four local refusals reached the server, since no OTP exists yet for the
        // number.
        assertNull(server.otpFor("9123456780"));

        // This is the number already registered for the patient used in the other tests, so the
        // server refuses it and no popup opens.
        regis(regis, "9876543210", "newpass123", "newpass123");
        waitFor(() -> "This Number Already Register, Please SignIn".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(popup());

        regis(regis, "9123456780", "newpass123", "newpass123");
        waitFor(() -> popup() != null && popup().isShowing());
        String otp = server.otpFor("9123456780");
        // The wrong code differs from the real one only in its first digit. A leading 9 becomes 1
        // and any other becomes 9, e.g. 4821 gives 9821 and 9821 gives 1821.
        String wrong = (otp.charAt(0) == '9' ? "1" : "9") + otp.substring(1);
        View progress = regis.findViewById(R.id.progress);
        ((EditText) popup().getContentView().findViewById(R.id.inputOtp)).setText(wrong);
        // The loader going away marks the verify request as finished; only then does the lack of a
        // started activity show that the code was refused.
        waitFor(() -> progress.getVisibility() == View.GONE);
        assertTrue(!anyStarted());
    }
}
