/*
 * Checks three things: MainActivity fills every home section from the test server, it hides the
 * sections that the server returns empty, and each see-more link opens a popup grid whose cards
 * lead on to doctors or files. texts and names read labels out of grid adapters by building each
 * item's view. popupAfter taps a link and waits for a popup different from the previous one, which
 * is how successive popups are told apart. The empty-section test puts a local HTTP proxy in front
 * of the server and sets the api.url system property to the proxy before the activity opens.
 */
package com.bravalia.bestdoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HomeTest extends ClinicTestBase {

    private MainActivity home() {
        signedIn("101", "Anita", "Sharma");
        MainActivity main = open(MainActivity.class, new Intent());
        // The speciality grid getting an adapter is what these tests wait for before reading any
        // section.
        waitFor(() -> ((GridView) main.findViewById(R.id.specialgrid)).getAdapter() != null);
        return main;
    }

    /** The text of the given view in each of the grid's items, comma separated. */
    private static String texts(GridView grid, int textId) {
        // Each item is built with no recycled view, so every label comes straight from the
        // adapter's binding; an empty grid gives an empty string.
        ListAdapter a = grid.getAdapter();
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < a.getCount(); i++) {
            s.append(i > 0 ? "," : "").append(((TextView) a.getView(i, null, grid).findViewById(textId)).getText());
        }
        return s.toString();
    }

    /**
     * Counts the adapter's items, not the views on screen, so items scrolled out of sight still
     * count.
     */
    private static int count(MainActivity main, int id) {
        return ((RecyclerView) main.findViewById(id)).getAdapter().getItemCount();
    }

    @Test
    public void homeShowsEverySectionFromTheServer() {
        MainActivity main = home();
        assertEquals("Cardiology,Orthopedics,Dermatology", texts(main.findViewById(R.id.specialgrid), R.id.grid_item_label));
        assertEquals("Cardiac Surgery,Neurosurgery", texts(main.findViewById(R.id.supergrid), R.id.grid_item_label));
        assertEquals("Ayurveda,Homeopathy", texts(main.findViewById(R.id.alternategrid), R.id.grid_item_label));
        assertEquals(2, count(main, R.id.view_pager));
        assertEquals(2, count(main, R.id.hospital));
        assertEquals(2, count(main, R.id.offer_pager));
        assertEquals(2, count(main, R.id.tipesgrid));
        assertEquals(2, count(main, R.id.tourgrid));
        assertEquals(1, count(main, R.id.eventgrid));
        // With an event present, the event block is shown, and the progress loader is gone once
        // loading has ended.
        assertEquals(View.VISIBLE, main.findViewById(R.id.eventrel).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.progress).getVisibility());
    }

    /** Through a server whose Home has no offers, tips, tours or events (the seed has all), those sections hide. */
    @Test
    public void emptySectionsHide() throws Exception {
        // Port 0 lets the system choose a free port, which is read back later through getAddress.
        HttpServer proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        URL home = new URL(server.baseUrl() + "Home");
        // Only /Api/Home has a handler on the proxy. It forwards the request body unchanged, as
        // JSON, to the real server's Home endpoint.
        proxy.createContext("/Api/Home", ex -> {
            HttpURLConnection c = (HttpURLConnection) home.openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(ex.getRequestBody().readAllBytes());
            // The real reply is parsed and the four sections under data are replaced with empty
            // arrays. Specialities and hospitals stay as the server sent them.
            JsonObject reply = JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            for (String section : new String[]{"Offers", "HealthTips", "Tour", "Event"}) {
                reply.getAsJsonObject("data").add(section, new JsonArray());
            }
            byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json");
            // The length given to sendResponseHeaders fixes the response's Content-Length, so it
            // must equal the number of bytes written next.
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        proxy.start();
        // The base URL ends in /Api/ with its trailing slash, matching the prefix the handler was
        // registered under.
        System.setProperty("api.url", "http://127.0.0.1:" + proxy.getAddress().getPort() + "/Api/");
        try {
            MainActivity main = home();
            // Specialities and hospitals still arrive, which shows that the page did load and only
            // the emptied sections were hidden.
            assertEquals(3, main.<GridView>findViewById(R.id.specialgrid).getAdapter().getCount());
            assertEquals(2, count(main, R.id.hospital));
            // For tips, tours and events, both the wrapping layout and its strip must be GONE;
            // offers have only their pager in this list.
            for (int id : new int[]{R.id.offer_pager, R.id.tipesrel, R.id.tipesgrid, R.id.tourrel, R.id.tourgrid,
                    R.id.eventrel, R.id.eventgrid}) {
                assertEquals(View.GONE, main.findViewById(id).getVisibility());
            }
        } finally {
            // The proxy is stopped even when an assertion fails, which frees its port.
            proxy.stop(0);
        }
    }

    /**
     * Popups are recorded app-wide, so waiting for one different from previous keeps the check
     * from passing on the last link's popup; pass null for the first link.
     */
    private static PopupWindow popupAfter(MainActivity main, int link, PopupWindow previous) {
        click(main.findViewById(link));
        waitFor(() -> shadowOf(ApplicationProvider.<Application>getApplicationContext()).getLatestPopupWindow() != previous);
        return shadowOf(ApplicationProvider.<Application>getApplicationContext()).getLatestPopupWindow();
    }

    /**
     * Every section's popup grid must use HospitalAdapter1. The card view inside the item at the
     * given position is the part that gets clicked.
     */
    private static View card(PopupWindow popup, int position) {
        GridView grid = popup.getContentView().findViewById(R.id.simpleGridView);
        assertTrue(grid.getAdapter() instanceof HospitalAdapter1);
        return grid.getAdapter().getView(position, null, grid).findViewById(R.id.cardvi);
    }

    private static String names(PopupWindow popup) {
        return texts(popup.getContentView().findViewById(R.id.simpleGridView), R.id.name);
    }

    @Test
    public void seeMoreListsEachSectionAndOpensItsItems() {
        MainActivity main = home();
        // Each popup is compared with the one before it, so these calls must keep their order.
        PopupWindow p = popupAfter(main, R.id.specialmore, null);
        assertEquals("Cardiology,Orthopedics,Dermatology", names(p));
        click(card(p, 1));
        started(ChooseDoctorActivity.class);
        // A speciality card sets MainActivity's static department and clears hospital; the
        // hospital card below does the reverse. For example, speciality card 1 gives department
        // "12" and hospital "".
        assertEquals("12", MainActivity.department);
        assertEquals("", MainActivity.hospital);

        p = popupAfter(main, R.id.supermore, p);
        assertEquals("Cardiac Surgery,Neurosurgery", names(p));
        p = popupAfter(main, R.id.alternatemore, p);
        assertEquals("Ayurveda,Homeopathy", names(p));

        p = popupAfter(main, R.id.hosmore, p);
        assertEquals("City Care Hospital,Green Valley Medical Centre", names(p));
        click(card(p, 1));
        started(ChooseDoctorActivity.class);
        assertEquals("22", MainActivity.hospital);
        assertEquals("", MainActivity.department);

        p = popupAfter(main, R.id.tourmore, p);
        assertEquals("Wellness retreat in Munnar,Ayurveda houseboat stay", names(p));
        click(card(p, 0));
        started(Showfile.class);
        // A tour card stores its file, the server's base URL plus a files/ path, in the static
        // file field before Showfile opens.
        assertEquals(server.baseUrl() + "files/tour_1.pdf", MainActivity.file);

        p = popupAfter(main, R.id.eventmore, p);
        assertEquals("Free heart check-up camp", names(p));
        p = popupAfter(main, R.id.tipesmore, p);
        assertEquals("Walk every day,Sit up straight", names(p));
        // The health-file link opens the same tip list as the tips see-more link. A tip card's
        // file is inline HTML rather than a URL, and the file itself is used as the assertion
        // message so a failure shows its value.
        p = popupAfter(main, R.id.healthfile, p);
        assertEquals("Walk every day,Sit up straight", names(p));
        click(card(p, 1));
        started(Showfile.class);
        assertTrue(MainActivity.file, MainActivity.file.startsWith("<div><h3>Sit up straight"));
    }
}
