/*
 * Feeds an ExpandableListView with a two-level list, where each group is a PickTaskGroup2 batch
 * and its children are that batch's PickTask orders. refreshData replaces the backing list and
 * redraws. BatchViewHolder binds group rows and OrderViewHolder binds child rows; each holder is
 * created once per inflated row and cached in the view tag, so recycled rows only rebind. The
 * holders share this adapter's listener and list view: they send clicks back through
 * OrderActionListener and expand or collapse groups themselves. Call setListener before the first
 * child rows are built, because each OrderViewHolder keeps the listener it was given.
 */
package com.priberix.wms.picker.adapter.picking;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import com.priberix.wms.picker.base.BaseActivity;
import com.priberix.wms.picker.fragment.PickBaseFragment;
import com.priberix.wms.picker.fragment.PickingTaskFragment;
import com.priberix.wms.picker.model.PickTask;
import com.rta.wms.picker.R;

import java.util.ArrayList;
import java.util.List;

public class BatchExpandableAdapter extends BaseExpandableListAdapter {

    private final BaseActivity activity;
    private PickBaseFragment fragment;
    protected final ExpandableListView expandableListView;
    /**
     * Owned by the adapter and never reassigned. refreshData copies into it rather than keeping
     * the caller's list, and getBatchList hands out this same instance.
     */
    private List<PickingTaskFragment.PickTaskGroup2> batchList = new ArrayList<>();

    /**
     * Protected so BatchViewHolder can read it at click time. OrderViewHolder instead copies it
     * once, when its row is inflated.
     */
    protected OrderActionListener listener;

    public BatchExpandableAdapter(BaseActivity activity, PickBaseFragment fragment, ExpandableListView expandableListView) {
        this.activity = activity;
        this.fragment = fragment;
        this.expandableListView = expandableListView;
    }

    public List<PickingTaskFragment.PickTaskGroup2> getBatchList() {
        return batchList;
    }

    @Override
    public PickTask getChild(int groupPosition, int childPosition) {
        return batchList.get(groupPosition).tasks.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        OrderViewHolder orderViewHolder;
        if (convertView == null){
            convertView = LayoutInflater.from(activity).inflate(R.layout.picking_task_order_info,parent,false);
            // The listener passed here stays with this row for its whole life, even if setListener
            // is called later.
            orderViewHolder = new OrderViewHolder(activity,fragment,convertView,listener);
            convertView.setTag(orderViewHolder);
        }else {
            orderViewHolder = (OrderViewHolder) convertView.getTag();
        }

        PickingTaskFragment.PickTaskGroup2 batch = getGroup(groupPosition);
        PickTask task = batch.tasks.get(childPosition);

        // Marks the final task of the batch so the row draws the closing divider instead of the
        // regular one. For example, with three tasks only childPosition 2 gets true.
        boolean isLastInGroup = false;
        if(childPosition == batch.tasks.size()-1){
            isLastInGroup = true;
        }

        orderViewHolder.bindView(activity,batch,task,isLastInGroup);

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // An out-of-range group index, or a batch whose tasks list is null, is reported as zero
        // children instead of throwing.
        try{
            return batchList.get(groupPosition).tasks.size();
        }catch (Exception e){
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public PickingTaskFragment.PickTaskGroup2 getGroup(int groupPosition) {
        return batchList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return batchList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        BatchViewHolder batchViewHolder;
        if(convertView == null){
            convertView = LayoutInflater.from(activity).inflate(R.layout.picking_task_batch_info,parent,false);
            batchViewHolder = new BatchViewHolder(convertView,this);
            convertView.setTag(batchViewHolder);
        }else {
            batchViewHolder = (BatchViewHolder) convertView.getTag();
        }

        PickingTaskFragment.PickTaskGroup2 batch = getGroup(groupPosition);
        batchViewHolder.bindView(activity,batch,isExpanded);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * A null argument just empties the list; in both cases the whole view is redrawn.
     */
    public void refreshData(List<PickingTaskFragment.PickTaskGroup2> batches){
        batchList.clear();
        if(batches != null){
            batchList.addAll(batches);
        }

        notifyDataSetChanged();
    }

    // 移除数据
    public boolean removeItem(PickingTaskFragment.PickTaskGroup2 data) {
        // Removal matches the group by equals and does not notify the list, so callers need to
        // call notifyDataSetChanged afterwards for the row to disappear.
        return batchList.remove(data);
    }

    public void setListener(OrderActionListener listener) {
        this.listener = listener;
    }

    /**
     * Each action reports the owning batch so the handler can act on the order in its batch
     * context. Only onPickStatusClick comes from a group row; the others come from order rows.
     */
    public interface OrderActionListener {
        void onDeleteClick(PickingTaskFragment.PickTaskGroup2 parent, PickTask task);

        void onConfirmModifyClick(PickingTaskFragment.PickTaskGroup2 parent, PickTask task);


        void onPauseOrderClick(PickingTaskFragment.PickTaskGroup2 parent,PickTask task);

        /**
         * 下方状态框Click
         * @param parent
         */
        void onPickStatusClick(PickingTaskFragment.PickTaskGroup2 parent);


        void onOrderItemLongClick(PickingTaskFragment.PickTaskGroup2 parent, PickTask task);
    }

}
