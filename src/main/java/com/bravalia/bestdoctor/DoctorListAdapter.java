/*
 * Fills a list or grid with one card per doctor from the supplied list. Each getView call inflates
 * a fresh layout, fills the text fields and loads the doctor photo and hospital logo through
 * Glide. Each card has two click handlers that hand the selection to the next screen through
 * static fields on ChooseDoctorActivity rather than intent extras, so the receiving screen must
 * read those fields. Consult opens PatientInfo and know-more opens DoctorInformation, both started
 * from the application context.
 */
package com.bravalia.bestdoctor;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class DoctorListAdapter extends BaseAdapter {
    Context context;
    ArrayList<String> array;
    ArrayList<Doctordatta> doclist;
    LayoutInflater inflter;

    public DoctorListAdapter(Context context, ArrayList<Doctordatta> doclist) {
        this.context = context;
        this.doclist = doclist;
        inflter = (LayoutInflater.from(context));
    }

    @Override
    public int getCount() {
        // The row count is the size of doclist, so a null list throws here and an empty list shows
        // no cards.
        return doclist.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position boxed as an Integer, not the Doctordatta, so callers of getItem get
        // an index back.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // The recycled view is ignored and a new view is inflated for every row. With a null root,
        // the root layout parameters from the XML are not applied against the grid.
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
                Intent intent = new Intent(context.getApplicationContext(), PatientInfo.class);
                // Both ids are written before startActivity so that they are already set when
                // PatientInfo runs.
                ChooseDoctorActivity.departid = doclist.get(i).Department_Id;
                ChooseDoctorActivity.doctorid = doclist.get(i).Doctor_Id;
                // Starting an activity from the application context, which is not an Activity,
                // requires FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.getApplicationContext().startActivity(intent);
            }
        });

        knowm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(context.getApplicationContext(), DoctorInformation.class);
                // The doctor's Doctor_Id goes into ChooseDoctorActivity.departid, and doctorid
                // keeps whatever value it last had. DoctorInformation therefore receives the
                // doctor through departid.
                ChooseDoctorActivity.departid = doclist.get(i).Doctor_Id;
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.getApplicationContext().startActivity(intent);
            }
        });

        return view;
    }

}
