/*
 * Shows the doctors returned for the issue held in MainActivity.department, fetched once when the
 * screen is created if the network is available. initializeObjects sets up the views and the
 * Retrofit client. doctorlist then sends the request built by doctorcall, and its callback parses
 * the Gson JSON into Doctordatta rows in the doctors field. dotoset hands those rows to the
 * adapter from doctoradapter and sets the list to the total height of its rows.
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
import com.bravalia.bestdoctor.model.Doctorrequest1;
import com.bravalia.bestdoctor.model.Doctorresponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IssueDoctorActivity extends AppCompatActivity {
   private ApiInterface apiInterface;
    private ListView doctorsgrid;
    private Spinner patientName;
    private Toolbar mActionBarToolbar;
    private TextView drSpecialization;
    public static String departid,caseid,doctorid;
    private ListAdapter doctorAdapter;
    ArrayAdapter<String> arrayAdapter;
    ImageView drfilter,drback;

    /**
     * Filled by the request callback and shared by reference with the adapter; within this class
     * rows are only appended, never removed.
     */
    ArrayList<Doctordatta> doctors = new ArrayList<Doctordatta>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_doctor);
        // setStatusBarColor exists only from API 21, and it takes effect only once
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set and translucent status is cleared, hence this
        // order.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }

        mActionBarToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mActionBarToolbar);
        getSupportActionBar().setTitle(getString(R.string.choose_dr));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar's up arrow simply closes this screen rather than navigating to a declared
        // parent.
        mActionBarToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initializeObjects();
    }

    private void initializeObjects() {
        drfilter=findViewById(R.id.icon_filter);
        doctorsgrid=(ListView)findViewById(R.id.doctors_gridview);
        // The client must exist before doctorlist runs, since doctorcall uses it to build the
        // call.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        if (CommonMethod.isNetworkAvailable(this)) {
            // Here only the first argument goes into the request; ChooseDoctorActivity's doctorcall
            // reads both.
            doctorlist(MainActivity.department,MainActivity.hospital);
        } else {
            CommonMethod.showAlert("Internet Connectivity Failure", this);
        }
        drfilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    /**
     * The doctors of the chosen issues. ChooseDoctorActivity asks by department and hospital
     * instead.
     */
    Call<Doctorresponse> doctorcall(String issuesId, String hospital) {
        // Builds a fresh request on each call; the returned Call is not yet executed, and
        // doctorlist enqueues it.
        Doctorrequest1 request=new Doctorrequest1();
        request.Issues_Id = issuesId;
        return apiInterface.doctorlist1(request);
    }

    /**
     * Rows whose Consult creates the case at once. ChooseDoctorActivity's rows go to PatientInfo.
     */
    ListAdapter doctoradapter(ArrayList<Doctordatta> doctors) {
        // The adapter gets the application context and the same list object, so it sees the rows
        // as they stand when dotoset runs.
        return new DoctorListAdapter1(getApplicationContext(), doctors);
    }

    private void doctorlist(String issuesId, String hospital) {
        // enqueue runs the request off the main thread, and Retrofit on Android delivers both
        // callbacks on the main thread, so they can touch views and toasts.
        doctorcall(issuesId, hospital).enqueue(new Callback<Doctorresponse>() {
            @Override
            public void onResponse(Call<Doctorresponse> call, Response<Doctorresponse> response) {
                Log.e("apilog", "getUserId -->  " + String.valueOf(response.body()));
                Doctorresponse doctorresponse = response.body();


                // Only a 200 status is parsed; any other code skips straight to the size check,
                // which leaves the list unset when no rows were added.
                if (response.code()==200) {
                    try {
                        // Expects data to hold a Doctors array and an imgurl prefix. A missing key
                        // or a non-string field throws inside the try, and rows parsed before the
                        // throw stay in doctors.
                        JsonArray array = doctorresponse.data.getAsJsonArray("Doctors");
                        if (array.size() > 0) {
                            String imgurl = doctorresponse.data.get("imgurl").getAsString();
                            JsonArray jsonArray = array.getAsJsonArray();
                            for (int i = 0; i < jsonArray.size(); i++) {
                                Doctordatta doctordatta = new Doctordatta();
                                JsonObject object = jsonArray.get(i).getAsJsonObject();
                                doctordatta.setDoctor_Id(object.get("Doctor_Id").getAsString());
                                // Image and hospital logo are relative names joined to imgurl; for
                                // example, imgurl "base/" and image "d1.png" give "base/d1.png".
                                doctordatta.setImage(imgurl + object.get("image").getAsString());
                                // First and last names merge into one display name with a single
                                // space between them.
                                doctordatta.setFirstname(object.get("firstname").getAsString() + " " + object.get("lastname").getAsString());
                                doctordatta.setDepartment(object.get("department").getAsString());
                                doctordatta.setEducation(object.get("education").getAsString());
                                // Experience "5" becomes the label "5 Years of Exp".
                                doctordatta.setExperience(object.get("experience").getAsString() + " Years of Exp");
                                doctordatta.setHospitallocation(object.get("hospitallocation").getAsString());
                                doctordatta.setHospitallogo(imgurl + object.get("hospitallogo").getAsString());
                                doctordatta.setHospitalname(object.get("hospitalname").getAsString());
                                doctordatta.setDepartment_Id(object.get("Department_Id").getAsString());

                                doctors.add(doctordatta);

                            }
                        }
                    } catch (Exception r) {
                        // When parsing fails partway, the toast shows the response's message
                        // field.
                        Toast.makeText(getApplicationContext(), doctorresponse.message, Toast.LENGTH_SHORT).show();
                    }
                }

                // The adapter is set only when at least one row exists, so an empty or failed
                // result leaves the list with no adapter.
                if(doctors.size()>0){
                    dotoset();
                }
            }

            @Override
            public void onFailure(Call<Doctorresponse> call, Throwable t) {
                Log.e("apilog", "getUserId -->  " + t.getMessage());
                Toast.makeText(getApplicationContext(), "No Doctor's Available", Toast.LENGTH_SHORT).show();
                call.cancel();
            }
        });

        // Runs right after enqueue, before any response arrives, so it logs the count from before
        // this request.
        Log.e("apilog", "getUserId -->  " + doctors.size());

    }
    private void dotoset() {
        doctorAdapter = doctoradapter(doctors);
        doctorsgrid.setAdapter(doctorAdapter);
        doctorsgrid.setScrollContainer(false);
        // Must follow setAdapter, because the height pass reads the adapter from the list.
        justifyListViewHeightBasedOnChildren(doctorsgrid);

    }

    // Sizes the list to the sum of its item heights so it does not scroll on its own.
    public static void justifyListViewHeightBasedOnChildren(ListView listView) {

        ListAdapter adapter = listView.getAdapter();

        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row view is built fresh, with no recycled view, purely for measuring.
            View listItem = adapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED for both dimensions, so each row reports its
            // natural height regardless of the list's width.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams par = listView.getLayoutParams();
        // Dividers sit only between rows, hence count − 1: three 200 px rows with a 2 px divider
        // give 600 + 4 = 604 px.
        par.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
        listView.setLayoutParams(par);
        listView.requestLayout();
    }


}
