/*
 * Tests the two ways a patient opens a consultation, checking both the screens and the server's
 * case list. One route goes from a specialty tile to a chosen doctor's issue picker. The other
 * goes from Consult now, through issues grouped by department, to a doctor for those issues. The
 * helpers chain screens by taking each started intent and opening its activity, and casesOf101
 * reads the patient's cases from the API so a test can check the case its flow created.
 */
package com.bravalia.bestdoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.bravalia.bestdoctor.model.Consultrequest;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class ConsultTest extends ClinicTestBase {

    /** Home > Cardiology tile > first doctor's Consult: the issue picker of that doctor's department. */
    private PatientInfo cardiologyIssues() {
        signedIn("101", "Anita", "Sharma");
        MainActivity main = open(MainActivity.class, new Intent(ApplicationProvider.getApplicationContext(), MainActivity.class));
        GridView specials = main.findViewById(R.id.specialgrid);
        // The specialty grid fills from a server reply, so the test waits for tiles before
        // rendering the first one.
        waitFor(() -> specials.getAdapter() != null && specials.getAdapter().getCount() > 0);
        click(specials.getAdapter().getView(0, null, specials).findViewById(R.id.grid_item_image));
        ChooseDoctorActivity doctors = open(ChooseDoctorActivity.class, started(ChooseDoctorActivity.class));
        ListView rows = doctors.findViewById(R.id.doctors_gridview);
        waitFor(() -> rows.getAdapter() != null);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("Asha Menon", ((TextView) row.findViewById(R.id.docname)).getText().toString());
        click(row.findViewById(R.id.consult));
        PatientInfo info = open(PatientInfo.class, started(PatientInfo.class));
        GridView issues = info.findViewById(R.id.symtoms_gridview);
        waitFor(() -> issues.getAdapter() != null);
        // Cardiology offers five issues, and issuePickerRefusals relies on positions 0 to 4.
        assertEquals(5, issues.getAdapter().getCount());
        return info;
    }

    private static void pick(AdapterView<?> grid, int position) {
        // Reaches the grid's item click listener as a tap would, with the position also used as
        // the id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    /** Waits for the app's next activity start, which must be of the given class. */
    static Intent next(Class<? extends Activity> cls) {
        // peekNextStartedActivity leaves the intent queued, so started can then take and check it.
        // The wait covers starts that follow a server reply.
        waitFor(() -> shadowOf((Application) ApplicationProvider.getApplicationContext()).peekNextStartedActivity() != null);
        return started(cls);
    }

    private static JsonArray casesOf101() throws Exception {
        Consultrequest request = new Consultrequest();
        request.Patient_Id = "101";
        // execute runs the call on the test thread and blocks until the reply arrives; data is the
        // raw JSON array of cases.
        return ApiClient.getClient().create(ApiInterface.class).consultlist(request).execute().body().data;
    }

    @Test
    public void consultChosenDoctor() throws Exception {
        PatientInfo info = cardiologyIssues();
        GridView issues = info.findViewById(R.id.symtoms_gridview);
        pick(issues, 0);
        pick(issues, 1);
        click(info.findViewById(R.id.buttonNext));
        Intent chat = next(ChatInfo.class);
        // Picked issues reach the chat in pick order as the searchlist extra.
        assertEquals(Arrays.asList("Chest pain", "Palpitations"), chat.getSerializableExtra("searchlist"));
        JsonArray cases = casesOf101();
        // The patient ends with two cases, so the new one is at index 1, and its id must equal the
        // static PatientInfo.caseid.
        assertEquals(2, cases.size());
        assertEquals(cases.get(1).getAsJsonObject().get("Case_Id").getAsString(), PatientInfo.caseid);
        // The case stores the issues joined by a comma and a space, and the chat header shows the
        // same string.
        assertEquals("Chest pain, Palpitations", cases.get(1).getAsJsonObject().get("issues").getAsString());
        ChatInfo chatInfo = open(ChatInfo.class, chat);
        assertEquals("Chest pain, Palpitations", ((TextView) chatInfo.findViewById(R.id.chat_issues)).getText().toString());
    }

    @Test
    public void issuePickerRefusals() throws Exception {
        PatientInfo info = cardiologyIssues();
        GridView issues = info.findViewById(R.id.symtoms_gridview);
        GridView picked = info.findViewById(R.id.lv);
        click(info.findViewById(R.id.buttonNext));
        assertEquals("Please Select Issues list", ShadowToast.getTextOfLatestToast());
        pick(issues, 0);
        pick(issues, 1);
        pick(issues, 2);
        pick(issues, 3);
        // The fourth pick is refused because three is the limit, and the picked list keeps the
        // first three.
        assertEquals("Max 3 Allowed", ShadowToast.getTextOfLatestToast());
        assertEquals(3, picked.getAdapter().getCount());
        // a recycled cell shows the issue it is drawn for, ticked once picked
        View cell = issues.getAdapter().getView(0, issues.getAdapter().getView(4, null, issues), issues);
        assertEquals("Chest pain", ((TextView) cell.findViewById(R.id.symtomName)).getText().toString());
        assertEquals(R.drawable.checked,
                shadowOf(((ImageView) cell.findViewById(R.id.symtom_image)).getDrawable()).getCreatedFromResId());
        // Tapping a picked entry removes it: dropping Palpitations leaves Chest pain and Shortness
        // of breath, and re-picking Palpitations on the grid appends it at index 2.
        pick(picked, 1);
        assertEquals(2, picked.getAdapter().getCount());
        assertEquals("Shortness of breath", picked.getAdapter().getItem(1));
        pick(issues, 1);
        assertEquals("Palpitations", picked.getAdapter().getItem(2));
        click(info.findViewById(R.id.buttonNext));
        next(ChatInfo.class);
        // The case keeps the picked list's final order, not the grid order.
        assertEquals("Chest pain, Shortness of breath, Palpitations",
                casesOf101().get(1).getAsJsonObject().get("issues").getAsString());
    }

    /** The view holder at a position once the screen is laid out at 1080x1920. */
    static RecyclerView.ViewHolder holder(Activity activity, RecyclerView list, int position) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        // Without the measure and layout no rows exist, and findViewHolderForAdapterPosition
        // returns null.
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void consultNow() throws Exception {
        signedIn("101", "Anita", "Sharma");
        MainActivity main = open(MainActivity.class, new Intent(ApplicationProvider.getApplicationContext(), MainActivity.class));
        click(main.findViewById(R.id.consultnow));
        SampleActivity sample = open(SampleActivity.class, started(SampleActivity.class));
        RecyclerView list = sample.findViewById(R.id.recycler);
        waitFor(() -> list.getAdapter() != null);
        // Cardiology header, 41-45, Orthopedics header, 46-48, Dermatology header, Cardiac Surgery
        // header, 49, then the headers of Neurosurgery, Ayurveda and Homeopathy, which have none
        assertEquals(16, list.getAdapter().getItemCount());
        // Position 6 is the Orthopedics header, after the Cardiology header at 0 and its five
        // issues at 1 to 5.
        assertEquals("Orthopedics", ((TextView) holder(sample, list, 6).itemView.findViewById(R.id.label)).getText().toString());
        // Palpitations, Back pain, Knee pain; Shortness of breath is one too many
        for (int position : new int[]{2, 7, 8, 3}) {
            click(holder(sample, list, position).itemView.findViewById(R.id.symtomName));
        }
        assertEquals("Max 3 Allowed", ShadowToast.getTextOfLatestToast());
        // unpicking Knee pain on the grid, then Palpitations on the picked list, clears Palpitations' tick
        click(holder(sample, list, 8).itemView.findViewById(R.id.symtomName));
        GridView picked = sample.findViewById(R.id.lv);
        // A null view at position 0 removes the first picked entry, Palpitations, leaving Back
        // pain.
        picked.performItemClick(null, 0, 0);
        // SampleAdapter.labels is a static list indexed by group, then issue. Group 0 item 1 is
        // Palpitations at row 2, and group 1 item 0 is Back pain at row 7.
        assertFalse(SampleAdapter.labels.get(0).get(1).check);
        assertTrue(SampleAdapter.labels.get(1).get(0).check);
        // Row 1 is Chest pain, so the picked list becomes Back pain, Chest pain.
        click(holder(sample, list, 1).itemView.findViewById(R.id.symtomName));
        assertEquals(2, picked.getAdapter().getCount());
        assertEquals("Chest pain", picked.getAdapter().getItem(1));
        click(sample.findViewById(R.id.buttonNext));
        IssueDoctorActivity doctors = open(IssueDoctorActivity.class, started(IssueDoctorActivity.class));
        ListView rows = doctors.findViewById(R.id.doctors_gridview);
        waitFor(() -> rows.getAdapter() != null);
        // the doctors of Cardiology (31, 33) and Orthopedics (32)
        assertEquals(3, rows.getAdapter().getCount());
        // Row 1 is the doctor whose case must carry Doctor_Id 32.
        View row = rows.getAdapter().getView(1, null, rows);
        assertEquals("Ravi Kumar", ((TextView) row.findViewById(R.id.docname)).getText().toString());
        click(row.findViewById(R.id.consult));
        Intent chat = next(ChatInfo.class);
        JsonArray cases = casesOf101();
        assertEquals(2, cases.size());
        assertEquals(cases.get(1).getAsJsonObject().get("Case_Id").getAsString(), IssueDoctorActivity.caseid);
        assertEquals("32", cases.get(1).getAsJsonObject().get("Doctor_Id").getAsString());
        // Issues are saved in picked-list order, with Back pain first, although Chest pain sits
        // earlier in the list.
        assertEquals("Back pain, Chest pain", cases.get(1).getAsJsonObject().get("issues").getAsString());
        ChatInfo chatInfo = open(ChatInfo.class, chat);
        RecyclerView messages = chatInfo.findViewById(R.id.chat_recycler);
        waitFor(() -> messages.getAdapter() != null);
        // The new case opens with an empty chat.
        assertEquals(0, messages.getAdapter().getItemCount());
        // what is typed there goes to the new case
        ((TextView) chatInfo.findViewById(R.id.chat_message)).setText("Since yesterday");
        click(chatInfo.findViewById(R.id.chat_send));
        waitFor(() -> messages.getAdapter().getItemCount() == 1);
    }
}
