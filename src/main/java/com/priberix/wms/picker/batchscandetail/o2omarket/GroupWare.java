/*
 * A data holder for one sorting group of a pick task. It holds the task id, a scan count, a colour
 * tag, state fields and the Ware items that belong to the group.
 */
package com.priberix.wms.picker.batchscandetail.o2omarket;

import com.priberix.wms.picker.model.Ware;
import com.ixlevia.picker.common.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class GroupWare extends BaseModel {

    /**
     * A tag string for this model.
     */
    public static final String TAG = "GroupWare";

    /**
     * 任务拣货ID
     */
    public long taskId;
    /**
     * 分拣-扫描数量
     */
    public int wScanCount;
    /**
     * 分拣标记颜色
     */
    public int colorTag;
    /**
     * 分拣状态
     */
    public int groupState;

    public long erpStroeId;

    public long venderId;

    public int groupWareStatus;

    /**
     * Starts as an empty list, so a new instance has no null item list until the field is
     * reassigned.
     */
    public List<Ware> itemWares = new ArrayList<>();


    @Override
    public String toString() {
        return "GroupWare{" +
                "taskId=" + taskId +
                ", wScanCount=" + wScanCount +
                ", colorTag=" + colorTag +
                ", groupState=" + groupState +
                ", erpStroeId=" + erpStroeId +
                ", venderId=" + venderId +
                ", groupWareStatus=" + groupWareStatus +
                ", itemWares=" + itemWares +
                '}';
    }
}
