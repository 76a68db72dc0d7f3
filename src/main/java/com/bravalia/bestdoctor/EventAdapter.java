/*
 * RecyclerView adapter for a slider of event cards, each about half the screen wide, showing an
 * image, a title and a category. Every bind resizes the card from the full screen width, loads the
 * image with Glide and sets the texts. A tap stores the event's file in the static
 * MainActivity.file and then opens Showfile, which has to read that field.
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
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class EventAdapter extends RecyclerView.Adapter<EventAdapter.SimpleViewHolder>{
    private Context context;
    private final ArrayList<Eventdatta> events;

    /**
     * Caches the card's child views once per holder, so binding does not repeat findViewById.
     */
    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        private final CardView card;
        private final ImageView imageView;
        private final TextView head;
        private final TextView dis;
        private final View backview;

        public SimpleViewHolder(View view) {
            super(view);
            card = (CardView) view.findViewById(R.id.cardvi);
            imageView = (ImageView) view.findViewById(R.id.imageView);
            head = (TextView) view.findViewById(R.id.head);
            dis = (TextView) view.findViewById(R.id.dis);
            backview = view.findViewById(R.id.backview);
        }
    }

    public EventAdapter(Context context, ArrayList<Eventdatta> events) {
        this.context = context;
        this.events = events;
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.trip_slider_layout_item, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, final int position) {
        // System display metrics give the full physical screen width in pixels, not the width of
        // the RecyclerView.
        int width = Resources.getSystem().getDisplayMetrics().widthPixels;
        int height = Math.round(convertDpToPixel(150f, context));
        int widthpixel = width / 2;
        // Two cards plus margins fit across the screen. For example, at 1080 px wide and 480 dpi,
        // 25 dp is 75 px, so the width is 540 - 75 = 465 px and the height of 150 dp is 450 px.
        int widthpixel1 = widthpixel - Math.round(convertDpToPixel(25f, context));
        // The card's layout parameters are replaced on every bind with fixed pixel sizes, so any
        // width or height set in the XML is overridden.
        holder.card.setLayoutParams(new LinearLayout.LayoutParams(widthpixel1, height));
        holder.backview.setVisibility(View.GONE);

        Glide.with(context)
                .load(events.get(position).image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.imageView);

        // The listener captures the position given at bind time and looks up the event by that
        // index when tapped.
        holder.card.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The file must be stored before Showfile starts, because it is passed through
                // this static field rather than the intent.
                MainActivity.file = events.get(position).file;
                Intent intent = new Intent(context, Showfile.class);
                context.startActivity(intent);
            }
        });

        holder.head.setText(events.get(position).title);
        holder.dis.setText(events.get(position).category);

    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Converts dp to px as dp × densityDpi / 160. At 160 dpi one dp is one pixel, and at 480 dpi
     * 25 dp becomes 75.0. Callers round the float result.
     */
    public static float convertDpToPixel(float dp, Context context) {
        float densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        float pixels = dp * (densityDpi / 160f);
        return pixels;
    }
}
