/*
 * Taps cards in four home strips and checks how Showfile presents each file. A tour's PDF is
 * loaded in the web view through an online document viewer, and a tip's inline HTML is loaded as
 * data. Banner and offer images show in the image view with the web view hidden.
 */
package com.bravalia.bestdoctor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

public class ShowfileTest extends ClinicTestBase {

    /** Taps the card at position in the home strip with the given id and opens the Showfile it starts. */
    private static Showfile tap(MainActivity main, int strip, int position) {
        RecyclerView grid = main.findViewById(strip);
        waitFor(() -> grid.findViewHolderForAdapterPosition(position) != null);
        click(grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cardvi));
        // Each tap opens a fresh Showfile from the intent it started, so each check sees only that
        // card's file.
        return open(Showfile.class, started(Showfile.class));
    }

    @Test
    public void homeCardsShowTheirFiles() {
        signedIn("101", "Anita", "Sharma");
        MainActivity main = open(MainActivity.class, new Intent());
        // The tour strip's adapter is the readiness check made before any card is tapped.
        waitFor(() -> main.<RecyclerView>findViewById(R.id.tourgrid).getAdapter() != null);

        Showfile pdf = tap(main, R.id.tourgrid, 0);
        WebView web = pdf.findViewById(R.id.file);
        assertEquals(View.VISIBLE, web.getVisibility());
        // The PDF address is appended unencoded after url= in the viewer's query.
        assertEquals("https://docs.google.com/viewer?embedded=true&url=" + server.baseUrl() + "files/tour_1.pdf",
                shadowOf(web).getLastLoadedUrl());

        Showfile tip = tap(main, R.id.tipesgrid, 0);
        web = tip.findViewById(R.id.file);
        assertEquals(View.VISIBLE, web.getVisibility());
        // inline HTML with a percent sign is shown as HTML, not decoded as a URL
        ShadowWebView.LoadDataWithBaseURL html = shadowOf(web).getLastLoadDataWithBaseURL();
        assertEquals("<div><h3>Walk every day</h3><p>Thirty minutes of brisk walking cuts the risk of heart disease by 30%.</p></div>",
                html.data);
        // The encoding is passed explicitly so that the HTML's characters are read as UTF-8.
        assertEquals("UTF-8", html.encoding);

        for (int strip : new int[]{R.id.view_pager, R.id.offer_pager}) {
            Showfile image = tap(main, strip, 0);
            // For image cards the web view is GONE, not just empty, so it takes up no space.
            assertEquals(View.GONE, image.findViewById(R.id.file).getVisibility());
            assertEquals(View.VISIBLE, image.findViewById(R.id.imagefile).getVisibility());
        }
    }
}
