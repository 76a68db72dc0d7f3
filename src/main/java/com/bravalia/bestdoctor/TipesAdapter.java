/*
 * RecyclerView adapter that shows each Tipesdatta as a trip_slider_layout_item card with image,
 * title and category. Every bind resizes the card to half the screen width minus 25dp by 150dp and
 * hides the backview. Tapping a card stores that tip's file in the static MainActivity.file and
 * opens Showfile; the intent itself carries no extra.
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

public class TipesAdapter extends RecyclerView.Adapter<TipesAdapter.SimpleViewHolder> {

    private final ArrayList<Tipesdatta> tips;
    private Context context;

    /**
     * Caches the card's child views once per inflated item so binds avoid repeated findViewById
     * calls.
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

    public TipesAdapter(Context context,  ArrayList<Tipesdatta> tips) {
        this.context=context;
        this.tips  = tips;
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item itself; passing parent
        // still lets the layout's root params resolve.
        final View view = LayoutInflater.from(context).inflate(R.layout.trip_slider_layout_item, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SimpleViewHolder holder, int position) {
        // System resources give the screen width in pixels regardless of the context passed in.
        final int displayWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        final int displayheight = Math.round(convertDpToPixel(150, context));
        // Example at densityDpi 320 with a 1080px screen: 150dp gives 300px height and the width
        // is 1080/2 - 50 = 490px.
        int width = displayWidth/2-Math.round(convertDpToPixel(25, context));
        holder.card.setLayoutParams(new LinearLayout.LayoutParams(width, displayheight));
        holder.backview.setVisibility(View.GONE);

        Glide.with(context)
                .load( tips.get(position).image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.imageView);

        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener captures position at bind time and reads the list at that index
                // when tapped.
                MainActivity.file = tips.get(position).file;
                Intent intent = new Intent(context, Showfile.class);
                context.startActivity(intent);
            }
        });

        holder.head.setText(tips.get(position).title);
        holder.dis.setText(tips.get(position).category);

    }

    @Override
    public int getItemCount() {
        return tips.size();
    }

    /**
     * Scales by densityDpi/160, since 160 dpi is the baseline where 1dp equals 1px; at 480 dpi,
     * 25dp becomes 75px.
     */
    public static float convertDpToPixel(float dp, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
