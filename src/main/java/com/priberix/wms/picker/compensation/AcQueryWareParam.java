package com.priberix.wms.picker.compensation;

import com.priberix.wms.picker.network.params.ApiParam;

/**
 * Query parameters for looking up wares. The constructor doc marks matnr and itemNum optional, and
 * venderId and erpStoreId required.
 */
public class AcQueryWareParam extends ApiParam {

    private static final String TAG = "AcQueryWareParam";

    /**
     *
     * @param matnr 物料号	string	否
     * @param itemNum 商品条形码	string	否
     * @param venderId 商家id	long	是
     * @param erpStoreId erp门店id	long	是
     */
    public AcQueryWareParam(String matnr, String itemNum, long venderId, long erpStoreId) {
        this.matnr = matnr;
        this.itemNum = itemNum;
        this.venderId = venderId;
        this.erpStoreId = erpStoreId;
    }

    public String matnr;
    public String itemNum;
    public long venderId;
    public long erpStoreId;

}
