package com.priberix.wms.picker.compensation;

import com.ixlevia.picker.common.model.BaseModel;

import java.util.Date;
import java.util.List;

/**
 * One ware line of a compensation application inside ACItemInfo.wareList. The dc* fields hold the
 * deviation quantity and its reason, and the returnStore* fields track the return to store.
 */
public class AcItemWareInfo extends BaseModel {
    private static final String TAG = "AcItemWareInfo";

    public Date arrangeReturnStoreTime;//	安排回库时间	datetime
    public Date created;//	创建时间	datetime
    public int dcAmount;//	偏离数量	int
    public String dcReason;//	偏离原因	string
    public long dcReasonId;//	偏离原因ID	long
    public String dcReasonDesc;//	偏离原因描述	string
    public String applyReasonDesc;//	申请原因描述
    public String compensationNum;//	赔偿单编号	string
    public Date replenishTime;//	补货时间	datetime
    public int amount;//	申请数量	int
    public long applyReasonId;//	申请原因Id	long
    public String applyReason;//	申请原因名称	string
    public int returnStore;//	是否需要回库   	int
    public int returnStoreStatus;//	回库状态	int
    public String returnStoreStatusName;//	回库状态名称	String
    public Date returnStoreTime;//	实际回库时间	datetime
    public String skuName;//	商品名	string
    public String chine;//	条形码	string
    public long skuId;//	商品Id	long
    public String matnr;//	物料号	string
    public String storeType;//	商品出库类型	string
    public List<String> images;//	图片列表	Array of string
}
