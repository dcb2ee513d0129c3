/*
 * Base ListView adapter holding items in its own list; subclasses supply newView and bindView, and
 * refresh swaps the contents.
 */
package com.priberix.wms.picker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

    private Context context;
    private List<T> items = new ArrayList<>();

    public BaseListAdapter(Context context) {
        super();
        this.context = context;
    }

    public abstract void bindView(View view, Context context, T item);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = getItem(position);
        if (convertView == null) {
            // A view is inflated only when none is offered for recycling; bindView then runs for
            // every row, so it must set every field it shows.
            convertView = newView(context, (T) item, parent);
        }
        bindView(convertView, context, (T) item);
        return convertView;
    }

    public abstract View newView(Context context, T item, ViewGroup parent);

    public void refresh(List<T> list) {
        // Null just clears; otherwise the elements are copied into the held list, so later edits
        // to the caller's list are not seen.
        items.clear();
        if (list != null)
            items.addAll(list);
        notifyDataSetChanged();
    }


}
