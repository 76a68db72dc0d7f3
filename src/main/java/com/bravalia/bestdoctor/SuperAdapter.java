/*
 * Grid adapter that binds each Superspecialdatta to a grid_layout cell showing its Glide-loaded
 * image and its department text. Tapping the image writes that item's spl_Id into the static
 * MainActivity.department and then starts ChooseDoctorActivity, so the choice is handed over
 * through shared static state rather than the intent.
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

public class SuperAdapter extends BaseAdapter {

    private Context context;

    /**
     * Backing list; its size is the cell count, and it is indexed by position both in getView and
     * inside the click listener.
     */
    ArrayList<Superspecialdatta> superspe;

    public SuperAdapter(Context context, ArrayList<Superspecialdatta> superspe) {
        this.context = context;
        this.superspe = superspe;
    }

    @Override
    public int getCount() {
        return superspe.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the list element.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int postion, View view, ViewGroup viewGroup) {
        View grid;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (view==null){
            grid = inflater.inflate(R.layout.grid_layout,null);
        }else {
            grid = view;
        }
        // Bind on every call so recycled views show the current item
        TextView textView = (TextView)grid.findViewById(R.id.grid_item_label);
        textView.setText("hello");
        ImageView imageView = (ImageView)grid.findViewById(R.id.grid_item_image);
        Glide.with(context)
                .load(superspe.get(postion).image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
        textView.setText(superspe.get(postion).department);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Must be set before startActivity, since the intent carries no extra.
                MainActivity.department=superspe.get(postion).spl_Id;
                Intent intent = new Intent(context,ChooseDoctorActivity.class);
                context.startActivity(intent);
            }
        });
        return grid;
    }
}
