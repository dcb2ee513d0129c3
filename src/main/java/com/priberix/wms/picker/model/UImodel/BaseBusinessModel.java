/*
 * Fetches a pick task by id through the pick-task DAO, using findPickTaskById for positive ids and
 * findUnusalPickTaskById for zero or negative ones, and exposes its lack-tip string or an empty
 * string when no task is found.
 */
package com.priberix.wms.picker.model.UImodel;

import com.priberix.wms.picker.dao.DaoProvider;
import com.priberix.wms.picker.model.PickTask;

public class BaseBusinessModel {
	public static final String TAG = "BaseBusinessModel";

	public PickTask getOrder(long orderid) {
		if (orderid > 0) {
			return DaoProvider.getPickTaskDao().findPickTaskById(orderid);
		} else {
			return DaoProvider.getPickTaskDao().findUnusalPickTaskById(orderid);
		}
	}

	public String getOrderLackTipStr(long orderid) {
		PickTask pt = getOrder(orderid);
		if (pt != null) {
			return pt.getLackTipStr();
		} else {
			return "";
		}
	}
}
