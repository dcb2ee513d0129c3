/*
 * Describes one ware for an amount calculation: sku, picked count, id, type, gift sign and barcode
 * list, extending BaseModel rather than ApiParam.
 */
package com.priberix.wms.picker.network.params;

import com.ixlevia.picker.common.model.BaseModel;

import java.util.List;

public class MoneyTrialParams1 extends BaseModel{

    public static final String TAG = "MoneyTrialParams1";

    public long skuId; //skuId
    public String itemNum;//子码
    public int wareNum;//拣货数量
    public long id;
    public int wareType;//商品类型
    public float weightLowerLimitRatio;
    public float weightLimitRatio;
    public List<UploadCodesParams> barCodes;
    public int wareStatus;//商品状态
    public String buyGiftSign;

    /**
     * itemNum, both weight ratios and wareStatus are not set here, so they stay null, 0.0 and 0
     * unless assigned directly.
     */
    public MoneyTrialParams1(long skuId, int wareNum, long id, int wareType, String buyGiftSign, List<UploadCodesParams> barCodes) {
        this.skuId = skuId;
        this.wareNum = wareNum;
        this.id = id;
        this.wareType = wareType;
        this.buyGiftSign = buyGiftSign;
        this.barCodes = barCodes;
    }
}
