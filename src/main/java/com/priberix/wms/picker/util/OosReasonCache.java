/*
 * A process-wide singleton holds out-of-stock reasons with a ten-minute lifetime: setOosReasonList
 * stores the list by reference and stamps the time, and getOosReasonList returns it only while it
 * is under ten minutes old, or an empty list otherwise.
 */
package com.priberix.wms.picker.util;

import com.priberix.wms.picker.model.OosReasonsResult;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 缺货原因缓存
 */
public final class OosReasonCache {

    private static OosReasonCache cache = new OosReasonCache();

    public static OosReasonCache getCache() {
        return cache;
    }

    private List<OosReasonsResult.OosReason> oosReasonList = Collections.emptyList();

    /**
     * Starts at 0, so any read before the first set returns an empty list.
     */
    private long lastUpdateTime;

    public List<OosReasonsResult.OosReason> getOosReasonList() {
        if (System.currentTimeMillis() - lastUpdateTime > TimeUnit.MINUTES.toMillis(10)) {
            return Collections.emptyList();
        }
        return oosReasonList;
    }

    public void setOosReasonList(List<OosReasonsResult.OosReason> oosReasonList) {
        this.oosReasonList = oosReasonList;
        lastUpdateTime = System.currentTimeMillis();
    }
}
