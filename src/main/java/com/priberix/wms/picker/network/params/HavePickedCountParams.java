/*
 * Holds a query type option for counting picked tasks, with the picker and store read from local
 * login data in the constructor.
 */
package com.priberix.wms.picker.network.params;

import com.priberix.wms.picker.base.LocalDataManager;

public class HavePickedCountParams extends ApiParam {

    public static final String TAG = "HavePickedCountParams";

    public long pickerId;//拣货员ID
    public long erpStoreId;//门店ID

    public String option;//查询类型

    public HavePickedCountParams(String option) {
        this.option = option;
        // Read once here, so the values reflect the login at construction time.
        this.pickerId = LocalDataManager.getUserId();
        this.erpStoreId = LocalDataManager.getStoreId();
    }
}
