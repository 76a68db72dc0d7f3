/*
 * Mirrors the tips adapter for Tourdatta items: each tour becomes a trip_slider_layout_item card
 * with Glide-loaded image, title and category text. Binding forces the card to (screen width / 2 -
 * 25dp) by 150dp and hides backview. A tap copies the tour's file into the static
 * MainActivity.file before starting Showfile, with no intent extras.
 */
package com.bravalia.bestdoctor;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class TourAdapter extends RecyclerView.Adapter<TourAdapter.SimpleViewHolder> {

    private final ArrayList<Tourdatta> tours;
    private Context context;

    /**
     * Holds the card, image, two labels and backview, looked up once when the item view is
     * created.
     */
    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        private final TextView head,dis;
        private final View backview;
        private  final CardView card;
        private final ImageView imageView;

        public SimpleViewHolder(View view) {
            super(view);
            card = (CardView) view.findViewById(R.id.cardvi);
            imageView = (ImageView) view.findViewById(R.id.imageView);
            head = (TextView) view.findViewById(R.id.head);
            dis = (TextView) view.findViewById(R.id.dis);
            backview = view.findViewById(R.id.backview);
        }
    }

    public TourAdapter(Context context,  ArrayList<Tourdatta> tours) {
        this.context=context;
        this.tours  = tours;
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.trip_slider_layout_item, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SimpleViewHolder holder, int position) {
        // Width comes from system display metrics, while the dp conversions use this context's
        // densityDpi.
        final int displayWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        final int displayheight = Math.round(convertDpToPixel(150, context));
        // E.g. on a 720px-wide screen at 240 dpi: 25dp is 37.5px, rounded to 38, giving 360 - 38 =
        // 322px; 150dp is 225px tall.
        int width = displayWidth/2-Math.round(convertDpToPixel(25, context));
        // Replaces the card's layout params on each bind, so any size from the XML is overridden.
        holder.card.setLayoutParams(new LinearLayout.LayoutParams(width, displayheight));
        holder.backview.setVisibility(View.GONE);

        Glide.with(context)
                .load( tours.get(position).image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.imageView);

        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the list at the captured position when clicked, not when bound.
                MainActivity.file = tours.get(position).file;
                Intent intent = new Intent(context, Showfile.class);
                context.startActivity(intent);
            }
        });

        holder.head.setText(tours.get(position).title);
        holder.dis.setText(tours.get(position).category);

    }

    @Override
    public int getItemCount() {
        return tours.size();
    }

    public static float convertDpToPixel(float dp, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // densityDpi / 160f keeps the ratio fractional, e.g. 240 gives 1.5 rather than integer 1.
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever items before it are inserted or
        // removed.
        return position;
    }
}
