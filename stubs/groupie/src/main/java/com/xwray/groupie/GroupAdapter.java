/*
 * Stand-in for com.xwray.groupie.GroupAdapter of the groupie RecyclerView library
 * (com.github.lisawray.groupie:groupie), which no registry here serves. Only what the app calls:
 * getSpanCount/getSpanSizeLookup for a GridLayoutManager, clear, addAll, and the RecyclerView
 * adapter methods.
 */
package com.xwray.groupie;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Shows the rows of a list of groups, in order. Each row's view type is its item's layout.
 */
public class GroupAdapter<VH extends GroupieViewHolder> extends RecyclerView.Adapter<VH> {

    private final List<Group> groups = new ArrayList<>();
    private int spanCount = 1;
    /** The item whose layout was asked for last: onCreateViewHolder builds its holder through it. */
    private Item lastItemForViewType;

    private final GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            try {
                return getItem(position).getSpanSize(spanCount, position);
            } catch (IndexOutOfBoundsException e) {
                return spanCount;
            }
        }
    };

    public int getSpanCount() {
        return spanCount;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    @NonNull
    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        return spanSizeLookup;
    }

    public void clear() {
        for (Group group : groups) {
            setAdapterOf(group, null);
        }
        groups.clear();
        notifyDataSetChanged();
    }

    public void addAll(@NonNull Collection<? extends Group> newGroups) {
        int start = getItemCount();
        int added = 0;
        for (Group group : newGroups) {
            setAdapterOf(group, this);
            groups.add(group);
            added += group.getItemCount();
        }
        notifyItemRangeInserted(start, added);
    }

    public void add(@NonNull Group group) {
        addAll(java.util.Collections.singletonList(group));
    }

    /**
     * Items get a direct back-reference here instead of the GroupDataObserver that groupie
     * registers on each group, so only Item.notifyChanged reaches the adapter, and a group whose
     * rows change after addAll notifies nothing.
     */
    private static void setAdapterOf(Group group, GroupAdapter<?> adapter) {
        for (int i = 0; i < group.getItemCount(); i++) {
            group.getItem(i).adapter = adapter;
        }
    }

    @NonNull
    public Item getItem(int position) {
        int offset = 0;
        for (Group group : groups) {
            int count = group.getItemCount();
            if (position < offset + count) {
                return group.getItem(position - offset);
            }
            offset += count;
        }
        throw new IndexOutOfBoundsException("Requested position " + position + " in group adapter "
                + "but there are only " + offset + " items");
    }

    /** The row of item, or -1 if it is not in this adapter. */
    public int getAdapterPosition(@NonNull Item item) {
        int offset = 0;
        for (Group group : groups) {
            for (int i = 0; i < group.getItemCount(); i++) {
                if (group.getItem(i) == item) {
                    return offset + i;
                }
            }
            offset += group.getItemCount();
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Group group : groups) {
            count += group.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        lastItemForViewType = getItem(position);
        return lastItemForViewType.getLayout();
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Item item = lastItemForViewType;
        if (item == null || item.getLayout() != viewType) {
            item = null;
            for (int i = 0; i < getItemCount() && item == null; i++) {
                if (getItem(i).getLayout() == viewType) {
                    item = getItem(i);
                }
            }
            if (item == null) {
                throw new IllegalStateException("No item for view type " + viewType);
            }
        }
        View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return (VH) item.createViewHolder(itemView);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        Item item = getItem(position);
        holder.item = item;
        item.bind(holder, position);
    }
}
