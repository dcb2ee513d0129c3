/*
 * Holds one page request for the picked-tasks list: page number, page size and query type from the
 * caller, with picker, vendor and store ids read from local and session data.
 */
package com.priberix.wms.picker.network.params;

import com.priberix.wms.picker.base.LocalDataManager;
import com.ixlevia.picker.common.session.UserSession;

public class HavePickedParams extends ApiParam {

    public static final String TAG = "HavePickedParams";

    public long pickerId;//拣货员ID
    public long venderId;//货主ID
    public long erpStoreId;//门店ID
    public int curPage;//当前页
    public int pageSize;//查询条数
    public String option;//查询类型

    public HavePickedParams(int curPage, int pageSize, String option) {
        this.curPage = curPage;
        this.pageSize = pageSize;
        this.option = option;
        // Read once in the constructor; later login or vendor changes do not update an existing
        // object.
        this.pickerId = LocalDataManager.getUserId();
        this.venderId = UserSession.getVenderId();
        this.erpStoreId = LocalDataManager.getStoreId();
    }
}
