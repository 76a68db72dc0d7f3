/*
 * Feeds a grid of Specialdatta records, where each cell shows a department name and an image
 * loaded with Glide. Tapping a cell's image stores that record's spl_Id in the static
 * MainActivity.department and opens ChooseDoctorActivity, so the choice travels through that field
 * rather than through the Intent.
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

public class SpecialAdapter extends BaseAdapter {
    private Context context;
    ArrayList<Specialdatta> special;

    public SpecialAdapter(Context context, ArrayList<Specialdatta> spl) {
        this.context = context;
        this.special = spl;
    }

    @Override
    public int getCount() {
        return special.size();
    }

    @Override
    public Object getItem(int postion) {
        // Returns the position itself, not the Specialdatta at that position.
        return postion;
    }

    @Override
    public long getItemId(int postion) {
        return postion;
    }

    @Override
    public View getView(final int postion, View view, ViewGroup viewGroup) {
        LayoutInflater layoutInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new view is inflated only when none is passed in; cell content and the click
        // listener are set on every call, so a recycled view shows and opens this item.
        if (view==null){
            view=layoutInflater.inflate(R.layout.grid_layout,null);
        }
        TextView txtview=view.findViewById(R.id.grid_item_label);
        // The placeholder text is replaced by the department name a few lines below.
        txtview.setText("hello");
        ImageView imageview=view.findViewById(R.id.grid_item_image);
        Glide.with(context).load(special.get(postion).image).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageview);
        txtview.setText(special.get(postion).department);

        imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position captured at bind time picks the record, so a recycled view opens
                // the item it was last bound to.
                MainActivity.department=special.get(postion).spl_Id;
               Intent intent=new Intent(context,ChooseDoctorActivity.class);
               context.startActivity(intent);
            }
        });
        return view;
    }
}
