/*
 * Carries a long stock count for one sku id in one ERP store id.
 */
package com.priberix.wms.picker.model;

import com.ixlevia.picker.common.model.BaseModel;

public class StockCountInfo extends BaseModel {
    public long erpStoreId;
    public long skuId;
    public long stock;
}
