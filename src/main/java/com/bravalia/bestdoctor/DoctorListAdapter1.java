/*
 * Renders the same doctor cards as DoctorListAdapter, but the consult button creates a case on the
 * server instead of opening a screen directly. A tap records the department and doctor ids in
 * static fields of ChooseDoctorActivity, reads the logged-in user id from SessionManager, and
 * calls caseset, which sends a Caserequest through the Retrofit ApiInterface. When the response
 * code is 200 and the body yields a Case_Id, that id is stored in IssueDoctorActivity.caseid and
 * ChatInfo opens. If the id cannot be read, the server message is shown instead, and a request
 * failure shows a toast. The know-more button behaves as in DoctorListAdapter.
 */
package com.bravalia.bestdoctor;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bravalia.bestdoctor.model.Caserequest;
import com.bravalia.bestdoctor.model.Caseresponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DoctorListAdapter1 extends BaseAdapter {
    Context context;
    ArrayList<String> array;
    ArrayList<Doctordatta> doclist;
    LayoutInflater inflter;
    /**
     * Created once in the constructor and shared by every row's consult click.
     */
    private final SessionManager sessionManager;
    /**
     * One Retrofit service instance is built per adapter and reused by every caseset call.
     */
    private final ApiInterface apiInterface;


    public DoctorListAdapter1(Context context, ArrayList<Doctordatta> doclist) {
        this.context = context;
        this.doclist = doclist;
        inflter = (LayoutInflater.from(context));
        this.sessionManager = new SessionManager(this.context);
        this.apiInterface = ApiClient.getClient().create(ApiInterface.class);
    }

    @Override
    public int getCount() {
        return doclist.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A new view is inflated for every row, and the view passed in for reuse is discarded.
        view = inflter.inflate(R.layout.layout_doctorsgrid, null);

        TextView name = (TextView) view.findViewById(R.id.docname);
        TextView hospi = (TextView) view.findViewById(R.id.dochos);
        TextView exp = (TextView) view.findViewById(R.id.exp);
        TextView docspeci = (TextView) view.findViewById(R.id.docdep);
        TextView docedu = (TextView) view.findViewById(R.id.docedu);
        TextView knowm = (TextView) view.findViewById(R.id.knowmore);
        TextView call = (TextView) view.findViewById(R.id.consult);
        TextView loca = (TextView) view.findViewById(R.id.loc);
        ImageView imglogo = (ImageView) view.findViewById(R.id.hoslogo);
        ImageView img = (ImageView) view.findViewById(R.id.image);

        name.setText(doclist.get(i).firstname);
        hospi.setText(doclist.get(i).hospitalname);
        exp.setText(doclist.get(i).experience);
        docspeci.setText(doclist.get(i).department);
        docedu.setText(doclist.get(i).education);
        loca.setText(doclist.get(i).hospitallocation);

        Glide.with(context)
                .load(doclist.get(i).image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(img);

        Glide.with(context)
                .load(doclist.get(i).hospitallogo)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imglogo);

        call.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ChooseDoctorActivity.departid = doclist.get(i).Department_Id;
                ChooseDoctorActivity.doctorid = doclist.get(i).Doctor_Id;
                // The user id is read when the button is tapped, so it reflects the session at
                // that moment rather than when the adapter was built.
                String userId = sessionManager.getSessionValue(SessionManager.CUSTOMER_USER_ID);
                // Sends MainActivity.department as the issue id, using whatever value MainActivity
                // holds at tap time, together with an empty description.
                caseset(MainActivity.department,userId,doclist.get(i).Doctor_Id,"");
            }
        });

        knowm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(context.getApplicationContext(), DoctorInformation.class);
                // As in DoctorListAdapter, the doctor's Doctor_Id is passed to DoctorInformation
                // through the departid field.
                ChooseDoctorActivity.departid = doclist.get(i).Doctor_Id;
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.getApplicationContext().startActivity(intent);
            }
        });

        return view;
    }

    /**
     * Queues the case creation asynchronously, so the outcome arrives only in the callback below.
     */
    private void caseset(String issueId,String patientId,String doctorId,String description) {
        Caserequest caserequest = new Caserequest();
        caserequest.Issues_Id = issueId;
        caserequest.Patient_Id = patientId;
        caserequest.Doctor_Id = doctorId;
        caserequest.description = description;
        // enqueue runs the request off the main thread. On Android, Retrofit delivers both
        // callbacks on the main thread, so the toasts and startActivity below run on the UI
        // thread.
        apiInterface.casecreate(caserequest).enqueue(new Callback<Caseresponse>() {
            @Override
            public void onResponse(Call<Caseresponse> call, Response<Caseresponse> response) {
                Log.e("casedebug", "getUserId -->  " +response.body());

                // Retrofit returns a null body for unsuccessful responses, so apiResponse is only
                // expected to hold data when the code below is 200.
                Caseresponse apiResponse = response.body();
                // Any code other than 200, including other 2xx codes, ends here with no message
                // and no navigation.
                if (response.code() == 200){
                    try {
                        // If data has no Case_Id entry, get returns null and getAsString throws;
                        // that exception falls to the catch block, which shows the server message.
                        IssueDoctorActivity.caseid = apiResponse.data.get("Case_Id").getAsString();
                        // FLAG_ACTIVITY_NEW_TASK lets ChatInfo start even if the adapter's context
                        // is not an Activity.
                        Intent intent = new Intent(context, ChatInfo.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Log.e("casedebug", "getUserId -->  "+IssueDoctorActivity.caseid);
                        context.startActivity(intent);

                    }catch (Exception e){
                        Toast.makeText(context,apiResponse.message, Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onFailure(Call<Caseresponse> call, Throwable t) {
                Log.e("casedebug", "getUserId -->  "+t.getMessage());
                // Reached on network errors or when the response cannot be converted, not for HTTP
                // error codes.
                Toast.makeText(context,"onFailure called ", Toast.LENGTH_SHORT).show();
                call.cancel();
            }
        });
    }

}
