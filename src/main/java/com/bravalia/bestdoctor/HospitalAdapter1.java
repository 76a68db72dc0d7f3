/*
 * BaseAdapter for a grid of named tiles with rounded images, all built from Hospitaldatta entries.
 * What a tap means depends on MainActivity.checking, and the choice is passed on through static
 * fields of MainActivity. When checking is 3 the item id is a hospital, when it is 1 the id is a
 * department, and any other value opens the item's file in Showfile.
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

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class HospitalAdapter1 extends BaseAdapter {
    private Context context;
    ArrayList<Hospitaldatta> hospi;


    public HospitalAdapter1(Context context, ArrayList<Hospitaldatta> hospi) {
        this.context = context;
        this.hospi = hospi;
    }

    @Override
    public int getCount() {
        return hospi.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as an Integer rather than the Hospitaldatta.
        return position;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int i, View view, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing the parent with attachToRoot false applies the XML layout parameters without
        // attaching the view, because the AdapterView adds it itself.
        view = inflater.inflate(R.layout.hospital_item1, parent,false);

        // get the reference of CardView
        CardView card = view.findViewById(R.id.cardvi);
        ImageView img = view.findViewById(R.id.imageView);
        TextView name = view.findViewById(R.id.name);
        View backv = view.findViewById(R.id.backview);

        backv.setVisibility(View.GONE);

        // Images are cropped to the view first and then given corners with a 25 px radius, so the
        // rounding applies to the final bitmap.
        Glide.with(context)
                .load(hospi.get(i).image)
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25)))
                .into(img);

        name.setText(hospi.get(i).name);

        card.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (MainActivity.checking == 3) {
                    // The department is cleared so that only the hospital filter reaches
                    // ChooseDoctorActivity, not a department chosen earlier.
                    MainActivity.department = "";
                    MainActivity.hospital = hospi.get(i).id;
                    Intent intent = new Intent(context, ChooseDoctorActivity.class);
                    context.startActivity(intent);
                } else if (MainActivity.checking == 1){
                    // The hospital is cleared, and the item's id is then treated as a department
                    // id.
                    MainActivity.hospital = "";
                    MainActivity.department = hospi.get(i).id;
                    Intent intent = new Intent(context, ChooseDoctorActivity.class);
                    context.startActivity(intent);
                } else {
                    // Any checking value other than 1 or 3, for example 0 or 2, lands here and
                    // opens the item's file.
                    MainActivity.file = hospi.get(i).file;
                    Intent intent = new Intent(context, Showfile.class);
                    context.startActivity(intent);
                }
            }
        });

        return view;
    }
}
