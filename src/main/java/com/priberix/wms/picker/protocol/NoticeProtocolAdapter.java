/*
 * Binds a list of agreements to rows that show each agreement's name. Tapping a name opens
 * WebViewActivity with that agreement's url and name. The items, context and inflater come from
 * BaseRecycleAdapter.
 */
package com.priberix.wms.picker.protocol;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priberix.wms.picker.activity.WebViewActivity;
import com.priberix.wms.picker.adapter.BaseRecycleAdapter;
import com.priberix.wms.picker.adapter.BaseRecycleViewHolder;
import com.priberix.wms.picker.model.Agreements;
import com.rta.wms.picker.R;

import java.util.List;

public class NoticeProtocolAdapter extends BaseRecycleAdapter<Agreements> {


    public NoticeProtocolAdapter(List<Agreements> items, Context context) {
        super(items, context);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The click listener captures this row's agreement, so a recycled holder gets a new
        // listener on each bind.
        final Agreements agreement = items.get(i);
        NoticeProtocolViewHolder holder = (NoticeProtocolViewHolder) viewHolder;
        holder.nameText.setText(agreement.agreementName);
        holder.nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                WebViewActivity.startAction(context, agreement.url, agreement.agreementName);

            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // attachToRoot is false because RecyclerView adds the row view itself; the parent is
        // passed so the layout params resolve.
        return new NoticeProtocolViewHolder(inflater.inflate(R.layout.notice_protocol_item_layout, viewGroup, false));
    }

    class NoticeProtocolViewHolder extends BaseRecycleViewHolder {
        TextView nameText;

        public NoticeProtocolViewHolder(View view) {
            super(view);
            nameText = find(R.id.notice_protocol_name);
        }

    }


}
