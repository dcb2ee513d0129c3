/*
 * List adapter that shows one row per HouseShelves entry, with the entry's storeHouseId and how
 * many entries its wareList holds. The constructor keeps the caller's list reference rather than a
 * copy. The activity can therefore add to or clear that list and then call notifyDataSetChanged.
 * Rows are recycled through a ViewHolder kept in each row view's tag.
 */
package com.priberix.wms.picker.houseshelves;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rta.wms.picker.R;

import java.util.List;

public class HouseShelvesAdapter extends BaseAdapter {

    private Context context;
    private ItemClickListener itemClickListener;
    public List<HouseShelves> items;
    public LayoutInflater inflater;

    public HouseShelvesAdapter(Context context, List<HouseShelves> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and its two TextViews are looked up once. A recycled row takes the
        // holder from its tag, which skips the lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.o2o_backhouse_shelves_item_layout, null);
            holder.numberText = (TextView) convertView.findViewById(R.id.house_number);
            holder.skuCountText = (TextView) convertView.findViewById(R.id.house_sku_count);
            LinearLayout rootLayout = (LinearLayout) convertView.findViewById(R.id.root_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HouseShelves houseShelves = getItem(position);
        holder.numberText.setText(context.getString(R.string.o2o_house_shelves_number, houseShelves.storeHouseId));
        // wareList must be non-null for every item. Its size is turned into a String to serve as
        // the format argument.
        holder.skuCountText.setText(context.getString(R.string.o2o_house_sku_count, String.valueOf(houseShelves.wareList.size())));
        return convertView;
    }

    public interface ItemClickListener {
        void itemClick(View view, int id);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    static class ViewHolder {
        TextView numberText;
        TextView skuCountText;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public HouseShelves getItem(int position) {
        return items.get(position);
    }

    /**
     * Row ids are just positions, so they are not stable when the list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
