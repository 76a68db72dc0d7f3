/*
 * Shows items in a sticky-header grid and lets the user pick up to three of them by tapping an
 * item's label. The data lives in the static labels field, so each new adapter replaces the data
 * that every instance sees. When an item is bound, its flag decides which image it shows. When it
 * is tapped, the code finds its section and offset from the holder's current adapter position and
 * flips its check flag. Each pick or unpick is also mirrored into the static filterList,
 * filterList1, sec and pos lists on SampleActivity, and then that activity's lv list is shown or
 * hidden and its arrayAdapter is refreshed.
 */
package com.bravalia.bestdoctor;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.codewaves.stickyheadergrid.StickyHeaderGridAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of selectable items grouped under sticky headers. Each list in labels holds one header's
 * items, and headers holds the header text by section index.
 */
public class SampleAdapter extends StickyHeaderGridAdapter {

    private final Context context;
    /**
     * A raw list; the header binder only needs each element's toString, so elements of any type
     * work.
     */
    private final ArrayList headers;

    /**
     * Static, so each constructor call replaces the data for every SampleAdapter and for any code
     * that reads SampleAdapter.labels, and check flags set here persist across adapters.
     */
    public static List<ArrayList<Patientdatta>> labels;
    /**
     * Fixed at construction and never recounted, so later changes to the size of labels do not
     * change the section count.
     */
    private final int sections;

    /**
     * numSections must not exceed labels.size() or headers.size(). The section count comes from
     * numSections, not from the lists, so a larger value throws when that section is bound.
     */
    SampleAdapter(int numSections,
                  List<ArrayList<Patientdatta>> labels,
                  Context context, ArrayList headers){
        super();
        this.labels = labels;
        this.sections = numSections;
        this.context = context;
        this.headers=headers;
    }

    /**
     * Returns the number of sections
     */

    @Override
    public int getSectionCount() {
        return sections;
    }

    /**
     * Returns the number of items in the given section
     * @param section the section index
     */
    @Override
    public int getSectionItemCount(int section) {
        // Throws IndexOutOfBoundsException when section is not below labels.size().
        return labels.get(section).size();
    }

    /**
     * Return a new {@link HeaderViewHolder}
     */
    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.cell_header, parent, false);
        return new MyHeaderViewHolder(view);
    }

    /**
     * Return a new {@link ItemViewHolder}
     */
    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.cell_item, parent, false);
        return new MyItemViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder viewHolder, int section) {
        // The cast holds because onCreateHeaderViewHolder always returns a MyHeaderViewHolder.
        final MyHeaderViewHolder holder = (MyHeaderViewHolder) viewHolder;
        // The header text is the section's element of headers, turned into text with toString.
        holder.labelView.setText(headers.get(section).toString());
    }

    @Override
    public void onBindItemViewHolder(ItemViewHolder viewHolder, final int section, final int position) {
        final MyItemViewHolder holder = (MyItemViewHolder) viewHolder;
        // The issues field of the item is the text shown in the cell.
        final String label = labels.get(section).get(position).issues;
        holder.labelView.setText(label);

        // A checked item shows the local checked drawable; any other loads its image with Glide,
        // caching on disk. An exception is only logged, so the label set above still shows.
        try {
            if (labels.get(section).get(position).check) {
                holder.imageView.setImageResource(R.drawable.checked);
            } else {
                Glide.with(context).load(labels.get(section).get(position).image).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.imageView);
            }
        }catch(Exception e){
            Log.d("tag","tag"+e.getMessage());
        }


        // The listener is on the label only, so tapping the image does nothing here.
        holder.labelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // The section and offset are recomputed from the holder's current adapter position
                // rather than from the values captured at bind time. For example,
                // getItemSectionOffset turns the position into an index within that section.
                int sections=getAdapterPositionSection(holder.getAdapterPosition());
                int items=getItemSectionOffset(sections,holder.getAdapterPosition());

                // The item's current flag picks the branch: a checked item is unpicked, an
                // unchecked one is picked.
                boolean checked=labels.get(sections).get(items).check;


                Log.d("tag","tag"+labels.get(sections).get(position).image);

                // Unpick path: clear the flag, reload the item's own image in place of the checked
                // drawable, then drop the pick from the shared lists.
                if(checked){

                    labels.get(sections).get(items).setCheck(false);
                    Glide.with(context).load(labels.get(sections).get(items).image).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.imageView);

                    // filterList, filterList1, sec and pos grow together on each pick, so the
                    // entries at one index in each list describe the same pick, and the unpick
                    // removes that index from all four.
                    int pick = SampleActivity.filterList1.indexOf(labels.get(sections).get(items).Issues_Id);
                    SampleActivity.filterList.remove(pick);
                    SampleActivity.filterList1.remove(pick);
                    SampleActivity.sec.remove(pick);
                    SampleActivity.pos.remove(pick);

                    // After the removal, the list stays visible while any picks remain.
                    if (SampleActivity.filterList1.size() > 0) {
                        SampleActivity.lv.setVisibility(View.VISIBLE);
                        SampleActivity.lv.setAdapter(SampleActivity.arrayAdapter);
                    }
                    Log.d("tag","tag"+SampleActivity.sec.size());
                    // It is hidden once the last pick is removed.
                    if (SampleActivity.filterList1.size()== 0 ) {
                        SampleActivity.lv.setVisibility(View.GONE);
                    }
                    SampleActivity.arrayAdapter.notifyDataSetChanged();
                }else{


                    // The cap is checked before any change. With three picks, a fourth tap only
                    // shows the toast; unpicking one frees a slot.
                    if (SampleActivity.filterList1.size() == 3) {
                        Toast.makeText(context, "Max 3 Allowed", Toast.LENGTH_SHORT).show();
                    } else {
                        // Pick path: set the flag and show the checked drawable, then append the
                        // text, id, section and offset to the four lists in the same call so their
                        // indices stay aligned.
                        labels.get(sections).get(items).setCheck(true);
                        holder.imageView.setImageResource(R.drawable.checked);
                        SampleActivity.filterList.add(labels.get(sections).get(items).issues);
                        SampleActivity.filterList1.add(labels.get(sections).get(items).Issues_Id);
                        SampleActivity.sec.add(sections);
                        SampleActivity.pos.add(items);

                        // After an add the size is at least one, so the list is always shown and
                        // given the adapter here.
                        if (SampleActivity.filterList1.size() > 0) {
                            Log.d("tag","tag"+SampleActivity.filterList1.size());
                            SampleActivity.lv.setVisibility(View.VISIBLE);
                            SampleActivity.lv.setAdapter(SampleActivity.arrayAdapter);
                        }
                        SampleActivity.arrayAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

    }

    /**
     * The header cell's text view has the id label.
     */
    public static class MyHeaderViewHolder extends StickyHeaderGridAdapter.HeaderViewHolder {
        TextView labelView;

        MyHeaderViewHolder(View itemView) {
            super(itemView);

            this.labelView = (TextView) itemView.findViewById(R.id.label);
        }

    }

    /**
     * The item cell holds the label text and the image that swaps between the item's picture and
     * the checked drawable.
     */
    public static class MyItemViewHolder extends StickyHeaderGridAdapter.ItemViewHolder {
        TextView labelView;
        private final ImageView imageView;

        MyItemViewHolder(View itemView) {
            super(itemView);

            this.labelView = (TextView) itemView.findViewById(R.id.symtomName);
            this.imageView = itemView.findViewById(R.id.symtom_image);

        }

    }

}
