/*
 * RecyclerView adapter showing one logo card per hospital. Unlike the slider adapters, it keeps
 * the size declared in hospital_item. A tap stores the hospital's id in the static
 * MainActivity.hospital and then opens ChooseDoctorActivity, which reads that field.
 * MainActivity.department is left untouched here.
 */
package com.bravalia.bestdoctor;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class HospitalAdapter extends RecyclerView.Adapter<HospitalAdapter.SimpleViewHolder>{
    private Context context;
    ArrayList<Hospitaldatta> hospi;

    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        private final CardView card;
        private final ImageView imageView;
        private final View backview;

        public SimpleViewHolder(View view) {
            super(view);
            card = (CardView) view.findViewById(R.id.cardvi);
            imageView = (ImageView) view.findViewById(R.id.imageView);
            backview = view.findViewById(R.id.backview);
        }
    }

    public HospitalAdapter(Context context, ArrayList<Hospitaldatta> hospi) {
        this.context = context;
        this.hospi = hospi;
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.hospital_item, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, final int position) {

        // The back view is hidden on each bind, so recycled holders stay consistent.
        holder.backview.setVisibility(View.GONE);

        Glide.with(context)
                .load(hospi.get(position).image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.imageView);

        holder.card.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Set before startActivity so that ChooseDoctorActivity sees this hospital's id.
                MainActivity.hospital = hospi.get(position).id;
                Intent intent = new Intent(context, ChooseDoctorActivity.class);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return hospi.size();
    }

    @Override
    public long getItemId(int position) {
        // Item ids are simply positions, so an id changes whenever items are inserted or removed
        // before it.
        return position;
    }
}
