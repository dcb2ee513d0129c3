/*
 * Stand-in for com.xwray.groupie.Item of the groupie RecyclerView library
 * (com.github.lisawray.groupie:groupie), which no registry here serves. Only what the app calls:
 * the two constructors, getLayout, bind, createViewHolder, getSpanSize and notifyChanged.
 */
package com.xwray.groupie;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import java.util.concurrent.atomic.AtomicLong;

/**
 * One adapter row. The layout resource doubles as the view type, as in groupie.
 */
public abstract class Item<VH extends GroupieViewHolder> implements Group {

    /** Ids given to items built without one count down from -1, so they never clash with real ids. */
    private static final AtomicLong ID_COUNTER = new AtomicLong(0);

    private final long id;
    /** The adapter this item was added to; notifyChanged rebinds the row through it. */
    GroupAdapter<?> adapter;

    public Item() {
        this(ID_COUNTER.decrementAndGet());
    }

    public Item(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    @LayoutRes
    public abstract int getLayout();

    public abstract void bind(@NonNull VH viewHolder, int position);

    @SuppressWarnings("unchecked")
    @NonNull
    public VH createViewHolder(@NonNull View itemView) {
        return (VH) new GroupieViewHolder(itemView);
    }

    /** Columns this row takes in a grid of spanCount columns: the whole width by default. */
    public int getSpanSize(int spanCount, int position) {
        return spanCount;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public Item getItem(int position) {
        if (position != 0) {
            throw new IndexOutOfBoundsException("Item has one row, asked for " + position);
        }
        return this;
    }

    /** Rebinds this row if it is in an adapter. */
    public void notifyChanged() {
        if (adapter != null) {
            int position = adapter.getAdapterPosition(this);
            if (position >= 0) {
                adapter.notifyItemChanged(position);
            }
        }
    }
}
