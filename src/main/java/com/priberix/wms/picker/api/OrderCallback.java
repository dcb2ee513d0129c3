/*
 * Outcomes of submitting a pick task's status, as reported by PickTaskResultCallback.
 */
package com.priberix.wms.picker.api;

public interface OrderCallback {
    void onSuccess();

    void resultFailed(String msg, int code);

    /**
     * 服务端异常订单
     */
    void onChangeExceptionOrderSuccess(long taskId, long batchId);

    /**
     * 2005 的errormsg提示
     */
    void onError2005(String error);
}
