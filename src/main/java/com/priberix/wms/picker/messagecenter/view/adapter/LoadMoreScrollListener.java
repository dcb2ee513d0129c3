/*
 * On each downward scroll, checks whether the last visible row is the adapter's last position, the
 * footer, and then calls onLoadMore unless a page is already loading.
 */
package com.priberix.wms.picker.messagecenter.view.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks the list's BaseAdapter2 for the next page when the list is scrolled down to its last row.
 */
public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    private final RecyclerView recyclerView;

    public LoadMoreScrollListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
        // Upward or zero scrolls are ignored. So are adapters that are not a BaseAdapter2 and
        // layout managers that are not linear.
        if (dy <= 0 || !(recyclerView.getAdapter() instanceof BaseAdapter2)
                || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        BaseAdapter2<?> adapter = (BaseAdapter2<?>) recyclerView.getAdapter();
        int lastVisible = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        // With 20 items the count is 21, so the trigger fires at footer position 20. The listener
        // never sets loading itself, so onLoadMore repeats on each scroll until the adapter's flag
        // is set.
        if (!adapter.isLoading() && lastVisible >= adapter.getItemCount() - 1) {
            adapter.onLoadMore();
        }
    }
}
