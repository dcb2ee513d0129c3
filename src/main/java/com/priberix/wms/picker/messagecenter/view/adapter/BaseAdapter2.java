package com.priberix.wms.picker.messagecenter.view.adapter;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rta.wms.picker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged list with a footer row that shows the load-more state: loading, failed (tap to retry) or
 * no more data. LoadMoreScrollListener calls onLoadMore when the footer scrolls into view; the
 * subclass fetches the next PAGE_SIZE items and hands them to addList.
 */
public abstract class BaseAdapter2<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int PAGE_SIZE = 20;

    private static final int TYPE_FOOTER = Integer.MIN_VALUE;

    private static final int STATUS_LOADING = 0;
    private static final int STATUS_ERROR = 1;
    private static final int STATUS_LASTED = 2;

    protected ArrayList<T> items = new ArrayList<>();

    private boolean loading;
    private int status = STATUS_LOADING;

    protected abstract void onLoadMore();

    protected abstract void bindMessage(RecyclerView.ViewHolder holder, int position);

    protected abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    /**
     * The list the adapter shows; callers may change its items and then notify.
     */
    public ArrayList<T> getDataList() {
        return items;
    }

    /**
     * Appends a loaded page and ends the loading state.
     */
    public void addList(List<T> list) {
        if (list != null) {
            items.addAll(list);
        }
        loading = false;
        status = STATUS_LOADING;
        notifyDataSetChanged();
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * The last page failed: the footer offers a retry.
     */
    public void setErrorStatus() {
        loading = false;
        status = STATUS_ERROR;
        notifyItemChanged(items.size());
    }

    /**
     * All pages are loaded: the footer says so and loading stays blocked.
     */
    public void setLastedStatus() {
        status = STATUS_LASTED;
        notifyItemChanged(items.size());
    }

    @Override
    public int getItemCount() {
        return items.isEmpty() ? 0 : items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == items.size() ? TYPE_FOOTER : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType != TYPE_FOOTER) {
            return createItemViewHolder(parent, viewType);
        }
        TextView footer = new TextView(parent.getContext());
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footer.setGravity(Gravity.CENTER);
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        footer.setPadding(padding, padding, padding, padding);
        return new RecyclerView.ViewHolder(footer) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_FOOTER) {
            bindMessage(holder, position);
            return;
        }
        TextView footer = (TextView) holder.itemView;
        if (status == STATUS_ERROR) {
            footer.setText(R.string.lm_loading_failed);
            footer.setOnClickListener(v -> {
                status = STATUS_LOADING;
                notifyItemChanged(items.size());
                onLoadMore();
            });
        } else {
            footer.setText(status == STATUS_LASTED ? R.string.lm_no_more_data : R.string.loading);
            footer.setOnClickListener(null);
        }
    }
}
