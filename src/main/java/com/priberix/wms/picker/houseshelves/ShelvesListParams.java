/*
 * Parameters for a paged shelves query: ERP store id, page number and page size, all set once by
 * the constructor and typed as an app proxy parameter.
 */
package com.priberix.wms.picker.houseshelves;

import com.priberix.wms.picker.api.BaseAppProxyParam;

public class ShelvesListParams  extends BaseAppProxyParam {
    public final static String TAG = ShelvesListParams.class.getSimpleName();

    public String erpStoreId;
    public int pageNum;
    public int pageSize;

    public ShelvesListParams(String erpStoreId, int pageNum, int pageSize) {
        this.erpStoreId = erpStoreId;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

}
