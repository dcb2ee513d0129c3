/*
 * Base holder that keeps a fixed reference to one item view.
 */
package com.priberix.wms.picker.adapter;

import android.view.View;

public abstract class BaseViewHolder {
	protected final View itemView;

	public BaseViewHolder(View itemView) {
		this.itemView = itemView;
	}
}
