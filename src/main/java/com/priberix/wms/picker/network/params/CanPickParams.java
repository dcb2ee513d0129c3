/*
 * Request body with the current user as pickerId and a status code string. stopPick sends "200"
 * and startPick sends "201".
 */
package com.priberix.wms.picker.network.params;

import com.priberix.wms.picker.api.BaseAppProxyParam;
import com.priberix.wms.picker.base.LocalDataManager;

public class CanPickParams extends BaseAppProxyParam {

    public static CanPickParams stopPick() {
        return new CanPickParams("200");
    }

    public static CanPickParams startPick() {
        return new CanPickParams("201");
    }

    public long pickerId;
    public String code;

    /**
     * The public constructor accepts any code string, not only the two used by the factories.
     */
    public CanPickParams(String code) {
        this.code = code;
        this.pickerId = LocalDataManager.getUserId();
    }

}
