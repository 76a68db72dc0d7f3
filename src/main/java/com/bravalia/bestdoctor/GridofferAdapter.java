/*
 * RecyclerView adapter for an offers slider that works like the banner adapter: full-width cards
 * minus a 25 dp margin, 178 dp tall, each showing an Offerdatta image. Each bind sizes the card,
 * hides its back view and loads the image with Glide. A tap writes the offer's file into
 * MainActivity.file and then opens Showfile, which picks the file up from that static field.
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

public class GridofferAdapter extends RecyclerView.Adapter<GridofferAdapter.SimpleViewHolder>{
    private Context context;
    private final ArrayList<Offerdatta> offer;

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



    public GridofferAdapter(Context context, ArrayList<Offerdatta> offer) {
        this.context = context;
        this.offer = offer;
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
        // For example, at 320 dpi the 178 dp height is 356 px.
        int height = Math.round(convertDpToPixel(178f, context));
        // At 720 px screen width and 320 dpi, 25 dp is 50 px, so the card is 670 px wide.
        int widthpixel1 = width - Math.round(convertDpToPixel(25f, context));
        // The size is reset in pixels on every bind, overriding whatever size the XML declares.
        holder.card.setLayoutParams(new LinearLayout.LayoutParams(widthpixel1, height));
        holder.backview.setVisibility(View.GONE);

        Glide.with(context)
        .load(offer.get(position).image)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .into(holder.imageView);

        holder.card.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The file is stored before Showfile starts, since no intent extra carries it.
                MainActivity.file = offer.get(position).file;
                Intent intent = new Intent(context, Showfile.class);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the offer list, so an empty list shows no cards.
        return offer.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Converts dp to px with dp × densityDpi / 160. At 320 dpi, 178 dp gives 356.0, and callers
     * round the result.
     */
    public static float convertDpToPixel(float dp, Context context) {
        float densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        float pixels = dp * (densityDpi / 160f);
        return pixels;
    }
}
