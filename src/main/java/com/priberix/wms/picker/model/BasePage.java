/*
 * Generic wrapper for one page of results: current page, amount, page size and the list of T
 * items. The fields are set through plain setters with no checks, and the data list stays null
 * until setData is called.
 */
package com.priberix.wms.picker.model;

import com.ixlevia.picker.common.model.BaseModel;

import java.util.List;

public class BasePage<T> extends BaseModel {
	private int curPage;
	private int amount;// 筐数
	private int pageSize;// 每页几条数据
	private List<T> data;

	public int getAmount() {
		return amount;
	}

	public int getCurPage() {
		return curPage;
	}

	public List<T> getData() {
		return data;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}

	public void setData(List<T> data) {
		this.data = data;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

}
