/*
 * Adapts a list of GroupItem entries into an expandable list of group header rows and order child
 * rows for the wait-pick screen. The base GroupedListAdapter asks for views through the create
 * methods and fills them through the bind methods. Each created view stores its holder as its tag
 * and binding reads it back, so only views created here can be passed to the bind methods.
 */
package com.priberix.wms.picker.adapter.waitpick;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.priberix.wms.picker.adapter.GroupedListAdapter;
import com.priberix.wms.picker.fragment.WaitPickGroupedFragment.GroupItem;
import com.priberix.wms.picker.fragment.WaitPickGroupedFragment.TaskItem;
import com.rta.wms.picker.R;

public class WaitPickAdapter extends GroupedListAdapter<GroupItem> {
    /**
     * Read only when a row view is created and handed to its holder, so call setItemListener
     * before the list creates rows; existing holders keep the listener they were given.
     */
    private ItemListener itemListener;

    public WaitPickAdapter(Context context) {
        super(context);
    }

    public interface ItemListener {
        void onGroupCheckClick(CheckBox checkBox, GroupItem group);
        void onOrderCheckClick(CheckBox checkBox, GroupItem group, TaskItem order);
        void onOrderClick(GroupItem group,TaskItem order);
    }

    @Override
    protected View createGroupView(Context context, int groupPosition, boolean isExpanded, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.wait_pick_group_item, parent, false);
        view.setTag(new GroupViewHolder(view, itemListener));
        return view;
    }

    @Override
    protected View createChildView(Context context, int groupPosition, int childPosition, boolean isLastChild, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.wait_pick_order_item, parent, false);
        view.setTag(new OrderViewHolder(view, itemListener));
        return view;
    }

    @Override
    protected void bindGroupView(Context context, View view, int groupPosition, boolean isExpanded) {
        GroupViewHolder vh = (GroupViewHolder) view.getTag();
        vh.bindView(context, getGroup(groupPosition));
    }

    @Override
    protected void bindChildView(Context context, View view, int groupPosition, int childPosition, boolean isLastChild) {
        OrderViewHolder vh = (OrderViewHolder) view.getTag();
        vh.bindView(context, getGroup(groupPosition), getChild(groupPosition, childPosition), isLastChild);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group's child count is the size of its items list, and getChild indexes the same list,
        // so child positions run from 0 to size minus 1.
        return getGroup(groupPosition).items.size();
    }

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public TaskItem getChild(int groupPosition, int childPosition) {
        return getGroup(groupPosition).items.get(childPosition);
    }
}
