/*
 * Registration screen: it checks a mobile number and two matching passwords, asks the server to
 * send an OTP for that number along with the device token, then shows a popup where the OTP is
 * entered and verified before Regis1 opens. The token is read from SessionManager, or fetched from
 * Firebase instance ID and stored when the session holds none. checkval creates apiInterface,
 * which requestOtp and verifyOtp both use, and the static inputOtp lets otpresived fill the popup
 * field from outside this instance. Requests are enqueued through Retrofit, so their callbacks run
 * later on the main thread and hide the progress image.
 */
package com.bravalia.bestdoctor;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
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
import com.bravalia.bestdoctor.model.Otpverifyrequest;
import com.bravalia.bestdoctor.model.Otpverifyresponse;
import com.bravalia.bestdoctor.model.otprequest;
import com.bravalia.bestdoctor.model.otpresponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Regis extends AppCompatActivity {
    private Button signup;
    private Button signin;
    private EditText mobile;
    private EditText pass;
    private EditText rpass;
    private String mobileno;
    private String password;
    private String cpassword;
    private  Button cont;
    private SessionManager sessionManager;
    private ImageView progress;

    /**
     * Toolbar set as the support action bar; its navigation button closes the screen.
     */
    private Toolbar mActionBarToolbar;

    /**
     * Device token sent with the OTP request; it stays empty until the Firebase fetch succeeds
     * when the session had none.
     */
    private  String token;

    private ApiInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reglay);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this,R.color.colorPrimaryDark));
        }

        mActionBarToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mActionBarToolbar);
        getSupportActionBar().setTitle("Create Your Account");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Close the screen when the toolbar's navigation button is pressed
        mActionBarToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mobile = (EditText)findViewById(R.id.mobile);
        pass = (EditText)findViewById(R.id.pass);
        rpass = (EditText)findViewById(R.id.rpass);
        cont = (Button)findViewById(R.id.cnt);

        sessionManager = new SessionManager(this);
        progress = (ImageView) findViewById(R.id.progress);

        // The loader drawable is loaded with no disk caching; requestOtp and verifyOtp show and
        // hide this view around each call.
        Glide.with(this).load(R.drawable.progress_loader)
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)).into(progress);

        token = sessionManager.getSessionValue(SessionManager.DEVICE_TOKEN);

        // The fetch is asynchronous, so an OTP request made before onSuccess runs sends the empty
        // token.
        if (token.length()==0){
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnSuccessListener(this, new OnSuccessListener<InstanceIdResult>() {
                        @Override
                        public void onSuccess(InstanceIdResult instanceIdResult) {

                            String  newToken = instanceIdResult.getToken();
                            Log.e("newToken",newToken);

                            // The token is saved to the session so that later screens using
                            // SessionManager find it and this check finds it next time.
                            sessionManager.setSessionKeyValue(SessionManager.DEVICE_TOKEN, newToken);
                            token = newToken;
                        }
                    });
        }

        cont.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    checkval(v);
                }
        });

    }

    /**
     * Checks run in a fixed order and only the first failing one shows its toast; only when all
     * pass is the OTP requested.
     */
    private void checkval(final View v) {
        mobileno = mobile.getText().toString().trim();
        password = pass.getText().toString().trim();
        cpassword = rpass.getText().toString().trim();


        Log.d("mobileno","mobileno"+mobileno.length()+"=="+password.length()+cpassword.length());
          // The number must have more than 7 characters after trimming, so "12345678" passes and
          // "1234567" fails.
          if (mobileno.length()>7){
              // The same bound applies to the password: at least 8 characters once surrounding
              // spaces are trimmed.
              if (password.length()>7){
                  if (cpassword.length()>0){
                      if (password.equals(cpassword)){
                          // Number and password are copied into Splash's static fields before the
                          // request, so they are set even if the request fails.
                          Splash.smobile=mobileno;
                          Splash.spass=password;
                          // verifyOtp uses this apiInterface, which exists only after
                          // this point has been reached once.
                          apiInterface = ApiClient.getClient().create(ApiInterface.class);
                          if (CommonMethod.isNetworkAvailable(Regis.this)) {
                            requestOtp(mobileno,token,v);
                          } else {
                              CommonMethod.showAlert("Internet Connectivity Failure", Regis.this);
                          }
                      }else {
                          Toast.makeText(this, "Password Mismatch", Toast.LENGTH_LONG).show();
                      }
                  }else {
                      Toast.makeText(this, "Please Retype Password", Toast.LENGTH_LONG).show();
                  }

              }else {
                  Toast.makeText(this, "Password must be 8 character", Toast.LENGTH_LONG).show();
              }
          }else {
              Toast.makeText(this, "Please Enter Valid Mobile No", Toast.LENGTH_LONG).show();
          }

    }


    /**
     * Sends the mobile number and device token to request an OTP; the view v only serves as the
     * anchor for the popup.
     */
    private void requestOtp(String mobileNo, String deviceToken, final View v) {

        progress.setVisibility(View.VISIBLE);

        otprequest post = new otprequest();
        post.device_token = deviceToken;
        post.mobile = mobileNo;

        Call<otpresponse> call = apiInterface.createotp(post);
        call.enqueue(new Callback<otpresponse>() {
            @Override
            public void onResponse(Call<otpresponse> call, Response<otpresponse> response) {
                Log.e("keshav", "getUserId -->  " + String.valueOf(response.body()));

                // The progress image is hidden before the status is checked, so it goes away for
                // every response code.
                progress.setVisibility(View.GONE);
                otpresponse otpresponse = response.body();
                // The popup opens only on HTTP 200 with a non-null body; other codes, or a failure
                // while opening it, show the HTTP status message.
                if (response.code() == 200) {
                    if (otpresponse != null) {
                        try {
                           onButtonShowPopupWindowClick(v);
                        } catch (Exception ex) {
                            Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                } else {
                    Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<otpresponse> call, Throwable t) {
                Log.e("keshav", "getUserId -->  " + t.getMessage());
                progress.setVisibility(View.GONE);
                // Every transport failure, whatever its cause, shows this already-registered
                // message.
                Toast.makeText(getApplicationContext(), "This Number Already Register, Please SignIn", Toast.LENGTH_SHORT).show();
                call.cancel();
            }
        });
    }


    /**
     * Static so otpresived can fill it; it is null until the popup has been shown, and again once
     * this screen is destroyed.
     */
    public static EditText inputOtp;
    /**
     * Verify button of the current popup, reassigned each time the popup is inflated.
     */
    private Button btn_verify_otp;

    /**
     * Setting the text fires the popup's TextWatcher, so a five-character message starts
     * verification at once.
     */
    public static void otpresived(String messageText) {
        inputOtp.setText(messageText);
    }


    /**
     * Builds the OTP popup; each call inflates a new view and rebinds the static inputOtp to it,
     * so older popups lose that link.
     */
    public void onButtonShowPopupWindowClick(View view) {

        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        // The null parent leaves the view's size to the PopupWindow's MATCH_PARENT by WRAP_CONTENT
        // parameters.
        View popupView = inflater.inflate(R.layout.layoutotp, null);

        inputOtp =(EditText)popupView.findViewById(R.id.inputOtp);
        btn_verify_otp =(Button)popupView.findViewById(R.id.btn_verify_otp);

        // Focusable lets the OTP field take keyboard input.
        final PopupWindow popupWindow = new PopupWindow(
                popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAtLocation(view, Gravity.CENTER,0,0);

    btn_verify_otp.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The button accepts exactly five characters after trimming; four or six show the
            // alert instead.
            if(inputOtp.getText().toString().trim().length()==5){
                apicall(inputOtp.getText().toString().trim());
            }
            else{
                CommonMethod.showAlert("Please Enter Valid OTP", Regis.this);
            }
        }
    });

    inputOtp.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Verification also fires as soon as the untrimmed text reaches five characters, so
            // pressing the button afterwards sends the same OTP again.
            if(s.length()==5){
                apicall(s.toString());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    });

        // Returning true consumes any touch that reaches the popup's root view, so it goes no
        // further.
        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

    }

    /**
     * Verifies against mobileno, the number captured by the last successful checkval, not the
     * current field text.
     */
    private void apicall(String otp) {
        if (CommonMethod.isNetworkAvailable(Regis.this)) {
            verifyOtp(mobileno,otp);
        } else {
            CommonMethod.showAlert("Internet Connectivity Failure", Regis.this);
        }
    }


    private void verifyOtp(String mobileNo, String otp) {

        progress.setVisibility(View.VISIBLE);

        Otpverifyrequest post = new Otpverifyrequest();
        post.otp = otp;
        post.mobile = mobileNo;

        Call<Otpverifyresponse> call = apiInterface.verifyotp(post);
        call.enqueue(new Callback<Otpverifyresponse>() {
            @Override
            public void onResponse(Call<Otpverifyresponse> call, Response<Otpverifyresponse> response) {
                Log.e("keshav", "getUserId -->  " + String.valueOf(response.body()));

                progress.setVisibility(View.GONE);
                Otpverifyresponse otpresponse = response.body();
                // Any code other than 200, or a null body, only hides the progress image and shows
                // no message.
                if (response.code() == 200) {
                    if (otpresponse != null) {
                        try {

                            gotonext();

                        } catch (Exception ex) {
                            Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<Otpverifyresponse> call, Throwable t) {
                Log.e("keshav", "getUserId -->  " + t.getMessage());
                progress.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "onFailure called ", Toast.LENGTH_SHORT).show();
                call.cancel();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static field drops its reference to the destroyed popup's view.
        inputOtp = null;
    }

    /**
     * finish() is not called here, so this screen stays on the back stack beneath Regis1.
     */
    private void gotonext() {
    Intent it=new Intent(this,Regis1.class);
    startActivity(it);
    }

}
