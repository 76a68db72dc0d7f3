/*
 * Collects the patient's name, email, gender, country and place, validates them in order, and
 * creates the account. countrylist fills the country spinner at start. checkval copies the valid
 * answers into Splash's static fields. signup builds the request from those fields, the mobile and
 * password Splash already holds, and the stored device token. On success, the returned patient id
 * and both names go into SessionManager before the task is cleared and MainActivity starts.
 */
package com.bravalia.bestdoctor;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonArray;
import com.bravalia.bestdoctor.model.Countryresponse;
import com.bravalia.bestdoctor.model.Signuprequest;
import com.bravalia.bestdoctor.model.Signupresponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Second sign-up step, after Regis has checked the mobile by OTP: the rest of Signuprequest. On
 * success the new patient is signed in and MainActivity opens.
 */
public class Regis1 extends AppCompatActivity {
    private Toolbar mActionBarToolbar;
    private ApiInterface apiInterface;
    private SessionManager sessionManager;
    private EditText fname, lname, email, place;
    private RadioGroup gender;
    private Spinner country;
    private ImageView progress;
    /**
     * Backing list for the spinner, filled once by countrylist in the order the server returns.
     */
    private ArrayList<String> countries = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.regis1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
        mActionBarToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mActionBarToolbar);
        getSupportActionBar().setTitle("Your Details");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mActionBarToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        fname = (EditText) findViewById(R.id.fname);
        lname = (EditText) findViewById(R.id.lname);
        email = (EditText) findViewById(R.id.email);
        place = (EditText) findViewById(R.id.place);
        gender = (RadioGroup) findViewById(R.id.gender);
        country = (Spinner) findViewById(R.id.country);
        Button signup = (Button) findViewById(R.id.cnt);
        progress = (ImageView) findViewById(R.id.progress);
        Glide.with(this).load(R.drawable.progress_loader)
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)).into(progress);

        sessionManager = new SessionManager(this);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Without a connection the spinner has no adapter. checkval then stops at "Please Select
        // Country", because getSelectedItem returns null.
        if (CommonMethod.isNetworkAvailable(this)) {
            countrylist();
        } else {
            CommonMethod.showAlert("Internet Connectivity Failure", this);
        }
        // The listener is set whether or not the country load succeeded; validation catches an
        // empty spinner.
        signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkval();
            }
        });
    }

    /**
     * Takes each object's name from data.Country for the spinner. For example,
     * [{"name":"India"},{"name":"Kenya"}] gives two entries in that order.
     */
    private void countrylist() {
        apiInterface.doGetListResources().enqueue(new Callback<Countryresponse>() {
            @Override
            public void onResponse(Call<Countryresponse> call, Response<Countryresponse> response) {
                Countryresponse countryresponse = response.body();
                if (response.code() == 200 && countryresponse != null && countryresponse.data != null) {
                    // data must hold a Country member whose value is an array of objects, each
                    // with a name.
                    JsonArray array = countryresponse.data.getAsJsonArray("Country");
                    for (int i = 0; i < array.size(); i++) {
                        countries.add(array.get(i).getAsJsonObject().get("name").getAsString());
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(Regis1.this, android.R.layout.simple_spinner_item, countries);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    country.setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(Call<Countryresponse> call, Throwable t) {
                Log.e("regislog", "Country --> " + t.getMessage());
                Toast.makeText(getApplicationContext(), "onFailure called ", Toast.LENGTH_SHORT).show();
                call.cancel();
            }
        });
    }

    /**
     * Checks run in order and only the first failure shows a toast.
     */
    private void checkval() {
        // Every value is trimmed, so input of only spaces counts as empty.
        String first = fname.getText().toString().trim();
        String last = lname.getText().toString().trim();
        String mail = email.getText().toString().trim();
        String town = place.getText().toString().trim();
        if (first.length() == 0) {
            Toast.makeText(this, "Please Enter First Name", Toast.LENGTH_LONG).show();
        } else if (last.length() == 0) {
            Toast.makeText(this, "Please Enter Last Name", Toast.LENGTH_LONG).show();
        } else if (mail.length() == 0) {
            Toast.makeText(this, "Please Enter Email", Toast.LENGTH_LONG).show();
        } else if (gender.getCheckedRadioButtonId() == -1) {
            Toast.makeText(this, "Please Select Gender", Toast.LENGTH_LONG).show();
        } else if (country.getSelectedItem() == null) {
            Toast.makeText(this, "Please Select Country", Toast.LENGTH_LONG).show();
        } else if (town.length() == 0) {
            Toast.makeText(this, "Please Enter Place", Toast.LENGTH_LONG).show();
        } else {
            // signup reads the valid answers back from Splash's static fields; the last name is
            // passed as an argument instead.
            Splash.sname = first;
            Splash.semail = mail;
            // The gender sent is the checked button's label text, not its view id.
            Splash.sgender = ((RadioButton) findViewById(gender.getCheckedRadioButtonId())).getText().toString();
            Splash.scountry = country.getSelectedItem().toString();
            Splash.splace = town;
            // The answers are stored before the connectivity check, so they stay in Splash even
            // when no request is sent.
            if (CommonMethod.isNetworkAvailable(this)) {
                signup(last);
            } else {
                CommonMethod.showAlert("Internet Connectivity Failure", this);
            }
        }
    }

    /**
     * Builds Signuprequest from Splash's values, including smobile and spass set earlier, plus the
     * stored DEVICE_TOKEN. last is final so that the callback can store it.
     */
    private void signup(final String last) {
        progress.setVisibility(View.VISIBLE);
        Signuprequest request = new Signuprequest();
        request.firstname = Splash.sname;
        request.lastname = last;
        request.email = Splash.semail;
        request.gender = Splash.sgender;
        request.mobile = Splash.smobile;
        request.password = Splash.spass;
        request.country = Splash.scountry;
        request.place = Splash.splace;
        request.device_token = sessionManager.getSessionValue(SessionManager.DEVICE_TOKEN);
        apiInterface.createUser(request).enqueue(new Callback<Signupresponse>() {
            @Override
            public void onResponse(Call<Signupresponse> call, Response<Signupresponse> response) {
                progress.setVisibility(View.GONE);
                Signupresponse signupresponse = response.body();
                // A 200 with null data is a refusal and shows the server's message. A non-2xx
                // reply has no parsed body and shows nothing.
                if (response.code() == 200 && signupresponse != null) {
                    if (signupresponse.data == null) {
                        Toast.makeText(getApplicationContext(), signupresponse.message, Toast.LENGTH_SHORT).show();
                    } else {
                        // The session is written before gotoh, so MainActivity starts with the new
                        // patient id and names already stored.
                        sessionManager.setSessionKeyValue(SessionManager.CUSTOMER_USER_ID, signupresponse.data.getPatient_ID());
                        sessionManager.setSessionKeyValue(SessionManager.CUSTOMER_USER_FIRST_NAME, Splash.sname);
                        sessionManager.setSessionKeyValue(SessionManager.CUSTOMER_USER_LAST_NAME, last);
                        gotoh();
                    }
                }
            }

            @Override
            public void onFailure(Call<Signupresponse> call, Throwable t) {
                Log.e("regislog", "patient_signup --> " + t.getMessage());
                progress.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "onFailure called ", Toast.LENGTH_SHORT).show();
                call.cancel();
            }
        });
    }

    private void gotoh() {
        Intent intent = new Intent(this, MainActivity.class);
        // As in Login: Back from MainActivity cannot return to the sign-up screens.
        finishAffinity();
        startActivity(intent);
        finish();
    }
}
