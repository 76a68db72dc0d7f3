/*
 * Stand-in for the sticky-header grid library, which no registry here serves: a small working
 * replacement with only the members the app calls. Headers take a whole row and scroll with
 * their items; they are not pinned.
 */
package com.codewaves.stickyheadergrid;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A grid of spanCount columns over a StickyHeaderGridAdapter: each header fills a row, and each
 * item takes the spans its SpanSizeLookup gives for its section and offset.
 */
public class StickyHeaderGridLayoutManager extends GridLayoutManager {
    private StickyHeaderGridAdapter adapter;
    private SpanSizeLookup sizeLookup;

    public StickyHeaderGridLayoutManager(int spanCount) {
        // GridLayoutManager does not use the context.
        super(null, spanCount);
        super.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int section = adapter.getAdapterPositionSection(position);
                int offset = adapter.getItemSectionOffset(section, position);
                if (offset < 0 || sizeLookup == null) {
                    return offset < 0 ? getSpanCount() : 1;
                }
                return sizeLookup.getSpanSize(section, offset);
            }
        });
    }

    public void setSpanSizeLookup(SpanSizeLookup lookup) {
        sizeLookup = lookup;
    }

    /** The overlap is for the shadow under a pinned header; headers here are not pinned. */
    public void setHeaderBottomOverlapMargin(int bottomMargin) {
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        super.onAdapterChanged(oldAdapter, newAdapter);
        adapter = (StickyHeaderGridAdapter) newAdapter;
    }

    public abstract static class SpanSizeLookup {
        public abstract int getSpanSize(int section, int position);
    }
}
