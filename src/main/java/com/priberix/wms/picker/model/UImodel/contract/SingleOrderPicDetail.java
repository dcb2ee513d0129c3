/*
 * Declares the contract for a single-order pick detail. Model handles loading, sorting and server
 * actions and reports through callback objects, View has one method per outcome, and Presenter is
 * an empty generic interface.
 */
package com.priberix.wms.picker.model.UImodel.contract;

import androidx.lifecycle.LifecycleOwner;

import com.priberix.wms.picker.order.callback.BackTaskCallback;
import com.priberix.wms.picker.order.callback.CancelOrderCallback;
import com.priberix.wms.picker.order.callback.CancelReasonCallback;
import com.priberix.wms.picker.order.callback.ChangeOrderCallback;
import com.priberix.wms.picker.model.BaseDto;
import com.priberix.wms.picker.model.CancelOrderReasonBean2;
import com.priberix.wms.picker.model.PickTask;
import com.priberix.wms.picker.model.Ware;

import java.util.List;

public interface SingleOrderPicDetail {
	interface Model {
		List<Ware> initSortWares(PickTask pickTask);

		/**
		 * Accepts a list to decorate, or null to load one for the task, and returns the ordered
		 * list.
		 */
		List<Ware> initSortWares(List<Ware> wares, PickTask pickTask);

		/**
		 * Reorders the given list in place and reports a boolean result.
		 */
		boolean updateSort(List<Ware> wares);

		void backTask(LifecycleOwner lifecycleOwner, PickTask pickTask, BackTaskCallback listener);

		void cancelAndUploadOrder(LifecycleOwner lifecycleOwner, PickTask pickTask, int cancelType, String cancelReason, int mPageState, int operateType,
                                  CancelOrderCallback listener);

		void changeAndUplodOrder(LifecycleOwner lifecycleOwner, PickTask pickTask, int canNum, ChangeOrderCallback listener, int mPageState);

		void getCancelReason(LifecycleOwner lifecycleOwner, CancelReasonCallback listener);
	}

	/**
	 * The methods take the data that the Model's callbacks deliver, such as the old and new task
	 * ids for a changed exception order.
	 */
	interface View {
		void resultFailed(String msg, int requestCode);

		void changeOrderResult(PickTask pickTask, List<Ware> wares);

		void initSortAllDatasResult(List<Ware> wares);

		void updateSortResult(boolean isChange);

		void changeAndUploadResult();

		void changeAndUploadError2005(String errMsg);

		void backTaskResult(PickTask task);

		void changeExceptionOrderResult(long oldTaskId, long newTaskId);

		void cancelOrderResult(BaseDto data);

		void cancelOrderSuccessWithAbnormal();

		void canceReasonResult(CancelOrderReasonBean2 data);

	}

	/**
	 * Has no members, and the type parameter T is not used anywhere in this contract.
	 */
	interface Presenter<T> {
	}
}
