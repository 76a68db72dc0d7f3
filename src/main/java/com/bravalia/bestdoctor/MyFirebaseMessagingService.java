/*
 * Shows Firebase Cloud Messaging data messages as system notifications and stores refreshed device
 * tokens. onMessageReceived reads "body", "title" and "Case_Id" from the data map and picks one of
 * two notification builders. A body that contains the marker "OTP is." gets a notification with no
 * tap action, and the body without the marker is handed to Regis.otpresived. Any other body gets a
 * notification that opens ChatInfo with the case id. Both builders post under notification id 1,
 * so each new notification replaces the one before. onNewToken writes the token into
 * SessionManager under DEVICE_TOKEN.
 */
package com.bravalia.bestdoctor;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Created only in onNewToken; onMessageReceived does not use it.
     */
    private  SessionManager session ;
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        /**
         * Check if message contains a data payload.
         */
        Log.d("body", "body"+remoteMessage.getData().keySet());
        // Only data payloads are handled here, so a message with an empty data map shows nothing.
        if (remoteMessage.getData().size() > 0) {
            Log.d("body", "body"+remoteMessage.getData().keySet());
            String body = remoteMessage.getData().get("body");
            String title = remoteMessage.getData().get("title");
            String  caseid = remoteMessage.getData().get("Case_Id");
            Log.d("body", "body received");
            // The marker decides which builder runs, so a body without it never reaches Regis.
            if(body.contains("OTP is.")){
                sendNotification1(body, title,caseid);
                try {
                    // Stripping the marker leaves the rest of the text, e.g. "OTP is.4821" gives
                    // "4821". Any exception from this handoff is caught and ignored, and the
                    // notification already posted stays.
                    Regis.otpresived(body.replace("OTP is.",""));
                }catch (Exception e){

                }
            }else {
                sendNotification(body, title,caseid);
            }
        }
    }
    /**
     * Builds the OTP notification; it sets no content intent, so tapping it only dismisses it
     * through auto-cancel.
     */
    private void sendNotification1(String body, String title, String caseId) {
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationManager mNotificationManager =(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from Android 8.0 (API 26), and from that level a
        // notification must name a channel. The channel is created on every message under the same
        // id that the builder uses.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("tutorialspoint_01", "My Notifications", NotificationManager.IMPORTANCE_MAX);

            // Configure the notification channel.
            notificationChannel.enableLights(true);
            // The pattern waits 0 ms, vibrates 1000 ms, pauses 500 ms and vibrates 1000 ms again.
            notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            mNotificationManager.createNotificationChannel(notificationChannel);
        }


        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this,
                "tutorialspoint_01");
        mBuilder.setAutoCancel(true) .setDefaults(Notification.DEFAULT_ALL) .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.icon_profile).setContentTitle(title) .setContentText(body)
                .setAutoCancel(true) .setStyle(new NotificationCompat.BigTextStyle().bigText(body));
        mBuilder.setSound(defaultSoundUri);


        // Id 1 is also used in sendNotification, so either kind of notification replaces the
        // other.
        mNotificationManager.notify(1, mBuilder.build());
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageBody FCM message body received.
     */
    private void sendNotification(String messageBody, String title, String caseId) {
        Intent intent = new Intent(this,ChatInfo.class);
        // The case id travels to ChatInfo under the extra key "push".
        intent.putExtra("push",caseId);
        // CLEAR_TOP brings an existing ChatInfo forward and closes any activities above it,
        // instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT means this PendingIntent can be sent only once. FLAG_UPDATE_CURRENT puts
        // this message's Case_Id into a PendingIntent still pending from an earlier message.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                intent,PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("tutorialspoint_01", "My Notifications", NotificationManager.IMPORTANCE_MAX);

            // Configure the notification channel.
            notificationChannel.enableLights(true);
            notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            mNotificationManager.createNotificationChannel(notificationChannel);
        }


        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this,
                "tutorialspoint_01");
        mBuilder.setAutoCancel(true) .setDefaults(Notification.DEFAULT_ALL) .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.icon_profile).setContentTitle(title) .setContentText(messageBody)
                .setAutoCancel(true) .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody));
        mBuilder.setSound(defaultSoundUri);
        // This is the only difference from sendNotification1: tapping the notification fires the
        // PendingIntent and opens ChatInfo.
        mBuilder.setContentIntent(pendingIntent);

        mNotificationManager.notify(1, mBuilder.build());
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        Log.d("", "Refreshed token");
        // A new token can arrive before any activity runs, so a SessionManager is built here from
        // the service context.
        session = new SessionManager(this);
        session.setSessionKeyValue(SessionManager.DEVICE_TOKEN,s);
    }
}
