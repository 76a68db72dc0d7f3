/*
 * Opens My Consultations from the drawer and checks the single consultation row: the doctor's
 * name, the complaint text, a consult button that starts ChatInfo with a push extra, and a
 * know-more link that opens DoctorInformation.
 */
package com.bravalia.bestdoctor;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;

public class MyConsultationsTest extends ClinicTestBase {

    @Test
    public void myConsultations() {
        signedIn("101", "Anita", "Sharma");
        MainActivity main = open(MainActivity.class, new Intent(ApplicationProvider.getApplicationContext(), MainActivity.class));
        NavigationView nav = main.findViewById(R.id.nav_view);
        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_gallery));
        ConsultActivity consult = open(ConsultActivity.class, started(ConsultActivity.class));
        ListView rows = consult.findViewById(R.id.doctors_gridview);
        // The rows come from a request, and the list has no adapter until they arrive.
        waitFor(() -> rows.getAdapter() != null);
        assertEquals(1, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("Asha Menon", ((TextView) row.findViewById(R.id.docname)).getText().toString());
        assertEquals("Chest pain, Palpitations", ((TextView) row.findViewById(R.id.docedu)).getText().toString());

        click(row.findViewById(R.id.consult));
        // The consult button must put the row's value "201" in the push extra of the ChatInfo
        // intent.
        assertEquals("201", started(ChatInfo.class).getStringExtra("push"));
        click(row.findViewById(R.id.knowmore));
        started(DoctorInformation.class);
        // Know-more also sets ChooseDoctorActivity's static departid from the row, here "31",
        // before DoctorInformation starts.
        assertEquals("31", ChooseDoctorActivity.departid);
    }
}
