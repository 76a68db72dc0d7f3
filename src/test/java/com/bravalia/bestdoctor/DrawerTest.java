/*
 * Checks what each navigation-drawer item and the call button on MainActivity do. Before each test
 * a patient is signed in and MainActivity is opened. select calls onNavigationItemSelected
 * directly with the menu item instead of opening the drawer. nextStarted removes and returns the
 * next activity the app asked to start, so each test reads the started intents in the order they
 * were issued.
 */
package com.bravalia.bestdoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

public class DrawerTest extends ClinicTestBase {
    private MainActivity main;
    private Application app;

    @Before
    public void openMain() {
        signedIn("101", "Anita", "Sharma");
        app = ApplicationProvider.getApplicationContext();
        main = open(MainActivity.class, null);
    }

    /**
     * Looks the item up in the navigation menu by id and hands it to the activity's handler, the
     * same path a real drawer tap would reach.
     */
    private void select(int id) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        main.onNavigationItemSelected(nav.getMenu().findItem(id));
    }

    /**
     * Each call consumes one started intent, so two calls in a row return different intents, or
     * null once none are left.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aboutTermsAndContactOpenTheirPages() {
        int[] items = {R.id.nav_slideshow, R.id.nav_terms, R.id.nav_send};
        String[] titles = {"About Us", "Terms and Conditions", "Contact Us"};
        String[] urls = {"Aboutus_App", "Terms_Conditions_App", "Contactus_App"};
        // The three arrays are parallel. Entry i of titles and urls belongs to menu item i; for
        // example, the terms item must set the second title and load the address ending in the
        // second path.
        for (int i = 0; i < items.length; i++) {
            select(items[i]);
            Webview page = open(Webview.class, started(Webview.class));
            assertEquals(titles[i], page.getSupportActionBar().getTitle());
            WebView web = page.findViewById(R.id.webview);
            assertEquals("http://www.clinic-portal.example/Api/" + urls[i], shadowOf(web).getLastLoadedUrl());
        }
    }

    @Test
    public void shareOffersTheSiteText() {
        select(R.id.nav_share);
        // Share goes through a chooser, so the actual send intent is nested inside it as the
        // chooser's extra intent.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("www.clinic-portal.example", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void callAsksForThePermissionThenDials() {
        // The explore view is the call button. The first tap only asks for CALL_PHONE, and no call
        // intent starts while that request is pending.
        click(main.findViewById(R.id.explore));
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.CALL_PHONE));
        assertNotEquals(Intent.ACTION_CALL, nextStarted().getAction());

        String[] perms = {Manifest.permission.CALL_PHONE};
        // A denied result must start nothing at all.
        main.onRequestPermissionsResult(1, perms, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(nextStarted());

        // Granting the permission in Robolectric makes later permission checks pass, so the
        // reported result and the app's real permission state agree.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        main.onRequestPermissionsResult(1, perms, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // ACTION_CALL places the call directly, unlike the dial screen, which is why CALL_PHONE
        // has to be held first.
        assertEquals("tel:+910000000000", call.getDataString());

        // Once the permission is held, a tap calls straight away without asking again.
        click(main.findViewById(R.id.explore));
        assertEquals("tel:+910000000000", nextStarted().getDataString());
    }

    @Test
    public void signOutAsksThenClearsTheSession() {
        // A separate SessionManager reads the stored session back after each answer to the
        // sign-out dialog.
        SessionManager session = new SessionManager(app);
        select(R.id.signout);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Cancelling leaves the user id stored and starts nothing.
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals("101", session.getSessionValue(SessionManager.CUSTOMER_USER_ID));
        assertNull(nextStarted());

        select(R.id.signout);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // After confirming, the stored user id reads back as an empty string. Splash is then
        // started and MainActivity finishes, so Back cannot return to the signed-in screen.
        assertEquals("", session.getSessionValue(SessionManager.CUSTOMER_USER_ID));
        started(Splash.class);
        assertTrue(main.isFinishing());
    }
}
