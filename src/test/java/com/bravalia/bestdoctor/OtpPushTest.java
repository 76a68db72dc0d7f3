/*
 * Checks that an OTP delivered as a push message is posted as a notification and typed into
 * Regis's open OTP popup, which then verifies it and moves on to Regis1. The popup must already be
 * showing when the message arrives. The message body is the prefix "OTP is." followed by the code
 * the server issued for that number.
 */
package com.bravalia.bestdoctor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OtpPushTest extends ClinicTestBase {

    @Test
    public void otpPushFillsRegisOtpFieldAndVerifies() {
        Application app = ApplicationProvider.getApplicationContext();
        Regis regis = open(Regis.class, new Intent(app, Regis.class));
        ((EditText) regis.findViewById(R.id.mobile)).setText("9123456780");
        ((EditText) regis.findViewById(R.id.pass)).setText("newpass123");
        ((EditText) regis.findViewById(R.id.rpass)).setText("newpass123");
        click(regis.findViewById(R.id.cnt));
        // Continue asks the server for an OTP, and the popup appears only after that reply, hence
        // the wait.
        waitFor(() -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing());
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();

        // The code is read from the test server, so it matches what verification will expect.
        String otp = server.otpFor("9123456780");
        Bundle data = new Bundle();
        data.putString("body", "OTP is." + otp);
        data.putString("title", "Best Doctor OTP");
        // The service is created through Robolectric and its onMessageReceived is called directly,
        // with the bundle as the message's data.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is posted for the message.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        assertEquals(otp, ((EditText) popup.getContentView().findViewById(R.id.inputOtp)).getText().toString());
        // Verification goes over the network, so the test waits for an activity to be started
        // before checking that it is Regis1.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        started(Regis1.class);
    }
}
