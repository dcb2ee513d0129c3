/*
 * Shows message detail content as a RecyclerView list in which each string item becomes either an
 * image or a line of text. Items that start with "http" are loaded as images through ImageLoader
 * with a default placeholder, and all other items are set as text. Each bind sets the visibility
 * of both views, so a recycled row shows only the view for its current item.
 */
package com.priberix.wms.picker.messagecenter.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priberix.wms.picker.messagecenter.view.AdaptationImage;
import com.priberix.wms.picker.util.ImageLoader;
import com.rta.wms.picker.R;

import java.util.ArrayList;

public class MessageDetailAdapter extends RecyclerView.Adapter<MessageDetailAdapter.MessageDetailViewHolder> {
    Context context;
    ArrayList<String> items;


    /**
     * The given list reference is stored as is and must hold only strings, because a non-string
     * element fails with ClassCastException when it is bound; a null list fails in getItemCount.
     */
    public MessageDetailAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(MessageDetailViewHolder holder, int position) {
        String item = items.get(position);
        // The match is by prefix only, so "https" links also count as images, and so does any
        // plain text that begins with "http".
        if (item.startsWith("http")) {
            holder.imageView.setVisibility(View.VISIBLE);
            holder.titleView.setVisibility(View.GONE);
            ImageLoader.loadForMessageCenter(new ImageLoader.ImageViewTarget(holder.imageView), item, R.drawable.product_default_small);
        } else {
            holder.imageView.setVisibility(View.GONE);
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setText(item);
        }
    }

    @Override
    public MessageDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageDetailViewHolder(LayoutInflater.from(context).inflate(R.layout.message_detail_item_layout, parent, false));
    }

    static class MessageDetailViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        AdaptationImage imageView;

        public MessageDetailViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(com.priberix.image.R.id.title);
            imageView = itemView.findViewById(R.id.date);
        }
    }
}
