/*
 * Entry screen. It asks Firebase for the instance id token in the background and saves it under
 * DEVICE_TOKEN. If a non-empty CUSTOMER_USER_ID is stored, it goes straight to MainActivity and
 * finishes. Otherwise its two buttons open Login or Regis.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

public class Splash extends AppCompatActivity {

    private Button signin,signup;

    private SessionManager sessionManager;
    public static String sname,spass,semail,scountry,splace,sgender,smobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this,R.color.colorPrimaryDark));
        }

        signin=findViewById(R.id.signin);
        signup=findViewById(R.id.signup);

        sessionManager = new SessionManager(this);

        // The listener is tied to this activity, so the Tasks API removes it when the activity
        // stops; the token is saved only if it arrives before then.
        FirebaseInstanceId.getInstance()
                .getInstanceId()
                .addOnSuccessListener(this, new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        String newToken = instanceIdResult.getToken();
                        Log.e("newToken", "token received");
                        sessionManager.setSessionKeyValue(SessionManager.DEVICE_TOKEN, newToken);
                    }
                });

        // ANDROID_ID is read only to be logged.
        String androidId = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        Log.e("newToken",androidId);

        Log.e("splash", "loginResponse 1 --> " + sessionManager.getSessionValue(SessionManager.CUSTOMER_USER_ID));

        // getSessionValue returns "" for an absent key, so the length test is what tells a stored
        // id apart.
        if (sessionManager.getSessionValue(SessionManager.CUSTOMER_USER_ID) != null && sessionManager.getSessionValue(SessionManager.CUSTOMER_USER_ID).length() > 0) {

            Intent intent = new Intent(Splash.this, MainActivity.class);
            startActivity(intent);
            // finish drops the splash screen from the back stack, but onCreate keeps running, so
            // the button listeners below are still attached.
            finish();

        }

        signin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotosiginin();

            }
        });

        signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotosignup();

            }
        });
    }

    /**
     * Login and Regis are started without finishing this activity, so back returns to the splash
     * screen.
     */
    private void gotosiginin() {
        Intent i=new Intent(this,Login.class);
        startActivity(i);
    }
    private void gotosignup() {
        Intent i=new Intent(this,Regis.class);
        startActivity(i);
    }
}
