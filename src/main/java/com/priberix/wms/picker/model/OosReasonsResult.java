/*
 * Carries a list of reasons, each pairing a code string with a description string.
 */
package com.priberix.wms.picker.model;

import java.util.List;

public class OosReasonsResult extends BaseDto{
    public static final String TAG = "OosReasonsResult";

    public List<OosReason> lackReasonList;

    public static class OosReason{
        public String lackReasonCode;
        public String lackReasonDesc;
    }
}
