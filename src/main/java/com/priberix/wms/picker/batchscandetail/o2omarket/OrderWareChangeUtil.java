/*
 * Decides whether a pick task's wares may be changed. Tasks that are not a single promotion go
 * straight to the listener's onNext. Single-promotion tasks instead get a vibration and a notice
 * dialog naming the task id, whose right button offers to cancel the order. The batch entry points
 * first look the task up by the ware's task id, and the single entry points also reject system
 * batch tasks.
 */
package com.priberix.wms.picker.batchscandetail.o2omarket;

import android.widget.Toast;

import com.priberix.wms.picker.PickerAppHelper;
import com.priberix.wms.picker.base.BaseActivity;
import com.priberix.wms.picker.dao.DaoProvider;
import com.priberix.wms.picker.manager.PlayAudioManager;
import com.priberix.wms.picker.model.PickTask;
import com.priberix.wms.picker.model.Ware;
import com.priberix.wms.picker.util.DialogUtil;
import com.priberix.wms.picker.util.OrderUtil;
import com.rta.wms.picker.R;

public final class OrderWareChangeUtil {

  private static boolean isNotSinglePromotion(PickTask pickTask) {
    return !OrderUtil.isSinglePromotion(pickTask);
  }

  private static void dispatchChangeOrderWare(BaseActivity activity, PickTask pickTask,
      final OrderWareChangeListener listener) {
    // The left dialog button only closes the dialog, and the right one forwards to onCancelOrder;
    // with a null listener neither branch does anything beyond showing the dialog.
    if (isNotSinglePromotion(pickTask)) {
      if (listener != null) {
        listener.onNext(pickTask);
      }
    } else {
      DialogUtil.showCommonNoticeDialog(activity,
          activity.getString(R.string.order_ware_change_tips_params2,
              String.valueOf(pickTask.getTaskId())),
          R.string.dialog_back, R.string.pick_detail_cancelorder_state,
          new DialogUtil.ClickCallback() {
            @Override
            public void onClickLeft() {
            }

            @Override
            public void onClickRight() {
              if (listener != null) {
                listener.onCancelOrder(pickTask);
              }
            }
          });
      // Vibrates for 500 ms together with the dialog.
      PlayAudioManager.getInstance(PickerAppHelper.getContext()).noticeVibrate(500L);
    }
  }

  public static boolean canBatchOrderWareBeChanged(Ware ware) {
    // Unlike the single-order check, no system batch test applies here.
    return isNotSinglePromotion(
        DaoProvider.getPickTaskDao().findPickTaskById(ware.getTaskId()));
  }

  public static boolean canSingleOrderWareBeChanged(PickTask pickTask) {
    return !OrderUtil.isSysBatch(pickTask) &&
        !OrderUtil.isSinglePromotion(pickTask);
  }

  public static void onBatchChangeOrderWare(BaseActivity activity, Ware ware,
      OrderWareChangeListener listener) {
    dispatchChangeOrderWare(activity,
        DaoProvider.getPickTaskDao().findPickTaskById(ware.getTaskId()), listener);
  }

  public static void onSingleChangeOrderWare(BaseActivity activity, PickTask pickTask,
      OrderWareChangeListener listener) {
    if (OrderUtil.isSysBatch(pickTask)) {
      // A system batch task stops here with a long toast and never reaches the listener.
      Toast.makeText(PickerAppHelper.getContext(), R.string.order_ware_change_tips_1,
          Toast.LENGTH_LONG).show();
    } else {
      dispatchChangeOrderWare(activity, pickTask, listener);
    }
  }


  public interface OrderWareChangeListener {

    void onNext(PickTask pickTask);

    void onCancelOrder(PickTask pickTask);
  }
}
