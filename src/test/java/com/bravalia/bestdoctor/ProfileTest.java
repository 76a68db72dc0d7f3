/*
 * Opens the profile from the drawer, changes the first name and saves. It then checks that the new
 * name is stored in the session and that it shows again when the profile is reopened. The second
 * opening is a new Profile reached through the same drawer path, so the values it shows are loaded
 * afresh rather than carried over from the first screen.
 */
package com.bravalia.bestdoctor;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ProfileTest extends ClinicTestBase {

    private static Profile openProfile(MainActivity main) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_home));
        Profile profile = open(Profile.class, started(Profile.class));
        // Mobile is filled from the loaded profile and never edited, so a non-empty value marks
        // the load as finished on both openings.
        waitFor(() -> text(profile, R.id.mobile).length() > 0);
        return profile;
    }

    private static String text(Profile profile, int id) {
        return ((EditText) profile.findViewById(id)).getText().toString();
    }

    @Test
    public void editedProfileIsSavedAndReadBack() {
        signedIn("101", "Anita", "Sharma");
        MainActivity main = open(MainActivity.class, null);
        Profile profile = openProfile(main);
        assertEquals("Anita", text(profile, R.id.f_name));
        assertEquals("Sharma", text(profile, R.id.l_name));
        assertEquals("9876543210", text(profile, R.id.mobile));
        assertEquals("Kochi", text(profile, R.id.place));

        ((EditText) profile.findViewById(R.id.f_name)).setText("Anitha");
        click(profile.findViewById(R.id.save));
        // The toast is the signal that the save request has returned; reading the session before
        // it could still see the old name.
        waitFor(() -> "Profile updated successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Anitha", new SessionManager(ApplicationProvider.getApplicationContext())
                .getSessionValue(SessionManager.CUSTOMER_USER_FIRST_NAME));

        // Only the first name was changed, so last name and place must come back as they were.
        Profile again = openProfile(main);
        assertEquals("Anitha", text(again, R.id.f_name));
        assertEquals("Sharma", text(again, R.id.l_name));
        assertEquals("Kochi", text(again, R.id.place));
    }
}
