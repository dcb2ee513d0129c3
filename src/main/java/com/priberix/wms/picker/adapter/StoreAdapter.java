/*
 * List adapter for stores with a SectionIndexer keyed by each store's first sort letter.
 * updateListView swaps in the caller's list and notifies; getView shows either the getSapId value
 * plus the ERP name, or only the ERP name with the configured selected store in blue. That
 * selected store is read from ConfigManager once, in the constructor, so a later change in config
 * is not reflected here.
 */
package com.priberix.wms.picker.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.priberix.wms.picker.config.ConfigManager;
import com.priberix.wms.picker.model.Store;
import com.rta.wms.picker.R;

import java.util.List;

public class StoreAdapter extends BaseAdapter implements SectionIndexer {

    private Context context = null;
    private List<Store> loadSelectedStore = null;
    /**
     * 类型 1：加门店前缀，否则不加门店前缀显示
     */
    private int showType = 0;

    private Store selectedStore;

    public StoreAdapter(Context context) {
        this.context = context;
        selectedStore = readSelectedStore();
    }

    private Store readSelectedStore() {
        return ConfigManager.getStockConfig().getSelectStore();
    }

    public void clearData() {
        if (loadSelectedStore != null) {
            // Clears the list passed to updateListView itself, so the caller's list empties too.
            loadSelectedStore.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        int result = 0;
        // With no list set yet the count is 0, so no rows are requested.
        if (loadSelectedStore != null && loadSelectedStore.size() > 0) {
            result = loadSelectedStore.size();
        }
        return result;
    }

    @Override
    public Object getItem(int position) {
        return loadSelectedStore.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getPositionForSection(int section) {
        // Sections are character codes: section 'B' (66) returns the first store whose sort
        // letters begin with b or B, since the letters are upper-cased before comparing; -1 if
        // none match.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = loadSelectedStore.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the raw first character without upper-casing, unlike getPositionForSection.
        return loadSelectedStore.get(position).getSortLetters().charAt(0);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StoreViewHolder viewHolder = null;
        final Store mContent = loadSelectedStore.get(position);
        if (convertView == null) {
            viewHolder = new StoreViewHolder();
            // Inflates with no parent; the holder is stored as the tag so recycled views skip the
            // lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_shop_item, null);
            viewHolder.titleView = (TextView) convertView.findViewById(com.priberix.image.R.id.title);
            TextView catalogView = (TextView) convertView.findViewById(R.id.catalog);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (StoreViewHolder) convertView.getTag();
        }
        getSectionForPosition(position);
        String storeName = mContent.getErpStoreName();
        if (showType == 1) { //显示门店前缀
            viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.black));
            viewHolder.titleView.setText(mContent.getSapId() + " " + storeName);
        } else {
            // Matches the highlighted store by ERP name equality, so every store sharing that name
            // is shown in blue.
            if (selectedStore != null && selectedStore.getErpStoreName().equals(storeName)) {
                viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.common_blue));
            } else {
                viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.black));
            }
            viewHolder.titleView.setText(storeName);
        }

        return convertView;
    }

    public void setStoreShowType(int type) {
        this.showType = type;
    }

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     *
     * @param content
     */
    public void updateListView(List<Store> content) {
        this.loadSelectedStore = content;
        notifyDataSetChanged();
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    final static class StoreViewHolder {
        TextView titleView;
    }

}
