/*
 * Shows one doctor's profile. onCreate wires the toolbar and views. Then, if the network is up, it
 * requests the doctor whose id sits in ChooseDoctorActivity.departid, which ConsultListAdapter
 * sets before opening this screen. The callback reads a base image URL and the first entry of the
 * "Doctors" array, fills the text views, and loads the hospital logo and photo with Glide. It also
 * stores education, add_special and language in fields and then calls dotoset. dotoset builds a
 * three-entry timeline from those fields, so it must run only after the callback has set them.
 */
package com.bravalia.bestdoctor;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.bravalia.bestdoctor.model.Doctoinforequest;
import com.bravalia.bestdoctor.model.Doctorinfoesponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DoctorInformation extends AppCompatActivity {

    private RecyclerView mRecycler;
    private Toolbar mActionBarToolbar;

    private ImageView docimage,hoslogo;
    private TextView doctorName, dr_experience, doctor_hospital, doctor_name, doctor_speciality, user_location, dr_textviewname, dr_textviewyear, textview_info;
    /**
     * Written only by the response callback and read by getData; they are null until a successful
     * parse.
     */
    private String education,language,add_special;
    private Spanned educat;
    private ApiInterface apiInterface;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_information);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
        mActionBarToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mActionBarToolbar);

        getSupportActionBar().setTitle("Doctor Info");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mActionBarToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // All views are found before the request is queued, so the callback can always write to
        // them.
        mRecycler = (RecyclerView) findViewById(R.id.time_line_recycler);
        doctorName = (TextView) findViewById(R.id.doctorName);
        dr_experience = (TextView) findViewById(R.id.dr_experience);
        doctor_hospital = (TextView) findViewById(R.id.doctor_hospital);
        doctor_name = (TextView) findViewById(R.id.doctor_name);
        doctor_speciality = (TextView) findViewById(R.id.doctor_speciality);
        user_location = (TextView) findViewById(R.id.user_location);
        dr_textviewname = (TextView) findViewById(R.id.dr_textviewname);
        dr_textviewyear = (TextView) findViewById(R.id.dr_textviewyear);
        textview_info = (TextView) findViewById(R.id.textview_info);
        hoslogo = (ImageView) findViewById(R.id.dr_hospital_logo);
        docimage = (ImageView) findViewById(R.id.doctor_profile_image);
        initRecycler();
        // Created before doctorinfo, which needs it to send the request.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        if (CommonMethod.isNetworkAvailable(DoctorInformation.this)) {
                // Reads the id left by the previous screen; if nothing set it, a null id is sent.
                doctorinfo(ChooseDoctorActivity.departid);
        } else {
            CommonMethod.showAlert("Internet Connectivity Failure", DoctorInformation.this);
        }
    }

    private void doctorinfo(String doctorid) {
        Doctoinforequest doctoinforequest = new Doctoinforequest();
        doctoinforequest.Doctor_Id = doctorid;
        apiInterface.doctorinfo(doctoinforequest).enqueue(new Callback<Doctorinfoesponse>() {
            @Override
            public void onResponse(Call<Doctorinfoesponse> call, Response<Doctorinfoesponse> response) {
                Log.e("keshav", "getUserId -->  " + String.valueOf(response.body()));
                Doctorinfoesponse inforesponse = response.body();
                // Any code other than 200 leaves the screen empty and shows no message.
                if (response.code() == 200) {
                    try {
                        // data is a JSON object here. Its "imgurl" is the base path put in front
                        // of both the doctor image and the hospital logo names.
                        String img_url = inforesponse.data.get("imgurl").getAsString();

                        JsonArray jsonArray = inforesponse.data.getAsJsonArray("Doctors");
                        // Only the first doctor is used. An empty array makes get(0) throw, which
                        // the catch turns into a toast of the server message.
                        JsonObject object = jsonArray.get(0).getAsJsonObject();
                        // Every field is read before any view is set. A single missing or
                        // JSON-null key therefore jumps to the catch with nothing shown and no
                        // timeline built.
                        String doctorname = object.get("firstname").getAsString() + " " + object.get("lastname").getAsString();
                        String image = img_url + object.get("image").getAsString();
                        String experience = object.get("experience").getAsString();
                        add_special = object.get("add_special").getAsString();
                        String hospitalloc = object.get("hospitallocation").getAsString();
                        education = object.get("education").getAsString();
                        language = object.get("language").getAsString();
                        String hospitalname = object.get("hospitalname").getAsString();
                        String hospitallogo = img_url + object.get("hospitallogo").getAsString();
                        String established = object.get("Established").getAsString();
                        String Aboutus = object.get("Aboutus").getAsString();
                        String Degree = object.get("Degree").getAsString();

                        doctorName.setText(doctorname);
                        doctor_name.setText(doctorname);
                        doctor_hospital.setText(hospitalname);
                        dr_textviewname.setText(hospitalname);
                        // E.g. "12" is shown as "12 YEARS EXP".
                        dr_experience.setText(experience + " YEARS EXP");
                        user_location.setText(hospitalloc);
                        dr_textviewyear.setText("Established in " + established);
                        // The two-argument Html.fromHtml exists only from API 24.
                        // FROM_HTML_MODE_COMPACT separates block elements with single newlines,
                        // and older devices use the one-argument form.
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            textview_info.setText(Html.fromHtml(Aboutus, Html.FROM_HTML_MODE_COMPACT));
                        } else {
                            textview_info.setText(Html.fromHtml(Aboutus));
                        }
                        doctor_speciality.setText(Degree);
                        Glide.with(DoctorInformation.this)
                                .load(hospitallogo)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(hoslogo);
                        Glide.with(DoctorInformation.this)
                                .load(image)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(docimage);
                        // Called last, after education, add_special and language have been
                        // assigned, because getData reads those fields.
                        dotoset();
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), inforesponse.message, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<Doctorinfoesponse> call, Throwable t) {
                Log.e("keshav", "getUserId -->  " + t.getMessage());
                Toast.makeText(getApplicationContext(), "onFailure called ", Toast.LENGTH_SHORT).show();
                call.cancel();
            }
        });
    }

    @SuppressLint("WrongConstant")
    private void initRecycler() {
    }

    @SuppressLint("WrongConstant")
    private void dotoset() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(DoctorInformation.this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // The adapter gets a list built once from the fields' current values; later changes to the
        // fields are not reflected.
        TimeLineAdapter mTimeLineAdapter = new TimeLineAdapter(getData());
        mRecycler.setLayoutManager(layoutManager);
        mRecycler.setAdapter(mTimeLineAdapter);
    }


    /**
     * Returns exactly three timeline entries in a fixed order: education, additional
     * specialization, then languages. Any of their text values may be null if parsing never
     * reached them.
     */
    private List<TimeLineModel> getData() {
        List<TimeLineModel> mDataList = new ArrayList<>();
        mDataList.add(new TimeLineModel("My Education", education, getResources().getDrawable(R.drawable.ic_deg)));
        mDataList.add(new TimeLineModel("Additional Specialization", add_special, getResources().getDrawable(R.drawable.ic_pngs)));
        mDataList.add(new TimeLineModel("I Can Speak", language, getResources().getDrawable(R.drawable.ic_right)));
        return mDataList;
    }
}
