/*
 * Walks one chat on case 201 end to end. The existing doctor message shows on the left, a typed
 * message is sent and appears on the right, and two files are attached through the document
 * picker: one found in the media store by id and one from downloads. The Media provider answers
 * the app's media store lookups from the static paths, and each attachment's View link must serve
 * back that file's bytes.
 */
package com.bravalia.bestdoctor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class ChatTest extends ClinicTestBase {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Static because Robolectric creates the Media provider itself. The test writes both paths
     * here before the provider is queried.
     */
    static String picked, downloaded;

    /** The media store as the file picker sees it: row 42 is the picked file, 43 a download; a query matches on its column. */
    public static class Media extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            // The column is whatever comes before the first '=' in the selection. For example,
            // "_id=?" gives "_id", so args[0] is compared with the row id, while any other column,
            // such as a path column, is compared with the file path.
            String column = selection.substring(0, selection.indexOf('='));
            for (String[] row : new String[][]{{"42", picked}, {"43", downloaded}}) {
                // Only the external images table matches. Any other URI, or an argument that
                // matches no row, gets an empty cursor, and a match always returns the path in the
                // DATA column.
                if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                        && row[column.equals(MediaStore.Images.Media._ID) ? 0 : 1].equals(args[0])) {
                    cursor.addRow(new Object[]{row[1]});
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void chatOnCase() throws Exception {
        signedIn("101", "Anita", "Sharma");
        // The push extra names the case to open, the same extra a notification tap sends.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ChatInfo.class).putExtra("push", "201");
        ChatInfo chat = open(ChatInfo.class, intent);
        RecyclerView list = chat.findViewById(R.id.chat_recycler);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
        View doctor = ConsultTest.holder(chat, list, 0).itemView;
        assertEquals(View.VISIBLE, doctor.findViewById(R.id.cardleft).getVisibility());
        assertEquals(View.GONE, doctor.findViewById(R.id.cardright).getVisibility());
        assertEquals("Hello Anita, I am Dr. Asha Menon. How long have you had the chest pain?",
                ((TextView) doctor.findViewById(R.id.left)).getText().toString());

        EditText message = chat.findViewById(R.id.chat_message);
        // A message of only spaces is refused: the field keeps its text and no row is added.
        message.setText("   ");
        click(chat.findViewById(R.id.chat_send));
        assertEquals("   ", message.getText().toString());
        message.setText("Since two days");
        click(chat.findViewById(R.id.chat_send));
        // The field clears at once, but the new row appears only later, so the count is polled
        // with waitFor.
        assertEquals("", message.getText().toString());
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        View mine = ConsultTest.holder(chat, list, 1).itemView;
        assertEquals(View.VISIBLE, mine.findViewById(R.id.cardright).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.cardleft).getVisibility());
        assertEquals("Since two days", ((TextView) mine.findViewById(R.id.right)).getText().toString());
        assertNull(ShadowToast.getTextOfLatestToast());

        File file = folder.newFile("ecg.txt");
        Files.write(file.toPath(), "ECG report".getBytes(StandardCharsets.UTF_8));
        picked = file.getAbsolutePath();
        File download = new File(Environment.getExternalStorageDirectory(), "Download/lab.txt");
        download.getParentFile().mkdirs();
        Files.write(download.toPath(), "Lab report".getBytes(StandardCharsets.UTF_8));
        downloaded = download.getAbsolutePath();
        // The files and both paths are set up before the provider is registered under the media
        // store authority, so the app's lookup of id 42 resolves to the ECG file.
        Robolectric.setupContentProvider(Media.class, "media");
        click(chat.findViewById(R.id.chat_attach));
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The picker returns a media documents URI whose document id, image:42, the app must map
        // to row 42 of the media store.
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.providers.media.documents/document/image:42")));
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        TextView link = ConsultTest.holder(chat, list, 2).itemView.findViewById(R.id.right);
        // A file message shows on the right as the word View rather than its content.
        assertEquals("View", link.getText().toString());

        Application app = ApplicationProvider.getApplicationContext();
        // Clears earlier recorded starts so that the next started activity is the one this click
        // launches.
        shadowOf(app).clearNextStartedActivities();
        click(link);
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Reading the link's URL must return the picked file's bytes, so the upload reached the
        // server intact and the link points at that copy.
        try (InputStream in = new URL(view.getData().toString()).openStream()) {
            assertArrayEquals("ECG report".getBytes(StandardCharsets.UTF_8), in.readAllBytes());
        }

        // a download's document id is its name, which is found by its path
        click(chat.findViewById(R.id.chat_attach));
        pick = shadowOf(chat).getNextStartedActivityForResult();
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.providers.downloads.documents/document/lab.txt")));
        // The fourth row is the lab file's message, and its link must serve the lab file's bytes,
        // not the ECG file's.
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        click(ConsultTest.holder(chat, list, 3).itemView.findViewById(R.id.right));
        try (InputStream in = new URL(shadowOf(app).getNextStartedActivity().getData().toString()).openStream()) {
            assertArrayEquals("Lab report".getBytes(StandardCharsets.UTF_8), in.readAllBytes());
        }
    }
}
