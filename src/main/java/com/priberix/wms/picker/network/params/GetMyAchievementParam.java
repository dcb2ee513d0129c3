/*
 * Holds the query code for a picker's achievement figures, with the vendor and user ids read from
 * the session and local login data when it is created.
 */
package com.priberix.wms.picker.network.params;

import com.priberix.wms.picker.base.LocalDataManager;
import com.ixlevia.picker.common.session.UserSession;

public class GetMyAchievementParam extends ApiParam {
    public static final String SEARCH_TYPE_YESTERDAY = "100";
    public static final String SEARCH_TYPE_LAST_MONTH = "101";
    public static final String SEARCH_TYPE_THIS_MONTH = "102";
    public String code;
    /**
     * These initializers run in both constructors, since the one-argument constructor calls this()
     * first.
     */
    public long vendorId = UserSession.getVenderId();
    public long userId = LocalDataManager.getUserId();

    public GetMyAchievementParam(String dimension) {
        this();
        this.code = dimension;
    }

    /**
     * Leaves code null.
     */
    public GetMyAchievementParam() {
    }

}
