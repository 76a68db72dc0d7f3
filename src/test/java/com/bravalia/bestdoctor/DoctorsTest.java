/*
 * Drives the home screen's speciality tiles and hospital cards into ChooseDoctorActivity and
 * checks which doctors each one lists, then follows a doctor's know-more link into
 * DoctorInformation. Every test builds one MainActivity and keeps its controller in the home
 * field. All taps act on that same screen. After each tap, chooseDoctor opens the activity that
 * was started, waits until the shared HTTP client has no calls left, and idles the main looper so
 * the doctor list is filled before names reads it.
 */
package com.bravalia.bestdoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

public class DoctorsTest extends ClinicTestBase {

    /**
     * The controller is kept, not only the activity, so that chooseDoctor can pause and resume
     * MainActivity between trips.
     */
    private ActivityController<MainActivity> home;

    /**
     * Signs a patient in, runs MainActivity through its full setup, and waits for the hospital
     * strip to get an adapter, which is the readiness check these tests use before tapping.
     */
    private MainActivity home() {
        signedIn("101", "Anita", "Sharma");
        home = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> home.get().<RecyclerView>findViewById(R.id.hospital).getAdapter() != null);
        return home.get();
    }

    /** Opens the ChooseDoctorActivity the app started, waits for its list, and comes back home. */
    private ChooseDoctorActivity chooseDoctor() {
        ChooseDoctorActivity choose = open(ChooseDoctorActivity.class, started(ChooseDoctorActivity.class));
        // Reaches the dispatcher behind the client's call factory; the cast holds only while that
        // factory is an OkHttpClient.
        Dispatcher calls = ((OkHttpClient) ApiClient.getClient().callFactory()).dispatcher();
        // The doctor list comes from network calls, so waiting until no call is running or queued
        // means every response has been received.
        waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        // Idling the main looper then runs whatever those responses posted to the main thread,
        // before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Pausing and resuming puts MainActivity back in the foreground, as returning from
        // ChooseDoctorActivity would, so the next tap in the same test acts on a resumed screen.
        home.pause().resume();
        return choose;
    }

    /**
     * Joins the docname text of every row with commas, building each row with no recycled view; a
     * list with zero rows gives an empty string.
     */
    private static String names(ChooseDoctorActivity choose) {
        ListView list = choose.findViewById(R.id.doctors_gridview);
        ListAdapter a = list.getAdapter();
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < a.getCount(); i++) {
            s.append(i > 0 ? "," : "").append(((TextView) a.getView(i, null, list).findViewById(R.id.docname)).getText());
        }
        return s.toString();
    }

    /** Taps a speciality tile drawn, as a scrolled grid draws it, into the recycled cell of the first. */
    private static void tapSpeciality(MainActivity main, int position) {
        GridView grid = main.findViewById(R.id.specialgrid);
        // Position 0's view is built first and passed as convertView, so the clicked cell was made
        // for another tile; the tap must follow the new position, e.g. position 2 drawn into
        // position 0's cell.
        View recycled = grid.getAdapter().getView(0, null, grid);
        click(grid.getAdapter().getView(position, recycled, grid).findViewById(R.id.grid_item_image));
    }

    @Test
    public void specialityAndHospitalTilesListTheirDoctors() {
        MainActivity main = home();
        tapSpeciality(main, 0);
        // The names are compared as one comma-joined string, so both their order and their count
        // matter.
        assertEquals("Asha Menon,Meera Nair", names(chooseDoctor()));

        RecyclerView hospitals = main.findViewById(R.id.hospital);
        // A holder exists only once its row has been laid out, so the test waits for it before
        // tapping the card.
        waitFor(() -> hospitals.findViewHolderForAdapterPosition(0) != null);
        click(hospitals.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cardvi));
        // The first hospital shares one doctor with speciality 0 but lists a different second
        // doctor, which shows that the list follows the card just tapped and not the earlier tile.
        assertEquals("Asha Menon,Arjun Rao", names(chooseDoctor()));

        tapSpeciality(main, 2);
        // Speciality 2 has no doctors, and ChooseDoctorActivity then leaves the list with no
        // adapter at all rather than an empty one.
        assertNull(chooseDoctor().<ListView>findViewById(R.id.doctors_gridview).getAdapter());
    }

    @Test
    public void knowMoreShowsTheDoctorsProfile() {
        tapSpeciality(home(), 0);
        ChooseDoctorActivity choose = chooseDoctor();
        ListView list = choose.findViewById(R.id.doctors_gridview);
        click(list.getAdapter().getView(1, null, list).findViewById(R.id.knowmore));
        DoctorInformation info = open(DoctorInformation.class, started(DoctorInformation.class));
        // The profile fields fill in after a request, so the test waits for a non-empty name
        // before it checks any field.
        waitFor(() -> info.<TextView>findViewById(R.id.doctorName).length() > 0);
        assertEquals("Meera Nair", info.<TextView>findViewById(R.id.doctorName).getText().toString());
        assertEquals("7 YEARS EXP", info.<TextView>findViewById(R.id.dr_experience).getText().toString());
        assertEquals("Green Valley Medical Centre", info.<TextView>findViewById(R.id.doctor_hospital).getText().toString());
        assertEquals("Established in 2005", info.<TextView>findViewById(R.id.dr_textviewyear).getText().toString());

        RecyclerView timeline = info.findViewById(R.id.time_line_recycler);
        // The timeline holds exactly three rows, checked in order against the label and value
        // pairs below.
        assertEquals(3, timeline.getAdapter().getItemCount());
        String[][] rows = {{"My Education", "MBBS, MD (Cardiology)"},
                {"Additional Specialization", "Preventive cardiology"}, {"I Can Speak", "English, Tamil, Malayalam"}};
        for (int i = 0; i < 3; i++) {
            // A copy of i is taken because the lambda can only capture an effectively final
            // variable.
            int position = i;
            // Each row is waited for on its own, since a holder exists only after that row has
            // been laid out.
            waitFor(() -> timeline.findViewHolderForAdapterPosition(position) != null);
            View row = timeline.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(rows[i][0], row.<TextView>findViewById(R.id.timeline_event).getText().toString());
            assertEquals(rows[i][1], row.<TextView>findViewById(R.id.timeline_time).getText().toString());
        }
    }
}
