/*
 * Wraps one OfflineData into the upload list of its nested request; more records can be appended
 * to request.uploadList after construction.
 */
package com.dalrolor.collect.model.param;

import com.dalrolor.collect.model.BaseDubboApiParam;

import java.util.ArrayList;
import java.util.List;

public class OfflineDataParam extends BaseDubboApiParam{

    public Data request = new Data();

    public OfflineDataParam(OfflineData offlineData) {
        request.uploadList.add(offlineData);
    }

    /**
     * Inner, non-static class, so each Data is tied to its enclosing param.
     */
    public class Data {
        public List<OfflineData> uploadList = new ArrayList<>();
    }
}
