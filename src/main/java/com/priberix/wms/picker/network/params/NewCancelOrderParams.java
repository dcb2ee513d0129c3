/*
 * Carries a pick-task cancellation: the task, cause key and text, cancelling side, SMS flag,
 * affected wares and continuePickingTime, with the operator filled from local login data.
 */
package com.priberix.wms.picker.network.params;

import com.priberix.wms.picker.base.LocalDataManager;

import java.util.List;

public class NewCancelOrderParams extends ApiParam {

    //拣货任务taskId
    public long taskId;

    //取消原因key
    public String cancelCauseKey;

    //取消的原因
    public String cancelCauseContent;

    //取消端
    public String from;

    //短信接收标志
    public int sendSMS;

    /**
     * Stored as the caller's list reference, not a copy.
     */
    public List<CancelOrderWareParams> wareList;

    //操作人ID
    public long opUserId;

    //操作人名称
    public String opUserName;

    /**
     * Passed straight from the constructor argument.
     */
    public long continuePickingTime;

    /**
     * opUserId and opUserName are read from LocalDataManager here rather than passed in.
     */
    public NewCancelOrderParams(long taskId, String cancelCauseKey, String cancelCauseContent, String from,int sendSMS,List<CancelOrderWareParams> wareList,long continuePickingTime) {
        this.taskId = taskId;
        this.cancelCauseKey = cancelCauseKey;
        this.cancelCauseContent = cancelCauseContent;
        this.from = from;
        this.wareList=wareList;
        this.opUserId = LocalDataManager.getUserId();
        this.opUserName = LocalDataManager.getUserName();
        this.sendSMS = sendSMS;
        this.continuePickingTime = continuePickingTime;
    }
}
