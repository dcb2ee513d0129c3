/*
 * Request parameters for creating a compensation application: vendor, store and applicant identity
 * plus the list of wares to claim, all set once through the constructor.
 */
package com.priberix.wms.picker.compensation;

import com.priberix.wms.picker.network.params.ApiParam;

import java.util.List;

public class AcCreateParams extends ApiParam {
    private static final String TAG = "AcCreateParams";

    public long venderId;//	商家id	long
    public long storeRoomId;//	库房id	long
    public long erpStoreId;//	erp门店id	long
    public long applyId;//	申请人id	long
    public List<AcCreateWareInfo> wareList;//	争取申请商品列表	AcCreateWareInfo

    public String venderName;//	商家名称	String
    public String erpStoreName;//	门店名称	String
    public String applyName;//	申请人姓名	String
    /**
     * Argument order differs from field order: venderName comes second and storeRoomId follows
     * erpStoreName, so callers must match positions by name and type, not by field layout. The
     * ware list is stored as the reference given, so later changes by the caller show through.
     */
    public AcCreateParams(long venderId,
                          String venderName,
                          long erpStoreId,
                          String erpStoreName,
                          long storeRoomId,
                          long applyId,
                          String applyName,
                          List<AcCreateWareInfo> wareList) {

        this.venderId = venderId;
        this.venderName = venderName;
        this.erpStoreId = erpStoreId;
        this.erpStoreName = erpStoreName;
        this.storeRoomId = storeRoomId;
        this.applyId = applyId;
        this.applyName = applyName;
        this.wareList = wareList;
    }

}
