/*
 * Response returned after unbinding consignment orders. It inherits the result and code strings
 * from BaseDto and adds the batch task id, the paid and pending values as longs, and a message for
 * display.
 */
package com.priberix.wms.picker.model;

/**
 * 解绑后置仓存托订单的返回实体
 * <p>
 * BeanName：BatchOrdersModifyResultBean
 */
public class BatchOrdersModifyResultBean extends BaseDto {

    /**
     * Class-name constant; no member of this class reads it.
     */
    public static final String TAG = "BatchOrdersModifyResultBean";

    private long taskId;//波id
    private long alreadyPay;//已支付
    private long waitPay;//待支付
    private String message;//展示用的message

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public long getAlreadyPay() {
        return alreadyPay;
    }

    public void setAlreadyPay(long alreadyPay) {
        this.alreadyPay = alreadyPay;
    }

    public long getWaitPay() {
        return waitPay;
    }

    public void setWaitPay(long waitPay) {
        this.waitPay = waitPay;
    }


    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
