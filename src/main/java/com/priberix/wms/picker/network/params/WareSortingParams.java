/*
 * Builds a replenishment-list request by wrapping vendor id, store id, item codes and sku ids in a
 * nested WareSortingRequest, which also records the current user id.
 */
package com.priberix.wms.picker.network.params;

import com.priberix.wms.picker.base.LocalDataManager;

import java.util.Set;

/**
 * 补货列表请求
 */

public class WareSortingParams extends ApiParam{

    public WareSortingRequest wareSortingRequest;

    public WareSortingParams(Long vendorId, Long erpStoreId, Set<String> itemCodes, Set<Long> skuIds){
        // The caller's sets are passed on by reference, so later changes to them show in the
        // request.
        this.wareSortingRequest = new WareSortingRequest(vendorId,erpStoreId,itemCodes,skuIds);
    }

    public  static class WareSortingRequest extends  ApiParam{

        //配送商ID
        public Long  vendorId;

        //门店ID
        public Long erpStoreId;

        //商品条码列表
        public Set<String> itemCodes;

        //商品SkuId
        public Set<Long> skuIds;

        //用户ID
        public Long userId;

        /**
         * This constructor leaves every field null, including userId, which only the four-argument
         * constructor fills from LocalDataManager.
         */
        public WareSortingRequest(){

        }

        public WareSortingRequest(Long vendorId, Long erpStoreId, Set<String> itemCodes, Set<Long> skuIds) {
            this.vendorId = vendorId;
            this.erpStoreId = erpStoreId;
            this.itemCodes = itemCodes;
            this.skuIds = skuIds;
            this.userId = LocalDataManager.getUserId();
        }

    }
}
