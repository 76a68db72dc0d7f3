/*
 * Turns each Doctordatta in a shared list into a row inflated from consult_grid. Each row gets
 * text fields, two images loaded with Glide, and two buttons that start other screens from the
 * application context. The consult button opens ChatInfo and passes the row's department id as the
 * "push" extra. The know-more button stores the row's Doctor_Id in the static
 * ChooseDoctorActivity.departid before opening DoctorInformation, which reads that field when it
 * starts to choose the doctor to load.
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

public class ConsultListAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflter;
    /**
     * This is the caller's list, not a copy, so getCount reflects its size at the moment it is
     * called.
     */
    ArrayList<Doctordatta> doclist;
    ArrayList<String> array;

    public ConsultListAdapter(Context applicationContext, ArrayList<Doctordatta> doclist) {
        context = applicationContext;
        this.doclist = doclist;
        inflter = (LayoutInflater.from(applicationContext));

    }

    @Override
    public int getCount() {
        return doclist.size();
    }

    /**
     * Returns the position itself, not the Doctordatta; row data is read from doclist directly.
     */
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
        // A new row is inflated on every call and any recycled view passed in is ignored. Because
        // the root is null, the layout's own root layout params are not applied.
        view = inflter.inflate(R.layout.consult_grid, null);
        TextView docname = (TextView) view.findViewById(R.id.docname);
        TextView dochos = (TextView) view.findViewById(R.id.dochos);
        TextView exp = (TextView) view.findViewById(R.id.exp);
        TextView dep = (TextView) view.findViewById(R.id.docdep);
        TextView doce = (TextView) view.findViewById(R.id.docedu);
        TextView knowmore = (TextView) view.findViewById(R.id.knowmore);
        TextView consult = (TextView) view.findViewById(R.id.consult);
        TextView loc = (TextView) view.findViewById(R.id.loc);
        ImageView hoslogo = (ImageView) view.findViewById(R.id.hoslogo);
        ImageView image = (ImageView) view.findViewById(R.id.image);
        docname.setText(doclist.get(i).firstname);
        dochos.setText(doclist.get(i).hospitalname);
        exp.setText(doclist.get(i).experience);
        dep.setText(doclist.get(i).department);
        doce.setText(doclist.get(i).education);
        // DiskCacheStrategy.ALL keeps both the downloaded original and the resized result on disk,
        // so scrolling back to a row reuses them.
        Glide.with(context)
                .load(doclist.get(i).image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(image);
        Glide.with(context)
                .load(doclist.get(i).hospitallogo)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(hoslogo);
        consult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting an activity from the application context, rather than an activity,
                // requires FLAG_ACTIVITY_NEW_TASK; that is why the flag is added two lines below.
                Intent intent = new Intent(context.getApplicationContext(), ChatInfo.class);
                intent.putExtra("push", doclist.get(i).getDepartment_Id());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.getApplicationContext().startActivity(intent);
            }
        });
        knowmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context.getApplicationContext(), DoctorInformation.class);
                // Hands off the id through a static field instead of an intent extra.
                // DoctorInformation reads ChooseDoctorActivity.departid in onCreate, so the field
                // must be set before startActivity.
                ChooseDoctorActivity.departid = doclist.get(i).Doctor_Id;
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.getApplicationContext().startActivity(intent);
            }
        });

        return view;
    }
}
