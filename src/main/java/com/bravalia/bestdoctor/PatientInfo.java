/*
 * Lets a patient pick up to three issues from an image grid and then opens a case with the chosen
 * doctor. At start it loads issues from one of two endpoints, chosen by MainActivity.mainissue,
 * and each response flattens the JSON into issues and symtomlist before the grid is bound. Picks
 * are held in three parallel lists, filterList, filterList1 and value, which must stay the same
 * length and order; the grid and the picked list lv both edit them. The grid reads check state
 * through the static PatientInfoSymtomAdapter.issues, which holds this activity's issues list once
 * an adapter is built. Next joins the picked ids, creates the case, stores its Case_Id in caseid
 * and starts ChatInfo.
 */
package com.bravalia.bestdoctor;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.bravalia.bestdoctor.model.Caserequest;
import com.bravalia.bestdoctor.model.Caseresponse;
import com.bravalia.bestdoctor.model.Homerequest;
import com.bravalia.bestdoctor.model.Patientrequest;
import com.bravalia.bestdoctor.model.Patientresponse;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PatientInfo extends AppCompatActivity implements SearchView.OnQueryTextListener {
    private Toolbar mActionBarToolbar;
    ImageView btnback;
    private TextView patientName;
    private ExpandableHeightGridView SymtomGrid;
    private PatientInfoSymtomAdapter symtomAdapter;
    /**
     * Filled by the issue responses; grid positions index straight into it.
     */
    ArrayList<Patientdatta> issues = new ArrayList<>();
    private SessionManager sessionManager;
    private ApiInterface apiInterface;
    private SearchView searchView;
    /**
     * Issue names at the same indexes as issues, used to fill filterList when a cell is picked.
     */
    private ArrayList symtomlist;
    ArrayAdapter<String> serchviewAdapter, arrayAdapter;
    /**
     * Names of the picked issues in pick order, shown in lv; it never holds more than three.
     */
    private ArrayList filterList = new ArrayList();
    /**
     * Issues_Id of each pick, at the same index as its name in filterList.
     */
    private ArrayList filterList1 = new ArrayList();
    private TextView buttonNext;
    /**
     * Grid position of each pick as a String, which lets a removal from lv find the grid cell.
     */
    private ArrayList value = new ArrayList();
    /**
     * Static, so other classes can read the Case_Id set in caseset.
     */
    public static String caseid="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_info);
        callInitialize();
    }


    private void callInitialize() {
        // Status bar colouring needs API 21 or higher, so older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
        mActionBarToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mActionBarToolbar);
        this.getSupportActionBar().setTitle(getString(R.string.choose_dr));
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mActionBarToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        sessionManager = new SessionManager(PatientInfo.this);
        patientName = findViewById(R.id.profileName);
        searchView = (SearchView) findViewById(R.id.searchView);
        SymtomGrid = (ExpandableHeightGridView) findViewById(R.id.symtoms_gridview);
        buttonNext = findViewById(R.id.buttonNext);
        final GridView lv = (GridView) findViewById(R.id.lv);
        // Shows the signed-in user's first name from the session.
        patientName.setText(sessionManager.getSessionValue(SessionManager.CUSTOMER_USER_FIRST_NAME));
        serchviewAdapter = new ArrayAdapter<String>(PatientInfo.this, android.R.layout.simple_list_item_1, symtomlist);
        arrayAdapter = new ArrayAdapter<String>(PatientInfo.this, R.layout.array_listtext, filterList);
        SymtomGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap toggles the cell. The check flag is read from the adapter's static list,
                // which is this activity's issues list after dotoset.
                if (PatientInfoSymtomAdapter.issues.get(position).check) {
                    PatientInfoSymtomAdapter.issues.get(position).setCheck(false);
                    // Unchecking reloads the issue's own picture over the checked drawable.
                    Glide.with(PatientInfo.this).load(PatientInfoSymtomAdapter.issues.get(position).image)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into((ImageView) view.findViewById(R.id.symtom_image));
                    // The pick's index in value, where grid positions are unique, is removed from
                    // all three lists, so two issues with the same name keep them in step.
                    int pick = value.indexOf(String.valueOf(position));
                    filterList.remove(pick);
                    filterList1.remove(pick);
                    value.remove(pick);
                    // lv is shown while any pick is left and hidden after the last one is removed.
                    if (filterList.size() > 0) {
                        lv.setVisibility(View.VISIBLE);
                        lv.setAdapter(arrayAdapter);
                    }
                    if (filterList.size() == 0) {
                        lv.setVisibility(View.GONE);
                    }
                    arrayAdapter.notifyDataSetChanged();
                } else {
                    // With three picks, a fourth tap only shows the toast and leaves all state
                    // unchanged.
                    if (filterList.size() == 3) {
                        Toast.makeText(PatientInfo.this, "Max 3 Allowed", Toast.LENGTH_SHORT).show();
                    } else {
                        PatientInfoSymtomAdapter.issues.get(position).setCheck(true);
                        ((ImageView) view.findViewById(R.id.symtom_image)).setImageResource(R.drawable.checked);
                        // All three lists get one entry at the same index; e.g. tapping position 5
                        // with Issues_Id "12" appends its name, "12" and "5".
                        filterList.add(symtomlist.get(position));
                        filterList1.add(PatientInfoSymtomAdapter.issues.get(position).Issues_Id);
                        value.add(String.valueOf(position));
                        if (filterList.size() > 0) {
                            lv.setVisibility(View.VISIBLE);
                            lv.setAdapter(arrayAdapter);
                        }
                        arrayAdapter.notifyDataSetChanged();
                    }
                }

            }
        });
        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At least one pick is needed, which also guarantees the joined id string below
                // ends in a comma.
                if (filterList.size() == 0) {
                    Toast.makeText(getApplicationContext(), "Please Select Issues list", Toast.LENGTH_SHORT).show();
                } else {
                    String patient_id = sessionManager.getSessionValue(SessionManager.CUSTOMER_USER_ID);
                    String doc_id = ChooseDoctorActivity.doctorid;
                    String issue_id = "";
                    // Ids are joined with a trailing comma, e.g. ["4","9"] gives "4,9,", and the
                    // next line drops the last comma to leave "4,9".
                    for (int i = 0; i < filterList1.size(); i++) {
                        issue_id = issue_id + filterList1.get(i).toString() + ",";
                    }
                    issue_id = issue_id.substring(0, issue_id.length() - 1);
                    // The case is sent with an empty description.
                    caseset(issue_id, patient_id, doc_id, "");
                }
            }
        });
        // A tap in lv removes that pick. The lv position equals the pick's index in all three
        // lists, because lv shows filterList.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //Removing Items from ListView on Item Click Event
                filterList.remove(position);
                // filterList1 is cleared by id value; the id is looked up through the grid
                // position stored in value at the same index.
                filterList1.remove(PatientInfoSymtomAdapter.issues.get(Integer.valueOf(value.get(position).toString())).Issues_Id);
                arrayAdapter.notifyDataSetChanged();
                PatientInfoSymtomAdapter.issues.get(Integer.valueOf(value.get(position).toString())).setCheck(false);
                // value is removed last, because the two lines above still read the grid position
                // from it.
                value.remove(position);
                // A new adapter redraws the grid, so the unchecked image comes back.
                symtomAdapter = new PatientInfoSymtomAdapter(getApplicationContext(), PatientInfoSymtomAdapter.issues);
                SymtomGrid.setAdapter(symtomAdapter);
                // Expanding lets the grid grow to show every row.
                SymtomGrid.setExpanded(true);
                symtomAdapter.notifyDataSetChanged();
            }
        });
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // "1" loads all issues for the patient; any other value loads the issues of the department
        // chosen in ChooseDoctorActivity.
        if (MainActivity.mainissue.equals("1")) {
            String patientId = sessionManager.getSessionValue(SessionManager.CUSTOMER_USER_ID);
            if (CommonMethod.isNetworkAvailable(PatientInfo.this)) {
                issueslist(patientId);
            } else {
                CommonMethod.showAlert("Internet Connectivity Failure", PatientInfo.this);
            }
        } else {
            if (CommonMethod.isNetworkAvailable(PatientInfo.this)) {
                patientlist(ChooseDoctorActivity.departid);
            } else {
                CommonMethod.showAlert("Internet Connectivity Failure", PatientInfo.this);
            }
        }


    }

    /**
     * "Issues" is an object whose values are arrays. All of them are flattened in order into
     * issues and symtomlist, so index i refers to the same issue in both. Each image is imgurl
     * plus the item's image, e.g. "img/" + "a.png" gives "img/a.png".
     */
    private void issueslist(String patientId) {
        Homerequest homerequest = new Homerequest();
        homerequest.Patient_Id = patientId;
        // enqueue runs the request off the main thread, and Retrofit delivers the callbacks on the
        // main thread, so they can touch views.
        Call<Patientresponse> call = apiInterface.isses(homerequest);
        call.enqueue(new Callback<Patientresponse>() {
            @Override
            public void onResponse(Call<Patientresponse> call, Response<Patientresponse> response) {
                Log.e("tracelog", "getUserId -->  " + String.valueOf(response.body()));
                Patientresponse patientresponse = response.body();
                // symtomlist is replaced on each response, while issues keeps what it already
                // held.
                symtomlist = new ArrayList<>();
                // Only status 200 is parsed; any other code leaves issues as it was.
                if (response.code() == 200) {
                    JsonObject data = patientresponse.data;
                    JsonObject groups = data.getAsJsonObject("Issues");
                    String image = data.get("imgurl").getAsString();
                    // Groups are read in the object's entry order, and their arrays are appended
                    // one after another.
                    for (Map.Entry<String, JsonElement> entry : groups.entrySet()) {
                        JsonArray jArray = entry.getValue().getAsJsonArray();
                        int length = jArray.size();
                        for (int i = 0; i < length; i++) {
                            JsonObject innerObject = jArray.get(i).getAsJsonObject();
                            Patientdatta patientdatta = new Patientdatta();
                            patientdatta.setImage(image + innerObject.get("image").getAsString());
                            patientdatta.setDepartment(innerObject.get("department").getAsString());
                            patientdatta.setDepartment_Id(innerObject.get("Department_Id").getAsString());
                            patientdatta.setIssues(innerObject.get("issues").getAsString());
                            patientdatta.setIssues_Id(innerObject.get("Issues_Id").getAsString());
                            patientdatta.setDescription(innerObject.get("description").getAsString());
                            patientdatta.setCheck(false);
                            symtomlist.add(innerObject.get("issues").getAsString());
                            issues.add(patientdatta);
                        }
                    }

                }
                // The grid is bound only when at least one issue was read.
                if (issues.size() > 0) {
                    dotoset();
                }
            }

            @Override
            public void onFailure(Call<Patientresponse> call, Throwable t) {
                Log.e("tracelog", "getUserId -->  " + t.getMessage());
                // A network or parsing failure only shows a toast; the grid stays empty.
                Toast.makeText(getApplicationContext(), "onFailure called ", Toast.LENGTH_SHORT).show();
                call.cancel();
            }

        });
    }

    /**
     * Loads the issues of one department from the flat "DepartmentIssues" array and builds the
     * same entries as issueslist.
     */
    private void patientlist(String department_id) {
        Patientrequest patientrequest = new Patientrequest();
        patientrequest.Department_Id = department_id;
        Call<Patientresponse> call = apiInterface.patientlist(patientrequest);
        call.enqueue(new Callback<Patientresponse>() {
            @Override
            public void onResponse(Call<Patientresponse> call, Response<Patientresponse> response) {
                Log.e("tracelog", "getUserId -->  " + String.valueOf(response.body()));
                Patientresponse patientresponse = response.body();
                symtomlist = new ArrayList<>();
                if (response.code() == 200) {
                    JsonObject data = patientresponse.data;
                    String image = "";
                    // Any exception while parsing, such as a missing field, shows the server's
                    // message instead of the list. Entries already added before the exception stay
                    // in issues.
                    try {
                        JsonArray departmentissues = data.getAsJsonArray("DepartmentIssues");
                        if (departmentissues.size() > 0) {
                            // imgurl is read only when the array has entries, so an empty result
                            // needs no image base.
                            image = patientresponse.data.get("imgurl").getAsString();
                            JsonArray jArray = departmentissues.getAsJsonArray();
                            int length = jArray.size();
                            for (int i = 0; i < length; i++) {
                                Patientdatta patientdatta = new Patientdatta();
                                JsonObject innerObject = jArray.get(i).getAsJsonObject();
                                patientdatta.setImage(image + innerObject.get("image").getAsString());
                                patientdatta.setDepartment(innerObject.get("department").getAsString());
                                patientdatta.setDepartment_Id(innerObject.get("Department_Id").getAsString());
                                patientdatta.setIssues(innerObject.get("issues").getAsString());
                                patientdatta.setIssues_Id(innerObject.get("Issues_Id").getAsString());
                                patientdatta.setDescription(innerObject.get("description").getAsString());
                                patientdatta.setCheck(false);
                                symtomlist.add(innerObject.get("issues").getAsString());
                                issues.add(patientdatta);
                            }
                        }

                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), patientresponse.message, Toast.LENGTH_SHORT).show();
                    }

                }
                if (issues.size() > 0) {
                    dotoset();
                }
            }

            @Override
            public void onFailure(Call<Patientresponse> call, Throwable t) {
                Log.e("tracelog", "getUserId -->  " + t.getMessage());
                Toast.makeText(getApplicationContext(), "onFailure called ", Toast.LENGTH_SHORT).show();
                call.cancel();
            }

        });
    }

    /**
     * Sends the joined issue ids, the patient, the doctor and the description to create a case.
     */
    private void caseset(String issue_id, String patient_id, String doc_id, String description) {
        Caserequest caserequest = new Caserequest();
        caserequest.Issues_Id = issue_id;
        caserequest.Patient_Id = patient_id;
        caserequest.Doctor_Id = doc_id;
        caserequest.description = description;
        Call<Caseresponse> call = apiInterface.casecreate(caserequest);
        call.enqueue(new Callback<Caseresponse>() {
            @Override
            public void onResponse(Call<Caseresponse> call, Response<Caseresponse> response) {
                Log.e("tracelog", "getUserId -->  " + String.valueOf(response.body()));
                Caseresponse caseresponse = response.body();

                if (response.code() == 200) {
                    try {
                        // A response without Case_Id throws here, so ChatInfo is not started and
                        // the server's message is shown instead.
                        caseid = caseresponse.data.get("Case_Id").getAsString();
                        Intent intent = new Intent(getApplicationContext(), ChatInfo.class);
                        // The picked issue names go to ChatInfo under the extra key "searchlist".
                        intent.putExtra("searchlist", filterList);
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), caseresponse.message, Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void onFailure(Call<Caseresponse> call, Throwable t) {
                Log.e("tracelog", "getUserId -->  " + t.getMessage());
                Toast.makeText(getApplicationContext(), "onFailure called ", Toast.LENGTH_SHORT).show();
                call.cancel();
            }

        });
    }

    /**
     * Building the adapter also points its static list at issues, so the click handlers and the
     * grid read the same entries.
     */
    private void dotoset() {
        symtomAdapter = new PatientInfoSymtomAdapter(getApplicationContext(), issues);
        SymtomGrid.setAdapter(symtomAdapter);
        SymtomGrid.setExpanded(true);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false lets the SearchView run its default action for the query.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }
}
