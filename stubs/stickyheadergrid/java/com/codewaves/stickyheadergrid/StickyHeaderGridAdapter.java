/*
 * Stand-in for the sticky-header grid library, which no registry here serves: a small working
 * replacement with only the members the app calls. Sections of items under headers.
 */
package com.codewaves.stickyheadergrid;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Flattens sections into adapter positions: each section is its header followed by its items.
 */
public abstract class StickyHeaderGridAdapter extends RecyclerView.Adapter<StickyHeaderGridAdapter.ViewHolder> {
    static final int TYPE_HEADER = 0;
    static final int TYPE_ITEM = 1;

    public abstract int getSectionCount();

    public abstract int getSectionItemCount(int section);

    public abstract HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType);

    public abstract ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType);

    public abstract void onBindHeaderViewHolder(HeaderViewHolder viewHolder, int section);

    public abstract void onBindItemViewHolder(ItemViewHolder viewHolder, int section, int offset);

    /** The section that holds an adapter position, or -1 when it is outside every section. */
    public int getAdapterPositionSection(int position) {
        if (position < 0) {
            return -1;
        }
        int start = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            start += 1 + getSectionItemCount(section);
            if (position < start) {
                return section;
            }
        }
        return -1;
    }

    /** The item's index within its section; -1 for the section's header. */
    public int getItemSectionOffset(int section, int position) {
        return position - sectionStart(section) - 1;
    }

    private int sectionStart(int section) {
        int start = 0;
        for (int i = 0; i < section; i++) {
            start += 1 + getSectionItemCount(i);
        }
        return start;
    }

    @Override
    public int getItemCount() {
        return sectionStart(getSectionCount());
    }

    @Override
    public int getItemViewType(int position) {
        int section = getAdapterPositionSection(position);
        return getItemSectionOffset(section, position) < 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and item view types are always 0 in this stub, and getItemViewType gives only
        // header or item, whereas the library passes the types from its overridable per-section
        // header and item view-type methods.
        return viewType == TYPE_HEADER ? onCreateHeaderViewHolder(parent, 0) : onCreateItemViewHolder(parent, 0);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int section = getAdapterPositionSection(position);
        int offset = getItemSectionOffset(section, position);
        if (offset < 0) {
            onBindHeaderViewHolder((HeaderViewHolder) holder, section);
        } else {
            onBindItemViewHolder((ItemViewHolder) holder, section, offset);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class HeaderViewHolder extends ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ItemViewHolder extends ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
