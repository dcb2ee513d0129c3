/*
 * One ware line in a create request, holding sku, material number, barcode, proof image list,
 * amount and apply reason; AcCreateParams carries a list of these.
 */
package com.priberix.wms.picker.compensation;

import com.ixlevia.picker.common.model.BaseModel;

import java.util.List;

public class AcCreateWareInfo extends BaseModel {
    private static final String TAG = "AcCreateWareInfo";

    public long skuId;//	商品skuId	long
    public String matnr;//	物料号	string
    public String chine;//	条形码	string
    public List<String> images;//	凭证图片	Array of string
    public int amount;//	申请数量	int
    public String skuName;//	商品名称	string
    public long applyReasonId;//	申请原因Id	long
    public String applyReason;//	申请原因名称	string
    public String applyReasonDesc;//	申请原因备注	string
    public String wareToStoreTime;//	商品到门店时间	datetime

    /**
     * skuName comes before matnr in the arguments. wareToStoreTime is taken as a String with no
     * parsing or format check here. images is kept as the list reference passed in.
     */
    public AcCreateWareInfo(long skuId,
                            String skuName,
                            String matnr,
                            String chine,
                            List<String> images,
                            int amount,
                            long applyReasonId,
                            String applyReason,
                            String applyReasonDesc,
                            String wareToStoreTime) {
        this.skuId = skuId;
        this.skuName = skuName;
        this.matnr = matnr;
        this.chine = chine;
        this.images = images;
        this.amount = amount;
        this.applyReasonId = applyReasonId;
        this.applyReason = applyReason;
        this.applyReasonDesc = applyReasonDesc;
        this.wareToStoreTime = wareToStoreTime;
    }
}
