/*
 * Shows a RecyclerView list of order groups with their box codes and lets one group be chosen at a
 * time. Binding formats the order name, puts each comma-separated box code on its own line and
 * colours the row by the isChoosed flag. Tapping the left area selects the group and notifies the
 * listener. The right area is shown only for two or more box codes and opens a dialog listing
 * them.
 */
package com.priberix.wms.picker.batchscandetail.o2omarket;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.ObjectsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.priberix.wms.picker.adapter.BaseRecycleAdapter;
import com.priberix.wms.picker.adapter.BaseRecycleViewHolder;
import com.priberix.wms.picker.adapter.touch.ItemTouchListener;
import com.priberix.wms.picker.adapter.touch.ItemTouchViewHolder;
import com.priberix.wms.picker.base.BaseActivity;
import com.rta.wms.picker.R;
import com.ixlevia.picker.common.view.CodesInfoDialog;

import java.util.List;

public class PickTaskGroupAdapter extends BaseRecycleAdapter<PickTaskGroup> implements
    ItemTouchListener {

  /**
   * Holds the list passed to the constructor; the selection and lookup methods below iterate the
   * base class items instead.
   */
  List<PickTaskGroup> groups;
  OrderGroupItemClickListener clickListener;

  protected LayoutInflater inflater2;
  BaseActivity activity;

  public PickTaskGroupAdapter(List<PickTaskGroup> mList, BaseActivity activity) {
    super(mList, activity);
    groups = mList;
    this.activity = activity;
    // Sets the inherited context so binding can read strings, colours and drawables.
    context = activity;
    inflater2 = LayoutInflater.from(activity);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new GroupViewHolder(
        inflater2.inflate(R.layout.pick_task_group_item_layout, parent, false));
  }

  @Override
  @SuppressLint("ResourceAsColor")
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    PickTaskGroup group = getItem(position);
    if (group != null) {
      GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
      String orderNo = context.getResources()
          .getString(R.string.order_no_3, group.orderName);
      groupViewHolder.orderNameText.setText(orderNo);
      if (!TextUtils.isEmpty(group.groupboxCode)) {
        // A value of "A,B" is shown as two lines, A and B.
        String boxcodes = group.groupboxCode.replace(",", "\n");
        groupViewHolder.boxCodeText.setText(boxcodes);
      } else {
        groupViewHolder.boxCodeText.setText("");
      }

      // The chosen row gets a solid colour with white text; other rows get a drawable background,
      // grey codes and a bold black name.
      if (group.isChoosed) {
        groupViewHolder.root.setBackgroundColor(context.getColor(R.color.order_group_item_bg));
        groupViewHolder.boxCodeText.setTextColor(context.getColor(R.color.white));
        groupViewHolder.orderNameText.setTextColor(context.getColor(R.color.white));
      } else {
        groupViewHolder.root.setBackground(context.getDrawable(R.drawable.order_group_item_bg));
        groupViewHolder.boxCodeText.setTextColor(context.getColor(R.color.gray_xxxx));
        groupViewHolder.orderNameText.setTextColor(context.getColor(R.color.text_black));
        groupViewHolder.orderNameText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
      }

      groupViewHolder.leftRoot.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Selection flags change before the listener runs, so the listener sees this group as
          // the only chosen one; row colours update only when the adapter rebinds. clickListener
          // must be set through setSortItemClickListener before any tap.
          checkChoosed(group);
          clickListener.orderGroupItemClick(group);
        }
      });

      groupViewHolder.rightRoot.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          CodesInfoDialog codesInfoDialog = new CodesInfoDialog(activity,
              group.groupboxCode.split(","), orderNo);
          codesInfoDialog.show();
        }
      });

      // A null or empty code list hides the button, so its click handler cannot be reached without
      // codes; "A" keeps it hidden and "A,B" shows it.
      if (TextUtils.isEmpty(group.groupboxCode)) {
        groupViewHolder.rightRoot.setVisibility(View.GONE);
      } else if (group.groupboxCode.split(",").length >= 2) {
        groupViewHolder.rightRoot.setVisibility(View.VISIBLE);
      } else {
        groupViewHolder.rightRoot.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Marks as chosen only the groups equal to the given one under PickTaskGroup.equals and clears
   * the rest; it does not notify the adapter.
   */
  public void checkChoosed(PickTaskGroup group) {
    for (PickTaskGroup ws : items) {
      if (ObjectsCompat.equals(ws, group)) {
        ws.isChoosed = true;
      } else {
        ws.isChoosed = false;
      }
    }
  }


  /**
   * Linear scan that returns the first group with the given task id, or null when none matches.
   */
  public PickTaskGroup getOrderGroup(long taskId) {
    for (PickTaskGroup ws : items) {
      if (ws.taksId == taskId) {
        return ws;
      }
    }
    return null;
  }

  public void setSortItemClickListener(OrderGroupItemClickListener listener) {
    clickListener = listener;
  }

  @Override
  public boolean onItemMove(int fromPosition, int toPosition) {
    // Returning false reports every drag move as not handled.
    return false;
  }

  @Override
  public void onItemDismiss(int position) {

  }

  private class GroupViewHolder extends BaseRecycleViewHolder implements ItemTouchViewHolder {

    ViewGroup root;
    ViewGroup leftRoot;
    ViewGroup rightRoot;

    TextView orderNameText;
    TextView boxCodeText;

    public GroupViewHolder(View itemView) {
      super(itemView);
      root = (ViewGroup) find(R.id.root);
      leftRoot = (ViewGroup) find(R.id.left_root);
      rightRoot = (ViewGroup) find(R.id.right_root);

      orderNameText = (TextView) find(R.id.tv_order_name);
      boxCodeText = (TextView) find(R.id.tv_box_code);

    }

    @Override
    public void onItemSelected() {

    }

    @Override
    public void onItemClear() {

    }
  }

  public interface OrderGroupItemClickListener {

    void orderGroupItemClick(PickTaskGroup group);
  }

}
