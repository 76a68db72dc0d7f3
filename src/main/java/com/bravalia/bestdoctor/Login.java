/*
 * Signs a patient in with a mobile number and password. On success it stores the patient's id and
 * names in the session and replaces the task with MainActivity. onCreate wires the toolbar, an
 * animated loader image, the session store and the Retrofit client, and seeds the device token
 * before asking Firebase for a current one. Tapping the cnt button runs checkval, which checks
 * input lengths and connectivity before loginRetrofit2Api posts the request. The request's
 * callback hides the loader and either shows the server message or stores the session and calls
 * gotoh.
 */
package com.bravalia.bestdoctor;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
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
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.bravalia.bestdoctor.model.Signinrequest;
import com.bravalia.bestdoctor.model.Signinresponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Login extends AppCompatActivity {
    private Toolbar mActionBarToolbar;
    private ApiInterface apiInterface;
    private SessionManager sessionManager;
    private String mobileno,password;
    private Button cont,signin,signup;
    private EditText mobile,pass;
    private ImageView progress;
    /**
     * newTok holds the device token sent with the sign-in; it can change once Firebase answers.
     */
    private String newTok,m_androidId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }

        mActionBarToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mActionBarToolbar);
        getSupportActionBar().setTitle("User Login");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mActionBarToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mobile=findViewById(R.id.mobile);
        pass=findViewById(R.id.pass);
        cont=findViewById(R.id.cnt);
        progress = (ImageView) findViewById(R.id.progress);
        // Glide animates the loader drawable in the progress image, which is visible only while a
        // sign-in request runs.
        Glide.with(this).load(R.drawable.progress_loader).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)).into(progress);
        sessionManager = new SessionManager(this);
        // The token stored earlier (Splash, onNewToken) is sent until a fresh one arrives here.
        newTok = sessionManager.getSessionValue(SessionManager.DEVICE_TOKEN);
        // Passing the activity ties the listener to its lifecycle, so it is dropped if the screen
        // stops first; the new token is also saved to the session for later launches.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener( this,  new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        String newToken = instanceIdResult.getToken();
                        Log.e("newToken", "device token received");
                        sessionManager.setSessionKeyValue(SessionManager.DEVICE_TOKEN,newToken);
                        newTok=newToken;

                    }
                });
        // The Android ID is read and logged but not included in the sign-in request.
        m_androidId = Settings.Secure.getString(Login.this.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        Log.e("newToken", m_androidId);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        cont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkval();
            }
        });
    }

    private void checkval() {
        mobileno=mobile.getText().toString().trim();
        password=pass.getText().toString().trim();
        // After trimming, the mobile number must exceed 7 characters and the password 4; for
        // example, "9876543" (7 digits) fails before the password is checked.
        if(mobileno.length()>7) {
            if (password.length()>4) {
                // The network check comes last, so the connectivity alert appears only for input
                // that passed both length checks.
                if (CommonMethod.isNetworkAvailable(this)) {
                    loginRetrofit2Api(mobileno,password,newTok);
                } else {
                    CommonMethod.showAlert("Internet Connectivity Failure", this);
                }
            }
            else{
                Toast.makeText(this, "Password must be 8 character", Toast.LENGTH_LONG).show();
            }
        }
        else{
            Toast.makeText(this, "Please Enter Valid Mobile No", Toast.LENGTH_LONG).show();
        }
    }
    private void loginRetrofit2Api(String mobileNo, String password,String token) {
        // The loader is shown here and hidden in both callbacks, covering success and failure.
        progress.setVisibility(View.VISIBLE);
        Signinrequest signrequest=new Signinrequest();
        signrequest.password = password;
        signrequest.mobile = mobileNo;
        // The field newTok is what gets sent, so it carries any token Firebase delivered after
        // onCreate.
        signrequest.device_token = newTok;

        apiInterface.Userlogin(signrequest).enqueue(new Callback<Signinresponse>() {
            @Override
            public void onResponse(Call<Signinresponse> call, Response<Signinresponse> response) {
                Log.e("apilog", "getUserId -->  " + String.valueOf(response.body()));
                progress.setVisibility(View.GONE);
                Signinresponse signinresponse = response.body();
                // A non-200 status or a null body only hides the loader and shows no message.
                if (response.code()==200) {
                    if (signinresponse != null) {
                        // A 200 reply with no data carries the reason in its message, which is
                        // shown as a toast.
                        if (signinresponse.getData() == null) {
                            Toast.makeText(getApplicationContext(), signinresponse.getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            // All three session values are written before gotoh, so they are in
                            // place when MainActivity starts.
                            sessionManager.setSessionKeyValue(SessionManager.CUSTOMER_USER_ID, signinresponse.getData().getPatient_Id());
                            sessionManager.setSessionKeyValue(SessionManager.CUSTOMER_USER_FIRST_NAME,signinresponse.getData().getFirstname());
                            sessionManager.setSessionKeyValue(SessionManager.CUSTOMER_USER_LAST_NAME,signinresponse.getData().getLastname());
                            gotoh();
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<Signinresponse> call, Throwable t) {
                Log.e("apilog", "getUserId -->  " + t.getMessage());
                progress.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "onFailure called ", Toast.LENGTH_SHORT).show();
                call.cancel();
            }
        });
    }
    public void gotoh(){
        Intent intent = new Intent(this, MainActivity.class);
        // finishAffinity closes this activity and those beneath it in the task with the same
        // affinity, so back from MainActivity does not return to the sign-in screens;
        // startActivity still works from the finishing activity.
        finishAffinity();
        startActivity(intent);
        finish();
    }
}
