/*
 * RecyclerView adapter for a banner slider in which each card spans the screen width minus a 25 dp
 * margin and shows only an image. Each bind resizes the card, hides its back view and loads the
 * banner with Glide. A tap copies the banner's file into the static MainActivity.file before
 * opening Showfile, which reads that field.
 */
package com.bravalia.bestdoctor;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class GridElementAdapter extends RecyclerView.Adapter<GridElementAdapter.SimpleViewHolder>{
    private Context context;
    ArrayList<Bannerdatta> itemsData;

    public GridElementAdapter(Context context, ArrayList<Bannerdatta> itemsData) {
        this.context = context;
        this.itemsData = itemsData;
    }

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



    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.image_slider_layout_item, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, final int position) {
        int width = Resources.getSystem().getDisplayMetrics().widthPixels;
        // For example, at 420 dpi the 178 dp height is 467.25 px, which rounds to 467.
        int height = Math.round(convertDpToPixel(178f, context));
        // At 1080 px wide and 420 dpi, 25 dp is 65.625 px, which rounds to 66, giving a card width
        // of 1014 px.
        int widthpixel1 = width - Math.round(convertDpToPixel(25f, context));
        // Fixed pixel sizes replace the card's layout parameters on every bind, overriding the XML
        // size.
        holder.card.setLayoutParams(new LinearLayout.LayoutParams(widthpixel1, height));
        // The back view is hidden on every bind, so a reused holder never shows it.
        holder.backview.setVisibility(View.GONE);

        Glide.with(context)
                .load(itemsData.get(position).image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.imageView);

        holder.card.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Set before startActivity because Showfile gets the file only through this static
                // field.
                MainActivity.file = itemsData.get(position).file;
                Intent intent = new Intent(context, Showfile.class);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemsData.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns dp × densityDpi / 160 as a float. At 160 dpi the result equals the input, and the
     * callers round it.
     */
    public static float convertDpToPixel(float dp, Context context) {
        float densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        float pixels = dp * (densityDpi / 160f);
        return pixels;
    }
}
