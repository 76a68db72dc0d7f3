/*
 * Supplies grid cells from a list of alterdatta entries. Each cell shows the entry's department
 * text and its image, which Glide loads and caches on disk. Tapping the image stores the entry's
 * spl_Id in the static MainActivity.department field and then starts ChooseDoctorActivity from the
 * adapter's context.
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

public class AlterAdapter extends BaseAdapter{
    private Context context;
    ArrayList<alterdatta> alterlist;

    // GridView image item constructor
    public AlterAdapter(Context context, ArrayList<alterdatta> alterlist) {
        this.context = context;
        this.alterlist = alterlist;
    }

    @Override
    public int getCount() {
        // The grid shows one cell per entry. The list is kept by reference, not copied, so the
        // caller's list and this adapter stay the same object.
        return alterlist.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int postion, View view, ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View gridView1 = view;
        // A recycled cell passed in by the grid is reused as it is; grid_layout is inflated with
        // no parent only when none is given.
        if (gridView1 == null) {
            gridView1 = layoutInflater.inflate(R.layout.grid_layout, null);
        }
        // Get label and image view
        TextView textView = (TextView) gridView1
                .findViewById(R.id.grid_item_label);
        textView.setText("hello");
        ImageView imageView = (ImageView)gridView1
                .findViewById(R.id.grid_item_image);
        // Set image to image view
        Glide.with(context).load(alterlist.get(postion).image).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        // Set text to grid view
        textView.setText(alterlist.get(postion).department);
        // Set click listener to image view
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is captured when the cell is bound. Rebinding a recycled cell
                // replaces this listener, so a tap always uses the entry currently shown.
                MainActivity.department=alterlist.get(postion).spl_Id;
               Intent in = new Intent(context, ChooseDoctorActivity.class);
                context.startActivity(in);
            }
        });
        return gridView1;
    }
}
