/*
 * Saves a ReissueInfo as JSON under one key in the "dms_reissue" store, and rebuilds it with
 * fastjson when it is read back.
 */
package com.priberix.wms.picker.config;

import com.alibaba.fastjson.JSON;
import com.priberix.wms.picker.dmscheck.ReissueInfo;
import com.ixlevia.picker.common.SharedPrefHelper;

public class DmsReissueConfig extends SharedPrefHelper {
    private final static String DMS_REISSUE_DATA = "DMS_REISSUE_DATA";

    public DmsReissueConfig() {
        super("dms_reissue");
    }

    public void setDmsReissueData(ReissueInfo reissueInfo) {
        // A null argument leaves the previously stored data unchanged rather than clearing it.
        if (reissueInfo == null) return;
        putString(DMS_REISSUE_DATA, reissueInfo.toJson());
    }

    public ReissueInfo getDmsReissueData() {
        return JSON.parseObject(getValue(DMS_REISSUE_DATA), ReissueInfo.class);
    }


}
