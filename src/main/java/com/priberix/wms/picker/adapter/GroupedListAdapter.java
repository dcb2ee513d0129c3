/*
 * Base ExpandableListView adapter whose items are the groups; subclasses create and bind group and
 * child views and supply the children themselves. getGroupView and getChildView are final: each
 * builds a view only when none is recycled and always binds it, so bind methods must set every
 * field shown. refreshData replaces the groups and notifies the list.
 */
package com.priberix.wms.picker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class GroupedListAdapter<T> extends BaseExpandableListAdapter {

    protected Context context;
    protected List<T> items = new ArrayList<>();

    public GroupedListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = createChildView(context, groupPosition, childPosition, isLastChild, parent);
        }
        bindChildView(context, convertView, groupPosition, childPosition, isLastChild);
        return convertView;
    }

    @Override
    public final T getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public final int getGroupCount() {
        return items.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = createGroupView(context, groupPosition, isExpanded, parent);
        }
        bindGroupView(context, convertView, groupPosition, isExpanded);
        return convertView;
    }

    /**
     * Reports stable ids although ids are plain positions, so a row that moves to a new position
     * also gets a new id.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    protected abstract void bindChildView(Context context, View view, int groupPosition, int childPosition, boolean isLastChild);

    protected abstract void bindGroupView(Context context, View view, int groupPosition, boolean isExpanded);

    protected abstract View createChildView(Context context, int groupPosition, int childPosition, boolean isLastChild, ViewGroup parent);

    protected abstract View createGroupView(Context context, int groupPosition, boolean isExpanded, ViewGroup parent);

    /**
     * Returns the live backing list, not a copy, so changes through it appear only after
     * refreshData or another notification.
     */
    public List<T> getList() {
        return this.items;
    }

    public void refreshData(List<T> list) {
        // Copying first lets the adapter's own list from getList be passed back in: without the
        // copy, clear would empty it before addAll. A null list just clears the groups.
        List<T> copy = list != null ? new ArrayList<>(list) : null;
        items.clear();
        if (copy != null) items.addAll(copy);
        notifyDataSetChanged();
    }
}
