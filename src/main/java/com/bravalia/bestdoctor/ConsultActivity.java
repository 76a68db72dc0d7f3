/*
 * Shows the logged-in patient's consultations as a list of doctor rows. onCreate sets up the
 * status bar and toolbar, then initializeObjects builds the API client and, when the network is
 * up, calls doctorlist with the session's customer user id. doctorlist sends the request
 * asynchronously. Its callback turns each JSON row into a Doctordatta and appends it to the
 * doctors list. dotoset then attaches a ConsultListAdapter over that same list and grows the
 * ListView to the summed height of its rows.
 */
package com.bravalia.bestdoctor;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.bravalia.bestdoctor.model.Consultrequest;
import com.bravalia.bestdoctor.model.Consultresponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConsultActivity extends AppCompatActivity {
    private ApiInterface apiInterface;
    public static String doctorid;
    public static String departid;
    private TextView drSpecialization;
    private Toolbar mActionBarToolbar;
    private SessionManager sessionManager;
    /**
     * Filled only by the doctorlist callback. The adapter built in dotoset keeps this same list
     * object, so it reads these rows directly.
     */
    ArrayList<Doctordatta> doctors = new ArrayList<>();
    private ConsultListAdapter doctorAdapter;
    private ListView doctorsgrid;
    private Spinner patientName;
    ImageView drback;
    ImageView drfilter;
    ArrayAdapter<String> arrayAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_doctor);

        // Setting a status bar colour needs API 21 or later; older devices keep the theme's
        // default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }

        //////////////////////////////// FOR ACTION BAR /////////////////////////////////
        mActionBarToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mActionBarToolbar);

        // Cannot be null here, because setSupportActionBar has just installed the toolbar as the
        // action bar.
        getSupportActionBar().setTitle(getString(R.string.consult_dr));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mActionBarToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Must run after setContentView, because initializeObjects looks up views from the
        // inflated layout.
        initializeObjects();
    }

    private void initializeObjects() {
        drfilter = findViewById(R.id.icon_filter);
        doctorsgrid = (ListView) findViewById(R.id.doctors_gridview);
        // Has to be created before doctorlist runs, since doctorlist uses apiInterface to send the
        // request.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        sessionManager = new SessionManager(ConsultActivity.this);
                // With no network no request is sent, so the list stays empty and only the alert
                // appears.
                if (CommonMethod.isNetworkAvailable(ConsultActivity.this)) {
                    doctorlist(sessionManager.getSessionValue(SessionManager.CUSTOMER_USER_ID),MainActivity.hospital);
                } else {
                    CommonMethod.showAlert("Internet Connectivity Failure", ConsultActivity.this);
                }

        drfilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }


    /**
     * Returns as soon as the call is queued. Retrofit delivers the result later on the main thread
     * through the callback, and only then are rows added and shown.
     */
    private void doctorlist(String patientid, String hospitalid) {
        Consultrequest consultrequest = new Consultrequest();
        consultrequest.Patient_Id = patientid;
        apiInterface.consultlist(consultrequest).enqueue(new Callback<Consultresponse>() {
            @Override
            public void onResponse(Call<Consultresponse> call, Response<Consultresponse> response) {
                Log.e("keshav", "getUserId -->  " + String.valueOf(response.body()));
                Consultresponse consultresponse = response.body();
                // Rows are parsed only for a 200 response. Any other code skips parsing but still
                // reaches the size check below, which redraws rows that are already held.
                if (response.code() == 200) {
                    // A missing key (get returns null) or a JSON null (getAsString throws) aborts
                    // the loop. Rows already added stay in doctors, and the server message is
                    // toasted.
                    try {
                        // If data is null, the size() call throws, and the catch below toasts the
                        // server message.
                        JsonArray array = consultresponse.data;
                        if (array.size() > 0) {
                            // Calling getAsJsonArray on a JsonArray returns the same array.
                            JsonArray jsonArray = array.getAsJsonArray();
                            for (int i = 0; i < jsonArray.size(); i++) {
                                Doctordatta doctordatta = new Doctordatta();
                                JsonObject object = jsonArray.get(i).getAsJsonObject();
                                String img_url = object.get("img_url").getAsString();
                                doctordatta.setDoctor_Id(object.get("Doctor_Id").getAsString());
                                // The photo URL is the row's base path followed by its file name,
                                // e.g. "base/" + "d1.jpg" gives "base/d1.jpg".
                                doctordatta.setImage(img_url + object.get("Doctor_Image").getAsString());
                                // Joins the two name parts with one space, e.g. "A" and "B" give
                                // "A B".
                                doctordatta.setFirstname(object.get("firstname").getAsString() + " " + object.get("lastname").getAsString());
                                doctordatta.setEducation(object.get("issues").getAsString());
                                // The adapter's consult button later sends this Case_Id value to
                                // ChatInfo as the "push" extra.
                                doctordatta.setDepartment_Id(object.get("Case_Id").getAsString());
                                // doctors is never cleared, so every response appends to
                                // whatever is already there.
                                doctors.add(doctordatta);
                            }
                        }
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), consultresponse.message, Toast.LENGTH_SHORT).show();
                    }
                }
                // When no rows are held, no adapter is attached and the ListView is left as it
                // was.
                if (doctors.size() > 0) {
                    dotoset();
                }
            }

            @Override
            public void onFailure(Call<Consultresponse> call, Throwable t) {
                Log.e("keshav", "getUserId -->  " + t.getMessage());
                Toast.makeText(getApplicationContext(), "No Doctor's Available", Toast.LENGTH_SHORT).show();
                // Runs when the request fails before any HTTP response arrives; the user sees a
                // fixed message instead of the server's.
                call.cancel();
            }
        });
        // Runs right after enqueue, before the callback. It therefore logs the count from before
        // this response's rows are added.
        Log.e("keshav", "getUserId -->  " + doctors.size());
    }

    /**
     * Builds a new adapter over the shared list on every call, so repeat calls show the whole
     * accumulated list.
     */
    private void dotoset() {
        doctorAdapter = new ConsultListAdapter(getApplicationContext(), doctors);
        doctorsgrid.setAdapter(doctorAdapter);
        doctorsgrid.setScrollContainer(false);
        justifyListViewHeightBasedOnChildren(doctorsgrid);
    }

    /**
     * Sets the ListView's height to show every row at once. Each row is measured unconstrained and
     * the heights are summed, then one divider is added between each pair of rows. For example, 3
     * rows of 200 px with a 2 px divider give 600 + 2 × 2 = 604 px.
     */
    public static void justifyListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // A fresh row view is created for each position. measure(0, 0) passes
            // MeasureSpec.UNSPECIFIED for both dimensions, so the row reports its natural height.
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams par = listView.getLayoutParams();
        par.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
        listView.setLayoutParams(par);
        // Applies the new height; setLayoutParams alone may not relayout at once.
        listView.requestLayout();
    }

}
