/*
 * Shows a case's message history and lets the patient post text or a picked file to it. onCreate
 * resolves caseid once, then viewchat fetches the whole history. sendmessage and sendfile both
 * report through the shared sent callback. On success that callback calls viewchat again, so the
 * list is rebuilt from the server rather than appended locally. The chats list is shared by every
 * load and is cleared before each refill.
 */
package com.bravalia.bestdoctor;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.bravalia.bestdoctor.model.Chatrequest;
import com.bravalia.bestdoctor.model.Chatresponse;
import com.bravalia.bestdoctor.model.Sendrequest;
import com.bravalia.bestdoctor.model.Sendresponse;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The chat of one case. The case comes from the "push" extra (notification, consult list), else
 * from PatientInfo.caseid when "searchlist" carries the picked issue names, else from
 * IssueDoctorActivity.caseid. The patient's messages go out with chattype "1".
 */
public class ChatInfo extends AppCompatActivity {
    /**
     * Request code that onActivityResult matches to pick out the file picker's result.
     */
    private static final int PICK_FILE = 1;
    private Toolbar mActionBarToolbar;
    private RecyclerView chatlist;
    private EditText message;
    private ApiInterface apiInterface;
    private String caseid;
    /**
     * Backing list for CustomRecyclerAdapter. It is reused across loads, so viewchat clears it
     * before refilling.
     */
    ArrayList<Chatdata> chats = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
        mActionBarToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mActionBarToolbar);
        getSupportActionBar().setTitle("Chat");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mActionBarToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView issues = (TextView) findViewById(R.id.chat_issues);
        chatlist = (RecyclerView) findViewById(R.id.chat_recycler);
        message = (EditText) findViewById(R.id.chat_message);
        Button send = (Button) findViewById(R.id.chat_send);
        Button attach = (Button) findViewById(R.id.chat_attach);
        chatlist.setLayoutManager(new LinearLayoutManager(this));

        // Order matters: a push case id wins even when searchlist is also present. caseid is
        // copied from the static fields at this moment, so later changes to those fields do not
        // reach this chat.
        Intent intent = getIntent();
        if (intent.hasExtra("push")) {
            caseid = intent.getStringExtra("push");
        } else if (intent.hasExtra("searchlist")) {
            caseid = PatientInfo.caseid;
            // The serializable list is joined by each element's toString; for example, [Fever,
            // Cough] shows as "Fever, Cough". The issues line is made visible only in this branch.
            issues.setText(TextUtils.join(", ", (ArrayList) intent.getSerializableExtra("searchlist")));
            issues.setVisibility(View.VISIBLE);
        } else {
            caseid = IssueDoctorActivity.caseid;
        }

        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so blank or whitespace-only input sends nothing and shows
                // nothing.
                String text = message.getText().toString().trim();
                if (text.length() > 0) {
                    if (CommonMethod.isNetworkAvailable(ChatInfo.this)) {
                        sendmessage(text);
                    } else {
                        CommonMethod.showAlert("Internet Connectivity Failure", ChatInfo.this);
                    }
                }
            }
        });
        attach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any MIME type may be picked; CATEGORY_OPENABLE limits the choice to content that
                // can be opened as a stream.
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("*/*");
                pick.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(pick, PICK_FILE);
            }
        });
        // The history loads once at start; after that, reloads come only from a successful send.
        if (CommonMethod.isNetworkAvailable(this)) {
            viewchat();
        } else {
            CommonMethod.showAlert("Internet Connectivity Failure", this);
        }
    }

    /**
     * Fetches the full history for caseid and replaces the list. Each item's chattype becomes
     * Chatdata.id and its message becomes the text. A new adapter is set on every load instead of
     * notifying the old one.
     */
    private void viewchat() {
        Chatrequest chatrequest = new Chatrequest();
        chatrequest.Case_Id = caseid;
        apiInterface.chatlist(chatrequest).enqueue(new Callback<Chatresponse>() {
            @Override
            public void onResponse(Call<Chatresponse> call, Response<Chatresponse> response) {
                Chatresponse chatresponse = response.body();
                // Only a 200 with a data array rebuilds the list. Retrofit's body() is null for
                // non-2xx replies, so those leave the old list in place and show nothing.
                if (response.code() == 200 && chatresponse != null && chatresponse.data != null) {
                    chats.clear();
                    JsonArray array = chatresponse.data;
                    for (int i = 0; i < array.size(); i++) {
                        JsonObject object = array.get(i).getAsJsonObject();
                        Chatdata chatdata = new Chatdata();
                        // Every item must carry both chattype and message, and both are read as
                        // strings.
                        chatdata.setId(object.get("chattype").getAsString());
                        chatdata.setMessage(object.get("message").getAsString());
                        chats.add(chatdata);
                    }
                    chatlist.setAdapter(new CustomRecyclerAdapter(ChatInfo.this, chats));
                    // Scrolls to the last row in the order the server returned them.
                    chatlist.scrollToPosition(chats.size() - 1);
                }
            }

            @Override
            public void onFailure(Call<Chatresponse> call, Throwable t) {
                Log.e("chatlog", "viewChat --> " + t.getMessage());
                Toast.makeText(getApplicationContext(), "onFailure called ", Toast.LENGTH_SHORT).show();
                call.cancel();
            }
        });
    }

    /**
     * Posts the text as the patient's message. The input is cleared as soon as the request is
     * queued, not when the reply arrives.
     */
    private void sendmessage(String text) {
        Sendrequest sendrequest = new Sendrequest();
        sendrequest.Case_Id = caseid;
        sendrequest.message = text;
        // Uses the same chattype value that sendfile sends for uploads.
        sendrequest.chattype = "1";
        apiInterface.chatsend(sendrequest).enqueue(sent);
        message.setText("");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are ignored, as are a cancelled picker (resultCode not RESULT_OK)
        // and a null result intent.
        if (requestCode == PICK_FILE && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            String path;
            // Turns the content URI into a file path with the RealPathUtils helper that matches
            // the running API level: below 11, 11 to 18, or 19 and up.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                path = RealPathUtils.getRealPathFromURI_BelowAPI11(this, uri);
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                path = RealPathUtils.getRealPathFromURI_API11to18(this, uri);
            } else {
                path = RealPathUtils.getRealPathFromURI_API19(this, uri);
            }
            sendfile(new File(path));
        }
    }

    /**
     * Uploads as multipart: the case id and chattype go as text/plain parts, and the file goes
     * under the form name file with its own name. The file is sent as application/octet-stream
     * whatever its real type is. The reply goes to the same sent callback that text messages use.
     */
    private void sendfile(File file) {
        MediaType text = MediaType.parse("text/plain");
        RequestBody caseId = RequestBody.create(text, caseid);
        RequestBody chattype = RequestBody.create(text, "1");
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
        apiInterface.sendfile(caseId, chattype, part).enqueue(sent);
    }

    /**
     * After a message or a file is sent, the chat is loaded again; a refusal shows the server's
     * message.
     */
    private final Callback<Sendresponse> sent = new Callback<Sendresponse>() {
        @Override
        public void onResponse(Call<Sendresponse> call, Response<Sendresponse> response) {
            Sendresponse sendresponse = response.body();
            // Success needs a 200 and non-null data. A 200 with null data shows the server's
            // message. For non-2xx statuses body() is null, so nothing shows.
            if (response.code() == 200 && sendresponse != null && sendresponse.data != null) {
                viewchat();
            } else if (sendresponse != null) {
                Toast.makeText(getApplicationContext(), sendresponse.message, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailure(Call<Sendresponse> call, Throwable t) {
            Log.e("chatlog", "send --> " + t.getMessage());
            Toast.makeText(getApplicationContext(), "onFailure called ", Toast.LENGTH_SHORT).show();
            call.cancel();
        }
    };
}
