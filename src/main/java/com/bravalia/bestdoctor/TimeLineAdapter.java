/*
 * Binds a list of TimeLineModel entries into RecyclerView rows. onCreateViewHolder inflates
 * item_timeline, and the holder looks up its three views once. onBindViewHolder then copies the
 * model at each position into those views as rows come into view.
 */
package com.bravalia.bestdoctor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Doctor timeline: one row per TimeLineModel with its image, event and time text.
 */
public class TimeLineAdapter extends RecyclerView.Adapter<TimeLineAdapter.TimeLineViewHolder> {
    /**
     * The caller's list itself, not a copy. getItemCount and onBindViewHolder read it on every
     * call, so its current size and order are what the list shows.
     */
    private final List<TimeLineModel> feedList;

    public TimeLineAdapter(List<TimeLineModel> feedList) {
        this.feedList = feedList;
    }

    public static class TimeLineViewHolder extends RecyclerView.ViewHolder {
        private final ImageView image;
        private final TextView event, time;

        public TimeLineViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.timeline_image);
            event = view.findViewById(R.id.timeline_event);
            time = view.findViewById(R.id.timeline_time);
        }
    }

    @Override
    public TimeLineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while passing parent
        // still gives the row its layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_timeline, parent, false);
        return new TimeLineViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TimeLineViewHolder holder, int position) {
        TimeLineModel model = feedList.get(position);
        holder.image.setImageDrawable(model.getImage());
        holder.event.setText(model.getEvent());
        holder.time.setText(model.getTime());
    }

    @Override
    public int getItemCount() {
        return feedList.size();
    }
}
