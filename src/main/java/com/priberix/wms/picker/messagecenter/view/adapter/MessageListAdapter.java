/*
 * Binds MessageData items into list rows showing title, publish time and importance flag, and
 * styles each row by its read state. Row clicks and load-more requests are passed on to listeners
 * supplied by the owner. The list is kept in the inherited items field. The load-more listener is
 * fixed at construction, while the click listener is set later through setOnItemClickListener.
 */
package com.priberix.wms.picker.messagecenter.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priberix.wms.picker.messagecenter.model.MessageData;
import com.rta.wms.picker.R;

import java.util.ArrayList;

public class MessageListAdapter extends BaseAdapter2<MessageData> {
    Context context;
    LoadMoreListener loadMoreListener;
    public interface LoadMoreListener {
        void loadMoreData();
    }

    /**
     * Must be set through setOnItemClickListener before a row can be clicked, since the row's
     * click handler calls it directly.
     */
    private OnItemClickListener itemClickListener = null;
    public interface OnItemClickListener {
        void onItemClick(View view, int position, MessageData data);
    }


    public MessageListAdapter(Context context, ArrayList<MessageData> items, LoadMoreListener loadMoreListener) {
        this.context = context;
        this.items = items;
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    protected void onLoadMore() {
        // A null listener turns load-more into a no-op instead of an error.
        if (loadMoreListener == null) {
            return;
        }

        loadMoreListener.loadMoreData();
    }

    @Override
    protected void bindMessage(final RecyclerView.ViewHolder holder, final int position) {
        final MessageData data = items.get(position);
        // The handler captures the position and data from this bind, so it reports the item as it
        // was when the row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(holder.itemView, position, data);
            }
        });

        MessageViewHolder messageViewHolder = (MessageViewHolder) holder;

        messageViewHolder.titleView.setText(data.title);

        // The publish time comes from getPushTime, so an empty push time leaves the time part of
        // the text blank.
        messageViewHolder.dateView.setText(context.getString(R.string.publish_time_param, data.getPushTime()));
        messageViewHolder.flagView.setText(data.getImportantStatusAsString());
        messageViewHolder.flagView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        // Read status 0 means unread and shows a black title and date with a red flag; any other
        // value greys out all three.
        if (data.getReadStatus() == 0) {
            messageViewHolder.titleView.setTextColor(Color.BLACK);
            messageViewHolder.dateView.setTextColor(Color.BLACK);
            messageViewHolder.flagView.setTextColor(Color.RED);
        } else {
            messageViewHolder.titleView.setTextColor(Color.GRAY);
            messageViewHolder.dateView.setTextColor(Color.GRAY);
            messageViewHolder.flagView.setTextColor(Color.GRAY);
        }
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new MessageViewHolder(LayoutInflater.from(context).inflate(R.layout.message_item_layout, parent, false));
    }

    static class MessageViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView dateView;
        TextView flagView;

        public MessageViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(com.priberix.image.R.id.title);
            dateView = itemView.findViewById(R.id.date);
            flagView = itemView.findViewById(R.id.flag);
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
