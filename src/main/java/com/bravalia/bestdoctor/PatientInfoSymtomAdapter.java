/*
 * Binds a list of Patientdatta issues to grid cells, each showing the issue name and either a
 * checked drawable or the issue's picture loaded with Glide. The constructor stores the list in a
 * static field, so the most recently built adapter decides what every reader of
 * PatientInfoSymtomAdapter.issues sees.
 */
package com.bravalia.bestdoctor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class PatientInfoSymtomAdapter extends BaseAdapter {
    LayoutInflater inflter;
    Context context;
    String[] symtomList;
    int[]  symtomImage;
    /**
     * Static and shared: each new adapter replaces it, and PatientInfo reads and changes check
     * flags through it.
     */
    public static ArrayList<Patientdatta> issues;

    public PatientInfoSymtomAdapter(Context applicationContext, ArrayList<Patientdatta> issues) {
        this.context = applicationContext;
        PatientInfoSymtomAdapter.issues = issues;
    }

    @Override
    public int getCount() {
        return issues.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the Patientdatta at that position.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A view is inflated only when none is recycled; every view is bound to this position,
        // so recycled cells and changed check state show the current item.
        if (view == null) {
            view = inflater.inflate(R.layout.layout_symtomgrid, null);
        }
        TextView symtomName = view.findViewById(R.id.symtomName);
        symtomName.setText(issues.get(position).issues);
        ImageView imageView =  view.findViewById(R.id.symtom_image);
        // An exception while setting the image is caught and ignored, so the cell is still
        // returned with its name set.
        try {
            if(issues.get(position).check){
                imageView.setImageResource(R.drawable.checked);
            }else {
                Glide.with(context).load(issues.get(position).image)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imageView);
            }
            } catch (Exception ignored) {
        }
        return view;
    }
}
