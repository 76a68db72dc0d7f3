/*
 * Checks the path from a chat push to the chat screen. Two data messages go through
 * MyFirebaseMessagingService, and the one posted notification's tap intent is pulled from the
 * shadow NotificationManager. That intent then opens ChatInfo, whose list must show the case's
 * single existing message on the left.
 */
package com.bravalia.bestdoctor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ChatPushTest extends ClinicTestBase {

    @Test
    public void chatPushNotificationOpensThatCasesChat() {
        Application app = ApplicationProvider.getApplicationContext();
        // a message on another case comes first; the later one's case is the one the tap opens
        for (String caseId : new String[]{"202", "201"}) {
            Bundle data = new Bundle();
            data.putString("body", "Dr. Asha Menon sent you a message");
            data.putString("title", "New message");
            data.putString("Case_Id", caseId);
            // A fresh service instance handles each message, so anything that links the two
            // notifications cannot live in the service object.
            Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        }

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // One notification after two messages means the second replaced the first rather than
        // being posted beside it.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        Notification notification = shadowOf(nm).getAllNotifications().get(0);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ChatInfo.class.getName(), tap.getComponent().getClassName());
        // The tap carries the later message's Case_Id, so the notification points at the newest
        // case, not the first one.
        assertEquals("201", tap.getStringExtra("push"));

        ChatInfo chat = open(ChatInfo.class, tap);
        RecyclerView list = chat.findViewById(R.id.chat_recycler);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
        View decor = chat.getWindow().getDecorView();
        // Nothing has laid out the window, so the RecyclerView has created no rows yet. Measuring
        // and laying out at 1080x1920 makes it bind position 0 before it is looked up.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Hello Anita, I am Dr. Asha Menon. How long have you had the chest pain?",
                ((TextView) row.findViewById(R.id.left)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.cardleft).getVisibility());
    }
}
