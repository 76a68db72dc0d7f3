/*
 * Reuses IssueDoctorActivity's doctor-list screen and only swaps how the list is fetched and
 * shown. The request is built from the department and hospital ids passed in, and the rows use
 * DoctorListAdapter.
 */
package com.bravalia.bestdoctor;

import android.widget.ListAdapter;

import com.bravalia.bestdoctor.model.Doctorrequest;
import com.bravalia.bestdoctor.model.Doctorresponse;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * Lists the doctors of the speciality in MainActivity.department and/or the hospital in
 * MainActivity.hospital. The chosen doctor's department and id are handed on through the inherited
 * departid and doctorid.
 */
public class ChooseDoctorActivity extends IssueDoctorActivity {

    @Override
    Call<Doctorresponse> doctorcall(String department, String hospital) {
        Doctorrequest request = new Doctorrequest();
        request.specialities_Id = department;
        request.Hospital_Id = hospital;
        return ApiClient.getClient().create(ApiInterface.class).doctorlist(request);
    }

    @Override
    ListAdapter doctoradapter(ArrayList<Doctordatta> doctors) {
        // The adapter is built on the application context rather than on the activity.
        return new DoctorListAdapter(getApplicationContext(), doctors);
    }
}
