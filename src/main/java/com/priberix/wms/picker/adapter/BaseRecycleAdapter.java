/*
 * Base RecyclerView adapter over a list of model items, with helpers that change the list and send
 * the matching RecyclerView notifications. Some helpers both edit items and notify; others only
 * notify, so the caller must already have changed the list returned by getDatas. Most editing
 * helpers catch any exception, log it through Logger2 and print the stack trace instead of
 * throwing.
 */
package com.priberix.wms.picker.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.priberix.wms.picker.util.Logger2;
import com.ixlevia.picker.common.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义RecycleviewAdapter基类
 */
public abstract class BaseRecycleAdapter<T extends BaseModel> extends RecyclerView.Adapter {

  /**
   * May be null: the context-only constructor passes null, after which getItemCount reports 0 and
   * the helpers guarded by a null check do nothing.
   */
  protected List<T> items = new ArrayList<T>();
  protected LayoutInflater inflater;
  public Context context;

  public BaseRecycleAdapter(Context context) {
    this(null, context);
  }

  public BaseRecycleAdapter(List<T> datas, Context context) {
    this.items = datas;
    this.context = context;
    inflater = LayoutInflater.from(context);
  }

  public BaseRecycleAdapter(List<T> datas) {
    this.items = datas;
    // No context is passed here, so inflater stays null until a subclass sets context and an
    // inflater of its own.
    if (context != null) inflater = LayoutInflater.from(context);
  }

  public void addBatchData(List<T> datas) {
    if (items != null) {
      try {
        // The old size is the first new position, e.g. 4 items plus 3 gives
        // notifyItemRangeInserted(4, 3); a null datas throws inside the try and is only logged.
        int firstItem = items.size();
        items.addAll(datas);
        notifyItemRangeInserted(firstItem, datas.size());
      } catch (Exception ex) {
        Logger2.error("BaseRecycleAapter", "addBatchData error!");
        ex.printStackTrace();
      }
    }
  }

  public void addBatchDataToPos(List<T> datas, int position) {
    if (items != null) {
      try {
        items.addAll(position, datas);
        notifyItemRangeInserted(position, datas.size());
      } catch (Exception ex) {
        Logger2.error("BaseRecycleAapter", "addBatchData error!");
        ex.printStackTrace();
      }
    }
  }

  public void addSingleData(int position) {
    if (items != null) {
      try {
        notifyItemInserted(position);
        // Rebinds from position to the end so rows after the insert refresh, e.g. 10 items and
        // position 3 rebinds 7 rows, 3 through 9.
        notifyItemRangeChanged(position, items.size() - position);
      } catch (Exception ex) {
        Logger2.error("BaseRecycleAapter", "addSingleData1 error!");
        ex.printStackTrace();
      }
    }
  }

  public void addSingleData(T data, int position) {
    if (items != null) {
      try {
        items.add(position, data);
        notifyItemInserted(position);
        notifyItemRangeChanged(position, items.size() - position);
      } catch (Exception ex) {
        Logger2.error("BaseRecycleAapter", "addSingleData2 error!");
        ex.printStackTrace();
      }
    }
  }

  public void clearDatas() {
    if (items == null) return;

    items.clear();
    notifyDataSetChanged();
  }

  public List<T> getDatas() {
    return items;
  }

  public T getItem(int position) {
    return items.get(position);
  }

  @Override
  public int getItemCount() {
    if (items == null) return 0;

    return items.size();
  }

  public void removeAndUpdateChange(int position) {
    removeAndUpdateChange(position, 1);
  }

  /**
   * Notify-only: the caller must already have removed the rows from items, since the range change
   * count is taken from the current size.
   */
  public void removeAndUpdateChange(int position, int count) {
    try {
      if (count > 0) {
        notifyItemRangeRemoved(position, count);
      }
      notifyItemRangeChanged(position, items.size() - position);
    } catch (Exception ex) {
      Logger2.error("BaseRecycleAapter", "removeRangeChanged error!");
      ex.printStackTrace();
    }
  }

  public void updateItemChanged(int position, T data) {
    if (items != null && data != null) {
      try {
        items.set(position, data);
        notifyItemChanged(position);
      } catch (Exception ex) {
        Logger2.error("BaseRecycleAapter", "updateItemChanged error!");
        ex.printStackTrace();
      }
    }
  }

  /**
   * 删除多条position开始的数据
   */
  public void removeRangeChanged(int firstItem, int endItem) {
    try {
      // endItem is passed as the count of removed rows, not a last index, and the list itself is
      // not changed here.
      notifyItemRangeRemoved(firstItem, endItem);
    } catch (Exception ex) {
      Logger2.error("BaseRecycleAapter", "removeRangeChanged error!");
      ex.printStackTrace();
    }
  }

  /**
   * 通知position处数据已删除
   */
  public void removeSingleData(int position) {
    if (items != null) {
      try {
        notifyItemRemoved(position);
      } catch (Exception ex) {
        Logger2.error("BaseRecycleAapter", "removeSingleData error!");
        ex.printStackTrace();
      }
    }
  }

  /**
   * 删除position处数据并更新其后的数据
   */
  public void removeSingleAndUpdateData(int position) {
    if (items != null) {
      try {
        // A negative position skips the removal, but the range change below is still sent.
        if (position >= 0) {
          items.remove(position);
          notifyItemRemoved(position);
        }
        notifyItemRangeChanged(position, items.size() - position);
      } catch (Exception ex) {
        Logger2.error("BaseRecycleAapter", "removeSingleData error!");
        ex.printStackTrace();
      }
    }
  }

  /**
   * 删除position处数据并刷新全部
   */
  public void removeUpdateNormalData(int position) {
    if (items != null) {
      try {
        items.remove(position);
        notifyDataSetChanged();
      } catch (Exception ex) {
        Logger2.error("BaseRecycleAapter", "removeUpdateNormalData error!");
        ex.printStackTrace();
      }
    }
  }

  /**
   * 刷新全部数据
   */
  public void updateNormalData() {
    notifyDataSetChanged();
  }

  /**
   * 通知指定范围的数据变化
   */
  public void updateRangeChanged(int firstItem, int endItem) {
    try {
      // endItem is used as the number of rows to rebind, counted from firstItem.
      notifyItemRangeChanged(firstItem, endItem);
    } catch (Exception ex) {
      Logger2.error("BaseRecycleAapter", "updateRangeChanged error!");
      ex.printStackTrace();
    }
  }

  /**
   * Rv数据拖动，更新动画
   */
  public void updateMovePos(int fromPosition, int toPosition) {
    try {
      // Example: moving from 2 to 5 notifies the move, takes the item out at 2, inserts it at 5,
      // then rebinds 4 rows starting at 2.
      notifyItemMoved(fromPosition, toPosition);
      T movedData = items.get(fromPosition);
      items.remove(fromPosition);
      items.add(toPosition, movedData);
      // Rebinds the rows between fromPosition and toPosition, both included.
      updateRangeChanged(Math.min(fromPosition, toPosition), Math.abs(fromPosition - toPosition) + 1);
    } catch (Exception ex) {
      Logger2.error("BaseRecycleAapter", "updateMovePos error!");
      ex.printStackTrace();
    }
  }

  /**
   * Rv更新数据顺带替换数据
   */
  public void updateNormalData(List<T> datas) {
    // Keeps the caller's list itself as the backing list, so later edits to it show after the next
    // notification.
    items = datas;
    notifyDataSetChanged();
  }

  public void updateItemChanged(int position) {
    if (items != null) {
      try {
        notifyItemChanged(position);
      } catch (Exception ex) {
        Logger2.error("BaseRecycleAapter", "addBatchData error!");
        ex.printStackTrace();
      }
    }
  }

  public void setDatas(List<T> datas) {
    // Replaces the backing list without any notification; the caller must notify for the view to
    // follow.
    this.items = datas;
  }

}
