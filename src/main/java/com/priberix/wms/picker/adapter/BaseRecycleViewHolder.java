/*
 * RecyclerView holder base whose find looks up a row child by id, returning the View type the
 * caller assigns.
 */
package com.priberix.wms.picker.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 自定义RecyclerView ViewHolder基类
 */
public abstract class BaseRecycleViewHolder extends RecyclerView.ViewHolder {
  public BaseRecycleViewHolder(View itemView) {
    super(itemView);
  }

  public <T extends View> T find(int id) {
    return itemView.findViewById(id);
  }
}
