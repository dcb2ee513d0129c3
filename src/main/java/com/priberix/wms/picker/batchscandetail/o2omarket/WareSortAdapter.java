/*
 * A RecyclerView adapter that shows sort areas as a flattened, expandable tree. The constructor
 * lists each given area followed by its direct children. onOpen inserts a node's children after
 * it, and onClose removes the contiguous run of deeper rows below it, using itemLevel and
 * itemState to track the tree in the flat list. Binding styles each row by selection, store house
 * or code, and finish state. Clicks report the area with its current row index, and drag moves
 * swap two rows but never the first.
 */
package com.priberix.wms.picker.batchscandetail.o2omarket;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priberix.wms.picker.adapter.BaseRecycleAdapter;
import com.priberix.wms.picker.adapter.BaseRecycleViewHolder;
import com.priberix.wms.picker.adapter.touch.ItemTouchListener;
import com.priberix.wms.picker.adapter.touch.ItemTouchViewHolder;
import com.priberix.wms.picker.constants.Constants;
import com.rta.wms.picker.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WareSortAdapter extends BaseRecycleAdapter<WareSort> implements ItemTouchListener {

    private SortItemClickListener itemClickListener;

    public WareSortAdapter(List<WareSort> items, Context context) {
        super(items, context);
        // The list given to super is replaced by a flattened copy of the same objects, so [A(a1,
        // a2), B] becomes [A, a1, a2, B]; grandchildren are not added here.
        List<WareSort> treeList = new ArrayList<>();
        appendSortTree(treeList, items);
        this.items = treeList;
    }

    private void resetItemStates(WareSort sort) {
        // Depth first, this sets itemState to 0 on every descendant, leaving the node passed in
        // unchanged.
        for (WareSort item : sort.getWareSortList()) {
            item.itemState = 0;
            resetItemStates(item);
        }
    }

    public void setSortItemClickListener(SortItemClickListener sortItemClickListener) {
        this.itemClickListener = sortItemClickListener;
    }

    private void appendSortTree(List<WareSort> treeList, List<WareSort> tasks) {
        // A null or empty input leaves the target list empty.
        if (null != tasks && tasks.size() > 0) {
            for (int i = 0; i < tasks.size(); i++) {
                WareSort item = tasks.get(i);
                treeList.add(item);
                if (item.getWareSortList().size() > 0) {
                    // Inserting at treeList.size() appends the children right after their parent.
                    treeList.addAll(treeList.size(), item.getWareSortList());
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WareSort sort = getItem(position);
        // Rows for which getItem returns null are left unbound.
        if (null == sort)
            return;
        SortViewHolder viewHolder = (SortViewHolder) holder;
        String sName = sort.sortName;
        viewHolder.titleView.setText(sName != null ? sName : "[Name Error!]");

        if (sort.choosed) {
            // Back-room colours apply when storeHouse is 2 or the code is "BackRoom"; every other
            // selected row gets shop-floor colours.
            if (sort.storeHouse == 2 || "BackRoom".equals(sort.sortCode)) {
                viewHolder.container.setBackgroundResource(R.color.back_room_ware_bg);
                viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.back_room_ware_txt));
            } else {
                viewHolder.container.setBackgroundResource(R.color.shop_floor_ware_bg);
                viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.shop_floor_ware_txt));
            }
            viewHolder.titleView.setBackgroundResource(R.color.border_item);
        } else {
            viewHolder.container.setBackgroundResource(R.color.white);
            viewHolder.titleView.setBackgroundResource(R.color.white);
            // Unselected rows in finished states 2 or 3 get the lighter grey text.
            if (sort.sortState == 2 || sort.sortState == 3) {
                viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.gray_2));
            } else {
                viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.gray_3));
            }
        }

        // The "all", back-room and shop-floor header rows are always bold black. Because this runs
        // after the colour branches above, it overrides their text colour even when the row is
        // selected.
        if (Constants.minValueText.equals(sort.sortCode) || "BackRoom".equals(sort.sortCode) || "ShopFloor".equals(sort.sortCode)) {
            viewHolder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.text_black));
        } else {
            viewHolder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        if (sort.sortState == 2 || sort.sortState == 3) {
            // The finish label never shows on the first row, even when that entry is finished.
            if (position > 0) {
                viewHolder.finishView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.finishView.setVisibility(View.INVISIBLE);
            }
        } else {
            viewHolder.finishView.setVisibility(View.INVISIBLE);
        }

        // Runs after the branches above, so the title background ends transparent in every case.
        viewHolder.titleView.setBackgroundResource(R.color.transparent);
        // A new listener is set on each bind. It captures the bound entry but reads the holder's
        // position only at click time, so a row that has moved reports its new index.
        viewHolder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The listener reads the row index from sort.pos, which is set to the row's
                    // current adapter position at click time.
                    int currentPosition = holder.getAdapterPosition();
                    // NO_POSITION means the row is no longer in the adapter, so the click is
                    // ignored.
                    if (currentPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    sort.pos = currentPosition;
                    itemClickListener.sortItemClick(sort);
                }
            }
        });
    }

    /**
     * 当收起item时，按照等级删除其下的子item
     *
     * @param groupCategory
     * @param position
     */
    public synchronized void onClose(WareSort groupCategory, int position) {
        // For example, with rows A(level 0), a1(1), a2(1), B(0), closing A at 0 finds B at 3, so
        // nextPosition is 2, rows 1 to 2 are removed and removeCount is 2. If no later row is as
        // shallow as the parent, everything to the end is removed, and closing the last row does
        // nothing.
        if (groupCategory.getWareSortList().size() > 0) {
            int removeCount = 0;
            int nextPosition = items.size() - 1;
            if (items.size() > position + 1) {        //true 则表明 item 存在子item，就需要找到删除子item的合理范围
                for (int i = position + 1; i < items.size(); i++) {
                    // This compares the level of the row at position, not of groupCategory, so the
                    // caller must pass the position that holds that same entry.
                    if (items.get(i).itemLevel <= items.get(position).itemLevel) {
                        nextPosition = i - 1;
                        break;
                    }
                }
                // Descendant states are reset before removal, even when no rows turn out to be
                // removable.
                resetItemStates(items.get(position));
                if (nextPosition > position) {
                    items.subList(position + 1, nextPosition + 1)
                            .clear();
                    removeCount = nextPosition - position;
                    // The parent is marked collapsed only when rows were actually removed.
                    groupCategory.itemState = 0;
                    notifyItemRangeRemoved(position + 1, removeCount);
                    notifyItemChanged(position);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SortViewHolder(inflater.inflate(R.layout.sort_item_layout, parent, false));
    }

    @Override
    public void onItemDismiss(int position) {
        // Removes only this row from the flat list; the parent's child list is not changed.
        items.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Row 0 can neither move nor be a move target, which keeps the first entry in place.
        if (toPosition == 0 || fromPosition == 0) {
            return false;
        }
        // Only the two rows are exchanged; a moved parent's child rows stay where they were.
        Collections.swap(items, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    public synchronized void onOpen(WareSort groupCategory, int position) {
        if (groupCategory.getWareSortList().size() > 0) {
            // Direct children are inserted right after the parent as they are; grandchildren
            // appear only when each child is opened in turn.
            items.addAll(position + 1, groupCategory.getWareSortList());
            groupCategory.itemState = 1;
            notifyItemRangeInserted(position + 1, groupCategory.getWareSortList().size());
            notifyItemChanged(position);
        }
    }

    /**
     * Receives the clicked entry, whose pos holds the row's current adapter position.
     */
    public interface SortItemClickListener {
        void sortItemClick(WareSort groupCategory);
    }


    /**
     * Holds the row container, title and finish label, looked up once when the holder is created.
     */
    class SortViewHolder extends BaseRecycleViewHolder implements ItemTouchViewHolder {

        public FrameLayout container;
        public TextView titleView;
        public TextView finishView;

        public SortViewHolder(View itemView) {
            super(itemView);
            container = (FrameLayout) find(R.id.rel_sort);
            titleView = (TextView) find(R.id.tv_sort);
            finishView = (TextView) find(R.id.tvFinish);
        }

        @Override
        public void onItemSelected() {

        }

        @Override
        public void onItemClear() {

        }
    }

}
