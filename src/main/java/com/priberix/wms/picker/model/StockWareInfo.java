/*
 * Pairs a sku id with a ware name in public fields.
 */
package com.priberix.wms.picker.model;

import com.ixlevia.picker.common.model.BaseModel;

public class StockWareInfo extends BaseModel {
    public long skuId;
    public String wareName;
}
