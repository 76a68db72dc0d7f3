/*
 * Loads the signed-in patient's fields into eleven edit texts and sends all eleven back on Save.
 * Both requests use the patient id stored in SessionManager under CUSTOMER_USER_ID. load runs once
 * in onCreate, and update runs on each Save tap. The progress image is shown while a request is
 * out and hidden in both callbacks.
 */
package com.bravalia.bestdoctor;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.bravalia.bestdoctor.model.Homerequest;
import com.bravalia.bestdoctor.model.Patientresponse;
import com.bravalia.bestdoctor.model.Profileupdaterequest;
import com.bravalia.bestdoctor.model.Profileupdateresponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The signed-in patient's profile: loaded with Patient, edited in place and saved with
 * UpdateProfile_Patient. A saved name is kept in the session too.
 */
public class Profile extends AppCompatActivity {
    private Toolbar mActionBarToolbar;
    private ApiInterface apiInterface;
    private SessionManager sessionManager;
    private ImageView progress;
    private EditText f_name, l_name, email, mobile, gender, age, blood, weight, height, country, place;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
        mActionBarToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mActionBarToolbar);
        getSupportActionBar().setTitle("My Profile");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mActionBarToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        f_name = findViewById(R.id.f_name);
        l_name = findViewById(R.id.l_name);
        email = findViewById(R.id.email);
        mobile = findViewById(R.id.mobile);
        gender = findViewById(R.id.gender);
        age = findViewById(R.id.age);
        blood = findViewById(R.id.blood);
        weight = findViewById(R.id.weight);
        height = findViewById(R.id.height);
        country = findViewById(R.id.country);
        place = findViewById(R.id.place);
        Button save = findViewById(R.id.save);
        progress = findViewById(R.id.progress);
        // Loads the progress drawable through Glide with disk caching off. The view's visibility,
        // not this call, decides when it shows.
        Glide.with(this).load(R.drawable.progress_loader).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)).into(progress);

        sessionManager = new SessionManager(this);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonMethod.isNetworkAvailable(Profile.this)) {
                    update();
                } else {
                    CommonMethod.showAlert("Internet Connectivity Failure", Profile.this);
                }
            }
        });
        // Without a connection at start, every field stays empty, and a later Save would send
        // those empty values.
        if (CommonMethod.isNetworkAvailable(this)) {
            load();
        } else {
            CommonMethod.showAlert("Internet Connectivity Failure", this);
        }
    }

    /**
     * Requests the profile for the stored patient id and fills the form. A 200 without data shows
     * the server's message instead.
     */
    private void load() {
        progress.setVisibility(View.VISIBLE);
        Homerequest homerequest = new Homerequest();
        homerequest.Patient_Id = sessionManager.getSessionValue(SessionManager.CUSTOMER_USER_ID);
        apiInterface.profile(homerequest).enqueue(new Callback<Patientresponse>() {
            @Override
            public void onResponse(Call<Patientresponse> call, Response<Patientresponse> response) {
                progress.setVisibility(View.GONE);
                Patientresponse patientresponse = response.body();
                // A non-2xx reply has no parsed body in Retrofit, so it falls through silently
                // with only the loader hidden.
                if (response.code() == 200 && patientresponse != null) {
                    if (patientresponse.data == null) {
                        Toast.makeText(getApplicationContext(), patientresponse.message, Toast.LENGTH_SHORT).show();
                    } else {
                        show(patientresponse.data);
                    }
                }
            }

            @Override
            public void onFailure(Call<Patientresponse> call, Throwable t) {
                Log.e("profilelog", "Patient --> " + t.getMessage());
                progress.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "onFailure called ", Toast.LENGTH_SHORT).show();
                call.cancel();
            }
        });
    }

    /**
     * Each JSON key fills the field of the same name; a key absent from data leaves its field
     * blank.
     */
    private void show(JsonObject data) {
        show(f_name, data.get("f_name"));
        show(l_name, data.get("l_name"));
        show(email, data.get("email"));
        show(mobile, data.get("mobile"));
        show(gender, data.get("gender"));
        show(age, data.get("age"));
        show(blood, data.get("blood"));
        show(weight, data.get("weight"));
        show(height, data.get("height"));
        show(country, data.get("country"));
        show(place, data.get("place"));
    }

    /**
     * A missing or null value leaves the field empty.
     */
    private static void show(EditText field, JsonElement value) {
        // getAsString turns JSON numbers into text; for example, an age of 34 shows as "34".
        field.setText(value == null || value.isJsonNull() ? "" : value.getAsString());
    }

    /**
     * Sends every field, trimmed, whether it changed or not. A field cleared on screen is sent as
     * an empty string.
     */
    private void update() {
        progress.setVisibility(View.VISIBLE);
        // Declared final so that the callback can read the names that were sent once the reply
        // arrives.
        final Profileupdaterequest request = new Profileupdaterequest();
        request.Patient_Id = sessionManager.getSessionValue(SessionManager.CUSTOMER_USER_ID);
        request.f_name = f_name.getText().toString().trim();
        request.l_name = l_name.getText().toString().trim();
        request.email = email.getText().toString().trim();
        request.mobile = mobile.getText().toString().trim();
        request.gender = gender.getText().toString().trim();
        request.age = age.getText().toString().trim();
        request.blood = blood.getText().toString().trim();
        request.weight = weight.getText().toString().trim();
        request.height = height.getText().toString().trim();
        request.country = country.getText().toString().trim();
        request.place = place.getText().toString().trim();
        apiInterface.updatepprofile(request).enqueue(new Callback<Profileupdateresponse>() {
            @Override
            public void onResponse(Call<Profileupdateresponse> call, Response<Profileupdateresponse> response) {
                progress.setVisibility(View.GONE);
                Profileupdateresponse updateresponse = response.body();
                // The server's message is toasted on every 200 reply, success or refusal. Only
                // non-null data counts as saved.
                if (response.code() == 200 && updateresponse != null) {
                    Toast.makeText(getApplicationContext(), updateresponse.message, Toast.LENGTH_SHORT).show();
                    if (updateresponse.data != null) {
                        // Only the names go into the session, and they are taken from what was
                        // sent rather than from the reply, so the session matches the saved
                        // profile.
                        sessionManager.setSessionKeyValue(SessionManager.CUSTOMER_USER_FIRST_NAME, request.f_name);
                        sessionManager.setSessionKeyValue(SessionManager.CUSTOMER_USER_LAST_NAME, request.l_name);
                    }
                }
            }

            @Override
            public void onFailure(Call<Profileupdateresponse> call, Throwable t) {
                Log.e("profilelog", "UpdateProfile_Patient --> " + t.getMessage());
                progress.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "onFailure called ", Toast.LENGTH_SHORT).show();
                call.cancel();
            }
        });
    }
}
