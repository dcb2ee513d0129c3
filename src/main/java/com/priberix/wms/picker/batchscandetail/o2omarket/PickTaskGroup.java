/*
 * A pick-task group with its order number, its wares, a box code and a selection flag, ordered by
 * numeric order number.
 */
package com.priberix.wms.picker.batchscandetail.o2omarket;

import com.priberix.wms.picker.model.Ware;
import com.ixlevia.picker.common.model.BaseModel;

import java.util.List;

public class PickTaskGroup extends BaseModel implements Comparable<PickTaskGroup> {

    /**
     * 任务拣货ID
     */
    public Long taksId;

    /**
     * 大份任务单号
     */
    public String orderName;

    public List<Ware> groupWares;

    /**
     * 是否选择
     */
    public boolean isChoosed;

    public String groupboxCode;


    @Override
    public int compareTo(PickTaskGroup o) {
        int result = 0;
        int orderNo = Integer.parseInt(this.orderName);
        int oorderNo = Integer.parseInt(o.orderName);
        if (orderNo < oorderNo) result = -1;
        else if (orderNo > oorderNo) result = 1;
        return result;
    }
}
