/*
 * Response model with the same vendor, store and type fields as CategorySortingRequest, plus
 * categorySortingInfos, a map from string keys to integers.
 */
package com.priberix.wms.picker.network.params;

import com.ixlevia.picker.common.model.BaseModel;

import java.util.Map;

public class CategorySortingResponse extends BaseModel {
    public Long vendorId;
    public Long erpStoreId;
    public Integer sortType;
    public Integer storeType;
    public Map<String, Integer> categorySortingInfos;

}
