/*
 * Plain holder for one order ware's changed state: count, status, lack reason, ware type, gift
 * sign, weight thresholds, item number and scanned bar codes. The constructor fills every field
 * except oosImg. It does not extend ApiParam.
 */
package com.priberix.wms.picker.network.params;

import java.util.List;

public class ChangeOrderParams1 {
    public static final String TAG="ChangeOrderParams1";
    public List<UploadCodesParams> barCodes;
    public String buyGiftSign;
    public String submitLackReason;
    public String submitLackReasonCode;
    public long orderWareId;
    public int wareStatus;
    public int wareType;
    /**
     * Not set by the constructor, so it stays null unless it is assigned afterwards.
     */
    public String oosImg;
    public long skuId;
    public int wareNum;
    public String itemNum;
    public float lowThreshold;
    public float threshold;

    /**
     * threshold comes before lowThreshold here, the reverse of the field order. Both are floats,
     * so passing them swapped still compiles. The barCodes list is stored as passed.
     */
    public ChangeOrderParams1(long skuId, int wareNum, long orderWareId,int wareStatus,String submitLackReasonCode,String submitLackReason,int wareType,String buyGiftSign,List<UploadCodesParams> barCodes,float threshold,float lowThreshold,String itemNum){
        this.skuId = skuId;
        this.wareNum = wareNum;
        this.orderWareId = orderWareId;
        this.wareStatus = wareStatus;
        this.submitLackReasonCode = submitLackReasonCode;
        this.submitLackReason = submitLackReason;
        this.wareType=wareType;
        this.buyGiftSign=buyGiftSign;
        this.barCodes=barCodes;
        this.threshold = threshold;
        this.lowThreshold = lowThreshold;
        this.itemNum = itemNum;
    }
}
