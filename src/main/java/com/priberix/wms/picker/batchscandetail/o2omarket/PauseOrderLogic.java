/*
 * Pauses a pick task in steps: an intercept check on the task, then a confirmation dialog, then a
 * proxy request that moves the task to a new batch code. On success the stored task is marked
 * suspended and given that batch code, a broadcast asks the wait-pick list to refresh, and the
 * host is notified. On failure a toast shows the message. The host supplies the activity used for
 * dialogs and the broadcast.
 */
package com.priberix.wms.picker.batchscandetail.o2omarket;

import android.content.Intent;
import android.text.TextUtils;

import com.priberix.wms.picker.PickerAppHelper;
import com.priberix.wms.picker.api.ApiClient;
import com.priberix.wms.picker.base.BaseActivity;
import com.priberix.wms.picker.dao.DaoProvider;
import com.priberix.wms.picker.model.PauseOrderResult;
import com.priberix.wms.picker.model.PickTask;
import com.priberix.wms.picker.network.ResultCallback;
import com.priberix.wms.picker.network.params.AppProxyParamWrapper;
import com.priberix.wms.picker.network.params.PauseOrderParams;
import com.priberix.wms.picker.util.DialogUtil;
import com.priberix.wms.picker.util.Logger2;
import com.priberix.wms.picker.util.PickTaskInterceptUtil;
import com.priberix.wms.picker.util.ToastUtils;
import com.rta.wms.picker.R;

import java.util.Arrays;
import java.util.List;

public final class PauseOrderLogic {

  private PauseOrderHost view;

  public PauseOrderLogic(PauseOrderHost view) {
    this.view = view;
  }

  /**
   * Wraps the stored task in a list because the intercept check takes a list.
   */
  public void onPauseOrderClick(final long taskId) {
    List<PickTask> taskList = Arrays.asList(DaoProvider.getPickTaskDao().getOrderById(taskId));
    //暂停前先拦截
    PickTaskInterceptUtil.checkOrderIntercept(view.getBaseActivity(), taskList,
        new PickTaskInterceptUtil.InterceptListener() {
          @Override
          public void onIntercept(boolean isBeInterrupt) {
            // An intercepted task ends the flow here: the host is told it succeeded, and no pause
            // request is ever sent.
            view.onPauseOrderSuccess();
          }

          @Override
          public void onNoNeedToIntercept() {
            confirmPause(taskId);
          }
        });
  }


  private void confirmPause(final long taskId) {
    Logger2.debug("PauseOrderLogic", "pause pickTask id: " + taskId);
    DialogUtil.showCommonNoticeDialog(view.getBaseActivity(), R.string.order_exception_pause,
        R.string.order_exception_pause_msg, R.string.dialog_negative, R.string.dialog_positive,
        new DialogUtil.ClickCallback() {
          @Override
          public void onClickLeft() {
            //点击取消 -- 不做任何处理
          }

          @Override
          public void onClickRight() {
            pauseOrder(taskId);
          }
        });
  }

  private void pauseOrder(long taskId) {
    BaseActivity activity = view.getBaseActivity();
    // This progress dialog must be closed on every path; finishPause and onResultError both do so.
    activity.showDialog(activity.getString(R.string.order_exception_pause), false);

    ApiClient.appProxyRequest(view.getBaseActivity(),
        "priberix-fulfillment-pick-api-BatchDubbo-pauseAndChangeBatchCode",
        AppProxyParamWrapper.wrap(new PauseOrderParams(taskId), "changeBatchCodeParam"),
        new ResultCallback<PauseOrderResult>() {
          @Override
          public void onResult(PauseOrderResult pauseResult) {
            // A missing result or an empty batch code is handled as an error with the data_error
            // message and code -1, so the dialog closes and a toast shows.
            if (pauseResult == null || TextUtils.isEmpty(pauseResult.batchCode)) {
              onResultError(PickerAppHelper.getString(R.string.data_error), -1);
              return;
            }
            PickTask task = DaoProvider.getPickTaskDao().findPickTaskById(taskId);
            // If the task is no longer stored locally, the local update is skipped but the pause
            // still finishes.
            if (task != null) {
              task.setPickSuspend(1);
              task.setBatchCode(pauseResult.batchCode);
              DaoProvider.getPickTaskDao().updateOrder(task);
            }
            finishPause();
          }

          @Override
          public void onResultError(String message, int errorCode) {
            view.getBaseActivity().dismissDialog();
            ToastUtils.showShort(message);
          }
        });
  }

  private void finishPause() {
    BaseActivity activity = view.getBaseActivity();
    activity.dismissDialog();
    // Tells receivers of this action to reload the wait-pick list after the task's state has
    // changed.
    activity.sendBroadcast(new Intent("com.priberix.wms.picker.MESSAGE_UPDATE_WAIT_PICK"));
    view.onPauseOrderSuccess();
  }

  public interface PauseOrderHost {

    void onPauseOrderSuccess();

    BaseActivity getBaseActivity();
  }
}
