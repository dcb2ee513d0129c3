/*
 * Request body that nests vendor, store, sort type, store type and category ids inside a
 * CategorySortingRequest. The JSON therefore carries them under the key categorySortingRequest
 * rather than at the top level.
 */
package com.priberix.wms.picker.network.params;

import java.util.Set;

public class CategorySortingParams extends ApiParam {
    public CategorySortingRequest categorySortingRequest;

    public CategorySortingParams(Long vendorId, Long erpStoreId, Integer sortType, Integer storeType, Set<String> catIds) {
        categorySortingRequest = new CategorySortingRequest(vendorId, erpStoreId, sortType, storeType, catIds);
    }


    /**
     * Its boxed types let any of these values be null, and the catIds set is stored as passed.
     */
    public static class CategorySortingRequest extends ApiParam {
        public Long vendorId;
        public Long erpStoreId;
        public Integer sortType;
        public Integer storeType;
        public Set<String> catIds;

        public CategorySortingRequest(Long vendorId, Long erpStoreId, Integer sortType, Integer storeType, Set<String> catIds) {
            this.catIds = catIds;
            this.vendorId = vendorId;
            this.erpStoreId = erpStoreId;
            this.storeType = storeType;
            this.sortType = sortType;
        }
    }
}
