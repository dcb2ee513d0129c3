/*
 * Receives the box-code check response for a CheckBoxCodeTask, sets its result's sub type by
 * outcome, saves accepted codes and hands the result to the presenter on success or failure alike.
 */
package com.priberix.wms.picker.batchscandetail.o2omarket;

import com.priberix.wms.picker.model.BaseDto;
import com.priberix.wms.picker.network.ResultCallback;

class CheckBoxCodeCallback implements ResultCallback<BaseDto> {

  final CheckBoxCodeTask task;

  CheckBoxCodeCallback(CheckBoxCodeTask task) {
    this.task = task;
  }


  @Override
  public void onResultError(String message, int resultCode) {
    task.presenter.resultFailed(message, resultCode);
  }

  @Override
  public void onResult(BaseDto dto) {
    // Only a non-null response carrying exactly this code counts as accepted; then the combined
    // code list built by the task is saved for the order.
    if (dto != null && "0000".equals(dto.code)) {
      task.result.subLogicType = 4;
      task.presenter.logic.updateOrderBoxCodes(task.result.newOrderId, task.result.inputCode);
    } else {
      task.result.subLogicType = 2;
    }
    task.presenter.success(task.result);
  }

}
