/*
 * RecyclerView version of the ware code list, over a list the caller supplies to
 * BaseRecycleAdapter. Each row shows the code and a weight or count text, and its delete icon
 * reports the item, its position and its ids to an optional listener. Rows are inflated with the
 * inflater built from the context constructor.
 */
package com.priberix.wms.picker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priberix.wms.picker.POSPreScan.PLUParseResult;
import com.priberix.wms.picker.model.WareCode;
import com.priberix.wms.picker.util.StringUtil;
import com.rta.wms.picker.R;

import java.util.List;

public class WareCodeRecycleAdapter extends BaseRecycleAdapter<WareCode> {
  private RecycleDeleteListener deleteListener;

  public WareCodeRecycleAdapter(List<WareCode> datas, Context context) {
    super(datas, context);
  }

  public WareCodeRecycleAdapter(List<WareCode> datas, Context context, RecycleDeleteListener deleteListener) {
    this(datas, context);
    this.deleteListener = deleteListener;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    // Read before the holder type check; holders of any other type get no binding.
    WareCode item = items.get(position);
    if (viewHolder instanceof RecycleViewHolder) {
      RecycleViewHolder holder = (RecycleViewHolder) viewHolder;
      PLUParseResult wareInfo = item.getParsedCodeJson();

      final String wareCode = item.getWareCode();
      final long pickTaskId = item.getTaksId();
      final long sku = item.getSku();
      final long orderWareId = item.getOrderWareId();
      holder.nameView.setText(wareCode);
      // Without a parse result the weight text is cleared.
      if (wareInfo != null) {
        //判断商品信息是否为null
        int weight = StringUtil.getIntValue(wareInfo.getWeightOrNum());
        // Same rule as the cursor list: zero shows "1", otherwise weight_gram_param is formatted
        // with the number, e.g. 250.
        if (weight == 0) {
          //如果商品总重量为0，则默认为1
          holder.weightView.setText("1");
        } else {
          holder.weightView.setText(context.getString(R.string.weight_gram_param, weight));
        }

      } else {
        holder.weightView.setText("");
      }


      holder.deleteView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if (deleteListener != null) {
            // The item is looked up when clicked, using the position from this bind; the listener
            // receives it with that position and the ids captured at bind.
            deleteListener.deleteCode(items.get(position), position, pickTaskId, sku, orderWareId);
          }

        }
      });
    }

  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    // Relies on the context-based super constructor, which both constructors here reach and which
    // sets inflater; rows are inflated with no parent.
    View view = inflater.inflate(R.layout.ware_code_item, null);
    RecycleViewHolder holder = new RecycleViewHolder(view);
    return holder;
  }

  /**
   * 商品条码删除接口
   */
  public interface RecycleDeleteListener {

    void deleteCode(WareCode wareCode, int position, long taskId, long sku, long ownerId);
  }

  class RecycleViewHolder extends BaseRecycleViewHolder {

    public TextView nameView;
    public TextView weightView;
    public ImageView deleteView;

    public RecycleViewHolder(View view) {
      super(view);
      nameView = find(R.id.ware_code_tv);
      weightView = find(R.id.ware_code_weight_tv);
      deleteView = find(R.id.ware_code_delete_img);
    }

  }
}
